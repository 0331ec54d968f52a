/*
 * Base for host path wrappers that looks up related data on demand from the wrapped TPDHostPath:
 * its port through the host manager, and its host's operating system through the data store.
 * Nothing is cached, so each call repeats the lookup against current data.
 */
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.host.TPDHostAgent;
import com.tpd.inform.data.host.TPDHostPath;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.datastore.TPDDataStore;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Base of the wrappers of a host path shown under the object (e.g. the host) it belongs to.
 */
public abstract class HostPathGetWrapper extends DeviceGetWrapper {

    public HostPathGetWrapper(TPDHostPath hostPath, DeviceGet parent, String parentKind) {
        super(hostPath);
    }

    /** The port the path is seen on, or null. */
    @JsonIgnore
    protected TPDPort getFirstPort() {
        // JsonIgnore keeps this lookup out of the serialized output. The cast relies on the object
        // given to the constructor being a TPDHostPath.
        return TPDApi.getInstance().getHostManager().getPort((TPDHostPath) apiObject);
    }

    /** The operating system that the host agent behind the path reports, or null. */
    public String getHostOS() {
        // A null agent UID skips the store lookup. The instanceof test returns null both when
        // nothing is stored under the UID and when the stored object is not a host agent.
        String agentUID = ((TPDHostPath) apiObject).getHostAgentUID();
        TPDBaseObject agent = agentUID == null ? null : TPDDataStore.getInstance().get(agentUID);
        return agent instanceof TPDHostAgent ? ((TPDHostAgent) agent).getOSWithVersion() : null;
    }
}
