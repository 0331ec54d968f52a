package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.FileAccessAuditPolicySetV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDSetFsAuditPolicy;

/**
 * The class represents a file access audit policy set wrapper
 * 
 */
public class FileAccessAuditPolicySetWrapperV1 extends BaseSetWrapper
        implements FileAccessAuditPolicySetV1 {

    /**
     * The constructor installs the TPDSetFsAuditPolicy that every accessor casts apiObject to.
     * Putting another type in apiObject makes those casts throw ClassCastException.
     */
    public FileAccessAuditPolicySetWrapperV1() {
        super.apiObject = new TPDSetFsAuditPolicy();
    }

    /**
     * Returns the same instance the setters write into, so values set before or after this call
     * all show on it.
     */
    public TPDSetFsAuditPolicy getCreateObject() {
        return (TPDSetFsAuditPolicy) super.apiObject;
    }

    /**
     * Sets the protocol of the file access operation to be audited
     * 
     * @param client
     *            input type of client
     */
    @Override
    public void setClient(String client) {
        ((TPDSetFsAuditPolicy) apiObject).setType(client);
    }

    /**
     * Gets the protocol of the file access operation to be audited
     * 
     */
    public String getClient() {
        // The client is stored in the policy's type field. setClient and getClient read and write
        // that one field.
        return ((TPDSetFsAuditPolicy) apiObject).getType();
    }

    /**
     * Sets the flag indicating whether the files on the file system should be
     * audited on the replica.
     * 
     * @param replicaEnable
     *            true indicated files on replica should be audited, false
     *            indicated files on replica should not be audited.
     */
    @Override
    public void setReplicaEnable(boolean replicaEnable) {
        ((TPDSetFsAuditPolicy) apiObject).setReplicaEnable(replicaEnable);
    }

    /**
     * Sets the audit log size.
     * 
     * @param size
     *            audit log size
     */
    @Override
    public void setSize(String size) {
        ((TPDSetFsAuditPolicy) apiObject).setSize(size);
    }

    /**
     * Gets the audit log size.
     * 
     */
    public String getSize() {
        return ((TPDSetFsAuditPolicy) apiObject).getSize();
    }

    /**
     * Sets the audit log retention period.
     * 
     * @param retention
     *            retention period.
     */
    @Override
    public void setRetention(String retention) {
        ((TPDSetFsAuditPolicy) apiObject).setRetention(retention);
    }

    /**
     * Gets the audit log retention period.
     * 
     */
    public String getRetention() {
        return ((TPDSetFsAuditPolicy) apiObject).getRetention();
    }

    /**
     * Sets the audit log file format.
     * 
     * @param format
     *            audit log file format
     */
    @Override
    public void setFormat(String format) {
        ((TPDSetFsAuditPolicy) apiObject).setFormat(format);
    }

    /**
     * Gets the audit log file format.
     * 
     */
    public String getFormat() {
        return ((TPDSetFsAuditPolicy) apiObject).getFormat();
    }

    /**
     * Sets the user name for the file access auditing policy.
     * 
     * @param user
     *            user name
     */
    @Override
    public void setUser(String user) {
        ((TPDSetFsAuditPolicy) apiObject).setUserName(user);
    }

    /**
     * Gets the user name for the file access auditing policy.
     * 
     */
    public String getUserName() {
        // The name is written by setUser but read back by getUserName. Both map to the policy's
        // userName field.
        return ((TPDSetFsAuditPolicy) apiObject).getUserName();
    }

    public Boolean getUserDelete() {
        return ((TPDSetFsAuditPolicy) apiObject).getDelete();
    }

    public void setUserDelete(Boolean isDeleted) {
        ((TPDSetFsAuditPolicy) apiObject).setDelete(isDeleted);
    }

    /**
     * Time is kept on the policy in minutes, so callers holding seconds or hours must convert
     * before setting it.
     */
    public Integer getTime() {
        return ((TPDSetFsAuditPolicy) apiObject).getTimeInMinutes();
    }

    @Override
    public void setTime(Integer time) {
        ((TPDSetFsAuditPolicy) apiObject).setTimeInMinutes(time);
    }

}
