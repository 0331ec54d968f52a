package com.hp.tpd.provisioning.web.v1.model.volume;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Mutable data structure to support the tuning of volumes via the web interface.
 * 
 */
public interface TuneVolumeV1 {
    /**
     * Write-only request model. The key "currentCpg" differs in case from ConvertVolumeV1's
     * "currentCPG", and keys must match exactly.
     */
    @JsonProperty("userSpace")
    public void setUserSpace(boolean userSpace);

    @JsonProperty("copySpace")
    public void setCopySpace(boolean copySpace);

    @JsonProperty("vvsToTune")
    public void setVvsToTune(List<String> vvssToTune);

    @JsonProperty("currentCpg")
    public void setCurrentCpg(boolean currentCpg);

    @JsonProperty("targetCpg")
    public void setTargetCpg(String targetCpg);
}
