/*
 * Extends TemplateLogic with UI-view operations for templates: dialog data for creating and
 * editing a template volume, validation of submitted volume input, and information collected
 * before several templates are deleted. Create and edit use the same pair of calls. The first
 * reads dialog data keyed by template name, and the second validates form input wrapped in
 * JsonActionParameters.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.provisioning.logic.interfaces.TemplateLogic;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateMultipleDeleteInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateVolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateVolumeValidationV1;
import com.hp.tpd.provisioning.web.v1.model.template.TemplateCreateEditVolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;

import java.net.URI;
import java.util.List;

public interface TemplateViewLogic extends TemplateLogic {

    TemplateVolumeDialogDataV1 getCreateTemplateVolumeDialogData(URI originatingOperation, String systemId,
            String templateName) throws BaseException;

    /**
     * Validates the wrapped TemplateCreateEditVolumeV1 input for the named template and returns a
     * TemplateVolumeValidationV1; the edit variant below has the same parameters.
     */
    TemplateVolumeValidationV1 validateCreateTemplateVolume(URI originatingOperation, String systemId,
            String templateName, JsonActionParameters<TemplateCreateEditVolumeV1> params) throws BaseException;

    TemplateVolumeDialogDataV1 getEditTemplateVolumeDialogData(URI originatingOperation, String systemId,
            String templateName) throws BaseException;

    TemplateVolumeValidationV1 validateEditTemplateVolume(URI originatingOperation, String systemId, String templateName,
            JsonActionParameters<TemplateCreateEditVolumeV1> params) throws BaseException;

    /**
     * Accepts a list of template names, so a single call covers a batch delete.
     */
    TemplateMultipleDeleteInfoV1 getMultiTemplateDeleteInfo(URI originatingOperation, String systemId,
            List<String> templateNames) throws BaseException;

}
