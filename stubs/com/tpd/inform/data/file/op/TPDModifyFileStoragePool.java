// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/**
 * Changes a file provisioning group: the fields that are set.
 */
public class TPDModifyFileStoragePool extends TPDFileStoragePoolOp {
    private String comment;
    private Boolean removeComment;
    private Boolean activate;
    private Boolean failover;
    private Integer primaryNode;
    private Boolean upgrade;
    private String remoteCopyGroup;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Boolean getRemoveComment() {
        return removeComment;
    }

    public Boolean getActivate() {
        return activate;
    }

    public void setActivate(Boolean activate) {
        this.activate = activate;
    }

    public Boolean getFailover() {
        return failover;
    }

    public void setFailover(Boolean failover) {
        this.failover = failover;
    }

    public Integer getPrimaryNode() {
        return primaryNode;
    }

    public void setPrimaryNode(Integer primaryNode) {
        this.primaryNode = primaryNode;
    }

    public Boolean getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Boolean upgrade) {
        this.upgrade = upgrade;
    }

    public String getRemoteCopyGroup() {
        return remoteCopyGroup;
    }

    public void setRemoteCopyGroup(String remoteCopyGroup) {
        this.remoteCopyGroup = remoteCopyGroup;
    }
}
