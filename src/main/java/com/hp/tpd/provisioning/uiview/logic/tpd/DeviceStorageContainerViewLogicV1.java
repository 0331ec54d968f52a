/*
 * Adapts storage-container lookups, permission checks, create-dialog data and bulk-delete previews
 * into view wrappers for the UI layer. The list and single-item reads each build a fresh
 * GetStorageContainerViewApiObjects for the requested capacity unit and hand the URI and session
 * through to it. The authorization and dialog methods walk the systems the session may create
 * volume sets on, keeping only arrays that pass StorageContainerActionValidator.validateVersion.
 * Per-container permission checks use the object set that shares the container's name on the same
 * system. No state is kept between calls, so the methods can be called in any order.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.DomainViewWrapperV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.logic.util.StorageContainerActionValidator;
import com.hp.tpd.provisioning.logic.util.StorageContainerDeleteValidator;
import com.hp.tpd.provisioning.uiview.logic.interfaces.StorageContainerViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.StorageContainerMultipleDeleteInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.StorageContainerViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.VolumeSetCreateEditDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.storagecontainer.StorageContainerDeleteInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.storagecontainer.StorageContainerMultipleDeleteInfoWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * DeviceStorageContainerViewLogicV1
 *
 * Implementation of TPD Device Storage Container View Logic
 *
 */
public class DeviceStorageContainerViewLogicV1 implements StorageContainerViewLogic {

	/**
	  * Get the wrappers
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param capacityUnit
	  * @return List<StorageContainerViewV1>
	  * @throws BaseException
	  */
	@Override
	public List<StorageContainerViewV1> getStorageContainerWrappers(URI baseUri, String sessionToken, CapacityUnit capacityUnit) throws BaseException {

		// Each call builds its own helper, so the capacity unit applies only to this request's
		// wrappers.
		GetApiObjects<StorageContainerViewV1, TPDStorageContainer> getApiObjects = getApiViewObjects(capacityUnit);

		// Get all wrappers
		List<StorageContainerViewV1> wrappers = getApiObjects.getWrappers(baseUri, sessionToken);

		// The result is whatever the helper produced for every system the session can see; this
		// method neither filters nor sorts it.
		return wrappers;
	}

	/**
	  * Get the wrappers
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param systemWWN
	  * @param capacityUnit
	  * @return List<StorageContainerViewV1>
	  * @throws BaseException
	  */
	@Override
	public List<StorageContainerViewV1> getStorageContainerWrappers(URI baseUri, String sessionToken, String systemWWN, CapacityUnit capacityUnit) throws BaseException {

		// Same flow as the all-systems overload, except that the helper limits the result to the
		// one system given by its WWN.
		GetApiObjects<StorageContainerViewV1, TPDStorageContainer> getApiObjects = getApiViewObjects(capacityUnit);

		// Get wrappers for given system
		List<StorageContainerViewV1> wrappers = getApiObjects.getWrappers(baseUri, sessionToken, systemWWN);

		return wrappers;
	}

	/**
	  * Get the wrapper for specific storage container
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param systemWWN
	  * @param scUID
	  * @param capacityUnit
	  * @return StorageContainerViewV1
	  * @throws BaseException
	  */
	@Override
	public StorageContainerViewV1 getStorageContainerWrapper(URI baseUri, String sessionToken, String systemWWN, String scUID, CapacityUnit capacityUnit) throws BaseException {

		// The helper resolves one container by system WWN and UID, and both values are passed
		// through unchanged.
		GetApiObjects<StorageContainerViewV1, TPDStorageContainer> getApiObjects = getApiViewObjects(capacityUnit);

		// Get wrapper for given ID
		StorageContainerViewV1 wrapper = getApiObjects.getWrapper(baseUri, sessionToken, systemWWN, scUID);

		return wrapper;
	}

	/**
	  * Is user authorized to create storage container
	  *
	  * @param reqBaseURI
	  * @param sessionToken
	  * @return boolean
	  * @throws BaseException
	  */
	// Operations
	@Override
	public boolean isCreateStorageContainerAuthorized(URI reqBaseURI, String sessionToken) throws BaseException {

		// The check uses VOLUME_SET_CREATE rather than a container-specific operation, so creating
		// a container is gated by the right to create volume sets.
		final Collection<String> authorizedSystems = SessionCommunicator.getAuthorizedSystems(reqBaseURI, sessionToken, TPDOperation.VOLUME_SET_CREATE);
		// A null collection falls through to false, the same result as a collection with no
		// systems in it.
		if (authorizedSystems != null) {
			for (String systemWWN : authorizedSystems) {
				try {
					// Lookup and version validation share a try block, so a missing array and a
					// version rejection are both skipped the same way.
					final TPDStorageArray storageArray = TPDApi.getStorageArrayByUID(systemWWN);
					// A system counts only if this call returns without throwing.
					StorageContainerActionValidator.validateVersion(storageArray);
					// The first system that qualifies ends the loop; the rest are never checked.
					return true;
				} catch (Exception e) {
					// ignore and try next system
				}
			}
		}
		// Reached only when no authorized system passed both the lookup and the version check.
		return false;
	}

	/**
	  * Is user authorized to do execute given operations
	  *
	  * @param reqBaseURI
	  * @param sessionToken
	  * @param scUID
	  * @param op
	  * @return boolean
	  * @throws BaseException
	  */
	@Override
	public boolean isOpStorageContainerAuthorized(URI reqBaseURI, String sessionToken, String systemWWN, String scUID, TPDOperation op) throws BaseException {

		// The container is found by UID alone, and systemWWN plays no part in this lookup.
		final TPDBaseObject scObj = TPDDataStore.getInstance().get(scUID);
		// An unknown container UID is reported as forbidden rather than not found.
		if (scObj == null) {
			throw ErrorsUtil.reportObjectForbidden();
		}

		// Permissions are judged on the object set that has the container's name on the given
		// system, so the two names must match for the check to work.
		final TPDBaseObject vvsetObj = TPDDataStore.getInstance().getByName(TPDObjectSet.class, systemWWN, scObj.getName());
		if (vvsetObj == null) {
			throw ErrorsUtil.reportObjectNotExist();
		}

		// check user for security violation from database
		try {
			// Only the object set's UID is passed; the container's own UID is never checked here.
			SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Collections.singletonList(vvsetObj.getUID()), op);
		} catch (BaseException e) {
			// cannot access
			return false;
		}

		// Any BaseException from the check means denied, so this method returns false instead of
		// throwing for a permission failure.
		return true;
	}

	// Dialog Data
	@Override
	public VolumeSetCreateEditDialogDataViewWrapperV1 getDialogDataForCreateStorageContainer(URI reqBaseURI, String sessionToken) throws BaseException {
		// Stays empty when the session has no authorized systems, and the dialog then lists none.
		final List<StorageSystemViewV1> systemList = new ArrayList<StorageSystemViewV1>();

		final Collection<String> authorizedSystems = SessionCommunicator.getAuthorizedSystems(reqBaseURI, sessionToken, TPDOperation.VOLUME_SET_CREATE);
		if (authorizedSystems != null) {
			for (String systemWWN : authorizedSystems) {
				try {
					// add system
					final TPDStorageArray storageArray = TPDApi.getStorageArrayByUID(systemWWN);
					// Arrays that fail version validation are left out of the dialog, matching
					// isCreateStorageContainerAuthorized.
					StorageContainerActionValidator.validateVersion(storageArray);

					final StorageSystemViewWrapperV1 storageSystem = new StorageSystemViewWrapperV1(storageArray.getName(), systemWWN);
					// The system is added before its domains are fetched, so a failure in the rest
					// of this block leaves it listed with no domains set.
					systemList.add(storageSystem);

					// find domains that user has access to
					final Collection<String> accessibleDomains = SessionCommunicator.getAllAccessibleDomainsList(reqBaseURI, sessionToken, systemWWN, TPDOperation.VOLUME_SET_CREATE);

					// add all accessible system domains
					final List<DomainViewV1> domainList = new ArrayList<DomainViewV1>();
					// A null domain collection gives an empty list rather than skipping
					// setDomains.
					if (accessibleDomains != null) {
						for (String domainName : accessibleDomains) {
							domainList.add(new DomainViewWrapperV1(domainName));
						}
					}

					// Sort domains list
					Collections.sort(domainList, new Comparator<DomainViewV1>() {
						@Override
						public int compare(DomainViewV1 domain1, DomainViewV1 domain2) {
							// The domain whose name equals this literal is always ordered before
							// the others.
							if (domain1.getDomain().equals("DOMAIN_###_NONE")) {
								return -1;
							}
							if (domain2.getDomain().equals("DOMAIN_###_NONE")) {
								return 1;
							}
							// All other domains sort by name with case ignored, so "beta" comes
							// before "Gamma".
							return domain1.getDomain().compareToIgnoreCase(domain2.getDomain());
						}
					});

					// Domains are attached only after sorting, so the wrapper receives them
					// already ordered.
					storageSystem.setDomains(domainList);
				} catch (Exception e) {
					// ignore and try next system
				}
			}

			// Sort systems list
			Collections.sort(systemList, new Comparator<StorageSystemViewV1>() {
				@Override
				public int compare(StorageSystemViewV1 system1, StorageSystemViewV1 system2) {
					// Systems with no name are placed ahead of the named ones.
					if (system1.getName() == null) {
						return -1;
					}
					if (system2.getName() == null) {
						return 1;
					}
					// Named systems sort case-insensitively, so "array2" comes before "Array3".
					return system1.getName().compareToIgnoreCase(system2.getName());
				}
			});
		}

		// Built even when the system list is empty, so callers always get a dialog object back.
		final VolumeSetCreateEditDialogDataViewWrapperV1 dialogData = new VolumeSetCreateEditDialogDataViewWrapperV1();
		dialogData.setSystems(systemList);

		return dialogData;
	}

	/**
      * Get multiple delete info
      *
      * @param reqBaseURI
      * @param sessionToken
      * @param scUIDList
      * @return StorageContainerMultipleDeleteInfoV1
      * @throws BaseException
      */
	@Override
	public StorageContainerMultipleDeleteInfoV1 getMultiStorageContainerDeleteInfo(URI reqBaseURI, String sessionToken, List<String> scUIDList) throws BaseException {
		final StorageContainerMultipleDeleteInfoWrapperV1 multipleDeleteInfo = new StorageContainerMultipleDeleteInfoWrapperV1();
		// A null or empty UID list returns an empty wrapper without touching the data store.
		if ((scUIDList == null) || scUIDList.isEmpty()) {
			return multipleDeleteInfo;
		}
		final IList<TPDBaseObject> scObjList = TPDDataStore.getInstance().get(scUIDList);
		// No container entries are added when none of the UIDs resolve.
		if (scObjList.isEmpty()) {
			return multipleDeleteInfo;
		}

		for (TPDBaseObject scObj : scObjList) {
			// Resolved objects that are not storage containers are skipped without any entry or
			// error.
			if (scObj instanceof TPDStorageContainer) {
				final TPDStorageContainer storageContainer = (TPDStorageContainer) scObj;
				final StorageContainerDeleteValidator validator = new StorageContainerDeleteValidator(reqBaseURI, sessionToken, storageContainer);
				// Delete information
				final StorageContainerDeleteInfoWrapperV1 deleteInfo = new StorageContainerDeleteInfoWrapperV1(storageContainer);
				// The privilege check runs first; because of short-circuiting, validity is checked
				// only for users who have the privilege.
				if (!validator.hasPrivilege() || !validator.isValid()) {
					// can't delete
					final String localizedReason = validator.getFirstLocalizedErrorMessage();
					final OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(storageContainer.getName());
					// The denial records the container's UID and the validator's first localized
					// message as the reason.
					deniedInfo.setObjectId(storageContainer.getUID()).setLocalizedReason(localizedReason);
					deleteInfo.setHasDeleteInhibitor(true).setDeniedInfo(deniedInfo);
				}
				// Every container gets an entry, whether it can be deleted or not; blocked ones
				// carry the inhibitor flag and the denial details.
				multipleDeleteInfo.addStorageContainerDeleteInfo(deleteInfo);
			}
		}
		return multipleDeleteInfo;
	}

	/**
	  * Get the view api objects
	  *
	  * @param capacityUnit
	  * @return GetApiObjects<StorageContainerViewV1, TPDStorageContainer>
	  */
	private GetApiObjects<StorageContainerViewV1, TPDStorageContainer> getApiViewObjects(CapacityUnit capacityUnit) {
		// A new helper is made on each call, which keeps the capacity unit local to one request.
		final GetApiObjects<StorageContainerViewV1, TPDStorageContainer> getApiObjects = new GetStorageContainerViewApiObjects(capacityUnit);
		return getApiObjects;
	}

}
