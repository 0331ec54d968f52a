/*
 * Provides the template views: create and edit dialog data, validation of create and edit
 * parameters, and previews of which templates can be deleted. Templates are loaded through the
 * provisioning manager or the data store by UID, and the edit paths resolve the owning system from
 * the template's array UID rather than from the caller. Dialog data is formatted with the user's
 * capacity unit and decimal-place preferences, falling back to GiB and 2. Validation checks system
 * access and TEMPLATE_SET authorization before it converts the JSON parameters and passes them to
 * ValidationUtils. Delete previews build one entry per template, and each entry records whether a
 * privilege or validity check blocks removal.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.tpd.DeviceTemplateLogicV1;
import com.hp.tpd.provisioning.logic.util.TemplateRemoveValidator;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.interfaces.TemplateViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateMultipleDeleteInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateVolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateVolumeValidationV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.template.TemplateDeleteInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.template.TemplateMultipleDeleteInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.template.TemplateVolumeDialogDataWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.template.TemplateCreateEditVolumeV1;
import com.hp.tpd.provisioning.web.v1.wrappers.template.TemplateCreateEditVolumeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDTemplate;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * DeviceTemplateViewLogicV1
 *
 * Implementation of TPD Device Template View Logic
 *
 */
public class DeviceTemplateViewLogicV1 extends DeviceTemplateLogicV1 implements TemplateViewLogic {

	/**
	 * The provisioning manager is fetched once for each instance and is used for all template and
	 * array lookups by UID.
	 */
	private final TPDProvisioningManagerIfc provManager = TPDApi.getInstance().getProvisioningManager();

	public enum TemplateDialogFlavor {
		CREATE_TEMPLATE, EDIT_TEMPLATE
	}

	/**
	  * Get the create template dialog data
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param templateUID
	  * @return TemplateVolumeDialogDataV1
	  * @throws BaseException
	  */
	@Override
	public TemplateVolumeDialogDataV1 getCreateTemplateVolumeDialogData(URI baseUri, String sessionToken, String templateUID) throws BaseException {

		// Get the preferences for display formatting for capacity
		final int preferredCapacityDecimals = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-volumes-decimals", "2"));
		// Both preferences are read before any lookup; a decimals value that is not an integer
		// makes Integer.parseInt throw NumberFormatException.
		final CapacityUnit preferredCapacityUnit = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

		// Stays null when no UID is given, and the dialog then gets no preselected system.
		TPDTemplateVolume template = null;

		final TemplateVolumeDialogDataWrapperV1 wrapper = new TemplateVolumeDialogDataWrapperV1(preferredCapacityUnit, preferredCapacityDecimals);
		// if we have template UID, we would go ahead and get storage array UID
		if (templateUID != null) {
			// The cast assumes the UID names a template volume; an object of another type raises
			// ClassCastException.
			template = (TPDTemplateVolume) provManager.getObject(templateUID);
		}
		// A null array UID is passed both when no UID was given and when the UID did not resolve.
		wrapper.addCommonData(baseUri, sessionToken, template == null ? null : template.getArrayUID());

		return wrapper;
	}

	/**
	  * Get the edit  template dialog data
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param templateUID
	  * @return TemplateVolumeDialogDataV1
	  * @throws BaseException
	  */
	@Override
	public TemplateVolumeDialogDataV1 getEditTemplateVolumeDialogData(URI baseUri, String sessionToken, String templateUID) throws BaseException {

		// Get the preferences for display formatting for capacity
		final int preferredCapacityDecimals = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-volumes-decimals", "2"));
		final CapacityUnit preferredCapacityUnit = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

		TemplateVolumeDialogDataWrapperV1 wrapper = null;

		// Unlike the create dialog, editing needs a UID; a null or empty one is a 400 error.
		if (StringUtils.isEmpty(templateUID)) {
			throw new BaseException("Missing required parameter", 400).setExtendedErrorMessage("Provisioning.0020", new String[]{"templateUID"});
		}

		final TPDTemplateVolume template = (TPDTemplateVolume) provManager.getObject(templateUID);
		if (template != null) {
			wrapper = new TemplateVolumeDialogDataWrapperV1(preferredCapacityUnit, preferredCapacityDecimals, template);

			// The array lookup only confirms that the template's system still exists;
			// addCommonData below receives the UID, not this object.
			final TPDStorageArray stArray = (TPDStorageArray) provManager.getObject(template.getArrayUID());
			if (stArray == null) {
				// A template whose storage system is gone is reported as 404 with the template's
				// name.
				throw new BaseException("Virtual volume template storage system not found").setExtendedErrorMessage("Templates.0006", new String[]{template.getName()})
						.setHttpStatusCode(404);
			}
			// Common data comes first, then the allocation-type default, then CPG data, all on the
			// same wrapper.
			wrapper.addCommonData(baseUri, sessionToken, template.getArrayUID());
			wrapper.addAllocationTypeDefault();
			wrapper.addCpgData();

		} else {
			// An unknown UID is reported as 404 and echoes the UID that was requested.
			throw new BaseException("Virtual volume template not found").setExtendedErrorMessage("Templates.0005", new String[]{templateUID})
					.setHttpStatusCode(404);
		}

		return wrapper;
	}

	/**
	  * Validate create template virtual volume
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param systemWWN
	  * @param params
	  * @return TemplateVolumeValidationV1
	  * @throws BaseException
	  */
	@Override
	public TemplateVolumeValidationV1 validateCreateTemplateVolume(URI baseUri, String sessionToken, String systemWWN, JsonActionParameters<TemplateCreateEditVolumeV1> params)
			throws BaseException {
		// Access and authorization are checked before the parameters are converted, so a caller
		// who is denied gets an error before their input is parsed.
		SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, systemWWN);
		SessionCommunicator.validateOperationAuthorized(baseUri, sessionToken, systemWWN, null, TPDOperation.TEMPLATE_SET);

		// convert param wrapper
		final TemplateCreateEditVolumeWrapperV1 createWrapper = (TemplateCreateEditVolumeWrapperV1) params.convert(TemplateCreateEditVolumeWrapperV1.class);
		final TPDStorageArray storageArray = SystemUtil.getStorageArray(systemWWN);
		// True marks a create; the edit path passes false for the same validator.
		return ValidationUtils.validateCreateEditTemplate(storageArray, createWrapper, true);
	}

	/**
	  * Validate edit template virtual volume
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param templateUID
	  * @param params
	  * @return TemplateVolumeValidationV1
	  * @throws BaseException
	  */
	@Override
	public TemplateVolumeValidationV1 validateEditTemplateVolume(URI baseUri, String sessionToken, String templateUID, JsonActionParameters<TemplateCreateEditVolumeV1> params)
			throws BaseException {

		// Checked before any lookup, so an empty UID gives 400 rather than a not-found error.
		if (StringUtils.isEmpty(templateUID)) {
			throw new BaseException("Missing required parameter", 400).setExtendedErrorMessage("Provisioning.0020", new String[]{"templateUID"});
		}
		// find template by UID
		final TPDTemplateVolume template = (TPDTemplateVolume) provManager.getObject(templateUID);
		if (template == null) {
			throw new BaseException("Virtual volume template not found").setExtendedErrorMessage("Templates.0005", new String[]{templateUID})
					.setHttpStatusCode(404);
		}

		// validate user authorization status for given system
		SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, template.getArrayUID());
		// Authorization is checked against the template's own system, not a system the caller
		// names.
		SessionCommunicator.validateOperationAuthorized(baseUri, sessionToken, template.getArrayUID(), null, TPDOperation.TEMPLATE_SET);

		// convert param wrapper
		final TemplateCreateEditVolumeWrapperV1 editWrapper = (TemplateCreateEditVolumeWrapperV1) params.convert(TemplateCreateEditVolumeWrapperV1.class);
		// Overwriting the name and system with the stored values means any name or system sent by
		// the client is ignored during validation.
		editWrapper.setName(template.getName()); // name cannot be changed
		editWrapper.setSystemWWN(template.getArrayUID());

		final TPDStorageArray storageArray = SystemUtil.getStorageArray(template.getArrayUID());
		return ValidationUtils.validateCreateEditTemplate(storageArray, editWrapper, false);
	}

	/**
	  *
	  * Get the templates delete info
	  *
	  * @param reqBaseURI
	  * @param sessionToken
	  * @param templateUIDs
	  * @return TemplateMultipleDeleteInfoV1
	  * @throws BaseException
	  */
	@Override
	public TemplateMultipleDeleteInfoV1 getMultiTemplateDeleteInfo(URI reqBaseURI, String sessionToken, List<String> templateUIDs) throws BaseException {
		final TemplateMultipleDeleteInfoWrapperV1 wrapper = new TemplateMultipleDeleteInfoWrapperV1();
		// A null or empty list returns an empty wrapper.
		if ((templateUIDs == null) || templateUIDs.isEmpty()) {
			return wrapper;
		}
		final IList<TPDBaseObject> templateObjs = TPDDataStore.getInstance().get(templateUIDs);
		if (templateObjs == null) {
			return wrapper;
		}
		SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken);
		for (TPDBaseObject templateObj : templateObjs) {
			if (templateObj instanceof TPDTemplate) {
				// This throws instead of marking the entry, so one template on a system the
				// session cannot reach fails the whole request.
				SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, ((TPDTemplate) templateObj).getArrayUID());
				final TemplateRemoveValidator validator = new TemplateRemoveValidator(reqBaseURI, sessionToken, templateObj.getUID());
				// Objects that are not TPDTemplate are skipped, so the result can have fewer
				// entries than UIDs requested.
				wrapper.addTemplateDeleteInfo(makeDeleteInfoWrapper((TPDTemplate) templateObj, validator));
			}
		}
		return wrapper;
	}

	/**
	  * Build up the delete info wrapper for template
	  *
	  * @param template
	  * @param validator
	  * @return TemplateDeleteInfoWrapperV1
	  */
	private TemplateDeleteInfoWrapperV1 makeDeleteInfoWrapper(TPDTemplate template, TemplateRemoveValidator validator) {
		final TemplateDeleteInfoWrapperV1 wrapper = new TemplateDeleteInfoWrapperV1(template);
		// The storage array is looked up for every template so that its name can be shown whether
		// or not deletion is blocked.
		final TPDStorageArray storageArray = SystemUtil.getStorageArray(template.getArrayUID());
		final String storageArrayName = storageArray.getName();
		// A missing privilege blocks deletion, and validity is then never checked, so the denial
		// shows only the privilege message.
		if (!validator.hasPrivilege()) {
			// can't delete
			final String localizedReason = validator.getFirstLocalizedErrorMessage();
			final OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(template.getName());
			deniedInfo.setObjectId(template.getUID()).setLocalizedReason(localizedReason);
			// The system name is set on both branches, so blocked and deletable entries both show
			// it.
			wrapper.setHasDeleteInhibitor(true).setSystemName(storageArrayName).setDeniedInfo(deniedInfo);
		} else {
			wrapper.setSystemName(storageArrayName);
			// With the privilege in place, deletion can still be blocked when the validator finds
			// the template invalid.
			if (!validator.isValid()) {
				final OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(template.getName());
				deniedInfo.setObjectId(template.getUID()).setLocalizedReason(getReasonForUnremovable(template, validator));
				wrapper.setHasDeleteInhibitor(true).setDeniedInfo(deniedInfo);
			}
		}

		return wrapper;
	}

	/**
	  * Get reason for unremovable
	  *
	  * @param template
	  * @param validator
	  * @return string
	  */
	private String getReasonForUnremovable(TPDTemplate template, TemplateRemoveValidator validator) {
		// The reason is the validator's first localized message, which is the same source the
		// no-privilege branch reads directly.
		final String reason = validator.getFirstLocalizedErrorMessage();
		return reason;

	}
}
