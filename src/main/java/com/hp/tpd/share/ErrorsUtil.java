/*
 * Builds the BaseExceptions the server answers with in common cases. Each factory sets a status
 * from the constants below and one extended message whose key names the case. The key-only helpers
 * take the exception's own message as the localized text. The invalid-action helpers put the
 * system name in front of the exception's message but keep it out of the localized text, and can
 * add actions or recommendations that the client can show.
 */
package com.hp.tpd.share;

import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.web.v1.wrappers.ActionWrapperV1;

import java.util.List;

/**
 * Makes the errors the server answers with for common cases.
 */
public final class ErrorsUtil {

    public static final int BAD_REQUEST = 400;

    public static final int FORBIDDEN = 403;

    public static final int NOT_FOUND = 404;

    public static final int CONFLICT = 409;

    public static final int SERVICE_UNAVAILABLE = 503;

    private ErrorsUtil() {
    }

    /**
     * The object of that type and id does not exist or the user may not see it (403).
     */
    public static BaseException makeObjectForbidden(String objectType, Object id) {
        // The id is turned into text by concatenation and String.valueOf, so a null id reads
        // "null" rather than failing. For example, ("domain", "d1") gives status 403 with the
        // arguments ["domain", "d1"].
        return new BaseException("Access to " + objectType + " " + id
                + " is forbidden or it does not exist", FORBIDDEN)
                .setExtendedErrorMessage("Errors.objectForbidden", objectType, String.valueOf(id));
    }

    /**
     * The object of that type and id does not exist (404).
     */
    public static BaseException makeObjectNotFound(String objectType, Object id) {
        // Works like makeObjectForbidden but answers 404; ("volume", 7) reads "volume 7 not
        // found".
        return new BaseException(objectType + " " + id + " not found", NOT_FOUND)
                .setExtendedErrorMessage("Errors.objectNotFound", objectType, String.valueOf(id));
    }

    public static BaseException reportObjectForbidden() {
        // No arguments are given, so the message's argument list is empty.
        return new BaseException("Access to the object is forbidden or it does not exist",
                FORBIDDEN).setExtendedErrorMessage("Errors.objectForbidden");
    }

    public static BaseException reportSystemForbidden() {
        return new BaseException("Access to the system is forbidden or it does not exist",
                FORBIDDEN).setExtendedErrorMessage("Errors.systemForbidden");
    }

    public static BaseException reportOperationForbidden() {
        return new BaseException("The operation is forbidden", FORBIDDEN)
                .setExtendedErrorMessage("Errors.operationForbidden");
    }

    public static BaseException reportObjectNotExist() {
        return new BaseException("The object does not exist", NOT_FOUND)
                .setExtendedErrorMessage("Errors.objectNotExist");
    }

    /**
     * The server could not reach the system (503).
     */
    public static BaseException reportArrayConnectionFailed(String systemId) {
        // The system id is the only message argument.
        return new BaseException("Connection to system " + systemId + " failed",
                SERVICE_UNAVAILABLE).setExtendedErrorMessage("Errors.arrayConnectionFailed",
                systemId);
    }

    /**
     * The action cannot be done on the system in its present state (409); the extended message
     * has the key and arguments.
     */
    public static BaseException makeInvalidAction(String systemName, String message,
            String messageKey, String... args) {
        // For system "s1" and message "busy", the exception's message is "s1: busy" while the
        // localized text stays "busy".
        return new BaseException(systemName + ": " + message, CONFLICT)
                .setExtendedErrorMessage(new ExtendedErrorMessage(messageKey, (Object[]) args)
                        .insertLocalizedMessage(message));
    }

    /**
     * Like {@link #makeInvalidAction}, with actions that the user can take to make it possible.
     */
    public static BaseException makeInvalidActionWithAction(String systemName, String message,
            List<ActionWrapperV1> actions, String messageKey, String... args) {
        // Null actions become an empty list inside setActions.
        return new BaseException(systemName + ": " + message, CONFLICT)
                .setExtendedErrorMessage(new ExtendedErrorMessage(messageKey, (Object[]) args)
                        .insertLocalizedMessage(message).setActions(actions));
    }

    /**
     * Like {@link #makeInvalidAction}, with texts that recommend what the user can do.
     */
    public static BaseException makeInvalidActionWithRecommendedAction(String systemName,
            String message, List<String> recommendedActions, String messageKey, String... args) {
        // Null recommendations become an empty list inside setRecommendedActions.
        return new BaseException(systemName + ": " + message, CONFLICT)
                .setExtendedErrorMessage(new ExtendedErrorMessage(messageKey, (Object[]) args)
                        .insertLocalizedMessage(message).setRecommendedActions(recommendedActions));
    }
}
