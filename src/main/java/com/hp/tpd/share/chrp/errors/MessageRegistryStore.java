/*
 * Formats a message from its default text and arguments through ViewUtils.format. The
 * four-argument call passes the message ID as the default text.
 */
package com.hp.tpd.share.chrp.errors;

import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logic.module.ApiVersion;

import java.util.List;

/**
 * Looks up the text of a message ID for an API version and a locale. The module ships no message
 * registry, so a message is its default text (or, without one, its ID) with the arguments put in.
 */
public enum MessageRegistryStore {
    INSTANCE;

    public String getLocalizedMessage(ApiVersion version, String locale, String messageId,
            List<String> messageArgs) {
        // The ID stands in for the default text, so the text comes back null only when the ID is
        // null.
        return getLocalizedMessage(version, locale, messageId, messageArgs, messageId);
    }

    public String getLocalizedMessage(ApiVersion version, String locale, String messageId,
            List<String> messageArgs, String defaultMessage) {
        // A null default skips formatting and returns null.
        if (defaultMessage == null) {
            return null;
        }
        // Null arguments become an empty array, and format then returns the text as it is.
        return ViewUtils.format(defaultMessage,
                messageArgs == null ? new Object[0] : messageArgs.toArray());
    }
}
