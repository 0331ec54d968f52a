package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeHostDifEnum;
import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.wrappers.vlun.VlunCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.web.model.base.BaseDomainSet;
import com.tpd.inform.data.provisioning.op.TPDVolumeSpaceSet;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Volume Creation wrapper v1 Data structure to gather information for volume creation
 * 
 * 
 */
public interface VolumeCreateV1 extends BaseDomainSet {

    /**
     * Fetch the name of the volume
     * 
     * @return the name of the volume to be created
     */
    @JsonProperty("name")
    public String getName();

    /**
     * Set the name of the volume
     * 
     * @param name
     *            the name of the volume to be created
     */
    @JsonProperty("name")
    public void setName(String name);

    /**
     * Fetch the size of the volume in MB
     * 
     * @return the size of the volume in MB
     */
    @JsonProperty("size")
    public Long getSize();

    /**
     * Set the size of the volume
     * 
     * @param size
     *            the size of the volume
     */
    @JsonProperty("size")
    public void setSize(Long size);

    /**
     * Fetch the user CPG associated with this volume
     * 
     * @return the user CPG
     */
    @JsonIgnore
    public TPDVolumeSpaceSet getUserCpg();

    /**
     * Fetch the copy CPG associated with this volume
     * 
     * @return the copy CPG
     */
    @JsonIgnore
    public TPDVolumeSpaceSet getCopyCpg();

    /**
     * Fetch the user CPG name associated with this volume
     * 
     * @return the user CPG name
     */
    @JsonProperty("userCpgName")
    public String getUserCpgName();

    /**
     * Set the user CPG name
     * 
     * @param userCpgName
     *            the user CPG name
     */
    @JsonProperty("userCpgName")
    public void setUserCpgName(String userCpgName);

    /**
     * Fetch the user CPG allocation warning. This value must be less than the allocation limit and
     * greater than the user size in GB
     * 
     * @return the user CPG allocation warning
     */
    @JsonProperty("userCpgAllocationWarning")
    public long getUserCpgAllocationWarning();

    /**
     * Set the user CPG allocation warning
     * 
     * @param userCpgAllocationWarning
     *            the user CPG allocation warning
     * @throws ConversionException
     *             If the input is not a valid input.
     */
    @JsonProperty("userCpgAllocationWarning")
    public void setUserCpgAllocationWarning(Long userCpgAllocationWarning) throws ConversionException;

    /**
     * Fetch the user CPG allocation limit. This value must be greater than the allocation warning
     * 
     * @return the user CPG allocation limit
     */
    @JsonProperty("userCpgAllocationLimit")
    public long getUserCpgAllocationLimit();

    /**
     * Set the user CPG allocation limit
     * 
     * @param userCpgAllocationLimit
     *            the user CPG allocation limit
     * @throws ConversionException
     *             If the input is not a valid input
     */
    @JsonProperty("userCpgAllocationLimit")
    public void setUserCpgAllocationLimit(Long userCpgAllocationLimit) throws ConversionException;

    /**
     * Fetch the provisioning type that indicates the volumes thinness
     * 
     * @return the provisioning type
     */
    @JsonProperty("provisioningType")
    public ProvisioningType getProvisioningType();

    /**
     * Set the the provisioning type that indicates the volumes thinness
     * 
     * @param provisioningType
     *            the provisioning type
     * @throws BaseException
     *             The provisioning string must correspond to a valid ProvisioningType
     */
    @JsonProperty("provisioningType")
    public void setProvisioningType(String provisioningType) throws BaseException;

    /**
     * Fetch the copy CPG name
     * 
     * @return the copy CPG name
     */
    @JsonProperty("copyCpgName")
    public String getCopyCpgName();

    /**
     * Set the copy CPG name
     * 
     * @param copyCpgName
     *            the copy CPG name
     */
    @JsonProperty("copyCpgName")
    public void setCopyCpgName(String copyCpgName);

    /**
     * Fetch the copy CPG allocation warning. This value must be less than the allocation limit and
     * greater than the user size in GB
     * 
     * @return the copy CPG allocation warning
     */
    @JsonProperty("copyCpgAllocationWarning")
    public long getCopyCpgAllocationWarning();

    /**
     * Set the copy CPG allocation warning
     * 
     * @param copyCpgAllocationWarning
     *            the copy CPG allocation warning
     * @throws ConversionException
     *             If the input is not a valid input.
     */
    @JsonProperty("copyCpgAllocationWarning")
    public void setCopyCpgAllocationWarning(Long copyCpgAllocationWarning) throws ConversionException;

    /**
     * Fetch the copy CPG allocation limit. This value must be greater than the allocation warning
     * 
     * @return the copy CPG allocation limit
     */
    @JsonProperty("copyCpgAllocationLimit")
    public long getCopyCpgAllocationLimit();

    /**
     * Set the copy CPG allocation limit
     * 
     * @param copyCpgAllocationLimit
     *            the copy CPG allocation limit
     * @throws ConversionException
     *             If the input is not a valid input
     */
    @JsonProperty("copyCpgAllocationLimit")
    public void setCopyCpgAllocationLimit(Long copyCpgAllocationLimit) throws ConversionException;

    /**
     * Fetch any user comments that are associated with the creation of the volume.
     * 
     * @return the comments about this volume
     */
    @JsonProperty("comments")
    public String getComment();

    /**
     * Set any user comments that are associated with the creation of the volume
     * 
     * @param comment
     *            user comment to be associated with the volume
     */
    @JsonProperty("comments")
    public void setComment(String comment);

    /**
     * Fetch the current count associated with a count in a set of virtual volumes. This value will
     * be used as part of templating format specifications.
     * 
     * @return the current count of this volume in a set of volumes
     */
    @JsonProperty("count")
    public int getCount();

    /**
     * Associate this volume to a set of volumes
     * 
     * @param count
     *            the current count associated with this volume if it is part of a set of volumes.
     * @throws BaseException
     *             if the count is not valid
     */
    @JsonProperty("count")
    public void setCount(int count) throws BaseException;

    /**
     * Fetch the set name of this volume. A set of volumes will have all the same set name and be
     * templated based on the format specification of the user.
     * 
     * @return the set name of this volume
     */
    @JsonProperty("setName")
    public String getSetName();

    /**
     * Set the name of this set volume that include a template format specifier P1P_(N).
     * 
     * @param setName
     *            the set name of this volume
     */
    @JsonProperty("setName")
    public void setSetName(String setName);

    /**
     * Fetch the id associated with this volume set
     * 
     * @return the id associated with this volume set
     */
    @JsonProperty("id")
    public int getId();

    /**
     * Set the id associated with this volume set
     * 
     * @param id
     *            the id associated with this volume set
     */
    @JsonProperty("id")
    public void setId(int id);

    /**
     * Fetch if stale snapshots are allowed for a specific volume.
     * 
     * @return the stale snapshots allowed flag for a volume
     */
    @JsonProperty("allowStaleSnapshots")
    public Boolean getStaleSnapshot();

    /**
     * Set if one wants to allow stale snapshots
     * 
     * @param staleSnapshot
     *            Flag if stale snapshots are allowed
     */
    @JsonProperty("allowStaleSnapshots")
    public void setStaleSnapshot(Boolean staleSnapshot);

    /**
     * Fetch if a volume is to be exported to a single host
     * 
     * @return true if restricted to one host
     */
    @JsonProperty("restrictExportToOneHost")
    public Boolean getOneHost();

    /**
     * Set if a volume is to be exported to a single host
     * 
     * @param oneHost
     *            true if the volume is to be restricted to one host
     */
    @JsonProperty("restrictExportToOneHost")
    public void setOneHost(Boolean oneHost);

    /**
     * Fetch if the zeroDetection flag is to be used for thin provisioning.
     * 
     * @return a boolean to set the zeroDetect flag on thin volumes
     */
    @JsonProperty("zeroDetect")
    public Boolean getZeroDetect();

    /**
     * Set the zero detection flag. It will only be set on thin provisioned volumes.
     * 
     * @param zeroDetect
     *            a boolean to set the zeroDetect flag on thin provisioned volumes.
     */
    @JsonProperty("zeroDetect")
    public void setZeroDetect(Boolean zeroDetect);

    /**
     * Fetch the retention interval for a volume. The value is in seconds and will be set if it
     * exists. It has a default value of 0 if it is not set. A snapshot can have either a retention
     * policy or an expiration policy, but not both simultaneously.
     * 
     * @return the retention interval for a volume
     */
    @JsonProperty("retentionInterval")
    public long getRetentionInterval();

    /**
     * Set the retention interval for a volume. Only one snapshot policy can be specified per
     * snapshot so one can not have both an expiration and a retention policy.
     * 
     * @param retentionInterval
     *            the retention interval in seconds -- default is 0
     */
    @JsonProperty("retentionInterval")
    public void setRetentionInterval(long retentionInterval);

    /**
     * Fetch the expiration interval for a volume. The value is in seconds and will be set if it
     * exists. It has a default value of 0 if it is not set. A snapshot can have either a retention
     * policy or an expiration policy, but not both.
     * 
     * @return the expiration interval for a volume
     */
    @JsonProperty("expirationInterval")
    public long getExpirationInterval();

    /**
     * Set the expiration interval for a volume. Only one snapshot policy can be specified per
     * snapshot so one can not have both an expiration and a retention policy.
     * 
     * @param expirationInterval
     *            the expiration interval in seconds -- default is 0
     */
    @JsonProperty("expirationInterval")
    public void setExpirationInterval(long expirationInterval);

    /**
     * Sets whether this volume should cancel any expiration settings.
     * 
     * @param cancelExpiration
     *            True if the volume should cancel expiration/retention, false otherwise.
     */
    @JsonProperty("cancelExpiration")
    public void setCancelExpiration(boolean cancelExpiration);

    /**
     * Determines if this volume should cancel any expiration settings.
     * 
     * @return True if the volume should cancel expiration/retention, false otherwise.
     */
    @JsonProperty("cancelExpiration")
    public boolean getCancelExpiration();

    /**
     * Sets the export wrapper used to create a VLUN after creation of the volume.
     * 
     * @param exportWrapper
     *            Wrapper containing information for the VLUN to be created
     */
    @JsonProperty("export")
    public void setExport(VlunCreateWrapperV1 exportWrapper);

    /**
     * Gets the export wrapper used to create a VLUN after creation of the volume.
     * 
     * @return Wrapper containing information for the VLUN to be created
     */
    @JsonProperty("export")
    public VlunCreateWrapperV1 getExport();

    /**
     * Fetch the domain to which this volume is to be associated.
     * 
     * @return the name of the domain
     */
    @JsonProperty("domain")
    public String getDomain();

    /**
     * Set the target domain that the VV is to reside on
     * 
     * @param domain
     *            the name of the domain
     */
    @JsonProperty("domain")
    public void setDomain(String domain);

    /**
     * Fetches the value of the compression policy for this volume.
     * 
     * @return a boolean for the compression policy.
     */
    @JsonProperty("compressionPolicy")
    public Boolean getCompressionPolicy();

    /**
     * Sets the value of the compression policy
     * 
     * @param compressionPolicy
     *            A boolean value describing compression state.
     */
    @JsonProperty("compressionPolicy")
    public void setCompressionPolicy(Boolean compressionPolicy);

    /**
     * Determines if this is a dedupe volume
     * 
     * @return isDedup
     */
    @JsonProperty("isDedup")
    public boolean getIsDedup();

    /**
     * Sets whether this is a dedupe volume
     * 
     * @param isDedup
     *            true for a dedupe volume
     */
    @JsonProperty("isDedup")
    public void setIsDedup(boolean isDedup);

    /**
     * Sets the host DIF policy of the volume
     * 
     * @param hostDif
     *            the host DIF policy
     */
    @JsonProperty("policyHostDif")
    public void setHostDif(VolumeHostDifEnum hostDif);

    /**
     * Fetches the host DIF policy of the volume
     * 
     * @return the host DIF policy
     */
    @JsonProperty("policyHostDif")
    public VolumeHostDifEnum getHostDif();

}
