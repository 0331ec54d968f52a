/*
 * Removes one or more file stores, given by UID, and waits for them to leave the cache. execute
 * names the task, either from the cached store or from the count, and sizes its steps.
 * executeRemove loads the objects from the data store and removes each file store in turn through
 * removeFileStore, which checks the user's permission before calling the array. It then waits for
 * every removed UID to disappear. deleteUIDs, held by the base class, is the shared input, and a
 * failure on one store is recorded while the loop goes on to the next.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.filestore;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Executor to delete a list of file store.
 * 
 */
public class RemoveFileStoresExec extends RemoveOperationExecutor {


    public RemoveFileStoresExec(URI reqBaseURI, String sessionToken, String systemWWN, List<String> fileStoreUIDs) throws BaseException {
        // A null system WWN is replaced by the literal "GLOBAL-ALL".
        super(reqBaseURI,
        		sessionToken,
        		((systemWWN != null) ? systemWWN : "GLOBAL-ALL"),
                fileStoreUIDs);
    }



    public ApplicationTaskResponse execute() throws BaseException {

        String localizedName = null;

        // With one store, the task shows its cached name, or the UID if it is not cached. With
        // several, only the count is shown, e.g. "Remove (3) File Stores".
        if (deleteUIDs.size() == 1) {
            TPDBaseObject object = TPDApi.getInstance().getProvisioningManager().getObject(deleteUIDs.get(0));
            final String name;
            if (object == null) // not found in the cache, fall back to the UID
                name = deleteUIDs.get(0);
            else
                name = object.getName();
                
            String defaultName = String.format("Remove File Store (%s)", name);
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_FILE_STORE", defaultName, new String[]{name});

        } else {
            String defaultName = String.format("Remove (%s) File Stores", deleteUIDs.size());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_FILE_STORES", defaultName, new Object[]{deleteUIDs.size()});
        }

        int maxSteps;
        // A single store gets 6 steps, and several get 4 plus 3 each; for example, 3 stores give 4
        // + 3 * 3 = 13.
        if (deleteUIDs.size() == 1) {
            maxSteps = 6;
        } else {
            // 4 base steps plus 3 steps for each file store
            maxSteps = 4 + (3 * deleteUIDs.size());

        }

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }



    @Override
    protected boolean executeRemove() throws Exception {

        super.setApplicationTaskGetFromCache();

        IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteUIDs);
        boolean anyFailed = false;

        // An empty result means none of the UIDs resolved to an object, and this is reported as a
        // forbidden error for File Store.
        if (deleteObjs.isEmpty()) {
        	throw ErrorsUtil.makeObjectForbidden("File Store", "");
        }
        
        if (deleteObjs != null) {
            List<String> validateCacheUIDs = new ArrayList<String>();

            boolean multiple = (deleteUIDs.size() > 1);

            for (TPDBaseObject deleteObj : deleteObjs) {

                // update application task with the name of the object being deleted
                TPDFileStore store = (deleteObj instanceof TPDFileStore) ? (TPDFileStore) deleteObj : null;

                // Per-store sub-step messages are added only when several stores are removed.
                if (multiple && store != null) {
                    String subStep = String.format("Delete File Store (%s)", store.getFstoreName());
                    super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_FILE_STORE", subStep, new String[]{store.getFstoreName()}));
                }
                super.setApplicationTaskValidateObject();

                // Objects that are not file stores are logged, marked invalid on the task and
                // skipped. They do not set anyFailed, so they never make the result false on their
                // own.
                if (!(deleteObj instanceof TPDFileStore)) {
                    // sanity check
                    logger.error("Invalid object: " + deleteObj.getClass().toString());
                    super.setApplicationTaskInvalidObject("FILESTORE");
                    continue;
                }

                // The command name uses the version of the array that owns this particular object,
                // looked up for each object rather than once.
                TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID()).getVersion();
                super.setApplicationTaskExecCommand(TPDOperation.FILE_STORE_REMOVE.getOperationName(version));

                try {
                    String objectUID = deleteObj.getUID();
                    // Null UIDs and UIDs already removed in this run are skipped, so a duplicate
                    // entry causes only one removal and one wait.
                    if (objectUID != null && !validateCacheUIDs.contains(objectUID)) {
                        removeFileStore((TPDFileStore) deleteObj);
                        validateCacheUIDs.add(objectUID);
                    }

                } catch (Exception ex) {
                    // Any exception, including a permission refusal, is written to the task and
                    // marks the run as failed, but the loop continues with the next object.
                    super.updateApplicationTaskMessage(ex);
                    anyFailed = true;
                }
            }

            // Only UIDs whose removal call succeeded are waited on. The limit is 120000 ms per
            // store, so 3 stores allow 360000 ms.
            if (validateCacheUIDs.size() > 0) {
                // wait for the file stores to disappear
                super.setApplicationTaskCheckIfRemoved(multiple);
                super.setMaxCacheWait(validateCacheUIDs.size() * 120000);
                super.waitForObjectsToDisappear(validateCacheUIDs);
            }
        }

        // True only when no removal threw an exception.
        return !anyFailed;
    }
    
    
    
	/**
	 * The permission check runs first, so a refused user never reaches the array call. A
	 * TPDException from the removal is rethrown as BaseException with code 542, carrying the
	 * original message and its localized form in an extended error message.
	 */
	private void removeFileStore(TPDFileStore filestore) throws TPDException, BaseException {
		/*
		 * Permission checking uses the generic mechanism and is called explicitly here.
		 */
		SessionCommunicator.checkUserPermissions(super.reqBaseURI, super.getSessionToken(), filestore.getArrayUID(), 
				null, Arrays.asList(filestore.getUID()), TPDOperation.FILE_STORE_REMOVE);

		try {
			TPDApi.getInstance().getFileManager().removeFileStore(filestore);
			
		} catch (TPDException e) {
			// wrap the failure with an extended error message
			ExtendedErrorMessage eem = new ExtendedErrorMessage(e.getMessage()).insertLocalizedMessage(e.getLocalizedMessage());
			throw new BaseException(e.getMessage(), 542).setExtendedErrorMessage(eem);
		}
	}

}
