// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.Locale;
import com.tpd.inform.data.provisioning.TPDVlunPathSum;
import com.tpd.inform.data.provisioning.TPDProvisioningObject;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeCounts;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeAllocation;
import com.tpd.inform.data.provisioning.op.TPDCreateVolume;
import com.tpd.inform.data.provisioning.op.TPDSetVolumeFP;
import com.tpd.inform.data.provisioning.op.TPDSetVirtualCopy;
import com.tpd.inform.data.provisioning.op.TPDCreateVirtualCopy;
import com.tpd.inform.data.provisioning.op.TPDPromoteCopy;
import com.tpd.inform.data.provisioning.op.TPDTuneVolume;
import com.tpd.inform.data.provisioning.op.TPDTuneVolumeTpTypeConversion;
import com.tpd.inform.data.provisioning.op.TPDCreateSetTemplateVolumeTPVV;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.data.provisioning.op.TPDCreateVolumeTPVV;
import com.tpd.inform.data.provisioning.op.TPDSetVolumeTPVV;
import com.tpd.inform.data.provisioning.op.TPDVolumeSpaceSet;
import com.tpd.inform.data.provisioning.TPDSpace;
import com.tpd.inform.data.provisioning.TPDVolumeSpace;
import com.tpd.inform.data.provisioning.TPDVolumePolicy;
import com.tpd.inform.data.provisioning.TPDVolumeHostDif;
import com.tpd.inform.data.provisioning.TPDTpType;
import com.tpd.inform.datastore.immutable.Indexes;
import java.util.LinkedHashMap;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.data.vvol.op.TPDCreateStorageContainer;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeSpaceSaving;
import java.util.Collections;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.api.TPDConstant;
import com.tpd.inform.data.exception.TPDMultipleException;
import com.tpd.inform.data.provisioning.op.TPDCreateVlun;
import com.tpd.inform.data.provisioning.aggregate.TPDExported;
import com.tpd.inform.data.provisioning.TPDVlunISCSI;
import com.tpd.inform.data.provisioning.TPDVlunFC;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.host.TPDFCHostPath;
import com.tpd.inform.data.host.TPDHostPath;
import com.tpd.inform.data.host.TPDHost;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDTemplate;
import com.tpd.inform.data.provisioning.TPDExportState;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeType;
import com.tpd.inform.datastore.immutable.IList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.definition.operation.ao.TPDCreateAOConfigurationDef;
import com.tpd.inform.api.definition.operation.provisioning.TPDSetQosDef;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.ao.op.TPDCreateAOConfiguration;
import com.tpd.inform.data.ao.op.TPDModifyAOConfiguration;
import com.tpd.inform.data.ao.op.TPDStartAOConfiguration;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDOverallState;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.cage.TPDPhysicalDisk;
import com.tpd.inform.data.exception.TPDWarning;
import com.tpd.inform.data.health.TPDHealthCounts;
import com.tpd.inform.data.health.TPDOverallStateCounts;
import com.tpd.inform.data.layout.TPDVolumeChMap;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDCpgSnapAlert;
import com.tpd.inform.data.provisioning.TPDCpgSnapGrow;
import com.tpd.inform.data.provisioning.TPDCpgSnapSpace;
import com.tpd.inform.data.provisioning.TPDEstimatedSpace;
import com.tpd.inform.data.provisioning.TPDLdData;
import com.tpd.inform.data.provisioning.TPDLdSettings;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.TPDSetting;
import com.tpd.inform.data.provisioning.TPDSettingValue;
import com.tpd.inform.data.provisioning.op.TPDCompactCpg;
import com.tpd.inform.data.provisioning.op.TPDCreateCpg;
import com.tpd.inform.data.provisioning.op.TPDSetCpg;
import com.tpd.inform.data.provisioning.op.TPDSetQos;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.task.op.TPDCreateSchedule;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDLdSettingsUtil;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.data.vvol.TPDVirtualMachine;

/** Provisioning manager of the stand-in array, working on the data store. */
public class TPDProvisioningManager extends TPDBaseManager implements TPDProvisioningManagerIfc {

    @Override
    public IList<TPDVolume> getVolumes(TPDStorageArray array, boolean includeSystem) throws TPDException {
        require(array);
        List<TPDVolume> result = new ArrayList<>();
        for (TPDVolume vol : store().get(TPDVolume.class, array.getUID())) {
            if (includeSystem || !vol.isPolicySystem()) {
                result.add(vol);
            }
        }
        return IList.adapt(result);
    }

    @Override
    public TPDVolume getVolumeByName(TPDStorageArray array, String name) {
        return store().getByName(TPDVolume.class, array.getUID(), name);
    }

    @Override
    public TPDVolume getVolumeByID(TPDStorageArray array, Long id) {
        return id == null ? null : store().getById(TPDVolume.class, array.getUID(), id);
    }

    @Override
    public IList<TPDVolume> getVolumesByDomains(TPDStorageArray array, boolean noParent, Set<String> domains)
            throws TPDException {
        require(array);
        List<TPDVolume> found = new ArrayList<>();
        for (TPDVolume vol : store().get(TPDVolume.class, array.getUID())) {
            boolean inDomains = vol.getDomain() == null || (domains != null && domains.contains(vol.getDomain()));
            if (inDomains && (!noParent || getParent(vol) == null)) {
                found.add(vol);
            }
        }
        return IList.adapt(found);
    }

    @Override
    public boolean isVolumeExists(TPDStorageArray array, String name) throws TPDException {
        require(array);
        return getVolumeByName(array, name) != null;
    }

    @Override
    public TPDCpg getCpgByName(TPDStorageArray array, String name) {
        return store().getByName(TPDCpg.class, array.getUID(), name);
    }

    @Override
    public boolean isTemplateExists(TPDStorageArray array, String name) throws TPDException {
        require(array);
        return store().getByName(TPDTemplate.class, array.getUID(), name) != null;
    }

    @Override
    public TPDBaseObject getParent(TPDVolume volume) {
        if (volume.getCopyOfID() == null || volume.getCopyOfID() <= 0 || volume.getCopyOfID() == volume.getID()) {
            return null;
        }
        return store().getById(TPDVolume.class, volume.getArrayUID(), volume.getCopyOfID());
    }

    @Override
    public IList<TPDVolume> getCopies(TPDVolume volume) throws TPDException {
        require(volume);
        List<TPDVolume> copies = new ArrayList<>();
        for (TPDVolume vol : store().get(TPDVolume.class, volume.getArrayUID())) {
            if (vol != volume && vol.getCopyOfID() != null && vol.getCopyOfID() == volume.getID()
                    && Objects.equals(vol.getArrayUID(), volume.getArrayUID())) {
                copies.add(vol);
            }
        }
        return IList.adapt(copies);
    }

    @Override
    public boolean hasVirtualCopy(TPDVolume volume) {
        try {
            for (TPDVolume copy : getCopies(volume)) {
                if (copy.getType() == TPDVolumeType.VIRT_COPY) {
                    return true;
                }
            }
        } catch (TPDException e) {
            return false;
        }
        return false;
    }

    @Override
    public boolean isRemoveAllowed(TPDVolume parent, TPDVolume volume) throws TPDException {
        require(volume);
        if (parent != null) {
            require(parent);
        }
        for (TPDVlun vlun : store().get(TPDVlun.class, volume.getArrayUID())) {
            if (Objects.equals(vlun.getVolumeName(), volume.getName())) {
                return false;
            }
        }
        return true;
    }

    /** Only base volumes are tuned. */
    @Override
    public boolean isTuneAllowed(TPDVolume volume) throws TPDException {
        return require(volume).getType() == TPDVolumeType.BASE;
    }

    /** A base volume converts to thin when it is not thin yet or its compression/dedup changes. */
    @Override
    public boolean isThinConversionAllowed(TPDVolume volume, boolean compressionChanging, boolean dedupChanging)
            throws TPDException {
        return isTuneAllowed(volume) && (!volume.isThinProvisioned() || compressionChanging || dedupChanging);
    }

    @Override
    public Map<TPDDevType, TPDVolumeSpaceSaving> getSnapshotSavingsVVFamily(TPDVolume volume) throws TPDException {
        TPDVolume base = require(volume);
        for (TPDBaseObject parent = getParent(base); parent != null; parent = getParent(base)) {
            base = (TPDVolume) parent;
        }
        Map<TPDDevType, TPDVolumeSpaceSaving> savings = new HashMap<>();
        List<TPDVolume> family = new ArrayList<>();
        family.add(base);
        for (int i = 0; i < family.size(); i++) {
            for (TPDVolume copy : getCopies(family.get(i))) {
                if (!family.contains(copy)) {
                    family.add(copy);
                }
            }
        }
        for (TPDVolume vol : family) {
            TPDVolumeSpaceSaving saving = savings.computeIfAbsent(vol.getDeviceType(), k -> new TPDVolumeSpaceSaving());
            if (vol != base) {
                if (vol.getVirtualSpace() != null) {
                    saving.incrementSnapVirtualBy(vol.getVirtualSpace().getTotal());
                }
                continue;
            }
            if (vol.getVirtualSpace() != null) {
                saving.incrementVirtualBy(vol.getVirtualSpace().getTotal());
            }
            if (vol.getAdminSpace() != null) {
                saving.incrementUsedAdminBy(vol.getAdminSpace().getUsed());
            }
            if (vol.getUserSpace() != null) {
                saving.incrementUsedUserBy(vol.getUserSpace().getUsed());
            }
            if (vol.getSnapSpace() != null) {
                saving.incrementUsedSnapBy(vol.getSnapSpace().getUsed());
            }
            saving.incrementDDSBy(Math.max(0L, vol.getDDSSize()));
            saving.incrementDDCBy(Math.max(0L, vol.getDDCSize()));
            saving.incrementWrittenSizeBy(Math.max(0L, vol.getTdvvWrittenSize()));
        }
        return savings;
    }

    /** A base volume converts to full when it is not full yet. */
    @Override
    public boolean isFatConversionAllowed(TPDVolume volume) throws TPDException {
        return isTuneAllowed(volume) && !volume.isFullyProvisioned();
    }

    // ---- CPGs ----

    private static final long MIB = 1024L * 1024L;
    private static final long GIB = 1024L * MIB;
    /** The growth increment of a CPG created without one. */
    private static final long DEFAULT_GROWTH_INCREMENT = 32L * GIB;
    private static final Pattern DEV_TYPE_OPTION = Pattern.compile("-devtype\\s+(\\w+)");
    private static final Pattern DEV_SPEED_OPTION = Pattern.compile("-rpm\\s+(-?\\d+)");

    @Override
    public boolean isCpgExists(TPDStorageArray array, String name) throws TPDException {
        require(array);
        return getCpgByName(array, name) != null;
    }

    @Override
    public TPDCpg getCpgByID(TPDStorageArray array, Long id) {
        return id == null ? null : store().getById(TPDCpg.class, array.getUID(), id);
    }

    @Override
    public IList<TPDCpg> getCpgs(TPDStorageArray array) {
        return store().get(TPDCpg.class, array.getUID());
    }

    @Override
    public IList<TPDCpg> getCpgs(TPDStorageArray array, TPDDevType devType, String domain) {
        List<TPDCpg> result = new ArrayList<>();
        for (TPDCpg cpg : getCpgs(array)) {
            if ((devType == null || devType == cpg.getDeviceType())
                    && (domain == null || domain.equals(cpg.getDomain()))) {
                result.add(cpg);
            }
        }
        return IList.adapt(result);
    }

    /**
     * The layouts the stand-in array allows: RAID 0, 1, 5 and 6 (6 by default), with their set
     * sizes, availabilities, step sizes (bytes) and chunklet positions.
     */
    @Override
    public TPDLdSettings getLdSettings(TPDStorageArray array) {
        TPDSetting raid = new TPDSetting().add(0, 0, "RAID 0", false).add(1, 1, "RAID 1", false)
                .add(5, 5, "RAID 5", false).add(6, 6, "RAID 6", true);
        TPDSetting setSize = new TPDSetting().add(0, 1, "1", true)
                .add(1, 2, "2", true).add(1, 3, "3", false).add(1, 4, "4", false);
        for (int data = 2; data <= 8; data++) {
            setSize.add(5, data + 1, data + "+1", data == 3);
        }
        for (int data : new int[] {4, 6, 8, 10, 14}) {
            setSize.add(6, data + 2, data + "+2", data == 6);
        }
        TPDSetting availability = new TPDSetting();
        TPDSetting stepSize = new TPDSetting();
        TPDSetting prefChunklets = new TPDSetting();
        for (int r : new int[] {0, 1, 5, 6}) {
            availability.add(r, 0, "port", false).add(r, 1, "cage", true).add(r, 2, "mag", false);
            int defaultStep = r == 5 ? 128 : r == 6 ? 32 : 256;
            for (int kib : new int[] {32, 64, 128, 256, 512}) {
                stepSize.add(r, kib * 1024, kib + " KiB", kib == defaultStep);
            }
            prefChunklets.add(r, 1, "first", true).add(r, 2, "last", false);
        }
        return new TPDLdSettings(raid, setSize, availability, stepSize, prefChunklets);
    }

    private static TPDDevType devTypeOf(String diskPattern) {
        Matcher m = diskPattern == null ? null : DEV_TYPE_OPTION.matcher(diskPattern);
        return m != null && m.find() ? TPDDevType.valueOf(m.group(1)) : null;
    }

    private static TPDDevSpeed devSpeedOf(String diskPattern) {
        Matcher m = diskPattern == null ? null : DEV_SPEED_OPTION.matcher(diskPattern);
        return m != null && m.find() ? new TPDDevSpeed(Integer.parseInt(m.group(1))) : null;
    }

    private static boolean allowed(TPDSetting setting, TPDRaid raid, int actual) {
        for (TPDSettingValue value : setting.getValues(raid.getStateValue())) {
            if (value.getActual() == actual) {
                return true;
            }
        }
        return false;
    }

    /** Builds the layout from the given values, each null for "as it is" (or the default). */
    private static TPDLdData layout(TPDLdSettings ld, TPDLdData old, TPDRaid raid, Integer setSize, Integer stepSize,
            Integer avail, Integer prefCh, TPDDevType devType, TPDDevSpeed speed) throws TPDException {
        if (raid == null) {
            raid = old != null ? old.getRaid() : TPDRaid.R6;
        }
        if (raid == TPDRaid.UNKNOWN || !allowed(ld.getRaid(), raid, raid.getStateValue())) {
            throw new TPDException("Invalid RAID type");
        }
        boolean raidChanged = old == null || old.getRaid() != raid;
        int set = setSize != null ? setSize
                : !raidChanged ? old.getSetSize() : TPDLdSettingsUtil.getDefaultSetSize(ld, raid);
        long step = stepSize != null ? stepSize
                : !raidChanged ? old.getStepSize() : TPDLdSettingsUtil.getDefaultStepSize(ld, raid, devType);
        int ha = avail != null ? avail
                : old != null && old.getConfigAvailability() != null ? old.getConfigAvailability().getID() : 1;
        int pc = prefCh != null ? prefCh
                : old != null && old.getPreferredChunklets() != null ? old.getPreferredChunklets().getID() : 1;
        if (!allowed(ld.getSetSize(), raid, set)) {
            throw new TPDException("Invalid set size " + set + " for RAID " + raid.getStateValue());
        }
        if (!allowed(ld.getStepSize(), raid, (int) step)) {
            throw new TPDException("Invalid step size " + step);
        }
        if (!allowed(ld.getAvailability(), raid, ha)) {
            throw new TPDException("Invalid availability " + ha);
        }
        if (!allowed(ld.getPrefChunklets(), raid, pc)) {
            throw new TPDException("Invalid chunklet position preference " + pc);
        }
        TPDXlatType availability = TPDLdSettingsUtil.getAvailability(ld, ha);
        return TPDLdData.newBuilder().setRaid(raid).setDevType(devType).setSpeed(speed).setSetSize(set)
                .setSetSizeDisplay(TPDLdSettingsUtil.getSetSize(ld, set)).setStepSize(step)
                .setAvailability(availability).setConfigAvailability(availability)
                .setPreferredChunklets(TPDLdSettingsUtil.getPreferredChunklets(ld, pc)).build();
    }

    private static void applyLayout(TPDCpg cpg, TPDLdData layout) {
        cpg.setSDLdSettings(layout);
        cpg.setSALdSettings(layout);
        cpg.setRaid(layout.getRaid());
        cpg.setDeviceType(layout.getDevType());
        cpg.setDeviceSpeed(layout.getSpeed());
        cpg.setLdSetSize(layout.getSetSize());
        cpg.setLdStepSize((int) layout.getStepSize());
        cpg.setLdAvailability(layout.getConfigAvailability().getID());
        cpg.setLdPreferredChunklets(layout.getPreferredChunklets().getID());
        boolean ssd = layout.getDevType() == TPDDevType.SSD;
        cpg.setDedupeSupported(ssd);
        cpg.setCompressionSupported(ssd);
    }

    /** Growth limit and warning are given in MiB (-1: as it is, 0: none); the increment in bytes. */
    private static void applyGrowth(TPDCpgSnapGrow grow, long increment, long limitMiB, long warnMiB)
            throws TPDException {
        long limit = limitMiB >= 0 ? limitMiB * MIB : grow.getLimit();
        long warn = warnMiB >= 0 ? warnMiB * MIB : grow.getWarning();
        if (limit > 0 && warn > limit) {
            throw new TPDException("The growth warning (" + warn / MIB + " MiB) exceeds the growth limit ("
                    + limit / MIB + " MiB)");
        }
        if (increment > 0) {
            grow.setSize(increment);
        }
        grow.setLimit(limit);
        grow.setWarning(warn);
    }

    @Override
    public void createCpg(TPDStorageArray array, TPDCreateCpg op) throws TPDException {
        require(array);
        if (op.getName() == null || op.getName().trim().isEmpty()) {
            throw new TPDException("A CPG name is required");
        }
        TPDLdSettings ld = getLdSettings(array);
        TPDLdData layout = layout(ld, null, op.getRaid() == null ? null : TPDRaid.getState(op.getRaid()),
                op.getSetSize(), op.getStepSize(), op.getAvail(), op.getPrefCh(),
                devTypeOf(op.getDiskPattern()) == null ? TPDDevType.UNKNOWN : devTypeOf(op.getDiskPattern()),
                devSpeedOf(op.getDiskPattern()) == null ? new TPDDevSpeed(0) : devSpeedOf(op.getDiskPattern()));
        TPDCpgSnapGrow grow = new TPDCpgSnapGrow();
        grow.setSize(DEFAULT_GROWTH_INCREMENT);
        grow.setLimit(0);
        grow.setWarning(0);
        applyGrowth(grow, op.getGrowthIncrement(), op.getGrowthLimit(), op.getGrowthWarn());
        TPDCpg cpg = new TPDCpg();
        cpg.setName(op.getName().trim());
        cpg.setArrayUID(array.getUID());
        cpg.setDomain(op.getDomainName());
        cpg.setDiskPattern(op.getDiskPattern());
        // in no AO configuration (the configurations count from 1)
        cpg.setAoConfigurationID(0L);
        applyLayout(cpg, layout);
        cpg.setSnapGrowData(grow);
        TPDCpgSnapGrow adminGrow = new TPDCpgSnapGrow();
        adminGrow.setSize(grow.getSize());
        cpg.setSnapGrowAdmin(adminGrow);
        cpg.setUserSpace(new TPDCpgSnapSpace());
        cpg.setSnapSpaceData(new TPDCpgSnapSpace());
        cpg.setSnapSpaceAdmin(new TPDCpgSnapSpace());
        cpg.setSnapAlertData(new TPDCpgSnapAlert());
        cpg.setSnapAlertAdmin(new TPDCpgSnapAlert());
        add(cpg, array.getUID());
    }

    @Override
    public void modifyCpg(TPDCpg cpg, TPDSetCpg op) throws TPDException {
        require(cpg);
        TPDStorageArray array = require(TPDStorageArray.class, cpg.getArrayUID());
        String newName = op.getNewName() == null ? null : op.getNewName().trim();
        if (newName != null && !newName.equals(cpg.getName())) {
            if (newName.isEmpty() || getCpgByName(array, newName) != null) {
                throw new TPDException("CPG " + newName + " already exists");
            }
        }
        TPDDevType devType = devTypeOf(op.getDiskPattern());
        TPDDevSpeed speed = devSpeedOf(op.getDiskPattern());
        TPDLdData layout = layout(getLdSettings(array), cpg.getSDLdSettings(),
                op.getRaid() == null ? null : TPDRaid.getState(op.getRaid()), op.getSetSize(), op.getStepSize(),
                op.getAvail(), op.getPrefCh(), devType != null ? devType : cpg.getDeviceType(),
                speed != null ? speed : cpg.getDeviceSpeed());
        TPDCpgSnapGrow grow = cpg.getSnapGrowData() != null ? cpg.getSnapGrowData() : new TPDCpgSnapGrow();
        TPDCpgSnapGrow changed = new TPDCpgSnapGrow();
        changed.setSize(grow.getSize());
        changed.setLimit(grow.getLimit());
        changed.setWarning(grow.getWarning());
        applyGrowth(changed, op.getGrowthIncrement(), op.getGrowthLimit(), op.getGrowthWarn());
        // every check passed: change the CPG
        if (newName != null) {
            cpg.setName(newName);
        }
        applyLayout(cpg, layout);
        if (devType != null || speed != null) {
            cpg.setDiskPattern(op.getDiskPattern());
        }
        cpg.setSnapGrowData(changed);
    }

    private boolean usesCpg(TPDVolume vol, TPDCpg cpg) {
        return Objects.equals(vol.getArrayUID(), cpg.getArrayUID())
                && (Objects.equals(cpg.getName(), vol.getUserCpgName())
                        || Objects.equals(cpg.getName(), vol.getCopyCpgName()));
    }

    @Override
    public void removeCpg(TPDCpg cpg, boolean withLds) throws TPDException {
        require(cpg);
        if (!getVolumes(cpg).isEmpty()) {
            throw new TPDException("CPG " + cpg.getName() + " is in use by volumes");
        }
        if (cpg.isPartOfAoConfiguration()) {
            throw new TPDException("CPG " + cpg.getName() + " is part of an AO configuration");
        }
        delete(cpg.getUID());
    }

    private static String compactDetail(TPDCpg cpg, TPDCompactCpg op) {
        long unused = cpg.getTotalSpace() - cpg.getUsedSpace();
        if (unused <= 0) {
            return null;
        }
        return String.format("%d MiB of unused logical disk space would be %s", unused / MIB,
                op.isTrimOnly() ? "trimmed" : "freed");
    }

    @Override
    public void compactCpg(TPDCpg cpg, TPDCompactCpg op) throws TPDException, TPDWarning {
        require(cpg);
        if (compactDetail(cpg, op) == null) {
            throw new TPDWarning("CPG " + cpg.getName() + " has no space to compact");
        }
        long freedRaw = cpg.getTotalRawSpace() - cpg.getUsedRawSpace();
        cpg.setTotalSpace(cpg.getUsedSpace());
        cpg.setTotalRawSpace(cpg.getTotalRawSpace() - Math.max(0, freedRaw));
        cpg.setFreeSpace(0);
        cpg.setFreeRawSpace(0);
    }

    @Override
    public String checkCompactCpg(TPDCpg cpg, TPDCompactCpg op) throws TPDException {
        require(cpg);
        return compactDetail(cpg, op);
    }

    @Override
    public void scheduleCompactCpg(List<TPDBaseObject> cpgs, TPDCompactCpg op, TPDCreateSchedule schedule)
            throws TPDException {
        StringBuilder command = new StringBuilder(op.isTrimOnly() ? "compactcpg -f -trimonly" : "compactcpg -f");
        String arrayUID = null;
        for (TPDBaseObject cpg : cpgs) {
            require(cpg);
            arrayUID = cpg.getArrayUID();
            command.append(' ').append(cpg.getName());
        }
        addSchedule(arrayUID, schedule, command.toString(), null);
    }

    private TPDScheduleTask addSchedule(String arrayUID, TPDCreateSchedule schedule, String command,
            String targetName) throws TPDException {
        checkScheduleBurstiness(arrayUID, schedule);
        TPDScheduleTask task = new TPDScheduleTask();
        task.setName(schedule.getName());
        task.setArrayUID(arrayUID);
        task.setCommand(command);
        task.setTargetName(targetName);
        return add(task, arrayUID);
    }

    @Override
    public void checkScheduleBurstiness(String arrayUID, TPDCreateSchedule schedule) throws TPDException {
        require(TPDStorageArray.class, arrayUID);
        if (schedule == null || schedule.getName() == null || schedule.getName().isEmpty()) {
            throw new TPDException("A schedule name is required");
        }
        if (store().getByName(TPDScheduleTask.class, arrayUID, schedule.getName()) != null) {
            throw new TPDException("Schedule " + schedule.getName() + " already exists");
        }
    }

    /** The CPGs' overall states, for each device type and (under UNKNOWN) for all of them. */
    @Override
    public Map<TPDDevType, TPDHealthCounts> getCpgHealthCountsByDevice(TPDStorageArray array) throws TPDException {
        require(array);
        Map<TPDDevType, TPDHealthCounts> counts = new HashMap<>();
        counts.put(TPDDevType.UNKNOWN, new TPDHealthCounts());
        for (TPDCpg cpg : getCpgs(array)) {
            countState(counts.get(TPDDevType.UNKNOWN), cpg);
            if (cpg.getDeviceType() != null && cpg.getDeviceType() != TPDDevType.UNKNOWN) {
                countState(counts.computeIfAbsent(cpg.getDeviceType(), t -> new TPDHealthCounts()), cpg);
            }
        }
        return counts;
    }

    static void countState(TPDHealthCounts counts, TPDBaseObject object) {
        TPDOverallStateCounts states = counts.getStateCounts();
        TPDOverallState state = object.getOverallState();
        if (state == TPDOverallState.FAILED || state == TPDOverallState.CRITICAL) {
            states.setFailed(states.getFailed() + 1);
        } else if (state == TPDOverallState.DEGRADED || state == TPDOverallState.MINOR) {
            states.setDegraded(states.getDegraded() + 1);
        } else {
            states.setNormal(states.getNormal() + 1);
        }
    }

    /**
     * The free bytes of the array's disks of the type and speed given (none, UNKNOWN or speed 0:
     * any), less the RAID overhead.
     */
    private long estimateFree(TPDStorageArray array, TPDDevType devType, TPDDevSpeed speed, TPDRaid raid,
            int setSize) {
        long raw = 0;
        for (TPDPhysicalDisk disk : store().get(TPDPhysicalDisk.class, array.getUID())) {
            if ((devType == null || devType == TPDDevType.UNKNOWN || devType == disk.getDevType())
                    && (speed == null || speed.getSpeed() == 0 || speed.equals(disk.getSpeed()))) {
                raw += disk.getFreeBytes();
            }
        }
        switch (raid == null ? TPDRaid.R6 : raid) {
        case R1:
            return raw / Math.max(2, setSize);
        case R5:
            return setSize > 1 ? raw * (setSize - 1) / setSize : raw;
        case R6:
            return setSize > 2 ? raw * (setSize - 2) / setSize : raw;
        default:
            return raw;
        }
    }

    @Override
    public TPDEstimatedSpace getEstimatedSpace(TPDStorageArray array, TPDCpg cpg) throws TPDException {
        require(array);
        require(cpg);
        return new TPDEstimatedSpace(estimateFree(array, cpg.getDeviceType(), cpg.getDeviceSpeed(), cpg.getRaid(),
                cpg.getLdSetSize() == null ? 0 : cpg.getLdSetSize()));
    }

    @Override
    public Optional<TPDEstimatedSpace> getEstimatedSpace(TPDStorageArray array, TPDCreateCpg op)
            throws TPDException {
        require(array);
        TPDRaid raid = op.getRaid() == null ? TPDRaid.R6 : TPDRaid.getState(op.getRaid());
        int setSize = op.getSetSize() != null ? op.getSetSize()
                : TPDLdSettingsUtil.getDefaultSetSize(getLdSettings(array), raid);
        return Optional.of(new TPDEstimatedSpace(estimateFree(array, devTypeOf(op.getDiskPattern()),
                devSpeedOf(op.getDiskPattern()), raid, setSize)));
    }

    @Override
    public TPDStorageArray getStorageArray(TPDBaseObject object) {
        return object == null ? null : TPDApi.findStorageArray(object.getArrayUID());
    }

    @Override
    public IList<TPDVolume> getVolumes(TPDCpg cpg) throws TPDException {
        require(cpg);
        List<TPDVolume> result = new ArrayList<>();
        for (TPDVolume vol : store().get(TPDVolume.class, cpg.getArrayUID())) {
            if (usesCpg(vol, cpg)) {
                result.add(vol);
            }
        }
        return IList.adapt(result);
    }

    /** Re-reads the space the CPG's deduplicated volumes share (the CPG records when). */
    @Override
    public void refreshVolumeCpg(TPDCpg cpg, TPDVolume volume) throws TPDException {
        require(cpg);
        require(volume);
        if (!usesCpg(volume, cpg)) {
            throw new TPDException("Volume " + volume.getName() + " is not in CPG " + cpg.getName());
        }
        cpg.setLastRefresh(Calendar.getInstance());
    }

    @Override
    public TPDVolumeChMap getVolumeChMap(TPDVolume volume) throws TPDException {
        require(volume);
        for (TPDVolumeChMap map : store().get(TPDVolumeChMap.class, volume.getUID())) {
            if (volume.getUID().equals(map.getParentUID())) {
                return map;
            }
        }
        return new TPDVolumeChMap(volume.getArrayUID(), volume.getUID());
    }

    @Override
    public List<TPDVolumeChMap> getVolumesChMaps(TPDCpg cpg) throws TPDException {
        List<TPDVolumeChMap> maps = new ArrayList<>();
        for (TPDVolume vol : getVolumes(cpg)) {
            maps.add(getVolumeChMap(vol));
        }
        return maps;
    }

    // ---- adaptive optimization ----

    @Override
    public IList<TPDAOConfiguration> getAdaptiveOptimizationConfigs(TPDStorageArray array) {
        return store().get(TPDAOConfiguration.class, array.getUID());
    }

    @Override
    public TPDAOConfiguration getAdaptiveOptimizationConfig(TPDCpg cpg) {
        return getAdaptiveOptimizationConfig(cpg.getArrayUID(), cpg.getAoConfigurationID());
    }

    @Override
    public TPDAOConfiguration getAdaptiveOptimizationConfig(String arrayUID, Long id) {
        return id == null || id <= 0 ? null : store().getById(TPDAOConfiguration.class, arrayUID, id);
    }

    @Override
    public List<TPDCpg> getAdaptiveOptimizationConfigCpgs(String arrayUID, long aoConfigID) {
        List<TPDCpg> cpgs = new ArrayList<>();
        TPDAOConfiguration ao = getAdaptiveOptimizationConfig(arrayUID, aoConfigID);
        if (ao != null) {
            for (Long id : new Long[] {ao.getTier0cpgID(), ao.getTier1cpgID(), ao.getTier2cpgID()}) {
                TPDCpg cpg = id == null ? null : store().getById(TPDCpg.class, arrayUID, id);
                if (cpg != null) {
                    cpgs.add(cpg);
                }
            }
        }
        return cpgs;
    }

    @Override
    public boolean isAdaptiveOptimizationConfigExists(TPDStorageArray array, String name) throws TPDException {
        require(array);
        return store().getByName(TPDAOConfiguration.class, array.getUID(), name) != null;
    }

    /** Checks the tiers (two or three CPGs, each in no other configuration) and sets them. */
    private void setTiers(TPDAOConfiguration ao, TPDCreateAOConfiguration op) throws TPDException {
        int count = 0;
        for (int tier = 0; tier < 3; tier++) {
            TPDCpg cpg = op.getTierCpg(tier);
            if (cpg != null) {
                require(cpg);
                long used = cpg.getAoConfigurationID() == null ? 0 : cpg.getAoConfigurationID();
                if (used > 0 && used != ao.getID()) {
                    throw new TPDException("CPG " + cpg.getName() + " is in another AO configuration");
                }
                count++;
            }
        }
        if (count < 2) {
            throw new TPDException("An AO configuration needs two or three CPGs");
        }
        for (TPDCpg cpg : getAdaptiveOptimizationConfigCpgs(ao.getArrayUID(), ao.getID())) {
            cpg.setAoConfigurationID(0L);
            cpg.setPartOfAoConfiguration(false);
        }
        TPDCpg t0 = op.getTierCpg(0);
        TPDCpg t1 = op.getTierCpg(1);
        TPDCpg t2 = op.getTierCpg(2);
        ao.setTier0cpgID(t0 == null ? -1L : t0.getID());
        ao.setTier0cpgName(t0 == null ? null : t0.getName());
        ao.setTier1cpgID(t1 == null ? -1L : t1.getID());
        ao.setTier1cpgName(t1 == null ? null : t1.getName());
        ao.setTier2cpgID(t2 == null ? -1L : t2.getID());
        ao.setTier2cpgName(t2 == null ? null : t2.getName());
        ao.setTier0minSpaceMiB(op.getTierMinSpaceMiB(0));
        ao.setTier0maxSpaceMiB(op.getTierMaxSpaceMiB(0));
        ao.setTier1minSpaceMiB(op.getTierMinSpaceMiB(1));
        ao.setTier1maxSpaceMiB(op.getTierMaxSpaceMiB(1));
        ao.setTier2minSpaceMiB(op.getTierMinSpaceMiB(2));
        ao.setTier2maxSpaceMiB(op.getTierMaxSpaceMiB(2));
        for (TPDCpg cpg : new TPDCpg[] {t0, t1, t2}) {
            if (cpg != null) {
                cpg.setAoConfigurationID(ao.getID());
                cpg.setPartOfAoConfiguration(true);
                ao.setDomain(cpg.getDomain());
            }
        }
    }

    @Override
    public void createAdaptiveOptimizationConfig(TPDStorageArray array, TPDCreateAOConfiguration op)
            throws TPDException {
        require(array);
        if (op.getName() == null || op.getName().isEmpty()) {
            throw new TPDException("An AO configuration name is required");
        }
        if (isAdaptiveOptimizationConfigExists(array, op.getName())) {
            throw new TPDException("AO configuration " + op.getName() + " already exists");
        }
        TPDAOConfiguration ao = new TPDAOConfiguration();
        ao.setName(op.getName());
        ao.setArrayUID(array.getUID());
        // ID 0 marks a CPG without AO configuration, so configurations count from 1
        ao.setID(Math.max(1, store().nextId(TPDAOConfiguration.class, array.getUID())));
        setTiers(ao, op);
        ao.setMode(op.getMode() != null ? op.getMode()
                : TPDCreateAOConfigurationDef.MODE.getAllowedValues(array.getUID()).getValues().get(1));
        long id = ao.getID();
        add(ao, array.getUID());
        ao.setID(id);
    }

    @Override
    public void modifyAdaptiveOptimizationConfig(TPDAOConfiguration aoConfig, TPDModifyAOConfiguration op)
            throws TPDException {
        require(aoConfig);
        String newName = op.getNewName();
        if (newName != null && !newName.equals(aoConfig.getName())
                && store().getByName(TPDAOConfiguration.class, aoConfig.getArrayUID(), newName) != null) {
            throw new TPDException("AO configuration " + newName + " already exists");
        }
        setTiers(aoConfig, op);
        if (newName != null && !newName.isEmpty()) {
            aoConfig.setName(newName);
        }
        if (op.getMode() != null) {
            aoConfig.setMode(op.getMode());
        }
    }

    @Override
    public void removeAdaptiveOptimizationConfig(TPDAOConfiguration aoConfig) throws TPDException {
        require(aoConfig);
        for (TPDCpg cpg : getAdaptiveOptimizationConfigCpgs(aoConfig.getArrayUID(), aoConfig.getID())) {
            cpg.setAoConfigurationID(0L);
            cpg.setPartOfAoConfiguration(false);
        }
        delete(aoConfig.getUID());
    }

    /** Runs the configuration at once: the run is recorded as a finished task of the array. */
    @Override
    public void startAdaptiveOptimizationConfig(TPDAOConfiguration aoConfig, TPDStartAOConfiguration op)
            throws TPDException {
        require(aoConfig);
        if (op.getMaxRunHours() != null && op.getMaxRunHours() <= 0) {
            throw new TPDException("The maximum run time must be at least one hour");
        }
        TPDArrayTask task = new TPDArrayTask();
        task.setArrayUID(aoConfig.getArrayUID());
        task.setType(TPDTaskType.USER_OPERATION);
        task.setObjectUID(aoConfig.getUID());
        task.setState(TPDTaskState.DONE);
        add(task, aoConfig.getArrayUID());
        task.setName("startao " + aoConfig.getName());
    }

    @Override
    public void scheduleStartAdaptiveOptimizationConfig(TPDAOConfiguration aoConfig, TPDStartAOConfiguration op,
            TPDCreateSchedule schedule) throws TPDException {
        require(aoConfig);
        addSchedule(aoConfig.getArrayUID(), schedule, "startao " + aoConfig.getName(), aoConfig.getName());
    }

    // ---- QoS ----

    private TPDQos findQos(String arrayUID, TPDOpXlatType targetType, String name) {
        for (TPDQos qos : store().get(TPDQos.class, arrayUID)) {
            if (Objects.equals(name, qos.getName()) && (targetType == null || qos.getTargetType() == null
                    || Objects.equals(targetType.getShortDescription(), qos.getTargetType().getShortDescription()))) {
                return qos;
            }
        }
        return null;
    }

    private static void checkLimits(TPDQos qos) throws TPDException {
        if (qos.getMaxLimitIops() >= 0 && qos.getMinGoalIops() > qos.getMaxLimitIops()) {
            throw new TPDException("The IOPS goal exceeds the IOPS limit");
        }
        if (qos.getMaxLimitBandwidth() >= 0 && qos.getMinGoalBandwidth() > qos.getMaxLimitBandwidth()) {
            throw new TPDException("The bandwidth goal exceeds the bandwidth limit");
        }
    }

    private static void applyQos(TPDQos qos, TPDSetQos op) {
        if (op.getPriority() != null) {
            qos.setPriority(op.getPriority());
        }
        if (op.getEnable() != null) {
            qos.setEnable(op.getEnable());
        }
        if (op.getMinGoalIops() != null) {
            qos.setMinGoalIops(op.getMinGoalIops());
        }
        if (op.getMaxLimitIops() != null) {
            qos.setMaxLimitIops(op.getMaxLimitIops());
        }
        if (op.getMinGoalBandwidth() != null) {
            qos.setMinGoalBandwidth(op.getMinGoalBandwidth());
        }
        if (op.getMaxLimitBandwidth() != null) {
            qos.setMaxLimitBandwidth(op.getMaxLimitBandwidth());
        }
        if (op.getLatencyGoal() != null) {
            qos.setLatencyGoal(op.getLatencyGoal());
        }
    }

    /** Creates a QoS rule on a volume set or domain that exists on the array, or on the system. */
    @Override
    public void createQos(TPDStorageArray array, TPDSetQos op) throws TPDException {
        require(array);
        if (op.getTargetType() == null || op.getName() == null || op.getName().isEmpty()) {
            throw new TPDException("A QoS rule needs a target type and a target name");
        }
        String domain = null;
        String type = op.getTargetType().getShortDescription();
        if ("vvset".equals(type)) {
            TPDObjectSet set = store().getObjectSetByName(TPDObjectSetType.VOLUME, array.getUID(), op.getName());
            if (set == null) {
                throw new TPDException("Volume set " + op.getName() + " does not exist");
            }
            domain = set.getDomain();
        } else if ("domain".equals(type)) {
            if (store().getByName(TPDDomain.class, array.getUID(), op.getName()) == null) {
                throw new TPDException("Domain " + op.getName() + " does not exist");
            }
            domain = op.getName();
        }
        if (findQos(array.getUID(), op.getTargetType(), op.getName()) != null) {
            throw new TPDException("A QoS rule on " + op.getName() + " already exists");
        }
        TPDQos qos = new TPDQos();
        qos.setName(op.getName());
        qos.setArrayUID(array.getUID());
        qos.setArrayName(array.getName());
        qos.setDomain(domain);
        qos.setTargetType(op.getTargetType());
        qos.setPriority(TPDSetQosDef.PRIORITY.getAllowedValues(array.getUID()).getValues().get(1));
        qos.setEnable(true);
        applyQos(qos, op);
        checkLimits(qos);
        add(qos, array.getUID());
    }

    @Override
    public void modifyQos(TPDStorageArray array, TPDSetQos op) throws TPDException {
        require(array);
        TPDQos qos = findQos(array.getUID(), op.getTargetType(), op.getName());
        if (qos == null) {
            throw new TPDException("There is no QoS rule on " + op.getName());
        }
        TPDQos changed = new TPDQos();
        changed.setTargetType(qos.getTargetType());
        changed.setPriority(qos.getPriority());
        changed.setEnable(qos.getEnable());
        changed.setMinGoalIops(qos.getMinGoalIops());
        changed.setMaxLimitIops(qos.getMaxLimitIops());
        changed.setMinGoalBandwidth(qos.getMinGoalBandwidth());
        changed.setMaxLimitBandwidth(qos.getMaxLimitBandwidth());
        changed.setLatencyGoal(qos.getLatencyGoal());
        applyQos(changed, op);
        checkLimits(changed);
        applyQos(qos, op);
    }

    @Override
    public void removeQos(TPDQos qos) throws TPDException {
        require(qos);
        delete(qos.getUID());
    }

    @Override
    public boolean hasQos(String arrayUID, String name) {
        return findQos(arrayUID, null, name) != null;
    }

    // VLUNs (exports)

    private static List<TPDVlun> allVluns(String arrayUID, Boolean active) {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : arrayUID == null ? store().get(TPDVlun.class) : store().get(TPDVlun.class, arrayUID)) {
            if (active == null || vlun.isActive() == active) {
                found.add(vlun);
            }
        }
        return found;
    }

    /** The templates that export to the host by name or through a host set it is in. */
    private static List<TPDVlun> hostTemplates(TPDHost host) {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : allVluns(host.getArrayUID(), false)) {
            String target = vlun.getHostName();
            if (host.getName().equals(target)) {
                found.add(vlun);
            } else if (TPDObjectSet.isObjectSet(target)) {
                TPDObjectSet set = store().getObjectSetByName(TPDObjectSetType.HOST, host.getArrayUID(),
                        TPDObjectSet.removePrefix(target));
                if (set != null && set.containsMember(host.getName())) {
                    found.add(vlun);
                }
            }
        }
        return found;
    }

    /** The templates naming the set: as host for a host set, as volume for a volume set. */
    private static List<TPDVlun> setTemplates(TPDObjectSet set) {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : allVluns(set.getArrayUID(), false)) {
            String named = set.getType() == TPDObjectSetType.HOST ? vlun.getHostName() : vlun.getVolumeName();
            if (set.getCmdName().equals(named)) {
                found.add(vlun);
            }
        }
        return found;
    }

    private static List<TPDVlun> activesOf(List<TPDVlun> templates) {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun template : templates) {
            for (String uid : template.getActiveUIDs()) {
                TPDBaseObject active = store().get(uid);
                if (active instanceof TPDVlun) {
                    found.add((TPDVlun) active);
                }
            }
        }
        return found;
    }

    @Override
    public IList<TPDVlun> getVluns() {
        return IList.adapt(allVluns(null, null));
    }

    @Override
    public IList<TPDVolume> getVolumes(TPDStorageArray array, List<String> names) throws TPDException {
        return getVolumesByNames(array, names);
    }

    @Override
    public IList<TPDVlun> getVluns(boolean active) throws TPDException {
        return IList.adapt(allVluns(null, active));
    }

    @Override
    public IList<TPDVlun> getVluns(TPDStorageArray array, boolean active) throws TPDException {
        return IList.adapt(allVluns(array.getUID(), active));
    }

    @Override
    public IList<TPDVlun> getVluns(TPDVolume volume) {
        List<TPDVlun> found = new ArrayList<>(getVluns(volume, false));
        found.addAll(getVluns(volume, true));
        return IList.adapt(found);
    }

    /** The VLUNs of the volume; its templates include those of the volume sets it is in. */
    @Override
    public IList<TPDVlun> getVluns(TPDVolume volume, boolean active) {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : allVluns(volume.getArrayUID(), active)) {
            if (volume.getName().equals(vlun.getVolumeName())) {
                found.add(vlun);
            } else if (TPDObjectSet.isObjectSet(vlun.getVolumeName())) {
                TPDObjectSet set = store().getObjectSetByName(TPDObjectSetType.VOLUME, volume.getArrayUID(),
                        TPDObjectSet.removePrefix(vlun.getVolumeName()));
                if (set != null && set.containsMember(volume.getName())) {
                    found.add(vlun);
                }
            }
        }
        return IList.adapt(found);
    }

    @Override
    public IList<TPDVlun> getVluns(TPDHost host) {
        List<TPDVlun> found = hostTemplates(host);
        found.addAll(getVluns(host, true));
        return IList.adapt(found);
    }

    @Override
    public IList<TPDVlun> getVluns(TPDHost host, boolean active) {
        if (!active) {
            return IList.adapt(hostTemplates(host));
        }
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : allVluns(host.getArrayUID(), true)) {
            if (host.getName().equals(vlun.getHostName())) {
                found.add(vlun);
            }
        }
        return IList.adapt(found);
    }

    @Override
    public IList<TPDVlun> getVluns(TPDObjectSet set, boolean active) throws TPDException {
        List<TPDVlun> templates = setTemplates(set);
        return IList.adapt(active ? activesOf(templates) : templates);
    }

    @Override
    public IList<TPDVlun> getVluns(TPDPort port) {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : allVluns(port.getArrayUID(), null)) {
            if (port.getLpid() != null && port.getLpid().equals(vlun.getLpid())) {
                found.add(vlun);
            }
        }
        return IList.adapt(found);
    }

    @Override
    public IList<TPDVlun> getVluns(TPDPort port, boolean active) {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : getVluns(port)) {
            if (vlun.isActive() == active) {
                found.add(vlun);
            }
        }
        return IList.adapt(found);
    }

    @Override
    public IList<TPDVlun> getVlunsByDomains(TPDStorageArray array, Set<String> domains) throws TPDException {
        List<TPDVlun> found = new ArrayList<>();
        for (TPDVlun vlun : allVluns(array.getUID(), null)) {
            if (vlun.getDomain() == null || (domains != null && domains.contains(vlun.getDomain()))) {
                found.add(vlun);
            }
        }
        return IList.adapt(found);
    }

    @Override
    public TPDVlun getTemplateVlun(TPDVlun vlun) throws TPDException {
        vlun = require(vlun);
        if (!vlun.isActive()) {
            return vlun;
        }
        for (TPDVlun template : allVluns(vlun.getArrayUID(), false)) {
            if (template.getActiveUIDs().contains(vlun.getUID())) {
                return template;
            }
        }
        return null;
    }

    @Override
    public IList<TPDVolume> getVolumes(TPDHost host) {
        List<TPDVolume> volumes = new ArrayList<>();
        for (TPDVlun template : hostTemplates(host)) {
            List<String> names = Collections.singletonList(template.getVolumeName());
            if (TPDObjectSet.isObjectSet(template.getVolumeName())) {
                TPDObjectSet set = store().getObjectSetByName(TPDObjectSetType.VOLUME, host.getArrayUID(),
                        TPDObjectSet.removePrefix(template.getVolumeName()));
                names = set == null ? Collections.<String>emptyList() : set.getMembers();
            }
            for (String name : names) {
                TPDVolume volume = store().getByName(TPDVolume.class, host.getArrayUID(), name);
                if (volume != null && !volumes.contains(volume)) {
                    volumes.add(volume);
                }
            }
        }
        return IList.adapt(volumes);
    }

    @Override
    public IList<TPDVolume> getActiveVolumes(TPDHost host) {
        List<TPDVolume> volumes = new ArrayList<>();
        for (TPDVlun active : getVluns(host, true)) {
            TPDVolume volume = volumeOf(active);
            if (volume != null && !volumes.contains(volume)) {
                volumes.add(volume);
            }
        }
        return IList.adapt(volumes);
    }

    @Override
    public TPDVolume getVolume(TPDVlun vlun) throws TPDException {
        return volumeOf(vlun);
    }

    private static TPDVolume volumeOf(TPDVlun vlun) {
        return store().getByName(TPDVolume.class, vlun.getArrayUID(), vlun.getVolumeName());
    }

    @Override
    public TPDExported getExportedVolumesAndSets(TPDHost host) {
        List<TPDBaseObject> volumes = new ArrayList<>();
        List<TPDObjectSet> sets = new ArrayList<>();
        for (TPDVlun template : hostTemplates(host)) {
            if (TPDObjectSet.isObjectSet(template.getVolumeName())) {
                TPDObjectSet set = store().getObjectSetByName(TPDObjectSetType.VOLUME, host.getArrayUID(),
                        TPDObjectSet.removePrefix(template.getVolumeName()));
                if (set != null && !sets.contains(set)) {
                    sets.add(set);
                }
            } else {
                TPDVolume volume = volumeOf(template);
                if (volume != null && !volumes.contains(volume)) {
                    volumes.add(volume);
                }
            }
        }
        TPDExported exported = new TPDExported();
        exported.setObjects(volumes);
        exported.setSets(sets);
        return exported;
    }

    @Override
    public TPDExported getExportedHostsAndSets(TPDVolume volume) throws TPDException {
        volume = require(volume);
        List<TPDBaseObject> targets = new ArrayList<>();
        List<TPDObjectSet> hostSets = new ArrayList<>();
        for (TPDVlun template : getVluns(volume, false)) {
            TPDBaseObject target;
            if (TPDObjectSet.isObjectSet(template.getHostName())) {
                TPDObjectSet hostSet = store().getObjectSetByName(TPDObjectSetType.HOST, volume.getArrayUID(),
                        TPDObjectSet.removePrefix(template.getHostName()));
                if (hostSet != null && !hostSets.contains(hostSet)) {
                    hostSets.add(hostSet);
                }
                target = hostSet;
            } else {
                target = template.getHostName() == null ? null
                        : store().getByName(TPDHost.class, volume.getArrayUID(), template.getHostName());
            }
            if (target != null && !targets.contains(target)) {
                targets.add(target);
            }
        }
        TPDExported exported = new TPDExported();
        exported.setObjects(targets);
        exported.setSets(hostSets);
        return exported;
    }

    /** The stand-in arrays hold no federation licence. */
    @Override
    public boolean atLeastOneSystemHasFederationLicense(Collection<String> systemWWNs) {
        return false;
    }

    @Override
    public boolean isExported(TPDObjectSet set) throws TPDException {
        return !setTemplates(require(set)).isEmpty();
    }

    @Override
    public void createVLUN(TPDStorageArray array, TPDCreateVlun op) throws TPDException {
        String arrayUID = array.getUID();
        TPDBaseObject source;
        int size = 1;
        if (TPDObjectSet.isObjectSet(op.getName())) {
            TPDObjectSet set = store().getObjectSetByName(TPDObjectSetType.VOLUME, arrayUID,
                    TPDObjectSet.removePrefix(op.getName()));
            if (set == null) {
                throw new TPDException("Volume set " + TPDObjectSet.removePrefix(op.getName()) + " does not exist");
            }
            if (set.isEmpty()) {
                throw new TPDException("Volume set " + set.getName() + " is empty");
            }
            source = set;
            size = set.getMemberCount();
        } else {
            source = store().getByName(TPDVolume.class, arrayUID, op.getName());
            if (source == null) {
                throw new TPDException("Volume " + op.getName() + " does not exist");
            }
        }
        TPDPort port = null;
        if (op.getPortLpid() != null) {
            for (TPDPort candidate : array.getAllPorts()) {
                if (candidate.getLpid() != null && candidate.getLpid().toString().equals(op.getPortLpid())) {
                    port = candidate;
                }
            }
            if (port == null) {
                throw new TPDException("Port " + op.getPortLpid() + " does not exist");
            }
        }
        Set<Long> used = new HashSet<>();
        TPDXlatType type;
        if (op.getHostName() == null) {
            if (port == null) {
                throw new TPDException("An export needs a host, a host set or a port");
            }
            type = TPDVlun.TYPE_PORT;
            used.addAll(ids(getVluns(port)));
        } else if (TPDObjectSet.isObjectSet(op.getHostName())) {
            TPDObjectSet hostSet = store().getObjectSetByName(TPDObjectSetType.HOST, arrayUID,
                    TPDObjectSet.removePrefix(op.getHostName()));
            if (hostSet == null) {
                throw new TPDException("Host set " + TPDObjectSet.removePrefix(op.getHostName()) + " does not exist");
            }
            type = TPDVlun.TYPE_HOST_SET;
            used.addAll(usedLuns(hostSet));
        } else {
            TPDHost host = store().getByName(TPDHost.class, arrayUID, op.getHostName());
            if (host == null) {
                throw new TPDException("Host " + op.getHostName() + " does not exist");
            }
            type = port == null ? TPDVlun.TYPE_HOST : TPDVlun.TYPE_HOST_AND_PORT;
            used.addAll(ids(getVluns(host)));
        }
        for (TPDVlun template : allVluns(arrayUID, false)) {
            if (op.getName().equals(template.getVolumeName()) && Objects.equals(op.getHostName(), template.getHostName())
                    && Objects.equals(port == null ? null : port.getLpid(), template.getLpid())) {
                throw new TPDException(op.getName() + " is already exported there with LUN " + template.getID());
            }
        }
        long lun = lun(op.getLun(), size, used, arrayUID);

        TPDVlun template = new TPDVlun();
        template.setVolumeName(op.getName());
        template.setHostName(op.getHostName());
        template.setType(type);
        template.setID(lun);
        template.setDomain(source.getDomain());
        if (port != null) {
            template.setLpid(port.getLpid());
            template.setPortType(port.getType());
        }
        if (source instanceof TPDVolume) {
            template.setVolumeWwn(((TPDVolume) source).getWWN());
        }
        TPDUidUtil.setUID(arrayUID, template);
        store().put(template);
        refreshActiveVluns(arrayUID);
    }

    private static List<Long> ids(List<TPDVlun> vluns) {
        List<Long> ids = new ArrayList<>();
        for (TPDVlun vlun : vluns) {
            ids.add(vlun.getID());
        }
        return ids;
    }

    /** The LUNs used by the host set's own exports and by those of its hosts. */
    private Set<Long> usedLuns(TPDObjectSet hostSet) {
        Set<Long> used = new HashSet<>(ids(setTemplates(hostSet)));
        for (String member : hostSet.getMembers()) {
            TPDHost host = store().getByName(TPDHost.class, hostSet.getArrayUID(), member);
            if (host != null) {
                used.addAll(ids(getVluns(host)));
            }
        }
        return used;
    }

    /** The LUN for "N" (exactly N) or "N+" (the first free from N) with size free LUNs in a row. */
    private static long lun(String text, int size, Set<Long> used, String arrayUID) throws TPDException {
        long max = TPDConstant.MAX_LUN_ID.getValue(arrayUID);
        boolean auto = text != null && text.endsWith("+");
        long lun;
        try {
            lun = Long.parseLong(auto ? text.substring(0, text.length() - 1) : text);
        } catch (NumberFormatException e) {
            throw new TPDException("Invalid LUN " + text);
        }
        for (; lun + size - 1 <= max && lun >= 0; lun++) {
            boolean free = true;
            for (long n = lun; n < lun + size; n++) {
                free &= !used.contains(n);
            }
            if (free) {
                return lun;
            }
            if (!auto) {
                throw new TPDException("LUN " + lun + " is already in use");
            }
        }
        throw new TPDException("LUN " + text + " is out of range (0-" + max + ")");
    }

    @Override
    public void createVLUNs(TPDStorageArray array, List<TPDCreateVlun> ops) throws TPDMultipleException {
        List<TPDException> exceptions = new ArrayList<>();
        List<Object> failed = new ArrayList<>();
        for (TPDCreateVlun op : ops) {
            try {
                createVLUN(array, op);
            } catch (TPDException e) {
                exceptions.add(e);
                failed.add(op);
            }
        }
        if (!exceptions.isEmpty()) {
            throw new TPDMultipleException(exceptions, failed);
        }
    }

    @Override
    public void removeVLUN(TPDVlun vlun, boolean noVcn) throws TPDException {
        TPDVlun template = getTemplateVlun(vlun);
        if (template == null) {
            throw new TPDException("VLUN " + vlun.getUID() + " has no template");
        }
        delete(template.getUID());
        refreshActiveVluns(template.getArrayUID());
    }

    private static long nextFree(Collection<Long> used) {
        long lun = 0;
        while (used.contains(lun)) {
            lun++;
        }
        return lun;
    }

    @Override
    public long getNextVlunNumber(TPDHost host) throws TPDException {
        return nextFree(ids(getVluns(require(host))));
    }

    @Override
    public long getNextVlunNumber(TPDObjectSet hostSet) throws TPDException {
        return nextFree(usedLuns(require(hostSet)));
    }

    @Override
    public long getNextVlunNumber(TPDPort port) throws TPDException {
        return nextFree(ids(getVluns(require(port))));
    }

    @Override
    public boolean isVlunNumberAvailable(TPDHost host, long lun) throws TPDException {
        return !ids(getVluns(require(host))).contains(lun);
    }

    @Override
    public boolean isVlunNumberAvailable(TPDObjectSet hostSet, long lun) throws TPDException {
        return !usedLuns(require(hostSet)).contains(lun);
    }

    @Override
    public boolean isVlunNumberAvailable(TPDPort port, long lun) throws TPDException {
        return !ids(getVluns(require(port))).contains(lun);
    }

    @Override
    public boolean isVlunNumberValid(TPDHost host, long lun) throws TPDException {
        return lun >= 0 && lun <= TPDConstant.MAX_LUN_ID.getValue(require(host).getArrayUID());
    }

    @Override
    public boolean isVlunNumberValid(TPDObjectSet hostSet, long lun) throws TPDException {
        return lun >= 0 && lun <= TPDConstant.MAX_LUN_ID.getValue(require(hostSet).getArrayUID());
    }

    /**
     * Realises the array's exports on the host paths: each template gets an active VLUN for every
     * path, seen on a port (the template's port, when it names one), of each host it exports to;
     * a volume set export gets one for each member volume, on consecutive LUNs.
     */
    public static void refreshActiveVluns(String arrayUID) {
        for (TPDVlun active : allVluns(arrayUID, true)) {
            store().remove(active.getUID());
        }
        for (TPDVlun template : allVluns(arrayUID, false)) {
            List<String> activeUIDs = new ArrayList<>();
            template.setActiveUIDs(activeUIDs);
            List<String> volumeNames = Collections.singletonList(template.getVolumeName());
            if (TPDObjectSet.isObjectSet(template.getVolumeName())) {
                TPDObjectSet volumeSet = store().getObjectSetByName(TPDObjectSetType.VOLUME, arrayUID,
                        TPDObjectSet.removePrefix(template.getVolumeName()));
                volumeNames = volumeSet == null ? Collections.<String>emptyList() : volumeSet.getMembers();
            }
            List<String> hostNames = new ArrayList<>();
            if (TPDObjectSet.isObjectSet(template.getHostName())) {
                TPDObjectSet hostSet = store().getObjectSetByName(TPDObjectSetType.HOST, arrayUID,
                        TPDObjectSet.removePrefix(template.getHostName()));
                if (hostSet != null) {
                    hostNames.addAll(hostSet.getMembers());
                }
            } else if (template.getHostName() != null) {
                hostNames.add(template.getHostName());
            }
            for (String hostName : hostNames) {
                TPDHost host = store().getByName(TPDHost.class, arrayUID, hostName);
                if (host == null) {
                    continue;
                }
                for (TPDHostPath path : store().get(TPDHostPath.class, "hostUID", host.getUID())) {
                    if (path.getPort() == null || (template.getLpid() != null && !template.getLpid().equals(path.getPort()))) {
                        continue;
                    }
                    for (int i = 0; i < volumeNames.size(); i++) {
                        TPDVlun active = activeVlun(path);
                        active.setVolumeName(volumeNames.get(i));
                        TPDVolume volume = store().getByName(TPDVolume.class, arrayUID, volumeNames.get(i));
                        active.setVolumeWwn(volume == null ? null : volume.getWWN());
                        active.setHostName(hostName);
                        active.setLpid(path.getPort());
                        active.setPortType(path.getType());
                        active.setType(template.getType());
                        active.setDomain(template.getDomain());
                        active.setActive(true);
                        active.setActiveUIDs(null);
                        active.setID(template.getID() + i);
                        TPDUidUtil.setUID(arrayUID, active);
                        store().put(active);
                        activeUIDs.add(active.getUID());
                    }
                }
            }
        }
        refreshVolumeExports(arrayUID);
    }

    /** Records on each volume of the array the hosts, host sets and paths it is exported to. */
    private static void refreshVolumeExports(String arrayUID) {
        for (TPDVolume volume : store().get(TPDVolume.class, arrayUID)) {
            List<String> hostNames = new ArrayList<>();
            List<String> hostSetNames = new ArrayList<>();
            List<String> hostPaths = new ArrayList<>();
            volume.getExportStates().clear();
            for (TPDVlun vlun : allVluns(arrayUID, null)) {
                boolean exportsVolume = volume.getName().equals(vlun.getVolumeName());
                if (!exportsVolume && !vlun.isActive() && TPDObjectSet.isObjectSet(vlun.getVolumeName())) {
                    TPDObjectSet set = store().getObjectSetByName(TPDObjectSetType.VOLUME, arrayUID,
                            TPDObjectSet.removePrefix(vlun.getVolumeName()));
                    exportsVolume = set != null && set.containsMember(volume.getName());
                }
                if (!exportsVolume) {
                    continue;
                }
                if (vlun.isActive()) {
                    volume.getExportStates().add(TPDExportState.ACTIVE);
                    String path = vlun instanceof TPDVlunFC ? ((TPDVlunFC) vlun).getWWN()
                            : vlun instanceof TPDVlunISCSI ? ((TPDVlunISCSI) vlun).getISCSIName() : null;
                    if (path != null && !hostPaths.contains(path)) {
                        hostPaths.add(path);
                    }
                } else {
                    volume.getExportStates().add(TPDExportState.TEMPLATE);
                    String host = vlun.getHostName();
                    if (TPDObjectSet.isObjectSet(host)) {
                        if (!hostSetNames.contains(TPDObjectSet.removePrefix(host))) {
                            hostSetNames.add(TPDObjectSet.removePrefix(host));
                        }
                    } else if (host != null && !hostNames.contains(host)) {
                        hostNames.add(host);
                    }
                }
            }
            volume.setExportHostNames(hostNames);
            volume.setExportHostSetNames(hostSetNames);
            volume.setExportHostPaths(hostPaths);
        }
    }

    private static TPDVlun activeVlun(TPDHostPath path) {
        if (path instanceof TPDFCHostPath) {
            TPDVlunFC vlun = new TPDVlunFC();
            vlun.setWWN(path.getName());
            return vlun;
        }
        TPDVlunISCSI vlun = new TPDVlunISCSI();
        vlun.setISCSIName(path.getName());
        return vlun;
    }

    @Override
    public IList<TPDVolume> getVolumes(TPDStorageArray array) {
        try {
            return getVolumes(array, false);
        } catch (TPDException e) {
            return IList.adapt(null);
        }
    }

    @Override
    public IList<TPDVvol> getVVols(TPDStorageArray array) {
        return store().get(TPDVvol.class, array.getUID());
    }

    @Override
    public IList<TPDVirtualMachine> getVirtualMachines(TPDStorageArray array) {
        return store().get(TPDVirtualMachine.class, array.getUID());
    }

    @Override
    public IList<TPDVolume> getThinVolumes(TPDStorageArray array) throws TPDException {
        require(array);
        List<TPDVolume> result = new ArrayList<>();
        for (TPDVolume vol : store().get(TPDVolume.class, array.getUID())) {
            if (vol.isThinProvisioned()) {
                result.add(vol);
            }
        }
        return IList.adapt(result);
    }

    @Override
    public IList<TPDStorageContainer> getStorageContainers(TPDStorageArray array) {
        return store().get(TPDStorageContainer.class, array.getUID());
    }

    @Override
    public void createStorageContainer(TPDStorageArray array, TPDCreateStorageContainer op) throws TPDException {
        require(array);
        op.setArrayUID(array.getUID());
        if (store().getByName(TPDObjectSet.class, array.getUID(), op.getName()) != null) {
            throw new TPDException("a set named " + op.getName() + " already exists");
        }
        TPDStorageContainer container = new TPDStorageContainer();
        container.setName(op.getName());
        container.setDomain(op.getDomain());
        container.setComment(op.getComment());
        container.setID(Math.max(store().nextId(TPDObjectSet.class, array.getUID()),
                store().nextId(TPDStorageContainer.class, array.getUID())));
        com.tpd.inform.comm.tcl.util.TPDUidUtil.setUID(array.getUID(), container);
        store().put(container);
        TPDObjectSet set = new TPDObjectSet();
        set.setType(TPDObjectSetType.VOLUME);
        set.setName(op.getName());
        set.setDomain(op.getDomain());
        set.setComment(op.getComment());
        set.setArrayUID(array.getUID());
        set.setID(container.getID());
        com.tpd.inform.comm.tcl.util.TPDUidUtil.setUID(array.getUID(), set);
        store().put(set);
    }

    @Override
    public void updateStorageContainer(TPDStorageArray array, String uid, String name, String newName, String comment)
            throws TPDException {
        require(array);
        TPDStorageContainer container = require(TPDStorageContainer.class, uid);
        TPDObjectSet set = store().getById(TPDObjectSet.class, container.getArrayUID(), container.getID());
        if (newName != null && !newName.isEmpty() && !newName.equals(container.getName())) {
            if (store().getByName(TPDStorageContainer.class, container.getArrayUID(), newName) != null) {
                throw new TPDException("Storage Container " + newName + " already exists");
            }
            container.setName(newName);
            if (set != null) {
                set.setName(newName);
            }
        }
        container.setComment(comment);
        if (set != null) {
            set.setComment(comment);
        }
    }

    @Override
    public void deleteStorageContainer(TPDStorageContainer storageContainer) throws TPDException {
        TPDStorageContainer container = require(storageContainer);
        TPDObjectSet set = store().getById(TPDObjectSet.class, container.getArrayUID(), container.getID());
        delete(container.getUID());
        if (set != null) {
            store().remove(set.getUID());
        }
    }
    /** The volumes of every array that belong to a domain; base volumes only with noParent. */
    @Override
    public IList<TPDVolume> getVolumesExcludeNoneDomain(boolean noParent) throws TPDException {
        List<TPDVolume> result = new ArrayList<>();
        for (TPDVolume vol : store().get(TPDVolume.class)) {
            if (vol.getDomain() != null && !vol.getDomain().isEmpty() && (!noParent || !isCopy(vol))) {
                result.add(vol);
            }
        }
        return IList.adapt(result);
    }

    private static boolean isCopy(TPDVolume vol) {
        return vol.isVirtualCopy() || vol.isPhysicalCopy();
    }

    /** Whether no volume of the array has the ID (count IDs from id on, with count). */
    @Override
    public boolean isVolumeIdAllowed(TPDStorageArray array, long id) {
        return isVolumeIdAllowed(array, id, 1);
    }

    @Override
    public boolean isVolumeIdAllowed(TPDStorageArray array, long id, int count) {
        for (long i = id; i < id + Math.max(count, 1); i++) {
            if (i < 0 || store().getById(TPDVolume.class, array.getUID(), i) != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCopiesCount(TPDVolume volume) {
        try {
            return getCopies(volume).size();
        } catch (TPDException e) {
            return 0;
        }
    }

    /** The counts of the array's volumes (system volumes too with includeSystem). */
    @Override
    public TPDVolumeCounts getVolumeCounts(TPDStorageArray array, boolean includeSystem) throws TPDException {
        TPDVolumeCounts counts = new TPDVolumeCounts();
        for (TPDVolume vol : getVolumes(array, includeSystem)) {
            counts.setTotal(counts.getTotal() + 1);
            if (vol.isVirtualCopy()) {
                counts.setVirtualCopy(counts.getVirtualCopy() + 1);
            } else if (vol.isPhysicalCopy()) {
                counts.setPhysicalCopy(counts.getPhysicalCopy() + 1);
            } else {
                counts.setBase(counts.getBase() + 1);
            }
            if (vol.isThinProvisioned() || vol.isTdvvProvisioned()) {
                counts.setThinProvisioned(counts.getThinProvisioned() + 1);
            } else if (vol.isFullyProvisioned()) {
                counts.setFullProvisioned(counts.getFullProvisioned() + 1);
            }
            if (vol.isExpired()) {
                counts.setExpired(counts.getExpired() + 1);
            }
            if (vol.isExported()) {
                counts.setExported(counts.getExported() + 1);
            } else {
                counts.setUnexported(counts.getUnexported() + 1);
            }
            if (vol.isRemoteCopy()) {
                counts.setRemoteCopy(counts.getRemoteCopy() + 1);
            }
        }
        return counts;
    }

    /** Space allocated to the array's volumes (thin ones only with thinOnly), by device type; UNKNOWN holds the total. */
    private Map<TPDDevType, TPDVolumeAllocation> allocationByDevType(TPDStorageArray array, boolean thinOnly)
            throws TPDException {
        Map<TPDDevType, TPDVolumeAllocation> map = new LinkedHashMap<>();
        map.put(TPDDevType.UNKNOWN, new TPDVolumeAllocation());
        for (TPDVolume vol : getVolumes(array, false)) {
            if (!thinOnly || vol.isThinProvisioned() || vol.isTdvvProvisioned()) {
                long bytes = allocated(vol);
                map.get(TPDDevType.UNKNOWN).add(bytes);
                if (vol.getDeviceType() != null && vol.getDeviceType() != TPDDevType.UNKNOWN) {
                    map.computeIfAbsent(vol.getDeviceType(), t -> new TPDVolumeAllocation()).add(bytes);
                }
            }
        }
        return map;
    }

    /** Space allocated to the array's volumes (thin ones only with thinOnly), by RAID; UNKNOWN holds the total. */
    private Map<TPDRaid, TPDVolumeAllocation> allocationByRaid(TPDStorageArray array, boolean thinOnly)
            throws TPDException {
        Map<TPDRaid, TPDVolumeAllocation> map = new LinkedHashMap<>();
        map.put(TPDRaid.UNKNOWN, new TPDVolumeAllocation());
        for (TPDVolume vol : getVolumes(array, false)) {
            if (!thinOnly || vol.isThinProvisioned() || vol.isTdvvProvisioned()) {
                long bytes = allocated(vol);
                map.get(TPDRaid.UNKNOWN).add(bytes);
                if (vol.getRaid() != null && vol.getRaid() != TPDRaid.UNKNOWN) {
                    map.computeIfAbsent(vol.getRaid(), r -> new TPDVolumeAllocation()).add(bytes);
                }
            }
        }
        return map;
    }

    private static long allocated(TPDVolume vol) {
        long bytes = 0;
        for (TPDSpace space : new TPDSpace[] { vol.getUserSpace(), vol.getSnapSpace(), vol.getAdminSpace() }) {
            if (space != null && space.getTotal() > 0) {
                bytes += space.getTotal();
            }
        }
        return bytes;
    }

    @Override
    public Map<TPDDevType, TPDVolumeAllocation> getVolumeAllocation(TPDStorageArray array) throws TPDException {
        return allocationByDevType(array, false);
    }

    @Override
    public Map<TPDDevType, TPDVolumeAllocation> getThinVolumeAllocation(TPDStorageArray array) throws TPDException {
        return allocationByDevType(array, true);
    }

    @Override
    public Map<TPDRaid, TPDVolumeAllocation> getVolumeAllocationByRaid(TPDStorageArray array) throws TPDException {
        return allocationByRaid(array, false);
    }

    @Override
    public Map<TPDRaid, TPDVolumeAllocation> getThinVolumeAllocationByRaid(TPDStorageArray array) throws TPDException {
        return allocationByRaid(array, true);
    }

    /** The CPG of the volume's user space (user) or copy space, or null. */
    @Override
    public TPDCpg getCpg(TPDVolume volume, boolean user) throws TPDException {
        require(volume);
        Long id = user ? volume.getUserCpgID() : volume.getCopyCpgID();
        return id == null ? null : store().getById(TPDCpg.class, volume.getArrayUID(), id);
    }

    /**
     * Creates the volumes of the request: one named as given, or count named name.0, name.1, ...
     * (name.N, name.N+1, ... when the name ends in .N). The user CPG must exist; the copy CPG too
     * when one is given. Thin volumes start with no user space; fully provisioned ones reserve
     * their whole size. The size is in bytes.
     */
    @Override
    public List<TPDVolume> createVolume(TPDStorageArray array, TPDCreateVolume op) throws TPDException {
        require(array);
        if (op.getName() == null || op.getName().isEmpty()) {
            throw new TPDException("volume name required");
        }
        if (op.getSize() == null || op.getSize() <= 0) {
            throw new TPDException("volume size required");
        }
        TPDCpg userCpg = cpgOf(array, op.getUserSpace());
        if (userCpg == null) {
            throw new TPDException("user CPG required");
        }
        TPDCpg copyCpg = cpgOf(array, op.getCopySpace());
        if (op.getCopySpace() != null && copyCpg == null) {
            throw new TPDException("CPG " + op.getCopySpace().getCpgName() + " does not exist");
        }
        List<String> names = sequenceNames(op.getName(), op.getCount());
        for (String name : names) {
            if (store().getByName(TPDVolume.class, array.getUID(), name) != null) {
                throw new TPDException("volume " + name + " already exists");
            }
        }
        if (op.getId() > 0 && !isVolumeIdAllowed(array, op.getId(), names.size())) {
            throw new TPDException("volume ID " + op.getId() + " is in use");
        }
        boolean thin = op instanceof TPDCreateVolumeTPVV;
        boolean tdvv = thin && ((TPDCreateVolumeTPVV) op).isTdvv();
        List<TPDVolume> created = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            TPDVolume vol = new TPDVolume();
            vol.setName(names.get(i));
            vol.setType(TPDVolumeType.BASE);
            vol.setDomain(userCpg.getDomain());
            vol.setThinProvisioned(thin && !tdvv);
            vol.setTdvvProvisioned(tdvv);
            vol.setBaseTP(thin);
            vol.setBaseTdvv(tdvv);
            vol.setFullyProvisioned(!thin);
            vol.setTpType(tdvv ? TPDTpType.DEDUP : thin ? TPDTpType.TPVV : copyCpg != null ? TPDTpType.CPVV : TPDTpType.BASE);
            vol.setSnapDynamic(copyCpg != null);
            long size = op.getSize();
            vol.setVirtualSpace(TPDSpace.newBuilder().setTotal(size).setTotalRaw(size).build());
            long reserved = thin ? 0L : size;
            vol.setUserSpace(new TPDVolumeSpace(reserved, reserved, 0L, reserved));
            vol.setSnapSpace(new TPDVolumeSpace(0L, 0L, 0L, 0L));
            vol.setAdminSpace(new TPDVolumeSpace(0L, 0L, 0L, 0L));
            vol.setTotalSpace(reserved);
            setCpg(vol, userCpg, true, op.getUserSpace());
            if (copyCpg != null) {
                setCpg(vol, copyCpg, false, op.getCopySpace());
            }
            vol.setDeviceType(userCpg.getDeviceType());
            vol.setDeviceSpeed(userCpg.getDeviceSpeed());
            vol.setRaid(userCpg.getRaid());
            TPDVolumePolicy.Builder policy = TPDVolumePolicy.newBuilder();
            policy.setStaleSnapshot(op.getStaleSnapshot() == null || op.getStaleSnapshot());
            policy.setOneHost(Boolean.TRUE.equals(op.getOneHost()));
            TPDCreateVolumeTPVV thinOp = thin ? (TPDCreateVolumeTPVV) op : null;
            policy.setZeroDetect(thinOp != null && Boolean.TRUE.equals(thinOp.getZeroDetect()));
            vol.setPolicy(policy.build());
            vol.setIsPolCompress(thinOp != null && Boolean.TRUE.equals(thinOp.getCompressed()));
            vol.setPolicyHostDif(op.getHostDif() != null ? op.getHostDif() : TPDVolumeHostDif.POLICY_NO_HOSTDIF);
            vol.setComments(op.getComment());
            Calendar now = Calendar.getInstance();
            vol.setCreateTime(now);
            vol.setSpaceCalcTime(now);
            setTimes(vol, op.getRetentionInterval(), op.getExpirationInterval());
            vol.setStarted(true);
            vol.setExportable(true);
            vol.setCopyOfID(-1L);
            vol.setParentID(-1L);
            vol.setPhysParentID(-1L);
            add(vol, array.getUID());
            if (op.getId() > 0) {
                vol.setID(op.getId() + i);
            }
            vol.setWWN(String.format("60002AC%025X", Math.abs((long) vol.getUID().hashCode())));
            created.add(vol);
        }
        return created;
    }

    private static TPDCpg cpgOf(TPDStorageArray array, TPDVolumeSpaceSet space) {
        if (space == null || space.getCpgName() == null || space.getCpgName().isEmpty()) {
            return null;
        }
        return store().getByName(TPDCpg.class, array.getUID(), space.getCpgName());
    }

    /** Puts the volume's user (user) or copy space in the CPG, with the space set's warning and limit when given. */
    private static void setCpg(TPDVolume vol, TPDCpg cpg, boolean user, TPDVolumeSpaceSet space) {
        Long warning = space != null && space.getAllocWarning() >= 0 ? space.getAllocWarning() : null;
        Long limit = space != null && space.getAllocLimit() >= 0 ? space.getAllocLimit() : null;
        if (user) {
            vol.setUserCpgID(cpg.getID());
            vol.setUserCpgName(cpg.getName());
            if (warning != null) {
                vol.setUserAllocWarning(warning);
            }
            if (limit != null) {
                vol.setUserAllocLimit(limit);
            }
        } else {
            vol.setCopyCpgID(cpg.getID());
            vol.setCopyCpgName(cpg.getName());
            if (warning != null) {
                vol.setCopyAllocWarning(warning);
            }
            if (limit != null) {
                vol.setCopyAllocLimit(limit);
            }
            if (vol.getSnapSpace() == null) {
                vol.setSnapSpace(new TPDVolumeSpace(0L, 0L, 0L, 0L));
            }
        }
    }

    /** Sets retention and expiration (seconds from now; 0 clears, a negative value leaves as is). */
    private static void setTimes(TPDVolume vol, long retention, long expiration) {
        if (retention > 0) {
            Calendar at = Calendar.getInstance();
            at.add(Calendar.SECOND, (int) retention);
            vol.setRetentionTime(at);
            vol.setRetentionTimeSet(true);
            vol.setRetentionTimeRemainder(retention);
        } else if (retention == 0) {
            vol.setRetentionTime(null);
            vol.setRetentionTimeSet(false);
            vol.setRetentionTimeRemainder(0L);
        }
        if (expiration > 0) {
            Calendar at = Calendar.getInstance();
            at.add(Calendar.SECOND, (int) expiration);
            vol.setExpirationTime(at);
            vol.setExpirationTimeSet(true);
            vol.setExpirationTimeRemainder(expiration);
        } else if (expiration == 0) {
            vol.setExpirationTime(null);
            vol.setExpirationTimeSet(false);
            vol.setExpirationTimeRemainder(0L);
        }
    }

    /** The names of a volume sequence: the name alone for one, else name.0 ... (or name.N ... when it ends in .N). */
    private static List<String> sequenceNames(String name, int count) {
        if (count <= 1) {
            return Collections.singletonList(name);
        }
        String base = name;
        int start = 0;
        int dot = name.lastIndexOf('.');
        if (dot > 0 && dot < name.length() - 1 && name.substring(dot + 1).chars().allMatch(Character::isDigit)) {
            base = name.substring(0, dot);
            start = Integer.parseInt(name.substring(dot + 1));
        }
        List<String> names = new ArrayList<>();
        for (int i = start; i < start + count; i++) {
            names.add(base + "." + i);
        }
        return names;
    }

    /** Sets the given fields of a base volume; growUserSize adds to its size. */
    @Override
    public void modifyVolume(TPDVolume volume, TPDSetVolumeFP modify) throws TPDException {
        TPDVolume vol = require(volume);
        TPDStorageArray array = new TPDStorageArray(vol.getArrayUID());
        if (modify.getNewName() != null && !modify.getNewName().equals(vol.getName())) {
            rename(vol, modify.getNewName());
        }
        if (modify.getGrowUserSize() != null && modify.getGrowUserSize() > 0) {
            long size = vol.getVirtualSpace().getTotal() + modify.getGrowUserSize();
            vol.setVirtualSpace(TPDSpace.newBuilder().setTotal(size).setTotalRaw(size).build());
            if (vol.isFullyProvisioned()) {
                vol.setUserSpace(new TPDVolumeSpace(size, size, vol.getUserSpace().getUsed(), size - vol.getUserSpace().getUsed()));
                vol.setTotalSpace(size);
            }
        }
        if (modify.getComment() != null) {
            vol.setComments(modify.getComment().isEmpty() ? null : modify.getComment());
        }
        TPDVolumePolicy old = vol.getPolicy();
        TPDVolumePolicy.Builder policy = TPDVolumePolicy.newBuilder().setStaleSnapshot(vol.isPolicyStaleSnapshot())
                .setOneHost(vol.isPolicyOneHost()).setZeroDetect(vol.isPolicyZeroDetect())
                .setSystem(vol.isPolicySystem()).setNoCache(old != null && old.isNoCache());
        if (modify.getStaleSnapshot() != null) {
            policy.setStaleSnapshot(modify.getStaleSnapshot());
        }
        if (modify.getOneHost() != null) {
            policy.setOneHost(modify.getOneHost());
        }
        if (modify.getHostDif() != null) {
            vol.setPolicyHostDif(modify.getHostDif());
        }
        if (modify instanceof TPDSetVolumeTPVV) {
            TPDSetVolumeTPVV thin = (TPDSetVolumeTPVV) modify;
            if (thin.getZeroDetect() != null) {
                policy.setZeroDetect(thin.getZeroDetect());
            }
            if (thin.getUserCpg() != null) {
                TPDCpg cpg = store().getByName(TPDCpg.class, vol.getArrayUID(), thin.getUserCpg());
                if (cpg == null) {
                    throw new TPDException("CPG " + thin.getUserCpg() + " does not exist");
                }
                setCpg(vol, cpg, true, null);
            }
            if (thin.getUserAllocWarning() != null) {
                vol.setUserAllocWarning((long) thin.getUserAllocWarning());
            }
            if (thin.getUserAllocLimit() != null) {
                vol.setUserAllocLimit((long) thin.getUserAllocLimit());
            }
        }
        vol.setPolicy(policy.build());
        if (modify.getCopySpace() != null) {
            TPDVolumeSpaceSet space = modify.getCopySpace();
            if (space.getCpgName() != null && !space.getCpgName().isEmpty()) {
                TPDCpg cpg = cpgOf(array, space);
                if (cpg == null) {
                    throw new TPDException("CPG " + space.getCpgName() + " does not exist");
                }
                setCpg(vol, cpg, false, space);
                vol.setSnapDynamic(true);
            } else {
                vol.setCopyAllocWarning(space.getAllocWarning());
                vol.setCopyAllocLimit(space.getAllocLimit());
            }
        }
        setTimes(vol, modify.getRetentionInterval() != null ? modify.getRetentionInterval() : -1,
                modify.getExpirationInterval() != null ? modify.getExpirationInterval() : -1);
    }

    private static void rename(TPDVolume vol, String newName) throws TPDException {
        if (store().getByName(TPDVolume.class, vol.getArrayUID(), newName) != null) {
            throw new TPDException("volume " + newName + " already exists");
        }
        String oldName = vol.getName();
        vol.setName(newName);
        for (TPDVolume copy : store().get(TPDVolume.class, vol.getArrayUID())) {
            if (Objects.equals(copy.getCopyOfName(), oldName) && copy.getCopyOfID() != null
                    && copy.getCopyOfID() == vol.getID()) {
                copy.setCopyOfName(newName);
            }
        }
    }

    /** Sets the given fields of a virtual copy (-1 intervals and null fields stay as they are). */
    @Override
    public void modifyVirtualCopy(TPDVolume volume, TPDSetVirtualCopy modify) throws TPDException {
        TPDVolume vol = require(volume);
        if (!vol.isVirtualCopy()) {
            throw new TPDException(vol.getName() + " is not a virtual copy");
        }
        if (modify.getNewName() != null && !modify.getNewName().equals(vol.getName())) {
            rename(vol, modify.getNewName());
        }
        if (modify.getComment() != null) {
            vol.setComments(modify.getComment().isEmpty() ? null : modify.getComment());
        }
        if (modify.getZeroDetect() != null) {
            TPDVolumePolicy old = vol.getPolicy();
            vol.setPolicy(TPDVolumePolicy.newBuilder().setStaleSnapshot(vol.isPolicyStaleSnapshot())
                    .setOneHost(vol.isPolicyOneHost()).setSystem(vol.isPolicySystem())
                    .setNoCache(old != null && old.isNoCache()).setZeroDetect(modify.getZeroDetect()).build());
        }
        setTimes(vol, modify.getRetentionInterval(), modify.getExpirationInterval());
    }

    /** Renames a physical copy and/or sets its zero detect policy (null: unchanged). */
    @Override
    public void modifyPhysicalCopy(TPDVolume volume, String newName, Boolean zeroDetect) throws TPDException {
        TPDVolume vol = require(volume);
        if (!vol.isPhysicalCopy()) {
            throw new TPDException(vol.getName() + " is not a physical copy");
        }
        if (newName != null && !newName.equals(vol.getName())) {
            rename(vol, newName);
        }
        if (zeroDetect != null) {
            TPDVolumePolicy old = vol.getPolicy();
            vol.setPolicy(TPDVolumePolicy.newBuilder().setStaleSnapshot(vol.isPolicyStaleSnapshot())
                    .setOneHost(vol.isPolicyOneHost()).setSystem(vol.isPolicySystem())
                    .setNoCache(old != null && old.isNoCache()).setZeroDetect(zeroDetect).build());
        }
    }

    @Override
    public void setComment(TPDVolume volume, String comment) throws TPDException {
        require(volume).setComments(comment);
    }

    /**
     * Removes the volumes; with removeCopies their copies (and the copies' copies) go too, else a
     * volume with copies is refused. An exported volume is refused. Every failure is collected.
     */
    @Override
    public void removeVolumes(List<TPDVolume> volumes, boolean removeCopies, boolean force)
            throws TPDException, TPDMultipleException {
        List<TPDException> failures = new ArrayList<>();
        List<Object> failed = new ArrayList<>();
        for (TPDVolume volume : volumes) {
            try {
                TPDVolume vol = require(volume);
                List<TPDVolume> family = new ArrayList<>(Indexes.getVolumeDescendants(vol));
                if (!family.isEmpty() && !removeCopies) {
                    throw new TPDException("volume " + vol.getName() + " has copies");
                }
                family.add(0, vol);
                for (TPDVolume member : family) {
                    if (!force && member.isExported()) {
                        throw new TPDException("volume " + member.getName() + " is exported");
                    }
                }
                for (TPDVolume member : family) {
                    store().remove(member.getUID());
                }
            } catch (TPDException e) {
                failures.add(e);
                failed.add(volume);
            }
        }
        if (failures.size() == 1) {
            throw failures.get(0);
        }
        if (!failures.isEmpty()) {
            throw new TPDMultipleException(failures, failed);
        }
    }

    /**
     * Makes a virtual copy of the parent volume, or one of each member of the parent set (named
     * after the member, "name" being a prefix then). @tokens@ in the name are filled in.
     */
    @Override
    public List<TPDVolume> createVirtualCopy(TPDCreateVirtualCopy op) throws TPDException {
        List<TPDVolume> parents = new ArrayList<>();
        if (op.getParentVolume() != null) {
            parents.add(require(op.getParentVolume()));
        } else if (op.getParentSet() != null) {
            TPDObjectSet set = require(op.getParentSet());
            for (String member : set.getMembers()) {
                TPDVolume vol = store().getByName(TPDVolume.class, set.getArrayUID(), member);
                if (vol != null) {
                    parents.add(vol);
                }
            }
        } else {
            throw new TPDException("parent volume required");
        }
        List<TPDVolume> copies = new ArrayList<>();
        for (TPDVolume parent : parents) {
            if (parent.getCopyCpgID() == null || parent.getCopyCpgID() < 0) {
                throw new TPDException("volume " + parent.getName() + " has no copy space");
            }
            String name = expandName(op.getName(), parent);
            if (op.getParentSet() != null && name.equals(op.getName())) {
                name = name + "." + parent.getName();
            }
            TPDVolume copy = newCopy(parent, name, TPDVolumeType.VIRT_COPY);
            copy.setReadOnly(op.isReadOnly());
            copy.setComments(op.getComment());
            copy.setParentID(parent.getID());
            setTimes(copy, op.getRetentionInterval(), op.getExpirationInterval());
            copy.setPolicy(TPDVolumePolicy.newBuilder().setStaleSnapshot(parent.isPolicyStaleSnapshot())
                    .setOneHost(parent.isPolicyOneHost()).setZeroDetect(op.isZeroDetect()).build());
            add(copy, parent.getArrayUID());
            if (op.getId() > 0 && op.getParentVolume() != null) {
                if (!isVolumeIdAllowed(new TPDStorageArray(parent.getArrayUID()), op.getId())) {
                    store().remove(copy.getUID());
                    throw new TPDException("volume ID " + op.getId() + " is in use");
                }
                copy.setID(op.getId());
            }
            copies.add(copy);
        }
        return copies;
    }

    /** A copy of the parent's layout and size, as a copy of the given kind. */
    private static TPDVolume newCopy(TPDVolume parent, String name, TPDVolumeType type) throws TPDException {
        if (store().getByName(TPDVolume.class, parent.getArrayUID(), name) != null) {
            throw new TPDException("volume " + name + " already exists");
        }
        TPDVolume copy = new TPDVolume();
        copy.setName(name);
        copy.setType(type);
        copy.setDomain(parent.getDomain());
        copy.setCopyOfID(parent.getID());
        copy.setCopyOfName(parent.getName());
        copy.setParentID(-1L);
        copy.setPhysParentID(-1L);
        copy.setTpType(parent.getTpType());
        copy.setThinProvisioned(parent.isThinProvisioned());
        copy.setTdvvProvisioned(parent.isTdvvProvisioned());
        copy.setFullyProvisioned(parent.isFullyProvisioned());
        copy.setVirtualSpace(parent.getVirtualSpace());
        copy.setUserSpace(new TPDVolumeSpace(0L, 0L, 0L, 0L));
        copy.setSnapSpace(new TPDVolumeSpace(0L, 0L, 0L, 0L));
        copy.setAdminSpace(new TPDVolumeSpace(0L, 0L, 0L, 0L));
        copy.setUserCpgID(parent.getUserCpgID());
        copy.setUserCpgName(parent.getUserCpgName());
        copy.setCopyCpgID(parent.getCopyCpgID());
        copy.setCopyCpgName(parent.getCopyCpgName());
        copy.setDeviceType(parent.getDeviceType());
        copy.setDeviceSpeed(parent.getDeviceSpeed());
        copy.setRaid(parent.getRaid());
        copy.setCreateTime(Calendar.getInstance());
        copy.setStarted(true);
        copy.setExportable(true);
        return copy;
    }

    /**
     * Fills the tokens of a copy name template: @vvname@ with the parent's name and the date and
     * time tokens (as the C library's strftime fills the same letters) with the array's clock.
     */
    private static String expandName(String template, TPDVolume parent) {
        if (template == null || !template.contains("@")) {
            return template;
        }
        TPDStorageArray array = store().get(parent.getArrayUID());
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(array != null && array.getTimeZone() != null ? array.getTimeZone() : "UTC"));
        int yearDay = now.getDayOfYear() - 1;
        int weekDay = now.getDayOfWeek().getValue() % 7;
        StringBuilder name = new StringBuilder();
        Matcher token = Pattern.compile("@([^@]*)@").matcher(template);
        while (token.find()) {
            String t = token.group(1);
            String value;
            switch (t) {
                case "vvname": value = parent.getName(); break;
                case "a": value = now.format(DateTimeFormatter.ofPattern("EEE", Locale.US)); break;
                case "A": value = now.format(DateTimeFormatter.ofPattern("EEEE", Locale.US)); break;
                case "b": value = now.format(DateTimeFormatter.ofPattern("MMM", Locale.US)); break;
                case "B": value = now.format(DateTimeFormatter.ofPattern("MMMM", Locale.US)); break;
                case "C": value = String.format("%02d", now.getYear() / 100); break;
                case "d": value = String.format("%02d", now.getDayOfMonth()); break;
                case "e": value = String.valueOf(now.getDayOfMonth()); break;
                case "g": value = String.format("%02d", now.get(IsoFields.WEEK_BASED_YEAR) % 100); break;
                case "G": value = String.valueOf(now.get(IsoFields.WEEK_BASED_YEAR)); break;
                case "H": value = String.format("%02d", now.getHour()); break;
                case "I": value = String.format("%02d", (now.getHour() + 11) % 12 + 1); break;
                case "j": value = String.format("%03d", now.getDayOfYear()); break;
                case "k": value = String.valueOf(now.getHour()); break;
                case "l": value = String.valueOf((now.getHour() + 11) % 12 + 1); break;
                case "m": value = String.format("%02d", now.getMonthValue()); break;
                case "M": value = String.format("%02d", now.getMinute()); break;
                case "p": value = now.getHour() < 12 ? "AM" : "PM"; break;
                case "s": value = String.valueOf(now.toEpochSecond()); break;
                case "S": value = String.format("%02d", now.getSecond()); break;
                case "u": value = String.valueOf(now.getDayOfWeek().getValue()); break;
                case "U": value = String.format("%02d", (yearDay + 7 - weekDay) / 7); break;
                case "V": value = String.format("%02d", now.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)); break;
                case "w": value = String.valueOf(weekDay); break;
                case "W": value = String.format("%02d", (yearDay + 7 - (weekDay + 6) % 7) / 7); break;
                case "y": value = String.format("%02d", now.getYear() % 100); break;
                case "Y": value = String.valueOf(now.getYear()); break;
                case "Z": value = now.format(DateTimeFormatter.ofPattern("z", Locale.US)); break;
                default: value = token.group(); break;
            }
            token.appendReplacement(name, Matcher.quoteReplacement(value));
        }
        token.appendTail(name);
        return name.toString();
    }

    /**
     * Copies the parent's data onto the destination volume, which becomes a physical copy of the
     * parent. The destination must be a base volume, not exported, at least as large as the parent.
     * With saveSnapshot a read-only virtual copy of the parent is kept for a later resync.
     */
    @Override
    public void createPhysicalCopy(TPDVolume parentVolume, TPDVolume destination, boolean saveSnapshot,
            TPDOpXlatType priority) throws TPDException {
        TPDVolume parent = require(parentVolume);
        TPDVolume dest = require(destination);
        if (dest == parent || !Objects.equals(parent.getArrayUID(), dest.getArrayUID())) {
            throw new TPDException("invalid copy destination " + dest.getName());
        }
        if (dest.getType() != TPDVolumeType.BASE || dest.isExported()) {
            throw new TPDException("volume " + dest.getName() + " cannot be a copy destination");
        }
        if (dest.getVirtualSpace().getTotal() < parent.getVirtualSpace().getTotal()) {
            throw new TPDException("volume " + dest.getName() + " is smaller than " + parent.getName());
        }
        dest.setType(TPDVolumeType.PHYS_COPY);
        dest.setCopyOfID(parent.getID());
        dest.setCopyOfName(parent.getName());
        dest.setPhysParentID(parent.getID());
        dest.setPhysCopyInProgress(false);
        copyUsage(parent, dest);
        if (saveSnapshot) {
            saveResyncSnapshot(parent, dest);
        }
    }

    private static void copyUsage(TPDVolume from, TPDVolume to) {
        TPDVolumeSpace space = to.getUserSpace();
        long used = from.getUserSpace() != null ? from.getUserSpace().getUsed() : 0;
        if (space != null) {
            long total = Math.max(space.getTotal(), to.isFullyProvisioned() ? space.getTotal() : used);
            to.setUserSpace(new TPDVolumeSpace(total, total, used, Math.max(0, total - used)));
        }
    }

    /** The read-only virtual copy of the parent kept for resyncing the physical copy dest. */
    private static void saveResyncSnapshot(TPDVolume parent, TPDVolume dest) throws TPDException {
        String name = dest.getName() + ".resync";
        TPDVolume old = store().getByName(TPDVolume.class, parent.getArrayUID(), name);
        if (old != null) {
            store().remove(old.getUID());
        }
        if (parent.getCopyCpgID() != null && parent.getCopyCpgID() >= 0) {
            TPDVolume snap = newCopy(parent, name, TPDVolumeType.VIRT_COPY);
            snap.setReadOnly(true);
            snap.setParentID(parent.getID());
            add(snap, parent.getArrayUID());
        }
    }

    /** Stops the physical copy: the volume is a base volume again, no longer tied to its parent. */
    @Override
    public void stopPhysicalCopy(TPDVolume copyVolume) throws TPDException {
        TPDVolume vol = require(copyVolume);
        if (!vol.isPhysicalCopy()) {
            throw new TPDException(vol.getName() + " is not a physical copy");
        }
        vol.setType(TPDVolumeType.BASE);
        vol.setPhysCopyInProgress(false);
        vol.setCopyOfID(-1L);
        vol.setCopyOfName(null);
        vol.setPhysParentID(-1L);
    }

    /** Copies the parent's data onto the physical copy again. */
    @Override
    public void resyncPhysicalCopy(TPDVolume copyVolume, boolean saveSnapshot) throws TPDException {
        TPDVolume vol = require(copyVolume);
        if (!vol.isPhysicalCopy()) {
            throw new TPDException(vol.getName() + " is not a physical copy");
        }
        TPDVolume parent = store().getById(TPDVolume.class, vol.getArrayUID(), vol.getPhysParentID());
        if (parent == null) {
            throw new TPDException("the parent of " + vol.getName() + " does not exist");
        }
        copyUsage(parent, vol);
        if (saveSnapshot) {
            saveResyncSnapshot(parent, vol);
        }
    }

    /** Copies the virtual copy's data back onto the target volume (a volume of its family). */
    @Override
    public void promoteVirtualCopy(TPDPromoteCopy op) throws TPDException {
        TPDVolume copy = require(op.getCopy());
        if (!copy.isVirtualCopy()) {
            throw new TPDException(copy.getName() + " is not a virtual copy");
        }
        TPDVolume target = op.getTarget() == null ? (TPDVolume) getParent(copy)
                : store().getByName(TPDVolume.class, copy.getArrayUID(), op.getTarget());
        if (target == null) {
            throw new TPDException("promote target does not exist");
        }
        if (target.isExported()) {
            throw new TPDException("volume " + target.getName() + " is exported");
        }
        copyUsage(copy, target);
    }

    /** Makes the physical copy a base volume of its own (as stopping it does). */
    @Override
    public void promotePhysicalCopy(TPDVolume copyVolume) throws TPDException {
        stopPhysicalCopy(copyVolume);
    }

    @Override
    public void tuneVolume(TPDVolume volume, TPDTuneVolume tune) throws TPDException {
        tune(volume, tune.getCount(), tune.getUserCpg(), tune.getCopyCpg());
    }

    /**
     * Converts the volume's provisioning while moving its user space: to thin (flatToThin), to
     * deduplicated thin (thinToDedupe) or else to fully provisioned. With a keep name, the
     * original is kept under it as a copy-less base volume record.
     */
    @Override
    public void tuneVolume(TPDVolume volume, TPDTuneVolumeTpTypeConversion conversion) throws TPDException {
        List<TPDVolume> vols = tuneTargets(volume, conversion.getCount());
        TPDCpg cpg = tuneCpg(volume, conversion.getUserCpg());
        for (TPDVolume vol : vols) {
            boolean thin = conversion.isFlatToThin() || conversion.isThinToDedupe();
            boolean tdvv = conversion.isThinToDedupe() || (conversion.isFlatToThin() && Boolean.TRUE.equals(conversion.getDedupPolicy()));
            if (conversion.getKeepVVName() != null && !conversion.getKeepVVName().isEmpty()) {
                vol.setKeptName(conversion.getKeepVVName());
            }
            vol.setThinProvisioned(thin && !tdvv);
            vol.setTdvvProvisioned(tdvv);
            vol.setBaseTP(thin);
            vol.setBaseTdvv(tdvv);
            vol.setFullyProvisioned(!thin);
            vol.setTpType(tdvv ? TPDTpType.DEDUP : thin ? TPDTpType.TPVV : vol.getCopyCpgID() >= 0 ? TPDTpType.CPVV : TPDTpType.BASE);
            if (conversion.getCompressionPolicy() != null) {
                vol.setIsPolCompress(thin && conversion.getCompressionPolicy());
            }
            long size = vol.getVirtualSpace().getTotal();
            long used = vol.getUserSpace() != null ? vol.getUserSpace().getUsed() : 0;
            long total = thin ? used : size;
            vol.setUserSpace(new TPDVolumeSpace(total, total, used, total - used));
            setCpg(vol, cpg, true, null);
            addTuneTask(vol);
        }
    }

    /** The volume, or the count volumes of its name.N sequence from it. */
    private static List<TPDVolume> tuneTargets(TPDVolume volume, int count) throws TPDException {
        TPDVolume vol = require(volume);
        if (vol.getType() != TPDVolumeType.BASE) {
            throw new TPDException("volume " + vol.getName() + " cannot be tuned");
        }
        List<TPDVolume> vols = new ArrayList<>();
        vols.add(vol);
        int dot = vol.getName().lastIndexOf('.');
        if (count > 1 && dot > 0) {
            String base = vol.getName().substring(0, dot);
            int start = Integer.parseInt(vol.getName().substring(dot + 1));
            for (int i = start + 1; i < start + count; i++) {
                TPDVolume next = store().getByName(TPDVolume.class, vol.getArrayUID(), base + "." + i);
                if (next == null) {
                    throw new TPDException("volume " + base + "." + i + " does not exist");
                }
                vols.add(next);
            }
        }
        return vols;
    }

    private static TPDCpg tuneCpg(TPDVolume volume, String cpgName) throws TPDException {
        TPDCpg cpg = store().getByName(TPDCpg.class, volume.getArrayUID(), cpgName);
        if (cpg == null) {
            throw new TPDException("CPG " + cpgName + " does not exist");
        }
        return cpg;
    }

    /** Moves the user space (userCpg given) or the copy space of the volumes to the CPG. */
    private static void tune(TPDVolume volume, int count, String userCpg, String copyCpg) throws TPDException {
        List<TPDVolume> vols = tuneTargets(volume, count);
        TPDCpg cpg = tuneCpg(volume, userCpg != null ? userCpg : copyCpg);
        for (TPDVolume vol : vols) {
            setCpg(vol, cpg, userCpg != null, null);
            vol.setDeviceType(userCpg != null ? cpg.getDeviceType() : vol.getDeviceType());
            addTuneTask(vol);
        }
    }

    /** Records the tune of the volume as a finished array task (the stand-in moves the space at once). */
    private static void addTuneTask(TPDVolume vol) throws TPDException {
        TPDArrayTask task = new TPDArrayTask();
        task.setName("tunevv " + vol.getName() + " " + store().nextId(TPDArrayTask.class, vol.getArrayUID()));
        task.setType(TPDTaskType.TUNE_VOLUME);
        task.setObjectUID(vol.getUID());
        task.setState(TPDTaskState.DONE);
        add(task, vol.getArrayUID());
    }

    /** Runs the volume's cancelled tune again, to its end. */
    @Override
    public void restartTuneVolume(TPDVolume volume) throws TPDException {
        addTuneTask(cancelledTune(volume));
    }

    /** Rolls the volume's cancelled tune back (a cancelled tune of the stand-in has moved no space). */
    @Override
    public void rollbackTuneVolume(TPDVolume volume) throws TPDException {
        addTuneTask(cancelledTune(volume));
    }

    /** The volume; TPDException unless its latest tune was cancelled. */
    private static TPDVolume cancelledTune(TPDVolume volume) throws TPDException {
        TPDVolume vol = tuneTargets(volume, 1).get(0);
        TPDArrayTask task = TPDApi.getInstance().getTaskManager().findRecentTuneTask(vol, false);
        if (task == null || task.getState() != TPDTaskState.TERMINATED) {
            throw new TPDException("volume " + vol.getName() + " has no cancelled tune");
        }
        return vol;
    }

    /** Estimates the dedup savings of a thin volume: records the estimate as its dedup sizes. */
    @Override
    public void checkDedupEstimateVolume(TPDVolume volume) throws TPDException {
        estimate(require(volume));
    }

    @Override
    public void checkDedupEstimateVolumes(List<TPDBaseObject> volumes) throws TPDException {
        for (TPDBaseObject obj : volumes) {
            estimate(require((TPDVolume) obj));
        }
    }

    @Override
    public void checkCompressionEstimateVolume(TPDVolume volume) throws TPDException {
        estimate(require(volume));
    }

    @Override
    public void checkCompressionEstimateVolumes(List<TPDBaseObject> volumes) throws TPDException {
        for (TPDBaseObject obj : volumes) {
            estimate(require((TPDVolume) obj));
        }
    }

    /** Only base volumes are estimated; the estimate is dated with the volume's space figures. */
    private static void estimate(TPDVolume vol) throws TPDException {
        if (vol.getType() != TPDVolumeType.BASE) {
            throw new TPDException("volume " + vol.getName() + " cannot be estimated");
        }
        vol.setSpaceCalcTime(Calendar.getInstance());
    }

    /** The volumes of every array. */
    @Override
    public IList<TPDVolume> getVolumes() {
        return store().get(TPDVolume.class);
    }

    /** The volumes of the array with the given names (base volumes only with noParent). */
    @Override
    public IList<TPDVolume> getVolumes(TPDStorageArray array, List<String> names, boolean noParent) {
        List<TPDVolume> result = new ArrayList<>();
        for (TPDVolume vol : getVolumesByNames(array, names)) {
            if (!noParent || !isCopy(vol)) {
                result.add(vol);
            }
        }
        return IList.adapt(result);
    }

    /** The volumes of the array with the given names, in the names' order; unknown names are left out. */
    @Override
    public IList<TPDVolume> getVolumesByNames(TPDStorageArray array, List<String> names) {
        List<TPDVolume> result = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                TPDVolume vol = store().getByName(TPDVolume.class, array.getUID(), name);
                if (vol != null) {
                    result.add(vol);
                }
            }
        }
        return IList.adapt(result);
    }

    /** The base volume of the copy's family (the volume itself when it is no copy). */
    @Override
    public TPDVolume getBaseVolume(TPDVolume volume) throws TPDException {
        TPDVolume vol = require(volume);
        for (int depth = 0; depth < 1000; depth++) {
            TPDVolume parent = (TPDVolume) getParent(vol);
            if (parent == null) {
                return vol;
            }
            vol = parent;
        }
        throw new TPDException("copy chain of " + volume.getName() + " does not end");
    }

    @Override
    public int getVCopiesCount(TPDVolume volume) {
        return countCopies(volume, TPDVolumeType.VIRT_COPY);
    }

    @Override
    public int getPCopiesCount(TPDVolume volume) {
        return countCopies(volume, TPDVolumeType.PHYS_COPY);
    }

    private int countCopies(TPDVolume volume, TPDVolumeType type) {
        int count = 0;
        try {
            for (TPDVolume copy : getCopies(volume)) {
                if (copy.getType() == type) {
                    count++;
                }
            }
        } catch (TPDException e) {
            return 0;
        }
        return count;
    }

    /** A virtual copy can be made of a started volume that has copy space. */
    @Override
    public boolean isVirtualCopyAllowed(TPDVolume volume) throws TPDException {
        TPDVolume vol = require(volume);
        return vol.isStarted() && vol.getCopyCpgID() != null && vol.getCopyCpgID() >= 0 && !vol.isPhysCopyInProgress();
    }

    /** A physical copy can be made of a volume that is no physical copy itself. */
    @Override
    public boolean isPhysicalCopyAllowed(TPDVolume parent) throws TPDException {
        TPDVolume vol = require(parent);
        return !vol.isPhysicalCopy() && !vol.isPhysCopyInProgress();
    }

    /**
     * The destination may receive a physical copy of the parent: another base volume of the same
     * array, not exported, without copies, at least as large as the parent.
     */
    @Override
    public boolean isPhysicalCopyAllowed(TPDVolume parent, TPDVolume destination) throws TPDException {
        TPDVolume src = require(parent);
        TPDVolume dest = require(destination);
        return isPhysicalCopyAllowed(src) && dest != src && Objects.equals(src.getArrayUID(), dest.getArrayUID())
                && dest.getType() == TPDVolumeType.BASE && !dest.isExported() && getCopies(dest).isEmpty()
                && dest.getVirtualSpace().getTotal() >= src.getVirtualSpace().getTotal();
    }

    /** As above; first marks the first of a series of such questions, which the stand-in answers alike. */
    @Override
    public boolean isPhysicalCopyAllowed(TPDVolume parent, TPDVolume destination, boolean first) throws TPDException {
        return isPhysicalCopyAllowed(parent, destination);
    }

    /** Creates the volume template; its name must be free on the array. */
    @Override
    public TPDTemplateVolume createVolumeTemplate(TPDStorageArray array, TPDCreateSetTemplateVolumeTPVV op)
            throws TPDException {
        require(array);
        if (op.getName() == null || op.getName().isEmpty()) {
            throw new TPDException("template name required");
        }
        if (store().getByName(TPDTemplate.class, array.getUID(), op.getName()) != null) {
            throw new TPDException("template " + op.getName() + " already exists");
        }
        TPDTemplateVolume template = new TPDTemplateVolume();
        template.setName(op.getName());
        setTemplate(template, op);
        return add(template, array.getUID());
    }

    /** Sets the given properties of the template (takes them out of it with a remove request). */
    @Override
    public void modifyVolumeTemplate(TPDTemplateVolume template, TPDCreateSetTemplateVolumeTPVV op)
            throws TPDException {
        TPDTemplateVolume held = require(template);
        if (op.getName() != null && !op.getName().equals(held.getName())) {
            if (store().getByName(TPDTemplate.class, held.getArrayUID(), op.getName()) != null) {
                throw new TPDException("template " + op.getName() + " already exists");
            }
            held.setName(op.getName());
        }
        setTemplate(held, op);
    }

    private static void setTemplate(TPDTemplateVolume t, TPDCreateSetTemplateVolumeTPVV op) {
        boolean remove = op.isRemove();
        if (op.getDescription() != null) {
            t.setDescription(remove ? null : op.getDescription());
        }
        if (op.getTpType() != null) {
            t.setTpTypeProp(remove ? null : op.getTpType());
        }
        if (op.getUserCpg() != null) {
            t.setUserCpgProp(remove ? null : op.getUserCpg());
        }
        if (op.getUserAllocWarn() != null) {
            t.setUserAllocWarnProp(remove ? null : op.getUserAllocWarn());
        }
        if (op.getUserAllocLimit() != null) {
            t.setUserAllocLimitProp(remove ? null : op.getUserAllocLimit());
        }
        if (op.getCopyCpg() != null) {
            t.setCopyCpgProp(remove ? null : op.getCopyCpg());
        }
        if (op.getCopyAllocWarn() != null) {
            t.setCopyAllocWarnProp(remove ? null : op.getCopyAllocWarn());
        }
        if (op.getCopyAllocLimit() != null) {
            t.setCopyAllocLimitProp(remove ? null : op.getCopyAllocLimit());
        }
        if (op.getUserSize() != null) {
            t.setUserSizeProp(remove ? null : op.getUserSize());
        }
        if (op.getPolStaleSnapshot() != null) {
            t.setPolStaleSnapshotProp(remove ? null : op.getPolStaleSnapshot());
        }
        if (op.getPolOneHost() != null) {
            t.setPolOneHostProp(remove ? null : op.getPolOneHost());
        }
        if (op.getCompression() != null) {
            t.setCompressionPolicy(remove ? null : op.getCompression());
        }
    }

    @Override
    public void removeTemplate(TPDTemplate template) throws TPDException {
        delete(require(template).getUID());
    }

    /** The domain of the template's user CPG (the CPG of the template's user CPG name), or null. */
    @Override
    public String getVolumeTemplateDomain(TPDTemplateVolume template) {
        if (template.getUserCpgProp() == null || template.getUserCpgProp().getValue() == null) {
            return null;
        }
        TPDCpg cpg = store().getByName(TPDCpg.class, template.getArrayUID(), template.getUserCpgProp().getValue());
        return cpg != null ? cpg.getDomain() : null;
    }

    /** The volume templates of the array; with noDomainOnly only those that belong to no domain. */
    @Override
    public List<TPDTemplateVolume> getVolumeTemplates(TPDStorageArray array, boolean noDomainOnly) throws TPDException {
        require(array);
        List<TPDTemplateVolume> result = new ArrayList<>();
        for (TPDTemplateVolume t : store().get(TPDTemplateVolume.class, array.getUID())) {
            if (!noDomainOnly || getVolumeTemplateDomain(t) == null) {
                result.add(t);
            }
        }
        return result;
    }

    /** The volume templates that belong to the domain. */
    @Override
    public List<TPDTemplateVolume> getVolumeTemplates(TPDDomain domain) throws TPDException {
        List<TPDTemplateVolume> result = new ArrayList<>();
        for (TPDTemplateVolume t : store().get(TPDTemplateVolume.class, domain.getArrayUID())) {
            if (Objects.equals(domain.getName(), getVolumeTemplateDomain(t))) {
                result.add(t);
            }
        }
        return result;
    }
    /** The volumes' overall states, for each device type and (under UNKNOWN) for all of them. */
    @Override
    public Map<TPDDevType, TPDHealthCounts> getVolumeHealthCountsByDevice(TPDStorageArray array) throws TPDException {
        Map<TPDDevType, TPDHealthCounts> counts = new HashMap<>();
        counts.put(TPDDevType.UNKNOWN, new TPDHealthCounts());
        for (TPDVolume vol : getVolumes(array, false)) {
            countState(counts.get(TPDDevType.UNKNOWN), vol);
            if (vol.getDeviceType() != null && vol.getDeviceType() != TPDDevType.UNKNOWN) {
                countState(counts.computeIfAbsent(vol.getDeviceType(), t -> new TPDHealthCounts()), vol);
            }
        }
        return counts;
    }

    /** Schedules the virtual copy: the schedule runs the create-copy command of the request. */
    @Override
    public void scheduleVirtualCopy(TPDCreateVirtualCopy op, TPDCreateSchedule schedule) throws TPDException {
        String parent = op.getParentVolume() != null ? require(op.getParentVolume()).getName()
                : "set:" + require(op.getParentSet()).getName();
        addSchedule(op.getArrayUID(), schedule, "createsv " + (op.isReadOnly() ? "-ro " : "") + op.getName() + " " + parent,
                parent);
    }

    /** A base volume converts to deduplicated thin when it is not deduplicated yet or its compression changes. */
    @Override
    public boolean isDedupeConversionAllowed(TPDVolume volume, boolean compressionChanging, boolean dedupChanging)
            throws TPDException {
        return isTuneAllowed(volume) && (!volume.isTdvvProvisioned() || compressionChanging || dedupChanging);
    }

    /** The volume sets of the volume's array that hold the volume. */
    @Override
    public List<TPDObjectSet> getVVsetByVolume(TPDVolume volume) throws TPDException {
        TPDVolume vol = require(volume);
        List<TPDObjectSet> sets = new ArrayList<>();
        for (TPDObjectSet set : store().get(TPDObjectSet.class, vol.getArrayUID())) {
            if (set.getType() == TPDObjectSetType.VOLUME && set.containsMember(vol.getName())) {
                sets.add(set);
            }
        }
        return sets;
    }

    /** The array's volumes in a remote copy group. */
    @Override
    public IList<TPDVolume> getRemoteCopyVolumes(TPDStorageArray array) throws TPDException {
        List<TPDVolume> result = new ArrayList<>();
        for (TPDVolume vol : getVolumes(array, false)) {
            if (vol.isRemoteCopy()) {
                result.add(vol);
            }
        }
        return IList.adapt(result);
    }

    /**
     * The base volumes of the array that may join a remote copy group: in the domain (any when
     * null), in no group yet, not among the used volumes unless removed from the group again.
     */
    @Override
    public List<TPDVolume> getRemoteCopyAllowedVolumes(TPDStorageArray array, List<String> permissionArrays, String domain,
            List<String> usedVolumes, List<String> removedVolumes, String groupName, boolean backup) throws TPDException {
        List<TPDVolume> result = new ArrayList<>();
        for (TPDVolume vol : getVolumes(array, false)) {
            boolean used = usedVolumes != null && usedVolumes.contains(vol.getName())
                    && (removedVolumes == null || !removedVolumes.contains(vol.getName()));
            if (vol.getType() == TPDVolumeType.BASE && !vol.isRemoteCopy() && !used
                    && (domain == null || Objects.equals(domain, vol.getDomain()))) {
                result.add(vol);
            }
        }
        return result;
    }

    /** The copies of each volume, by the volume's UID (with copies of copies when recursive). */
    @Override
    public Map<String, List<TPDVolume>> getRCopyCopies(List<TPDVolume> volumes, boolean recursive) throws TPDException {
        Map<String, List<TPDVolume>> copies = new HashMap<>();
        for (TPDVolume vol : volumes) {
            copies.put(vol.getUID(), recursive ? new ArrayList<>(Indexes.getVolumeDescendants(require(vol)))
                    : new ArrayList<>(getCopies(vol)));
        }
        return copies;
    }
    /** The active VLUNs of the template. */
    @Override
    public IList<TPDVlun> getActiveVluns(TPDVlun template) {
        List<TPDVlun> active = new ArrayList<>();
        if (template.getActiveUIDs() != null) {
            for (String uid : template.getActiveUIDs()) {
                TPDBaseObject vlun = store().get(uid);
                if (vlun instanceof TPDVlun) {
                    active.add((TPDVlun) vlun);
                }
            }
        }
        return IList.adapt(active);
    }

    /** The path summaries of the VLUN templates that export the volume set (under its name without prefix). */
    @Override
    public IList<TPDVlunPathSum> getVlunsPathSum(TPDObjectSet volumeSet) throws TPDException {
        TPDObjectSet set = require(volumeSet);
        return pathSums(set.getArrayUID(), TPDObjectSet.addPrefix(set.getName()), null, set.getName());
    }

    /** The path summaries of the VLUN templates that export volumes to the host. */
    @Override
    public IList<TPDVlunPathSum> getVlunsPathSum(TPDHost host) throws TPDException {
        TPDHost held = require(host);
        return pathSums(held.getArrayUID(), null, held.getName(), null);
    }

    /** The path summaries of the VLUN templates that export the volume. */
    @Override
    public IList<TPDVlunPathSum> getVlunsPathSum(TPDVolume volume) throws TPDException {
        TPDVolume held = require(volume);
        return pathSums(held.getArrayUID(), held.getName(), null, held.getName());
    }

    /**
     * One summary for each VLUN template of the array with the volume name and/or host name given:
     * its active VLUNs are its available (and healthy) paths, their distinct ports its system ports.
     */
    private IList<TPDVlunPathSum> pathSums(String arrayUID, String volumeName, String hostName, String shownVolumeName) {
        List<TPDVlunPathSum> sums = new ArrayList<>();
        for (TPDVlun template : store().get(TPDVlun.class, arrayUID)) {
            if (template.isActive() || (volumeName != null && !volumeName.equals(template.getVolumeName()))
                    || (hostName != null && !hostName.equals(template.getHostName()))) {
                continue;
            }
            IList<TPDVlun> active = getActiveVluns(template);
            Set<Object> ports = new HashSet<>();
            for (TPDVlun vlun : active) {
                ports.add(vlun.getLpid() != null ? vlun.getLpid().toString() : vlun.getUID());
            }
            TPDVlunPathSum sum = new TPDVlunPathSum();
            sum.setID(template.getID());
            sum.setArrayUID(arrayUID);
            sum.setHostName(template.getHostName());
            sum.setVolumeName(shownVolumeName != null ? shownVolumeName : template.getVolumeName());
            sum.setHostPorts(active.size());
            sum.setSystemPorts(ports.size());
            sum.setAvailablePaths(active.size());
            sum.setHealthyPaths(active.size());
            sum.setInactivePorts(0);
            sum.setMultiPathType(template.getMultiPathType());
            sum.setFailedPathPolicy(template.getFailedPathPolicy());
            sum.setMonitorInterval(template.getMonitorInterval() != null ? template.getMonitorInterval() : 0);
            sum.setHostDeviceName(template.getHostDeviceName());
            sums.add(sum);
        }
        return IList.adapt(sums);
    }

    /** The QoS rule on the domain, or null. */
    @Override
    public TPDQos getQoSByDomain(TPDDomain domain) {
        return findQos(domain.getArrayUID(), null, domain.getName());
    }

    /** The QoS rule on the volume set, or null. */
    @Override
    public TPDQos getQosByVvSet(TPDObjectSet volumeSet) {
        return findQos(volumeSet.getArrayUID(), null, volumeSet.getName());
    }

    /** The QoS rules of the array. */
    @Override
    public IList<TPDQos> getQos(TPDStorageArray array) {
        return store().get(TPDQos.class, array.getUID());
    }
}
