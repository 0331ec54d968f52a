/*
 * Creates a virtual volume template on one system as a create task, driven entirely by the request
 * wrapper. execute names the task and declares four steps. executeCreate records the template-set
 * command for the array's version, sends the wrapper's create-set object to the provisioning
 * manager, and waits for one real template to appear. The shadow template and the wait's name
 * filter are both built from that same create-set object, so the wrapper decides both what is
 * shown and what is awaited.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.template;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.template.TemplateCreateEditVolumeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.data.provisioning.op.TPDCreateSetTemplateVolumeTPVV;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class CreateTemplateVolumeExec extends CreateOperationExecutor {

    private TemplateCreateEditVolumeWrapperV1 createWrapper;

    public CreateTemplateVolumeExec(URI reqBaseURI, String sessionToken,
            TemplateCreateEditVolumeWrapperV1 createWrapper)
            throws BaseException {
        // The wrapper's system WWN targets the task, together with the TEMPLATE notification
        // subtype.
        super(reqBaseURI, sessionToken, createWrapper.getSystemWWN(),
                TPDNotificationSubType.TEMPLATE);

        this.createWrapper = createWrapper;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        String defaultName = String.format(
                "Create virtual volume template (%s)",
                createWrapper.getName());
        return super.execute(ViewUtils.localizedString(
                "OperationTaskName.CREATE_TEMPLATE_VOLUME", defaultName,
                (createWrapper.getName())), TPDTaskType.USER_OPERATION, 4);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void executeCreate() throws Exception {

        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance()
                .getProvisioningManager();

        // The recorded command name is looked up for the array's version.
        super.setApplicationTaskExecCommand(TPDOperation.TEMPLATE_SET
                .getOperationName(array.getVersion()));

        TPDCreateSetTemplateVolumeTPVV createTemplate = createWrapper
                .getCreateSetObject();

        provMgr.createVolumeTemplate(array, createTemplate);

        // Switches the task to checking that the new object was added before the wait begins.
        super.setApplicationTaskCheckIfAdded();

        TPDTemplateVolume template = (TPDTemplateVolume) waitForRealSINGLEObjectToAppear(TPDTemplateVolume.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createShadowObjects() {
        TPDTemplateVolume shadowObject = new TPDTemplateVolume();
        // No domain is given for the shadow. The wrapper then fills in its own values, and the UID
        // is set last from the system WWN.
        super.initShadowObject(createWrapper.getCreateSetObject(), null,
                shadowObject);
        createWrapper.populateShadowObject(shadowObject);
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
    }

    /** {@inheritDoc} */
    @Override
    protected void shadowObjectsExtraAfterCreate() {
        // not used
    }

    /** {@inheritDoc} */
    @Override
    protected void shadowObjectsExtraBeforeRemove() {
        // not used
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject)
            throws BaseException {
        String pluginName = "provisioning";
        String serviceName = "templateviewservice";
        String relLinkName = "template";

        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName,
                shadowObject.getArrayUID(), shadowObject.getUID());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        CacheValidationParams validationParams = new CacheValidationParams(this);
        // Matches on the name inside the create-set object, the same object used for the create
        // call.
        validationParams.objectNames.add(createWrapper.getCreateSetObject()
                .getName());
        return validationParams;
    }
}
