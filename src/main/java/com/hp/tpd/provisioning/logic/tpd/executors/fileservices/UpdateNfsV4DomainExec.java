package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureNfsV4DomainWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.op.TPDSetFsNfsv4Domain;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

import org.apache.commons.lang3.StringUtils;

/**
 * Class handling the updating of the NFS V4 domain on TPD.
 */
public class UpdateNfsV4DomainExec extends UpdateOperationExecutor {


    /**
     * This field hides the inherited array, so everything in this class acts on the array passed
     * to the constructor.
     */
    private TPDStorageArray array = null;

    private ConfigureNfsV4DomainWrapperV1 configWrapper = null;


    private UserOperationExecutor taskExec;

    /**
     * Constructor
     *
     * @param reqBaseURI         The URI provisioning was called on
     * @param sessionToken       The session token
     * @param systemWWN          The WWN for this system
     * @param nfsV4DomainWrapperV1 the NFS V4 domain settings for file services operation
     * @param array              the TPD object representing the array we're executing on
     * @throws BaseException
     */
    public UpdateNfsV4DomainExec(URI reqBaseURI, String sessionToken,
                                 String systemWWN,
                                 ConfigureNfsV4DomainWrapperV1 nfsV4DomainWrapperV1, TPDStorageArray array) throws BaseException {
        this(reqBaseURI, sessionToken, systemWWN, nfsV4DomainWrapperV1, array, null);
    }

    /**
     * When no external executor is given, this instance records the command and does the waiting
     * itself.
     */
    public UpdateNfsV4DomainExec(URI reqBaseURI, String sessionToken,
                                 String systemWWN,
                                 ConfigureNfsV4DomainWrapperV1 nfsV4DomainWrapperV1, TPDStorageArray array,
                                 UserOperationExecutor externalExector) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);


        this.setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_NFSV4_DOMAIN","Update Nfs V4 Domain", new String[0]));

        this.array = array;
        this.configWrapper = nfsV4DomainWrapperV1;
        this.taskExec = externalExector == null ? this : externalExector;
        setMaxSteps(4);
    }

    public ApplicationTaskResponse execute() throws BaseException {
        int maxSteps = 4;
        return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, maxSteps);
    }

    /**
     * execute method to run the operation.
     */
    @Override
    public void executeUpdate() throws Exception {

        // This command text is only recorded on the task; the array change is made by the file
        // manager calls below.
        String arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(this.array.getVersion()) + " idmap " +
                this.configWrapper.getNfsV4Domain();

        this.taskExec.setApplicationTaskExecCommand(arrayCommand);

        // Read the currently set NFS domain so that it is only cleared if it was set but now is not.
        TPDFileServices fs = TPDApi.getInstance().getFileManager().getFileServices(this.array);

        // Removal happens only when the request is null or empty and the array currently has a
        // domain. An empty request while no domain is set takes the set branch with that empty
        // value.
        if (StringUtils.isEmpty(configWrapper.getNfsV4Domain()) && fs.getNfsv4Domain() != null) {

            // Execute the operation
            TPDApi.getInstance().getFileManager().removeFsNfsV4Domain(this.array);

        } else {

            final TPDSetFsNfsv4Domain nfsV4Domain = new TPDSetFsNfsv4Domain();
            nfsV4Domain.setNfsv4Domain(configWrapper.getNfsV4Domain());

            // Execute the operation
            TPDApi.getInstance().getFileManager().setFsNfsV4Domain(this.array, nfsV4Domain);
        }

        //Use result to validate submitted information is saved on TPD
        this.taskExec.setApplicationTaskCheckIfUpdated();

        //get our file services object
        final TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);

        ObjectUpdateValidator nfsv4domainValidator = new ObjectUpdateValidator() {

            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {

                if (object != null) {
                    TPDFileServices tpdFs = (TPDFileServices) object;
                    // A null or empty request matches a null domain, and an empty reported domain
                    // also matches an empty request. Any other comparison is an exact, case
                    // sensitive match.
                    String domainName = tpdFs.getNfsv4Domain();

                    // updated when both are unset or both hold the same domain
                    return (domainName == null && StringUtils.isEmpty(configWrapper.getNfsV4Domain())) ||
                            (domainName != null && domainName.equals(configWrapper.getNfsV4Domain()));
                }
                return false;
            }
        };

        // now set the timeout; 3 minutes
        this.taskExec.setMaxCacheWait(180000);

        boolean validated = this.taskExec.waitForObjectToUpdate(fsObj.getUID(), nfsv4domainValidator);
        // The message and its argument carry the requested domain, which may be null or empty when
        // clearing.
        if (!validated) {
            BaseException be = new BaseException("Failed to verify Nfs V4 domain: " + this.configWrapper.getNfsV4Domain());
            be.setExtendedErrorMessage("FileServices.0048",
                    new String[]{this.configWrapper.getNfsV4Domain()});
            throw be;
        }

    }

}
