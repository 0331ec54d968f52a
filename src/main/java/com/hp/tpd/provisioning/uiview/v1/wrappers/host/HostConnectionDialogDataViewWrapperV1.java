/*
 * Holds one host connection row for a dialog: name, ports, active flag, type, OS and reported
 * name, set through the constructor or setters. An editable flag starts false. Ports are kept as a
 * set and turned into one display string only when read.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;
import com.tpd.inform.data.util.TPDCollectionUtil;

import java.util.HashSet;
import java.util.Set;

public class HostConnectionDialogDataViewWrapperV1 extends BaseHypermediaWrapper implements HostConnectionDialogDataViewV1
{
    String name = null;
    Set<String> portsSet = null;
    /**
     * Boxed, so null means the value was not supplied; isActive returns it unchanged.
     */
    Boolean active = null;
    String type = null;
    String os = null;
    String reportedName = null;
    boolean editable = false;
    
    public HostConnectionDialogDataViewWrapperV1()
    {
    }
    
    public HostConnectionDialogDataViewWrapperV1(String name, Set<String> portsSet, Boolean active, String type, String os, String reportedName)
    {
        this.name = name;
        // Ports go through setPorts, so the caller's set is stored by reference, not copied.
        this.setPorts(portsSet);
        this.active = active;
        this.type = type;
        this.os = os;
        this.reportedName = reportedName;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String getPorts()
    {
        String ports = null;
        // A null or empty set gives null rather than an empty string. Otherwise the brackets are
        // stripped from the set's toString, so [p1, p2] becomes "p1, p2". Order follows the set's
        // iteration, which a HashSet does not fix.
        if (!TPDCollectionUtil.nullOrEmpty(portsSet))
        {
            String jsonPorts = portsSet.toString();
            ports = jsonPorts.substring(1, jsonPorts.length() - 1);
        }
        return ports; 
    }

    public void setPorts(Set<String> portsSet)
    {
        this.portsSet = portsSet;
    }

    public void addPort(String port)
    {
        // The set is created on demand, so addPort works after the no-arg constructor or
        // setPorts(null). A set stored through setPorts is changed in place, and the caller sees
        // the added port.
        if (this.portsSet == null)
            this.portsSet = new HashSet<String>();
        this.portsSet.add(port);
    }

    @Override
    public Boolean isActive()
    {
        return active;
    }

    @Override
    public void setActive(Boolean active)
    {
        this.active = active;
    }

    @Override
    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
    
    @Override
    public String getOs()
    {
        return os;
    }

    public void setOs(String os)
    {
        this.os = os;
    }
    
    @Override
    public String getReportedName()
    {
        return reportedName;
    }

    public void setReportedName(String reportedName)
    {
        this.reportedName = reportedName;
    }

    @Override
    public boolean getEditable()
    {
        return editable;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }
}
