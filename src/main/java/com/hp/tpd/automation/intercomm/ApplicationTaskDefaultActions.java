/*
 * Carries three flags, set once by the constructor, for the user actions that an application task
 * allows.
 */
package com.hp.tpd.automation.intercomm;

/**
 * What a user may do with an application task: cancel it, pause it and clear it from the task
 * list once it has ended. Sub-tasks of a controller allow none of these on their own.
 */
public class ApplicationTaskDefaultActions {

    private final boolean cancellable;
    private final boolean pausable;
    private final boolean clearable;

    /**
     * No combination of flags is rejected; each value is stored as given and cannot change
     * afterwards.
     */
    public ApplicationTaskDefaultActions(boolean cancellable, boolean pausable, boolean clearable) {
        this.cancellable = cancellable;
        this.pausable = pausable;
        this.clearable = clearable;
    }
}
