/*
 * Deletes one or more templates, possibly on different systems, as a single remove task. execute
 * names the task, looking up the display name when only one UID is given, and sizes it at three
 * steps plus one per UID. executeRemove loads the objects for the UIDs from the data store and
 * removes each template through removeTemplate, which validates first and reports its own
 * failures. It collects the removed UIDs and then waits for them to leave the cache. The result is
 * false if any removal or the final wait failed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.template;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.TemplateRemoveValidator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDTemplate;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreInterface;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for executing a Delete Templates command.
 */
public class DeleteTemplatesExec extends RemoveOperationExecutor {

    TPDProvisioningManagerIfc provMan;

    TPDDataStoreInterface cache;

    /**
     * Holds the UIDs whose remove call succeeded; this is the list awaited at the end of
     * executeRemove.
     */
    List<String> uidsDeleted;

    /**
     * Create a new DeleteTemplatesExec object.
     * 
     * @param reqBaseURI
     *            URI
     * @param sessionToken
     *            String
     * @param templateUIDs
     *            List<String>
     * @throws BaseException
     *             Exception
     */
    public DeleteTemplatesExec(URI reqBaseURI, String sessionToken,
            List<String> templateUIDs) throws BaseException {
        // The literal "GLOBAL-ALL" is used for every request; each template's own system is
        // resolved later from its array UID.
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", templateUIDs);
        provMan = TPDApi.getInstance().getProvisioningManager();
        cache = TPDDataStore.getInstance();
        uidsDeleted = new ArrayList<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;
        if (1 == deleteUIDs.size()) {
            // Falls back to the raw UID as the display name when the object is not found, e.g. an
            // unknown UID "abc" gives "Delete Template (abc)".
            TPDBaseObject object = provMan.getObject((String) deleteUIDs.get(0));
            String name;
            if (null == object) {
                name = (String) deleteUIDs.get(0);
            } else {
                name = object.getName();
            }
            String defaultName = String.format("Delete Template (%s)", name);
            localizedName = ViewUtils.localizedString(
                    "OperationTaskName.REMOVE_TEMPLATE", defaultName, name);
        } else {
            String defaultName = String.format("Delete (%s) Templates",
                    Integer.toString(deleteUIDs.size()));
            localizedName = ViewUtils.localizedString(
                    "OperationTaskName.REMOVE_TEMPLATES", defaultName,
                    Integer.toString(deleteUIDs.size()));
        }
        // For example, two UIDs give 5 steps.
        int maxSteps = 3
                + deleteUIDs.size();
        return super.execute(localizedName, TPDTaskType.USER_OPERATION,
                maxSteps);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean executeRemove() {
        super.setApplicationTaskGetFromCache();
        // A null result skips all the work below and returns true.
        IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(
                deleteUIDs);
        boolean fullSuccess = true;
        if (deleteObjs != null) {
            List<String> createError = new ArrayList<String>();
            boolean multiple = deleteUIDs.size() > 1;
            for (TPDBaseObject deleteObj : deleteObjs) {
                // Per-template sub-steps are announced only when more than one UID was requested.
                if (multiple) {
                    String subStep = String.format("Delete template %s",
                            deleteObj.getName());
                    super.updateApplicationTask(ViewUtils.localizedString(
                            "OperationTaskName.REMOVE_TEMPLATE", subStep,
                            deleteObj.getName()));
                }
                // Objects that are not templates are reported as invalid but not counted as
                // failures, so the result can still be true.
                if (deleteObj instanceof TPDTemplate) {
                    TPDVersion version = SystemUtil.getStorageArray(
                            deleteObj.getArrayUID()).getVersion();
                    // removeTemplate sets this same command again after resolving the system.
                    super.setApplicationTaskExecCommand(TPDOperation.TEMPLATE_REMOVE
                            .getOperationName(version));

                    if (removeTemplate(deleteObj)) {
                        uidsDeleted.add(deleteObj.getUID());
                    } else {
                        fullSuccess = false;
                    }
                } else {
                    super.setApplicationTaskInvalidObject(ViewUtils
                            .localizedString("Templates.0005",
                                    "Template not found...", deleteObj.getUID()));
                }
            }
            // The flag passed here reflects how many UIDs were requested, not how many were
            // deleted.
            super.setApplicationTaskCheckIfRemoved(multiple);
            try {
                // A failed wait becomes a task message and a false result.
                super.waitForObjectsToDisappear(uidsDeleted);
            } catch (Exception e) {
                super.updateApplicationTask(e.getMessage());
                fullSuccess = false;
            }
        }
        return fullSuccess;
    }

    /**
     * Returns true only when validation passes and the remove call completes. Validation and
     * template errors become task messages and return false, while any other exception propagates
     * to the caller.
     */
    private boolean removeTemplate(TPDBaseObject baseObject) {
        String uid = baseObject.getUID();
        String name = baseObject.getName();
        String sysWWN = baseObject.getArrayUID();
        // The system is looked up by the template's array UID so the step message can name it.
        String sysName = SystemUtil.getStorageArray(sysWWN).getName();
        String defaultName = String.format(
                "Delete template (%s) on system %s", name, sysName);
        super.updateApplicationTask(ViewUtils.localizedString(
                "OperationTaskName.DELETE_TEMPLATE_ON_SYSTEM", defaultName,
                name, sysName));
        TPDVersion version = SystemUtil.getStorageArray(sysWWN).getVersion();
        super.setApplicationTaskExecCommand(TPDOperation.TEMPLATE_REMOVE
                .getOperationName(version));
        try {
            TemplateRemoveValidator validator = new TemplateRemoveValidator(
                    reqBaseURI, getSessionToken(), uid);
            // A validation failure throws before the cast and the remove call, so nothing is
            // deleted.
            validator.throwFirstError();
            TPDTemplate template = (TPDTemplate) baseObject;

            provMan.removeTemplate(template);
            return true;
        } catch (TPDException ex) {
            super.updateApplicationTaskMessage(ViewUtils.localizedString(
                    "Templates.0007", "A template could not be removed",
                    ex.getLocalizedMessage()));
        } catch (BaseException bex) {
            super.updateApplicationTaskMessage(bex.getLocalizedMessage());
        }
        return false;
    }

}
