/*
 * Creates a file store on an array, then applies optional antivirus, quota and retention settings
 * taken from the same request wrapper. execute counts how many options are present to get a step
 * total, then starts the task. executeCreate creates the store, waits for it to appear in the
 * cache, and applies each option in a fixed order: AV policy, quota, retention. It uses the cached
 * store's names so that later calls address the store as the array reports it. createShadowObjects
 * builds a placeholder from the request, getWaitForObjectValidationParams describes how to
 * recognise the real store, and buildShadowObjectURI gives its link. The wrapper is the only
 * state; the constructor sets it and the other methods read it.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.filestore;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.provisioning.web.v1.wrappers.filestore.FileStoreCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaSetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDOperationException;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFileStoreSecurityMode;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDFsQuotaType;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDCreateFileStore;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusPolicy;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsQuota;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class CreateFileStoreExec extends CreateOperationExecutor {
    /**
     * Request data: the create object, the optional AV policy, quotas and archive policy, the
     * security mode string, and the NTFS error suppression flag.
     */
    private FileStoreCreateWrapperV1 createWrapper = null;

    public CreateFileStoreExec(URI reqBaseURI, String sessionToken, String systemWWN, FileStoreCreateWrapperV1 createWrapper) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.FILE_STORE);
        this.createWrapper = createWrapper;
    }

    public ApplicationTaskResponse execute() throws BaseException {

        String defaultName = String.format("Create File Store (%s)", createWrapper.getFileStoreName());
        // Four base steps, plus one for quotas, one for the AV policy and two for retention. For
        // example, quotas and retention without AV give 4 + 1 + 2 = 7.
        int maxStep = 4;
        maxStep += (createWrapper.getQuotas() != null) ? 1 : 0;
        maxStep += (createWrapper.getAntivirusPolicy() != null) ? 1 : 0;
        maxStep += (createWrapper.getArchivePolicy() != null) ? 2 : 0;
        return super.execute(ViewUtils.localizedString("OperationTaskName.CREATE_FILE_STORE",
                                                       defaultName,
                                                       new String[]{createWrapper.getFileStoreName()}),
                             TPDTaskType.USER_OPERATION,
                             maxStep);
    }

    protected void executeCreate() throws Exception {

        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();

        super.setApplicationTaskExecCommand(TPDOperation.FILE_STORE_CREATE.getOperationName(array.getVersion()));

        try {
            // Only TPDOperationException is caught here. It becomes UntracedException
            // FileStores.0023 with the store name and the array's message, and none of the later
            // steps run.
            fmgr.createFileStore(array, createWrapper.getCreateObject());
        } catch (TPDOperationException oe) {
            throw new UntracedException(ViewUtils.localizedString("FileStores.0023",
                                                                  "Failed to create store: " + createWrapper.getCreateObject()
                                                                                                            .getFstoreName() + " : "
                                                                          + oe.getMessage(),
                                                                  new String[]{createWrapper.getCreateObject().getFstoreName(),
                                                                  oe.getMessage()}));

        }

        // wait for the FS to appear in the cache and get the correct FS details
        TPDFileStore fileStore = (TPDFileStore) super.waitForRealSINGLEObjectToAppear(TPDFileStore.class);

        // we need to set the anti virus policy
        if (createWrapper.getAntivirusPolicy() != null) {
            // Set before the call, so the task shows the AV policy command for this array's
            // version.
            super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_POL_SET.getOperationName(array.getVersion()));

            TPDSetFsAntivirusPolicy avPolicy = createWrapper.getAntivirusPolicy().getCreateObject();
            // The names come from the cached store, not from the request, so the policy targets
            // the store as the array created it.
            avPolicy.setFstoreName(fileStore.getFstoreName());
            avPolicy.setVfsName(fileStore.getVfsName());
            avPolicy.setFspName(fileStore.getFspName());
            fmgr.setFsAntivirusPolicy(array, avPolicy);
        }

        // we need to set the quotas
        if (createWrapper.getQuotas() != null) {
            QuotaSetWrapperV1 quotaWrapper = createWrapper.getQuotas();
            TPDSetFsQuota quota = quotaWrapper.getCreateObject();
            // The FSTORE type, keyed by the store name, scopes the quota to this store.
            quota.setType(TPDFsQuotaType.FSTORE);
            quota.setFspName(fileStore.getFspName());
            quota.setVfsName(fileStore.getVfsName());
            quota.setKey(fileStore.getFstoreName());
            // setFsQuota takes a VFS object rather than the array, so the VFS is fetched first by
            // pool and VFS name.
            TPDVirtualFileServer vfs = fmgr.getVirtualFileServer(array, fileStore.getFspName(), fileStore.getVfsName());

            super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_CREATE.getOperationName(array.getVersion()));
            fmgr.setFsQuota(vfs, quota);

            // Switches the task to checking that the quota was added, and allows up to 120000 ms
            // (two minutes) for the cache.
            super.setApplicationTaskCheckIfAdded();
            super.setMaxCacheWait(120000L);

            // Wait for FStore quota to appear
            Map<String, Object> methodsAndValues = new HashMap<String, Object>();
            // The new quota is recognised by matching these getters on cached TPDFsQuota objects.
            // The key is compared through getKeyName.
            methodsAndValues.put("getFspName", quota.getFspName());
            methodsAndValues.put("getVfsName", quota.getVfsName());
            methodsAndValues.put("getKeyName", quota.getKey());
            // The security mode is set on the local fileStore copy, and only inside this quota
            // branch. Matching is case-insensitive, and NTFS also copies the error suppression
            // flag. A null mode gives LEGACY, and a string matching none of the three leaves the
            // cached mode unchanged.
            if (createWrapper.getSecmode() != null) {
                if (createWrapper.getSecmode().equalsIgnoreCase(TPDFileStoreSecurityMode.LEGACY.toString())) {
                    fileStore.setSecurityMode(TPDFileStoreSecurityMode.LEGACY);
                } else if (createWrapper.getSecmode().equalsIgnoreCase(TPDFileStoreSecurityMode.POSIX.toString())) {
                    fileStore.setSecurityMode(TPDFileStoreSecurityMode.POSIX);
                } else if (createWrapper.getSecmode().equalsIgnoreCase(TPDFileStoreSecurityMode.NTFS.toString())) {
                    fileStore.setSecurityMode(TPDFileStoreSecurityMode.NTFS);
                    fileStore.setSecOpErrorSuppression(createWrapper.getSecOpErrorSuppression());
                }
            } else {
                fileStore.setSecurityMode(TPDFileStoreSecurityMode.LEGACY);
            }
            waitForObjectToAppear(methodsAndValues, TPDFsQuota.class);
        }        
        
        /* Retention Policy */
        TPDSetFsArchivePolicy archivePolicy = createWrapper.getArchivePolicyTpdObject(); 

        // Retention is applied last, and only when the wrapper yields an archive policy object.
        if(archivePolicy!=null){            
            try {                
                super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.SET_RETENTION_POLICY", "Set retention policy", new String[0]));
                // The array clock is read before the policy call, so the wait below receives a
                // start time taken before the array task exists.
                long start = getArrayTimeInMillis();
                long taskId = TPDApi.getInstance().getFileManager().setFsArchivePolicy(fileStore, archivePolicy);
                // setFsArchivePolicy returns an array task id. The application task is told to
                // wait on that id, then this thread waits for the array task to complete.
                super.setApplicationTaskWait4ArrayTask(taskId);                
                super.waitForArrayTaskToComplete(taskId, start);
            } catch(Exception ex) {                
                throw new UntracedException(ViewUtils.localizedString("DataRetention.0007", "Failed to set retention policy " +
                        createWrapper.getCreateObject().getFstoreName()+" : "+ex.getMessage(),
                        new String[]{createWrapper.getCreateObject().getFstoreName(), ex.getMessage()}));
            }            
            
            archivePolicy = com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils.getFormattedArchivePolicy(archivePolicy);
            // Decides when the store counts as updated. It rereads the policy from the array by
            // pool, VFS and store name, and accepts it only if the policy exists and every field
            // the request set matches; fields left null are ignored. Periods compare
            // case-insensitively, so a requested minimum of "1d" matches "1D", while the
            // validation flag must be exactly equal.
            ObjectUpdateValidator policyValidator = new ObjectUpdateValidator(){                    
                @Override
                public boolean isObjectUpdated(TPDBaseObject object){                    
                    TPDFileStore fileStore = (TPDFileStore)object;
                    // Rereads the request's policy from the wrapper; the method-level variable is
                    // not used here.
                    TPDSetFsArchivePolicy retentionPolicy = createWrapper.getArchivePolicyTpdObject();    
                    TPDFsArchivePolicy archivePolicy = TPDApi.getInstance().getFileManager()
                            .getFsArchivePolicy(array, fileStore.getFspName(), fileStore.getVfsName(), fileStore.getFstoreName());
                    if ((archivePolicy != null) 
                            && ((retentionPolicy.getDefaultPeriod() == null) || (archivePolicy.getDefaultPeriod().equalsIgnoreCase(retentionPolicy.getDefaultPeriod())))
                            && ((retentionPolicy.getMinPeriod() == null) || (archivePolicy.getMinPeriod().equalsIgnoreCase(retentionPolicy.getMinPeriod())))
                            && ((retentionPolicy.getMaxPeriod() == null) || (archivePolicy.getMaxPeriod().equalsIgnoreCase(retentionPolicy.getMaxPeriod())))
                            && ((retentionPolicy.getAutoCommitPeriod() == null) || (archivePolicy.getAutoCommitPeriod().equalsIgnoreCase(retentionPolicy.getAutoCommitPeriod())))
                            && ((retentionPolicy.getRetenValidation() == null) || (archivePolicy.isRetenValidation() == retentionPolicy.getRetenValidation()))
                       ){                        
                        return true;
                    }                        
                    return false;
                }                
            };
            // Waits, keyed by the real store's UID, until the validator above returns true.
            waitForObjectToUpdate(fileStore.getUID(), policyValidator);
        }
    }

    @Override
    protected void createShadowObjects() {
        // The placeholder represents the store while it is being created, and is filled only from
        // the request.
        TPDFileStore shadowObject = new TPDFileStore();
        TPDCreateFileStore createObject = createWrapper.getCreateObject();

        super.initShadowObject(createObject, null, shadowObject);

        // Both the generic name and the store name get the requested store name.
        shadowObject.setName(createObject.getFstoreName());
        shadowObject.setFstoreName(createObject.getFstoreName());
        shadowObject.setFspName(createObject.getFspName());
        shadowObject.setVfsName(createObject.getVfsName());
        shadowObject.setComment(createObject.getComment());

        // set shadow object security mode
        if (createWrapper.getSecmode() == null) {
            shadowObject.setSecModeFromString(TPDFileStoreSecurityMode.LEGACY.toString());
        } else if (TPDFileStoreSecurityMode.LEGACY.toString().equalsIgnoreCase(createWrapper.getSecmode())) {
            shadowObject.setSecurityMode(TPDFileStoreSecurityMode.LEGACY);
        } else if (TPDFileStoreSecurityMode.POSIX.toString().equalsIgnoreCase(createWrapper.getSecmode())) {
            shadowObject.setSecurityMode(TPDFileStoreSecurityMode.POSIX);
        } else if (TPDFileStoreSecurityMode.NTFS.toString().equalsIgnoreCase(createWrapper.getSecmode())) {
            shadowObject.setSecurityMode(TPDFileStoreSecurityMode.NTFS);
            shadowObject.setSecOpErrorSuppression(createWrapper.getSecOpErrorSuppression());
        } else {
            shadowObject.setSecurityMode(TPDFileStoreSecurityMode.LEGACY);
        }
        // Assigned after all other fields are set, using the system WWN given to the constructor.
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {

        // A cached entry counts as the new store when its pool, VFS and store names equal those of
        // the request, checked within 120000 ms.
        CacheValidationParams validationParams = new CacheValidationParams(this);
        validationParams.maxCacheWait = 120000L;

        TPDCreateFileStore createObject = createWrapper.getCreateObject();

        validationParams.method2value.put("getFspName", createObject.getFspName());
        validationParams.method2value.put("getVfsName", createObject.getVfsName());
        validationParams.method2value.put("getFstoreName", createObject.getFstoreName());

        return validationParams;
    }

    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        // HATEOAS link of the created file store
        String pluginName = "provisioning";
        String serviceName = "filestoreviewservice";
        String relLinkName = "viewsysfilestore";
        return super.buildShadowObjectURI(pluginName,
                                          serviceName,
                                          relLinkName,
                                          shadowObject.getArrayUID(),
                                          shadowObject.getUID());
    }
}
