/*
 * Carries the HTTP status and the extended error messages of a failed request. Constructors set
 * the status, which is 500 when none is given, and the cause-only constructor takes both the
 * status and the messages from a BaseException cause. The fluent setters return this, so a factory
 * can build and configure an error in one expression, as ErrorsUtil does.
 */
package com.hp.tpd.share;

import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessages;

/**
 * Error of a request: its message, the HTTP status it answers with and the extended error
 * messages (message key and arguments) that tell the client what went wrong.
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Status of an error that names none. */
    public static final int DEFAULT_HTTP_STATUS = 500;

    /**
     * Stays 500 unless a constructor or setHttpStatusCode changes it.
     */
    private int httpStatusCode = DEFAULT_HTTP_STATUS;

    /**
     * Never null: the setters put an empty set in place of null.
     */
    private ExtendedErrorMessages extendedErrorMessages = new ExtendedErrorMessages();

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, int httpStatusCode) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public BaseException(String message, int httpStatusCode, Throwable cause) {
        super(message, cause);
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * The cause's message with the given status.
     */
    public BaseException(int httpStatusCode, Throwable cause) {
        // A null cause gives a null message.
        super(cause == null ? null : cause.getMessage(), cause);
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * Wraps the cause; a BaseException cause hands on its status and extended messages.
     */
    public BaseException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        // Runs after the field initializers, so the messages object it adds to already exists. A
        // cause that is not a BaseException leaves the status at 500 and the messages empty.
        takeOver(cause);
    }

    private void takeOver(Throwable cause) {
        if (cause instanceof BaseException) {
            BaseException base = (BaseException) cause;
            this.httpStatusCode = base.httpStatusCode;
            // The cause's messages are copied into this error's own list; the cause's list is not
            // shared.
            this.extendedErrorMessages.addExtendedErrorMessages(
                    base.extendedErrorMessages.getMessages());
        }
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public BaseException setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
        return this;
    }

    /**
     * Sets the extended error message with the given key and arguments. The module ships no
     * message registry, so the error's message stands as the message's localized text.
     */
    public BaseException setExtendedErrorMessage(String messageKey, String... args) {
        // The message passed to the constructor becomes the localized text, for example "Access to
        // domain d1 is forbidden or it does not exist".
        return setExtendedErrorMessage(new ExtendedErrorMessage(messageKey, (Object[]) args)
                .insertLocalizedMessage(getMessage()));
    }

    /**
     * Makes the message this error's only extended error message (none for null).
     */
    public BaseException setExtendedErrorMessage(ExtendedErrorMessage extendedErrorMessage) {
        // Replaces the set rather than clearing it, so a set handed out earlier by
        // getExtendedErrorMessages keeps its old messages.
        extendedErrorMessages = new ExtendedErrorMessages();
        if (extendedErrorMessage != null) {
            extendedErrorMessages.addExtendedErrorMessage(extendedErrorMessage);
        }
        return this;
    }

    public BaseException setExtendedErrorMessages(ExtendedErrorMessages messages) {
        // Keeps the given set itself, not a copy.
        this.extendedErrorMessages = messages == null ? new ExtendedErrorMessages() : messages;
        return this;
    }

    /**
     * @return the first extended error message, or null when there is none
     */
    public ExtendedErrorMessage getExtendedErrorMessage() {
        return extendedErrorMessages.getMessages().isEmpty() ? null
                : extendedErrorMessages.getMessages().get(0);
    }

    public ExtendedErrorMessages getExtendedErrorMessages() {
        // Returns the live set; adding to it changes this error's messages.
        return extendedErrorMessages;
    }
}
