/*
 * Creates one or more volumes, then optionally adds them to a volume set and exports them, all as
 * steps of one task. The constructor delegates volume creation to a CreateVolumeSubExec and drops
 * an export that names neither hosts nor a port. execute() builds the localized task name from the
 * count and totals the steps. executeCreate() runs creation, set membership and export in that
 * order, and tells the export step whether the set was newly created. When some exports fail, each
 * failed VLUN is reported on the task and then a single error is thrown.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.objectset.intercomm.ObjectSetCommunicator;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetCreateWrapperV1;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetUpdateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.vlun.VlunCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.exception.TPDMultipleException;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.op.TPDCreateVlun;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CreateVolumeExec extends CreateOperationExecutor {

	private final String name;
	private final int count;
	private VlunCreateWrapperV1 export = null;
	private String setName = null;
	/**
	 * Does the actual volume creation and shadow tracking; its volume names and new objects feed
	 * the set and export steps.
	 */
	private final CreateVolumeSubExec createVolumeSubExec;

	public CreateVolumeExec(URI reqBaseURI, String sessionToken, VolumeCreateWrapperV1 createWrapper, String systemWWN)
					throws BaseException {

		super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.VOLUME_GENERAL);

		this.name = createWrapper.getName();
		this.count = createWrapper.getCount();

		createVolumeSubExec = new CreateVolumeSubExec(this, createWrapper);
		export = createWrapper.getExport();
		setName = createWrapper.getSetName();
		// If the export parameters does not have the required elements, don't export
		if (export != null && (export.getHostIds() == null || export.getHostIds().isEmpty()) && StringUtils.isEmpty(export.getPortName())) {
			export = null;
			// Also cleared on the shared wrapper, which the sub-executor was constructed with.
			createWrapper.setExport(null);
		}
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		String localizedName = null;

		// A count of 1 names the single volume; any other count, e.g. 3, gives "Create 3 Virtual
		// Volumes".
		if (this.count == 1) {
			String defaultName = String.format("Create Virtual Volume %s", name);
			localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_VOLUME", defaultName, new String[] { this.name });
		} else {
			String defaultName = String.format("Create %d Virtual Volumes", this.count);
			localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_VOLUMES", defaultName,
							new String[] { Integer.toString(this.count) });
		}

		// Sub-executor steps plus two, two more for a set and one for an export. For example, a
		// sub-executor reporting 2 steps with both a set and an export gives 2 + 2 + 2 + 1 = 7.
		int maxSteps = createVolumeSubExec.getMaxSteps() + 2;

		if (this.setName != null) {
			maxSteps += 2;
		}
		if (this.export != null) {
			maxSteps++;
		}

		return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
	}

	@Override
	public void executeCreate() throws Exception {
		createVolumeSubExec.invoke();
		// Set handling must come before export, because the export targets a newly created set by
		// name.
		boolean newSet = addVolumesToSet(createVolumeSubExec.getVolumeNames());
		exportVolume(createVolumeSubExec.getNewObjects(), newSet);
	}

	@Override
	protected void createShadowObjects() {
		createVolumeSubExec.createShadowVolumes();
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

	private boolean addVolumesToSet(List<String> objectNames) throws Exception {
		// A null or empty setName skips this step and reports that no new set was created.
		if (StringUtils.isNotEmpty(setName)) {
			String subStep = String.format("Add to Virtual Volume Set (%s)", this.setName);
			updateApplicationTask(ViewUtils.localizedString("OperationTaskName.ADD_2_VVSET", subStep, new String[] { this.setName }));
			TPDObjectSet vvolSet = TPDApi.getInstance().getObjectSetManager().getObjectSet(getArray(), this.setName,
							TPDObjectSetType.VOLUME);
			if (vvolSet != null) {
				// Captured before the modify call, so waitForObjectToUpdate gets a time that
				// precedes the change.
				Calendar fromTime = Calendar.getInstance();
				ObjectSetUpdateWrapperV1 updateSetWrapper = new ObjectSetUpdateWrapperV1(this.setName, vvolSet.getDomain(),
								ObjectSetType.VOLUME.toString(), objectNames, null, null, null);
				TPDApi.getInstance().getObjectSetManager().modifyObjectSet(vvolSet, updateSetWrapper.getModifyObject(getArray()));
				setApplicationTaskCheckIfUpdated();
				waitForObjectToUpdate(vvolSet.getUID(), fromTime);
				// Adding to an existing set returns false, so the export then targets each volume
				// individually.
				return false;
			}

			// Create a new Volume Set.
			ObjectSetCreateWrapperV1 createSetWrapper = new ObjectSetCreateWrapperV1(this.setName, null, ObjectSetType.VOLUME.toString(),
							objectNames, null);
			TPDApi.getInstance().getObjectSetManager().createObjectSet(getArray(), createSetWrapper.getCreateObject(getArray()));
			try {
				setApplicationTaskCheckIfAdded();
				waitForObjectSetToAppear(this.setName, TPDObjectSetType.VOLUME);
			} catch (BaseException ex) {
				updateApplicationTask(ex.getLocalizedMessage());
				throw ex;
			} catch (Exception ex) {
				// min. priority - keep this exception from failing the "create set"
				updateApplicationTask(ex.getMessage());
			}
			return true;
		}
		return false;
	}

	private void exportVolume(List<TPDVolume> newObjects, boolean newSet) throws Exception {
		// Nothing is exported when no volumes were created.
		if (!newObjects.isEmpty()) {
			if (export != null) {
				String subStep = String.format("Export Virtual Volume(s)");
				updateApplicationTask(ViewUtils.localizedString("OperationTaskName.EXPORT_VOLUME", subStep, new String[] {}));

				// if all were part of a newly-created set, then we can just use that set
				if (this.setName == null || this.setName.isEmpty() || !newSet) {
					// if list of volumes
					List<String> newVolumeIds = new ArrayList<>();
					for (TPDBaseObject newObject : newObjects) {
						newVolumeIds.add(newObject.getUID());
					}
					// With no new set, each new volume is exported by its own UID.
					export.setVolumeIds(newVolumeIds);
				} else if (newSet) {
					// Only a newly created set is exported as a whole. When an existing set was
					// updated, the new volumes are exported by their own UIDs above.
					ObjectSetV1 objSet = ObjectSetCommunicator.getObjectSetByName(getReqBaseURI(), getSessionToken(), getSystemWWN(),
									this.setName, ObjectSetType.VOLUME.toString());
					// The export's volume ids become a one-element list holding the new set's UID.
					export.setVolumeIds(Arrays.asList(objSet.getUID()));
				}

				doExport();
			}
		}
	}

	private void doExport() throws BaseException {
		try {
			// The VLUN create objects come from the export after exportVolume assigned its volume
			// ids, so this call must follow that assignment.
			TPDApi.getInstance().getProvisioningManager().createVLUNs(getArray(), export.getCreateObjects());
		} catch (TPDMultipleException multiExceptions) {
			List<TPDException> exs = multiExceptions.getExceptions();
			List<Object> failed = multiExceptions.getFailed();
			// det. if host or port export
			boolean isPortOnly = false;
			// No host ids means a port-only export, which selects the port-based message.
			if (export.getHostIds() == null || export.getHostIds().isEmpty()) {
				isPortOnly = true;
			}
			if (exs != null) {
				// Exceptions and failed objects are paired by index, and each failed entry is cast
				// to TPDCreateVlun for its name.
				for (int i = 0; i < exs.size(); i++) {
					final TPDException ex = exs.get(i);
					final TPDCreateVlun vlunObj = (TPDCreateVlun) failed.get(i);
					ExtendedErrorMessage extendedErrorMessage;
					if (isPortOnly) {
						extendedErrorMessage = new ExtendedErrorMessage("Vlun.0001", new String[] {
										vlunObj.getName(), export.getPortName() });
					} else {
						extendedErrorMessage = new ExtendedErrorMessage("Vlun.0002", new String[] {
										vlunObj.getName(), vlunObj.getHostName() });
					}
					// The contextual message is logged first, then the underlying error.
					updateApplicationTask(extendedErrorMessage.getLocalizedMessage());
					updateApplicationTask(ex.getLocalizedMessage());
				}
			}
			// Any partial failure ends in one generic error, thrown after every per-VLUN message
			// has been logged.
			throw new BaseException(ViewUtils.localizedString("Volumes.0000", "error in task", new String[] {}));
		}
	}
}
