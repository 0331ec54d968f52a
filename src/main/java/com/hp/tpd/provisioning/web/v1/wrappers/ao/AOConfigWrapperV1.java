/*
 * Presents an adaptive optimization configuration to the web layer: its tier CPGs and space
 * limits, its mode, task schedule counts, and the volumes, snapshots and VVOLs that sit on its
 * CPGs. The data constructor resolves each tier's CPG on the configuration's array, wraps it with
 * its limits and collects it. updateVolumeInfo then walks the collected CPGs to fill the UID sets
 * and the VVOL count. Schedule data is fetched lazily by the first of its four getters to be
 * called and cached behind scheduledSuspendedInfoFetched.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.ao;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigTierV1;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.XlatGet;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.ao.aggregate.TPDAOSummaryTaskInfo;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class AOConfigWrapperV1 extends DeviceGetWrapper implements AOConfigV1 {

    private AOConfigTierV1 tier0;
    private AOConfigTierV1 tier1;
    private AOConfigTierV1 tier2;
    /**
     * Guards the single task-summary fetch that fills lastRunningTime, both counts and the
     * combined text.
     */
    private boolean scheduledSuspendedInfoFetched = false;
    private String lastRunningTime;
    private Integer scheduledCount;
    private Integer suspendedCount;
    private String scheduledSuspendedText;
    /**
     * Summed over every tier CPG, so one VVOL whose user CPG is one tier and whose snap CPG is
     * another is counted once per matching CPG.
     */
    private int totalVVOLs = 0;
    /**
     * Null until updateVolumeInfo runs, and set back to null, together with the snapshot set, if
     * fetching volumes fails.
     */
    private Set<String> aoConfigVolumeUids = null;
    private Set<String> aoConfigSnapshotUids = null;
    /**
     * The tier CPGs in tier order; a tier with an empty name or an unresolved CPG adds nothing.
     */
    private List<TPDCpg> aoConfigCpgs = new ArrayList<>();

    public AOConfigWrapperV1() {
    }

    /**
     * A tier field is set only when its CPG name is non-empty and the CPG is found on the array;
     * otherwise that tier's getter returns null.
     */
    public AOConfigWrapperV1(TPDAOConfiguration aoConfig, CapacityUnit capacityUnit) {
        super(aoConfig);

        TPDStorageArray array = SystemUtil.getStorageArray(aoConfig.getArrayUID());
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

        // Initialize tier info if it exists
        if (StringUtils.isNotEmpty(aoConfig.getTier0cpgName())) {
            TPDCpg cpg = provMgr.getCpgByName(array, aoConfig.getTier0cpgName());
            if (cpg != null) {
                final Long minSpaceMiB = aoConfig.getTier0minSpaceMiB();
                final Long maxSpaceMiB = aoConfig.getTier0maxSpaceMiB();
                tier0 = new AOConfigTierWrapperV1(cpg, minSpaceMiB, maxSpaceMiB, capacityUnit);
                aoConfigCpgs.add(cpg);
            }
        }
        if (StringUtils.isNotEmpty(aoConfig.getTier1cpgName())) {
            TPDCpg cpg = provMgr.getCpgByName(array, aoConfig.getTier1cpgName());
            if (cpg != null) {
                final Long minSpaceMiB = aoConfig.getTier1minSpaceMiB();
                final Long maxSpaceMiB = aoConfig.getTier1maxSpaceMiB();
                tier1 = new AOConfigTierWrapperV1(cpg, minSpaceMiB, maxSpaceMiB, capacityUnit);
                aoConfigCpgs.add(cpg);
            }
        }
        if (StringUtils.isNotEmpty(aoConfig.getTier2cpgName())) {
            TPDCpg cpg = provMgr.getCpgByName(array, aoConfig.getTier2cpgName());
            if (cpg != null) {
                final Long minSpaceMiB = aoConfig.getTier2minSpaceMiB();
                final Long maxSpaceMiB = aoConfig.getTier2maxSpaceMiB();
                tier2 = new AOConfigTierWrapperV1(cpg, minSpaceMiB, maxSpaceMiB, capacityUnit);
                aoConfigCpgs.add(cpg);
            }
        }
        // Must run after the tier blocks, because it iterates the CPGs they collected.
        updateVolumeInfo();
    }

    @Override
    public AOConfigTierV1 getTier0() {
        return tier0;
    }

    @Override
    public AOConfigTierV1 getTier1() {
        return tier1;
    }

    @Override
    public AOConfigTierV1 getTier2() {
        return tier2;
    }

    /**
     * Tier limits are reported as supported only on arrays at version 3.2.2 or later. If no array
     * is found for the system WWN, the result is false.
     */
    public boolean getIsTierLimitSupported() {
        TPDStorageArray array = SystemUtil.getStorageArray(getSystemWWN());
        return (array != null && array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion(
                    "3.2.2")));
    }

    public XlatGet getMode() {
        return WrapperUtil.makeXlat(((TPDAOConfiguration) apiObject).getMode());
    }

    /**
     * Each of the four schedule getters triggers the lazy fetch first, so any call order returns
     * the same cached values.
     */
    public String getLastRunningTime() {
        getScheduledSuspendedInfo();
        return lastRunningTime;
    }

    public Integer getScheduledCount() {
        getScheduledSuspendedInfo();
        return scheduledCount;
    }

    public Integer getSuspendedCount() {
        getScheduledSuspendedInfo();
        return suspendedCount;
    }

    public String getScheduledSuspendedText() {
        getScheduledSuspendedInfo();
        return scheduledSuspendedText;
    }

    /**
     * Lists the array's VVOLs once. For each tier CPG, it adds the VVOLs whose user or snap CPG
     * name matches and sorts that CPG's volumes into snapshot and base-volume UID sets. The
     * HashSets keep a volume reached through two tier CPGs only once, unlike totalVVOLs. For
     * example, a VVOL with user CPG A in tier 0 and snap CPG B in tier 1 adds 2 to the total.
     */
    private void updateVolumeInfo() {
        TPDStorageArray array = SystemUtil.getStorageArray(getSystemWWN());
        aoConfigVolumeUids = new HashSet<>();
        aoConfigSnapshotUids = new HashSet<>();
        IList<TPDVvol> totalArrayVVOLS = TPDApi.getInstance().getProvisioningManager().getVVols(
                array);
        for (TPDCpg cpg : aoConfigCpgs) {
            //get VVOLS
            if (!TPDCollectionUtil.nullOrEmpty(totalArrayVVOLS)) {
                // Because the filter is an OR, a VVOL that uses this CPG for both user and snap
                // space still adds only 1 for it.
                totalVVOLs += totalArrayVVOLS.stream()
                        .filter(vvol -> (vvol.getUserCpg() != null &&
                                         vvol.getUserCpg().equals(cpg.getName())) ||
                                        (vvol.getSnapCpg() != null &&
                                         vvol.getSnapCpg().equals(cpg.getName()))
                        )
                        .count();
            }
            //get VolUids and SnapUids
            try {
                final IList<TPDVolume> volumes = TPDApi.getInstance().getProvisioningManager()
                        .getVolumes(
                                cpg);
                for (TPDVolume volume : volumes) {
                    if (volume != null) {
                        // Virtual copies count as snapshots; all other volumes count as base
                        // volumes.
                        if (volume.isVirtualCopy()) {
                            aoConfigSnapshotUids.add(volume.getUID());
                        } else {
                            aoConfigVolumeUids.add(volume.getUID());
                        }
                    }
                }
            } catch (Exception e) {
                // Both sets are nulled together, so getTotalVolumes and getTotalSnapshots both
                // report 0.
                aoConfigSnapshotUids = null;
                aoConfigVolumeUids = null;
            }
        }
    }

    public Set<String> getAoConfigVolumeUids() {
        return aoConfigVolumeUids;
    }

    public Set<String> getAoConfigSnapshotUids() {
        return aoConfigSnapshotUids;
    }

    /**
     * A null set, from a failed volume fetch, counts as 0.
     */
    public int getTotalSnapshots() {
        return (aoConfigSnapshotUids != null) ? aoConfigSnapshotUids.size() : 0;
    }

    public int getTotalVolumes() {
        return (aoConfigVolumeUids != null) ? aoConfigVolumeUids.size() : 0;
    }

    public int getTotalVVOLs() {
        return totalVVOLs;
    }


    /**
     * Fetches the task summary once. On TPDException both counts become 0 and the last running
     * time becomes null. The flag is set after either outcome, so a failed fetch is not retried.
     */
    private void getScheduledSuspendedInfo() {
        if (!scheduledSuspendedInfoFetched) {
            try {
                TPDAOConfiguration aoConfig = (TPDAOConfiguration) apiObject;
                TPDAOSummaryTaskInfo sti = TPDApi.getInstance()
                        .getTaskManager()
                        .getTaskSummaryForAdaptiveOptimizationConfig(
                                aoConfig);
                scheduledCount = sti.getNumberOfSchedules();
                suspendedCount = sti.getNumberOfSuspendedSchedules();
                lastRunningTime = new LocalizedCalendar(sti.getLastEndTime()).getLocalizedDatetime();
            } catch (TPDException ex) {
                //Rats, something failed.  Return 0/0.
                scheduledCount = 0;
                suspendedCount = 0;
                lastRunningTime = null;
            }
            // Joins the two counts as "scheduled/suspended": 3 schedules with 1 suspended gives
            // "3/1", and a failed fetch gives "0/0".
            scheduledSuspendedText = scheduledCount.toString() + "/" + suspendedCount.toString();
            scheduledSuspendedInfoFetched = true;
        }
    }
}
