/*
 * Runs a compression estimate on one or more virtual volumes as an application task. execute
 * builds a task title from the number of UIDs (using the object's name when there is just one) and
 * hands off to the base executor with three steps. executeCompressionEstimate, the hook overridden
 * from the base executor, resolves each UID from the data store cache, records missing ones as
 * invalid objects, and passes the volumes it found to compressionEstimateVolumes. That method
 * validates the volumes and runs the estimate, either for a single volume with a version-specific
 * command name or as one batch call, and reports failures through the task message.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.intercomm.CompressionEstimateOperationExecutor;
import com.hp.tpd.provisioning.logic.util.VolumeCompressionEstimateValidator;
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

@SuppressWarnings( { "Pedantic", "PMD" })
public class CompressionEstimateVolumesExec extends CompressionEstimateOperationExecutor {
    // Taken once per instance from the API singleton; used for the title lookup and for both
    // estimate calls.
    TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();
    TPDDataStoreInterface cache = TPDDataStore.getInstance();

    public CompressionEstimateVolumesExec(URI reqBaseURI, String sessionToken, List<String> compressionEstimateUIDs) throws BaseException {
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", compressionEstimateUIDs);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String name = null;

        String loctmpstr = null;
        String localizedName = null;

        // With one UID the title shows the object's name, or the raw UID when the provisioning
        // manager has no such object. Any other count, zero included, takes the plural branch: for
        // example, 3 UIDs give "Compression Estimate (3) Virtual Volumes".
        if (compressionEstimateUIDs.size() == 1) {
            TPDBaseObject object = provMan.getObject(compressionEstimateUIDs.get(0));
            if (object == null)
                name = compressionEstimateUIDs.get(0);
            else
                name = object.getName();
            loctmpstr = "Compression Estimate Virtual Volume (%s)";
            String defaultName = String.format(loctmpstr, name);
            localizedName = ViewUtils.localizedString("OperationTaskName.COMPRESSIONESTIMATE_VOLUME", defaultName, new String[] { name });
        } else {
            loctmpstr = "Compression Estimate (%s) Virtual Volumes";
            name = String.format(loctmpstr, Integer.toString(compressionEstimateUIDs.size()));
            localizedName = ViewUtils.localizedString("OperationTaskName.COMPRESSIONESTIMATE_VOLUMES", name, new String[] { Integer.toString(compressionEstimateUIDs.size()) });
        }

        int maxSteps = 3;
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected boolean executeCompressionEstimate() {
        // With an empty UID list neither branch runs, so the method reports success without
        // estimating anything.
        boolean fullSuccess = true;
        List<TPDBaseObject> volumes = new ArrayList<TPDBaseObject>();

        if (compressionEstimateUIDs.size() > 1) {
            for (String volumeUID : compressionEstimateUIDs) {
                TPDBaseObject tpdBaseObject = cache.get(volumeUID);
                if (tpdBaseObject != null)
                    volumes.add(tpdBaseObject);
                else {
                    // A missing volume is reported but does not stop the loop. If only one of
                    // several UIDs resolves, the list has size 1 and compressionEstimateVolumes
                    // takes its single-volume path.
                    super.setApplicationTaskInvalidObject(ViewUtils.localizedString("Volumes.0012", "Volume not found...", new String[] { volumeUID }));
                }
            }
            fullSuccess = compressionEstimateVolumes(volumes);
        } else if (compressionEstimateUIDs.size() == 1) {
            TPDBaseObject tpdBaseObject = cache.get(compressionEstimateUIDs.get(0));
            if (tpdBaseObject != null)
                volumes.add(tpdBaseObject);
            else {
                // When the only volume is missing the list stays empty, and
                // compressionEstimateVolumes falls through to return false.
                super.setApplicationTaskInvalidObject(ViewUtils.localizedString("Volumes.0012", "Volume not found...", new String[] { compressionEstimateUIDs.get(0) }));
            }
            fullSuccess = compressionEstimateVolumes(volumes);
        }
        return fullSuccess;
    }

    private boolean compressionEstimateVolumes(List<TPDBaseObject> objectUIDs) {

        TPDBaseObject tpObject = null;
        String loctmpstr;
        if (objectUIDs.size() == 1) {
            tpObject = objectUIDs.get(0);
            String tpObjectUID = tpObject.getUID();
            String tpObjectName = tpObject.getName();
            String sysWWN = tpObject.getArrayUID();
            // The storage array is found through the volume's array UID so that the task title can
            // name the system.
            String sysName = SystemUtil.getStorageArray(sysWWN).getName();
            loctmpstr = "Compression estimate virtual volume (%s) on system %s";
            String name = String.format(loctmpstr, tpObjectName, sysName);
            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.COMPRESSIONESTIMATE_VOLUME_ON_SYSTEM", name, new String[] { tpObjectName, sysName }));

            // The array's version selects the command name recorded for the task.
            TPDVersion version = SystemUtil.getStorageArray(sysWWN).getVersion();
            super.setApplicationTaskExecCommand(TPDOperation.COMPRESSION_ESTIMATE.getOperationName(version));

            try {
                // throwFirstError surfaces the first validation problem as a BaseException, which
                // is caught below before any estimate is attempted.
                VolumeCompressionEstimateValidator validator = new VolumeCompressionEstimateValidator(reqBaseURI, getSessionToken(), tpObjectUID);
                validator.throwFirstError();

                TPDVolume volume = (TPDVolume) tpObject;
                provMan.checkCompressionEstimateVolume(volume);

                return true;
            } catch (TPDException ex) {
                super.updateApplicationTaskMessage(ViewUtils.localizedString("VolumeCompressionEstimate.0003", "A volume could not be estimated for compression.",
                        new String[] { ex.getLocalizedMessage() }));
            } catch (BaseException bex) {
                super.updateApplicationTaskMessage(bex.getLocalizedMessage());
            }
        } else if (objectUIDs.size() > 1) {
            for (TPDBaseObject volObj : objectUIDs) {
                if (volObj instanceof TPDVolume) {
                    try {
                        String tpObjectUID = volObj.getUID();
                        VolumeCompressionEstimateValidator validator = new VolumeCompressionEstimateValidator(reqBaseURI, getSessionToken(), tpObjectUID);
                        validator.throwFirstError();
                    } catch (BaseException bex) {
                        super.updateApplicationTaskMessage(bex.getLocalizedMessage());
                        return false;

                    }
                }
            }
            loctmpstr = "Compression estimate (%s) virtual volumes";
            String name = String.format(loctmpstr, objectUIDs.size());
            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.COMPRESSIONESTIMATE_VOLUMES", name, new Object[] { Integer.valueOf(objectUIDs.size()) }));
            // Unlike the single path, the command name here is taken without an array version.
            super.setApplicationTaskExecCommand(TPDOperation.COMPRESSION_ESTIMATE.getOperationName());

            try {
                provMan.checkCompressionEstimateVolumes(objectUIDs);
                return true;
            } catch (TPDException ex) {
                super.updateApplicationTaskMessage(ViewUtils.localizedString("VolumeCompressionEstimate.0003", "A volume could not be estimated for compression.",
                        new String[] { ex.getLocalizedMessage() }));
            }
        }
        // Reached after a caught failure or when the list is empty.
        return false;
    }
}
