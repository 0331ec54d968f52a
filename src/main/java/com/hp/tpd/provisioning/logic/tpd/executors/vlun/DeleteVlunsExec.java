/*
 * Removes exports (VLUNs), given by UID, as one user task and waits for them to vanish from the
 * cache. The constructor gathers the distinct exported volume or set names into parentSet.
 * execute() uses that set to word the task name, treating every parent as a set when the first one
 * is a set, and to size the step count; the base executor then calls executeRemove().
 * executeRemove() loads the objects from the data store, checks that each one is a VLUN, and
 * removes it through deleteVlun() after a permission check. It waits up to ten minutes for the
 * removed UIDs to leave the cache and returns false if any object was invalid or failed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.vlun;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Executor to delete vluns, given a list of vlun UIDs. The exported objects
 * may be virtual volumes or virtual volume sets.
 */
public class DeleteVlunsExec extends RemoveOperationExecutor {
    
    /**
     * notify is inverted before removal, so false asks removeVLUN to use noVCN; isSet is set in
     * execute() and reused by executeRemove() to strip the set prefix from names.
     */
    private boolean notify;
    private boolean isSet;
    
    /**
     * The distinct volume or volume set names of the exports, filled once by the constructor.
     */
    Set<String> parentSet = new HashSet<>();
    
    public DeleteVlunsExec(URI reqBaseURI, String sessionToken, List<String> vlunUIDs, Boolean notify) throws BaseException {
        // The array argument is fixed to "GLOBAL-ALL"; each object's own array UID is used for the
        // version lookup, the permission check and the removal.
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", vlunUIDs);
        this.notify = notify;
        // Reads deleteUIDs, which the base constructor received from the vlunUIDs argument.
        createParentSet();
    }
    
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = "";
        String localizationString = "";
        String localizationParam = "";
        String defaultLocalization = "";
        
        // Counts distinct parents, not VLUNs, so exporting one volume to three hosts gives one
        // parent and a task title with a single name.
        Boolean hasMultipleParents = parentSet.size() > 1;
        
        // Just need to pick 1 element in the parentSet and check if it is a set
        this.isSet = false;
        if (!parentSet.isEmpty()) {
            String firstParent = parentSet.iterator().next();
            // Only the first parent's name is tested, in the set's iteration order.
            isSet = TPDObjectSet.isObjectSet(firstParent);
        }
        
        // Unexport volume sets
        if (isSet) {
            // If existing multiple parents
            if (hasMultipleParents) {
                localizationParam = Integer.toString(parentSet.size());
                localizationString = "OperationTaskName.DELETE_VLUNS_SET";
                defaultLocalization = String.format("Unexport (%s) virtual volume sets", localizationParam);
            } else {
                // With one parent, the name comes from the cached VLUN of the first UID, with the
                // set prefix removed for display.
                TPDBaseObject vlunTemplate = TPDApi.getInstance().getProvisioningManager().getObject(deleteUIDs.get(0));
                if (vlunTemplate != null) {
                    localizationParam = TPDObjectSet.removePrefix(((TPDVlun) vlunTemplate).getVolumeName());
                }
                
                // An empty name, which happens when no cached VLUN was found, switches to the
                // message key that has no name.
                if (localizationParam.isEmpty()) {
                    localizationString = "OperationTaskName.DELETE_VLUN_SET_NO_NAME";
                    defaultLocalization = "Unexport virtual volume set";
                } else {
                    localizationString = "OperationTaskName.DELETE_VLUN_SET";
                    defaultLocalization = String.format("Unexport virtual volume set (%s)", localizationParam);
                }
            }
        } else {
            // Unexport virtual volumes
            
            // If existing multiple parents
            if (hasMultipleParents) {
                localizationParam = Integer.toString(parentSet.size());
                localizationString = "OperationTaskName.DELETE_VLUNS";
                defaultLocalization = String.format("Unexport (%s) virtual volumes", localizationParam);
            } else {
                // If only one parent or no parents, will display that vvol's
                // name
                TPDBaseObject vlunTemplate = null;
                // deleteUIDs may be empty here; in that case the message without a name is used.
                if (deleteUIDs.size() > 0) {
                    vlunTemplate = TPDApi.getInstance().getProvisioningManager().getObject(deleteUIDs.get(0));
                }
                if (vlunTemplate != null) {
                    localizationParam = ((TPDVlun) vlunTemplate).getVolumeName();
                }
                
                if (localizationParam.isEmpty()) {
                    localizationString = "OperationTaskName.DELETE_VLUN_NO_NAME";
                    defaultLocalization = "Unexport virtual volume";
                } else {
                    localizationString = "OperationTaskName.DELETE_VLUN";
                    defaultLocalization = String.format("Unexport virtual volume (%s)", localizationParam);
                }
            }
        }
        
        // The single parameter fills in either the count or the name, depending on which key was
        // chosen.
        localizedName = ViewUtils.localizedString(localizationString, defaultLocalization, new String[] {localizationParam});
        
        int maxSteps;
        // One VLUN gives 6 steps; four VLUNs give 4 + 3 × 4 = 16.
        if (deleteUIDs.size() == 1) {
            maxSteps = 6;
        } else {
            maxSteps = 4 + (3 * deleteUIDs.size());
        }
        
        return super.execute(
                localizedName,
                TPDTaskType.USER_OPERATION, maxSteps);
    }
    
    @Override
    protected boolean executeRemove() throws Exception {
        
        super.setApplicationTaskGetFromCache();
        IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteUIDs);
        
        // Only an empty result is treated as not found; a partial result goes ahead with the
        // objects that were found.
        if (deleteObjs.size() < 1) {
            throw new ObjectNotFoundException("Could not find volume/volume set").setExtendedErrorMessage("Vlun.0031", new String[0]);
        }
        
        boolean anyFailed = false;
        if (deleteObjs != null) {
            List<String> validateCacheUIDs = new ArrayList<>();
            // Progress messages for each export are posted only when more than one UID was
            // requested.
            boolean multiple = deleteUIDs.size() > 1;
            
            for (TPDBaseObject deleteObj : deleteObjs) {
                if (multiple) {
                    String exportName;
                    exportName = ((TPDVlun) deleteObj).getHostName();
                    // An export to a port has no host name, so the port LPID names the target.
                    if (exportName == null) {
                        exportName = ((TPDVlun) deleteObj).getLpid().toString();
                    }
                    String objectName;
                    if (this.isSet) {
                        objectName = TPDObjectSet.removePrefix(((TPDVlun) deleteObj).getVolumeName());
                    } else {
                        objectName = ((TPDVlun) deleteObj).getVolumeName();
                    }
                    
                    
                    String defaultMessage = String.format("Unexport %s from %s", objectName, exportName);
                    super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_VLUN_SUBTASK", defaultMessage, new String[] {objectName, exportName}));
                    
                }
                super.setApplicationTaskValidateObject();
                
                // An object that is not a VLUN is marked invalid and counts as a failure, and the
                // loop goes on with the rest.
                if (!(deleteObj instanceof TPDVlun)) {
                    super.setApplicationTaskInvalidObject(ViewUtils.localizedString("Vlun.0024", "export (VLUN)", new String[] {}));
                    anyFailed = true;
                    continue;
                }
                // The command name depends on the version of the array that owns this object,
                // because the executor is not bound to a single array.
                TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID()).getVersion();
                super.setApplicationTaskExecCommand(TPDOperation.VLUN_REMOVE.getOperationName(version));
                
                try {
                    String objectUID = deleteObj.getUID();
                    deleteVlun(
                            this.reqBaseURI,
                            getSessionToken(),
                            deleteObj.getArrayUID(), deleteObj.getUID(), notify);
                    // Only UIDs whose removal call returned normally are awaited in the cache;
                    // failures are reported on the task and make the result false.
                    validateCacheUIDs.add(objectUID);
                    
                } catch (Exception e) {
                    super.updateApplicationTaskMessage(e);
                    anyFailed = true;
                }
            }
            
            super.setApplicationTaskCheckIfRemoved(multiple);
            
            // Waits up to 600000 ms, which is ten minutes, for every removed VLUN to disappear.
            super.setMaxCacheWait(600000L);
            
            super.waitForObjectsToDisappear(validateCacheUIDs);
            
        }
        
        return !anyFailed;
    }
    
    private Object deleteVlun(URI baseUri, String sessionToken, String systemWWN, String vlunUID, boolean notify) throws BaseException {
        // A VLUN no longer returned by the provisioning manager is skipped without error, so it
        // counts as removed.
        TPDVlun vlun = (TPDVlun) TPDApi.getInstance().getProvisioningManager().getObject(vlunUID);
        if (vlun == null) {
            return null;
        }
        
        // Permission is checked against the VLUN's own domain before it is removed.
        SessionCommunicator.checkUserPermissions(baseUri, sessionToken, systemWWN, vlun.getDomain(), Arrays.asList(vlunUID), TPDOperation.VLUN_REMOVE);
        
        boolean doNotNotify = !notify;
        
        try {
            boolean noVCN = doNotNotify;
            TPDApi.getInstance().getProvisioningManager().removeVLUN(vlun, noVCN);
        }
        catch (TPDException e) {
            ExtendedErrorMessage eem = new ExtendedErrorMessage(e.getMessage()).insertLocalizedMessage(e.getLocalizedMessage());
            // An array error becomes HTTP 409 Conflict, carrying the array's message with its
            // localized text inserted.
            throw new BaseException(e.getMessage(), HttpURLConnection.HTTP_CONFLICT).setExtendedErrorMessage(eem);
        }
        
        return null;
    }
    
    /**
     * VLUN templates that are not found are skipped; an object of another type aborts construction
     * with HTTP 400, naming the listUid parameter.
     */
    private void createParentSet() throws BaseException {
        TPDApi.getInstance().getProvisioningManager();
        
        for (String vlunUID : deleteUIDs) {
            TPDBaseObject vlunTemplate = TPDApi.getInstance().getProvisioningManager().getObject(vlunUID);
            if (vlunTemplate != null) {
                try {
                    parentSet.add(((TPDVlun) vlunTemplate).getVolumeName());
                }
                catch (ClassCastException cce) {
                    throw new BaseException("Invalid value for query parameter: listUid", HttpURLConnection.HTTP_BAD_REQUEST).setExtendedErrorMessage("Provisioning.0020",
                            new String[] {"listUid"});
                }
            }
        }
    }
    
}
