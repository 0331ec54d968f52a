// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/** Texts of the array library. Keys it does not know are returned as they are. */
public final class TPDI18N {

    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        TEXTS.put("common.data.yes", "Yes");
        TEXTS.put("common.data.no", "No");
        TEXTS.put("formatter.dashedPair", "{0} - {1}");
        TEXTS.put("TPDAppTaskMessage.TIMED_OUT", "The operation timed out");
        TEXTS.put("TPDAppTaskMessage.FAILED", "The operation failed");
        TEXTS.put("Error.REMOVE_SC_MESSAGE", "The storage container still holds virtual volumes");
    }

    private TPDI18N() {
    }

    public static String getString(String bundle, String key) {
        return getLocalizedString(key);
    }

    public static String getLocalizedString(String key) {
        String text = TEXTS.get(key);
        return text != null ? text : key;
    }

    public static String formatWithBundle(String bundle, String key, Object... args) {
        return MessageFormat.format(getString(bundle, key), args);
    }

    public static String INVALID() {
        return "Invalid";
    }

    public static String SYSTEM_DEFAULT() {
        return "System default";
    }
}
