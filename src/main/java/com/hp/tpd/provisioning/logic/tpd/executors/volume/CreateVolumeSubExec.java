/*
 * Builds one array volume-create request from a VolumeCreateWrapperV1 and runs it through a
 * CreateOperationExecutor. The constructor picks the request type (TPVV for dedup or thin, FP
 * otherwise) and copies size, CPGs, count, intervals, comment, id, copy space and policies onto
 * it. It also works out the volume names the array is expected to produce. createShadowVolumes
 * registers one placeholder TPDVolume per expected name with the executor. invoke updates the task
 * text, sends the create call, waits for the real volumes and keeps them for getNewObjects.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeHostDifEnum;
import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCreateWrapperV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDLdData;
import com.tpd.inform.data.provisioning.TPDSpace;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeHostDif;
import com.tpd.inform.data.provisioning.TPDVolumePolicy;
import com.tpd.inform.data.provisioning.TPDVolumeSpace;
import com.tpd.inform.data.provisioning.op.TPDCreateVolume;
import com.tpd.inform.data.provisioning.op.TPDCreateVolumeFP;
import com.tpd.inform.data.provisioning.op.TPDCreateVolumeTPVV;
import com.tpd.inform.data.provisioning.op.TPDVolumeSpaceSet;

import java.util.Arrays;
import java.util.List;

public class CreateVolumeSubExec {

    private final CreateOperationExecutor executor;
    private final TPDStorageArray storageArray;
    private final List<String> volumeNameSequence;

    /**
     * Request sent to the array; its concrete type is fixed in the constructor, and setCopySpace,
     * setPolicies and invoke all branch on it.
     */
    private TPDCreateVolume createVolume;
    private VolumeCreateWrapperV1 createWrapper;
    private ProvisioningType reqProvisioningType;

    private boolean newSetNameCreated = false;
    /**
     * Stays null until invoke has returned normally.
     */
    private List<TPDVolume> newObjects;

    public CreateVolumeSubExec(CreateOperationExecutor executor, VolumeCreateWrapperV1 createWrapper) {
        this.executor = executor;
        
        // Set the maximum time to wait for the cache
        executor.setMaxCacheWait(3600000L);

        storageArray = executor.getArray();

        this.createWrapper = createWrapper;

        // Dedup is checked first, so a dedup request always becomes a TPVV with tdvv set whatever
        // the provisioning type. Otherwise THIN gives a TPVV and every other type gives FP. When
        // dedup is off, the provisioning type must be non-null or equals throws.
        reqProvisioningType = createWrapper.getProvisioningType();
        if (createWrapper.getIsDedup()) {
            createVolume = new TPDCreateVolumeTPVV();
            ((TPDCreateVolumeTPVV) createVolume).setTdvv(true);
        } else if (reqProvisioningType.equals(ProvisioningType.THIN)) {
            createVolume = new TPDCreateVolumeTPVV();
        } else {
            createVolume = new TPDCreateVolumeFP();
        }
        // Must run after createVolume is assigned, because setCopySpace casts on the request's
        // runtime type.
        setCopySpace();

        createVolume.setName(createWrapper.getName());
        createVolume.setSize(createWrapper.getSize());
        createVolume.setUserSpace(createWrapper.getUserCpg());

        createVolume.setCount(createWrapper.getCount());
        createVolume.setRetentionInterval(createWrapper.getRetentionInterval());
        createVolume.setExpirationInterval(createWrapper.getExpirationInterval());

        String reqComment = createWrapper.getComment();
        if (reqComment != null) {
            createVolume.setComment(reqComment);
        }
        
        int reqId = createWrapper.getId();
        // Only a positive id is passed on; zero or a negative value leaves the request without an
        // id.
        if(reqId > 0) {
            createVolume.setId(reqId);
        }

        // Sequence of volume names...
        String name = createWrapper.getName();
        int count = createWrapper.getCount();
        // With a count of 1, 0 or less, the list holds just the requested name, so one shadow is
        // still built for it.
        if (count > 1) {
            volumeNameSequence = ValidationUtils.getInservGeneratedNames(name, count);
        } else {
            volumeNameSequence = Arrays.asList(name);
        }
        
        // Also depends on the request type: zero detect and compression are applied only to TPVV
        // requests.
        setPolicies();
    }
    
    public List<TPDVolume> getNewObjects() {
        return newObjects;
    }

    public List<String> getVolumeNames() {
        return volumeNameSequence;
    }

    /**
     * A fixed step count of 3.
     */
    public int getMaxSteps() {
        return 3;
    }

    /**
     * Public interface to allow creating shadow volumes outside of the invoke
     * rest calls.
     */
    public void createShadowVolumes() {
        createShadowObjects();
    }

    /**
     * Exceptions from the provisioning manager or the executor propagate to the caller, and
     * newObjects is then left unset.
     */
    public void invoke() throws Exception {

        // Update the task to represent the beginning of volume creation.
        if (createVolume.getCount() > 1) {
            // For more than one volume, the plural task text gets both the count and the base
            // name, e.g. count 3 and name "vv".
            executor.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_VVS",
                    "Create Virtual Volumes on array...", createVolume.getCount(), createVolume.getName()));
        } else {
            executor.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_VOLUME",
                    "Create Virtual Volume on array...", createVolume.getName()));
        }

        // Do an initial volume creation, if no error we continue
        if (createVolume instanceof TPDCreateVolumeTPVV) {
            // The command name comes from the operation and the array's version, so it can differ
            // between array releases.
            executor.setApplicationTaskExecCommand(TPDOperation.TP_VOLUME_CREATE.getOperationName(storageArray.getVersion()));
            TPDApi.getInstance().getProvisioningManager().createVolume(storageArray, (TPDCreateVolumeTPVV) createVolume);

        } else if (createVolume instanceof TPDCreateVolumeFP) {
            executor.setApplicationTaskExecCommand(TPDOperation.FP_VOLUME_CREATE.getOperationName(storageArray.getVersion()));
            TPDApi.getInstance().getProvisioningManager().createVolume(storageArray, (TPDCreateVolumeFP) createVolume);
        }

        // Blocks in the executor until the created volumes are seen, then keeps them for
        // getNewObjects.
        newObjects = executor.waitForRealMULTIPLEObjectsToAppear(TPDVolume.class);
    }

    private void setPolicies() {
        Boolean reqStaleSnapshotPolicy = createWrapper.getStaleSnapshot();
        if (reqStaleSnapshotPolicy != null) {
            createVolume.setStaleSnapshot(reqStaleSnapshotPolicy);
        }

        Boolean reqOneHostPolicy = createWrapper.getOneHost();
        if (reqOneHostPolicy != null) {
            createVolume.setOneHost(reqOneHostPolicy);
        }

        Boolean reqZeroDetectPolicy = createWrapper.getZeroDetect();
        // Zero detect is set only on a thin, non-dedup request; for FP or dedup requests the value
        // is dropped.
        if (reqZeroDetectPolicy != null && createVolume instanceof TPDCreateVolumeTPVV && !createWrapper.getIsDedup()) {
            ((TPDCreateVolumeTPVV) createVolume).setZeroDetect(reqZeroDetectPolicy);
        }

        Boolean compressionPolicy = createWrapper.getCompressionPolicy();
        // Unlike zero detect, compression is applied to every TPVV request, dedup included.
        if (compressionPolicy != null && createVolume instanceof TPDCreateVolumeTPVV) {
            ((TPDCreateVolumeTPVV) createVolume).setCompressed(compressionPolicy);
        }

        VolumeHostDifEnum hostDifPolicy = createWrapper.getHostDif();
        if (hostDifPolicy != null) {
            // Maps each UI host DIF value to the matching array value; any other value leaves host
            // DIF unset on the request.
            if (hostDifPolicy == VolumeHostDifEnum.POLICY_3PAR_HOSTDIF) {
                createVolume.setHostDif(TPDVolumeHostDif.POLICY_3PAR_HOSTDIF);
            } else if (hostDifPolicy == VolumeHostDifEnum.POLICY_STD_HOSTDIF) {
                createVolume.setHostDif(TPDVolumeHostDif.POLICY_STD_HOSTDIF);
            } else if (hostDifPolicy == VolumeHostDifEnum.POLICY_NO_HOSTDIF) {
                createVolume.setHostDif(TPDVolumeHostDif.POLICY_NO_HOSTDIF);
            }
        }
    }

    private void setCopySpace() {
        TPDVolumeSpaceSet reqCopySpace = createWrapper.getCopyCpg();
        // Copy space is applied only when a CPG name is present and non-empty. The else branch
        // casts to FP, which matches the two types the constructor can create.
        if (reqCopySpace != null && reqCopySpace.getCpgName() != null && !reqCopySpace.getCpgName().isEmpty()) {
            if (createVolume instanceof TPDCreateVolumeTPVV) {
                ((TPDCreateVolumeTPVV) createVolume).setCopySpace(reqCopySpace);
            } else {
                ((TPDCreateVolumeFP) createVolume).setCopySpace(reqCopySpace);
            }
        }
    }

    /**
     * Create the shadow volume objects and add them to the executor in place
     * of the initial shadow objects.
     */
    private void createShadowObjects() {

        // One shadow per expected name, so the executor ends up with as many shadows as
        // volumeNameSequence has entries.
        for (String volumeName : volumeNameSequence) {

            TPDVolume shadowVolume = TPDVolume.newBuilder().build();

            // Initialize the shadow volume from the create request and domain.
            executor.initShadowObject(createVolume, createWrapper.getDomain(), shadowVolume);

            TPDVolume.Builder shadowVolumeBuilder = TPDVolume.newBuilder(shadowVolume);

            shadowVolumeBuilder.setName(volumeName);

            // Space bins start out as zero space.
            TPDVolumeSpace userSpace = createAndInitVolumeSpace();
            shadowVolumeBuilder.setUserSpace(userSpace);

            TPDVolumeSpace adminSpace = createAndInitVolumeSpace();
            shadowVolumeBuilder.setAdminSpace(adminSpace);

            TPDVolumeSpace copySpace = createAndInitVolumeSpace();
            shadowVolumeBuilder.setSnapSpace(copySpace);

            // Virtual space total is the requested size and raw is 0, e.g. a size of 1024 gives
            // total 1024 and raw 0.
            TPDSpace virtSpace = TPDSpace.newBuilder().setTotal(createVolume.getSize()).setTotalRaw(0L).build();
            shadowVolumeBuilder.setVirtualSpace(virtSpace);

            // Set this volume as a thin volume i.e. TPVV and SnapDynamic
            if (createWrapper.getProvisioningType() == ProvisioningType.THIN) {
                shadowVolumeBuilder.setBaseTP(true);
                shadowVolumeBuilder.setSnapDynamic(true);
            }

            if (createWrapper.getIsDedup()) {
                shadowVolumeBuilder.setTdvv(true);
            }

            // The Boolean must be non-null and true; null or false leaves the compression field
            // untouched.
            if (createWrapper.getCompressionPolicy() != null && createWrapper.getCompressionPolicy()) {
                shadowVolumeBuilder.setTpvvCompr("Yes");
            }

            // Set the user and copy names that will be used.
            String userCpgName = createWrapper.getUserCpgName();
            shadowVolumeBuilder.setUserCpgName(userCpgName);

            // May be able to set userCpg object on cpg in cache if found.
            TPDBaseObject userCpg = TPDApi.getInstance().getProvisioningManager().getCpgByName(storageArray, userCpgName);
            // The CPG is looked up on the array by name. If none is found, the CPG ID and LD
            // settings stay unset. A found object is cast to TPDCpg.
            if (userCpg != null) {
                shadowVolumeBuilder.setUserCpgID(userCpg.getID());
                shadowVolumeBuilder.setUserLdSettings(createLdData((TPDCpg) userCpg));
            }

            // A null copy CPG name skips both the name and the copy CPG lookup.
            String copyCpgName = createWrapper.getCopyCpgName();
            if (copyCpgName != null) {
                shadowVolumeBuilder.setCopyCpgName(copyCpgName);

                // May be able to set copyCpg object on cpg in cache if found.
                TPDBaseObject copyCpg = TPDApi.getInstance().getProvisioningManager().getCpgByName(storageArray, copyCpgName);
                if (copyCpg != null) {
                    shadowVolumeBuilder.setCopyCpgID(copyCpg.getID());
                    shadowVolumeBuilder.setSnapLdSettings(createLdData((TPDCpg) copyCpg));
                }
            }

            // Create the policy bits.
            TPDVolumePolicy.Builder policyBuilder = TPDVolumePolicy.newBuilder();

            if (createWrapper.getStaleSnapshot() != null) {
                policyBuilder.setStaleSnapshot(createWrapper.getStaleSnapshot());
            }
            if (createWrapper.getOneHost() != null) {
                policyBuilder.setOneHost(createWrapper.getOneHost());
            }
            // Unlike the request, the shadow's zero detect policy is copied whatever the volume
            // type.
            if (createWrapper.getZeroDetect() != null) {
                policyBuilder.setZeroDetect(createWrapper.getZeroDetect());
            }

            shadowVolumeBuilder.setPolicy(policyBuilder.build());

            if (createWrapper.getComment() != null) {
                shadowVolumeBuilder.setComments(createWrapper.getComment());
            }

            // The shadow's UID is derived from the array's UID.
            TPDUidUtil.setUID(storageArray.getUID(), shadowVolumeBuilder);

            // The object filled by initShadowObject is removed and the built copy is added,
            // leaving one shadow per name.
            executor.removeShadowObject(shadowVolume);
            executor.addShadowObject(shadowVolumeBuilder.build());
        }	
    }

    private TPDVolumeSpace createAndInitVolumeSpace() {
        // All three space bins share the same ZERO_SPACE instance.
        TPDVolumeSpace userSpace = TPDVolumeSpace.ZERO_SPACE;
        return userSpace;
    }

    /**
     * Device type, RAID and speed come from the CPG itself; the remaining fields come from its SD
     * LD settings, which must be non-null.
     */
    private TPDLdData createLdData(TPDCpg cpg) {
        TPDLdData.Builder ldDataBuilder = TPDLdData.newBuilder();
        ldDataBuilder.setDevType(cpg.getDeviceType());
        ldDataBuilder.setRaid(cpg.getRaid());
        ldDataBuilder.setSpeed(cpg.getDeviceSpeed());
        ldDataBuilder.setPreferredChunklets(cpg.getSDLdSettings().getPreferredChunklets());
        ldDataBuilder.setConfigAvailability(cpg.getSDLdSettings().getConfigAvailability());
        ldDataBuilder.setAvailability(cpg.getSDLdSettings().getAvailability());
        ldDataBuilder.setSetSize(cpg.getSDLdSettings().getSetSize());
        ldDataBuilder.setStepSize(cpg.getSDLdSettings().getStepSize());

        return ldDataBuilder.build();
    }
}
