/*
 * Holds the host-level data for a connection edit dialog: host WWN, reported host name, OS, type
 * and the list of port rows. Each value is filled by its setter after the no-arg constructor and
 * returned unchanged by its getter, so every field is null until set.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionEditDialogDataPortsV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionEditDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.List;

public class HostConnectionEditDialogDataViewWrapperV1 extends DeviceGetClient implements HostConnectionEditDialogDataViewV1
{
    private String _hostWwn;
    private String _reportedHostName;
    private String _os;
    /**
     * Stored by reference and null until setPorts runs, so readers must handle null. Entries are
     * port rows such as HostConnectionEditDialogDataPortsWrapperV1.
     */
    private List<HostConnectionEditDialogDataPortsV1> _ports;
    private String _type;
    
    public HostConnectionEditDialogDataViewWrapperV1()
    {

    }

    @Override
    public String getHostWwn()
    {
        return _hostWwn;
    }

    public void setHostWwn(String hostWwn)
    {
        _hostWwn = hostWwn;
    }
    
    @Override
    public String getReportedHostName()
    {
        return _reportedHostName;
    }

    public void setReportedHostName(String reportedHostName)
    {
        _reportedHostName = reportedHostName;
    }

    @Override
    public String getOs()
    {
        return _os;
    }

    public void setOs(String os)
    {
        _os = os;
    }

    @Override
    public List<HostConnectionEditDialogDataPortsV1> getPorts()
    {
        return _ports;
    }

    public void setPorts(List<HostConnectionEditDialogDataPortsV1> ports)
    {
        _ports = ports;
    }

    @Override
    public String getType()
    {
        return _type;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
