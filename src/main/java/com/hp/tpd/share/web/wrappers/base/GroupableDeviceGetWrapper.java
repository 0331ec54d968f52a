package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.GroupableDeviceGet;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDBaseSetObject;

import java.util.Collections;
import java.util.List;

/**
 * Wraps an array object that can be a member of sets.
 */
public abstract class GroupableDeviceGetWrapper extends DeviceGetWrapper implements GroupableDeviceGet {

    public GroupableDeviceGetWrapper() {
    }

    public GroupableDeviceGetWrapper(TPDBaseObject apiObject) {
        super(apiObject);
    }

    /**
     * The names of the sets the object is a member of; none for an object that cannot be one.
     */
    @Override
    public List<String> getSetNames() {
        if (apiObject instanceof TPDBaseSetObject) {
            return ((TPDBaseSetObject) apiObject).getSetNames();
        }
        return Collections.emptyList();
    }
}
