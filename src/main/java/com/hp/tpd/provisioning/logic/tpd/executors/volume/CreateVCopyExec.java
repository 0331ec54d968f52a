/*
 * Creates a virtual copy of either a single volume or a volume set, now or on a schedule. The
 * constructor resolves the parent, preferring a non-empty volume UID over the set UID. init() then
 * builds the schedule operation, decides zero-detect, picks the localized task name and finally
 * builds the create operation. execute() checks a scheduled request for burstiness before starting
 * a two-step task. executeCreate() either schedules or immediately runs the prebuilt operation. No
 * shadow objects are tracked, so the shadow hooks do nothing and return null.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VCopyCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.op.TPDCreateVirtualCopy;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.task.op.TPDCreateSchedule;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

public class CreateVCopyExec extends CreateOperationExecutor {
	private TPDObjectSet parentSet;
	private TPDVolume parentVolume;
	private VCopyCreateWrapperV1 createWrapper;
	/**
	 * True only when every condition tested in init holds; the create operation captures it when
	 * it is built.
	 */
	private boolean zeroDetect = false;

	/**
	 * Both are built once in init; a null scOp is treated as an immediate run.
	 */
	private TPDCreateVirtualCopy crOp = null;
	private TPDCreateSchedule scOp = null;
	private String taskName;

	public CreateVCopyExec(URI reqBaseURI, String sessionToken, String systemWWN, VCopyCreateWrapperV1 createWrapper) throws BaseException {

		super(reqBaseURI, sessionToken, systemWWN);
		this.createWrapper = createWrapper;
		String volUID = createWrapper.getParentVolumeUID();
		String setUID = createWrapper.getParentSetUID();
		// If neither UID is present, no parent is set, taskName stays null and makeCreateOperation
		// returns null.
		if (volUID != null && !volUID.isEmpty()) {
			parentVolume = TPDDataStore.getInstance().get(volUID);
		} else if (setUID != null && !setUID.isEmpty()) {
			parentSet = TPDDataStore.getInstance().get(setUID);
		}
		init();
	}

	private void init() throws BaseException {
		ScheduleWrapperV1 schedule = createWrapper.getSchedule();
		scOp = ScheduleUtils.makeScheduleOperation(schedule, array.getArrayUID());
		String copyName = createWrapper.getCopyName();
		// a templated copy name (containing @) leaves zeroDetect false
		boolean isTemplatedName = (copyName != null) && copyName.contains("@");
		// A missing license counts as not thin-provisioning licensed.
		boolean tpLicensed = (array.getLicense() != null) ? array.getLicense().isThinProvEnabled() : false;
		// zeroDetect is applicable only for volumes; not valid for volume sets
		if (parentVolume != null) {
			// set zeroDetect if parent's zeroDetect is true and task is to be executed now (not
			// a schedule)...
			if (parentVolume.isPolicyZeroDetect() && (scOp == null || scOp.isRunOnce()) &&
					!isTemplatedName && !createWrapper.getReadOnly() && tpLicensed && parentVolume.isThinProvisioned()) {
				zeroDetect = true;
			}
			// The scheduled and the immediate forms use different localization keys, each taking
			// the parent's name as its only argument.
			if (scOp != null) {
				String defaultName = String.format("Schedule create Virtual Volume copy of %s", parentVolume.getName());
				taskName = ViewUtils.localizedString("OperationTaskName.SCHEDULE_CREATE_VCOPY", defaultName,
						new String[] { parentVolume.getName() });
			} else {
				String defaultName = String.format("Create Virtual Volume copy of %s", parentVolume.getName());
				taskName = ViewUtils.localizedString("OperationTaskName.CREATE_VCOPY", defaultName,
						new String[] { parentVolume.getName() });
			}
		} else if (parentSet != null) {
			if (scOp != null) {
				String defaultName = String.format("Schedule create Virtual Volume copy of the set %s", parentSet.getName());
				taskName = ViewUtils.localizedString("OperationTaskName.SCHEDULE_CREATE_VCOPYSET", defaultName,
						new String[] { parentSet.getName() });
			} else {
				String defaultName = String.format("Create Virtual Volume copy of the set %s", parentSet.getName());
				taskName = ViewUtils.localizedString("OperationTaskName.CREATE_VCOPYSET", defaultName,
						new String[] { parentSet.getName() });
			}
		}
		// Must run after zeroDetect is decided, because the operation copies its value.
		crOp = makeCreateOperation(createWrapper);
	}

	private TPDCreateVirtualCopy makeCreateOperation(VCopyCreateWrapperV1 createWrapper) {
		TPDCreateVirtualCopy op = null;
		String name = createWrapper.getCopyName();
		long retentionInterval = createWrapper.getRetentionSeconds();
		long expirationInterval = createWrapper.getExpirationSeconds();
		String comment = createWrapper.getComments();
		// An empty comment is sent as null; for example, "" becomes null while "x" is kept.
		if ((comment != null) && comment.isEmpty()) {
			comment = null;
		}
		boolean readOnly = createWrapper.getReadOnly();
		Boolean zero = zeroDetect ? true : null;
		// The constructor sets at most one parent, so at most one branch builds the operation, and
		// only the volume form carries the LUN id.
		if (parentVolume != null) {
			long id = createWrapper.getLUNId();
			op = new TPDCreateVirtualCopy(name, id, retentionInterval, expirationInterval, comment, zeroDetect, parentVolume, readOnly);
		}
		if (parentSet != null) {
			op = new TPDCreateVirtualCopy(name, retentionInterval, expirationInterval, comment, zeroDetect, parentSet, readOnly);
		}
		return op;
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();
		// Burstiness is checked only for scheduled copies, and a TPDException is rewrapped so the
		// request fails before any task starts.
		if (scOp != null) {
			// check for burstiness and fail if bursty
			try {
				provMan.checkScheduleBurstiness(crOp.getArrayUID(), scOp);
			} catch (TPDException e) {
				throw new BaseException(e);
			}
		}

		// For a set parent, parentVolume is null here.
		return super.execute(taskName, TPDTaskType.USER_OPERATION, 2, parentVolume);
	}

	@Override
	public void executeCreate() throws Exception {
		TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();
		// A scheduled copy passes both prebuilt operations to the provisioning manager; otherwise
		// the copy is created immediately.
		if (scOp != null) {
			provMan.scheduleVirtualCopy(crOp, scOp);
		} else {
			provMan.createVirtualCopy(crOp);
		}
	}

	@Override
	protected void createShadowObjects() {
	}

	@Override
	protected void shadowObjectsExtraAfterCreate() {
	}

	@Override
	protected void shadowObjectsExtraBeforeRemove() {
	}

	@Override
	protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
		return null;
	}

	@Override
	protected CacheValidationParams getWaitForObjectValidationParams() {
		return null;
	}
}
