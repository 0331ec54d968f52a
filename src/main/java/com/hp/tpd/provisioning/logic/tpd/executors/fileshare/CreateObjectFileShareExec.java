/*
 * Creates an object-protocol file share on a storage array as a tracked user task. execute builds
 * a localized task name and runs the base flow with a step total of four. executeCreate sends the
 * create command and blocks until one matching share appears. createShadowObjects builds a local
 * shadow share from the request. getWaitForObjectValidationParams gives that wait its match fields
 * and timeout. Every step reads the request held in createWrapper.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileshare;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.ObjectFileShareCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDObjectShare;
import com.tpd.inform.data.file.op.TPDCreateObjectShare;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class CreateObjectFileShareExec extends CreateFileShareExec {
    /**
     * Source of every field used here; the constructor stores it and nothing replaces it
     * afterwards.
     */
    private ObjectFileShareCreateWrapperV1 createWrapper = null;

    public CreateObjectFileShareExec(URI reqBaseURI, String sessionToken, ObjectFileShareCreateWrapperV1 createWrapper, String systemWWN) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.OBJECT_SHARE);
        this.createWrapper = createWrapper;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // For share "bucket1" the fallback name is "Create OBJECT File Share (bucket1)".
        String defaultName = String.format("Create OBJECT File Share (%s)", this.createWrapper.getCreateObject().getShareName());
        String localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_OBJECT_SHARE", defaultName,
                this.createWrapper.getCreateObject().getShareName());
        // The four-step total is fixed and does not depend on the request.
        int maxSteps = 1 + 3;

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected void executeCreate() throws Exception {
        TPDCreateObjectShare createObj = this.createWrapper.getCreateObject();

        // The version-specific operation name is recorded on the task before the array call is
        // made.
        String operationName = TPDOperation.FILE_SHARE_CREATE.getOperationName(this.array.getVersion());
        super.setApplicationTaskExecCommand(operationName);

        try {
            TPDApi.getInstance().getFileManager().createObjectShare(this.array, createObj);
        } catch (TPDException ex) {
            // The TPDException message and the share name are passed as arguments to localized key
            // FileShares.0025, and the create stops here.
            throw new UntracedException(ViewUtils.localizedString("FileShares.0025",
                    "Failed to create object share  " + this.createWrapper.getCreateObject().getShareName() + " : " +
                            ex.getMessage(), this.createWrapper.getCreateObject().getShareName(), ex.getMessage()));
        }
        // Blocks until a single object share matching the validation fields appears.
        super.waitForRealSINGLEObjectToAppear(TPDObjectShare.class);
    }

    @Override
    protected void createShadowObjects() throws BaseException {
        TPDCreateObjectShare createObj = this.createWrapper.getCreateObject();

        TPDObjectShare shadowObject = new TPDObjectShare();
        super.setBasicProperties(createObj, shadowObject);
        // The share directory mirrors the share name.
        shadowObject.setShareDir(createObj.getShareName());
        // URL path and SSL are copied only when present; SSL goes over as-is here, not as a
        // string.
        if (createObj.getUrlPath() != null)
            shadowObject.setUrlPath(createObj.getUrlPath());
        if (createObj.getSsl() != null)
            shadowObject.setSsl(createObj.getSsl());
        // UID assignment needs the system WWN and comes after all other fields are set.
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        CacheValidationParams validationParams = new CacheValidationParams(this);
        // The timeout is 120000 milliseconds.
        validationParams.maxCacheWait = 120000; // 2 minute
        TPDCreateObjectShare createObj = this.createWrapper.getCreateObject();
        // The four name getters mapped to request values identify the new share among existing
        // ones.
        validationParams.method2value.put("getShareName", createObj.getShareName());
        validationParams.method2value.put("getFspName", createObj.getFspName());
        validationParams.method2value.put("getVfsName", createObj.getVfsName());
        validationParams.method2value.put("getFstoreName", createObj.getFstoreName());

        return validationParams;
    }
}
