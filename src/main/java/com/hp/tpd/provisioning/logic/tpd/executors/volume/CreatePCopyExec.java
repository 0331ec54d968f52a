/*
 * Creates a physical copy of a parent volume into a destination volume as one multi-step task. The
 * constructor either looks up an existing destination by UID or validates and prepares a
 * CreateVolumeSubExec to build one, and resolves the requested priority. execute() sizes the step
 * count and hands off to the base class. executeCreate() runs the sub-executor first and takes its
 * first new volume as the destination, then copies into it and optionally sets its comment.
 * createShadowObjects and buildShadowObjectURI let the base class track volumes the sub-executor
 * is about to create.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.PCopyCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.definition.operation.task.TPDSetTaskDef;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.opdef.TPDParamXlatList;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.List;

public class CreatePCopyExec extends CreateOperationExecutor {

	private TPDVolume parentVolume;
	private TPDVolume destinationVolume;
	/**
	 * Null when the request names an existing destination; set only when a new target volume has
	 * to be created.
	 */
	private CreateVolumeSubExec createVolumeSubExec;
	/**
	 * Null when no priority was requested or the requested code has no matching allowed value.
	 */
	private TPDOpXlatType priority;
	private boolean saveSnapshot;
	private String taskName;
	private String pcopyComment;

	public CreatePCopyExec(URI reqBaseURI, String sessionToken, TPDVolume parentVolume, PCopyCreateWrapperV1 createWrapper)
					throws BaseException {

		super(reqBaseURI, sessionToken, parentVolume.getArrayUID(), TPDNotificationSubType.VOLUME_GENERAL);

		this.parentVolume = parentVolume;
		// An explicit destination UID wins, and the create target is not used at all.
		if (createWrapper.getDestinationVolumeUID() != null) {
			destinationVolume = TPDDataStore.getInstance().get(createWrapper.getDestinationVolumeUID());
		} else {
			VolumeCreateWrapperV1 wrapper = createWrapper.getCreateTarget();
			// The target is forced to one unexported volume, because executeCreate uses only the
			// first new volume as the copy destination.
			wrapper.setExport(null);
			wrapper.setCount(1);

			// Validation
			TPDStorageArray storageArray = SystemUtil.getStorageArray(parentVolume.getArrayUID());
			ValidationUtils.preCreateCheck(storageArray, wrapper);

			createVolumeSubExec = new CreateVolumeSubExec(this, wrapper);
		}
		determinePriority(createWrapper.getTaskPriority());
		saveSnapshot = createWrapper.getSaveSnapshot();
		pcopyComment = createWrapper.getComment();
	}

	/**
	 * Maps the request code to the array's allowed priority list by position: "h" takes index 0,
	 * "m" index 1, "l" index 2, each only if the list is long enough. For example, "l" with a
	 * two-entry list yields null. A null code, any other code or a null list also leaves priority
	 * null.
	 */
	private void determinePriority(final String requestedTaskPriority) {
		TPDOpXlatType priorityXlat = null;
		if (requestedTaskPriority != null) {
			TPDParamXlatList xlatList = (TPDParamXlatList) TPDSetTaskDef.PRIORITY.getAllowedValues(parentVolume.getArrayUID());
			List<TPDOpXlatType> prXLatVals = xlatList.getValues();
			if (prXLatVals != null) {
				if (requestedTaskPriority.equals("h") && prXLatVals.size() > 0) {
					priorityXlat = prXLatVals.get(0);
				} else if (requestedTaskPriority.equals("m") && prXLatVals.size() > 1) {
					priorityXlat = prXLatVals.get(1);
				} else if (requestedTaskPriority.equals("l") && prXLatVals.size() > 2) {
					priorityXlat = prXLatVals.get(2);
				}
			}
		}
		this.priority = priorityXlat;
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		String defaultName = String.format("Create Clone of %s", parentVolume.getName());
		String localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_PCOPY", defaultName, new String[] { parentVolume.getName() });

		// Three base steps, plus the sub-executor's steps when a volume is built, plus one for the
		// comment. For example, a sub-executor reporting 2 steps and a comment give 3 + 2 + 1 = 6.
		int maxSteps = 3;
		if (createVolumeSubExec != null) {
			maxSteps += createVolumeSubExec.getMaxSteps();
		}
		if (pcopyComment != null) {
			maxSteps += 1;
		}

		return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, parentVolume);
	}

	@Override
	protected void executeCreate() throws Exception {
		if (createVolumeSubExec != null) {
			createVolumeSubExec.invoke();

			List<TPDVolume> newObjects = createVolumeSubExec.getNewObjects();
			// If the sub-executor produced no volume, destinationVolume stays null and the copy
			// below is skipped.
			if (!TPDCollectionUtil.nullOrEmpty(newObjects)) {
				destinationVolume = newObjects.get(0);
			}
		}
		if (destinationVolume != null) {
			// The recorded command name depends on the array's version.
			setApplicationTaskExecCommand(
							TPDOperation.PCOPY_CREATE.getOperationName(getArray().getVersion()));
			TPDApi.getInstance().getProvisioningManager().createPhysicalCopy(parentVolume, destinationVolume, saveSnapshot,
							priority);
			// The comment goes on the destination, and only after the copy has been created.
			setComment(destinationVolume);
		}
	}

	@Override
	protected void createShadowObjects() {
		if (createVolumeSubExec != null) {
			createVolumeSubExec.createShadowVolumes();
		}
	}

	@Override
	protected void shadowObjectsExtraAfterCreate() {
	}

	@Override
	protected void shadowObjectsExtraBeforeRemove() {
	}

	@Override
	protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
		String pluginName = "provisioning";
		String serviceName = "volumeviewservice";
		String relLinkName = "volume";
		return super.buildShadowObjectURI(pluginName, serviceName, relLinkName, shadowObject.getArrayUID(), shadowObject.getUID());
	}

	@Override
	protected CacheValidationParams getWaitForObjectValidationParams() {

		CacheValidationParams validationParams = new CacheValidationParams(this);
		validationParams.objectNames.addAll(createVolumeSubExec.getVolumeNames());
		return validationParams;
	}

	/**
	 * Adds its own progress step before setting the comment; execute reserves one step for it only
	 * when a comment exists.
	 */
	private void setComment(TPDVolume pcopy) throws TPDException {
		if (pcopyComment != null) {
			updateApplicationTask(ViewUtils.localizedString("OperationTaskName.SET_VV_COMMENT", pcopy.getName(), new String[] {}));
			TPDApi.getInstance().getProvisioningManager().setComment(pcopy, pcopyComment);
		}
	}

}
