package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.json.JsonPair;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Volume specific subclass of <code>ExportViewV1</code>.
 */
public interface VolumeExportViewV1 extends ExportViewV1 {

    /**
     * Each getter and setter pair shares one annotation name, so reads and writes use the same
     * JSON field. Renaming only one side would split it into two fields.
     */
    @JsonProperty("hostName")
    String getHostName();

    @JsonProperty("hostName")
    void setHostName(String hostName);

    @JsonProperty("volumeName")
    String getVolumeName();

    @JsonProperty("volumeName")
    void setVolumeName(String volumeName);

    /**  Unique ID of the exported volume. */
    @JsonProperty("volumeUID")
    String getVolumeUID();

    /**  Unique ID of the exported volume. */
    @JsonProperty("volumeUID")
    void setVolumeUID(String volumeUID);

    @JsonProperty("hostSetName")
    String getHostSetName();

    @JsonProperty("hostSetName")
    void setHostSetName(String hostSetName);

    /**
     * These counts are Integer and can be null. The port and path counts further down are
     * primitive ints and cannot be null.
     */
    @JsonProperty("hostSetMemberCount")
    Integer getHostSetMemberCount();

    @JsonProperty("hostSetMemberCount")
    void setHostSetMemberCount(Integer hostSetMemberCount);

    @JsonProperty("volumesExportedCount")
    Integer getVolumesExportedCount();

    /**
     * The parameter is named volumesCount but maps to volumesExportedCount.
     */
    @JsonProperty("volumesExportedCount")
    void setVolumesExportedCount(Integer volumesCount);

    /**
     * This is a Double, so it can be null.
     */
    @JsonProperty("volumesExportedSize")
    Double getVolumesExportedSize();

    @JsonProperty("volumesExportedSize")
    void setVolumesExportedSize(Double volumesExportedSize);

    @JsonProperty("hostOS")
    String getHostOS();

    @JsonProperty("hostOS")
    void setHostOS(String hostOS);

    /** # ports on the host. */
    @JsonProperty("hostPortsCount")
    int getHostPortsCount();

    /** # ports on the host. */
    @JsonProperty("hostPortsCount")
    void setHostPortsCount(int hostPortsCount);

    /** # ports on the host that are offline. */
    @JsonProperty("inactivePortsCount")
    int getInactivePortsCount();

    /** # ports on the host that are offline. */
    @JsonProperty("inactivePortsCount")
    void setInactivePortsCount(int inactivePortsCount);

    /** ports on the storage system. */
    @JsonProperty("systemPortsCount")
    int getSystemPortsCount();

    /** ports on the storage system. */
    @JsonProperty("systemPortsCount")
    void setSystemPortsCount(int systemPortsCount);

    /** # active paths (host port -> volume), should be the multiplication of hostPortsCount and systemPortsCount. */
    @JsonProperty("availablePathsCount")
    int getAvailablePathsCount();

    /** # active paths (host port -> volume), should be the multiplication of hostPortsCount and systemPortsCount. */
    @JsonProperty("availablePathsCount")
    void setAvailablePathsCount(int availablePathsCount);

    /** # available AND healthy paths. */
    @JsonProperty("healthyPathsCount")
    int getHealthyPathsCount();

    /** # available AND healthy paths. */
    @JsonProperty("healthyPathsCount")
    void setHealthyPathsCount(int healthyPathsCount);

    /** mpio type or null (null for hosts without mpio). */
    @JsonProperty("multiPathType")
    String getMultiPathType();

    /** mpio type or null (null for hosts without mpio). */
    @JsonProperty("multiPathType")
    void setMultiPathType(String multiPathType);

    /** null (null for hosts without mpio). */
    @JsonProperty("failedPathPolicy")
    String getFailedPathPolicy();

    /** null (null for hosts without mpio). */
    @JsonProperty("failedPathPolicy")
    void setFailedPathPolicy(String failedPathPolicy);

    /**
     * This is a primitive int, so it is always sent and cannot be null.
     */
    @JsonProperty("monitorInterval")
    int getMonitorInterval();

    @JsonProperty("monitorInterval")
    void setMonitorInterval(int monitorInterval);

    @JsonProperty("hostDeviceName")
    String getHostDeviceName();

    @JsonProperty("hostDeviceName")
    void setHostDeviceName(String hostDeviceName);

    /**
     * This has no setter in this interface. Only exportType has a setter.
     */
    @JsonProperty("exportTypeLocalized")
    String getExportTypeLocalized();

    @JsonProperty("exportType")
    ExportType getExportType();

    @JsonProperty("exportType")
    void setExportType(ExportType exportType);

    @JsonProperty("portNamesAndUIDs")
    List<JsonPair<String, String>> getPortNamesAndUIDs();

    /**
     * This has no annotation and is not a setter, so Jackson does not fill portNamesAndUIDs
     * through it. Entries are added one at a time.
     */
    void addPortNameAndUID(JsonPair<String, String> portNameAndUID);

    @JsonProperty("hostSetNamesAndUIDs")
    List<JsonPair<String, String>> getHostSetNamesAndUIDs();

    /**
     * It takes two arguments, so Jackson does not treat it as the setter for the
     * hostSetNamesAndUIDs list.
     */
    void setHostSetNamesAndUIDs(String hostSetName, String hostSetUID);

    /* This indicates if an export is active or not. */
    @JsonProperty("isActive")
    boolean isExportActive();

    /**
     * It has no annotation, and its name does not match the getter's isActive key, so it is not
     * bound to that JSON field.
     */
    void setIsExportActive(boolean active);

    @JsonProperty("volumeSet")
    String getVolumeSet();

    @JsonProperty("volumeSet")
    void setVolumeSet(String volumeSet);

    @JsonProperty("volumeSetUID")
    String getVolumeSetUID();

    @JsonProperty("volumeSetUID")
    void setVolumeSetUID(String volumeSetUID);

    @JsonProperty("exportSourceType")
    ExportSourceType getExportSourceType();

    /**
     * Like exportTypeLocalized, this has a getter but no setter.
     */
    @JsonProperty("exportSourceTypeLocalized")
    String getExportSourceTypeLocalized();

    @JsonProperty("exportSourceType")
    void setExportSourceType(ExportSourceType exportSourceType);

    /**
     * These fields are getter-only in this interface.
     */
    @JsonProperty("mountPoint")
    String getMountPoint();

    @JsonProperty("volumeGroup")
    String getVolumeGroup();

    @JsonProperty("usedCapacity")
    Long getUsedCapacity();

    @JsonProperty("volumeWwns")
    String getVolumeWwns();

    @JsonProperty("vlunUid")
    String getVlunUid();
}
