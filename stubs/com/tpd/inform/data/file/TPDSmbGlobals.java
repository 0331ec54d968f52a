// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDSmbGlobals extends TPDBaseObject {
    private boolean enableDirLeases;
    private boolean enableOpLocks;
    private boolean enableSmb2;
    private boolean enableSmb2Ad;
    private boolean enableSmbLeases;
    private boolean ignoreWriteThroughRequests;
    private boolean signingEnabled;
    private boolean signingRequired;
    private boolean smb3DialectEnable;
    private boolean supportPersistentHandles;

    public boolean getEnableDirLeases() {
        return enableDirLeases;
    }

    public void setEnableDirLeases(boolean enableDirLeases) {
        this.enableDirLeases = enableDirLeases;
    }

    public boolean getEnableOpLocks() {
        return enableOpLocks;
    }

    public void setEnableOpLocks(boolean enableOpLocks) {
        this.enableOpLocks = enableOpLocks;
    }

    public boolean getEnableSmb2() {
        return enableSmb2;
    }

    public void setEnableSmb2(boolean enableSmb2) {
        this.enableSmb2 = enableSmb2;
    }

    public boolean getEnableSmb2Ad() {
        return enableSmb2Ad;
    }

    public void setEnableSmb2Ad(boolean enableSmb2Ad) {
        this.enableSmb2Ad = enableSmb2Ad;
    }

    public boolean getEnableSmbLeases() {
        return enableSmbLeases;
    }

    public void setEnableSmbLeases(boolean enableSmbLeases) {
        this.enableSmbLeases = enableSmbLeases;
    }

    public boolean getIgnoreWriteThroughRequests() {
        return ignoreWriteThroughRequests;
    }

    public void setIgnoreWriteThroughRequests(boolean ignoreWriteThroughRequests) {
        this.ignoreWriteThroughRequests = ignoreWriteThroughRequests;
    }

    public boolean getSigningEnabled() {
        return signingEnabled;
    }

    public void setSigningEnabled(boolean signingEnabled) {
        this.signingEnabled = signingEnabled;
    }

    public boolean getSigningRequired() {
        return signingRequired;
    }

    public void setSigningRequired(boolean signingRequired) {
        this.signingRequired = signingRequired;
    }

    public boolean getSmb3DialectEnable() {
        return smb3DialectEnable;
    }

    public void setSmb3DialectEnable(boolean smb3DialectEnable) {
        this.smb3DialectEnable = smb3DialectEnable;
    }

    public boolean getSupportPersistentHandles() {
        return supportPersistentHandles;
    }

    public void setSupportPersistentHandles(boolean supportPersistentHandles) {
        this.supportPersistentHandles = supportPersistentHandles;
    }
}
