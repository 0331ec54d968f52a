// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDFsAd extends TPDBaseObject {
    private String allNodes;
    private String forest;
    private int onlineCheckInt;
    private String status;

    public String getAllNodes() {
        return allNodes;
    }

    public void setAllNodes(String allNodes) {
        this.allNodes = allNodes;
    }

    public String getForest() {
        return forest;
    }

    public void setForest(String forest) {
        this.forest = forest;
    }

    public int getOnlineCheckInt() {
        return onlineCheckInt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
