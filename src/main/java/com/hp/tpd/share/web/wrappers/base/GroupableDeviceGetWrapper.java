/*
 * Abstract base for wrappers of groupable devices: both constructors only forward to
 * DeviceGetWrapper, so all wrapping behavior comes from that superclass and the GroupableDeviceGet
 * contract.
 */
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.GroupableDeviceGet;
import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Wraps an array object that can be a member of sets.
 */
public abstract class GroupableDeviceGetWrapper extends DeviceGetWrapper implements GroupableDeviceGet {

    public GroupableDeviceGetWrapper() {
    }

    public GroupableDeviceGetWrapper(TPDBaseObject apiObject) {
        super(apiObject);
    }
}
