// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import java.util.List;

/**
 * Creates a file provisioning group from a CPG, or recovers one from its virtual volumes (recoverVVList).
 */
public class TPDCreateFileStoragePool extends TPDFileStoragePoolOp {
    private String cpgName;
    private String comment;
    private Integer primaryNode;
    private List<String> recoverVVList;
    private String remoteCopyGroup;
    private Boolean provisionFull;
    private Boolean provisionDedupe;

    public String getCpgName() {
        return cpgName;
    }

    public void setCpgName(String cpgName) {
        this.cpgName = cpgName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getPrimaryNode() {
        return primaryNode;
    }

    public void setPrimaryNode(Integer primaryNode) {
        this.primaryNode = primaryNode;
    }

    public List<String> getRecoverVVList() {
        return recoverVVList;
    }

    public void setRecoverVVList(List<String> recoverVVList) {
        this.recoverVVList = recoverVVList;
    }

    public String getRemoteCopyGroup() {
        return remoteCopyGroup;
    }

    public void setRemoteCopyGroup(String remoteCopyGroup) {
        this.remoteCopyGroup = remoteCopyGroup;
    }

    public Boolean getProvisionFull() {
        return provisionFull;
    }

    public void setProvisionFull(Boolean provisionFull) {
        this.provisionFull = provisionFull;
    }

    public Boolean getProvisionDedupe() {
        return provisionDedupe;
    }

    public void setProvisionDedupe(Boolean provisionDedupe) {
        this.provisionDedupe = provisionDedupe;
    }
}
