/*
 * Holds one extended error message that is serialized to the client as JSON. The key and arguments
 * are fixed at construction. The localized text can be set afterwards, and until it is, the getter
 * builds it from the message registry. Actions and recommendations are set through fluent setters
 * that turn null into an empty list.
 */
package com.hp.tpd.share.chrp.errors;

import com.hp.tpd.share.web.v1.wrappers.ActionWrapperV1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One extended error message: the message key (or a plain message), its arguments, its localized
 * text and the actions and recommended actions that the client can offer.
 */
public class ExtendedErrorMessage {

    private final String messageId;

    private final List<Object> messageArgs;

    private String localizedMessage = null;

    private List<ActionWrapperV1> actions = new ArrayList<ActionWrapperV1>();

    private List<String> recommendedActions = new ArrayList<String>();

    /**
     * A message with no ID, arguments or text yet.
     */
    public ExtendedErrorMessage() {
        this("");
    }

    public ExtendedErrorMessage(String messageId, Object... messageArgs) {
        this.messageId = messageId;
        // A null array becomes an empty list; otherwise Arrays.asList gives a fixed-size list
        // backed by the given array.
        this.messageArgs = messageArgs == null ? Collections.<Object>emptyList()
                : Arrays.asList(messageArgs);
    }

    @JsonProperty("messageId")
    public String getMessageId() {
        return messageId;
    }

    @JsonProperty("messageArgs")
    public List<Object> getMessageArgs() {
        return messageArgs;
    }

    /**
     * Sets the localized text of this message.
     */
    public ExtendedErrorMessage insertLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
        return this;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    /**
     * The inserted localized text, else the registry's text for the key with the arguments.
     */
    @JsonProperty("localizedMessage")
    public String getLocalizedMessage() {
        // An inserted text is returned even when the registry has text for the key.
        if (localizedMessage != null) {
            return localizedMessage;
        }
        List<String> args = new ArrayList<String>();
        for (Object arg : messageArgs) {
            // String.valueOf turns a null argument into "null" rather than failing.
            args.add(String.valueOf(arg));
        }
        return MessageRegistryStore.INSTANCE.getLocalizedMessage(null, null, messageId, args);
    }

    public ExtendedErrorMessage setActions(List<ActionWrapperV1> actions) {
        // Null becomes a fresh empty list; a non-null list is kept itself, not copied.
        this.actions = actions == null ? new ArrayList<ActionWrapperV1>() : actions;
        return this;
    }

    @JsonProperty("actions")
    public List<ActionWrapperV1> getActions() {
        return actions;
    }

    public ExtendedErrorMessage setRecommendedActions(List<String> recommendedActions) {
        this.recommendedActions = recommendedActions == null ? new ArrayList<String>()
                : recommendedActions;
        return this;
    }

    @JsonProperty("recommendedActions")
    public List<String> getRecommendedActions() {
        return recommendedActions;
    }

    @Override
    public String toString() {
        // Prints as the localized text, fetched from the registry when none was inserted.
        return getLocalizedMessage();
    }
}
