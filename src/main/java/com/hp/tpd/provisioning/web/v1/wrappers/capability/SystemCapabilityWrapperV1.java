/*
 * Shows what a storage array can do. Each getter reads the wrapped array on call: the WWN is the
 * array's UID, and dedup support comes from the validation utility rather than from an array
 * field. Ordering uses the WWN, while equality and hash use the array object, so two wrappers of
 * one array are equal.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.capability;

import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.web.v1.model.capability.SystemCapabilityV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.array.TPDStorageArray;

/**
 * Read-only view of the capabilities of a TPDStorageArray. Every getter reads the wrapped array.
 */
public class SystemCapabilityWrapperV1 extends BaseGetWrapper<SystemCapabilityWrapperV1> implements
        SystemCapabilityV1 {

    private final TPDStorageArray array;

    public SystemCapabilityWrapperV1(TPDStorageArray array) {
        this.array = array;
    }

    @Override
    public String getSystemWWN() {
        return array.getUID();
    }

    @Override
    public String getName() {
        return array.getName();
    }

    @Override
    public Boolean getSupportsCompression() {
        return array.getSupportsCompression();
    }

    @Override
    public Boolean getSupportsDedup() {
        // Unlike compression, dedup support is worked out by ValidationUtils from the array.
        return ValidationUtils.dedupSupportedOnArray(array);
    }

    @Override
    public int compareTo(SystemCapabilityWrapperV1 o) {
        // Sorts by the UID string, ascending.
        return getSystemWWN().compareTo(o.getSystemWWN());
    }

    @Override
    public int hashCode() {
        return array.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Needs an exact class match, so an instance of a subclass never equals one of this class.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return this.array.equals(((SystemCapabilityWrapperV1) obj).array);
    }
}
