package com.hp.tpd.provisioning.web.v1.model.volume;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data structure to support the adding of volumes to a volume set via the web interface.
 * 
 */
public interface AddVolumeToSetV1 {

    /**
     * the accessor for the volume set name
     * 
     * @return the name of the set to add the volumes to
     */
    @JsonProperty("volumeSetName")
    public String getVolumeSetName();

    /**
     * the mutator for the volume set name
     * 
     * @param volumeSetName
     *            indicates the set where the volumes will be added
     */
    @JsonProperty("volumeSetName")
    public void setVolumeSetName(String volumeSetName);

    /**
     * the accessor for the system WWN
     * 
     * @return the system WWN indicating the system the set is part of
     */
    @JsonProperty("systemWWN")
    public String getSystemWWN();

    /**
     * the mutator for the system WWN
     * 
     * @param systemWWN
     *            indicates the system the set is part of
     */
    @JsonProperty("systemWWN")
    public void setSystemWWN(String systemWWN);
    
    /**
     * the accessor for the volume names
     * @return the names of the volumes to add to the set
     */
    @JsonProperty("volumesToAddNames")
    public List<String> getVolumesToAddNames();
    
    /**
     * the mutator for the volume names
     * @param volumesToAddNames the names of the volumes to add to the set
     */
    @JsonProperty("volumesToAddNames")
    public void setVolumesToAddNames(List<String> volumesToAddNames);
}
