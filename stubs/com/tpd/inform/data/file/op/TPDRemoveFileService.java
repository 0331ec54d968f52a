// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import java.util.ArrayList;
import java.util.List;

/** Removes the file services from the nodes of the given ports (n:s:p). */
public class TPDRemoveFileService {
    private String arrayUID;
    private List<String> nodeSlotPortList = new ArrayList<>();

    public void setArrayUID(String arrayUID) {
        this.arrayUID = arrayUID;
    }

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
}
