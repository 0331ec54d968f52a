/*
 * Read-only REST view of one host path, addressed by the URI template "/{UID}", which can be Fibre
 * Channel or iSCSI. The constructor caches the path's port type, and each type-specific getter
 * checks that cache before downcasting apiObject to TPDFCHostPath or TPDISCSIHostPath, returning
 * null on a mismatch. HBA details come first from initiatorPortInfo, once a caller supplies it
 * through setInitiatorPortInfo, and otherwise from the agent info stored on the path. The
 * multiple-attach flag is read and written only through FC agent info.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.host;

import com.hp.tpd.provisioning.web.v1.model.host.HostPathV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.host.TPDAgentInfo;
import com.tpd.inform.data.host.TPDFCAgentInfo;
import com.tpd.inform.data.host.TPDFCHostPath;
import com.tpd.inform.data.host.TPDHostPath;
import com.tpd.inform.data.host.TPDISCSIHostPath;
import com.tpd.inform.data.port.TPDInitiatorPortInfo;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.util.TPDStringUtil;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("/{UID}")
public class HostPathWrapperV1 extends DeviceGetWrapper implements HostPathV1 {

    /**
     * Stays UNKNOWN after the no-argument constructor, so every type check fails and those getters
     * return null.
     */
    private TPDPortType type = TPDPortType.UNKNOWN;
    private TPDInitiatorPortInfo initiatorPortInfo = null;

    public HostPathWrapperV1() {

    }

    /**
     * @param apiObject the api object
     */
    public HostPathWrapperV1(TPDHostPath apiObject) {
        super(apiObject);
        // The cached type must match the runtime class of the path, since later downcasts rely on
        // it.
        type = apiObject.getType();
    }

    public OverallState getState() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    public String getPort() {
        // A path with no port gives null instead of a port string.
        TPDLpid lpid = ((TPDHostPath) this.apiObject).getPort();
        if (lpid == null) {
            return null;
        }
        return lpid.toString();
    }

    @Override
    public String getType() {
        // Reads the type from the live API object, not from the cached field.
        return WrapperUtil.getHostPathType(((TPDHostPath) this.apiObject).getType());
    }

    @Override
    public String getHostWWN() {
        if (this.type != TPDPortType.FC) {
            return null;
        }
        TPDFCHostPath path = (TPDFCHostPath) this.apiObject;
        // The raw host WWN is formatted into its display string by TPDStringUtil.
        return TPDStringUtil.getWWNString(path.getHostWWN());
    }

    @Override
    public String getIscsiName() {
        if (this.type != TPDPortType.ISCSI) {
            return null;
        }
        TPDISCSIHostPath path = (TPDISCSIHostPath) this.apiObject;
        return path.getISCSIName();
    }

    public String getIpAddress() {
        if (this.type != TPDPortType.ISCSI) {
            return null;
        }
        return ((TPDISCSIHostPath) this.apiObject).getIPAddress();
    }

    public String getHbaFwVersion() {
        // Prefers the initiator port value; if that info is absent or its firmware is null, it
        // falls back to the agent info, and otherwise returns null.
        if (initiatorPortInfo != null && initiatorPortInfo.getHbaFirmwareVersion() != null) {
            return initiatorPortInfo.getHbaFirmwareVersion();
        }
        TPDAgentInfo agentInfo = getAgentInfo();
        if (agentInfo != null) {
            return agentInfo.getHbaFwVersion();
        }
        return null;
    }

    public String getHbaVendor() {
        // Same lookup order as getHbaFwVersion: initiator port info, then agent info, then null.
        if (initiatorPortInfo != null && initiatorPortInfo.getHbaManufacturer() != null) {
            return initiatorPortInfo.getHbaManufacturer();
        }
        TPDAgentInfo agentInfo = getAgentInfo();
        if (agentInfo != null) {
            return agentInfo.getHbaVendor();
        }
        return null;
    }

    @Override
    public String getHbaModel() {
        // Same lookup order: the initiator port model description, then the agent's model, then
        // null.
        if (initiatorPortInfo != null && initiatorPortInfo.getHbaModelDesc() != null) {
            return initiatorPortInfo.getHbaModelDesc();
        }
        TPDAgentInfo agentInfo = getAgentInfo();
        if (agentInfo != null) {
            return agentInfo.getHbaModel();
        }
        return null;
    }

    public String getHbaDrvVersion() {
        // Same lookup order: the initiator port driver version, then the agent's driver version,
        // then null.
        if (initiatorPortInfo != null && initiatorPortInfo.getHbaDriverVersion() != null) {
            return initiatorPortInfo.getHbaDriverVersion();
        }
        TPDAgentInfo agentInfo = getAgentInfo();
        if (agentInfo != null) {
            return agentInfo.getHbaDrvVersion();
        }
        return null;
    }

    public String getSpeed() {
        // Speed is reported only for FC paths; iSCSI and unknown types give null.
        if (this.type != TPDPortType.FC) {
            return null;
        }

        if (initiatorPortInfo != null && initiatorPortInfo.getPortSupportedSpeed() != null) {
            return initiatorPortInfo.getPortCurrentSpeed();
        }

        // The type is FC here, so getAgentInfo returns the FC path's agent info and the cast to
        // the FC form matches.
        TPDFCAgentInfo agentInfo = (TPDFCAgentInfo) getAgentInfo();
        if (agentInfo != null && agentInfo.getSpeed() != null) {
            return agentInfo.getSpeed().getDescription();
        }
        return null;
    }

    /**
     * Returns a Boolean so it can be null when the path is not FC or has no agent info.
     */
    public Boolean isMultipleAttach() {
        if (this.type != TPDPortType.FC) {
            return null;
        }

        TPDFCAgentInfo agentInfo = (TPDFCAgentInfo) getAgentInfo();
        if (agentInfo == null) {
            return null;
        }

        return agentInfo.isMultiple();
    }

    public void setMultipleAttach(Boolean multipleAttach) {
        // Silently does nothing for non-FC paths or when no agent info exists, so the flag is only
        // changed on an existing FC agent record.
        if (this.type != TPDPortType.FC) {
            return;
        }

        TPDFCAgentInfo agentInfo = (TPDFCAgentInfo) getAgentInfo();
        if (agentInfo == null) {
            return;
        }

        ((TPDFCAgentInfo) getAgentInfo()).setMultiple(multipleAttach);
    }

    /**
     * Returns null for any type other than FC and iSCSI, which every HBA getter treats as "no
     * agent data".
     */
    private TPDAgentInfo getAgentInfo() {
        if (this.type == TPDPortType.FC) {
            return ((TPDFCHostPath) this.apiObject).getAgentInfo();
        } else if (this.type == TPDPortType.ISCSI) {
            return ((TPDISCSIHostPath) this.apiObject).getAgentInfo();
        }
        return null;
    }

    /**
     * Can be called any time after construction. Passing null makes the HBA getters fall back to
     * agent info again.
     */
    public void setInitiatorPortInfo(TPDInitiatorPortInfo initiatorPortInfo) {
        this.initiatorPortInfo = initiatorPortInfo;
    }

}
