package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.SetSmbGlobalParamsV1;

/**
 * Collects SMB global parameters in ten nullable Boolean fields and has no request object. A field
 * still null means its setter was never called. Setters take a primitive boolean, so once a field
 * is set it cannot go back to null. Every setter except setEnableOpLocks also returns the value it
 * stored.
 */
public class SetSmbGlobalParamsWrapperV1 implements SetSmbGlobalParamsV1 {
    /**
     * Every flag starts as null and stays null until its setter runs, so a getter can report "not
     * supplied" as distinct from false.
     */
    private Boolean enableOpLocks = null;
    private Boolean signingEnabled = null;
    private Boolean signingRequired = null;
    private Boolean ignoreWriteThroughRequests = null;
    private Boolean supportPersistentHandles = null;
    private Boolean smb3DialectEnable = null;
    private Boolean enableSmb2Ad = null;
    private Boolean enableSmbLeases = null;
    private Boolean enableDirLeases = null;
    private Boolean enableSmb2 = null;

    /**
     * Returns null if setEnableOpLocks has not been called.
     */
    public Boolean getEnableOpLocks() {
        return enableOpLocks;
    }

    @Override
    public void setEnableOpLocks(boolean enableOpLocks) {
        // The primitive argument is autoboxed into the Boolean field.
        this.enableOpLocks = enableOpLocks;
    }

    public Boolean getSigningEnabled() {
        return signingEnabled;
    }

    @Override
    public boolean setSigningEnabled(boolean signingEnabled) {
        // The assignment expression boxes the argument into the field and then unboxes it for the
        // boolean return. The result therefore always equals the argument and is never null.
        return this.signingEnabled = signingEnabled;
    }

    public Boolean getSigningRequired() {
        return signingRequired;
    }

    @Override
    public boolean setSigningRequired(boolean signingRequired) {
        return this.signingRequired = signingRequired;
    }

    /**
     * A null result means setIgnoreWriteThroughRequests was never called.
     */
    public Boolean getIgnoreWriteThroughRequests() {
        return ignoreWriteThroughRequests;
    }

    @Override
    public boolean setIgnoreWriteThroughRequests(boolean ignoreWriteThroughRequests) {
        return this.ignoreWriteThroughRequests = ignoreWriteThroughRequests;
    }

    public Boolean getSupportPersistentHandles() {
        return supportPersistentHandles;
    }

    @Override
    public boolean setSupportPersistentHandles(boolean supportPersistentHandles) {
        return this.supportPersistentHandles = supportPersistentHandles;
    }

    public Boolean getSmb3DialectEnable() {
        return smb3DialectEnable;
    }

    @Override
    public boolean setSmb3DialectEnable(boolean smb3DialectEnable) {
        // The return value follows the same rule as setSigningEnabled: it echoes the argument just
        // stored.
        return this.smb3DialectEnable = smb3DialectEnable;
    }

    public Boolean getEnableSmb2Ad() {
        return enableSmb2Ad;
    }

    @Override
    public boolean setEnableSmb2Ad(boolean enableSmb2Ad) {
        return this.enableSmb2Ad = enableSmb2Ad;
    }

    public Boolean getEnableSmbLeases() {
        return enableSmbLeases;
    }

    @Override
    public boolean setEnableSmbLeases(boolean enableSmbLeases) {
        return this.enableSmbLeases = enableSmbLeases;
    }

    public Boolean getEnableDirLeases() {
        return enableDirLeases;
    }

    @Override
    public boolean setEnableDirLeases(boolean enableDirLeases) {
        return this.enableDirLeases = enableDirLeases;
    }

    public Boolean getEnableSmb2() {
        return enableSmb2;
    }

    @Override
    public boolean setEnableSmb2(boolean enableSmb2) {
        // The same assign-and-return pattern as the other boolean setters.
        return this.enableSmb2 = enableSmb2;
    }

}
