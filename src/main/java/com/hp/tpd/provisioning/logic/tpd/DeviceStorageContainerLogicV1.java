/*
 * Handles storage container create, update and delete requests and returns each executor's
 * ApplicationTaskResponse. Create and update first reject a missing name with Provisioning.0020;
 * create also rejects a missing systemWWN. A validator then checks the request, and
 * throwFirstError must run before the executor is built, because the executor takes the storage
 * array, and on update the container, that the validator resolved. Delete looks up each UID itself
 * and passes the results on as separate lists.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.objectset.web.v1.model.ObjectSetCreateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetCreateWrapperV1;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetUpdateWrapperV1;
import com.hp.tpd.provisioning.logic.interfaces.StorageContainerLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.storagecontainer.CreateStorageContainerExec;
import com.hp.tpd.provisioning.logic.tpd.executors.storagecontainer.DeleteStorageContainersExec;
import com.hp.tpd.provisioning.logic.tpd.executors.storagecontainer.UpdateStorageContainerExec;
import com.hp.tpd.provisioning.logic.util.StorageContainerActionValidator;
import com.hp.tpd.provisioning.logic.util.StorageContainerCreateValidator;
import com.hp.tpd.provisioning.logic.util.StorageContainerUpdateValidator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeviceStorageContainerLogicV1 implements StorageContainerLogic {

	@Override
	public ApplicationTaskResponse createStorageContainer(final URI reqBaseURI, final String sessionToken,
			final JsonActionParameters<ObjectSetCreateV1> parameters) throws BaseException {
		ObjectSetCreateWrapperV1 wrapper = parameters.convert(ObjectSetCreateWrapperV1.class);
		// Name is checked before systemWWN, so a body missing both reports "name".
		if (StringUtils.isEmpty(wrapper.getName())) {
			throw StorageContainerActionValidator.bldException(400, "Provisioning.0020", "Missing required parameter: %s",
					"name");
		}
		if (StringUtils.isEmpty(wrapper.getSystemWWN())) {
			throw StorageContainerActionValidator.bldException(400, "Provisioning.0020", "Missing required parameter: %s",
					"systemWWN");
		}
		// throwFirstError raises the first error the validator collected, if any. Only after it
		// returns is getStorageArray relied on for the executor.
		StorageContainerCreateValidator validator = new StorageContainerCreateValidator(reqBaseURI, sessionToken, wrapper);
		validator.throwFirstError();// if any errors in validation
		CreateStorageContainerExec exec = new CreateStorageContainerExec(reqBaseURI, sessionToken, wrapper, validator.getStorageArray());
		return exec.execute();
	}

	@Override
	public ApplicationTaskResponse updateStorageContainer(final URI reqBaseURI, final String sessionToken,
			final String systemWWN, final String scUID, final JsonActionParameters<ObjectSetUpdateV1> parameters) throws BaseException {
		ObjectSetUpdateWrapperV1 wrapper = parameters.convert(ObjectSetUpdateWrapperV1.class);
		// A name is required on every update, even when only other fields change.
		if (StringUtils.isEmpty(wrapper.getName())) {
			throw StorageContainerActionValidator.bldException(400, "Provisioning.0020", "Missing required parameter: %s",
					"name");
		}
		// The path's systemWWN and scUID go to the validator, which provides both the array and
		// the existing container passed to the executor.
		StorageContainerUpdateValidator validator = new StorageContainerUpdateValidator(reqBaseURI, sessionToken, systemWWN, scUID, wrapper);
		validator.throwFirstError();// if any errors in validation
		UpdateStorageContainerExec exec = new UpdateStorageContainerExec(reqBaseURI, sessionToken, validator.getStorageArray(),
				validator.getStorageContainer(), wrapper);
		return exec.execute();
	}

	@Override
	public ApplicationTaskResponse deleteStorageContainers(final URI reqBaseURI, final String sessionToken,
			final List<String> allStorageContainerUIDList) throws BaseException {
		List<TPDStorageContainer> foundStorageContainerList = new ArrayList<>();
		List<String> systemUIDList = new ArrayList<>();
		List<String> notFoundStorageContainerUIDList = new ArrayList<>();
		// ----Find storageContainers and systemUIDs
		for (String scUID : allStorageContainerUIDList) {
			// A UID that maps to nothing, or to an object that is not a TPDStorageContainer, is
			// treated as not found.
			TPDBaseObject baseObj = TPDDataStore.getInstance().get(scUID);
			if (baseObj != null && baseObj instanceof TPDStorageContainer) {
				TPDStorageContainer storageContainer = (TPDStorageContainer)baseObj;
				foundStorageContainerList.add(storageContainer);
				// The contains check keeps array UIDs distinct in first-seen order. Example:
				// containers a and b on array X and c on array Y give [X, Y].
				if (!systemUIDList.contains(storageContainer.getArrayUID())) {
					systemUIDList.add(storageContainer.getArrayUID());
				}
			} else {
				notFoundStorageContainerUIDList.add(scUID);
			}
		}
		// The original UID list is passed along unchanged. A UID repeated in the request appears
		// twice in the found list, since only array UIDs are de-duplicated.
		DeleteStorageContainersExec exec = new DeleteStorageContainersExec(reqBaseURI, sessionToken, allStorageContainerUIDList,
				foundStorageContainerList, systemUIDList, notFoundStorageContainerUIDList);

		return exec.execute();
	}
}
