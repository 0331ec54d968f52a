/*
 * Static validators that throw a BaseException when request input fails. Presence and format
 * failures carry status 400 and the "Errors.invalidParameter" extended message with the field
 * name, both built by invalid. A missing looked-up object instead throws ObjectNotFoundException
 * with the caller's message key and arguments.
 */
package com.hp.tpd.share.web;

import com.hp.tpd.share.BaseException;

import java.util.regex.Pattern;

/**
 * Checks of request input; a value that fails is a 400 error naming the field.
 */
public final class InputValidationUtil {

    public static final int BAD_REQUEST = 400;

    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private InputValidationUtil() {
    }

    /**
     * Checks that the address is a dotted IPv4 address; no (null or empty) address passes only
     * when nullAllowed.
     */
    public static void validateIPv4Address(String address, boolean nullAllowed, String fieldName)
            throws BaseException {
        // Null and empty are both treated as absent and never reach the pattern.
        if (address == null || address.isEmpty()) {
            if (!nullAllowed) {
                throw invalid(fieldName + " is missing", fieldName);
            }
            return;
        }
        // matches() needs the whole string to fit, so trailing text or spaces fail.
        if (!IPV4.matcher(address).matches()) {
            throw invalid(fieldName + " is not a valid IPv4 address: " + address, fieldName);
        }
    }

    /**
     * Only null fails here; an empty string passes, unlike validateNotNullOrEmpty.
     */
    public static void validateNotNull(Object value, String message, String fieldName)
            throws BaseException {
        if (value == null) {
            throw invalid(message, fieldName);
        }
    }

    public static void validateNotNullOrEmpty(String value, String message, String fieldName)
            throws BaseException {
        if (value == null || value.isEmpty()) {
            throw invalid(message, fieldName);
        }
    }

    /**
     * Checks that the looked-up object exists.
     *
     * @throws ObjectNotFoundException (404) with the message key and arguments, when it does not
     */
    public static void validateNotNull(Object object, String messageKey, String message,
            String... args) throws BaseException {
        // With exactly three arguments Java picks the fixed-arity validateNotNull above, which
        // gives status 400, so this 404 form is reached only with at least one args value or an
        // explicit array.
        if (object == null) {
            throw new ObjectNotFoundException(message).setExtendedErrorMessage(messageKey, args);
        }
    }

    /**
     * The extended message's key is fixed and only the field name is passed as its argument; the
     * plain message goes to BaseException with status 400.
     */
    private static BaseException invalid(String message, String fieldName) {
        return new BaseException(message, BAD_REQUEST).setExtendedErrorMessage(
                "Errors.invalidParameter", fieldName);
    }
}
