/*
 * Presents a device object set through the ObjectSetV1 view. Each getter casts the object held by
 * DeviceGetWrapper to TPDObjectSet and reads one field. The active-exports check asks the
 * provisioning manager for the set's VLUNs.
 */
package com.hp.tpd.objectset.web.v1.wrappers;

import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;

import java.util.List;

/**
 * Wraps a TPDObjectSet according to the {@link ObjectSetV1} interface.
 */
public class ObjectSetWrapperV1 extends DeviceGetWrapper implements ObjectSetV1 {

    public ObjectSetWrapperV1(TPDObjectSet objectSet) {
        super(objectSet);
    }

    @Override
    public String getType() {
        // The device's set type goes through WrapperUtil.getObjectSetType, which gives the String
        // this view returns.
        return WrapperUtil.getObjectSetType(((TPDObjectSet) apiObject).getType());
    }

    @Override
    public List<String> getMembers() {
        return ((TPDObjectSet) apiObject).getMembers();
    }

    @Override
    public List<String> getMemberNames() {
        // Member names reuse the members list, so both JSON fields carry identical values.
        return getMembers();
    }

    @Override
    public String getComment() {
        return ((TPDObjectSet) apiObject).getComment();
    }

    @Override
    public Boolean getHasActiveExports() throws BaseException {
        try {
            // True when the VLUN list for the set is not empty. A TPDException is rethrown as
            // BaseException, so callers handle one exception type.
            return !TPDApi.getInstance().getProvisioningManager().getVluns((TPDObjectSet) apiObject, true).isEmpty();
        } catch (TPDException e) {
            throw new BaseException(e);
        }
    }
}
