/*
 * Creates a file storage pool on the array, or recovers one when the wrapper carries a recover
 * volume list. The constructor copies the requested provisioning type into the create object, and
 * execute() names the five-step task as a create or a recovery. executeCreate() sends the create
 * call and waits for the array task. For a plain create it also waits for the real pool to appear.
 * That wait is matched against the shadow pool that createShadowObjects builds from the request,
 * using the name given in getWaitForObjectValidationParams.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileprovisioninggroup;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.wrappers.filestoragepool.FileStoragePoolCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.op.TPDCreateFileStoragePool;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

/**
 * Tpd File Provisioning Group create operation executor.
 */

public class CreateFpgExec extends CreateOperationExecutor {

    private FileStoragePoolCreateWrapperV1 fileStoragePoolWrapper = null;

    /**
     * Taken from the wrapper and changed in place by the constructor; it is both the payload of
     * the create call and the source of the shadow object's fields.
     */
    private TPDCreateFileStoragePool createObject = null;

    public CreateFpgExec(final URI reqBaseURI, final String sessionToken, final String systemWWN, final FileStoragePoolCreateWrapperV1 fileStoragePoolWrapper)
            throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.FILE_STORAGE_POOL);
        this.fileStoragePoolWrapper = fileStoragePoolWrapper;
        this.createObject = fileStoragePoolWrapper.getCreateObject();

        // FULL sets provisionFull to true and THIN sets it to false. DEDUP sets only the dedupe
        // flag and leaves provisionFull as it was. A null or other type leaves both flags
        // untouched.
        final ProvisioningType provType = fileStoragePoolWrapper.getProvisioningType();
        if (ProvisioningType.FULL.equals(provType)) {
            createObject.setProvisionFull(Boolean.TRUE);
        } else if (ProvisioningType.THIN.equals(provType)) {
            createObject.setProvisionFull(Boolean.FALSE);
        } else if (ProvisioningType.DEDUP.equals(provType)) {
            createObject.setProvisionDedupe(Boolean.TRUE);
        }

    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String defaultName;

        // A null recover list means a plain create. Any non-null list, even an empty one, means
        // recovery, and the recovery task name carries no pool name.
        if (fileStoragePoolWrapper.getRecoverVVList() == null) {
            defaultName = String.format("Create File Storage Pool (%s)", fileStoragePoolWrapper.getFspName());
            return execute(ViewUtils.localizedString("OperationTaskName.FPG_CREATE", defaultName, new String[] { fileStoragePoolWrapper.getFspName() }),
                    TPDTaskType.USER_OPERATION, 5);
        } else {
            defaultName = String.format("Recover File Storage Pool");
            return execute(ViewUtils.localizedString("OperationTaskName.RECOVER_FPG", defaultName, new String[] {}), TPDTaskType.USER_OPERATION, 5);
        }
    }

    @Override
    protected void executeCreate() throws Exception {
        // This is overwritten by the create call's result. If the call fails, the catch block
        // throws first, so -1 never reaches the wait.
        long taskID = -1;
        super.setApplicationTaskExecCommand(TPDOperation.FILE_STORAGE_POOL_CREATE.getOperationName(array.getVersion()));
        // The array's clock is read before the create call and later passed, with the task id, to
        // waitForArrayTaskToComplete.
        final long startTime = super.getArrayTimeInMillis();
        try {
            taskID = TPDApi.getInstance().getFileManager().createFileStoragePool(array, this.createObject);
        } catch (final TPDException ex) {
            // The message key follows the same create-or-recover test as execute(). The recovery
            // text has no pool name.
            String exception = null;
            if (fileStoragePoolWrapper.getRecoverVVList() == null) {
                exception = ViewUtils.localizedString("FileStoragePool.0030",
                        "Failed to create file provisioning group " + this.createObject.getFspName() + " : " + ex.getMessage(),
                        new String[] { this.createObject.getFspName(), ex.getMessage() });
            } else {
                exception = ViewUtils.localizedString("FileStoragePool.0051", "Failed to recover file provisioning group " + " : " + ex.getMessage(),
                        new String[] { ex.getMessage() });
            }
            throw new UntracedException(exception);
        }
        super.setApplicationTaskWait4ArrayTask(taskID);
        super.waitForArrayTaskToComplete(taskID, startTime);
        // Only a plain create waits for the pool to appear; a recovery finishes once its array
        // task completes.
        if (fileStoragePoolWrapper.getRecoverVVList() == null) {
            super.waitForRealSINGLEObjectToAppear(TPDFileStoragePool.class);
        }
    }

    @Override
    protected void createShadowObjects() {

        // Without a pool name there is nothing to build, so no shadow object is created.
        if (this.createObject.getFspName() == null) {
            return; // nothing to do
        }

        // The placeholder copies name, comment and default CPG from the request and starts all
        // capacity and file counts at zero. Its mount path is a slash plus the name, so pool
        // "fpg1" gets "/fpg1".
        TPDFileStoragePool shadowObject = new TPDFileStoragePool();
        super.initShadowObject(this.createObject, null, shadowObject);

        shadowObject.setName(this.createObject.getFspName());
        shadowObject.setFspName(this.createObject.getFspName());
        shadowObject.setMountpath("/" + this.createObject.getFspName());
        shadowObject.setComment(this.createObject.getComment());
        shadowObject.setDefaultCpg(this.createObject.getCpgName());
        shadowObject.setCapacity(Long.valueOf(0));
        shadowObject.setFreeCapacity(Long.valueOf(0));
        // The primary node is copied only when the request gives one.
        if (this.createObject.getPrimaryNode() != null) {
            shadowObject.setPrimaryNode(this.createObject.getPrimaryNode());
        }
        shadowObject.setFiles(Long.valueOf(0));
        shadowObject.setFreeFiles(Long.valueOf(0));
        shadowObject.setUsedFiles(Long.valueOf(0));

        // The shadow object's UID is derived from the system WWN.
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {
        // nothing to do
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {
        // nothing to do
    }

    /**
     * The link is built from the provisioning plugin, the pool view service and the "sysfspools"
     * relation, plus the shadow object's array UID and UID.
     */
    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        final String pluginName = "provisioning";
        final String serviceName = "filestoragepoolviewservice";
        final String relLinkName = "sysfspools";
        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName, shadowObject.getArrayUID(), shadowObject.getUID());
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        // wait up to 5 minutes
        final CacheValidationParams validationParams = new CacheValidationParams(this);
        validationParams.maxCacheWait = 300000L;
        // this is used to match up with the new shadow object
        validationParams.method2value.put("getFspName", fileStoragePoolWrapper.getFspName());
        return validationParams;
    }

}
