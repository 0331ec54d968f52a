/*
 * Collects the options for a volume conversion request. These are the conversion kind (flat to
 * thin, thin to flat, thin to dedupe), how the source is handled (kept with a prefix or suffix,
 * kept under a name, or discarded), a target CPG or the current-CPG flag, the compression and
 * dedup policies, and the names of the volumes to convert. The setters come from ConvertVolumeV1
 * and the getters are declared here. No setter checks that the flags agree with each other.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.ConvertVolumeV1;

import java.util.List;

public class ConvertVolumeWrapperV1 implements ConvertVolumeV1 {

    /**
     * The three conversion flags are independent booleans, and each starts false until its setter
     * runs.
     */
    private boolean flatToThin;
    private boolean thinToFlat;
    private boolean thinToDedupe;
    private boolean keepWithPreSuf;
    private boolean keepWithPreffix;
    private boolean keepToName;
    private boolean discard;
    /**
     * Read through isCurrentCPG. It is stored separately from targetCpg, so both can be set on the
     * same request.
     */
    private boolean currentCPG;
    private String prefixSuffixField;
    /**
     * Read back through getKeptNameField. The setter stores the string unchanged, including null.
     */
    private String keptNameField;

    /**
     * Stores the list reference as passed rather than a copy, so caller changes to the list show
     * through getVvsToConvert.
     */
    private List<String> vvsToConvert;
    private String targetCpg;
    private boolean compressionPolicy;
    private boolean dedupPolicy;

    public boolean isFlatToThin() {
        return flatToThin;
    }

    public boolean isThinToFlat() {
        return thinToFlat;
    }

    public boolean isThinToDedupe() {
        return thinToDedupe;
    }

    public boolean isKeepWithPreSuf() {
        return keepWithPreSuf;
    }

    public boolean isKeepToName() {
        return keepToName;
    }

    public boolean isDiscard() {
        return discard;
    }
    public boolean isCurrentCPG(){
        return currentCPG;
    }

    public List<String> getVvsToConvert() {
        return vvsToConvert;
    }

    public String getTargetCpg() {
        return targetCpg;
    }

    @Override
    public void setFlatToThin(boolean flatToThin) {

        this.flatToThin = flatToThin;

    }

    @Override
    public void setThinToFlat(boolean thinToFlat) {

        this.thinToFlat = thinToFlat;

    }

    @Override
    public void setThinToDedupe(boolean thinToDedupe) {

        this.thinToDedupe = thinToDedupe;

    }


    @Override
    public void setKeepWithPreSuf(boolean keepWithPreSuf) {
        this.keepWithPreSuf = keepWithPreSuf;
    }

    @Override
    public void setKeepToName(boolean keepToName) {
        this.keepToName = keepToName;
    }
    @Override
    public void setDiscard(boolean discard) { this.discard = discard;}

    @Override
    public void setVvsToConvert(List<String> vvsToConvert) {
        this.vvsToConvert = vvsToConvert;
    }

    @Override
    public void setTargetCpg(String targetcpg) {
        this.targetCpg = targetcpg;
    }

    public String getPrefixSuffixField() {
        return this.prefixSuffixField;
    }

    @Override
    public void setPrefixSuffixField(String prfsuf) {
        this.prefixSuffixField = prfsuf;
    }

    public String getKeptNameField() {
        return this.keptNameField;
    }

    @Override
    public void setKeptNameField(String keptName) {
        this.keptNameField = keptName;
    }

    @Override
    public void setCurrentCPG(boolean currCpg){
        this.currentCPG=currCpg;
    }
    public boolean isKeepWithPreffix(){ return this.keepWithPreffix; }
    @Override
    public void setKeepWithPreffix(boolean keepPrf){
        this.keepWithPreffix=keepPrf; }
    /**
     * Uses get rather than is naming, unlike the other flag getters. The same holds for
     * getDedupPolicy below.
     */
    public boolean getCompressionPolicy(){ return compressionPolicy;}
    @Override
    public void setCompressionPolicy(boolean compPol){compressionPolicy=compPol;}
    public boolean getDedupPolicy(){return dedupPolicy;}
    @Override
    public void setDedupPolicy(boolean dedupPol){dedupPolicy=dedupPol;}
}
