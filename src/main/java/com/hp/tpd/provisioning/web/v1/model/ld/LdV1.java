/*
 * Describes the JSON view of one logical disk as read-only getters, adding keys such as RAID, node
 * ownership, sizes, state flags, allocation settings and creation time to those inherited from
 * ProvisioningV1. Every value is a wrapper type, so the types allow null for anything an
 * implementation leaves unset.
 */
package com.hp.tpd.provisioning.web.v1.model.ld;

import com.hp.tpd.provisioning.web.v1.model.base.LdAllocationV1;
import com.hp.tpd.provisioning.web.v1.model.base.ProvisioningV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.model.base.XlatGet;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings ("all")
public interface LdV1 extends ProvisioningV1 {

    @JsonProperty ("raid")
    String getRaid();

    @JsonProperty ("deviceType")
    String getDeviceType();

    @JsonProperty ("deviceSpeed")
    DeviceSpeedGet getDeviceSpeed();

    @JsonProperty ("ownerNode")
    Long getOwnerNode();

    @JsonProperty ("backupNode")
    Long getBackupNode();

    @JsonProperty ("backupNode2")
    Long getBackupNode2();

    @JsonProperty ("backupNode3")
    Long getBackupNode3();

    @JsonProperty ("tocOwnerNode")
    Long getTocOwnerNode();

    // This and the next two accessors have no get prefix, so only their annotations tie them to
    // JSON keys; without the annotation, bean-style detection would skip them.
    @JsonProperty ("tocBackupNode")
    Long tocBackupNode();

    @JsonProperty ("tocBackupNode2")
    Long tocBackupNode2();

    @JsonProperty ("tocBackupNode3")
    Long tocBackupNode3();

    @JsonProperty ("size")
    Long getSize();

    @JsonProperty ("usedSize")
    Long getUsedSize();

    @JsonProperty ("rawSize")
    Long getRawSize();

    @JsonProperty ("usedRawSize")
    Long getUsedRawSize();

    // An is-prefixed method returning the Boolean wrapper rather than boolean is not auto-detected
    // as a getter by Jackson, so this annotation and those on the other is-methods are what put
    // the values in the JSON.
    @JsonProperty ("logging")
    Boolean isLogging();

    @JsonProperty ("writeThru")
    Boolean isWriteThru();

    @JsonProperty ("preserved")
    Boolean isPreserved();

    @JsonProperty ("preservedMeta")
    Boolean isPreservedMeta();

    @JsonProperty ("refCount")
    Integer getRefCount();

    @JsonProperty ("minAvailability")
    XlatGet getMinAvailability();

    @JsonProperty ("cpgID")
    Long getCpgID();

    @JsonProperty ("settings")
    LdAllocationV1 getSettings();

    @JsonProperty ("createTime")
    LocalizedCalendar getCreateTime();

    @JsonProperty ("totalNodes")
    Integer getTotalNodes();

    @JsonProperty ("mappedToVolume")
    Boolean isMappedToVolume();

    @JsonProperty ("pattern")
    String getPattern();

    @JsonProperty ("system")
    Boolean getSystem();

    @JsonProperty ("snapBlocks")
    Long getSnapBlocks();

    @JsonProperty ("thinBlocks")
    Long getThinBlocks();

}
