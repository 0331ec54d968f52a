/*
 * Base of the operation executors in this package. A subclass implements execute(), which calls
 * one of the execute(taskName, ...) overloads; that overload runs runOperation in the calling
 * thread. A true result becomes DONE, and a false result or an exception becomes FAILED. The
 * response is built from the task UID, the recorded messages and, on failure, the error messages
 * joined with '; '. During the run, the subclass records progress through the
 * updateApplicationTask and setApplicationTask methods, which share the step counter and the two
 * message lists. The wait methods look in TPDDataStore once on this executor's system and then
 * return or throw.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Runs one user operation against a storage array as an application task, in the calling thread.
 * The task records its steps and messages; {@link #execute(String, TPDTaskType, int)} returns how
 * it ended. The waits for the array's objects read the data store at once: the array has changed
 * its objects by the time its call returns.
 */
public abstract class UserOperationExecutor implements ObjectUpdateValidator {

    /** The system WWN of an operation that is not bound to one system. */
    public static final String GLOBAL_SYSTEM = "GLOBAL-ALL";

    /** How long (ms) a loop that polls the array's objects sleeps between two looks. */
    protected static final long CACHE_WAIT_SLEEP = 10;

    protected final Logger logger = Logger.getLogger(getClass());

    protected URI reqBaseURI;
    protected String systemWWN;
    /**
     * Null when the system is null or GLOBAL_SYSTEM; otherwise whatever SystemUtil returned in the
     * constructor.
     */
    protected TPDStorageArray array;
    /**
     * A random UUID made in the constructor; it does not change, and it is the uid of every
     * response this instance returns.
     */
    protected String taskUID;
    /** The UID of the object the task works on, when no resource object is given. */
    protected String resourceUID;

    private final String sessionToken;
    private final String parentTaskUID;
    private String taskName;
    private TPDTaskType taskType;
    /**
     * Kept for getMaxSteps; every execute call overwrites it.
     */
    private int maxSteps;
    /**
     * Counts step records over the instance's life and is not reset between runs of execute.
     */
    private int step;
    /** How long (ms) a loop that polls the array for an operation's result looks at most. */
    private long maxCacheWait = 60000L;
    /**
     * Once given to execute, it stays for later runs, since a null resource argument does not
     * clear it.
     */
    private TPDBaseObject resource;
    /**
     * messages holds every step and message; errorMessages holds only the error texts, which also
     * go into messages. Neither list is cleared, so a second execute on the same instance reports
     * the first run's entries too.
     */
    private final List<String> messages = new ArrayList<String>();
    private final List<String> errorMessages = new ArrayList<String>();

    protected UserOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
        this(null, reqBaseURI, sessionToken, systemWWN);
    }

    protected UserOperationExecutor(String parentTaskUID, URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException {
        this.parentTaskUID = parentTaskUID;
        this.reqBaseURI = reqBaseURI;
        this.sessionToken = sessionToken;
        this.systemWWN = systemWWN;
        this.taskUID = UUID.randomUUID().toString();
        // Only a concrete system loads its array; for null or GLOBAL_SYSTEM the array stays null.
        if (systemWWN != null && !GLOBAL_SYSTEM.equals(systemWWN)) {
            this.array = SystemUtil.getStorageArray(systemWWN);
        }
    }

    /**
     * Runs the operation and returns the task's response.
     */
    public abstract ApplicationTaskResponse execute() throws BaseException;

    /**
     * The operation itself, run by execute; false or an exception ends the task as failed.
     */
    protected abstract boolean runOperation() throws Exception;

    public ApplicationTaskResponse execute(String taskName, TPDTaskType taskType, int maxSteps) throws BaseException {
        return execute(taskName, taskType, maxSteps, (TPDBaseObject) null);
    }

    /** Runs the operation as a task that allows the given user actions. */
    public ApplicationTaskResponse execute(String taskName, TPDTaskType taskType, int maxSteps,
            ApplicationTaskDefaultActions defaultActions) throws BaseException {
        return execute(taskName, taskType, maxSteps, (TPDBaseObject) null);
    }

    public ApplicationTaskResponse execute(String taskName, TPDTaskType taskType, int maxSteps,
            TPDBaseObject resource) throws BaseException {
        setTaskName(taskName);
        this.taskType = taskType;
        this.maxSteps = maxSteps;
        if (resource != null) {
            this.resource = resource;
        }
        ApplicationTaskResponse.State state;
        String errorMessage = null;
        try {
            // Any Exception from the operation, runtime ones included, ends here; Errors are not
            // caught and leave execute.
            state = runOperation() ? ApplicationTaskResponse.State.DONE : ApplicationTaskResponse.State.FAILED;
        } catch (Exception e) {
            logger.error(taskName + " failed: " + e.getMessage());
            // The exception's text becomes an error message, so it appears in the response's
            // errorMessage.
            updateApplicationTaskMessage(e);
            state = ApplicationTaskResponse.State.FAILED;
        }
        if (state == ApplicationTaskResponse.State.FAILED) {
            // Example: a false return with no recorded errors gives 'The operation failed', and
            // errors 'A' and 'B' give 'A; B'. A DONE task has a null error message even when
            // errors were recorded.
            errorMessage = errorMessages.isEmpty() ? "The operation failed" : String.join("; ", errorMessages);
        }
        // resourceUri is the resource object's UID when one was set, else resourceUID, which may
        // be null; the ApplicationTask constructor copies the message list.
        return new ApplicationTaskResponse(new ApplicationTaskResponse.ApplicationTask(taskUID, taskName, state,
                errorMessage, this.resource == null ? resourceUID : this.resource.getUID(), messages));
    }

    // ---- the task's progress

    public void updateApplicationTask(String stepMessage) {
        // Each step advances the counter and adds its text to messages but not to errorMessages,
        // so a step alone never makes the task report an error.
        step++;
        messages.add(stepMessage);
    }

    /** Records an error of the operation as a step of the task. */
    public void updateApplicationTask(Exception e) {
        // Unlike the String form, this also records the text in errorMessages, through
        // updateApplicationTaskMessage.
        step++;
        updateApplicationTaskMessage(e);
    }

    public void updateApplicationTaskMessage(String message) {
        // Adds a plain message without advancing the step and without recording an error.
        messages.add(message);
    }

    /** Records an error of the operation; the task then tells it as its error message. */
    public void updateApplicationTaskMessage(Exception e) {
        // A BaseException gives its localized message, and any other exception its plain message;
        // a null message falls back to the simple class name, such as 'NullPointerException'.
        String message = e instanceof BaseException ? e.getLocalizedMessage() : e.getMessage();
        if (message == null) {
            message = e.getClass().getSimpleName();
        }
        messages.add(message);
        // Goes to both lists: the message list for the task's log, and the error list that execute
        // joins into errorMessage on failure.
        errorMessages.add(message);
    }

    public void setApplicationTaskExecCommand(String command) {
        // Example: the command 'createvv x' is recorded as the step 'Executing createvv x'.
        updateApplicationTask("Executing " + command);
    }

    public void setApplicationTaskCheckIfAdded() {
        updateApplicationTask("Checking that the object was added");
    }

    public void setApplicationTaskCheckIfUpdated() {
        updateApplicationTask("Checking that the object was updated");
    }

    public void setApplicationTaskCheckIfRemoved(boolean multiple) {
        updateApplicationTask(multiple ? "Checking that the objects were removed" : "Checking that the object was removed");
    }

    public void setApplicationTaskValidateObject() {
        updateApplicationTask("Validating the object");
    }

    public void setApplicationTaskGetFromCache() {
        updateApplicationTask("Getting the objects");
    }

    public void setApplicationTaskInvalidObject(String expectedType) {
        // Records an error without advancing the step counter; the text reaches errorMessage only
        // if the run ends FAILED.
        String message = "The object is not a " + expectedType;
        messages.add(message);
        errorMessages.add(message);
    }

    public void setApplicationTaskWaitForArrayTask(long arrayTaskId, String arrayTaskName) {
        // Example: id 12 named 'move' gives the step 'Waiting for array task move (12)'.
        updateApplicationTask("Waiting for array task " + arrayTaskName + " (" + arrayTaskId + ")");
    }

    public void setApplicationTaskWait4ArrayTask(long arrayTaskId) {
        updateApplicationTask("Waiting for array task " + arrayTaskId);
    }

    public void setMaxCacheWait(long maxCacheWait) {
        // Read when CreateOperationExecutor.CacheValidationParams are built, so it must be set
        // before getWaitForObjectValidationParams is called.
        this.maxCacheWait = maxCacheWait;
    }

    public long getMaxCacheWait() {
        return maxCacheWait;
    }

    public void setMaxSteps(int maxSteps) {
        this.maxSteps = maxSteps;
    }

    public int getMaxSteps() {
        return maxSteps;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCOMPLETEDString() {
        // Looks up the localized text under the key, with the English text as the fallback passed
        // to ViewUtils.
        return ViewUtils.localizedString("ApplicationTask.COMPLETED", "Completed");
    }

    public String getFAILEDString() {
        return ViewUtils.localizedString("ApplicationTask.FAILED", "Failed");
    }

    public String getTaskUID() {
        return taskUID;
    }

    public boolean isSubTask() {
        // True only for instances built with the constructor that takes a non-null parent task
        // UID.
        return parentTaskUID != null;
    }

    /** Tasks run in the calling thread and cannot be cancelled. */
    public boolean isCancelled() {
        return false;
    }

    /** Tasks run in the calling thread and cannot be paused. */
    public boolean isPaused() {
        return false;
    }

    /**
     * Returns at once, since tasks cannot be paused.
     */
    public void waitForTaskToResume() {
    }

    public void keepTaskSessionAlive() {
    }

    // ---- the system

    public URI getReqBaseURI() {
        return reqBaseURI;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSystemWWN() {
        return systemWWN;
    }

    public TPDStorageArray getArray() {
        return array;
    }

    public String getArrayName() {
        // Falls back to the WWN when no array was loaded, e.g. GLOBAL-ALL for a controller.
        return array == null ? systemWWN : array.getName();
    }

    public long getArrayTimeInMillis() {
        // Uses this server's clock, not a time read from the array.
        return System.currentTimeMillis();
    }

    // ---- the waits

    /** Updated means present, unless a subclass tells more. */
    @Override
    public boolean isObjectUpdated(TPDBaseObject object) {
        // Subclasses override this to compare fields; a null from the data store means not
        // updated.
        return object != null;
    }

    /** The array changed the object before its call returned: the object is there. */
    public boolean waitForObjectToUpdate(String uid, Calendar execTime) {
        // Checks once, with this executor as the validator, so by default the result is true just
        // when the data store holds the UID.
        return waitForObjectToUpdate(uid, this);
    }

    public boolean waitForObjectToUpdate(String uid, ObjectUpdateValidator validator) {
        // One lookup with no retry: the validator sees null when the store has no object for the
        // UID.
        return validator.isObjectUpdated(TPDDataStore.getInstance().get(uid));
    }

    public boolean waitForObjectToUpdate(String uid, ObjectUpdateValidator validator, Object eventComponentType) {
        return waitForObjectToUpdate(uid, validator);
    }

    /** True when none of the objects is left on the array. */
    public boolean waitForObjectsToDisappear(Collection<String> uids) {
        // Returns false at the first UID still held; an empty collection gives true.
        for (String uid : uids) {
            if (TPDDataStore.getInstance().contains(uid)) {
                return false;
            }
        }
        return true;
    }

    /** The array's tasks end before its call returns; a task it reported as failed threw there. */
    public void waitForArrayTaskToComplete(long arrayTaskId, long startTime) throws Exception {
    }

    /** The object of the class with the name on this task's system; BaseException when it is not there. */
    public <T extends TPDBaseObject> T waitForObjectToAppear(String name, Class<T> cls) throws BaseException {
        // Looks up by class, system and name; a null result becomes a BaseException such as 'VV x
        // did not appear on the system'.
        T found = TPDDataStore.getInstance().getByName(cls, systemWWN, name);
        if (found == null) {
            throw new BaseException(cls.getSimpleName() + " " + name + " did not appear on the system");
        }
        return found;
    }

    /**
     * The object of the class on this task's system whose getters (method name to value) return
     * the given values; BaseException when it is not there.
     */
    public <T extends TPDBaseObject> T waitForObjectToAppear(Map<String, ? extends Object> methodsAndValues,
            Class<T> cls) throws BaseException {
        // Returns the first candidate, in the data store's order, that matches every pair; an
        // empty map matches the first candidate.
        for (T candidate : TPDDataStore.getInstance().get(cls, systemWWN)) {
            if (matches(candidate, methodsAndValues)) {
                return candidate;
            }
        }
        throw new BaseException(cls.getSimpleName() + " " + methodsAndValues + " did not appear on the system");
    }

    /** The set of the type with the name on this task's system; BaseException when it is not there. */
    public TPDObjectSet waitForObjectSetToAppear(String name, TPDObjectSetType type) throws BaseException {
        // Same rule as the name lookup, but for sets of the given type.
        TPDObjectSet found = TPDDataStore.getInstance().getObjectSetByName(type, systemWWN, name);
        if (found == null) {
            throw new BaseException("Set " + name + " did not appear on the system");
        }
        return found;
    }

    /**
     * Compares as strings: both the getter's result and the expected value go through
     * String.valueOf, so the Integer 5 matches the String '5', and a null result matches an
     * expected null because both give 'null'.
     */
    static boolean matches(Object candidate, Map<String, ? extends Object> methodsAndValues) {
        for (Map.Entry<String, ? extends Object> entry : methodsAndValues.entrySet()) {
            try {
                // getMethod is called without parameter types, so keys must name public
                // no-argument getters; a missing getter, or one that throws, makes the candidate
                // not match instead of failing the search.
                Method getter = candidate.getClass().getMethod(entry.getKey());
                if (!Objects.equals(String.valueOf(getter.invoke(candidate)), String.valueOf(entry.getValue()))) {
                    return false;
                }
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }
        // True when every pair matched, and also for an empty map.
        return true;
    }
}
