/*
 * Collects the parameters for creating a volume, filled in by setters and read back by getters.
 * Numeric fields start at -1 and flags start at fixed defaults, so a getter can tell a value that
 * was never set from one that was. getUserCpg and getCopyCpg bundle a CPG name with its warning
 * and limit into a new TPDVolumeSpaceSet on each call. setProvisioningType validates its text and
 * throws a ConversionException for anything it cannot map.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeHostDifEnum;
import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.vlun.VlunCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.web.wrappers.base.BaseDomainSetWrapper;
import com.tpd.inform.data.provisioning.op.TPDVolumeSpaceSet;

/**
 * v1.0 implementation - parameters for creating a volume.
 *
 */
public class VolumeCreateWrapperV1 extends BaseDomainSetWrapper implements VolumeCreateV1 {

    private String name;
    private Long size;
    private String userCpgName;
    /**
     * -1 marks an unset value; the Long setters leave it unchanged when they are given null.
     */
    private long userCpgAllocationWarning = -1;
    private long userCpgAllocationLimit = -1;
    /**
     * UNKNOWN means that setProvisioningType has not succeeded yet.
     */
    private ProvisioningType provisioningType = ProvisioningType.UNKNOWN;
    private String copyCpgName;
    private long copyCpgAllocationWarning = -1;
    private long copyCpgAllocationLimit = -1;
    private String comment;
    /**
     * Defaults to a single volume.
     */
    private int count = 1;
    private String domain;
    private String setName;
    private String  systemWWN;
    /**
     * -1 means no ID was requested.
     */
    private int id = -1;
    /**
     * This and the other Boolean fields without an initializer stay null until set, so a getter
     * can return null to mean unspecified.
     */
    private Boolean staleSnapshot;
    private Boolean oneHost;
    /**
     * Switched by setMode; it starts in create mode.
     */
    private Boolean isCreate = true;
    private Boolean zeroDetect;
    private Boolean cancelExpiration = false;
    /**
     * Both intervals default to -1, meaning not set.
     */
    private long retentionInterval = -1;
    private long expirationInterval = -1;
    /**
     * Optional export settings; null means no export was supplied.
     */
    private VlunCreateWrapperV1 export = null;
    private Boolean compressionPolicy;
    private boolean isDedup = false;
    /**
     * Defaults to the no-host-DIF policy until setHostDif is called.
     */
    private VolumeHostDifEnum hostDif = VolumeHostDifEnum.POLICY_NO_HOSTDIF;

    public VolumeCreateWrapperV1() {
    }

    public void setMode(boolean isCreate) {
        this.isCreate = isCreate;
    }

    @Override
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String getDomain()
    {
        return this.domain;
    }

    @Override
    public void setSystemWWN(String wwn) {
        this.systemWWN = wwn;
    }

    @Override
    public String getSystemWWN() {
        return this.systemWWN;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Long getSize() {
        return size;
    }

    @Override
    public void setSize(Long size) {
        this.size = size;
    }

    @Override
    public TPDVolumeSpaceSet getUserCpg() {
        // Returns null when no user CPG name is set. Otherwise the current warning and limit go
        // with the name, -1 for each that was never set, e.g. name "cpg1" with only a warning of
        // 80 gives ("cpg1", 80, -1).
        return (userCpgName != null) ? new TPDVolumeSpaceSet(userCpgName, userCpgAllocationWarning, userCpgAllocationLimit) : null;
    }

    @Override
    public TPDVolumeSpaceSet getCopyCpg() {
        // Built the same way as getUserCpg, but from the copy-CPG fields.
        return (copyCpgName != null) ? new TPDVolumeSpaceSet(copyCpgName, copyCpgAllocationWarning, copyCpgAllocationLimit) : null;
    }

    @Override
    public String getUserCpgName() {
        return userCpgName;
    }

    @Override
    public void setUserCpgName(String name) {
        this.userCpgName = name;
    }

    @Override
    public long getUserCpgAllocationWarning() {
        return userCpgAllocationWarning;
    }

    @Override
    public void setUserCpgAllocationWarning(Long percent) throws ConversionException {
        // A null argument is ignored, so an earlier value, or -1, is kept.
        if (percent != null)
            this.userCpgAllocationWarning = percent;
    }

    @Override
    public long getUserCpgAllocationLimit() {
        return userCpgAllocationLimit;
    }

    @Override
    public void setUserCpgAllocationLimit(Long percent) throws ConversionException {
        if (percent != null)
            this.userCpgAllocationLimit = percent;
    }

    @Override
    public ProvisioningType getProvisioningType() {
        return provisioningType;
    }

    @Override
    public void setProvisioningType(String typeText) throws BaseException {
        // The field is assigned before the check, so after a failed call it holds UNKNOWN,
        // replacing whatever was there before.
        this.provisioningType = ProvisioningType.getProvisioningType(typeText);
        if (provisioningType.equals(ProvisioningType.UNKNOWN)) {
            // The extended message key carries the rejected text as its only argument.
            throw new ConversionException("Illegal value for provisioningType").setExtendedErrorMessage("Provisioning.0006",new String[] {typeText});
        }
    }

    @Override
    public void setCopyCpgName(String copyCpgName) {
        this.copyCpgName = copyCpgName;
    }

    @Override
    public String getCopyCpgName() {
        return copyCpgName;
    }

    @Override
    public long getCopyCpgAllocationWarning() {
        return copyCpgAllocationWarning;
    }

    @Override
    public void setCopyCpgAllocationWarning(Long percent) throws ConversionException {
        // As with the user-CPG setters, a null argument keeps the current value.
        if (percent != null)
            this.copyCpgAllocationWarning = percent;
    }

    @Override
    public long getCopyCpgAllocationLimit() {
        return copyCpgAllocationLimit;
    }

    @Override
    public void setCopyCpgAllocationLimit(Long percent) throws ConversionException {
        if (percent != null)
            this.copyCpgAllocationLimit = percent;
    }

    @Override
    public String getComment() {
        return this.comment;
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public void setCount(int count) throws BaseException {
        // Stored exactly as given, with no range check here.
        this.count = count;
    }

    @Override
    public String getSetName() {
        return setName;
    }

    @Override
    public void setSetName(String setName) {
        this.setName = setName;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public void setId( int id ) {
        this.id = id;
    }

    @Override
    public Boolean getStaleSnapshot() {
        return this.staleSnapshot;
    }

    @Override
    public void setStaleSnapshot( Boolean staleSnapshot ) {
        this.staleSnapshot = staleSnapshot;
    }

    @Override
    public Boolean getOneHost() {
        return this.oneHost;
    }

    @Override
    public void setOneHost( Boolean oneHost ) {
        this.oneHost = oneHost;
    }

    @Override
    public Boolean getZeroDetect() {
        return this.zeroDetect;
    }

    @Override
    public void setZeroDetect(Boolean zeroDetect) {
        this.zeroDetect = zeroDetect;
    }


    @Override
    public long getRetentionInterval() {
        return this.retentionInterval;
    }

    @Override
    public void setRetentionInterval(long retentionInterval) {
        this.retentionInterval = retentionInterval;
    }

    @Override
    public long getExpirationInterval() {
        return this.expirationInterval;
    }

    @Override
    public void setExpirationInterval(long expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    @Override
    public void setCancelExpiration(boolean cancel) {
        // Starts false, and the getter unboxes it to a primitive boolean.
        this.cancelExpiration = cancel;
    }

    @Override
    public boolean getCancelExpiration() {
        return this.cancelExpiration;
    }

    @Override
    public void setExport(VlunCreateWrapperV1 export)
    {
        this.export = export;
    }

    @Override
    public VlunCreateWrapperV1 getExport()
    {
        return this.export;
    }

    @Override
    public Boolean getCompressionPolicy()
    {
        return this.compressionPolicy;
    }

    @Override
    public void setCompressionPolicy(Boolean compressionPolicy)
    {
        this.compressionPolicy = compressionPolicy;
    }

    @Override
    public boolean getIsDedup() {
        return this.isDedup;
    }

    @Override
    public void setIsDedup(boolean isDedup) {
       this.isDedup = isDedup;
    }

    @Override
    public void setHostDif(VolumeHostDifEnum hostDif)
    {
        this.hostDif = hostDif;
    }

    @Override
    public VolumeHostDifEnum getHostDif()
    {
        return this.hostDif;
    }
}
