/*
 * Creates an NFS file share on a storage array as a tracked user task. execute names the task
 * after the requested share and hands a four-step total to the base executor. executeCreate issues
 * the NFS create and waits for one matching share. createShadowObjects fills a local shadow share
 * from the request. getWaitForObjectValidationParams supplies the four name fields and the timeout
 * for that wait.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileshare;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.NfsFileShareCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.op.TPDCreateNfsShare;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class CreateNfsFileShareExec extends CreateFileShareExec {
    /**
     * The create request that every step reads; it is set once in the constructor.
     */
    private NfsFileShareCreateWrapperV1 createWrapper = null;

    public CreateNfsFileShareExec(URI reqBaseURI, String sessionToken, NfsFileShareCreateWrapperV1 createWrapper, String systemWWN) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.NFS_SHARE);
        this.createWrapper = createWrapper;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // For a share named "exports" the fallback task name is "Create NFS File Share (exports)";
        // the localized key receives the same name.
        String defaultName = String.format("Create NFS File Share (%s)", this.createWrapper.getCreateObject().getShareName());
        String localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_NFS_SHARE", defaultName,
                this.createWrapper.getCreateObject().getShareName());
        int maxSteps = 1 + 3;

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected void executeCreate() throws Exception {
        TPDCreateNfsShare createObj = this.createWrapper.getCreateObject();

        // The operation name is chosen by the array version before the call, so a failed create
        // still shows which command was attempted.
        String operationName = TPDOperation.FILE_SHARE_CREATE.getOperationName(this.array.getVersion());
        super.setApplicationTaskExecCommand(operationName);

        try {
            TPDApi.getInstance().getFileManager().createNfsShare(this.array, createObj);
        } catch (TPDException ex) {
            // The array's error becomes an UntracedException with localized key FileShares.0028,
            // carrying the share name and the array message.
            throw new UntracedException(ViewUtils.localizedString("FileShares.0028",
                    "Failed to create NFS share " + createObj.getShareName() + " : " + ex.getMessage(), createObj.getShareName(), ex.getMessage()));
        }
        // The wait is reached only after a successful create call.
        super.waitForRealSINGLEObjectToAppear(TPDNfsShare.class);
    }

    @Override
    protected void createShadowObjects() throws BaseException {
        TPDCreateNfsShare createObj = this.createWrapper.getCreateObject();

        TPDNfsShare shadowObject = new TPDNfsShare();
        super.setBasicProperties(createObj, shadowObject);
        // Unlike the other share types, the NFS shadow takes its path from the request's share
        // directory rather than from the share name.
        shadowObject.setSharePath(createObj.getShareDir());
        // Clients are copied without a null check, as are the options, which pass through their
        // string form.
        shadowObject.setClients(createObj.getClients());
        shadowObject.setOptionsFromString(createObj.getOptionsAsString());

        // The UID is set last, from the system WWN and the filled shadow object.
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        CacheValidationParams validationParams = new CacheValidationParams(this);
        // The timeout is 120000 milliseconds.
        validationParams.maxCacheWait = 120000; // 2 minute
        TPDCreateNfsShare createObj = this.createWrapper.getCreateObject();
        // Getter names map to request values, and the wait uses them to tell the new share apart
        // from others.
        validationParams.method2value.put("getShareName", createObj.getShareName());
        validationParams.method2value.put("getFspName", createObj.getFspName());
        validationParams.method2value.put("getVfsName", createObj.getVfsName());
        validationParams.method2value.put("getFstoreName", createObj.getFstoreName());

        return validationParams;
    }
}
