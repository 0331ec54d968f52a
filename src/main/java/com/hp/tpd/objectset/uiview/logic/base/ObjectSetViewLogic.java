package com.hp.tpd.objectset.uiview.logic.base;

import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

/**
 * The object sets (volume sets, host sets) of one type, each with its member objects resolved
 * into views of type T.
 */
public interface ObjectSetViewLogic<T> {

    /** The sets on every system the session can reach. */
    List<ObjectSetViewV1<T>> getObjectSets(URI baseUri, String sessionToken, CapacityUnit capacityUnit)
            throws BaseException;

    /** The set with this UID, on whatever system holds it. */
    ObjectSetViewV1<T> getObjectSetWithUID(URI baseUri, String sessionToken, String objectSetUID,
            CapacityUnit capacityUnit) throws BaseException;

    /** The sets on one system. */
    List<ObjectSetViewV1<T>> getObjectSetWrappers(URI baseUri, String sessionToken, String systemWWN,
            CapacityUnit capacityUnit) throws BaseException;

    /** The set with this UID on one system. */
    ObjectSetViewV1<T> getObjectSetWrapper(URI baseUri, String sessionToken, String systemWWN, String objectSetUID,
            CapacityUnit capacityUnit) throws BaseException;
}
