// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.port;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.base.TPDXlatType;
import java.util.ArrayList;
import java.util.List;

/**
 * A port of a controller node: its position (lpid), type, state and what it is connected to.
 */
public class TPDPort extends TPDBaseObject {
    private List<TPDDevicePos> connectedTo = new ArrayList<>();
    private String deviceConnected;
    private List<TPDAllInitiator> initiators = new ArrayList<>();
    private TPDLpid lpid;
    private TPDXlatType maxSpeed;
    private TPDLpid partnerLpid;
    private TPDXlatType smartSANType;
    private TPDPortState state;
    private TPDPortType type = TPDPortType.UNKNOWN;

    public List<TPDDevicePos> getConnectedTo() {
        return connectedTo;
    }

    public void setConnectedTo(List<TPDDevicePos> connectedTo) {
        this.connectedTo = connectedTo;
    }

    /** How many devices the port is connected to. */
    public int getConnectedToCount() {
        return connectedTo == null ? 0 : connectedTo.size();
    }

    public String getDeviceConnected() {
        return deviceConnected;
    }

    public void setDeviceConnected(String deviceConnected) {
        this.deviceConnected = deviceConnected;
    }

    public List<TPDAllInitiator> getInitiators() {
        return initiators;
    }

    public void setInitiators(List<TPDAllInitiator> initiators) {
        this.initiators = initiators;
    }

    public TPDLpid getLpid() {
        return lpid;
    }

    public void setLpid(TPDLpid lpid) {
        this.lpid = lpid;
    }

    public TPDXlatType getMaxSpeed() {
        return maxSpeed;
    }

    public TPDLpid getPartnerLpid() {
        return partnerLpid;
    }

    public TPDXlatType getSmartSANType() {
        return smartSANType;
    }

    public void setSmartSANType(TPDXlatType smartSANType) {
        this.smartSANType = smartSANType;
    }

    public TPDPortState getState() {
        return state;
    }

    public TPDPortType getType() {
        return type;
    }

    public void setType(TPDPortType type) {
        this.type = type;
    }
}
