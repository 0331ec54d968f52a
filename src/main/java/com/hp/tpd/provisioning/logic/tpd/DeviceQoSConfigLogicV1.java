/*
 * Serves QoS configuration requests against storage arrays. Read calls hand off to a
 * GetQoSConfigApiObjects built fresh for each call. Create, update, enable/disable and delete each
 * build an executor and return its ApplicationTaskResponse. Create and update use the same order:
 * permission checks, then target, priority and min/max validation, then scaling bandwidth and
 * latency by 1000. The executors therefore always receive the scaled values, with -1 left as is.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.QoSConfigLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.qos.CreateQoSConfigExec;
import com.hp.tpd.provisioning.logic.tpd.executors.qos.DeleteQoSConfigExec;
import com.hp.tpd.provisioning.logic.tpd.executors.qos.EnableDisableQoSConfigExec;
import com.hp.tpd.provisioning.logic.tpd.executors.qos.UpdateQoSConfigExec;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigCreateV1;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigUpdateV1;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.provisioning.web.v1.wrappers.qos.QoSConfigCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.qos.QoSConfigUpdateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.definition.operation.provisioning.TPDSetQosDef;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.opdef.TPDParamXlatList;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.util.TPDCalculateUtil;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeviceQoSConfigLogicV1 implements QoSConfigLogic {

	/**
	 * Taken once per instance from the TPDApi singleton and used only by updateQoSConfig;
	 * enableDisableMultipleQoSConfigs asks TPDApi for the manager again instead of using this
	 * field.
	 */
	private TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

	private final static Logger logger = Logger.getLogger(DeviceQoSConfigLogicV1.class);

	/**
	 * Protected factory behind every read method, so a subclass can override it to supply another
	 * lookup object; each call creates a new instance, so no lookup state is shared between
	 * requests.
	 */
	protected GetQoSConfigApiObjects getApiObjects() {
		return new GetQoSConfigApiObjects();
	}

	@Override
	public List<QoSConfigV1> getQoSConfigWrappers(final URI reqBaseURI, final String sessionToken) throws BaseException {
		List<QoSConfigV1> qosConfigWrappers = getApiObjects().getWrappers(reqBaseURI, sessionToken);
		return qosConfigWrappers;
	}

	@Override
	public QoSConfigV1 getQoSConfigWrapperByUID(final URI reqBaseURI, final String sessionToken,
			final String qosConfigUID) throws BaseException {
		QoSConfigV1 qosConfigWrapper = getApiObjects()
				.getWrapperWithUID(reqBaseURI, sessionToken, qosConfigUID);
		return qosConfigWrapper;
	}

	@Override
	public List<QoSConfigV1> getQoSConfigWrappers(final URI reqBaseURI, final String sessionToken,
			final String systemWWN) throws BaseException {
		List<QoSConfigV1> qosConfigWrappers = getApiObjects()
				.getWrappers(reqBaseURI, sessionToken, systemWWN);
		return qosConfigWrappers;
	}

	@Override
	public QoSConfigV1 getQoSConfigWrapperByUID(final URI reqBaseURI, final String sessionToken,
			final String systemWWN, final String qosConfigUID) throws BaseException {
		QoSConfigV1 qosConfigWrapper = getApiObjects()
				.getWrapper(reqBaseURI, sessionToken, systemWWN, qosConfigUID);
		return qosConfigWrapper;
	}

	@Override
	public ApplicationTaskResponse createQoSConfig(final URI reqBaseURI, final String sessionToken,
			final JsonActionParameters<QoSConfigCreateV1> parameters, final URI reqAbsolutURI)
			throws BaseException {
		// The body is converted here only to read systemWWN; the overload below converts it again
		// and does all the real work. For example, a body with no systemWWN fails with 400 and
		// Provisioning.0020 naming "systemWWN".
		QoSConfigCreateWrapperV1 createWrapper = parameters.convert(QoSConfigCreateWrapperV1.class);
		if (StringUtils.isEmpty(createWrapper.getSystemWWN())) {
			throw new BaseException("Missing required parameter", 400).setExtendedErrorMessage("Provisioning.0020", "systemWWN");
		}
		return createQoSConfig(reqBaseURI, sessionToken, createWrapper.getSystemWWN(), parameters, reqAbsolutURI);
	}

	@Override
	public ApplicationTaskResponse createQoSConfig(final URI reqBaseURI, final String sessionToken,
			final String systemWWN, final JsonActionParameters<QoSConfigCreateV1> parameters,
			final URI reqAbsolutURI) throws BaseException {
		// The systemWWN argument overwrites whatever the body carried, so the path or caller value
		// always wins.
		QoSConfigCreateWrapperV1 createWrapper = parameters.convert(QoSConfigCreateWrapperV1.class);
		createWrapper.setSystemWWN(systemWWN);
		// The array is fetched before the access checks and is only used further down for its
		// firmware version comparison.
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

		// Accessibility is checked before permissions; the permission check for QOS_CREATE passes
		// null domain and object list because the configuration does not exist yet.
		SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken,
				systemWWN, null, null, TPDOperation.QOS_CREATE);

		// Validation runs on the values as the client sent them, before any scaling, so limits are
		// compared in request units.
		validateTargetType(systemWWN, createWrapper.getTargetType());
		validateTargetName(createWrapper.getTargetName());
		validatePriority(systemWWN, createWrapper.getPriority());
		validateSettings(createWrapper.getIopsMinGoal(), createWrapper.getIopsMaxLimit(),
				createWrapper.getBandwidthMinGoal(), createWrapper.getBandwidthMaxLimit());
		// scale by 1000 unless the value is -1
		if (createWrapper.getBandwidthMaxLimit() != -1) {
			// Example: a bandwidthMaxLimit of 2 becomes 2000, while -1 skips scaling and reaches
			// the executor unchanged.
			createWrapper.setBandwidthMaxLimit(createWrapper.getBandwidthMaxLimit() * 1000);
		}
		if (createWrapper.getBandwidthMinGoal() != -1) {
			createWrapper.setBandwidthMinGoal(createWrapper.getBandwidthMinGoal() * 1000);
		}
		// Latency is only rescaled for arrays at version 3.2.2 or later; older arrays receive the
		// latency goal exactly as sent.
		if (array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2"))) {
			if (!(createWrapper.getLatencyGoal().doubleValue() == -1)) {
				createWrapper.setLatencyGoal(createWrapper.getLatencyGoal() * 1000);
			}
		}

		// The executor receives the wrapper after all the in-place scaling above.
		CreateQoSConfigExec exec = new CreateQoSConfigExec(reqBaseURI, sessionToken, createWrapper);
		return exec.execute();
	}

	@Override
	public ApplicationTaskResponse deleteMultipleQoSConfigs(final URI reqBaseURI,
			final String sessionToken, final List<String> qosConfigUIDs) throws BaseException {
		// No lookup or permission check happens here; the UID list goes straight to the executor.
		DeleteQoSConfigExec exec = new DeleteQoSConfigExec(reqBaseURI, sessionToken, qosConfigUIDs);
		return exec.execute();
	}

	@Override
	public ApplicationTaskResponse enableDisableMultipleQoSConfigs(final URI reqBaseURI,
			final String sessionToken, final boolean enable, final List<String> qosConfigUIDs)
			throws BaseException {
		TPDQos qosConfig = null;
		// Only a single-UID request is resolved to its TPDQos up front; an empty list or several
		// UIDs leave qosConfig null for the executor.
		if (qosConfigUIDs.size() == 1) {
			qosConfig = (TPDQos) TPDApi.getInstance().getProvisioningManager()
					.getObject(qosConfigUIDs.get(0));
		}
		EnableDisableQoSConfigExec exec = new EnableDisableQoSConfigExec(reqBaseURI, sessionToken,
				enable, qosConfigUIDs, qosConfig);
		return exec.execute();
	}

	/**
	 * A null targetType skips the loop and falls through to the throw, so a target type is
	 * required. Matching is case-insensitive against the command options allowed for this system;
	 * any match returns early.
	 */
	private void validateTargetType(final String systemWWN, final String targetType)
			throws BaseException {
		if (targetType != null) {
			TPDParamXlatList allowedTypes = (TPDParamXlatList) TPDSetQosDef.TARGET_TYPE
					.getAllowedValues(systemWWN);
			for (TPDOpXlatType allowedType : allowedTypes.getValues()) {
				if (allowedType.getCmdOption().equalsIgnoreCase(targetType)) {
					return;
				}
			}
		}
		throw new BaseException("Invalid QoS configuration target type", 400)
				.setExtendedErrorMessage("QoSConfigs.0000", targetType);
	}

	/**
	 * Null and empty names are both rejected with QoSConfigs.0002.
	 */
	private void validateTargetName(final String targetName) throws BaseException {
		if (StringUtils.isEmpty(targetName)) {
			throw new BaseException("Missing QoS configuration target name",
					400).setExtendedErrorMessage("QoSConfigs.0002", "targetName");
		}
	}

	/**
	 * Like validateTargetType, a null priority is rejected with QoSConfigs.0001, so a priority
	 * must be supplied on both create and update.
	 */
	private void validatePriority(final String systemWWN, final String priority)
			throws BaseException {
		if (priority != null) {
			TPDParamXlatList allowedPriorities = (TPDParamXlatList) TPDSetQosDef.PRIORITY
					.getAllowedValues(systemWWN);
			for (TPDOpXlatType allowedPriority : allowedPriorities.getValues()) {
				if (allowedPriority.getCmdOption().equalsIgnoreCase(priority)) {
					return;
				}
			}
		}
		throw new BaseException("Invalid QoS configuration priority", 400)
				.setExtendedErrorMessage("QoSConfigs.0001", priority);
	}

	/**
	 * A maximum below zero, such as -1, disables the comparison for that pair. Example:
	 * iopsMinGoal 500 with iopsMaxLimit 400 throws QoSConfigs.0008, while iopsMaxLimit -1 accepts
	 * any minimum. Minimums themselves are not range-checked.
	 */
	private void validateSettings(final long iopsMinGoal, final long iopsMaxLimit,
			final long bandwidthMinGoal, final long bandwidthMaxLimit) throws BaseException {
		if (iopsMaxLimit >= 0) {
			if (iopsMinGoal > iopsMaxLimit) {
				throw new BaseException("IOPS minimum goal cannot be greater than IOPS maximum limit",
						400).setExtendedErrorMessage("QoSConfigs.0008");
			}
		}
		if (bandwidthMaxLimit >= 0) {
			if (bandwidthMinGoal > bandwidthMaxLimit) {
				throw new BaseException("Bandwidth minimum goal cannot be greater than Bandwidth maximum limit",
						400).setExtendedErrorMessage("QoSConfigs.0009");
			}
		}
	}

	@Override
	public ApplicationTaskResponse updateQoSConfig(final URI reqBaseURI, final String sessionToken,
			final String systemWWN, final String qosConfigUID,
			final JsonActionParameters<QoSConfigUpdateV1> parameters, final URI reqAbsolutURI)
			throws BaseException {
		QoSConfigUpdateWrapperV1 updateWrapper = parameters.convert(QoSConfigUpdateWrapperV1.class);
		updateWrapper.setSystemWWN(systemWWN);
		// A UID with no object behind it yields the error from ErrorsUtil.reportObjectForbidden
		// rather than a not-found style error.
		TPDQos qosConfig = (TPDQos) provMgr.getObject(qosConfigUID);
		if (qosConfig == null) {
			throw ErrorsUtil.reportObjectForbidden();
		} else {
			TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
			// The permission check is scoped to the existing object's domain and UID for
			// QOS_MODIFY. Unlike create, no separate system accessibility check is made.
			SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN,
					qosConfig.getDomain(), Arrays.asList(qosConfigUID),
					TPDOperation.QOS_MODIFY);
			// Target type and name are not validated on update. Priority is still checked, so a
			// null priority fails here too.
			validatePriority(systemWWN, updateWrapper.getPriority());
			validateSettings(updateWrapper.getIopsMinGoal(), updateWrapper.getIopsMaxLimit(),
					updateWrapper.getBandwidthMinGoal(), updateWrapper.getBandwidthMaxLimit());
			// scale by 1000 unless the value is -1
			if (updateWrapper.getBandwidthMaxLimit() != -1) {
				updateWrapper.setBandwidthMaxLimit(updateWrapper.getBandwidthMaxLimit() * 1000);
			}
			if (updateWrapper.getBandwidthMinGoal() != -1) {
				updateWrapper.setBandwidthMinGoal(updateWrapper.getBandwidthMinGoal() * 1000);
			}
			if (array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2"))) {
				if (!(updateWrapper.getLatencyGoal().doubleValue() == -1)) {
					updateWrapper.setLatencyGoal(updateWrapper.getLatencyGoal() * 1000);
				}
			}

			// The executor gets both the scaled update wrapper and the current TPDQos object
			// looked up above.
			UpdateQoSConfigExec exec = new UpdateQoSConfigExec(updateWrapper, reqBaseURI, sessionToken, qosConfig);
			return exec.execute();
		}
	}
}
