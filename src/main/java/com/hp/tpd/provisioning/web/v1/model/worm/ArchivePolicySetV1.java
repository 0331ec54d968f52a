/*
 * Declares the write-side JSON contract for an archive retention policy. Jackson maps each
 * annotated request key onto the matching setter. Periods arrive as plain strings and rpmode is
 * bound to TPDRetentionMode. The three flags are boxed Booleans, so a JSON null reaches the setter
 * as null rather than false.
 */
package com.hp.tpd.provisioning.web.v1.model.worm;

import com.hp.tpd.share.web.model.base.BaseSet;
import com.tpd.inform.data.file.TPDRetentionMode;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ArchivePolicySetV1 extends BaseSet {

    @JsonProperty("inherited")
    void setInherited(Boolean inherited);

    @JsonProperty("fpgName")
    void setFpgName(String fpgName);

    @JsonProperty("vfsName")
    void setVfsName(String vfsName);

    @JsonProperty("fstoreName")
    void setFstoreName(String fstoreName);

    @JsonProperty("rpmode")
    void setRpmode(TPDRetentionMode rpmode);

    @JsonProperty("defaultPeriod")
    void setDefaultPeriod(String defaultPeriod);

    @JsonProperty("minPeriod")
    void setMinPeriod(String minPeriod);

    @JsonProperty("maxPeriod")
    void setMaxPeriod(String maxPeriod);

    @JsonProperty("autoCommitPeriod")
    void setAutoCommitPeriod(String autoCommitPeriod);

    @JsonProperty("retenValidation")
    void setRetenValidation(Boolean retenValidation);

    @JsonProperty("useParentPolicy")
    void setUseParentPolicy(Boolean useParentPolicy);
}
