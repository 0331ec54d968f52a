/*
 * Declares the JSON input for controlling a retention scan job: the action to take and the jobId
 * it targets.
 */
package com.hp.tpd.provisioning.web.v1.model.worm;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

public interface RetentionScanV1 extends DeviceGet {

    @JsonProperty("action")
    void setAction(Action action);

    @JsonProperty("jobId")
    void setJobId(long jobId);

    /**
     * deserialize upper-cases the text before valueOf, so "pause" and "Pause" both bind to PAUSE;
     * text matching no constant throws IllegalArgumentException.
     */
    enum Action{
        PAUSE, RESUME, STOP, DELETE;
        @JsonCreator
        public static Action deserialize(String text) {
            return Action.valueOf( text.toUpperCase() );
        }
    }
}
