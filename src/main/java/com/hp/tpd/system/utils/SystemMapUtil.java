/*
 * Resolves the system that the session may access by its WWN and registers it as a device map
 * entry of type SystemV1. The entry's URI is built from the request URI info and the system's UID,
 * and the entry that addEntry returns is handed back to the caller.
 */
package com.hp.tpd.system.utils;

import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.array.TPDStorageArray;

import javax.ws.rs.core.UriInfo;

/**
 * Puts a storage system at the root of a device map.
 */
public final class SystemMapUtil {

    private SystemMapUtil() {
    }

    /**
     * Adds the system's entry to the map and returns it. A system in a federation hangs under the
     * federation's entry; the systems here belong to none, since none has a federation licence.
     */
    public static DeviceMapEntry addSystemAndFederationToMap(UriInfo uriInfo, String sessionToken, String systemWWN,
            DeviceMapIndexWrapper mapIndex) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);
        // The system's UID is passed both as the entry ID and as the fourth argument, with the
        // system name between them.
        return mapIndex.addEntry(new DeviceMapEntry(MapUtil.getEntryUri(uriInfo, "SystemV1", array.getUID()),
                array.getUID(), array.getName(), array.getUID(), "SystemV1"));
    }
}
