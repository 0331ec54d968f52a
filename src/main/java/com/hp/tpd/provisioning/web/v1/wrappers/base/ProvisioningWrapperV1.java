/*
 * Base for wrappers of provisioning objects: the typed constructor sets the capacity unit to MiB.
 * The state getters read the failed, degraded and additional state lists from the wrapped
 * TPDProvisioningObject and convert them through WrappersListUtil into XlatGet lists.
 * getStatesDescriptors passes all three raw lists, together with the inherited getState(), into
 * one combined descriptor list.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base;

import com.hp.tpd.provisioning.web.v1.model.base.ProvisioningV1;
import com.hp.tpd.share.web.model.base.XlatGet;
import com.hp.tpd.share.web.wrappers.base.GroupableDeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.list.WrappersListUtil;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.provisioning.TPDProvisioningObject;

import java.util.List;

/**
 * Wrapper class that wraps the base properties of the provisioning
 * objects
 * according to the {@link ProvisioningV1} interface.
 *
 *
 */
public abstract class ProvisioningWrapperV1 extends GroupableDeviceGetWrapper
		implements ProvisioningV1 {

	public ProvisioningWrapperV1() {
	}

    public ProvisioningWrapperV1(TPDProvisioningObject apiObject) {
        super(apiObject);
        // The no-arg constructor does not make this call, so only instances built from an object
        // get MiB set here.
        setCapacityUnit(CapacityUnit.MiB);
    }

	public List<XlatGet> getFailedStates() {
		return WrappersListUtil
				.makeXlatList(((TPDProvisioningObject) apiObject)
						.getFailedStates());
	}

	public List<XlatGet> getDegradedStates() {
		return WrappersListUtil
				.makeXlatList(((TPDProvisioningObject) apiObject)
						.getDegradedStates());
	}

	public List<XlatGet> getAdditionalStates() {
		return WrappersListUtil
				.makeXlatList(((TPDProvisioningObject) apiObject)
						.getAdditionalStates());
	}

	/**
	 * Passes the raw lists rather than the converted XlatGet lists, and reads them again on every
	 * call.
	 */
	public List<String> getStatesDescriptors() {
		TPDProvisioningObject provObj = (TPDProvisioningObject) apiObject;
		return WrappersListUtil.makeDescriptorsList(provObj.getFailedStates(),
				provObj.getDegradedStates(), provObj.getAdditionalStates(),
				getState());
	}
}
