/*
 * Creates a single CPG on a storage system and builds a matching shadow CPG from the request
 * values. execute names the task and hands it to the base class with a step count of 4. The other
 * methods override CreateOperationExecutor hooks. createShadowObjects fills the shadow's LD
 * settings and snapshot growth data, treating -1 in the request as "not given". executeCreate
 * sends the create call and waits for the real CPG. buildShadowObjectURI and
 * getWaitForObjectValidationParams supply the shadow's address and the name to watch for.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.cpg;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDCpgSnapGrow;
import com.tpd.inform.data.provisioning.TPDLdData;
import com.tpd.inform.data.provisioning.TPDLdSettings;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.util.TPDLdSettingsUtil;

import java.net.URI;

/**
 * CreateCpgExec is the executor responsible for processing the request for a
 * single CPG Operation in a Storage System.
 *
 */
public class CreateCpgExec extends CreateOperationExecutor {

	/**
	 * Request body; both the create call and every shadow field are read from it.
	 */
	private CpgCreateWrapperV1 createWrapper = null;

	private TPDCpg shadowObject = null;

	/**
	 *
	 * @param reqBaseURI
	 * @param sessionToken
	 * @param createWrapper
	 * @param systemWWN
	 * @throws BaseException
	 */
	public CreateCpgExec(URI reqBaseURI, String sessionToken,
			CpgCreateWrapperV1 createWrapper, String systemWWN)
					throws BaseException {
		// create operations do not take names. They take UIDs
		super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.CPG_GENERAL);
		// The system WWN goes to the superclass and is read back through getSystemWWN when the
		// shadow UID is assigned.
		this.createWrapper = createWrapper;

	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// Default text passed with the localization key; a request named cpg1 gives "Create CPG
		// (cpg1)".
		String defaultName = String.format("Create CPG (%s)", this.createWrapper.getName());

		return super.execute(ViewUtils.localizedString(
				"OperationTaskName.CREATE_CPG", defaultName, this.createWrapper.getName()),
				TPDTaskType.USER_OPERATION, 4);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.hp.tpd.automation.intercomm.CreateOperationExecutor#executeCreate(
	 * )
	 */
	@Override
	protected void executeCreate() throws Exception {
		this.createWrapper.getCreateObject();
		super.setApplicationTaskExecCommand(
				TPDOperation.CPG_CREATE.getOperationName(array.getVersion()));
		TPDApi.getInstance().getProvisioningManager().createCpg(
				this.array, this.createWrapper.getCreateObject());
		// Waits for exactly one real TPDCpg to appear after the create call.
		super.waitForRealSINGLEObjectToAppear(TPDCpg.class);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.hp.tpd.automation.intercomm.CreateOperationExecutor#createShadowObjects
	 * ()
	 */
	@Override
	protected void createShadowObjects() throws BaseException {
		TPDCpg shadowCpg = new TPDCpg();
		// The shadow starts from the create object and the request's domain, and its remaining
		// fields are filled in below.
		super.initShadowObject(this.createWrapper.getCreateObject(),
				this.createWrapper.getDomain(), shadowCpg);

		TPDLdData.Builder sdLdDataBuilder = TPDLdData.newBuilder();
		sdLdDataBuilder.setRaid(this.createWrapper.getRaid());
	    sdLdDataBuilder.setDevType(this.createWrapper.getDeviceType());
	    sdLdDataBuilder.setSpeed(new TPDDevSpeed(this.createWrapper.getDeviceSpeed()));
		// The array's LD settings supply the defaults and value translations used by every
		// TPDLdSettingsUtil call below.
		TPDLdSettings ldSettings = TPDApi.getInstance().getProvisioningManager()
				.getLdSettings(super.array);

		// -1 means no HA value was given. In that case neither availability field is set, and no
		// default is applied.
		if (this.createWrapper.getHA() != -1) {
			TPDXlatType avail = TPDLdSettingsUtil.getAvailability(ldSettings, this.createWrapper.getHA());
			sdLdDataBuilder.setConfigAvailability(avail);
			sdLdDataBuilder.setAvailability(avail);
		}
		// A given value is translated through the LD settings; otherwise the default for the
		// request's RAID level is used.
		if (this.createWrapper.getPreferredChunklets() != -1) {
			sdLdDataBuilder.setPreferredChunklets(TPDLdSettingsUtil
					.getPreferredChunklets(ldSettings, this.createWrapper.getPreferredChunklets()));
		} else {
			sdLdDataBuilder.setPreferredChunklets(TPDLdSettingsUtil
					.getDefaultPreferredChunklets(ldSettings, this.createWrapper.getRaid()));
		}
		// get default setsize if user did not specify.
		if (this.createWrapper.getSetSize() != -1) {
			sdLdDataBuilder.setSetSize(this.createWrapper.getSetSize());
		} else {
			sdLdDataBuilder.setSetSize(TPDLdSettingsUtil
					.getDefaultSetSize(ldSettings, this.createWrapper.getRaid()));
		}
		// Derived from the set size already stored in the builder, so it has to come after the
		// set-size branch above, whichever value that branch chose.
		sdLdDataBuilder.setSetSizeDisplay(TPDLdSettingsUtil
				.getSetSize(ldSettings, sdLdDataBuilder.getSetSize()));

		// The default step size depends on both the RAID level and the device type.
		if (this.createWrapper.getStepSize() != -1) {
			sdLdDataBuilder.setStepSize(this.createWrapper.getStepSize());
		} else {
			sdLdDataBuilder.setStepSize(TPDLdSettingsUtil.getDefaultStepSize(ldSettings, this.createWrapper.getRaid(), this.createWrapper.getDeviceType()));
		}
		shadowCpg.setSDLdSettings(sdLdDataBuilder.build());

		TPDCpgSnapGrow snapGrow = new TPDCpgSnapGrow();
		// The growth increment is always copied; the warning and limit are set only when they are
		// not -1.
		snapGrow.setSize(this.createWrapper.getGrowthIncrement());
		if (this.createWrapper.getGrowthWarning() != -1) {
			snapGrow.setWarning(this.createWrapper.getGrowthWarning());
		}
		if (this.createWrapper.getGrowthLimit() != -1) {
			snapGrow.setLimit(this.createWrapper.getGrowthLimit());
		}
		shadowCpg.setSnapGrowData(snapGrow);

		// Sets the shadow's UID from the system WWN; buildShadowObjectURI later reads this UID.
		TPDUidUtil.setUID(super.getSystemWWN(), shadowCpg);

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.hp.tpd.automation.intercomm.CreateOperationExecutor#
	 * shadowObjectsExtraAfterCreate()
	 */
	@Override
	protected void shadowObjectsExtraAfterCreate() {

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.hp.tpd.automation.intercomm.CreateOperationExecutor#
	 * shadowObjectsExtraBeforeRemove()
	 */
	@Override
	protected void shadowObjectsExtraBeforeRemove() {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.hp.tpd.automation.intercomm.CreateOperationExecutor#
	 * buildShadowObjectURI (com.tpd.inform.data.base.TPDBaseObject)
	 */
	@Override
	protected String buildShadowObjectURI(TPDBaseObject shadowObject)
			throws BaseException {
		String pluginName = "provisioning";
		String serviceName = "cpgviewservice";
		String relLinkName = "cpg";
		// The URI combines the fixed plugin, service and link names with the shadow's array UID
		// and UID.
		return super.buildShadowObjectURI(pluginName, serviceName, relLinkName,
				shadowObject.getArrayUID(), shadowObject.getUID());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.hp.tpd.automation.intercomm.CreateOperationExecutor#getWaitForObjectValidationParams
	 * ()
	 */
	@Override
	protected CacheValidationParams getWaitForObjectValidationParams() {
		// Validation watches for the name taken from the request's create object.
		CacheValidationParams validationParams = new CacheValidationParams(this);
		validationParams.objectNames.add(this.createWrapper.getCreateObject().getName());
		return validationParams;
	}

}
