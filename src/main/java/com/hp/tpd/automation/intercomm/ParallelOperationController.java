/*
 * Drives several executors from one controller task bound to GLOBAL_SYSTEM, so no storage array is
 * loaded for the controller itself. The subclass's executeTasks builds the executors and can hand
 * them to executeParallel. That method runs them in list order, records each as a step of this
 * task and collects their failures as this task's error messages.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.List;

/**
 * An operation over several systems: one executor each, run as sub-tasks of this task. Tasks run
 * in the calling thread here, so the executors run one after the other.
 */
public abstract class ParallelOperationController extends UserOperationExecutor {

    protected ParallelOperationController(URI reqBaseURI, String sessionToken) throws BaseException {
        // GLOBAL_SYSTEM makes the base constructor skip the array lookup, so getArray returns null
        // and getArrayName returns GLOBAL-ALL.
        super(reqBaseURI, sessionToken, GLOBAL_SYSTEM);
    }

    /** Creates and runs the executors; true when all of them succeeded. */
    protected abstract boolean executeTasks() throws Exception;

    @Override
    protected boolean runOperation() throws Exception {
        return executeTasks();
    }

    public URI getReqBaseURI() {
        return reqBaseURI;
    }

    /** Whether the executors run one after the other (always, since tasks run in the calling thread). */
    public boolean isConsecutive() {
        return true;
    }

    public ApplicationTaskResponse execute(String taskName, int maxSteps, ApplicationTaskDefaultActions defaultActions)
            throws BaseException {
        // Forwards to the base overload with USER_OPERATION as the task type.
        return execute(taskName, TPDTaskType.USER_OPERATION, maxSteps, defaultActions);
    }

    /** Runs each executor; a failed one is reported in this task and the others still run. */
    protected boolean executeParallel(List<UserOperationExecutor> executors) {
        boolean allDone = true;
        for (UserOperationExecutor executor : executors) {
            // One step per executor is recorded before it runs, naming its class and system; for
            // example, a class Foo on system W gives 'Foo W'.
            updateApplicationTask(executor.getClass().getSimpleName() + " " + executor.getSystemWWN());
            try {
                ApplicationTaskResponse response = executor.execute();
                // A returned FAILED counts like a thrown BaseException: allDone goes false, the
                // sub-task's error text becomes an error message of this task, and the loop goes
                // on to the next executor.
                if (response.getState() != ApplicationTaskResponse.State.DONE) {
                    allDone = false;
                    updateApplicationTaskMessage(new BaseException(response.getErrorMessage()));
                }
            } catch (BaseException e) {
                allDone = false;
                updateApplicationTaskMessage(e);
            }
        }
        // True only when every executor ended DONE; an empty list gives true.
        return allDone;
    }
}
