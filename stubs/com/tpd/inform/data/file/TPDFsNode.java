// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * A controller node as the file service sees it: its state is one of the state names below.
 */
public class TPDFsNode extends TPDBaseObject {
    public static final String RUNNING = "running";
    public static final String SHUTOFF = "shutoff";
    public static final String UPGRADING = "upgrading";
    public static final String UNKNOWN = "unknown";

    private boolean active;
    private int bondMode;
    private boolean inCluster;
    private int mtu;
    private int nodeId = -1;
    private String nodeName;
    private String nspList;
    private String state = UNKNOWN;
    private String version;
    private boolean fsvc;

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getBondMode() {
        return bondMode;
    }

    public void setBondMode(int bondMode) {
        this.bondMode = bondMode;
    }

    public boolean getInCluster() {
        return inCluster;
    }

    public void setInCluster(boolean inCluster) {
        this.inCluster = inCluster;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNspList() {
        return nspList;
    }

    public void setNspList(String nspList) {
        this.nspList = nspList;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isFsvc() {
        return fsvc;
    }

    public void setFsvc(boolean fsvc) {
        this.fsvc = fsvc;
    }
}
