/*
 * Builds localized texts from default texts by putting arguments in place of %n placeholders.
 * Decimal formatting uses the current thread's session data to pick a locale. The helpers are
 * static, and the class has no state.
 */
package com.hp.tpd.share.locale;

import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Localized texts. The module ships no translations, so a text is its default with the arguments
 * put in.
 */
public final class ViewUtils {

    /** %1, %2, ... stand for the first, second, ... argument. */
    private static final Pattern ARGUMENT = Pattern.compile("%(\\d+)");

    /**
     * Static helpers only; no instances.
     */
    private ViewUtils() {
    }

    /**
     * Returns null for a null default, else the default with the arguments put in.
     */
    public static String localizedString(String key, String defaultText, Object... args) {
        if (defaultText == null) {
            return null;
        }
        return format(defaultText, args);
    }

    /**
     * Puts the arguments into the text in place of %1, %2, ...; a placeholder without an argument
     * stays as it is.
     */
    public static String format(String text, Object... args) {
        // Without arguments the text comes back untouched, so "%1" stays "%1".
        if (text == null || args == null || args.length == 0) {
            return text;
        }
        Matcher matcher = ARGUMENT.matcher(text);
        // A StringBuffer, because Matcher's appendReplacement and appendTail take one.
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // "%2 of %1" with arguments ("a", "b") gives "b of a". "%0" gives index -1 and, like
            // "%3" with two arguments, stays as written.
            int index = Integer.parseInt(matcher.group(1)) - 1;
            // String.valueOf turns a null argument into "null".
            String value = index >= 0 && index < args.length ? String.valueOf(args[index])
                    : matcher.group();
            // quoteReplacement keeps "$" and "\" in an argument literal. Without it, "$5" would be
            // read as a group reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * The value formatted with the DecimalFormat pattern in the number format of the request's
     * "formatLocale" header (the server's locale when the request names none).
     */
    public static String formatDecimalsForLocale(float value, String pattern) {
        // Only the "formatLocale" header counts here, not the "locale" header that
        // LocalizedCalendar also tries.
        Locale locale = Locale.getDefault();
        ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
        String tag = sessionData == null ? null : sessionData.getHeader("formatLocale");
        if (tag != null && !tag.isEmpty()) {
            locale = Locale.forLanguageTag(tag);
        }
        // With pattern "0.00" and value 1.5, a "de-DE" tag gives "1,50" and an "en-US" tag gives
        // "1.50".
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale)).format(value);
    }
}
