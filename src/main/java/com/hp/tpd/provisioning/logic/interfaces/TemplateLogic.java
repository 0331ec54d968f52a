/*
 * Declares the logic-module contract for volume templates: three reads that return TemplateV1
 * models, and create, edit and remove operations that return an ApplicationTaskResponse. Every
 * method takes the caller's URI and user token first and reports failure as BaseException.
 */
package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.template.TemplateCreateEditVolumeV1;
import com.hp.tpd.provisioning.web.v1.model.template.TemplateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

public interface TemplateLogic extends LogicModule {
    List<TemplateV1> getTemplateWrappers(
            URI uri,
            String userToken)
            throws BaseException;

    /**
     * Differs from the overload above only by the extra systemId argument.
     */
    List<TemplateV1> getTemplateWrappersBySystem(
            URI uri,
            String userToken,
            String systemId)
            throws BaseException;

    /**
     * A single template is addressed by the pair of systemId and uId.
     */
    TemplateV1 getTemplateWrapperBySystemByUID(
            URI uri,
            String userToken,
            String systemId,
            String uId)
            throws BaseException;

    /**
     * Of the two creation overloads, this one takes no system id; both take a callback URI along
     * with the typed parameters.
     */
    ApplicationTaskResponse createTemplateVolume(
            URI uri,
            String userToken,
            JsonActionParameters<TemplateCreateEditVolumeV1> params,
            URI callback)
            throws BaseException;

    ApplicationTaskResponse createTemplateVolume(
            URI uri,
            String userToken,
            String systemId,
            JsonActionParameters<TemplateCreateEditVolumeV1> params,
            URI callback)
            throws BaseException;

    /**
     * Editing uses the same TemplateCreateEditVolumeV1 body as creation, aimed at the template
     * named by systemId plus templateId.
     */
    ApplicationTaskResponse editTemplateVolume(
            URI uri,
            String userToken,
            String systemId,
            String templateId,
            JsonActionParameters<TemplateCreateEditVolumeV1> params,
            URI callback)
            throws BaseException;

    /**
     * The whole id list is removed through one call that yields a single task response.
     */
    ApplicationTaskResponse removeTemplates(
            URI uri,
            String userToken,
            List<String> templateIds)
            throws BaseException;
}
