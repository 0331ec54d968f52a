/*
 * Wraps the outcome of one executor run for JSON output with Jackson. The outer response holds one
 * ApplicationTask, whose getters are serialized under the names in their @JsonProperty
 * annotations. The shortcut getters on the outer class are @JsonIgnore, so the same values are not
 * written twice. Instances do not change once built.
 */
package com.hp.tpd.automation.intercomm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * What an operation executor returns: the application task that ran the operation, with its name,
 * how it ended and, when it failed, the error's message.
 */
public class ApplicationTaskResponse {

    /** How a task ended. */
    public enum State {
        /**
         * Set by UserOperationExecutor.execute when runOperation returns true; FAILED covers both
         * a false return and a thrown exception.
         */
        DONE,
        FAILED
    }

    /** The application task that an executor ran. */
    public static class ApplicationTask {

        private final String uid;
        private final String name;
        private final State state;
        private final String errorMessage;
        /**
         * Set by execute to the resource object's UID, or else to resourceUID, which may be null.
         */
        private final String resourceUri;
        private final List<String> messages;

        public ApplicationTask(String uid, String name, State state, String errorMessage, String resourceUri,
                List<String> messages) {
            this.uid = uid;
            this.name = name;
            this.state = state;
            this.errorMessage = errorMessage;
            this.resourceUri = resourceUri;
            // Copies the caller's list and wraps it unmodifiable, so later additions to the
            // executor's message list do not show here and readers cannot change it; a null
            // messages argument throws NullPointerException in the ArrayList constructor.
            this.messages = Collections.unmodifiableList(new ArrayList<String>(messages));
        }

        @JsonProperty("uid")
        public String getUID() {
            return uid;
        }

        @JsonProperty("name")
        public String getName() {
            return name;
        }

        @JsonProperty("state")
        public State getState() {
            return state;
        }

        @JsonProperty("errorMessage")
        public String getErrorMessage() {
            return errorMessage;
        }

        @JsonProperty("resourceUri")
        public String getResourceUri() {
            return resourceUri;
        }

        @JsonProperty("messages")
        public List<String> getMessages() {
            return messages;
        }
    }

    private final ApplicationTask applicationTask;

    public ApplicationTaskResponse(ApplicationTask applicationTask) {
        this.applicationTask = applicationTask;
    }

    @JsonProperty("applicationTask")
    public ApplicationTask getApplicationTask() {
        return applicationTask;
    }

    @JsonIgnore
    public String getTaskName() {
        return applicationTask.getName();
    }

    @JsonIgnore
    public State getState() {
        return applicationTask.getState();
    }

    @JsonIgnore
    public String getErrorMessage() {
        return applicationTask.getErrorMessage();
    }

    @Override
    public String toString() {
        // Example: a task named Create VV that failed with message X prints 'Create VV: FAILED
        // (X)'; with a null error message the parenthesized part is left out, as in 'Create VV:
        // DONE'.
        return applicationTask.getName() + ": " + applicationTask.getState()
                + (applicationTask.getErrorMessage() == null ? "" : " (" + applicationTask.getErrorMessage() + ")");
    }
}
