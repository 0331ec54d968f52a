package com.hp.tpd.provisioning.logic.tpd.executors.fileshare;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FtpFileShareCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFtpShare;
import com.tpd.inform.data.file.op.TPDCreateFtpShare;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class CreateFtpFileShareExec extends CreateFileShareExec {
    /**
     * Holds the create request; every step reads its create object, so it must be set before
     * execute runs.
     */
    private FtpFileShareCreateWrapperV1 createWrapper = null;

    public CreateFtpFileShareExec(URI reqBaseURI, String sessionToken, FtpFileShareCreateWrapperV1 createWrapper, String systemWWN) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.FTP_SHARE);
        this.createWrapper = createWrapper;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // The English fallback and the localized key both take the share name; for a share named
        // "pub" the default reads "Create FTP File Share (pub)".
        String defaultName = String.format("Create FTP File Share (%s)", this.createWrapper.getCreateObject().getShareName());
        String localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_FTP_SHARE", defaultName,
                this.createWrapper.getCreateObject().getShareName());
        // The task's progress total is four, passed to the base execute as maxSteps.
        int maxSteps = 1 + 3;

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected void executeCreate() throws Exception {
        TPDCreateFtpShare createObj = this.createWrapper.getCreateObject();

        // The operation name depends on the array version, so the command recorded on the task
        // matches the array's own naming.
        String operationName = TPDOperation.FILE_SHARE_CREATE.getOperationName(this.array.getVersion());
        super.setApplicationTaskExecCommand(operationName);

        try {
            TPDApi.getInstance().getFileManager().createFtpShare(this.array, createObj);
        } catch (TPDException ex) {
            // An array-side TPDException becomes an UntracedException whose localized text carries
            // the share name and the array's message as its two arguments, which ends the create
            // before any wait.
            throw new UntracedException(ViewUtils.localizedString("FileShares.0034",
                    "Failed to create ftp share  " + this.createWrapper.getCreateObject().getShareName() + " : " +
                            ex.getMessage(), this.createWrapper.getCreateObject().getShareName(), ex.getMessage()));
        }
        // This wait only runs when the create call returned without an exception, and it uses the
        // match fields from getWaitForObjectValidationParams.
        super.waitForRealSINGLEObjectToAppear(TPDFtpShare.class);
    }

    @Override
    protected void createShadowObjects() throws BaseException {
        TPDCreateFtpShare createObj = this.createWrapper.getCreateObject();

        TPDFtpShare shadowObject = new TPDFtpShare();
        super.setBasicProperties(createObj, shadowObject);
        // The share directory is set to the share name, not to a path from the request.
        shadowObject.setShareDir(createObj.getShareName());
        if (createObj.getOptions() != null)
            shadowObject.setOptions(createObj.getOptions());
        // SSL is copied as its string form, and only when the request set it, so an unset value
        // leaves the shadow's default.
        if (createObj.getSsl() != null)
            shadowObject.setSsl(createObj.getSsl().toString());
        if (createObj.getShareIp() != null)
            shadowObject.setShareIp(createObj.getShareIp());
        // The UID is derived from the system WWN and the shadow object after all fields are set.
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        // The wait allows 120000 milliseconds for the share to show up in the cache.
        CacheValidationParams validationParams = new CacheValidationParams(this);
        validationParams.maxCacheWait = 120000; // 2 minute
        TPDCreateFtpShare createObj = this.createWrapper.getCreateObject();
        // Each entry pairs a share getter name with the request's value; share, FSP, VFS and file
        // store names together pick out the new share.
        validationParams.method2value.put("getShareName", createObj.getShareName());
        validationParams.method2value.put("getFspName", createObj.getFspName());
        validationParams.method2value.put("getVfsName", createObj.getVfsName());
        validationParams.method2value.put("getFstoreName", createObj.getFstoreName());

        return validationParams;
    }
}
