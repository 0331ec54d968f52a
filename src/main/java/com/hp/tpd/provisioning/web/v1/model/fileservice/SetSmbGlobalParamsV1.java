package com.hp.tpd.provisioning.web.v1.model.fileservice;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * <p/>
 * To configure the global settings for SMB protocol for all file shares under a VFS.
 */

public interface SetSmbGlobalParamsV1 {


    /**
     * Enable/Disable op locks.
     */
    @JsonProperty("enableOpLocks")
    public void setEnableOpLocks(boolean enableOpLocks);

    /**
     * Enable/Disable signing.
     *
     * @return boolean - signing enabled or not
     */
    @JsonProperty("signingEnabled")
    public boolean setSigningEnabled(boolean signingEnabled);

    /**
     * Sets the required signing.
     */
    @JsonProperty("signingRequired")
    public boolean setSigningRequired(boolean signingRequired);

    /**
     * Switch on/off to ignore write through requests.
     */
    @JsonProperty("ignoreWriteThroughRequests")
    public boolean setIgnoreWriteThroughRequests(boolean ignoreWriteThroughRequests);

    /**
     * Switch on/off supporting persistent handles.
     *
     * @param supportPersistentHandles - boolean to support or not support persistent handles
     */
    @JsonProperty("supportPersistentHandles")
    public boolean setSupportPersistentHandles(boolean supportPersistentHandles);

    /**
     * Set on/off the (SMB3.0) feature.
     */
    @JsonProperty("smb3DialectEnable")
    public boolean setSmb3DialectEnable(boolean smb3DialectEnable);

    /**
     * Enable/Disable the functionality of making SMB connections to the AD.
     *
     * @return boolean enable/disable SMB connections to the AD functionality
     */
    @JsonProperty("enableSmb2Ad")
    public boolean setEnableSmb2Ad(boolean enableSmb2Ad);

    /**
     * Enable/disable operation locks and leasing features.
     *
     * @return boolean enable/disable locks and leasing features
     */
    @JsonProperty("enableSmbLeases")
    public boolean setEnableSmbLeases(boolean enableSmbLeases);

    /**
     * Enable/disable directory leases.
     *
     * @return boolean enable/disable directory leases
     */
    @JsonProperty("enableDirLeases")
    public boolean setEnableDirLeases(boolean enableDirLeases);

    /**
     * Enables or disables SMB v2 request connections to a virtual file server.
     *
     * @return boolean enable/disable
     */
    @JsonProperty("enableSmb2")
    public boolean setEnableSmb2(boolean enableSmb2);

}
