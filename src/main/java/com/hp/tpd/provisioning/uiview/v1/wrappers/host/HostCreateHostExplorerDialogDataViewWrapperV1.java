/*
 * Builds a read-only host-create dialog entry from a host agent's report. The constructor passes
 * the agent's name to the parent, then copies the IP, the OS with version and the given mapped OS
 * through the parent's setters.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionDialogDataViewV1;
import com.tpd.inform.data.host.TPDHostAgent;

import java.util.List;

/**
 * A host configuration reported by a host agent (host explorer) running on the host: its name, IP
 * address, OS and the connections it sees. Reported data, so not editable.
 */
public class HostCreateHostExplorerDialogDataViewWrapperV1 extends HostCreateSmartSanDialogDataViewWrapperV1 {

    public HostCreateHostExplorerDialogDataViewWrapperV1(TPDHostAgent hostAgent, String mappedOs,
            List<HostConnectionDialogDataViewV1> connections) {
        super(hostAgent.getName());
        setIpAddress(hostAgent.getIP());
        setOs(hostAgent.getOSWithVersion());
        setMappedOs(mappedOs);
        // With null connections, setPaths is skipped and the parent keeps whatever paths it
        // already had.
        if (connections != null) {
            setPaths(connections);
        }
    }

    @Override
    public Boolean getEditable() {
        return false;
    }
}
