/*
 * Creates a recurring schedule on the array for one of three file-service operations: an antivirus
 * scan, a file snapshot clean, or a file snapshot creation. execute() rejects any other operation
 * with a 400 error and builds the schedule from the wrapper. It runs the file manager's burstiness
 * check on the schedule, then hands off to the superclass with three steps and the resource the
 * operation acts on. executeCreate() branches on the same operation type and sends the matching
 * schedule call. It reads the schedule field that execute() sets, so execute() must come first. No
 * shadow objects are made for a schedule.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.file;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDBaseOp;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.op.TPDCreateFsSnap;
import com.tpd.inform.data.file.op.TPDStartFsAntivirusScan;
import com.tpd.inform.data.file.op.TPDStartFsSnapClean;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.task.op.TPDCreateSchedule;

import java.net.URI;

/**
 * Tpd Schedule operation executor.
 */
public class ScheduleTaskExec extends CreateOperationExecutor {

    /**
     * Request data: its name goes into the task name and every error message, and the whole
     * wrapper is the input for building the schedule.
     */
    private ScheduleWrapperV1 scheduleWrapper = null;

    /**
     * The operation to schedule; its runtime type chooses the branch in execute, executeCreate and
     * getAppTaskResource.
     */
    private TPDBaseOp task = null;

    private String taskUID = null;

    /**
     * Built in execute(); it stays null until then and is passed unchanged to the schedule call in
     * executeCreate().
     */
    private TPDCreateSchedule schedule = null;

    public ScheduleTaskExec(URI reqBaseURI, String sessionToken, String systemWWN, ScheduleWrapperV1 scheduleWrapper, TPDBaseOp baseOp) throws BaseException {

        super(reqBaseURI, sessionToken, systemWWN);
        this.task = baseOp;
        this.scheduleWrapper = scheduleWrapper;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;
        // The English text is passed as the default to the localized lookup, with the schedule
        // name as its only argument.
        String defaultName = String.format("Create schedule (%s)", scheduleWrapper.getName());
        localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_SCDEDULE", defaultName, new String[] { scheduleWrapper.getName() });
        // Passed to the superclass as the step count of the application task.
        int maxSteps = 3;
        // Only the three schedulable operation types get past this check. A null task also fails
        // every instanceof test and is rejected here with a 400.
        if (!(task instanceof TPDStartFsAntivirusScan) && !(task instanceof TPDStartFsSnapClean) && !(task instanceof TPDCreateFsSnap)) {
            ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0033");
            throw new BaseException("Scheduling of task can only be done for FS AV Scan, Start FS Snap Reclamation or Create FS Snapshot", 400)
                    .setExtendedErrorMessage(extendedErrorMessage);
        }
        // array is the inherited target system; its UID goes into the schedule operation.
        this.schedule = ScheduleUtils.makeScheduleOperation(scheduleWrapper, array.getUID());
        // A burstiness failure turns into a 400 BaseException carrying the array's message and
        // localized text. The request then ends before super.execute is reached.
        try {
            TPDApi.getInstance().getFileManager().checkScheduleBurstiness(array.getArrayUID(), this.schedule);
        } catch (TPDException e) {
            ExtendedErrorMessage eem = new ExtendedErrorMessage(e.getMessage()).insertLocalizedMessage(e.getLocalizedMessage());
            throw new BaseException(e.getMessage(), 400).setExtendedErrorMessage(eem);
        }

        // The resource from getAppTaskResource is attached to the task, so the pool, server or
        // store lookup happens at this point.
        ApplicationTaskResponse resp = super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, getAppTaskResource());

        return resp;
    }

    @Override
    public void executeCreate() throws Exception {
        // Records the schedule-create command name for the array's version before any branch sends
        // a call.
        super.setApplicationTaskExecCommand(TPDOperation.SCHEDULE_CREATE.getOperationName(array.getVersion()));

        // These branches mirror the guard in execute(). Each one wraps a TPDException in an
        // UntracedException whose localized text names the schedule and gives the array's error.
        if (task instanceof TPDStartFsAntivirusScan) {
            TPDStartFsAntivirusScan avscan = (TPDStartFsAntivirusScan) task;
            try {
                TPDApi.getInstance().getFileManager().scheduleStartFsAntivirusScan(array, avscan, schedule);
            } catch (TPDException ex) {
                throw new UntracedException(
                        ViewUtils.localizedString("CreateSchedule.0008", "Failed to create file services antivirus scan schedule " + scheduleWrapper.getName() + " : " + ex.getMessage(),
                                new String[] { scheduleWrapper.getName(), ex.getMessage() }));

            }
        } else if (task instanceof TPDStartFsSnapClean) {
            TPDStartFsSnapClean startfssnap = (TPDStartFsSnapClean) task;
            try {
                TPDApi.getInstance().getFileManager().scheduleStartFsSnapClean(array, startfssnap, schedule);
            } catch (TPDException ex) {
                throw new UntracedException(
                        ViewUtils.localizedString("CreateSchedule.0009", "Failed to create clean file snapshot schedule " + scheduleWrapper.getName() + " : " + ex.getMessage(),
                                new String[] { scheduleWrapper.getName(), ex.getMessage() }));

            }
        } else if (task instanceof TPDCreateFsSnap) {
            TPDCreateFsSnap startfssnap = (TPDCreateFsSnap) task;
            try {
                TPDApi.getInstance().getFileManager().scheduleCreateFsSnap(array, startfssnap, schedule);
            } catch (TPDException ex) {
                throw new UntracedException(
                        ViewUtils.localizedString("CreateSchedule.0010", "Failed to create file snapshot schedule " + scheduleWrapper.getName() + " : " + ex.getMessage(),
                                new String[] { scheduleWrapper.getName(), ex.getMessage() }));

            }
        }
    }

    /**
     * No shadow object is built for a schedule, so these hooks do nothing and the two below return
     * null.
     */
    @Override
    protected void createShadowObjects() {
        // nothing to do
    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {
        // nothing to do
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {
        // nothing to do
    }

    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        return null;
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        return null;
    }

    /**
     * Looks up the storage object the scheduled operation targets: a virtual file server or file
     * store for a scan, the file storage pool for a snapshot clean, and the file store for a
     * snapshot. It returns null for any other type, which execute() has already rejected.
     */
    private TPDBaseObject getAppTaskResource() throws BaseException {
        TPDBaseObject resource = null;
        if (task instanceof TPDStartFsAntivirusScan) {
            TPDStartFsAntivirusScan avscan = (TPDStartFsAntivirusScan) task;
            // With no file store name, the virtual file server is looked up instead of a store.
            if (avscan.getFstoreName() == null) {
                resource = TPDApi.getInstance().getFileManager().getVirtualFileServer(array, avscan.getFspName(), avscan.getVfsName());
            } else {
                resource = TPDApi.getInstance().getFileManager().getFileStore(array, avscan.getFspName(), avscan.getVfsName(), avscan.getFstoreName());
            }
        } else if (task instanceof TPDStartFsSnapClean) {
            TPDStartFsSnapClean startfssnap = (TPDStartFsSnapClean) task;
            resource = TPDApi.getInstance().getFileManager().getFileStoragePool(array, startfssnap.getFspoolname());
        } else if (task instanceof TPDCreateFsSnap) {
            TPDCreateFsSnap startfssnap = (TPDCreateFsSnap) task;
            resource = TPDApi.getInstance().getFileManager().getFileStore(array, startfssnap.getFspName(), startfssnap.getVfsName(), startfssnap.getFstoreName());
        }
        return resource;
    }

}
