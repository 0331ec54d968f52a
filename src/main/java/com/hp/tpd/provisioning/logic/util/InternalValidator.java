/*
 * Base for validators that run their checks once, on demand, and keep the outcome. A subclass
 * implements doValidation and reports through addFailureMessage and setPrivilegeConfirmed. Every
 * public query first calls validate, which runs doValidation only until one run completes. The
 * query then answers from the stored failures, the first exception and the privilege flag.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.array.TPDStorageArray;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class InternalValidator {
    protected final URI reqBaseURI;
    protected final String sessionToken;
    private List<ValidationFailure> failureMessages = new ArrayList<ValidationFailure>();
    private List<Integer> failureCodes = new ArrayList<Integer>();
    private BaseException firstException = null;
    /**
     * Set only after doValidation returns normally. If doValidation throws an unchecked exception
     * the flag stays false, and the next query runs validation again.
     */
    private boolean validated = false;
    private boolean privilegeConfirmed = false;

    public InternalValidator(URI reqBaseURI, String sessionToken) {
        this.reqBaseURI = reqBaseURI;
        this.sessionToken = sessionToken;
    }

    /**
     * False unless the subclass called setPrivilegeConfirmed during validation.
     */
    public boolean hasPrivilege() {
        this.validate();
        return this.privilegeConfirmed;
    }

    public boolean isValid() {
        this.validate();
        return this.failureMessages.isEmpty();
    }

    protected void setPrivilegeConfirmed() {
        this.privilegeConfirmed = true;
    }

    /**
     * Returns the internal list itself rather than a copy, after validation has run.
     */
    public List<ValidationFailure> getFailureMessages() {
        this.validate();
        return this.failureMessages;
    }

    public void validate() {
        if (!validated) {
            doValidation();
            validated = true;
        }
    }

    // rethrows the first failure recorded during validation
    public void throwFirstError() throws BaseException {
        this.validate();
        // If no failure was recorded, nothing is thrown. Otherwise the exact exception first
        // passed to addFailureMessage is rethrown; later ones are not.
        if (firstException != null) {
            throw firstException;
        }
    }

    public String getFirstLocalizedErrorMessage() {
        this.validate();
        if (this.failureMessages.isEmpty())
            return null;
        return this.failureMessages.get(0).getLocalizedMessage();
    }

    protected abstract void doValidation();

    protected TPDStorageArray getStorageArrayAndCheckConnection(String systemWWN)
            throws BaseException {
        TPDStorageArray storageArray = SystemUtil
                .getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        // Both conditions must hold: the array must be non-null and no connection failure may be
        // recorded for that WWN. If either fails, the exception built by ErrorsUtil is thrown.
        if ((storageArray != null) && !(TPDValidationUtil.isArrayConnectionFailed(systemWWN)))
            return storageArray;
        else
            throw ErrorsUtil.reportArrayConnectionFailed(systemWWN);
    }

    /**
     * Records a validation failure built from the given exception.
     *
     * @param e           exception describing the failure
     * @param stArrayName name of the storage array
     * @param objName     name of the validated object
     * @param objUID      UID of the validated object
     */
    protected void addFailureMessage(BaseException e, String stArrayName,
            String objName, String objUID) {
        if (this.firstException == null)
            this.firstException = e;
        String messageId = "rawBaseException";
        ExtendedErrorMessage extMsg = e.getExtendedErrorMessage();
        // A failure whose extended message has a non-empty id is keyed by that id and its
        // arguments, with no arguments when they are null. Otherwise the fallback id
        // rawBaseException is used, with the exception text as the only argument.
        if ((extMsg != null) && (!extMsg.getMessageId().isEmpty())) {
            List<Object> msgArgs = (extMsg.getMessageArgs() != null)? extMsg.getMessageArgs() : Collections.emptyList();
            this.failureMessages.add(new ValidationFailure(objUID, objName, stArrayName,
                    extMsg.getMessageId(), msgArgs.toArray(new String[msgArgs.size()])));
        } else {
            this.failureMessages.add(new ValidationFailure(objUID, objName, stArrayName,
                    messageId, e.getMessage()));
        }
        // A status of 0 or below is stored as 400, while a positive status such as 403 is kept as
        // is.
        Integer code = (e.getHttpStatusCode() > 0) ? e.getHttpStatusCode() : 400;
        this.failureCodes.add(code);
    }

}
