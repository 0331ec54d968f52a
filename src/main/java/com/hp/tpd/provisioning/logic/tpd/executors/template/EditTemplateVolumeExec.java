package com.hp.tpd.provisioning.logic.tpd.executors.template;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.template.TemplateCreateEditVolumeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.data.provisioning.op.TPDCreateSetTemplateVolumeTPVV;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Calendar;

/**
 * This class is use to edit a template volume
 */
public class EditTemplateVolumeExec extends UpdateOperationExecutor {
    /**
     * The wrapper is used to hold the data for editing the virtual volume
     * template
     */
    private TemplateCreateEditVolumeWrapperV1 editWrapper;

    /**
     * The template to be edited
     */
    private TPDTemplateVolume template;

    /**
     * Constructor will set up the edit wrapper for the volume template and the
     * current template
     * @param reqBaseURI
     * @param sessionToken
     * @param editWrapper
     *            - wrapper data for editing a virtual volume template
     * @param template
     *            - current template
     * @throws BaseException
     */
    public EditTemplateVolumeExec(URI reqBaseURI, String sessionToken,
            TemplateCreateEditVolumeWrapperV1 editWrapper,
            TPDTemplateVolume template) throws BaseException {
        // Only the system WWN is given here; the template itself is passed to execute().
        super(reqBaseURI, sessionToken, editWrapper.getSystemWWN());

        this.editWrapper = editWrapper;
        this.template = template;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String defaultName = String.format(
                "Update virtual volume template (%s)", editWrapper.getName());
        // Four steps. The current template is passed as the object being updated.
        return super.execute(ViewUtils.localizedString(
                "OperationTaskName.UPDATE_TEMPLATE_VOLUME", defaultName,
                editWrapper.getName()), TPDTaskType.USER_OPERATION, 4,
                template);
    }

    /**
     * execTime is handed to the final wait, so it must be taken before modifyVolumeTemplate runs.
     */
    @Override
    public void executeUpdate() throws Exception {
        // determine when this operation is started
        Calendar execTime = Calendar.getInstance();

        // editing a template is accomplished via a modify
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance()
                .getProvisioningManager();

        // array is inherited from the base class. The command name depends on its version.
        super.setApplicationTaskExecCommand(TPDOperation.TEMPLATE_SET
                .getOperationName(array.getVersion()));

        // edit a template from the wrapper's object
        TPDCreateSetTemplateVolumeTPVV editTemplate = editWrapper
                .getCreateSetObject();

        // modify the exiting template
        provMgr.modifyVolumeTemplate(template, editTemplate);

        // The task is switched to checking for the update before the wait begins.
        super.setApplicationTaskCheckIfUpdated();

        // verify that execuation is complete by checking the datastore cache to
        // see that it has been updated
        waitForObjectToUpdate(template.getUID(), execTime);
    }
}
