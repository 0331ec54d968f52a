/*
 * Declares a volume conversion request as write-only properties: each setter is bound by Jackson's
 * JsonProperty to the JSON key it is filled from, and no getters are declared here.
 */
package com.hp.tpd.provisioning.web.v1.model.volume;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Mutable data structure to support the conversion of volumes via the web interface.
 * 
 */
public interface ConvertVolumeV1 {
    @JsonProperty("flatToThin")
    public void setFlatToThin(boolean flatToThin);

    @JsonProperty("thinToFlat")
    public void setThinToFlat(boolean thinToFlat);

    @JsonProperty("thinToDedupe")
    public void setThinToDedupe(boolean thinToDedupe);

    @JsonProperty("keepWithPreSuf")
    public void setKeepWithPreSuf(boolean keepWithPreSuf);

    @JsonProperty("keepToName")
    public void setKeepToName(boolean keepToName);

    @JsonProperty("discard")
    public void setDiscard(boolean discard);

    /**
     * Jackson binds this setter by the key vvsToConvert, not by the parameter name vvssToConvert,
     * so renaming the parameter changes nothing on the wire.
     */
    @JsonProperty("vvsToConvert")
    public void setVvsToConvert(List<String> vvssToConvert);

    @JsonProperty("targetCpg")
    public void setTargetCpg(String targetCpg);

    @JsonProperty("prefixSuffixField")
    public void setPrefixSuffixField(String prefixSuffixField);

    @JsonProperty("keptNameField")
    public void setKeptNameField(String keptNameField);

    @JsonProperty("currentCPG")
    public void setCurrentCPG(boolean currentCPG);

    /**
     * The key keepWithPreffix is distinct from keepWithPreSuf above, and request JSON must spell
     * each exactly as annotated.
     */
    @JsonProperty("keepWithPreffix")
    public void setKeepWithPreffix(boolean keepWithPreffix);

    @JsonProperty("compressionPolicy")
    public void setCompressionPolicy(boolean compressionPolicy);

    @JsonProperty("dedupPolicy")
    public void setDedupPolicy(boolean dedupPolicy);

}
