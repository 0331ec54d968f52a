/*
 * Changes the Active Directory settings of file services on one array and confirms the change. The
 * constructor names the task, keeps the requested settings, and fetches the current file services
 * object. It also chooses which executor receives progress updates: an external one when given,
 * otherwise itself. executeUpdate() sends the set request and then polls the file services object
 * for up to three minutes. If the object never matches the request, it throws.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ActiveDirectoryAuthSetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsAd;
import com.tpd.inform.data.file.op.TPDSetFsAd;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class UpdateAdExec extends UpdateOperationExecutor {

    private ActiveDirectoryAuthSetWrapperV1 configWrapper = null;
    private TPDFileServices currentFs = null;
    private UserOperationExecutor taskExec;

    public UpdateAdExec(URI reqBaseURI, String sessionToken, String systemWWN, ActiveDirectoryAuthSetWrapperV1 adSettings)
            throws BaseException {
        this(reqBaseURI, sessionToken, systemWWN, adSettings, null);
    }
    /**
     * Passing an external executor lets this update report its steps inside another operation's
     * task.
     */
    public UpdateAdExec(URI reqBaseURI, String sessionToken, String systemWWN, ActiveDirectoryAuthSetWrapperV1 adSettings, UserOperationExecutor externalExector)
            throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);

        String defaultName = String.format("Configure File Services AD settings on (%s)", array.getName());
        setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_AD", defaultName,
                new String[] { array.getName() }));
        configWrapper = adSettings;
        
        // This snapshot is what execute() hands to the base class along with the task.
        currentFs = TPDApi.getInstance().getFileManager().getFileServices(array);
        
        taskExec = (externalExector == null) ? this : externalExector;
        setMaxSteps(2);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, 4, currentFs);
    }

    @Override
    public void executeUpdate() throws Exception {
        String arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(array.getVersion()) + " ad";
        taskExec.setApplicationTaskExecCommand(arrayCommand);

        final TPDSetFsAd tpdSetFsAd = configWrapper.getApiObject();
        // When leaving, the domain is cleared so the request carries only the leave flag.
        if (Boolean.TRUE.equals(tpdSetFsAd.getLeave())) {
            tpdSetFsAd.setDomain(null);
        }
        TPDApi.getInstance().getFileManager().setFsAd(array, tpdSetFsAd);

        taskExec.setApplicationTaskCheckIfUpdated();
        TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
        
        // For a leave, the update counts as done once no AD entry is reported. For a join, the
        // first entry's domain must equal the requested one ignoring case, and its all-nodes value
        // must be "yes"; requested "Dom1" against reported "DOM1" with "Yes" passes.
        ObjectUpdateValidator validator = new ObjectUpdateValidator() {
            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                TPDFileServices fsObj = (TPDFileServices) object;
                TPDFsAd fsAd = (fsObj.getFsAds() == null || fsObj.getFsAds().isEmpty()) ? null : fsObj.getFsAds().get(0);
                if ((tpdSetFsAd.getLeave() != null && tpdSetFsAd.getLeave()) && fsAd == null) {
                    return true;
                }
                if ((!(tpdSetFsAd.getLeave() != null && tpdSetFsAd.getLeave())) && ((fsAd != null)
                        && (tpdSetFsAd.getDomain().equalsIgnoreCase(fsAd.getDomain())))
                        && ("yes".equalsIgnoreCase(fsAd.getAllNodes()))) {
                    return true;
                  }
                return false;
            }
        };
        taskExec.setMaxCacheWait(3 * 60 * 1000); // 3 minutes
        // False means the validator never passed within the three-minute wait set above.
        boolean validated = taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
        if (!validated) {
            BaseException be = new BaseException("Failed to verify AD settings");
            be.setExtendedErrorMessage("FileServices.0046", new String[] {});
            throw be;
        }
    }
}
