package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Used to get the display name details and the rc group details
 */
public interface FileStorePoolUnmountViewV1
            extends BaseGet
{
    /**
     * Pool name, written under the key fpgName.
     */
    @JsonProperty("fpgName")
    String getFpgName();

    /**
     * Name of the system that holds the pool.
     */
    @JsonProperty("systemName")
    String getSystemName();

    /**
     * Remote copy group of the pool.
     *
     * @return remote copy group
     */
    @JsonProperty("remoteCopyGroup")
    String getRemoteCopyGroup();


    /**
     * Whether the push button is supported.
     *
     * @return true if the push button is supported
     */
    @JsonProperty("isPushButtonSupported")
    Boolean isPushButtonSupported();
}
