// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Sets the given (non-null) SMB global parameters. */
public class TPDModifySmbGlobals {
    private Boolean enableOpLocks;
    private Boolean signingEnabled;
    private Boolean signingRequired;
    private Boolean ignoreWriteThroughRequests;
    private Boolean supportPersistentHandles;
    private Boolean smb3DialectEnable;
    private Boolean enableSmb2Ad;
    private Boolean enableSmbLeases;
    private Boolean enableDirLeases;
    private Boolean enableSmb2;

    public Boolean getEnableOpLocks() {
        return enableOpLocks;
    }

    public void setEnableOpLocks(Boolean enableOpLocks) {
        this.enableOpLocks = enableOpLocks;
    }

    public Boolean getSigningEnabled() {
        return signingEnabled;
    }

    public void setSigningEnabled(Boolean signingEnabled) {
        this.signingEnabled = signingEnabled;
    }

    public Boolean getSigningRequired() {
        return signingRequired;
    }

    public void setSigningRequired(Boolean signingRequired) {
        this.signingRequired = signingRequired;
    }

    public Boolean getIgnoreWriteThroughRequests() {
        return ignoreWriteThroughRequests;
    }

    public void setIgnoreWriteThroughRequests(Boolean ignoreWriteThroughRequests) {
        this.ignoreWriteThroughRequests = ignoreWriteThroughRequests;
    }

    public Boolean getSupportPersistentHandles() {
        return supportPersistentHandles;
    }

    public void setSupportPersistentHandles(Boolean supportPersistentHandles) {
        this.supportPersistentHandles = supportPersistentHandles;
    }

    public Boolean getSmb3DialectEnable() {
        return smb3DialectEnable;
    }

    public void setSmb3DialectEnable(Boolean smb3DialectEnable) {
        this.smb3DialectEnable = smb3DialectEnable;
    }

    public Boolean getEnableSmb2Ad() {
        return enableSmb2Ad;
    }

    public void setEnableSmb2Ad(Boolean enableSmb2Ad) {
        this.enableSmb2Ad = enableSmb2Ad;
    }

    public Boolean getEnableSmbLeases() {
        return enableSmbLeases;
    }

    public void setEnableSmbLeases(Boolean enableSmbLeases) {
        this.enableSmbLeases = enableSmbLeases;
    }

    public Boolean getEnableDirLeases() {
        return enableDirLeases;
    }

    public void setEnableDirLeases(Boolean enableDirLeases) {
        this.enableDirLeases = enableDirLeases;
    }

    public Boolean getEnableSmb2() {
        return enableSmb2;
    }

    public void setEnableSmb2(Boolean enableSmb2) {
        this.enableSmb2 = enableSmb2;
    }
}
