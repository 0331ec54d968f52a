/*
 * Declares the read-side JSON view of an archive policy, and Jackson writes each getter under its
 * annotated key. The retention mode is exposed as a String here, and the three flags are primitive
 * booleans, so they always serialize as true or false and never as null.
 */
package com.hp.tpd.provisioning.web.v1.model.worm;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ArchivePolicyV1 extends DeviceGet {


    @JsonProperty("rpmode")
    String  getRpmode();

    @JsonProperty("defaultPeriod")
    String getDefaultPeriod();

    @JsonProperty("minPeriod")
    String getMinPeriod();

    @JsonProperty("maxPeriod")
    String getMaxPeriod();

    @JsonProperty("autoCommitPeriod")
    String getAutoCommitPeriod();

    @JsonProperty("inherited")
    boolean isInherited();

    @JsonProperty("retenValidation")
    boolean isRetenValidation();

    @JsonProperty("useParentPolicy")
    boolean isUseParentPolicy();

    @JsonProperty("fspName")
    String getFspName();

    @JsonProperty("vfsName")
    String getVfsName();

    @JsonProperty("fstoreName")
    String getFstoreName();

}
