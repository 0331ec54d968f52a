/*
 * Deletes a list of virtual volumes as one tracked application task. execute names the task after
 * the single volume's name, or after the volume count, and hands off to the superclass.
 * executeRemove looks up each requested UID in the data store cache and passes each volume found
 * to removeVolume. It records the UIDs that were removed and then waits for them to disappear.
 * removeVolume validates the volume, stores its copies in a shared field and removes it. Some
 * removal errors count as success when checkCopyDelete finds a copy of the deleted volume.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.VolumeRemoveValidator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.exception.TPDMultipleException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreInterface;
import com.tpd.inform.datastore.immutable.FancyCollection;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Deletes the given virtual volumes.
 */
public class DeleteVolumesExec extends RemoveOperationExecutor {
    TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();
    TPDDataStoreInterface cache = TPDDataStore.getInstance();

    /**
     * Collects UIDs across the loop in executeRemove; only volumes for which removeVolume returned
     * true are added, and these are the ones waited on afterwards.
     */
    List<String> uidsDeleted = new ArrayList<String>();

    /**
     * Reassigned by removeVolume just before each removal, so that checkCopyDelete can check the
     * copies of that volume.
     */
    FancyCollection<TPDVolume> copyVolumes = null;

    /**
     * Constructs the operation executor for the given volume UIDs.
     */
    public DeleteVolumesExec(URI reqBaseURI, String sessionToken, List<String> volumeUIDs) throws BaseException {
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", volumeUIDs);
    }

    /**
     * Builds the task name and runs the delete task.
     * 
     * @return an {@link ApplicationTaskResponse}
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String fmtdName = null;

        if (deleteUIDs.size() == 1) {
            TPDBaseObject object = provMan.getObject((String) deleteUIDs.get(0));

            // If the object cannot be resolved, the raw UID serves as the display name in the task
            // title.
            String vvName = (object == null) ? (String) deleteUIDs.get(0) : object.getName();
            String defaultMsg = String.format("Delete Virtual Volume (%s)", vvName);
            fmtdName = ViewUtils.localizedString("OperationTaskName.DELETE_VOLUME", defaultMsg, new String[] { vvName });
        } else {
            // For example, three UIDs give the default title "Delete (3) Virtual Volumes".
            String defaultMsg = String.format("Delete (%s) Virtual Volumes", Integer.toString(deleteUIDs.size()));
            fmtdName = ViewUtils.localizedString("OperationTaskName.DELETE_VOLUMES", defaultMsg, new String[] { Integer.toString(deleteUIDs.size()) });
        }

        // Allows three fixed steps plus one per volume; four volumes give a budget of 7.
        int maxSteps = 3 + deleteUIDs.size();
        return super.execute(fmtdName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    /**
     * Executes the removal of the volume(s).
     */
    @Override
    protected boolean executeRemove() {
        boolean fullSuccess = true;

        for (String volumeUID : deleteUIDs) {
            TPDBaseObject tpdBaseObject = cache.get(volumeUID);
            if (tpdBaseObject != null) {
                if (removeVolume(tpdBaseObject)) {
                    uidsDeleted.add(tpdBaseObject.getUID());
                } else {
                    fullSuccess = false;
                }
            } else {
                // A UID missing from the cache is reported as an invalid object, but it does not
                // set fullSuccess to false.
                super.setApplicationTaskInvalidObject(ViewUtils.localizedString("Volumes.0012", "Volume not found...", new String[] { volumeUID }));
            }
        }

        boolean multiple = uidsDeleted.size() > 1;
        // Passes true only when more than one volume was actually removed, not when more than one
        // was requested.
        super.setApplicationTaskCheckIfRemoved(multiple);

        try {
            super.waitForObjectsToDisappear(uidsDeleted);
        } catch (Exception e) {
            super.updateApplicationTask(e.getMessage());
            // A failure while waiting makes the result false even if every removal call succeeded.
            fullSuccess = false;
        }

        return fullSuccess;
    }

    /**
     * Removes the volume.
     * 
     * @param baseObject
     *            - the volume to be removed
     * @return boolean - the status of the removal
     */
    private boolean removeVolume(TPDBaseObject baseObject) {
        String uid = baseObject.getUID();
        String name = baseObject.getName();
        String sysWWN = baseObject.getArrayUID();
        String sysName = SystemUtil.getStorageArray(sysWWN).getName();

        String defaultMsg = String.format("Delete virtual volume (%s) on system %s", name, sysName);
        super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_VOLUME_ON_SYSTEM", defaultMsg, new String[] { name, sysName }));

        TPDVersion version = SystemUtil.getStorageArray(sysWWN).getVersion();
        // The command name is chosen according to the array's version.
        super.setApplicationTaskExecCommand(TPDOperation.VOLUME_REMOVE.getOperationName(version));

        try {
            VolumeRemoveValidator validator = new VolumeRemoveValidator(reqBaseURI, getSessionToken(), uid);
            // An exception thrown here is handled by the matching catch below, so the copy lookup
            // and the removal are skipped.
            validator.throwFirstError();

            TPDVolume volume = (TPDVolume) baseObject;

            // The copies are fetched before the removal, so they can still be inspected if the
            // removal reports an error.
            copyVolumes = provMan.getCopies(volume);
            provMan.removeVolumes(Arrays.asList(volume), true, true);
            return true;
        } catch (TPDException ex) {
            // A "not found" error or a partial-removal error counts as success only when a copy of
            // this volume exists; any other case is reported and the method returns false.
            if ((ex.getMessage().contains("not found") || ex.getMessage().contains("Could not remove some vvs")) && checkCopyDelete(baseObject)) {
                return true;
            }
            else
                super.updateApplicationTaskMessage(ViewUtils.localizedString("Volumes.0054", "A volume could not be removed", new String[] { ex.getLocalizedMessage() }));
        } catch (TPDMultipleException multi) {
            List<TPDException> exs = multi.getExceptions();
            for(TPDException ex : exs)
            {
                // Each sub-exception is checked on its own: matching ones are skipped and the rest
                // are reported. The method still returns false after this loop.
                if ((ex.getMessage().contains("not found") || ex.getMessage().contains("Could not remove some vvs")) && checkCopyDelete(baseObject))
                    continue;
                else
                    super.updateApplicationTaskMessage(ViewUtils.localizedString("Volumes.0054", "A volume could not be removed", new String[] { ex.getLocalizedMessage() }));
            }
        } catch (BaseException bex) {
            super.updateApplicationTaskMessage(bex.getLocalizedMessage());
        }

        // Reached only after one of the exceptions above was caught without a success return.
        return false;
    }

    /*
     * if the deleted volume is the parent of a copy, this
     * task is ok
     */
    private boolean checkCopyDelete(TPDBaseObject deletedVolume)
    {
        TPDVolume copyVolume = null;
        // Example: deleting "vol1" returns true if any fetched copy reports "vol1" as its copy-of
        // name, and false if no copy matches.
        for(TPDBaseObject obj : copyVolumes)
        {
            copyVolume = (TPDVolume) obj;
            if(deletedVolume.getName().equals(copyVolume.getCopyOfName()))
            {
                //this volume is a copy of the volume we deleted, task was successful
                return true;
            }
        }
        return false;
    }
}
