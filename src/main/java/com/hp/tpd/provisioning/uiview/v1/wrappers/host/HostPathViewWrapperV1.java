package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostPathViewV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.web.wrappers.base.HostPathGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.data.host.TPDFCHostPath;
import com.tpd.inform.data.host.TPDHostPath;
import com.tpd.inform.data.host.TPDISCSIHostPath;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.util.TPDStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Wrapper object for host path view info
 */
@URITemplate("/{UID}")
public class HostPathViewWrapperV1 extends HostPathGetWrapper implements HostPathViewV1 {

    private String pathName;

    private OverallState hostPortState;

    /**
     * Kept sorted by port name with no repeated names, which update depends on.
     */
    private List<JsonPair<String, String>> portNamesAndUIDs = new ArrayList<>();

    /**
     * Looked up once for each instance, when it is constructed.
     */
    private TPDHostManagerIfc hostManager = TPDApi.getInstance().getHostManager();

    /**
     * Retrieves the name of the path
     * 
     * @param hostPath Path
     * @return Path name
     */
    public static String getPathName(TPDHostPath hostPath) {
        // FC paths are named by their formatted host WWN and iSCSI paths by their iSCSI name. A
        // null path or any other path type gives null.
        if (hostPath == null) {
            return null;
        }
        if (hostPath instanceof TPDFCHostPath) {
            return TPDStringUtil.getWWNString(((TPDFCHostPath) hostPath).getHostWWN());
        } else if (hostPath instanceof TPDISCSIHostPath) {
            return ((TPDISCSIHostPath) hostPath).getISCSIName();
        }
        return null;
    }

    /**
     * Constructor
     * 
     * @param hostPath Path
     * @param host Host
     */
    public HostPathViewWrapperV1(TPDHostPath hostPath, HostV1 host) {
        super(hostPath, host, "host");
        pathName = getPathName(hostPath);

        // Stays UNKNOWN when there is no first port or that port has no state.
        hostPortState = OverallState.UNKNOWN;
        TPDPort firstPort = getFirstPort();
        if (firstPort != null) {
            portNamesAndUIDs = new ArrayList<JsonPair<String, String>>();
            portNamesAndUIDs.add(new JsonPair<String, String>(firstPort.getName(), firstPort.getUID()));
            if (firstPort.getState() != null) {
                hostPortState = OverallState.getState(firstPort.getState().getOverall());
            }
        }

    }

    /**
     * Merges the port of another path into this one, keeping the worst port state and the port list sorted by name
     */
    public void update(TPDHostPath hostPath) {
        // A path with no port leaves both the state and the port list unchanged.
        TPDPort newPort = hostManager.getPort(hostPath);
        if (newPort == null) {
            return;
        }

        OverallState portState = newPort.getState() == null ? OverallState.UNKNOWN : OverallState.getState(newPort
                .getState().getOverall());
        // Only a worse state replaces the current one, so the path reports the worst state of all
        // its ports.
        if (portState.worseThan(hostPortState)) {
            hostPortState = portState;
        }

        if (portNamesAndUIDs == null) {
            portNamesAndUIDs = new ArrayList<JsonPair<String, String>>();
            portNamesAndUIDs.add(new JsonPair<String, String>(newPort.getName(), newPort.getUID()));
        } else {
            int comparison;
            // The new port goes in before the first name greater than it, using case-sensitive
            // String order. For example, adding B to [A, C] gives [A, B, C], and adding D appends
            // it. On an equal name the existing UID is kept.
            for (int i = 0; i < portNamesAndUIDs.size(); i++) {
                comparison = portNamesAndUIDs.get(i).getLeft().compareTo(newPort.getName());
                if (comparison == 0) { // already added
                    return;
                }
                if (comparison > 0) { // sort 1st
                    portNamesAndUIDs.add(i, new JsonPair<String, String>(newPort.getName(), newPort.getUID()));
                    return;
                }
            }
            portNamesAndUIDs.add(new JsonPair<String, String>(newPort.getName(), newPort.getUID()));
        }

    }

    /**
     * Retrieves the state of the host port
     * 
     * @return Host port state
     */
    public OverallState getHostPortState() {
        return hostPortState;
    }

    /**
     * Retrieves a list of names and uids for ports connected to this host path
     * 
     * @return Port names and UIDs
     */
    @Override
    public List<JsonPair<String, String>> getPortNamesAndUIDs() {
        return portNamesAndUIDs;
    }

    /**
     * Retrieves the path name
     * 
     * @return Path name
     */
    @Override
    public String getPathName() {
        return pathName;
    }

    public String getHostUid() {
        // Casts the wrapped object to TPDHostPath.
        return ((TPDHostPath) apiObject).getHostUID();
    }
}
