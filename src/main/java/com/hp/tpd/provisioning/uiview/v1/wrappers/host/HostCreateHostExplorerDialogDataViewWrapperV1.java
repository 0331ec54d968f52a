package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateHostConfigsDialogDataViewV1;
import com.tpd.inform.data.host.TPDHostAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A host configuration reported by a host agent (host explorer) running on the host: its name, IP
 * address, OS and the connections it sees. Reported data, so not editable.
 */
public class HostCreateHostExplorerDialogDataViewWrapperV1 implements HostCreateHostConfigsDialogDataViewV1 {

    String name = null;
    String ipAddress = null;
    String mappedOs = null;
    String os = null;
    List<HostConnectionDialogDataViewV1> paths = new ArrayList<HostConnectionDialogDataViewV1>();
    Boolean editable = false;

    public HostCreateHostExplorerDialogDataViewWrapperV1(TPDHostAgent hostAgent, String mappedOs,
            List<HostConnectionDialogDataViewV1> connections) {
        this.name = hostAgent.getName();
        this.ipAddress = hostAgent.getIP();
        this.os = hostAgent.getOSWithVersion();
        this.mappedOs = mappedOs;
        if (connections != null) {
            this.paths = connections;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public String getMappedOs() {
        return mappedOs;
    }

    @Override
    public void setMappedOs(String mappedOs) {
        this.mappedOs = mappedOs;
    }

    @Override
    public String getOs() {
        return os;
    }

    @Override
    public void setOs(String os) {
        this.os = os;
    }

    @Override
    public List<HostConnectionDialogDataViewV1> getPaths() {
        return paths;
    }

    @Override
    public void setPaths(List<HostConnectionDialogDataViewV1> paths) {
        this.paths = paths;
    }

    @Override
    public Boolean getEditable() {
        return editable;
    }
}
