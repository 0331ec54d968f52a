package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * V1 view of SMB file share create dialog controller and data class.
 */
public interface SmbFileShareCreateDialogDataViewV1
    extends FileShareCreateDialogDataViewV1
{

    /**
     * Get access based enumeration flag.
     *
     * @return true if access based enumeration
     */
    @JsonProperty("accessBasedEnumeration")
    boolean getAccessBasedEnumeration();

    /**
     * Continuous availability flag.
     *
     * @return true if continuous availability.
     */
    @JsonProperty("continuousAvailability")
    boolean getContinuousAvailability();

    /**
     * Cache.
     *
     * @return cache.
     */
    @JsonProperty("cache")
    String getCache();
}
