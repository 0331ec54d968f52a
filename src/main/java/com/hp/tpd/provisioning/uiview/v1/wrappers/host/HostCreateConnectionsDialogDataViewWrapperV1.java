/*
 * Groups host connection rows for a create-connections dialog into an FC list and an iSCSI list.
 * Both lists start empty, and the two-argument constructor or the setters replace them by
 * reference, null included.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateConnectionsDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.ArrayList;
import java.util.List;

public class HostCreateConnectionsDialogDataViewWrapperV1 extends DeviceGetClient  implements HostCreateConnectionsDialogDataViewV1
{
    /**
     * Initialized empty, so both getters return an empty list rather than null after the no-arg
     * constructor.
     */
    List<HostConnectionDialogDataViewV1>  fcConnections = new ArrayList<HostConnectionDialogDataViewV1>();
    List<HostConnectionDialogDataViewV1> iscsiConnections = new ArrayList<HostConnectionDialogDataViewV1>();
    
    public HostCreateConnectionsDialogDataViewWrapperV1()
    {
        
    }
    
    public HostCreateConnectionsDialogDataViewWrapperV1(List<HostConnectionDialogDataViewV1> fcConnections,
                                                        List<HostConnectionDialogDataViewV1> iscsiConnections)
    {
        // These replace the empty defaults, so a null argument makes the matching getter return
        // null.
        this.fcConnections = fcConnections;
        this.iscsiConnections = iscsiConnections;
    }

    @Override
    public List<HostConnectionDialogDataViewV1> getFcConnections()
    {
        return this.fcConnections;
    }

    public void setFcConnections(List<HostConnectionDialogDataViewV1> fcConnections)
    {
        this.fcConnections = fcConnections;
    }

    @Override
    public List<HostConnectionDialogDataViewV1> getIscsiConnections()
    {
        return iscsiConnections;
    }

    public void setIscsiConnections(List<HostConnectionDialogDataViewV1> iscsiConnections)
    {
        this.iscsiConnections = iscsiConnections;
    }

}
