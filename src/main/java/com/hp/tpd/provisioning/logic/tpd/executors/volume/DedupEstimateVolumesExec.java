/*
 * Runs a deduplication estimate on one or more volumes given by UID as an application task.
 * execute derives a localized task name from the volume name or the UID count and hands it to the
 * base executor with three steps. executeDedupEstimate resolves the UIDs through the data store
 * cache and flags any that are missing as invalid objects. It passes the found objects to
 * dedupEstimateVolumes, which validates them and calls the provisioning manager's single or bulk
 * estimate.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.DedupEstimateOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.VolumeDedupEstimateValidator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreInterface;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class DedupEstimateVolumesExec extends DedupEstimateOperationExecutor {

    /**
     * The provisioning manager and data store are shared by every method below.
     */
    TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();
    TPDDataStoreInterface cache = TPDDataStore.getInstance();

    public DedupEstimateVolumesExec(URI reqBaseURI, String sessionToken, List<String> volumeUIDs) throws BaseException {
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", volumeUIDs);
    }

    public ApplicationTaskResponse execute() throws BaseException {

        String defaultName = null, localizedName = null;
        // For a single UID the task is named after the volume. The UID itself is used when the
        // provisioning manager does not know the object.
        if (dedupEstimateUIDs.size() == 1) {

            TPDBaseObject object = provMan.getObject(dedupEstimateUIDs.get(0));

            // Fall back to the UID when the object is not known.
            String name;
            if (object == null) {
                name = dedupEstimateUIDs.get(0);
            } else {
                name = object.getName();
            }
            defaultName = String.format("Dedup Estimate Virtual Volume (%s)", name);

            localizedName = ViewUtils.localizedString("OperationTaskName.DEDUPESTIMATE_VOLUME", defaultName, name);

        } else {
            // For several UIDs the name carries only the count, e.g. 4 UIDs give "Dedup Estimate
            // (4) Virtual Volumes".
            defaultName = String.format("Dedup Estimate (%s) Virtual Volumes", Integer.toString(dedupEstimateUIDs.size()));

            localizedName = ViewUtils.localizedString("OperationTaskName.DEDUPESTIMATE_VOLUMES", defaultName,
                    Integer.toString(dedupEstimateUIDs.size()));
        }

        // Three steps are reported for this task.
        int maxSteps = 3;
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    protected boolean executeDedupEstimate() {
        boolean fullSuccess = true;
        List<TPDBaseObject> volumes = new ArrayList<TPDBaseObject>();

        // A missing UID is flagged but the loop goes on, so the volumes that were found are still
        // estimated. An empty UID list skips both branches and returns true.
        if (this.dedupEstimateUIDs.size() > 1) {

            for (String volumeUID : this.dedupEstimateUIDs) {
                TPDBaseObject tpdBaseObject = cache.get(volumeUID);
                if (tpdBaseObject != null) {
                    volumes.add(tpdBaseObject);
                } else {
                    super.setApplicationTaskInvalidObject(
                            ViewUtils.localizedString("Volumes.0012", "Volume not found...", volumeUID));
                }
            }

            // If every UID was missing, the list is empty and dedupEstimateVolumes returns false.
            fullSuccess = dedupEstimateVolumes(volumes);

        } else if (this.dedupEstimateUIDs.size() == 1) {

            TPDBaseObject tpdBaseObject = cache.get(this.dedupEstimateUIDs.get(0));

            if (tpdBaseObject != null) {
                volumes.add(tpdBaseObject);
            } else {
                super.setApplicationTaskInvalidObject(
                        ViewUtils.localizedString("Volumes.0012", "Volume not found...", this.dedupEstimateUIDs.get(0)));
            }

            // A missing single volume also yields an empty list, so the result is false.
            fullSuccess = dedupEstimateVolumes(volumes);
        }
        return fullSuccess;
    }

    private boolean dedupEstimateVolumes(List<TPDBaseObject> baseObjects) {

        TPDBaseObject baseObject = null;
        // Single volume: the owning array is found from the object's array UID. It supplies the
        // system name for the task text and the version for the command name.
        if (baseObjects.size() == 1) {

            baseObject = baseObjects.get(0);
            String uid = baseObject.getUID();
            String name = baseObject.getName();
            String sysWWN = baseObject.getArrayUID();
            String sysName = SystemUtil.getStorageArray(sysWWN).getName();

            // Update the task to represent the beginning of the dedup estimate.

            String defaultName = String.format("Dedup estimate virtual volume (%s) on system %s", name, sysName);

            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DEDUPESTIMATE_VOLUME_ON_SYSTEM",
                    defaultName, name, sysName));

            TPDVersion version = SystemUtil.getStorageArray(sysWWN).getVersion();
            super.setApplicationTaskExecCommand(TPDOperation.DEDUP_ESTIMATE.getOperationName(version));

            try {
                VolumeDedupEstimateValidator validator = new VolumeDedupEstimateValidator(this.reqBaseURI, this.getSessionToken(),
                        uid);
                // Validation runs before the estimate; its first error is thrown as a
                // BaseException and reported through the catch below.
                validator.throwFirstError();
                
                // The cast assumes the cached object for this UID is a TPDVolume.
                TPDVolume volume = (TPDVolume) baseObject;
                provMan.checkDedupEstimateVolume(volume);
                return true;
                
            } catch (TPDException ex) {
                super.updateApplicationTaskMessage(ViewUtils.localizedString("VolumeDedupEstimate.0003",
                        "A volume could not be estimated for deduplication.", ex.getLocalizedMessage()));
            } catch (BaseException bex) {
                super.updateApplicationTaskMessage(bex.getLocalizedMessage());
            }
            // Reached only after one of the catches has recorded a message.
            return false;

        } else if (baseObjects.size() > 1) {

            // Validate every volume before running the estimate on the whole set.
            try {
                for (TPDBaseObject volObj : baseObjects) {
                    if (volObj instanceof TPDVolume) {
                        String uid = volObj.getUID();
                        VolumeDedupEstimateValidator validator = new VolumeDedupEstimateValidator(this.reqBaseURI,
                                this.getSessionToken(), uid);
                        validator.throwFirstError();
                    }
                }
            } catch (BaseException bex) {
                super.updateApplicationTaskMessage(bex.getLocalizedMessage());
                return false;
            }

            String defaultName = String.format("Dedup estimate (%s) virtual volumes", baseObjects.size());

            super.updateApplicationTask(
                    ViewUtils.localizedString("OperationTaskName.DEDUPESTIMATE_VOLUMES", defaultName, baseObjects.size()));

            // Unlike the single path, the command name here is taken without an array version.
            super.setApplicationTaskExecCommand(TPDOperation.DEDUP_ESTIMATE.getOperationName());

            try {
                provMan.checkDedupEstimateVolumes(baseObjects);
                return true;
            } catch (TPDException ex) {
                super.updateApplicationTaskMessage(ViewUtils.localizedString("VolumeDedupEstimate.0003",
                        "A volume could not be estimated for deduplication.", ex.getLocalizedMessage()));
                return false;
            }
        }
        // Reached only for an empty list.
        return false;
    }
}
