/*
 * Adapts a TPDCpg record from the array API into the V1 CpgV1 REST model, reading each value from
 * the wrapped object that the superclass holds as apiObject. Capacities are scaled into the
 * superclass's capacity unit by WrapperUtil, and nested space, growth, alert and LD settings are
 * each wrapped in their own V1 wrapper, or returned as null when the record lacks that part.
 * Percentages and ratios are derived from these values and fall back to zero when the divisor is
 * not positive. The VVol and volume counts are not read from the record: callers set them through
 * setters before reading them. Compact state is looked up live from the API's task manager on each
 * call.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.web.v1.model.base.LdAllocationV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgSpaceAlertV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgSpaceGrowV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgSpaceUsageV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.LdAllocationWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ProvisioningWrapperV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDCpgSnapAlert;
import com.tpd.inform.data.provisioning.TPDCpgSnapGrow;
import com.tpd.inform.data.provisioning.TPDCpgSnapSpace;
import com.tpd.inform.data.provisioning.TPDLdData;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDTaskState;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Every getter casts super.apiObject to TPDCpg, so the wrapper must be built around a TPDCpg for
 * these getters to work; links to it are built by RESTEasy from the {UID} template.
 */
@SuppressWarnings("PMD.LocalVariableCouldBeFinal")
@URITemplate("{UID}")
public class CpgWrapperV1 extends ProvisioningWrapperV1 implements CpgV1 {

    /**
     * Held only on this wrapper and filled through setTotalVVOLsCount; it starts at 0 until a
     * caller sets it.
     */
    private Integer totalVVOLsCount = 0;
    /**
     * Decides whether getTotalVVOLsCountDisplayString shows the count or a placeholder; false
     * until setIsVASAEnabled is called.
     */
    private boolean isVASAEnabled = false;
    /**
     * These three counts are supplied from outside through their setters and are never derived
     * from the wrapped record.
     */
    private long numSnapshotVV = 0;
    private long numCloneVV = 0;
    private long numBaseVV = 0;

    /**
     * Default public constructor
     */
    public CpgWrapperV1() {
        super();
    }

    /**
     * Wraps the given CPG record; the superclass stores it as apiObject, and every getter below
     * reads from it.
     */
    public CpgWrapperV1(TPDCpg cpg) {
        super(cpg);
    }

    public String getRaidType() {
        return WrapperUtil.getRaid(((TPDCpg) super.apiObject).getRaid());
    }

    public String getDeviceType() {
        return WrapperUtil.getDeviceType(((TPDCpg) super.apiObject).getDeviceType());
    }

    public String getRaidDeviceType() {
        TPDCpg cpg = (TPDCpg) super.apiObject;
        return WrapperUtil.getRaidAndDeviceType(cpg.getRaid(), cpg.getDeviceType());
    }

    public DeviceSpeedGet getDeviceSpeed() {
        return WrapperUtil.makeDeviceSpeed(((TPDCpg) super.apiObject).getDeviceSpeed());
    }

    public Integer getNumberOfThinVolumes() {
        return ((TPDCpg) super.apiObject).getTpvvCount();
    }

    public Integer getNumberOfFullVolumes() {
        return ((TPDCpg) super.apiObject).getFullCount();
    }

    public Integer getWarningPercent() {
        return ((TPDCpg) super.apiObject).getPercWarning();
    }

    /**
     * Returns null when the record has no user space, so callers must treat a missing section as
     * absent rather than as zero.
     */
    public CpgSpaceUsageV1 getSpaceUsageUSR() {
        TPDCpgSnapSpace ss = ((TPDCpg) super.apiObject).getUserSpace();
        if (ss == null) {
            return null;
        }
        CpgSpaceUsageV1 usage = new CpgSpaceUsageWrapperV1(ss, super.getCapacityUnit());
        return usage;
    }

    /**
     * Unlike most getters here, this one checks apiObject for null and returns null instead of
     * casting a missing record.
     */
    public String getDescription() {
        String cpgDesc = null;
        TPDCpg cpg = (TPDCpg) super.apiObject;
        if (cpg != null) {
            cpgDesc = ViewUtils.getCpgDescription(cpg);
        }
        return cpgDesc;
    }

    /**
     * Reads the same snapshot admin space as getAdminSpaceUsage, wrapped the same way with the
     * current capacity unit.
     */
    public CpgSpaceUsageV1 getSpaceUsageSA() {
        TPDCpgSnapSpace ss = ((TPDCpg) super.apiObject).getSnapSpaceAdmin();
        if (ss == null) {
            return null;
        }
        CpgSpaceUsageV1 usage = new CpgSpaceUsageWrapperV1(ss, super.getCapacityUnit());
        return usage;
    }

    public CpgSpaceUsageV1 getSpaceUsageSD() {
        TPDCpgSnapSpace ss = ((TPDCpg) super.apiObject).getSnapSpaceData();
        if (ss == null) {
            return null;
        }
        CpgSpaceUsageV1 usage = new CpgSpaceUsageWrapperV1(ss, super.getCapacityUnit());
        return usage;
    }

    /**
     * Pairs the snapshot admin growth data with the SA LD settings; only the growth data is
     * checked, so the LD settings passed on may be null.
     */
    public CpgSpaceGrowV1 getSpaceGrowSA() {
        TPDCpgSnapGrow sg = ((TPDCpg) super.apiObject).getSnapGrowAdmin();
        if (sg == null) {
            return null;
        }
        CpgSpaceGrowV1 cpgSpaceGrowSA = new CpgSpaceGrowWrapperV1(sg, ((TPDCpg) super.apiObject)
                .getSALdSettings(), super.getCapacityUnit());
        return cpgSpaceGrowSA;
    }

    /**
     * Same as getSpaceGrowSA but for snapshot data, paired with the SD LD settings.
     */
    public CpgSpaceGrowV1 getSpaceGrowSD() {
        TPDCpgSnapGrow sg = ((TPDCpg) super.apiObject).getSnapGrowData();
        if (sg == null) {
            return null;
        }
        CpgSpaceGrowV1 cpgSpaceGrowSD = new CpgSpaceGrowWrapperV1(sg, ((TPDCpg) super.apiObject)
                .getSDLdSettings(), super.getCapacityUnit());
        return cpgSpaceGrowSD;
    }

    public CpgSpaceAlertV1 getSpaceAlertSA() {
        TPDCpgSnapAlert sa = ((TPDCpg) super.apiObject).getSnapAlertAdmin();
        if (sa == null) {
            return null;
        }
        CpgSpaceAlertV1 cpgSpaceAlertSA = new CpgSpaceAlertWrapperV1(sa);
        return cpgSpaceAlertSA;
    }

    public CpgSpaceAlertV1 getSpaceAlertSD() {
        TPDCpgSnapAlert sa = ((TPDCpg) super.apiObject).getSnapAlertData();
        if (sa == null) {
            return null;
        }
        CpgSpaceAlertV1 cpgSpaceAlertSA = new CpgSpaceAlertWrapperV1(sa);
        return cpgSpaceAlertSA;
    }

    public Integer getVvCount() {
        return ((TPDCpg) super.apiObject).getVvCount();
    }

    public Integer getTpvvCount() {
        return ((TPDCpg) super.apiObject).getTpvvCount();
    }

    public Integer getUsageUser() {
        return ((TPDCpg) super.apiObject).getUsageUser();
    }

    public Integer getUsageSnap() {
        return ((TPDCpg) super.apiObject).getUsageSnap();
    }

    public Integer getPercWarning() {
        return ((TPDCpg) super.apiObject).getPercWarning();
    }

    /**
     * Wraps the SA LD settings in an LdAllocationWrapperV1, or returns null when the record has
     * none.
     */
    public LdAllocationV1 getSALdSettings() {
        com.tpd.inform.data.provisioning.TPDLdData settings = ((TPDCpg) super.apiObject).getSALdSettings();
        LdAllocationV1 lastSettings = null;

        if (settings != null) {
            lastSettings = new LdAllocationWrapperV1(settings);
        }

        return lastSettings;
    }

    public LdAllocationV1 getSDLdSettings() {
        com.tpd.inform.data.provisioning.TPDLdData settings = ((TPDCpg) super.apiObject).getSDLdSettings();
        LdAllocationV1 lastSettings = null;

        if (settings != null) {
            lastSettings = new LdAllocationWrapperV1(settings);
        }

        return lastSettings;
    }

    @Override
    public Long getAoConfigurationID() {
        Long aoConfigId = ((TPDCpg) super.apiObject).getAoConfigurationID();
        return aoConfigId;
    }

    public Integer getLdAvailability() {
        return ((TPDCpg) super.apiObject).getLdAvailability();
    }

    public Integer getLdSetSize() {
        return ((TPDCpg) super.apiObject).getLdSetSize();
    }

    public Integer getLdStepSize() {
        return ((TPDCpg) super.apiObject).getLdStepSize();
    }

    public Integer getLdPreferredChunklets() {
        return ((TPDCpg) super.apiObject).getLdPreferredChunklets();
    }

    public Integer getLdRowSize() {
        return ((TPDCpg) super.apiObject).getLdRowSize();
    }

    public String getDiskPattern() {
        return ((TPDCpg) super.apiObject).getDiskPattern();
    }

    /**
     * Scales the byte count from the record into the wrapper's capacity unit; the six space
     * getters below all follow this pattern.
     */
    public Double getTotalSpace() {
        return WrapperUtil.getValueScaledAsDouble(((TPDCpg) super.apiObject).getTotalSpace(),
                getCapacityUnit());
    }

    public Double getTotalRawSpace() {
        return WrapperUtil.getValueScaledAsDouble(((TPDCpg) super.apiObject).getTotalRawSpace(),
                getCapacityUnit());
    }

    public Double getUsedSpace() {
        return WrapperUtil.getValueScaledAsDouble(((TPDCpg) super.apiObject).getUsedSpace(),
                getCapacityUnit());
    }

    public Double getUsedRawSpace() {
        return WrapperUtil.getValueScaledAsDouble(((TPDCpg) super.apiObject).getUsedRawSpace(),
                getCapacityUnit());
    }

    public Double getFreeSpace() {
        return WrapperUtil
                .getValueScaledAsDouble(((TPDCpg) super.apiObject).getFreeSpace(), getCapacityUnit());
    }

    public Double getFreeRawSpace() {
        return WrapperUtil.getValueScaledAsDouble(((TPDCpg) super.apiObject).getFreeRawSpace(),
                getCapacityUnit());
    }

    /**
     * Reads the same used raw space field as getUsedRawSpace and scales it the same way.
     */
    public Double getRawUsedCapacity() {
        return WrapperUtil.getValueScaledAsDouble(((TPDCpg) super.apiObject).getUsedRawSpace(),
                getCapacityUnit());
    }

    /**
     * Returns null unless both the snapshot data growth settings and the SD LD settings are
     * present.
     */
    public CpgSpaceGrowV1 getGrowthSettings() {
        // Unlike getSpaceGrowSD, both the growth data and the SD LD settings are required here.
        TPDCpgSnapGrow sg = ((TPDCpg) super.apiObject).getSnapGrowData();
        TPDLdData ld = ((TPDCpg) super.apiObject).getSDLdSettings();

        if ((sg == null) || (ld == null)) {
            return null;
        }

        CpgSpaceGrowV1 csg = new CpgSpaceGrowWrapperV1(sg, ld, getCapacityUnit());

        return csg;
    }

    public CpgSpaceUsageV1 getAdminSpaceUsage() {
        TPDCpgSnapSpace ss = ((TPDCpg) super.apiObject).getSnapSpaceAdmin();

        if (ss == null) {
            return null;
        }

        CpgSpaceUsageV1 csu = new CpgSpaceUsageWrapperV1(ss, getCapacityUnit());

        return csu;
    }

    public CpgSpaceUsageV1 getUserSpaceUsage() {
        TPDCpgSnapSpace ss = ((TPDCpg) super.apiObject).getUserSpace();

        if (ss == null) {
            return null;
        }

        CpgSpaceUsageV1 csu = new CpgSpaceUsageWrapperV1(ss, getCapacityUnit());

        return csu;
    }

    public CpgSpaceUsageV1 getCopySpaceUsage() {
        TPDCpgSnapSpace ss = ((TPDCpg) super.apiObject).getSnapSpaceData();

        if (ss == null) {
            return null;
        }

        CpgSpaceUsageV1 csu = new CpgSpaceUsageWrapperV1(ss, getCapacityUnit());

        return csu;
    }

    /**
     * Same data as getSpaceAlertSD, the snapshot data alerts.
     */
    public CpgSpaceAlertV1 getSpaceAlerts() {
        TPDCpgSnapAlert sa = ((TPDCpg) super.apiObject).getSnapAlertData();

        if (sa == null) {
            return null;
        }

        CpgSpaceAlertV1 csa = new CpgSpaceAlertWrapperV1(sa);

        return csa;
    }

    public CpgSpaceAlertV1 getSpaceAdminAlerts() {
        TPDCpgSnapAlert sa = ((TPDCpg) super.apiObject).getSnapAlertAdmin();

        if (sa == null) {
            return null;
        }

        CpgSpaceAlertV1 csa = new CpgSpaceAlertWrapperV1(sa);

        return csa;
    }

    public boolean getCompactFlag() {
        TPDCpg cpg = (TPDCpg) super.apiObject;
        // A missing record or a CPG with zero total space is reported as not compactable.
        if (cpg == null || cpg.getTotalSpace() == 0) {
            return false;
        }
        // Asks the API singleton's task manager for a compact task on this CPG; this happens on
        // every call, so the answer reflects the current task list.
        TPDArrayTask compactTask = TPDApi.getInstance().getTaskManager()
                .findCompactTask(cpg);
        // True when no compact task exists or the found task is not RUNNING, so compaction is
        // offered only while none is in progress.
        return compactTask == null ? true
                : !TPDTaskState.RUNNING.equals(compactTask.getState());
    }

    public int getDedupVvCount() {
        return ((TPDCpg) super.apiObject).getTdvvCount();
    }

    public Double getVirtualSize() {
        // Scales the byte value from getVirtualSizeInBytes into the capacity unit; the other size
        // getters that call an InBytes method work the same way.
        Double virtualSize = WrapperUtil.getValueScaledAsDouble(this.getVirtualSizeInBytes(), super.getCapacityUnit());
        return virtualSize;
    }

    public Long getVirtualSizeInBytes() {
        Long virtualSize = ((TPDCpg) super.apiObject).getVirtualSize();
        return virtualSize;
    }

    public Double getTotalUsedSize() {
        Double totalUsedCapacity = WrapperUtil.getValueScaledAsDouble(this.getTotalUsedSizeInBytes(), super.getCapacityUnit());
        return totalUsedCapacity;
    }

    public Long getTotalUsedSizeInBytes() {
        Long totalUsedSizeInBytes = ((TPDCpg) super.apiObject).getUsedSize();
        return totalUsedSizeInBytes;
    }

    public Double getDedupWrittenSize() {
        Double dedupWrittenCapacity = WrapperUtil.getValueScaledAsDouble(this.getDedupWrittenSizeInBytes(), super.getCapacityUnit());
        return dedupWrittenCapacity;
    }

    public Long getDedupWrittenSizeInBytes() {
        Long dedupWrittenCapacityInBytes = ((TPDCpg) super.apiObject).getTDVVWrittenSize();
        return dedupWrittenCapacityInBytes;
    }

    public Long getDedupTotalTDDVUsedInBytes() {
        Long dedupTotalTDDVUsedInBytes = ((TPDCpg) super.apiObject).getTotalTDDVUsed();
        return dedupTotalTDDVUsedInBytes;
    }

    public float getCompactionRatio() {
        float compactionRatio = ((TPDCpg) super.apiObject).getCompactionRatio();
        return compactionRatio;
    }

    public float getDedupRatio() {
        float dedupRatio = ((TPDCpg) super.apiObject).getDedupeRatio();
        return dedupRatio;
    }

    public Double getDedupSavingsSize() {
        Double savingsCapacity = WrapperUtil.getValueScaledAsDouble(this.getDedupSavingsSizeInBytes(), super.getCapacityUnit());
        return savingsCapacity;
    }

    public Long getDedupSavingsSizeInBytes() {
        Long savingsCapacityInBytes = ((TPDCpg) super.apiObject).getDedupeSaving();
        // Pass the value only if it is valid.
        if(savingsCapacityInBytes > 0) {
            return savingsCapacityInBytes;
        }
        else
            return (long)0;
    }

    public Double getCapacityEfficiencySavings() {
        // Virtual size minus total used size, both already scaled, clamped at zero; for example
        // virtual 50 and used 80 give 0, while virtual 120 and used 30 give 90.
        Double capacityEfficiencySavings = Math.max((double) 0, getVirtualSize() - getTotalUsedSize());

        return capacityEfficiencySavings;
    }

    public Double getCapacityUsedPct() {
        Double usedPct = (double) 0;
        Double totalUsedCapacity = this.getTotalUsedSize();
        Double virtualSize = this.getVirtualSize();

        // Evaluate percentage only for a non-zero used size and a positive virtual size.
        if ((totalUsedCapacity != 0) && (virtualSize > 0)) {
            usedPct = totalUsedCapacity / virtualSize * 100;
        }

        return usedPct;
    }

    public Double getCapacitySavingsPct() {
        Double savingsPct = (double) 0;
        // Builds on getCapacityEfficiencySavings, so with virtual 120 and used 30 the savings of
        // 90 give 90 / 120 * 100 = 75.0.
        Double capacityEfficiencySavingsInBytes = this.getCapacityEfficiencySavings();
        Double virtualSize = this.getVirtualSize();

        if ((capacityEfficiencySavingsInBytes != 0) && (virtualSize > 0)) {
            savingsPct = capacityEfficiencySavingsInBytes / virtualSize * 100;
        }
        return savingsPct;
    }

    /**
     * Obtain allocated bar maximum capacity
     * @return allocated bar maximum capacity
     */
    public Double getAllocatedBarMax() {
        // A missing used or free value counts as 0, so the bar maximum is the sum of whatever is
        // present.
        Double used = this.getUsedSpace();
        Double free = this.getFreeSpace();
        if (used == null) {
            used = 0D;
        }
        if (free == null) {
            free = 0D;
        }
        return used + free;
    }

    /**
     * Used percentage getter
     * @return used percent
     */
    public Double getUsedPercent() {
        Double usedPercent = 0D;

        Double usedSpace = this.getUsedSpace();
        Double freeSpace = this.getFreeSpace();

        // Both values must be present; with used 40 and free 60 the size is 100 and the result is
        // 40.0, while a total of 0 keeps the result at 0.
        if ((usedSpace != null) && (freeSpace != null)) {
            Double cpgSize = usedSpace + freeSpace;

            if (cpgSize > 0.0) {
                usedPercent = (usedSpace / cpgSize) * 100.0;
            }
        }

        return usedPercent;
    }

    /**
     * Free percentage getter
     * @return free percent
     */
    public Double getFreePercent() {
        Double freePercent = 0D;

        Double usedSpace = this.getUsedSpace();
        Double freeSpace = this.getFreeSpace();

        // Mirrors getUsedPercent, so the two results add up to 100 whenever the CPG size is
        // positive.
        if ((usedSpace != null) && (freeSpace != null)) {
            Double cpgSize = usedSpace + freeSpace;

            if (cpgSize > 0.0) {
                freePercent = (freeSpace / cpgSize) * 100.0;
            }
        }

        return freePercent;
    }

    /**
     * Returns the same scaled value as getUsedSpace.
     */
    public Double getUsedSpaceLocalised() {
        return this.getUsedSpace();
    }

    public Double getFreeSpaceLocalised() {
        return this.getFreeSpace();
    }

    public LocalizedCalendar getLastRefresh() {

        // Builds a new LocalizedCalendar from the record's last refresh value on each call.
        LocalizedCalendar lastRefresh = new LocalizedCalendar(((TPDCpg) super.apiObject)
                .getLastRefresh());

        return lastRefresh;
    }

    public String getTotalVVOLsCountDisplayString() {
        // Shows the stored count only when VASA is enabled; otherwise a fixed placeholder string
        // is returned in place of a number.
        return isVASAEnabled ? totalVVOLsCount.toString() : "\u2014";
    }

    public void setTotalVVOLsCount(Integer totalVVOLsCount) {
        this.totalVVOLsCount = totalVVOLsCount;
    }

    public boolean getIsVASAEnabled() {
        return isVASAEnabled;
    }

    public void setIsVASAEnabled(boolean vasaEnabled) {
        this.isVASAEnabled = vasaEnabled;
    }

    public long getNumSnapshotVV() {
        return this.numSnapshotVV;
    }

    public void setNumSnapshotVV(long numSnapshotVV) {
        this.numSnapshotVV = numSnapshotVV;
    }

    public long getNumCloneVV() {
        return this.numCloneVV;
    }

    public void setNumCloneVV(long numCloneVV) {
        this.numCloneVV = numCloneVV;
    }

    public long getNumBaseVV() {
        return this.numBaseVV;
    }

    public void setNumBaseVV(long numBaseVV) {
        this.numBaseVV = numBaseVV;
    }

    public long getNumTotalVV() {
        // Adds only base and clone counts; numSnapshotVV is not part of this total.
        return this.numBaseVV + this.numCloneVV;
    }

    public float getCompressionRatio() {
        TPDCpg cpg = (TPDCpg) super.apiObject;
        float compressionRatio = 0;

        // Both counters must be positive, so a ratio is never computed from a zero divisor; for
        // example 300 and 100 give 3.0, otherwise 0 is returned.
        if (cpg.getComprNumTte() > 0 && cpg.getComprNumSd() > 0) {
            compressionRatio = (float) cpg.getComprNumTte() / (cpg.getComprNumSd());
        }
        return compressionRatio;
    }

    public Double getPrivateBase() {
        Double privateBase = WrapperUtil.getValueScaledAsDouble(((TPDCpg) super.apiObject).getPrivateBase(), super.getCapacityUnit());
        return privateBase;
    }

    public Double getPrivateSnap() {
        Double privateSnap = WrapperUtil.getValueScaledAsDouble(((TPDCpg) super.apiObject).getPrivateSnp(), super.getCapacityUnit());
        return privateSnap;
    }

    public Double getShared() {
        Double shared = WrapperUtil.getValueScaledAsDouble(((TPDCpg) super.apiObject).getShared(), super.getCapacityUnit());
        return shared;
    }

    public Double getPrivateBasePercent() {
        // Both values are taken unscaled from the record, so the percentage does not depend on the
        // capacity unit; a private base of 250 with a total of 1000 gives 25.0.
        long totalUsed = ((TPDCpg) super.apiObject).getTotalSpace();
        Long pbasePercent = ((TPDCpg) super.apiObject).getPrivateBase();

        if (pbasePercent != null && totalUsed > 0) {
            return (double) pbasePercent / totalUsed * 100;
        }
        else {
            return (double) 0;
        }
    }

    public Double getPrivateSnapPercent() {
        long totalUsed = ((TPDCpg) super.apiObject).getTotalSpace();
        Long psnapPercent = ((TPDCpg) super.apiObject).getPrivateSnp();

        // Same calculation as getPrivateBasePercent, using the private snapshot space over total
        // space.
        if (psnapPercent != null && totalUsed > 0) {
            return (double) psnapPercent / totalUsed * 100;
        }
        else {
            return (double) 0;
        }
    }

    public Double getSharedPercent() {
        long totalUsed = ((TPDCpg) super.apiObject).getTotalSpace();
        Long sharedPercent = ((TPDCpg) super.apiObject).getShared();

        // Same calculation again for shared space; a missing value or a non-positive total gives
        // 0.
        if (sharedPercent != null && totalUsed > 0) {
            return (double) sharedPercent / totalUsed * 100;
        }
        else {
            return (double) 0;
        }
    }

    public String getDedupVersion() {
        String ddsVersion = null;
        // A version is reported only when dedupe is supported and the CPG has at least one TDVV;
        // otherwise the result stays null.
        if (((TPDCpg) super.apiObject).isDedupeSupported() && ((TPDCpg) super.apiObject).getTdvvCount() != 0) {
            int ddsType = ((TPDCpg) super.apiObject).getDdsType();
            // Type 0 maps to "1", 1 to "2" and 2 to "3"; any other type gives null.
            switch (ddsType) {
                case 0:
                    ddsVersion = "1";
                    break;
                case 1:
                    ddsVersion = "2";
                    break;
                case 2:
                    ddsVersion = "3";
                    break;
                default:
                    ddsVersion = null;
                    break;
            }
        }
        return ddsVersion;
    }
}
