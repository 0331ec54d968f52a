/*
 * Applies a batch of quota deletions, creations and edits to one virtual file server as a single
 * tracked task, then waits for the data-store cache to show them. execute() checks every add and
 * modify request against the file storage pool's file count and capacity before starting the task,
 * and sizes the task's step count from the request counts. executeUpdate() then deletes, creates
 * and modifies in that order. A TPDException from one quota sets anyFailed and the loop carries on
 * with the next quota. The delete and create passes each register a cache check in
 * objectUpdateValidators, which waitForCacheToUpdate runs once all passes are done.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.logic.tpd.DeviceVirtualFileServerLogicV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaManageWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaSetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsQuota;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * execute class of manage file systems quotas.
 *
 */
public class ManageQuotaExec extends UpdateOperationExecutor {

    QuotaManageWrapperV1 quotasWrapper = null;
    TPDVirtualFileServer vfs = null;
    /**
     * Set by any failed remove or set call in the three passes. It is read only after every pass
     * and every cache wait has finished, so one bad quota does not stop the others from being
     * applied.
     */
    boolean anyFailed = false;

    /**
     * These display preferences are only passed on to the static validateQuotaParams. There the
     * file capacity unit and decimal places format the pool maximum shown in the capacity-limit
     * error messages.
     */
    CapacityUnit quotaCapacityUnit;
    int quotaCapacityDecimalPlaces;
    CapacityUnit fileCapacityUnit;
    int fileCapacityDecimalPlaces;
    /**
     * Holds the quotas whose setFsQuota call succeeded. The creation validator reads this list
     * again on each check.
     */
    List<TPDSetFsQuota> validateQuotaCreation = new ArrayList<TPDSetFsQuota>();
    /**
     * Holds the UIDs of quotas whose removal call succeeded. The deletion validator waits until
     * none of them is left in the data store.
     */
    List<String> validateQuotaDeletion = new ArrayList<String>();
    /**
     * Validators filled by the delete and create passes and run one after another by
     * waitForCacheToUpdate. The modify pass adds none.
     */
    List<ObjectUpdateValidator> objectUpdateValidators = new ArrayList<ObjectUpdateValidator>();

    /**
     * Instantiates a new manage quotas exec.
     *
     * @param reqBaseURI
     *            the req base uri
     * @param sessionToken
     *            the session token
     * @param systemWWN
     *            the system wwn
     * @param wrapper
     *            the wrapper
     * @param vfs
     *            the vfs
     * @throws BaseException
     *             the base exception
     */
    public ManageQuotaExec(final URI reqBaseURI, final String sessionToken, final String systemWWN,
            final QuotaManageWrapperV1 wrapper, final TPDVirtualFileServer vfs, final CapacityUnit quotaCapacityUnit,
            final int quotaCapacityDecimalPlaces, final CapacityUnit fileCapacityUnit,
            final int fileCapacityDecimalPlaces) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.quotasWrapper = wrapper;
        this.vfs = vfs;
        this.quotaCapacityUnit = quotaCapacityUnit;
        this.quotaCapacityDecimalPlaces = quotaCapacityDecimalPlaces;
        this.fileCapacityUnit = fileCapacityUnit;
        this.fileCapacityDecimalPlaces = fileCapacityDecimalPlaces;
    }

    /**
     * The step count is 2 plus 4 per add, 3 per modify and 3 per delete. For example, 2 adds, 1
     * modify and 1 delete give 2+8+3+3=16. All add and modify requests are validated before
     * super.execute is reached, so the first invalid request throws a BaseException and stops the
     * whole batch.
     */
    public ApplicationTaskResponse execute() throws BaseException {
        int maxStep = 2;
        maxStep += quotasWrapper.getAddQuotasCount() * 4;
        maxStep += quotasWrapper.getModifyQuotasCount() * 3;
        maxStep += quotasWrapper.getDeleteQuotasCount() * 3;

        // The instance validateQuotaParams also stamps the VFS's pool and server names onto each
        // create object as a side effect.
        for (final QuotaSetWrapperV1 quotaWrapper : quotasWrapper.getAddQuotas()) {
            final TPDSetFsQuota quota = quotaWrapper.getCreateObject();
            validateQuotaParams(quota);
        }

        for (final QuotaSetWrapperV1 quotaWrapper : quotasWrapper.getModifyQuotas()) {
            final TPDSetFsQuota quota = quotaWrapper.getCreateObject();
            validateQuotaParams(quota);
        }

        // Starts the user task named after the VFS, with the computed step count and the VFS as
        // the target object.
        return super.execute(
                             ViewUtils.localizedString("OperationTaskName.MANAGE_VFS_QUOTA",
                                                       "Manage Quotas for VFS",
                                                       new String[] { this.vfs.getVfsName() }),
                             TPDTaskType.USER_OPERATION,
                             maxStep,
                             this.vfs);
    }

    /**
     * Only TPDException is caught per quota inside the passes. Any other exception ends this
     * method at once, so later passes and the cache wait are skipped.
     */
    @Override
    public void executeUpdate() throws Exception {

        this.deleteMultipleQuotas();
        this.createMultipleQuotas();
        this.modifyMultipleQuotas();
        // The wait runs even when some calls failed, so the changes that did succeed are awaited
        // before the error is raised.
        this.waitForCacheToUpdate();

        // A single untraced error covers every failure. The details have already been written to
        // the task, one message per failed quota.
        if (this.anyFailed) {
            throw new UntracedException(
                    ViewUtils
                            .localizedString("VirtualFileServer.0040",
                                             "Failed while updating quotas on virtual file server " +
                                             this.vfs.getVfsName(),
                                             new String[] { this.vfs.getVfsName() }));
        }
    }

    /**
     * Waits until the cache reflects every registered quota change.
     *
     * @throws Exception
     */
    private void waitForCacheToUpdate() throws Exception {
        // 2 * 60 * 1000 gives a limit of 120000 ms (two minutes). Each validator is waited on
        // separately against the VFS's UID. A wait that throws is only reported to the task and is
        // not rethrown, so a cache timeout does not fail the operation.
        super.setMaxCacheWait(2 * 60 * 1000);
        for (final ObjectUpdateValidator validator : this.objectUpdateValidators) {
            super.setApplicationTaskCheckIfUpdated();
            try {
                super.waitForObjectToUpdate(vfs.getUID(),
                                            validator);
            }
            catch (Exception ex) {
                updateApplicationTask(ex.getMessage());
            }
        }
    }

    /**
     * Delete multiple qoutas.
     *
     * @throws Exception
     */
    private void deleteMultipleQuotas() throws Exception {

        // All requested UIDs are fetched from the data store in one call. A null result skips the
        // whole pass: nothing is removed and no validator is added.
        List<String> deleteQuotaUIDs = quotasWrapper.getDeleteQuotas();

        super.setApplicationTaskGetFromCache();
        final IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteQuotaUIDs);

        if (deleteObjs != null) {
            final List<String> validateCacheUIDs = new ArrayList<String>();
            // Per-quota progress messages are written only when more than one UID was requested. A
            // single deletion stays under the task's main name.
            final boolean multiple = deleteQuotaUIDs.size() > 1;
            for (final TPDBaseObject deleteObj : deleteObjs) {
                // Objects that are not TPDFsQuota are logged and marked as invalid QUOTA objects,
                // then skipped. They do not set anyFailed.
                final TPDFsQuota quota = deleteObj instanceof TPDFsQuota ? (TPDFsQuota) deleteObj : null;
                if (multiple && quota != null) {
                    final String subStep = String.format("Delete Quota (%s) for VFS", quota.getName());
                    super.updateApplicationTask(ViewUtils
                            .localizedString("OperationTaskName.DELETE_VFS_QUOTA",
                                             subStep,
                                             new String[] { quota.getName() }));
                }
                super.setApplicationTaskValidateObject();
                if (quota == null) {
                    this.logger.error("Invalid object: " + deleteObj.getClass().toString());
                    super.setApplicationTaskInvalidObject("QUOTA");
                    continue;
                }
                super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_REMOVE.getOperationName(array.getVersion()));
                try {
                    String objectUID = quota.getUID();
                    // validateCacheUIDs makes sure a quota that appears twice in the fetched list
                    // is removed only once. A quota with a null UID is passed over without any
                    // message.
                    if (objectUID != null && !validateCacheUIDs.contains(objectUID)) {
                        TPDApi.getInstance().getFileManager().removeFsQuota(quota);
                        validateCacheUIDs.add(objectUID);
                        validateQuotaDeletion.add(objectUID);
                    }
                }
                catch (TPDException ex) {
                    // The failure is recorded and the loop goes on to the next quota.
                    this.anyFailed = true;
                    updateApplicationTask("Failed to delete Quota - " + ex.getMessage());
                }
            }
            // The deletion validator is registered only when at least one removal call succeeded.
            if (validateQuotaDeletion.size() > 0) {
                ObjectUpdateValidator validatorForQuotaDeletion = new ObjectUpdateValidator() {
                    @Override
                    public boolean isObjectUpdated(TPDBaseObject object) {
                        // The object argument is ignored. The check passes only when none of the
                        // removed UIDs is still present in the data store, so a single remaining
                        // entry keeps the wait going.
                        for (String quotaUID : validateQuotaDeletion) {
                            if (TPDDataStore.getInstance().contains(quotaUID)) {
                                return false;
                            }
                        }
                        return true;
                    }
                };
                objectUpdateValidators.add(validatorForQuotaDeletion);
            }
        }
    }

    /**
     * modify multiple quotas.
     *
     * @throws Exception
     */
    private void modifyMultipleQuotas() throws Exception {

        // No cache validator is registered for edits, so waitForCacheToUpdate does not wait for
        // modified quotas to show up.
        final List<QuotaSetWrapperV1> modifyQuotasWrapper = this.quotasWrapper.getModifyQuotas();

        for (final QuotaSetWrapperV1 quotaWrapper : modifyQuotasWrapper) {
            final TPDSetFsQuota quota = quotaWrapper.getCreateObject();
            // Pool and server names always come from the target VFS, whatever the request carried.
            quota.setFspName(this.vfs.getFspName());
            quota.setVfsName(this.vfs.getVfsName());

            String subStep = String.format("Update Quota (%s) for VFS", quota.getName());
            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.EDIT_VFS_QUOTA",
                                                                  subStep,
                                                                  new String[] { quota.getName() }));

            // The current quota is looked up on the VFS by the request's type and key. It is then
            // passed with the request to resetBlankQuotaSettings before the edit command is sent.
            final TPDFsQuota existingQuota = TPDApi.getInstance().getFileManager()
                    .getFsQuotaByKeyName(this.vfs, quota.getType(), quota.getKey());
            DeviceVirtualFileServerLogicV1.resetBlankQuotaSettings(quota, existingQuota);

            super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_EDIT.getOperationName(array.getVersion()));

            try {
                TPDApi.getInstance().getFileManager().setFsQuota(this.vfs, quota);
            }
            catch (TPDException ex) {
                // The failure is recorded and the loop continues with the remaining edits.
                this.anyFailed = true;
                updateApplicationTask("Failed to modify Quota - " + ex.getMessage());
            }
        }
    }

    /**
     * create multiple quotas.
     *
     * @throws Exception
     */
    private void createMultipleQuotas() throws Exception {
        List<QuotaSetWrapperV1> createQuotaWrappers = quotasWrapper.getAddQuotas();

        for (final QuotaSetWrapperV1 quotaWrapper : createQuotaWrappers) {
            final TPDSetFsQuota quota = quotaWrapper.getCreateObject();
            quota.setFspName(this.vfs.getFspName());
            quota.setVfsName(this.vfs.getVfsName());

            // This English text is the fallback passed to localizedString, filled with the quota,
            // pool and server names.
            String subStep = String.format("Create Quota (%s) for FPG (%s) on VFS (%s)",
                                           quota.getName(),
                                           quota.getFspName(),
                                           quota.getVfsName());
            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_VFS_QUOTA",
                                                                  subStep,
                                                                  new String[] {
                                                                          quota.getName(),
                                                                          quota.getFspName(),
                                                                          quota.getVfsName()
                                                                  }));

            super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_CREATE.getOperationName(array.getVersion()));
            final TPDSetFsQuota createQuota = quota;

            try {
                TPDApi.getInstance().getFileManager().setFsQuota(this.vfs, createQuota);
                // Only quotas whose create call returned normally are added to the list the
                // creation validator checks.
                validateQuotaCreation.add(quota);
            }
            catch (TPDException ex) {
                this.anyFailed = true;
                updateApplicationTask("Failed to create Quota - " + ex.getMessage());
            }
        }
        if (validateQuotaCreation.size() > 0) {
            ObjectUpdateValidator validatorForQuotaCreation = new ObjectUpdateValidator() {
                @Override
                public boolean isObjectUpdated(TPDBaseObject object) {
                    // For each created quota, a TPDFsQuota is looked up in the data store by its
                    // key, pool name and server name. The map keys name the getters whose values
                    // must match. If any quota is not found, the check returns false and the wait
                    // continues. If a lookup throws, the error is swallowed and the loop moves on,
                    // so that quota counts as present.
                    for (TPDSetFsQuota quota : validateQuotaCreation) {
                        Map<String, Object> methodsAndValues = new HashMap<String, Object>();
                        methodsAndValues.put("getKeyName", quota.getKey());
                        methodsAndValues.put("getFspName", quota.getFspName());
                        methodsAndValues.put("getVfsName", quota.getVfsName());
                        try {
                            TPDBaseObject baseObj = TPDDataStore.getInstance()
                                    .get(TPDFsQuota.class, systemWWN, methodsAndValues);
                            if (baseObj != null) {
                                continue;
                            }
                            return false;
                        }
                        catch (Exception ex) {
                            // ignore
                        }
                    }
                    return true;
                }
            };

            objectUpdateValidators.add(validatorForQuotaCreation);
        }
    }

    /**
     * Validate quota params.
     *
     * @param quota
     *            : validating quota
     */
    public void validateQuotaParams(TPDSetFsQuota quota)throws BaseException {

        // The VFS's pool and server names are stamped onto the quota before validation, and the
        // pool is looked up by the VFS's pool name. If there is no such pool, a forbidden error
        // for FileStoragePool is thrown.
        quota.setFspName(this.vfs.getFspName());
        quota.setVfsName(this.vfs.getVfsName());
        final TPDFileStoragePool fpg = TPDApi.getInstance().getFileManager().getFileStoragePool(this.array,
                                                                                               this.vfs.getFspName());

        if (fpg == null) {

            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", this.vfs.getFspName());

        } else {
            // Dividing by 1048576 (2^20) turns the pool capacity into MiB for the static check.
            // For example, 2147483648 becomes 2048.
            BaseException baseException = validateQuotaParams(quota,
                                                              Long.valueOf(fpg.getFiles()),
                                                              fpg.getCapacity()/ 1048576L,
                                                              quotaCapacityUnit,
                                                              quotaCapacityDecimalPlaces,
                                                              fileCapacityUnit,
                                                              fileCapacityDecimalPlaces);
            // The static check returns some errors and throws others. Either way the caller sees a
            // thrown BaseException.
            if (baseException!=null){
                throw baseException;
            }
        }
    }

    /**
     * @param maxCapacityMiB
     *             MiB
     */
    public static BaseException validateQuotaParams(TPDSetFsQuota quota,
                                                     Long maxFiles,
                                                     Long maxCapacityMiB,
                                                     CapacityUnit quotaCapacityUnit,
                                                     int quotaCapacityDecimalPlaces,
                                                     CapacityUnit fileCapacityUnit,
                                                     int fileCapacityDecimalPlaces) throws BaseException {
        // A null quota gives null, meaning valid. The checks run in a fixed order and only the
        // first failure is reported: a missing or negative limit, then a limit above the pool
        // maximum, then a hard limit below its soft limit. Example: with hard capacity 500, soft
        // capacity 600 and a pool of 1024 MiB, the pool checks pass and the result is
        // VirtualFileServer.0013.
        if (quota != null) {
            final String key = quota.getKey();
            // A lowercase type label is used in the messages, with "fstore" shown as "file store".
            String type = WrapperUtil.getFsQuotaType(quota.getType()).toLowerCase();
            if ("fstore".equalsIgnoreCase(type)) {
                type = "file store";
            }
            BigDecimal hardCapacity = null;
            BigDecimal softCapacity = null;
            // The quota needs at least one of its four limits. A request with all four null is
            // rejected with a 400.
            if (quota.getHardCapacity() == null && quota.getSoftCapacity() == null &&
                quota.getHardFile() == null && quota.getSoftFile() == null) {
                ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0012",
                        new String[] { type, key });
                return new BaseException("At least one of the capacity or file limits must be set", 400).setExtendedErrorMessage(extendedErrorMessage);
            }
            else if ((quota.getHardCapacity() != null && quota.getHardCapacity() < 0) ||
                     (quota.getSoftCapacity() != null && quota.getSoftCapacity() < 0)) {
                ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0012",
                        new String[] { type, key });
                return new BaseException("Missing required positive integer values for capacity hard and soft limit quotas", 400).setExtendedErrorMessage(extendedErrorMessage);
            }
            else if ((quota.getHardFile() != null && quota.getHardFile() < 0) ||
                     (quota.getSoftFile() != null && quota.getSoftFile() < 0)) {
                ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0014",
                        new String[] { type, key });
                return new BaseException("Missing required positve integer values for files hard and soft limit quotas", 400).setExtendedErrorMessage(extendedErrorMessage);
            }

            // The hard capacity is compared directly with the MiB maximum, so the quota's capacity
            // values are treated as MiB. Unlike the checks above, the pool-limit failures are
            // thrown rather than returned.
            if ((quota.getHardCapacity() != null) && (quota.getHardCapacity().compareTo(maxCapacityMiB) > 0)) {
                // The maximum is converted from MiB into the preferred file capacity unit and
                // rounded to the preferred decimal places, only for the error text.
                BigDecimal formattedMaxCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(maxCapacityMiB,
                                                                                              CapacityUnit.MiB,
                                                                                              fileCapacityUnit,
                                                                                              fileCapacityDecimalPlaces);
                throw new BaseException("The capacity hard limit must not be greater than file provisioning group capacity: " +
                                        formattedMaxCapacity + fileCapacityUnit.toString(),
                                   400)
                                   .setExtendedErrorMessage("VirtualFileServer.0026",
                                                            new String[] { formattedMaxCapacity.toString(),
                                                                           fileCapacityUnit.toString() });
            }
            else if ((quota.getSoftCapacity() != null) && (quota.getSoftCapacity().compareTo(maxCapacityMiB) > 0)) {
                BigDecimal formattedMaxCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(maxCapacityMiB,
                                                                                              CapacityUnit.MiB,
                                                                                              fileCapacityUnit,
                                                                                              fileCapacityDecimalPlaces);
                throw new BaseException("The capacity soft limit  must not be greater than file provisioning groups max capacity: " +
                                        formattedMaxCapacity +
                                        fileCapacityUnit.toString(),
                                   400)
                                   .setExtendedErrorMessage("VirtualFileServer.0025",
                                                            new String[] { formattedMaxCapacity.toString(), fileCapacityUnit.toString() });
            }
            else if ((quota.getHardFile() != null) && (quota.getHardFile().compareTo(maxFiles) > 0)) {
                throw new BaseException("The files hard limit must not be greater than file provisioning group max files: " +
                                        maxFiles,
                                   400)
                                   .setExtendedErrorMessage("VirtualFileServer.0028",
                                                            new String[] {
                                                                    maxFiles.toString() });
            }
            else if ((quota.getSoftFile() != null) && (quota.getSoftFile().compareTo(maxFiles) > 0)) {
                throw new BaseException("The files soft limit must not be greater than file provisioning group max files: " +
                                        maxFiles,
                                   400)
                                   .setExtendedErrorMessage("VirtualFileServer.0027",
                                                            new String[] { maxFiles.toString() });
            }
            // Check that the hard limit values are greater than their
            // corresponding soft limit values
            if ((quota.getHardCapacity() != null && quota.getSoftCapacity() != null) &&
                (quota.getHardCapacity().compareTo(quota.getSoftCapacity()) < 0)) {
                // Equal hard and soft limits pass, because only a hard limit strictly below its
                // soft limit is rejected.
                ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0013",
                        new String[] { type, key });
                return new BaseException("The capacity hard limit must be greater than the soft limit quota", 400).setExtendedErrorMessage(extendedErrorMessage);
            }
            else if ((quota.getHardFile() != null && quota.getSoftFile() != null) &&
                     (quota.getHardFile().compareTo(quota.getSoftFile()) < 0)) {
                ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0015",
                        new String[] { type, key });
                return new BaseException("The files hard limit must be greater than the soft limit quota", 400).setExtendedErrorMessage(extendedErrorMessage);
            }

        }
        // Null means every check passed.
        return null;
    }

}
