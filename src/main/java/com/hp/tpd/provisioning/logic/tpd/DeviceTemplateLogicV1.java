/*
 * Serves the volume template endpoints: listing templates, creating and editing volume templates,
 * and bulk-deleting templates. The read methods get template wrappers from GetTemplateApiObjects
 * and then pass them through setCompressionDedupFlags. That method turns on the compression and
 * dedup display fields for volume-type templates, based on the arrays the session can reach. The
 * create and edit methods run their checks in a fixed order: required parameters, system access,
 * TEMPLATE_SET permission, storage array lookup, then the ValidationUtils pre-flight check. Only
 * after all of these pass do they build and execute the task executor that returns the task
 * response.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.TemplateLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.template.CreateTemplateVolumeExec;
import com.hp.tpd.provisioning.logic.tpd.executors.template.DeleteTemplatesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.template.EditTemplateVolumeExec;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.web.v1.model.template.TemplateCreateEditVolumeV1;
import com.hp.tpd.provisioning.web.v1.model.template.TemplateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.template.TemplateCreateEditVolumeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.provisioning.TPDTemplate;
import com.tpd.inform.data.provisioning.TPDTemplateType;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeviceTemplateLogicV1 implements TemplateLogic
{
    /**
     * Resolved once when the object is constructed. Only editTemplateVolume uses it, to load the
     * existing template by UID.
     */
    private TPDProvisioningManagerIfc provManager = TPDApi.getInstance().getProvisioningManager();

    private Logger logger = Logger.getLogger(DeviceTemplateLogicV1.class);

    /**
     * Returns a new retriever on every call. Being protected lets a subclass supply a different
     * retriever.
     */
    protected GetTemplateApiObjects getApiObjects()
    {
        return new GetTemplateApiObjects();
    }

    @Override
    public List<TemplateV1> getTemplateWrappers(URI reqBaseURI, String sessionToken)
            throws BaseException
    {
        List<TemplateV1> wrappers = getApiObjects().getWrappers(reqBaseURI, sessionToken);
        // Wrappers come back with both display flags unset, and this call sets them; callers
        // always get the flags already applied.
        setCompressionDedupFlags(reqBaseURI, sessionToken, wrappers);

        return wrappers;
    }

    @Override
    public List<TemplateV1> getTemplateWrappersBySystem(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException
    {
        List<TemplateV1> wrappers = getApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
        setCompressionDedupFlags(reqBaseURI, sessionToken, wrappers);
        return wrappers;
    }

    @Override
    public TemplateV1 getTemplateWrapperBySystemByUID(URI reqBaseURI, String sessionToken, String systemWWN, String templateUID)
            throws BaseException
    {
        TemplateV1 wrapper = getApiObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, templateUID);
        // A missing template is returned as null without touching the flags. A found one is
        // wrapped in a one-element list so the same flag logic can run.
        if (wrapper != null)
        {
            setCompressionDedupFlags(reqBaseURI, sessionToken, Arrays.asList(wrapper));
        }

        return wrapper;
    }

    @Override
    public ApplicationTaskResponse createTemplateVolume(URI reqBaseURI, String sessionToken,
            JsonActionParameters<TemplateCreateEditVolumeV1> parameters, URI reqAbsoluteURI)
            throws BaseException
    {
        // This variant takes the system from the request body. It checks only that systemWWN is
        // present, then hands the original parameters to the overload, which converts them again.
        TemplateCreateEditVolumeWrapperV1 createWrapper = parameters.convert(TemplateCreateEditVolumeWrapperV1.class);

        if (StringUtils.isEmpty(createWrapper.getSystemWWN()))
        {
            throw new BaseException("Missing required parameter", 400).setExtendedErrorMessage(
                    "Provisioning.0020", "systemWWN");
        }

        return createTemplateVolume(reqBaseURI, sessionToken, createWrapper.getSystemWWN(), parameters, reqAbsoluteURI);
    }

    @Override
    public ApplicationTaskResponse createTemplateVolume(URI reqBaseURI, String sessionToken, String systemWWN,
            JsonActionParameters<TemplateCreateEditVolumeV1> parameters, URI reqAbsoluteURI)
            throws BaseException
    {
        // The body is converted here on its own. The systemWWN argument takes precedence over any
        // systemWWN in the body, because it is copied onto the wrapper further down.
        TemplateCreateEditVolumeWrapperV1 createWrapper = parameters.convert(TemplateCreateEditVolumeWrapperV1.class);

        if (StringUtils.isEmpty(systemWWN))
        {
            throw new BaseException("Missing required parameter", 400).setExtendedErrorMessage(
                    "Provisioning.0020", "systemWWN");
        }

        if (StringUtils.isEmpty(createWrapper.getName()))
        {
            throw new BaseException("Missing required parameter", 400).setExtendedErrorMessage(
                    "Provisioning.0020", "name");
        }

        // Runs after both required-field checks, so the pre-flight validation and the executor
        // both see the target system on the wrapper.
        createWrapper.setSystemWWN(systemWWN);

        // validate access to system
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

        // check user permissions for setting templates
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, null,
                TPDOperation.TEMPLATE_SET);

        // get the storage array
        TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);

        // pre-flight checks
        ValidationUtils.preTemplateCreateEditVolumeCheck(stArray, createWrapper, true);

        // The executor is built only after every check above has passed. The true passed to the
        // pre-flight check marks this as a create rather than an edit.
        CreateTemplateVolumeExec exec =
                new CreateTemplateVolumeExec(reqBaseURI, sessionToken, createWrapper);

        // dispatch task
        ApplicationTaskResponse response = exec.execute();

        return response;
    }

    @Override
    public ApplicationTaskResponse editTemplateVolume(URI reqBaseURI, String sessionToken,
            String systemWWN, String templateUID,
            JsonActionParameters<TemplateCreateEditVolumeV1> parameters, URI reqAbsoluteURI)
            throws BaseException
    {
        TemplateCreateEditVolumeWrapperV1 editWrapper = parameters.convert(TemplateCreateEditVolumeWrapperV1.class);

        // templateUID is checked before systemWWN, so a request missing both reports templateUID.
        if (StringUtils.isEmpty(templateUID))
        {
            throw new BaseException("Missing required parameter", 400).setExtendedErrorMessage(
                    "Provisioning.0020", "templateUID");
        }

        if (StringUtils.isEmpty(systemWWN))
        {
            throw new BaseException("Missing required parameter", 400).setExtendedErrorMessage(
                    "Provisioning.0020", "systemWWN");
        }

        // get Template object based on uid
        TPDTemplateVolume template = (TPDTemplateVolume) provManager.getObject(templateUID);

        // fail if the template is not found in the provisioning manager
        if (template != null)
        {
            // The name is immutable on edit. For example, an existing template "gold" edited with
            // name "silver" fails with Templates.0008 (400). Omitting the name copies "gold" onto
            // the wrapper, so the executor always receives the current name.
            if (editWrapper.getName() != null)
            {
                if (!editWrapper.getName().equals(template.getName()))
                {
                    throw new BaseException("Virtual volume template name cannot be changed").setExtendedErrorMessage("Templates.0008").setHttpStatusCode(400);
                }
            }
            else
            {
                // Get the template name to maintain the name on update
                editWrapper.setName(template.getName());
            }
        }
        else
        {
            // The 404 message argument is the name from the body. That name can be null when the
            // request omits it.
            throw new BaseException("Virtual volume template not found").setExtendedErrorMessage("Templates.0005",
                        editWrapper.getName()).setHttpStatusCode(404);
        }

        // As with create, the path systemWWN replaces whatever the body carried before the checks
        // below run.
        editWrapper.setSystemWWN(systemWWN);

        // validate system is accessible
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

        // check user permissions for setting templates
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, null,
                TPDOperation.TEMPLATE_SET);

        // get the storage array
        TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);

        // pre-flight checks
        ValidationUtils.preTemplateCreateEditVolumeCheck(stArray, editWrapper, false);

        // Unlike create, the executor receives the loaded template object alongside the edit
        // wrapper. The pre-flight check above was called with false to mark an edit.
        EditTemplateVolumeExec exec =
                new EditTemplateVolumeExec(reqBaseURI, sessionToken, editWrapper, template);

        // dispatch task
        ApplicationTaskResponse response = exec.execute();

        return response;
    }

    /**
     * No parameter or permission checks run here; the ids go straight to the bulk delete executor.
     */
    @Override
    public ApplicationTaskResponse removeTemplates(URI reqBaseURI, String sessionToken, List<String> ids)
            throws BaseException
    {
        // get the exec to run the bulk delete
        DeleteTemplatesExec exec = new DeleteTemplatesExec(reqBaseURI, sessionToken, ids);

        // dispatch the bulk exec task
        return exec.execute();
    }

    /**
     * Flags are only ever set to true, never cleared. They depend on any accessible array, not on
     * the template's own system. For example, if array A supports compression only and array B
     * supports dedup only, every volume template shows both sets of fields.
     */
    private void setCompressionDedupFlags(URI reqBaseURI, String sessionToken,
            List<TemplateV1> templateWrappers)
            throws BaseException
    {
        // The accessible arrays are fetched before the null check, so this lookup still runs when
        // templateWrappers is null.
        List<TPDStorageArray> accessibleArrays = SystemUtil.getAccessibleArrays(reqBaseURI, sessionToken, true);

        if (templateWrappers == null || accessibleArrays == null)
        {
            return;
        }

        // Show compression and dedup fields on volume templates if any accessible array supports them
        for (TemplateV1 templateWrapper : templateWrappers)
        {
            // The wrapper's API object is cast to TPDTemplate. Templates of any type other than VV
            // keep both flags unset.
            if (((TPDTemplate) templateWrapper.getApiObject()).getType() == TPDTemplateType.VV)
            {
                for (TPDStorageArray stArray : accessibleArrays)
                {
                    if (stArray.getSupportsCompression())
                    {
                        templateWrapper.setShowCompressionFields(true);
                    }
                    if (ValidationUtils.dedupSupportedOnArray(stArray))
                    {
                        templateWrapper.setShowDedupFields(true);
                    }
                }
            }
        }
    }
}
