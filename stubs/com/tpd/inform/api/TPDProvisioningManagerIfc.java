// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.data.provisioning.TPDVlunPathSum;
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
import com.tpd.inform.data.provisioning.TPDTemplate;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.data.vvol.op.TPDCreateStorageContainer;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeSpaceSaving;
import java.util.Set;
import com.tpd.inform.data.provisioning.op.TPDCreateVlun;
import com.tpd.inform.data.provisioning.aggregate.TPDExported;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.host.TPDHost;
import java.util.Collection;
import java.util.List;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.exception.TPDMultipleException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.immutable.IList;
import java.util.Map;
import java.util.Optional;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.ao.op.TPDCreateAOConfiguration;
import com.tpd.inform.data.ao.op.TPDModifyAOConfiguration;
import com.tpd.inform.data.ao.op.TPDStartAOConfiguration;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.exception.TPDWarning;
import com.tpd.inform.data.health.TPDHealthCounts;
import com.tpd.inform.data.layout.TPDVolumeChMap;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDEstimatedSpace;
import com.tpd.inform.data.provisioning.TPDLdSettings;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.provisioning.op.TPDCompactCpg;
import com.tpd.inform.data.provisioning.op.TPDCreateCpg;
import com.tpd.inform.data.provisioning.op.TPDSetCpg;
import com.tpd.inform.data.provisioning.op.TPDSetQos;
import com.tpd.inform.data.task.op.TPDCreateSchedule;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.data.vvol.TPDVirtualMachine;

/** Provisioning (volumes, CPGs, VLUNs, ...) operations and queries of the stand-in array. */
public interface TPDProvisioningManagerIfc {

    /** The object with this UID, or null when the store holds none. */
    TPDBaseObject getObject(String uid);

    /** The volumes of the array (with system volumes when includeSystem is true). */
    IList<TPDVolume> getVolumes(TPDStorageArray array, boolean includeSystem) throws TPDException;

    TPDVolume getVolumeByName(TPDStorageArray array, String name);

    /** The volume of the array with this ID, or null. */
    TPDVolume getVolumeByID(TPDStorageArray array, Long id);

    /**
     * The volumes of the array that are in no domain or in one of the domains; with noParent,
     * only those that are no copy of another volume.
     */
    IList<TPDVolume> getVolumesByDomains(TPDStorageArray array, boolean noParent, Set<String> domains)
            throws TPDException;

    boolean isVolumeExists(TPDStorageArray array, String name) throws TPDException;

    TPDCpg getCpgByName(TPDStorageArray array, String name);

    boolean isTemplateExists(TPDStorageArray array, String name) throws TPDException;

    /** The volume that this copy was made of, or null. */
    TPDBaseObject getParent(TPDVolume volume);

    /** The copies made of this volume. */
    IList<TPDVolume> getCopies(TPDVolume volume) throws TPDException;

    boolean hasVirtualCopy(TPDVolume volume);

    /** Whether the volume (a copy of parent, when given) may be removed: it must not be exported. */
    boolean isRemoveAllowed(TPDVolume parent, TPDVolume volume) throws TPDException;

    boolean isTuneAllowed(TPDVolume volume) throws TPDException;

    boolean isThinConversionAllowed(TPDVolume volume, boolean compressionChanging, boolean dedupChanging)
            throws TPDException;

    boolean isFatConversionAllowed(TPDVolume volume) throws TPDException;

    /**
     * Space figures of the volume's family (its base volume and every copy below it), by device
     * type; TPDException when the store does not hold the volume.
     */
    Map<TPDDevType, TPDVolumeSpaceSaving> getSnapshotSavingsVVFamily(TPDVolume volume) throws TPDException;

    // CPGs

    boolean isCpgExists(TPDStorageArray array, String name) throws TPDException;

    TPDCpg getCpgByID(TPDStorageArray array, Long id);

    IList<TPDCpg> getCpgs(TPDStorageArray array);

    /** The CPGs of the array with the given device type and domain (null: any). */
    IList<TPDCpg> getCpgs(TPDStorageArray array, TPDDevType devType, String domain);

    TPDLdSettings getLdSettings(TPDStorageArray array);

    void createCpg(TPDStorageArray array, TPDCreateCpg op) throws TPDException;

    void modifyCpg(TPDCpg cpg, TPDSetCpg op) throws TPDException;

    /** Removes the CPG (refused while volumes use it); withLds: its logical disks go too. */
    void removeCpg(TPDCpg cpg, boolean withLds) throws TPDException;

    void compactCpg(TPDCpg cpg, TPDCompactCpg op) throws TPDException, TPDWarning;

    /** What compacting the CPG would do, as text; null when there is nothing to compact. */
    String checkCompactCpg(TPDCpg cpg, TPDCompactCpg op) throws TPDException;

    void scheduleCompactCpg(List<TPDBaseObject> cpgs, TPDCompactCpg op, TPDCreateSchedule schedule)
            throws TPDException;

    /** Refuses a schedule that would run more often than the array allows. */
    void checkScheduleBurstiness(String arrayUID, TPDCreateSchedule schedule) throws TPDException;

    Map<TPDDevType, TPDHealthCounts> getCpgHealthCountsByDevice(TPDStorageArray array) throws TPDException;

    TPDEstimatedSpace getEstimatedSpace(TPDStorageArray array, TPDCpg cpg) throws TPDException;

    Optional<TPDEstimatedSpace> getEstimatedSpace(TPDStorageArray array, TPDCreateCpg op) throws TPDException;

    TPDStorageArray getStorageArray(TPDBaseObject object);

    IList<TPDVolume> getVolumes(TPDCpg cpg) throws TPDException;

    void refreshVolumeCpg(TPDCpg cpg, TPDVolume volume) throws TPDException;

    TPDVolumeChMap getVolumeChMap(TPDVolume volume) throws TPDException;

    List<TPDVolumeChMap> getVolumesChMaps(TPDCpg cpg) throws TPDException;

    // adaptive optimization

    IList<TPDAOConfiguration> getAdaptiveOptimizationConfigs(TPDStorageArray array);

    TPDAOConfiguration getAdaptiveOptimizationConfig(TPDCpg cpg);

    TPDAOConfiguration getAdaptiveOptimizationConfig(String arrayUID, Long id);

    List<TPDCpg> getAdaptiveOptimizationConfigCpgs(String arrayUID, long aoConfigID);

    boolean isAdaptiveOptimizationConfigExists(TPDStorageArray array, String name) throws TPDException;

    void createAdaptiveOptimizationConfig(TPDStorageArray array, TPDCreateAOConfiguration op) throws TPDException;

    void modifyAdaptiveOptimizationConfig(TPDAOConfiguration aoConfig, TPDModifyAOConfiguration op)
            throws TPDException;

    void removeAdaptiveOptimizationConfig(TPDAOConfiguration aoConfig) throws TPDException;

    void startAdaptiveOptimizationConfig(TPDAOConfiguration aoConfig, TPDStartAOConfiguration op)
            throws TPDException;

    void scheduleStartAdaptiveOptimizationConfig(TPDAOConfiguration aoConfig, TPDStartAOConfiguration op,
            TPDCreateSchedule schedule) throws TPDException;

    // QoS

    void createQos(TPDStorageArray array, TPDSetQos op) throws TPDException;

    void modifyQos(TPDStorageArray array, TPDSetQos op) throws TPDException;

    void removeQos(TPDQos qos) throws TPDException;

    /** Whether the array has a QoS rule on the named target. */
    boolean hasQos(String arrayUID, String name);

    // VLUNs (exports)

    /** Every VLUN of every array, templates and active ones. */
    IList<TPDVlun> getVluns() throws TPDException;

    /** The volumes of the array with the given names; unknown names are left out. */
    IList<TPDVolume> getVolumes(TPDStorageArray array, List<String> names) throws TPDException;

    /** The VLUNs of every array: the active ones, or the templates. */
    IList<TPDVlun> getVluns(boolean active) throws TPDException;

    IList<TPDVlun> getVluns(TPDStorageArray array, boolean active) throws TPDException;

    /** Every VLUN, template or active, that exports the volume. */
    IList<TPDVlun> getVluns(TPDVolume volume);

    /** The VLUNs that export the volume. */
    IList<TPDVlun> getVluns(TPDVolume volume, boolean active);

    /** Every VLUN, template or active, that uses a LUN on the host (also through its host sets). */
    IList<TPDVlun> getVluns(TPDHost host);

    /** The templates that export to the host (also to its host sets), or its active VLUNs. */
    IList<TPDVlun> getVluns(TPDHost host, boolean active);

    /** The templates that export the volume set or to the host set, or their active VLUNs. */
    IList<TPDVlun> getVluns(TPDObjectSet set, boolean active) throws TPDException;

    /** Every VLUN, template or active, on the port. */
    IList<TPDVlun> getVluns(TPDPort port);

    IList<TPDVlun> getVluns(TPDPort port, boolean active);

    /** The VLUNs of the array whose volume is in one of the domains (or in none). */
    IList<TPDVlun> getVlunsByDomains(TPDStorageArray array, Set<String> domains) throws TPDException;

    /** The template of the active VLUN (the VLUN itself when it is a template). */
    TPDVlun getTemplateVlun(TPDVlun vlun) throws TPDException;

    /** The volumes exported to the host (also through volume sets and its host sets). */
    IList<TPDVolume> getVolumes(TPDHost host);

    /** The volumes with an active VLUN on the host. */
    IList<TPDVolume> getActiveVolumes(TPDHost host);

    /** The volume the VLUN exports, or null. */
    TPDVolume getVolume(TPDVlun vlun) throws TPDException;

    /** The volumes and the volume sets exported to the host (also through its host sets). */
    TPDExported getExportedVolumesAndSets(TPDHost host);

    /** The hosts and the host sets the volume is exported to (host sets also under sets). */
    TPDExported getExportedHostsAndSets(TPDVolume volume) throws TPDException;

    /** Whether one of the systems has a federation licence. */
    boolean atLeastOneSystemHasFederationLicense(Collection<String> systemWWNs);

    /** Whether the set (volume or host set) is exported. */
    boolean isExported(TPDObjectSet set) throws TPDException;

    /** Exports a volume or volume set to a host, host set or port. */
    void createVLUN(TPDStorageArray array, TPDCreateVlun op) throws TPDException;

    /** Makes every export it can; TPDMultipleException tells which failed and why. */
    void createVLUNs(TPDStorageArray array, List<TPDCreateVlun> ops) throws TPDMultipleException;

    /** Removes the export (of an active VLUN: its template's), with its active VLUNs. */
    void removeVLUN(TPDVlun vlun, boolean noVcn) throws TPDException;

    /** The lowest LUN that no VLUN of the host uses. */
    long getNextVlunNumber(TPDHost host) throws TPDException;

    long getNextVlunNumber(TPDObjectSet hostSet) throws TPDException;

    long getNextVlunNumber(TPDPort port) throws TPDException;

    boolean isVlunNumberAvailable(TPDHost host, long lun) throws TPDException;

    boolean isVlunNumberAvailable(TPDObjectSet hostSet, long lun) throws TPDException;

    boolean isVlunNumberAvailable(TPDPort port, long lun) throws TPDException;

    /** Whether the LUN is within what the host can address. */
    boolean isVlunNumberValid(TPDHost host, long lun) throws TPDException;

    boolean isVlunNumberValid(TPDObjectSet hostSet, long lun) throws TPDException;

    /** The array's volumes without its system volumes; none when the store does not hold the array. */
    IList<TPDVolume> getVolumes(TPDStorageArray array);

    IList<TPDVvol> getVVols(TPDStorageArray array);

    IList<TPDVirtualMachine> getVirtualMachines(TPDStorageArray array);

    /** The thinly provisioned volumes of the array. */
    IList<TPDVolume> getThinVolumes(TPDStorageArray array) throws TPDException;

    /** The VVol storage containers of the array. */
    IList<TPDStorageContainer> getStorageContainers(TPDStorageArray array);

    /**
     * Creates the storage container with its volume set (same ID and name); TPDException when the
     * array holds one of that name.
     */
    void createStorageContainer(TPDStorageArray array, TPDCreateStorageContainer op) throws TPDException;

    /** Renames (newName empty: keeps the name) the container and its set and sets the comment. */
    void updateStorageContainer(TPDStorageArray array, String uid, String name, String newName, String comment)
            throws TPDException;

    /** Removes the storage container and its volume set. */
    void deleteStorageContainer(TPDStorageContainer storageContainer) throws TPDException;

    /** The volumes of every array that belong to a domain; base volumes only with noParent. */
    IList<TPDVolume> getVolumesExcludeNoneDomain(boolean noParent) throws TPDException;

    /** Whether no volume of the array has the ID (count IDs from id on, with count). */
    boolean isVolumeIdAllowed(TPDStorageArray array, long id);

    boolean isVolumeIdAllowed(TPDStorageArray array, long id, int count);

    int getCopiesCount(TPDVolume volume);

    /** The counts of the array's volumes (system volumes too with includeSystem). */
    TPDVolumeCounts getVolumeCounts(TPDStorageArray array, boolean includeSystem) throws TPDException;

    Map<TPDDevType, TPDVolumeAllocation> getVolumeAllocation(TPDStorageArray array) throws TPDException;

    Map<TPDDevType, TPDVolumeAllocation> getThinVolumeAllocation(TPDStorageArray array) throws TPDException;

    Map<TPDRaid, TPDVolumeAllocation> getVolumeAllocationByRaid(TPDStorageArray array) throws TPDException;

    Map<TPDRaid, TPDVolumeAllocation> getThinVolumeAllocationByRaid(TPDStorageArray array) throws TPDException;

    /** The CPG of the volume's user space (user) or copy space, or null. */
    TPDCpg getCpg(TPDVolume volume, boolean user) throws TPDException;

    /**
     * Creates the volumes of the request: one named as given, or count named name.0, name.1, ...
     * (name.N, name.N+1, ... when the name ends in .N). The user CPG must exist; the copy CPG too
     * when one is given. Thin volumes start with no user space; fully provisioned ones reserve
     * their whole size. The size is in bytes.
     */
    List<TPDVolume> createVolume(TPDStorageArray array, TPDCreateVolume op) throws TPDException;

    /** Sets the given fields of a base volume; growUserSize adds to its size. */
    void modifyVolume(TPDVolume volume, TPDSetVolumeFP modify) throws TPDException;

    /** Sets the given fields of a virtual copy (-1 intervals and null fields stay as they are). */
    void modifyVirtualCopy(TPDVolume volume, TPDSetVirtualCopy modify) throws TPDException;

    /** Renames a physical copy and/or sets its zero detect policy (null: unchanged). */
    void modifyPhysicalCopy(TPDVolume volume, String newName, Boolean zeroDetect) throws TPDException;

    void setComment(TPDVolume volume, String comment) throws TPDException;

    /**
     * Removes the volumes; with removeCopies their copies (and the copies' copies) go too, else a
     * volume with copies is refused. An exported volume is refused. Every failure is collected.
     */
    void removeVolumes(List<TPDVolume> volumes, boolean removeCopies, boolean force) throws TPDException, TPDMultipleException;

    /**
     * Makes a virtual copy of the parent volume, or one of each member of the parent set (named
     * after the member, "name" being a prefix then). @tokens@ in the name are filled in.
     */
    List<TPDVolume> createVirtualCopy(TPDCreateVirtualCopy op) throws TPDException;

    /**
     * Copies the parent's data onto the destination volume, which becomes a physical copy of the
     * parent. The destination must be a base volume, not exported, at least as large as the parent.
     * With saveSnapshot a read-only virtual copy of the parent is kept for a later resync.
     */
    void createPhysicalCopy(TPDVolume parentVolume, TPDVolume destination, boolean saveSnapshot,
            TPDOpXlatType priority) throws TPDException;

    /** Stops the physical copy: the volume is a base volume again, no longer tied to its parent. */
    void stopPhysicalCopy(TPDVolume copyVolume) throws TPDException;

    /** Copies the parent's data onto the physical copy again. */
    void resyncPhysicalCopy(TPDVolume copyVolume, boolean saveSnapshot) throws TPDException;

    /** Copies the virtual copy's data back onto the target volume (a volume of its family). */
    void promoteVirtualCopy(TPDPromoteCopy op) throws TPDException;

    /** Makes the physical copy a base volume of its own (as stopping it does). */
    void promotePhysicalCopy(TPDVolume copyVolume) throws TPDException;

    void tuneVolume(TPDVolume volume, TPDTuneVolume tune) throws TPDException;

    /**
     * Converts the volume's provisioning while moving its user space: to thin (flatToThin), to
     * deduplicated thin (thinToDedupe) or else to fully provisioned. With a keep name, the
     * original is kept under it as a copy-less base volume record.
     */
    void tuneVolume(TPDVolume volume, TPDTuneVolumeTpTypeConversion conversion) throws TPDException;

    /** Restarts the volume's interrupted tune: the volume must be a base volume. */
    void restartTuneVolume(TPDVolume volume) throws TPDException;

    /** Rolls the volume's interrupted tune back: the volume must be a base volume. */
    void rollbackTuneVolume(TPDVolume volume) throws TPDException;

    /** Estimates the dedup savings of a thin volume: records the estimate as its dedup sizes. */
    void checkDedupEstimateVolume(TPDVolume volume) throws TPDException;

    void checkDedupEstimateVolumes(List<TPDBaseObject> volumes) throws TPDException;

    void checkCompressionEstimateVolume(TPDVolume volume) throws TPDException;

    void checkCompressionEstimateVolumes(List<TPDBaseObject> volumes) throws TPDException;

    /** The volumes of every array. */
    IList<TPDVolume> getVolumes();

    /** The volumes of the array with the given names (base volumes only with noParent). */
    IList<TPDVolume> getVolumes(TPDStorageArray array, List<String> names, boolean noParent);

    /** The volumes of the array with the given names, in the names' order; unknown names are left out. */
    IList<TPDVolume> getVolumesByNames(TPDStorageArray array, List<String> names);

    /** The base volume of the copy's family (the volume itself when it is no copy). */
    TPDVolume getBaseVolume(TPDVolume volume) throws TPDException;

    int getVCopiesCount(TPDVolume volume);

    int getPCopiesCount(TPDVolume volume);

    /** A virtual copy can be made of a started volume that has copy space. */
    boolean isVirtualCopyAllowed(TPDVolume volume) throws TPDException;

    /** A physical copy can be made of a volume that is no physical copy itself. */
    boolean isPhysicalCopyAllowed(TPDVolume parent) throws TPDException;

    /**
     * The destination may receive a physical copy of the parent: another base volume of the same
     * array, not exported, without copies, at least as large as the parent.
     */
    boolean isPhysicalCopyAllowed(TPDVolume parent, TPDVolume destination) throws TPDException;

    /** As above; first marks the first of a series of such questions, which the stand-in answers alike. */
    boolean isPhysicalCopyAllowed(TPDVolume parent, TPDVolume destination, boolean first) throws TPDException;

    /** Creates the volume template; its name must be free on the array. */
    TPDTemplateVolume createVolumeTemplate(TPDStorageArray array, TPDCreateSetTemplateVolumeTPVV op) throws TPDException;

    /** Sets the given properties of the template (takes them out of it with a remove request). */
    void modifyVolumeTemplate(TPDTemplateVolume template, TPDCreateSetTemplateVolumeTPVV op) throws TPDException;

    void removeTemplate(TPDTemplate template) throws TPDException;

    /** The domain of the template's user CPG (the CPG of the template's user CPG name), or null. */
    String getVolumeTemplateDomain(TPDTemplateVolume template);

    /** The volume templates of the array; with noDomainOnly only those that belong to no domain. */
    List<TPDTemplateVolume> getVolumeTemplates(TPDStorageArray array, boolean noDomainOnly) throws TPDException;

    /** The volume templates that belong to the domain. */
    List<TPDTemplateVolume> getVolumeTemplates(TPDDomain domain) throws TPDException;

    /** The volumes' overall states, for each device type and (under UNKNOWN) for all of them. */
    Map<TPDDevType, TPDHealthCounts> getVolumeHealthCountsByDevice(TPDStorageArray array) throws TPDException;

    /** Schedules the virtual copy: the schedule runs the create-copy command of the request. */
    void scheduleVirtualCopy(TPDCreateVirtualCopy op, TPDCreateSchedule schedule) throws TPDException;

    /** A base volume converts to deduplicated thin when it is not deduplicated yet or its compression changes. */
    boolean isDedupeConversionAllowed(TPDVolume volume, boolean compressionChanging, boolean dedupChanging) throws TPDException;

    /** The volume sets of the volume's array that hold the volume. */
    List<TPDObjectSet> getVVsetByVolume(TPDVolume volume) throws TPDException;

    /** The array's volumes in a remote copy group. */
    IList<TPDVolume> getRemoteCopyVolumes(TPDStorageArray array) throws TPDException;

    /**
     * The base volumes of the array that may join a remote copy group: in the domain (any when
     * null), in no group yet, not among the used volumes unless removed from the group again.
     */
    List<TPDVolume> getRemoteCopyAllowedVolumes(TPDStorageArray array, List<String> permissionArrays, String domain,
            List<String> usedVolumes, List<String> removedVolumes, String groupName, boolean backup) throws TPDException;

    /** The copies of each volume, by the volume's UID (with copies of copies when recursive). */
    Map<String, List<TPDVolume>> getRCopyCopies(List<TPDVolume> volumes, boolean recursive) throws TPDException;

    /** The active VLUNs of the template. */
    IList<TPDVlun> getActiveVluns(TPDVlun template);

    /** The path summaries of the VLUN templates that export the volume set (under its name without prefix). */
    IList<TPDVlunPathSum> getVlunsPathSum(TPDObjectSet volumeSet) throws TPDException;

    /** The path summaries of the VLUN templates that export volumes to the host. */
    IList<TPDVlunPathSum> getVlunsPathSum(TPDHost host) throws TPDException;

    /** The path summaries of the VLUN templates that export the volume. */
    IList<TPDVlunPathSum> getVlunsPathSum(TPDVolume volume) throws TPDException;

    /** The QoS rule on the domain, or null. */
    TPDQos getQoSByDomain(TPDDomain domain);

    /** The QoS rule on the volume set, or null. */
    TPDQos getQosByVvSet(TPDObjectSet volumeSet);

    /** The QoS rules of the array. */
    IList<TPDQos> getQos(TPDStorageArray array);
}
