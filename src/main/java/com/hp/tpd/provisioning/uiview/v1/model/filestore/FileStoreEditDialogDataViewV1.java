/*
 * Supplies the edit file store dialog with the store's current data, inherited from FileStoreV1,
 * plus what the form needs: owning systems and virtual file server, quota limits, antivirus and
 * archive policies, security mode choices and the oplock flag. Capacity and file limits are
 * BigDecimal, so they carry exact decimal values.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestore;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyOverrideV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.filestore.FileStoreV1;
import com.hp.tpd.provisioning.web.v1.model.worm.ArchivePolicyV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;

import java.math.BigDecimal;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Container type to support data for file store edit dialog.
 */
public interface FileStoreEditDialogDataViewV1 extends FileStoreV1, CapacityUnitV1 {
	@JsonProperty("system")
	List<FileservicesSystemV1> getSystem();

	@JsonProperty("virtualFileServerUID")
	String getVirtualFileServerUID();

	/**
	 * Both MiB-suffixed limits and unsuffixed capacity limits are exposed as separate JSON keys;
	 * one pair cannot be derived from the other here.
	 */
	@JsonProperty("softLimitCapacityMiB")
	BigDecimal getSoftLimitCapacityMiB();

	@JsonProperty("hardLimitCapacityMiB")
	BigDecimal getHardLimitCapacityMiB();

	@JsonProperty("softCapacityLimit")
	BigDecimal getSoftCapacityLimit();

	@JsonProperty("hardCapacityLimit")
	BigDecimal getHardCapacityLimit();

	@JsonProperty("softLimitFiles")
	BigDecimal getSoftLimitFiles();

	@JsonProperty("hardLimitFiles")
	BigDecimal getHardLimitFiles();

	@JsonProperty("vfsTotalCapacity")
	BigDecimal getVfsTotalCapacity();

	@JsonProperty("antivirusPolicy")
	AntivirusPolicyOverrideV1 getAntivirusPolicy();

	@JsonProperty("scanSettings")
	List<KeyValueV1> getScanSettings();

	@JsonProperty("avPolicies")
	List<KeyValueV1> getAVPolicies();

    @JsonProperty("secmode")
    String getSecmode();

    @JsonProperty("secOpErrorSuppression")
    boolean getSecOpErrorSuppression();

    @JsonProperty("secmodeList")
    List<KeyValueV1> getSecmodeList();

    /**
     * Jackson detects "is" getters by default only for primitive boolean, so this annotation is
     * what puts a Boolean getter into the JSON. Being boxed, it may also be null, unlike
     * secOpErrorSuppression.
     */
    @JsonProperty("isEnableOplock")
    Boolean isEnableOplock();

	@JsonProperty("archivePolicy")
	ArchivePolicyV1 getArchivePolicy();

}
