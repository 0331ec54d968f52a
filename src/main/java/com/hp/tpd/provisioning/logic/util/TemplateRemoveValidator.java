/*
 * Checks that a provisioning template can be removed. The constructor resolves the UID to a
 * template and its array. doValidation then requires that the template exists, that its array is
 * reachable, and that the session is authorized to remove templates in the template's domain. Any
 * failure is recorded with whatever system name and template details were found.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDTemplate;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

public class TemplateRemoveValidator extends InternalValidator {

    private final String templateUID;

    private TPDTemplate template;

    private String systemWWN;

    private String systemName;

    public TemplateRemoveValidator(URI reqBaseURI, String sessionToken, String templateUID) {
        super(reqBaseURI, sessionToken);
        this.templateUID = templateUID;

        if ((templateUID != null) && !templateUID.isEmpty()) {
            TPDBaseObject templateObj = TPDDataStore.getInstance().get(templateUID);
            // A UID that names some other kind of object leaves template null, which doValidation
            // reports as not found.
            if ((templateObj != null) && (templateObj instanceof TPDTemplate)) {
                template = (TPDTemplate) templateObj;
                systemWWN = template.getArrayUID();
            }
        }
    }

    @Override
    protected void doValidation() {

        try {
            if (template == null) {
                // The requested UID is passed as the message argument, since no template name is
                // known here.
                throw new BaseException("Template not found").setExtendedErrorMessage(
                        "Templates.0005", templateUID).setHttpStatusCode(404);
            }

            TPDStorageArray storageArray = getStorageArrayAndCheckConnection(systemWWN);
            systemName = storageArray.getName();

            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, storageArray
                    .getUID(), template.getDomain(), TPDOperation.TEMPLATE_REMOVE);

            setPrivilegeConfirmed();
        } catch (BaseException e) {
            String templateName = (template == null) ? null : template.getName();
            String templateUid = (template == null) ? null : template.getUID();
            addFailureMessage(e, systemName, templateName, templateUid);
        }
    }
}
