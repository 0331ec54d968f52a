package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 *         Volume Map including the parent(s) and child(ren) of a specific volume
 * 
 *         This is an individualized cell in the matrix showing the relationship of parents,
 *         targets, and copies. Each cell contains information to be displayed and a link to the
 *         volumeUID for that volume
 * 
 */
public interface VolumeCopyMapEntryV1 {

    /**
     * @return the name to display in the cell.
     */
    @JsonProperty("name")
    public String getName();

    /**
     * @return the size of the volume in it's native units bytes to TB
     */
    @JsonProperty("size")
    public Double getSize();

    /**
     * @return the type of the volume 1 thru 6
     */
    @JsonProperty("type")
    public String getType();

    /**
     * @return the mode of the volume RW or RO, read write or read only
     */
    @JsonProperty("mode")
    public String getMode();

    /**
     * @return Number of exported
     * @throws BaseException
     */
    @JsonProperty("numberOfExports")
    public int getNumberOfExports() throws BaseException;

    /**
     * @return if the cell should be a link, this contains the volumeUID to link to otherwise empty
     */
    @JsonProperty("link")
    public String getLink();

    /**
     * @return the actual creation date of the underlying volume
     */
    @JsonProperty("creationDate")
    public LocalizedCalendar getCreationDate();

    /**
     * @return the translated creation date of the underlying volume
     */
    @JsonProperty("localizedCreationDate")
    public String getLocalizedCreationDate();

    /**
     * @return capacity unit(used or not)
     */
    @JsonProperty("capacityUnit")
    public CapacityUnit getCapacityUnit();

    /**
     * Fetch the UID here to save on lookups whenever possible
     * 
     * @return UID of the volume
     */
    @JsonProperty("uid")
    public String getUID();

    /**
     * Fetch the system UID here to save on lookups whenever possible
     * 
     * @return System UID of the details page to display when clicked
     */
    @JsonProperty("systemWWN")
    public String getSystemWWN();

    /**
     * @return int value indicating number of snapshots meaning snapshot-of-a-snapshot-of-a-set( five
     *         layer copy) count not important
     */
    @JsonProperty("numSnapshots")
    public int getNumSnapshots();

    public VolumeV1 getVolume();

    /**
     * @param link
     *            used to set the link if needed!
     */
    public void setLink(String link);

}
