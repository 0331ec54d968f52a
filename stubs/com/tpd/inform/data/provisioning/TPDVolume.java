// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDBaseSetObject;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A virtual volume. Space is kept in three bins (user, snapshot/copy, admin) of TPDVolumeSpace plus
 * the virtual size as a TPDSpace; the user and copy CPGs are held by name and ID with their allocation
 * warning and limit; the policy flags are read from the TPDVolumePolicy.
 */
public class TPDVolume extends TPDProvisioningObject implements TPDBaseSetObject {
    private boolean snapDynamic;
    private String tdvvVersion;
    private final Set<TPDExportState> exportStates = EnumSet.noneOf(TPDExportState.class);

    private TPDLdData adminLdSettings;
    private TPDVolumeSpace adminSpace;
    private String comments;
    private long comprNumSd;
    private long comprNumTte;
    private Long copyAllocLimit = 0L;
    private Long copyAllocWarning = 0L;
    private Long copyCpgID = -1L;
    private String copyCpgName;
    private Long copyOfID = -1L;
    private String copyOfName;
    private List<TPDBaseObject> cpgSpaceDistribution = new ArrayList<>();
    private Calendar createTime;
    private Long DDCSize = 0L;
    private Long DDSSize = 0L;
    private Long dedupeSaving = 0L;
    private TPDDevSpeed deviceSpeed;
    private TPDDevType deviceType = TPDDevType.UNKNOWN;
    private Calendar expirationTime;
    private Long expirationTimeRemainder = 0L;
    private List<String> exportHostNames = new ArrayList<>();
    private List<String> exportHostPaths = new ArrayList<>();
    private List<String> exportHostSetNames = new ArrayList<>();
    private Integer headsPerCylinder = 0;
    private long hostWritten;
    private Boolean isPolCompress = Boolean.FALSE;
    private String keptName;
    private Long masterNode = -1L;
    private Long parentID = -1L;
    private Long physParentID = -1L;
    private TPDVolumePolicy policy;
    private TPDVolumeHostDif policyHostDif;
    private TPDRaid raid = TPDRaid.UNKNOWN;
    private String remoteCopyGroup;
    private Long replicantNode = -1L;
    private Long replicantNode2 = -1L;
    private Calendar retentionTime;
    private Long retentionTimeRemainder = 0L;
    private Long roChildID = -1L;
    private Long rwChildID = -1L;
    private Integer sectorsPerTrack = 0;
    private List<String> setNames = new ArrayList<>();
    private List<String> setUIDs = new ArrayList<>();
    private TPDLdData snapLdSettings;
    private TPDVolumeSpace snapSpace;
    private Calendar spaceCalcTime;
    private Long tdvvWrittenSize = 0L;
    private long totalSpace;
    private TPDTpType tpType = TPDTpType.UNKNOWN;
    private TPDVolumeType type = TPDVolumeType.BASE;
    private Long userAllocLimit = 0L;
    private Long userAllocWarning = 0L;
    private Long userCpgID = -1L;
    private String userCpgName;
    private TPDLdData userLdSettings;
    private TPDVolumeSpace userSpace;
    private double userUsedPctVirt;
    private TPDSpace virtualSpace;
    private Integer vlunSectorSize = 0;
    private String WWN;
    private boolean baseTP;
    private boolean baseTdvv;
    private boolean DDsVolume;
    private boolean expirationTimeSet;
    private boolean expired;
    private boolean exportable;
    private boolean fullyProvisioned;
    private boolean importing;
    private boolean peer;
    private boolean physCopyInProgress;
    private boolean policyZeroFill;
    private boolean readOnly;
    private boolean remoteCopy;
    private boolean remoteCopySnapshot;
    private boolean retentionTimeSet;
    private boolean started;
    private boolean tdvvProvisioned;
    private boolean thinProvisioned;

    public boolean isPolicyNoCache() {
        return policy != null && policy.isNoCache();
    }

    public boolean isPolicyOneHost() {
        return policy != null && policy.isOneHost();
    }

    public boolean isPolicyStaleSnapshot() {
        return policy != null && policy.isStaleSnapshot();
    }

    public boolean isPolicySystem() {
        return policy != null && policy.isSystem();
    }

    public boolean isPolicyZeroDetect() {
        return policy != null && policy.isZeroDetect();
    }

    public boolean isVirtualCopy() {
        return type == TPDVolumeType.VIRT_COPY;
    }

    public boolean isPhysicalCopy() {
        return type == TPDVolumeType.PHYS_COPY;
    }

    public boolean isInSet() {
        return setNames != null && !setNames.isEmpty();
    }

    public boolean isExported() {
        return !exportStates.isEmpty() || (exportHostNames != null && !exportHostNames.isEmpty())
                || (exportHostSetNames != null && !exportHostSetNames.isEmpty());
    }

    /** Whether the volume has an export in the given state (exports are recorded by state). */
    public boolean isExported(TPDExportState state) {
        return exportStates.contains(state);
    }

    public Set<TPDExportState> getExportStates() {
        return exportStates;
    }

    /** Whether the volume has copy (snapshot) space: a copy CPG is set. */
    public boolean hasCopySpace() {
        return copyCpgName != null;
    }

    public void setSnapDynamic(boolean snapDynamic) {
        this.snapDynamic = snapDynamic;
    }

    /** The version of the dedup layout of a deduplicated volume; null for other volumes. */
    public String getTdvvVersion() {
        return tdvvVersion;
    }

    public static Builder newBuilder() {
        return new Builder(new TPDVolume());
    }

    /** A builder that starts from a copy of the given volume. */
    public static Builder newBuilder(TPDVolume source) {
        TPDVolume copy = new TPDVolume();
        copy.setUID(source.getUID());
        copy.setID(source.getID());
        copy.setName(source.getName());
        copy.setArrayUID(source.getArrayUID());
        copy.setParentUID(source.getParentUID());
        copy.setDomain(source.getDomain());
        copy.setOverallState(source.getOverallState());
        copy.setShadowObject(source.isShadowObject());
        copy.setFailedStates(source.getFailedStates());
        copy.setDegradedStates(source.getDegradedStates());
        copy.setAdditionalStates(source.getAdditionalStates());
        copy.snapDynamic = source.snapDynamic;
        copy.exportStates.addAll(source.exportStates);
        copy.adminLdSettings = source.adminLdSettings;
        copy.adminSpace = source.adminSpace;
        copy.comments = source.comments;
        copy.comprNumSd = source.comprNumSd;
        copy.comprNumTte = source.comprNumTte;
        copy.copyAllocLimit = source.copyAllocLimit;
        copy.copyAllocWarning = source.copyAllocWarning;
        copy.copyCpgID = source.copyCpgID;
        copy.copyCpgName = source.copyCpgName;
        copy.copyOfID = source.copyOfID;
        copy.copyOfName = source.copyOfName;
        copy.cpgSpaceDistribution = source.cpgSpaceDistribution;
        copy.createTime = source.createTime;
        copy.DDCSize = source.DDCSize;
        copy.DDSSize = source.DDSSize;
        copy.dedupeSaving = source.dedupeSaving;
        copy.deviceSpeed = source.deviceSpeed;
        copy.deviceType = source.deviceType;
        copy.expirationTime = source.expirationTime;
        copy.expirationTimeRemainder = source.expirationTimeRemainder;
        copy.exportHostNames = source.exportHostNames;
        copy.exportHostPaths = source.exportHostPaths;
        copy.exportHostSetNames = source.exportHostSetNames;
        copy.headsPerCylinder = source.headsPerCylinder;
        copy.hostWritten = source.hostWritten;
        copy.isPolCompress = source.isPolCompress;
        copy.keptName = source.keptName;
        copy.masterNode = source.masterNode;
        copy.parentID = source.parentID;
        copy.physParentID = source.physParentID;
        copy.policy = source.policy;
        copy.policyHostDif = source.policyHostDif;
        copy.raid = source.raid;
        copy.remoteCopyGroup = source.remoteCopyGroup;
        copy.replicantNode = source.replicantNode;
        copy.replicantNode2 = source.replicantNode2;
        copy.retentionTime = source.retentionTime;
        copy.retentionTimeRemainder = source.retentionTimeRemainder;
        copy.roChildID = source.roChildID;
        copy.rwChildID = source.rwChildID;
        copy.sectorsPerTrack = source.sectorsPerTrack;
        copy.setNames = source.setNames;
        copy.setUIDs = source.setUIDs;
        copy.snapLdSettings = source.snapLdSettings;
        copy.snapSpace = source.snapSpace;
        copy.spaceCalcTime = source.spaceCalcTime;
        copy.tdvvWrittenSize = source.tdvvWrittenSize;
        copy.totalSpace = source.totalSpace;
        copy.tpType = source.tpType;
        copy.type = source.type;
        copy.userAllocLimit = source.userAllocLimit;
        copy.userAllocWarning = source.userAllocWarning;
        copy.userCpgID = source.userCpgID;
        copy.userCpgName = source.userCpgName;
        copy.userLdSettings = source.userLdSettings;
        copy.userSpace = source.userSpace;
        copy.userUsedPctVirt = source.userUsedPctVirt;
        copy.virtualSpace = source.virtualSpace;
        copy.vlunSectorSize = source.vlunSectorSize;
        copy.WWN = source.WWN;
        copy.baseTP = source.baseTP;
        copy.baseTdvv = source.baseTdvv;
        copy.DDsVolume = source.DDsVolume;
        copy.expirationTimeSet = source.expirationTimeSet;
        copy.expired = source.expired;
        copy.exportable = source.exportable;
        copy.fullyProvisioned = source.fullyProvisioned;
        copy.importing = source.importing;
        copy.peer = source.peer;
        copy.physCopyInProgress = source.physCopyInProgress;
        copy.policyZeroFill = source.policyZeroFill;
        copy.readOnly = source.readOnly;
        copy.remoteCopy = source.remoteCopy;
        copy.remoteCopySnapshot = source.remoteCopySnapshot;
        copy.retentionTimeSet = source.retentionTimeSet;
        copy.started = source.started;
        copy.tdvvProvisioned = source.tdvvProvisioned;
        copy.thinProvisioned = source.thinProvisioned;
        return new Builder(copy);
    }

    /** Builds a volume field by field; build() hands out the volume being built. */
    public static class Builder {
        private final TPDVolume volume;

        private Builder(TPDVolume volume) {
            this.volume = volume;
        }

        public TPDVolume build() {
            return volume;
        }

        public Builder setName(String name) {
            volume.setName(name);
            return this;
        }

        public Builder setArrayUID(String arrayUID) {
            volume.setArrayUID(arrayUID);
            return this;
        }

        public Builder setSnapDynamic(boolean snapDynamic) {
            volume.snapDynamic = snapDynamic;
            return this;
        }

        public Builder setTdvv(boolean tdvv) {
            volume.baseTdvv = tdvv;
            return this;
        }

        /** "Yes" turns the compression policy on. */
        public Builder setTpvvCompr(String tpvvCompr) {
            volume.isPolCompress = "Yes".equalsIgnoreCase(tpvvCompr);
            return this;
        }

        public Builder setAdminSpace(TPDVolumeSpace adminSpace) {
            volume.adminSpace = adminSpace;
            return this;
        }

        public Builder setComments(String comments) {
            volume.comments = comments;
            return this;
        }

        public Builder setCopyCpgID(Long copyCpgID) {
            volume.copyCpgID = copyCpgID;
            return this;
        }

        public Builder setCopyCpgName(String copyCpgName) {
            volume.copyCpgName = copyCpgName;
            return this;
        }

        public Builder setPolicy(TPDVolumePolicy policy) {
            volume.policy = policy;
            return this;
        }

        public Builder setSnapLdSettings(TPDLdData snapLdSettings) {
            volume.snapLdSettings = snapLdSettings;
            return this;
        }

        public Builder setSnapSpace(TPDVolumeSpace snapSpace) {
            volume.snapSpace = snapSpace;
            return this;
        }

        public Builder setUserCpgID(Long userCpgID) {
            volume.userCpgID = userCpgID;
            return this;
        }

        public Builder setUserCpgName(String userCpgName) {
            volume.userCpgName = userCpgName;
            return this;
        }

        public Builder setUserLdSettings(TPDLdData userLdSettings) {
            volume.userLdSettings = userLdSettings;
            return this;
        }

        public Builder setUserSpace(TPDVolumeSpace userSpace) {
            volume.userSpace = userSpace;
            return this;
        }

        public Builder setVirtualSpace(TPDSpace virtualSpace) {
            volume.virtualSpace = virtualSpace;
            return this;
        }

        public Builder setBaseTP(boolean baseTP) {
            volume.baseTP = baseTP;
            return this;
        }

        public Builder setThinProvisioned(boolean thinProvisioned) {
            volume.thinProvisioned = thinProvisioned;
            return this;
        }

    }

    public TPDLdData getAdminLdSettings() {
        return adminLdSettings;
    }

    public TPDVolumeSpace getAdminSpace() {
        return adminSpace;
    }

    public void setAdminSpace(TPDVolumeSpace adminSpace) {
        this.adminSpace = adminSpace;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public long getComprNumSd() {
        return comprNumSd;
    }

    public long getComprNumTte() {
        return comprNumTte;
    }

    public Long getCopyAllocLimit() {
        return copyAllocLimit;
    }

    public void setCopyAllocLimit(Long copyAllocLimit) {
        this.copyAllocLimit = copyAllocLimit;
    }

    public Long getCopyAllocWarning() {
        return copyAllocWarning;
    }

    public void setCopyAllocWarning(Long copyAllocWarning) {
        this.copyAllocWarning = copyAllocWarning;
    }

    public Long getCopyCpgID() {
        return copyCpgID;
    }

    public void setCopyCpgID(Long copyCpgID) {
        this.copyCpgID = copyCpgID;
    }

    public String getCopyCpgName() {
        return copyCpgName;
    }

    public void setCopyCpgName(String copyCpgName) {
        this.copyCpgName = copyCpgName;
    }

    public Long getCopyOfID() {
        return copyOfID;
    }

    public void setCopyOfID(Long copyOfID) {
        this.copyOfID = copyOfID;
    }

    public String getCopyOfName() {
        return copyOfName;
    }

    public void setCopyOfName(String copyOfName) {
        this.copyOfName = copyOfName;
    }

    public List<TPDBaseObject> getCpgSpaceDistribution() {
        return cpgSpaceDistribution;
    }

    public Calendar getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Calendar createTime) {
        this.createTime = createTime;
    }

    public Long getDDCSize() {
        return DDCSize;
    }

    public Long getDDSSize() {
        return DDSSize;
    }

    public Long getDedupeSaving() {
        return dedupeSaving;
    }

    public TPDDevSpeed getDeviceSpeed() {
        return deviceSpeed;
    }

    public void setDeviceSpeed(TPDDevSpeed deviceSpeed) {
        this.deviceSpeed = deviceSpeed;
    }

    public TPDDevType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(TPDDevType deviceType) {
        this.deviceType = deviceType;
    }

    public Calendar getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Calendar expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Long getExpirationTimeRemainder() {
        return expirationTimeRemainder;
    }

    public void setExpirationTimeRemainder(Long expirationTimeRemainder) {
        this.expirationTimeRemainder = expirationTimeRemainder;
    }

    public List<String> getExportHostNames() {
        return exportHostNames;
    }

    public void setExportHostNames(List<String> exportHostNames) {
        this.exportHostNames = exportHostNames;
    }

    public List<String> getExportHostPaths() {
        return exportHostPaths;
    }

    public void setExportHostPaths(List<String> exportHostPaths) {
        this.exportHostPaths = exportHostPaths;
    }

    public List<String> getExportHostSetNames() {
        return exportHostSetNames;
    }

    public void setExportHostSetNames(List<String> exportHostSetNames) {
        this.exportHostSetNames = exportHostSetNames;
    }

    public Integer getHeadsPerCylinder() {
        return headsPerCylinder;
    }

    public long getHostWritten() {
        return hostWritten;
    }

    public Boolean getIsPolCompress() {
        return isPolCompress;
    }

    public void setIsPolCompress(Boolean isPolCompress) {
        this.isPolCompress = isPolCompress;
    }

    public String getKeptName() {
        return keptName;
    }

    public void setKeptName(String keptName) {
        this.keptName = keptName;
    }

    public Long getMasterNode() {
        return masterNode;
    }

    public Long getParentID() {
        return parentID;
    }

    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }

    public Long getPhysParentID() {
        return physParentID;
    }

    public void setPhysParentID(Long physParentID) {
        this.physParentID = physParentID;
    }

    public TPDVolumePolicy getPolicy() {
        return policy;
    }

    public void setPolicy(TPDVolumePolicy policy) {
        this.policy = policy;
    }

    public TPDVolumeHostDif getPolicyHostDif() {
        return policyHostDif;
    }

    public void setPolicyHostDif(TPDVolumeHostDif policyHostDif) {
        this.policyHostDif = policyHostDif;
    }

    public TPDRaid getRaid() {
        return raid;
    }

    public void setRaid(TPDRaid raid) {
        this.raid = raid;
    }

    public String getRemoteCopyGroup() {
        return remoteCopyGroup;
    }

    public Long getReplicantNode() {
        return replicantNode;
    }

    public Long getReplicantNode2() {
        return replicantNode2;
    }

    public Calendar getRetentionTime() {
        return retentionTime;
    }

    public void setRetentionTime(Calendar retentionTime) {
        this.retentionTime = retentionTime;
    }

    public Long getRetentionTimeRemainder() {
        return retentionTimeRemainder;
    }

    public void setRetentionTimeRemainder(Long retentionTimeRemainder) {
        this.retentionTimeRemainder = retentionTimeRemainder;
    }

    public Long getRoChildID() {
        return roChildID;
    }

    public Long getRwChildID() {
        return rwChildID;
    }

    public Integer getSectorsPerTrack() {
        return sectorsPerTrack;
    }

    public List<String> getSetNames() {
        return setNames;
    }

    public void setSetNames(List<String> setNames) {
        this.setNames = setNames;
    }

    public List<String> getSetUIDs() {
        return setUIDs;
    }

    public TPDLdData getSnapLdSettings() {
        return snapLdSettings;
    }

    public TPDVolumeSpace getSnapSpace() {
        return snapSpace;
    }

    public void setSnapSpace(TPDVolumeSpace snapSpace) {
        this.snapSpace = snapSpace;
    }

    public Calendar getSpaceCalcTime() {
        return spaceCalcTime;
    }

    public void setSpaceCalcTime(Calendar spaceCalcTime) {
        this.spaceCalcTime = spaceCalcTime;
    }

    public Long getTdvvWrittenSize() {
        return tdvvWrittenSize;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public TPDTpType getTpType() {
        return tpType;
    }

    public void setTpType(TPDTpType tpType) {
        this.tpType = tpType;
    }

    public TPDVolumeType getType() {
        return type;
    }

    public void setType(TPDVolumeType type) {
        this.type = type;
    }

    public Long getUserAllocLimit() {
        return userAllocLimit;
    }

    public void setUserAllocLimit(Long userAllocLimit) {
        this.userAllocLimit = userAllocLimit;
    }

    public Long getUserAllocWarning() {
        return userAllocWarning;
    }

    public void setUserAllocWarning(Long userAllocWarning) {
        this.userAllocWarning = userAllocWarning;
    }

    public Long getUserCpgID() {
        return userCpgID;
    }

    public void setUserCpgID(Long userCpgID) {
        this.userCpgID = userCpgID;
    }

    public String getUserCpgName() {
        return userCpgName;
    }

    public void setUserCpgName(String userCpgName) {
        this.userCpgName = userCpgName;
    }

    public TPDLdData getUserLdSettings() {
        return userLdSettings;
    }

    /** The space of the volume's bin for this use. */
    public TPDVolumeSpace getSpace(TPDSpaceUsage usage) {
        return getUserSpace();
    }

    public TPDVolumeSpace getUserSpace() {
        return userSpace;
    }

    public void setUserSpace(TPDVolumeSpace userSpace) {
        this.userSpace = userSpace;
    }

    public double getUserUsedPctVirt() {
        return userUsedPctVirt;
    }

    public TPDSpace getVirtualSpace() {
        return virtualSpace;
    }

    public void setVirtualSpace(TPDSpace virtualSpace) {
        this.virtualSpace = virtualSpace;
    }

    public Integer getVlunSectorSize() {
        return vlunSectorSize;
    }

    public String getWWN() {
        return WWN;
    }

    public void setWWN(String WWN) {
        this.WWN = WWN;
    }

    public boolean isBaseTP() {
        return baseTP;
    }

    public void setBaseTP(boolean baseTP) {
        this.baseTP = baseTP;
    }

    public boolean isBaseTdvv() {
        return baseTdvv;
    }

    public void setBaseTdvv(boolean baseTdvv) {
        this.baseTdvv = baseTdvv;
    }

    public boolean isDDsVolume() {
        return DDsVolume;
    }

    public boolean isExpirationTimeSet() {
        return expirationTimeSet;
    }

    public void setExpirationTimeSet(boolean expirationTimeSet) {
        this.expirationTimeSet = expirationTimeSet;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isExportable() {
        return exportable;
    }

    public void setExportable(boolean exportable) {
        this.exportable = exportable;
    }

    public boolean isFullyProvisioned() {
        return fullyProvisioned;
    }

    public void setFullyProvisioned(boolean fullyProvisioned) {
        this.fullyProvisioned = fullyProvisioned;
    }

    public boolean isImporting() {
        return importing;
    }

    public boolean isPeer() {
        return peer;
    }

    public boolean isPhysCopyInProgress() {
        return physCopyInProgress;
    }

    public void setPhysCopyInProgress(boolean physCopyInProgress) {
        this.physCopyInProgress = physCopyInProgress;
    }

    public boolean isPolicyZeroFill() {
        return policyZeroFill;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isRemoteCopy() {
        return remoteCopy;
    }

    public void setRemoteCopy(boolean remoteCopy) {
        this.remoteCopy = remoteCopy;
    }

    public boolean isRemoteCopySnapshot() {
        return remoteCopySnapshot;
    }

    public boolean isRetentionTimeSet() {
        return retentionTimeSet;
    }

    public void setRetentionTimeSet(boolean retentionTimeSet) {
        this.retentionTimeSet = retentionTimeSet;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isTdvvProvisioned() {
        return tdvvProvisioned;
    }

    public void setTdvvProvisioned(boolean tdvvProvisioned) {
        this.tdvvProvisioned = tdvvProvisioned;
    }

    public boolean isThinProvisioned() {
        return thinProvisioned;
    }

    public void setThinProvisioned(boolean thinProvisioned) {
        this.thinProvisioned = thinProvisioned;
    }
}
