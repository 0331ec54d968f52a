package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Abstract class to validate objects for various operations. This class itself provides common nuts and bolts to validate any object.
 *
 * Performs the following basic validations : 1. Checks if the object is present 2. Checks if the class type of the object is expected class type 3. Checks permission on the object to perform the specified
 * operation
 *
 */
public abstract class ObjectOperationValidator extends BaseHypermediaWrapper {
	private javax.ws.rs.core.UriInfo uriInfo;
	private String sessionToken;
	private TPDOperation opCode;
	private Class<?> objectClass;
	protected List<String> uids;
	protected List<String> validatedUids;

	/**
	 * Failures accumulate and are never cleared, so calling validate twice records them twice.
	 */
	protected List<ValidationFailure> failureMessages;
	
	// Null indicates no confirmation has been determined as needed.
	protected Boolean confirmationRequired;

	public ObjectOperationValidator(javax.ws.rs.core.UriInfo uriInfo,
			String sessionToken, TPDOperation opCode, Class<?> objectClass,
			List<String> uids) {
		this.uriInfo = uriInfo;
		this.sessionToken = sessionToken;
		this.opCode = opCode;
		this.objectClass = objectClass;
		this.uids = uids;
		this.confirmationRequired = null;

		this.validatedUids = new ArrayList<String>();
		this.failureMessages = new ArrayList<ValidationFailure>();
	}
	/**
	 * Perform the validations. a.Checks if the object is present b.Checks if the class type of the object is expected class type c.Checks permission on the object to perform the specified operation
	 * 
	 * @param candidateUids
	 *            : List of inUids to be checked for validation.
	 * @return List<String> : List of validated Uids.
	 * @throws BaseException
	 */
	protected List<String> performBaseValidation(List<String> candidateUids)
			throws BaseException {
		// Keeps the input order. A duplicate UID is checked again and can appear twice in the
		// result.
		List<String> survivorUids = new ArrayList<String>();
		for (String uid : candidateUids) {
			// Validate if the object present or not. If not present reject
			// the uid from the candidate list.
			TPDBaseObject object = TPDApi.getInstance().getObject(objectClass,
					uid);
			// A missing object is recorded as a failure and skipped; it does not stop the loop.
			if (object == null) {
				ValidationFailure message = new ValidationFailure(uid, null,
						null, "SharedUtil.0019", "object", "");
				failureMessages.add(message);
				continue;
			}
			// Validate if the object type and the candidate uid type are the
			// same
			checkObjectType(object);

			// Validate the permission on the object
			boolean allowed = SessionCommunicator.validateUserPermissions(
					uriInfo.getBaseUri(), sessionToken, null, null,
					Arrays.asList(uid), opCode);
			if (!allowed) {
				String arrayName = TPDApi.getInstance().getArrayName(
						object.getArrayUID());
				// Checks permission with no operation to decide whether the object name may be
				// shown. Otherwise the failure carries a null name.
				boolean canShowName = SessionCommunicator
						.validateUserPermissions(uriInfo.getBaseUri(),
								sessionToken, null, null, Arrays.asList(uid),
								null);
				ValidationFailure message = null;
				// An array connection failure is reported in place of the not-permitted message.
				if (TPDValidationUtil.isArrayConnectionFailed(object
						.getArrayUID())) {
					message = new ValidationFailure(uid, canShowName ? object
							.getName() : null, arrayName, "SharedUtil.0034",
							arrayName);
				} else {
					message = new ValidationFailure(uid, canShowName ? object
							.getName() : null, arrayName, "SharedUtil.0028",
							opCode.toLocalizedString());
				}
				failureMessages.add(message);
				continue;
			}
			survivorUids.add(uid);
		}
		return survivorUids;
	}

	/**
	 * Check if the object class type is the expected class type. This method should be override by Derived Object Handler which needs to check the data type of the object.
	 * 
	 * @param obj
	 *            : Object to validate the class type
	 * @throws BaseException
	 */
	protected void checkObjectType(TPDBaseObject obj) throws BaseException {
		// Requires the exact class, so subclasses of objectClass are rejected.
		if (!((Object) obj).getClass().equals(objectClass)) {
			throw (BaseException) new BaseException(
					"Specified object is of wrong type: " + obj.getUID(), 400)
					.setExtendedErrorMessage("Vlun.0009", obj.getUID());
		}
	}

	public void validate() throws BaseException {
		List<String> survivorUids = performBaseValidation(this.uids);
		// Replaced only after the whole pass succeeds. If it throws, the previous list, initially
		// empty, is kept.
		this.validatedUids = survivorUids;
	}

	public List<String> getValidatedUids() {
		return validatedUids;
	}

	@JsonProperty("failureMessages")
	public List<ValidationFailure> getFailureMessages() {
		return failureMessages;
	}
	
    @JsonProperty("confirmationRequired")
    public Boolean isConfirmationRequired() {
        return confirmationRequired;
    }
}
