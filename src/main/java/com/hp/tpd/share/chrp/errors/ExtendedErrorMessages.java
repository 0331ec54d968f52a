/*
 * Collects an error's extended messages in a list kept in insertion order. Both adders return this
 * for chaining, and getMessages hands out the live list.
 */
package com.hp.tpd.share.chrp.errors;

import java.util.ArrayList;
import java.util.List;

/**
 * The extended error messages of one error, in the order they were added.
 */
public class ExtendedErrorMessages {

    private final List<ExtendedErrorMessage> messages = new ArrayList<ExtendedErrorMessage>();

    public ExtendedErrorMessages addExtendedErrorMessage(ExtendedErrorMessage message) {
        messages.add(message);
        return this;
    }

    public ExtendedErrorMessages addExtendedErrorMessages(List<ExtendedErrorMessage> more) {
        // The given messages are added in their own order after those already held.
        messages.addAll(more);
        return this;
    }

    public List<ExtendedErrorMessage> getMessages() {
        return messages;
    }
}
