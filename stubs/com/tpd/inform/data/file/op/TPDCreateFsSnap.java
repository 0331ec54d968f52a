// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.base.op.TPDBaseOp;

/** Creates a snapshot of a file store, keeping at most retainCnt snapshots with the tag. */
public class TPDCreateFsSnap extends TPDBaseOp {
    private Long retainCnt;
    private String fspName;
    private String vfsName;
    private String fstoreName;
    private String tag;

    public Long getRetainCnt() {
        return retainCnt;
    }

    public void setRetainCnt(Long retainCnt) {
        this.retainCnt = retainCnt;
    }

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    public String getFstoreName() {
        return fstoreName;
    }

    public void setFstoreName(String fstoreName) {
        this.fstoreName = fstoreName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public TPDCreateFsSnap() {
    }

    public TPDCreateFsSnap(Long retainCnt, String fspName, String vfsName, String fstoreName, String tag) {
        this.retainCnt = retainCnt;
        this.fspName = fspName;
        this.vfsName = vfsName;
        this.fstoreName = fstoreName;
        this.tag = tag;
    }
}
