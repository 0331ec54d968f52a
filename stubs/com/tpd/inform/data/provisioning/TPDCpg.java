// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import java.util.Calendar;

/**
 * A common provisioning group. Space figures are in bytes unless the name says MiB.
 */
public class TPDCpg extends TPDProvisioningObject {
    private Long aoConfigurationID = 0L;
    private float compactionRatio;
    private long comprNumSd;
    private long comprNumTte;
    private Float dataReductionRatio;
    private int ddsType;
    private float dedupeRatio;
    private Long dedupeSaving = 0L;
    private TPDDevSpeed deviceSpeed;
    private TPDDevType deviceType = TPDDevType.UNKNOWN;
    private String diskPattern;
    private long freeRawSpace;
    private long freeSpace;
    private Integer fullCount = 0;
    private Calendar lastRefresh;
    private Integer ldAvailability = 0;
    private Integer ldPreferredChunklets = 0;
    private Integer ldRowSize = 0;
    private Integer ldSetSize = 0;
    private Integer ldStepSize = 0;
    private Float overProvRatio;
    private Integer percWarning = 0;
    private Long privateBase = 0L;
    private Long privateSnp = 0L;
    private TPDRaid raid = TPDRaid.UNKNOWN;
    private TPDLdData SALdSettings;
    private TPDLdData SDLdSettings;
    private Long shared = 0L;
    private TPDCpgSnapAlert snapAlertAdmin;
    private TPDCpgSnapAlert snapAlertData;
    private TPDCpgSnapGrow snapGrowAdmin;
    private TPDCpgSnapGrow snapGrowData;
    private TPDCpgSnapSpace snapSpaceAdmin;
    private TPDCpgSnapSpace snapSpaceData;
    private Long TDVVWrittenSize = 0L;
    private int tdvvCount;
    private long totalRawSpace;
    private long totalSpace;
    private Long totalTDDVUsed = 0L;
    private Integer tpvvCount = 0;
    private Integer usageSnap = 0;
    private Integer usageUser = 0;
    private long usedRawSpace;
    private Long usedSize = 0L;
    private long usedSpace;
    private TPDCpgSnapSpace userSpace;
    private Long virtualSize = 0L;
    private Integer vvCount = 0;
    private boolean compressionSupported;
    private boolean dedupeSupported;
    private boolean partOfAoConfiguration;

    public TPDCpg() {
    }

    public TPDCpg(String UID, String parentUID) {
        setUID(UID);
        setParentUID(parentUID);
    }

    public Long getAoConfigurationID() {
        return aoConfigurationID;
    }

    public void setAoConfigurationID(Long aoConfigurationID) {
        this.aoConfigurationID = aoConfigurationID;
    }

    public float getCompactionRatio() {
        return compactionRatio;
    }

    public long getComprNumSd() {
        return comprNumSd;
    }

    public long getComprNumTte() {
        return comprNumTte;
    }

    public Float getDataReductionRatio() {
        return dataReductionRatio;
    }

    public int getDdsType() {
        return ddsType;
    }

    public float getDedupeRatio() {
        return dedupeRatio;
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

    public String getDiskPattern() {
        return diskPattern;
    }

    public void setDiskPattern(String diskPattern) {
        this.diskPattern = diskPattern;
    }

    public long getFreeRawSpace() {
        return freeRawSpace;
    }

    public void setFreeRawSpace(long freeRawSpace) {
        this.freeRawSpace = freeRawSpace;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public Integer getFullCount() {
        return fullCount;
    }

    public Calendar getLastRefresh() {
        return lastRefresh;
    }

    public void setLastRefresh(Calendar lastRefresh) {
        this.lastRefresh = lastRefresh;
    }

    public Integer getLdAvailability() {
        return ldAvailability;
    }

    public void setLdAvailability(Integer ldAvailability) {
        this.ldAvailability = ldAvailability;
    }

    public Integer getLdPreferredChunklets() {
        return ldPreferredChunklets;
    }

    public void setLdPreferredChunklets(Integer ldPreferredChunklets) {
        this.ldPreferredChunklets = ldPreferredChunklets;
    }

    public Integer getLdRowSize() {
        return ldRowSize;
    }

    public Integer getLdSetSize() {
        return ldSetSize;
    }

    public void setLdSetSize(Integer ldSetSize) {
        this.ldSetSize = ldSetSize;
    }

    public Integer getLdStepSize() {
        return ldStepSize;
    }

    public void setLdStepSize(Integer ldStepSize) {
        this.ldStepSize = ldStepSize;
    }

    public Float getOverProvRatio() {
        return overProvRatio;
    }

    public Integer getPercWarning() {
        return percWarning;
    }

    public Long getPrivateBase() {
        return privateBase;
    }

    public Long getPrivateSnp() {
        return privateSnp;
    }

    public TPDRaid getRaid() {
        return raid;
    }

    public void setRaid(TPDRaid raid) {
        this.raid = raid;
    }

    public TPDLdData getSALdSettings() {
        return SALdSettings;
    }

    public void setSALdSettings(TPDLdData SALdSettings) {
        this.SALdSettings = SALdSettings;
    }

    public TPDLdData getSDLdSettings() {
        return SDLdSettings;
    }

    public void setSDLdSettings(TPDLdData SDLdSettings) {
        this.SDLdSettings = SDLdSettings;
    }

    public Long getShared() {
        return shared;
    }

    public TPDCpgSnapAlert getSnapAlertAdmin() {
        return snapAlertAdmin;
    }

    public void setSnapAlertAdmin(TPDCpgSnapAlert snapAlertAdmin) {
        this.snapAlertAdmin = snapAlertAdmin;
    }

    public TPDCpgSnapAlert getSnapAlertData() {
        return snapAlertData;
    }

    public void setSnapAlertData(TPDCpgSnapAlert snapAlertData) {
        this.snapAlertData = snapAlertData;
    }

    public TPDCpgSnapGrow getSnapGrowAdmin() {
        return snapGrowAdmin;
    }

    public void setSnapGrowAdmin(TPDCpgSnapGrow snapGrowAdmin) {
        this.snapGrowAdmin = snapGrowAdmin;
    }

    public TPDCpgSnapGrow getSnapGrowData() {
        return snapGrowData;
    }

    public void setSnapGrowData(TPDCpgSnapGrow snapGrowData) {
        this.snapGrowData = snapGrowData;
    }

    public TPDCpgSnapSpace getSnapSpaceAdmin() {
        return snapSpaceAdmin;
    }

    public void setSnapSpaceAdmin(TPDCpgSnapSpace snapSpaceAdmin) {
        this.snapSpaceAdmin = snapSpaceAdmin;
    }

    public TPDCpgSnapSpace getSnapSpaceData() {
        return snapSpaceData;
    }

    public void setSnapSpaceData(TPDCpgSnapSpace snapSpaceData) {
        this.snapSpaceData = snapSpaceData;
    }

    public Long getTDVVWrittenSize() {
        return TDVVWrittenSize;
    }

    public int getTdvvCount() {
        return tdvvCount;
    }

    public long getTotalRawSpace() {
        return totalRawSpace;
    }

    public void setTotalRawSpace(long totalRawSpace) {
        this.totalRawSpace = totalRawSpace;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public Long getTotalTDDVUsed() {
        return totalTDDVUsed;
    }

    public Integer getTpvvCount() {
        return tpvvCount;
    }

    public Integer getUsageSnap() {
        return usageSnap;
    }

    public Integer getUsageUser() {
        return usageUser;
    }

    public long getUsedRawSpace() {
        return usedRawSpace;
    }

    public Long getUsedSize() {
        return usedSize;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public TPDCpgSnapSpace getUserSpace() {
        return userSpace;
    }

    public void setUserSpace(TPDCpgSnapSpace userSpace) {
        this.userSpace = userSpace;
    }

    public Long getVirtualSize() {
        return virtualSize;
    }

    public Integer getVvCount() {
        return vvCount;
    }

    public boolean isCompressionSupported() {
        return compressionSupported;
    }

    public void setCompressionSupported(boolean compressionSupported) {
        this.compressionSupported = compressionSupported;
    }

    public boolean isDedupeSupported() {
        return dedupeSupported;
    }

    public void setDedupeSupported(boolean dedupeSupported) {
        this.dedupeSupported = dedupeSupported;
    }

    public boolean isPartOfAoConfiguration() {
        return partOfAoConfiguration;
    }

    public void setPartOfAoConfiguration(boolean partOfAoConfiguration) {
        this.partOfAoConfiguration = partOfAoConfiguration;
    }
}
