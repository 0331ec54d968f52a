// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import java.util.List;

/** Installs the file services on a node pair: its ports (n:s:p), the CPG for its volumes, ... */
public class TPDInstallFileService {
    private List<String> nodeSlotPortList;
    private Boolean noWait;
    private String cpgname;
    private String cpgDevType;
    private boolean noNic;
    private boolean fullProvisioning;

    public List<String> getNodeSlotPortList() {
        return nodeSlotPortList;
    }

    public void setNodeSlotPortList(List<String> nodeSlotPortList) {
        this.nodeSlotPortList = nodeSlotPortList;
    }

    /** The ports joined with commas. */
    public String getNodeSlotPortListAsDelimString() {
        return nodeSlotPortList == null ? "" : String.join(",", nodeSlotPortList);
    }

    public void setNoWait(Boolean noWait) {
        this.noWait = noWait;
    }

    public void setCpgname(String cpgname) {
        this.cpgname = cpgname;
    }

    public void setCpgDevType(String cpgDevType) {
        this.cpgDevType = cpgDevType;
    }

    public void setNoNic(boolean noNic) {
        this.noNic = noNic;
    }

    public void setFullProvisioning(boolean fullProvisioning) {
        this.fullProvisioning = fullProvisioning;
    }
}
