/*
 * Creates an SMB file share on a storage array as a tracked user task. execute sets a localized
 * name and a four-step total and delegates to the base executor. executeCreate runs the SMB create
 * command and waits for one matching share. createShadowObjects copies the request into a local
 * shadow share, including client lists, cache and availability settings.
 * getWaitForObjectValidationParams tells the wait which share to look for and how long. All steps
 * read the same request.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileshare;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.SmbFileShareCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDSmbShare;
import com.tpd.inform.data.file.op.TPDCreateSmbShare;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class CreateSmbFileShareExec extends CreateFileShareExec {
    /**
     * The create request; it is read again in each step rather than copied.
     */
    private SmbFileShareCreateWrapperV1 createWrapper = null;

    public CreateSmbFileShareExec(URI reqBaseURI, String sessionToken, SmbFileShareCreateWrapperV1 createWrapper, String systemWWN) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.SMB_SHARE);
        this.createWrapper = createWrapper;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // For share "docs" the fallback name is "Create SMB File Share (docs)", and the share name
        // is also the localized argument.
        String defaultName = String.format("Create SMB File Share (%s)", this.createWrapper.getCreateObject().getShareName());
        String localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_SMB_SHARE", defaultName,
                this.createWrapper.getCreateObject().getShareName());
        int maxSteps = 1 + 3;

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected void executeCreate() throws Exception {
        TPDCreateSmbShare createObj = this.createWrapper.getCreateObject();

        // The command name recorded on the task follows the array version.
        String operationName = TPDOperation.FILE_SHARE_CREATE.getOperationName(this.array.getVersion());
        super.setApplicationTaskExecCommand(operationName);

        try {
            TPDApi.getInstance().getFileManager().createSmbShare(this.array, createObj);
        } catch (TPDException ex) {
            // Failure becomes an UntracedException under FileShares.0024 with the share name and
            // the array's message; nothing else is retried.
            throw new UntracedException(ViewUtils.localizedString("FileShares.0024",
                "Failed to create SMB share " + createObj.getShareName() + " : " + ex.getMessage(), createObj.getShareName(), ex.getMessage()));
        }
        // Reached only if createSmbShare did not throw.
        super.waitForRealSINGLEObjectToAppear(TPDSmbShare.class);
    }

    @Override
    protected void createShadowObjects() throws BaseException {
        TPDCreateSmbShare createObj = this.createWrapper.getCreateObject();

        TPDSmbShare shadowObject = new TPDSmbShare();
        super.setBasicProperties(createObj, shadowObject);
        // As with FTP and object shares, the directory is the share name.
        shadowObject.setShareDir(createObj.getShareName());
        // Access-based enumeration and continuous availability are copied only when set, so a null
        // leaves the shadow's default.
        if (createObj.getAccessBasedEnumeration() != null)
            shadowObject.setAccessBasedEnumeration(createObj.getAccessBasedEnumeration());
        // Allow and deny clients and the cache setting are copied unconditionally, including
        // nulls.
        shadowObject.setAllowClients(createObj.getAllowClients());
        shadowObject.setDenyClients(createObj.getDenyClients());
        shadowObject.setCache(createObj.getCache());
        if (createObj.getContinuousAvailability() != null)
            shadowObject.setContinuousAvailability(createObj.getContinuousAvailability());
        // The UID is derived once every field is in place.
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        CacheValidationParams validationParams = new CacheValidationParams(this);
        // The timeout is 120000 milliseconds.
        validationParams.maxCacheWait = 120000; // 2 minute
        TPDCreateSmbShare createObj = this.createWrapper.getCreateObject();
        // Matching on share, FSP, VFS and file store names picks out the new share.
        validationParams.method2value.put("getShareName", createObj.getShareName());
        validationParams.method2value.put("getFspName", createObj.getFspName());
        validationParams.method2value.put("getVfsName", createObj.getVfsName());
        validationParams.method2value.put("getFstoreName", createObj.getFstoreName());

        return validationParams;
    }
}
