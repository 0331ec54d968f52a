/*
 * Presents LD layout settings from a TPDLdData, plus an optional auto-create parameter string,
 * through the LdAllocationV1 interface. Each getter converts one raw setting through WrapperUtil
 * into a display string, a device speed or an XlatGet value at the time of the call. Equality and
 * hashing use both fields, and ordering compares hash codes.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base;

import com.hp.tpd.provisioning.web.v1.model.base.LdAllocationV1;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.model.base.XlatGet;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDLdData;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Wrapper class for LD Layout.
 *
 *
 */
public class LdAllocationWrapperV1 extends BaseGetWrapper<LdAllocationWrapperV1>
		implements LdAllocationV1 {
	private TPDLdData apiLdSettings = null;
	private String autoCreateParams = null;

	/**
	 * apiLdSettings stays null here, and no setter exists, so every settings getter and hashCode
	 * throw NullPointerException on an instance built this way.
	 */
	public LdAllocationWrapperV1() {
		super();
	}

	/**
	 * autoCreateParams stays null, so getAutoCreateParams returns null and the hash and equality
	 * treat the params as null.
	 */
	public LdAllocationWrapperV1(TPDLdData apiLdSettings) {
		this(apiLdSettings, null);
	}

	public LdAllocationWrapperV1(TPDLdData apiLdSettings,
			String autoCreateParams) {
		this.apiLdSettings = apiLdSettings;
		this.autoCreateParams = autoCreateParams;
	}

	public String getDeviceType() {
		return WrapperUtil.getDeviceType(apiLdSettings.getDevType());
	}

	public DeviceSpeedGet getDeviceSpeed() {
		return WrapperUtil.makeDeviceSpeed(apiLdSettings.getSpeed());
	}

	public String getRaid() {
		return WrapperUtil.getRaid(apiLdSettings.getRaid());
	}

	public XlatGet getAvailability() {
		return WrapperUtil.makeXlat(apiLdSettings.getAvailability());
	}

	public XlatGet getRequestedAvailability() {
		return WrapperUtil.makeXlat(apiLdSettings.getConfigAvailability());
	}

	public XlatGet getSetSize() {
		return WrapperUtil.makeXlat(apiLdSettings.getSetSizeDisplay());
	}

	public Long getStepSize() {
		return apiLdSettings.getStepSize();
	}

	public XlatGet getChunkletPosition() {
		return WrapperUtil.makeXlat(apiLdSettings.getPreferredChunklets());
	}

	public String getAutoCreateParams() {
		return autoCreateParams;
	}

	@Override
	public int compareTo(LdAllocationWrapperV1 o) {
		// Orders by hash code: hashes 5 and 9 give a negative result. Unequal wrappers whose
		// hashes collide compare as 0.
		return new Integer(hashCode()).compareTo(o.hashCode());
	}

	@Override
	public int hashCode() {
		// Objects.hash accepts a null params string, but apiLdSettings.hashCode() needs non-null
		// settings.
		return Objects.hash(apiLdSettings.hashCode(), autoCreateParams);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (obj.getClass() != getClass()) {
			return false;
		}
		LdAllocationWrapperV1 rhs = (LdAllocationWrapperV1) obj;
		// EqualsBuilder compares each field with equals and handles nulls, so two wrappers with
		// null params are equal when their settings are equal.
		return new EqualsBuilder().append(apiLdSettings, rhs.apiLdSettings)
				.append(autoCreateParams, rhs.autoCreateParams).isEquals();
	}
}
