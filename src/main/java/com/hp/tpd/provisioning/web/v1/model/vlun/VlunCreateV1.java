package com.hp.tpd.provisioning.web.v1.model.vlun;

import com.hp.tpd.share.web.model.base.BaseSystemSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Create vluns on multiple hosts/volumes
 * 
 */
public interface VlunCreateV1 extends BaseSystemSet {
    
    /**
     * Accessor for the volume id(s)
     * 
     * @return The volumes to export
     */
    @JsonProperty("volumes")    
    public List<String> getVolumeIds();
    
    /**
     * Mutator for the volume id(s)
     * @param volumeIds
     */
    @JsonProperty("volumes")
    public void setVolumeIds(List<String> volumeIds);

    /**
     * Accessor for the host ids
     * 
     * @return The hosts to export to
     */
    @JsonProperty("hosts")
    public List<String> getHostIds();

    /**
     * Mutator for the host ids
     * @param hostIds
     */
    @JsonProperty("hosts")
    public void setHostIds(List<String> hostIds);

    /**
     * Accessor for the port name, this is not used and is always null
     * 
     * @return null
     */
    @JsonProperty("portName")
    public String getPortName();

    /**
     * Mutator for the port name
     * 
     * @param portName 
     *            should always be null
     */
    @JsonProperty("portName")
    public void setPortName(String portName);

    /**
     * Accessor for the lunIds
     * 
     * @return list of lun ids to use if autoLun is set to false
     */
    @JsonProperty("lunIds")
    public List<Long> getLunIds();

    /**
     * Mutator for the lun ids, required if autoLun is set to false
     * 
     * @param lunIds
     *            the ids to be used for the luns
     */
    @JsonProperty("lunIds")
    public void setLunIds(List<Long> lunIds);
    
    /**
     * Accessor for the auto lun, if set to true dynamic lun assignment will be in use
     * 
     * @return true indicates dynamic lun assignment is in use
     */
    @JsonProperty("autoLun")
    public boolean getAutoLun();

    /**
     * Mutator for auto lun, if set to true dynamic lun assignment is used
     * 
     * @param autoLun
     *            enables or disables dynamic lun assignment
     */
    @JsonProperty("autoLun")
    public void setAutoLun(boolean autoLun);

    /**
     * Accessor for the override field, if set to true then properties not being updated will be
     * overwritten to have no value
     * 
     * @return true or false based on whether fields should be over written
     */
    @JsonProperty("override")
    public boolean getOverride();

    /**
     * Mutator for the override field, if set to true then properties not used in the update will
     * have the values removed
     * 
     * @param override
     *            enables or disables the option to remove values not being updated
     */
    @JsonProperty("override")
    public void setOverride(boolean override);

    /**
     * Accessor for the notification field, indicates if the update will send notifications
     * 
     * @return true indicates notifications are enabled
     */
    @JsonProperty("issueNotification")
    public boolean getIssueNotification();

    /**
     * Mutator for the notification field
     * 
     * @param issueNotification
     *            enables or disables notification issuing
     */
    @JsonProperty("issueNotification")
    public void setIssueNotification(boolean issueNotification);

}
