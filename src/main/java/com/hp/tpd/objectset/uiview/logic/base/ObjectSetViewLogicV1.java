/*
 * Turns object sets into views with their members filled in. createViewWrappers goes through the
 * given sets, and for each one getMemberObjects asks the subclass's getWrapperByName for every
 * member name on that set's own system. Subclasses fix the kind and supply the readers for members
 * and sets. The methods shown here rely only on getWrapperByName.
 */
package com.hp.tpd.objectset.uiview.logic.base;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.objectset.uiview.v1.wrapper.ObjectSetViewWrapperV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the object set view logic: resolves the member names of each set into views of the
 * members, looked up by name on the set's system.
 */
public abstract class ObjectSetViewLogicV1<T> implements ObjectSetViewLogic<T> {

    /** The set type these sets have, as WrapperUtil.getObjectSetType names it. */
    protected abstract String getObjectSetType();

    /** Reads the member objects. */
    protected abstract GetApiObjects getApiObjects(CapacityUnit capacityUnit);

    /** Reads the sets. */
    protected abstract GetObjectSetApiObjects getSetApiObjects(CapacityUnit capacityUnit);

    /** The view of the member with this name on the system, or null when there is none. */
    protected abstract T getWrapperByName(URI baseUri, String sessionToken, String systemWWN, String objectName,
            CapacityUnit capacityUnit) throws BaseException;

    /** One view for each set, with its members. */
    protected List<ObjectSetViewV1<T>> createViewWrappers(URI baseUri, String sessionToken, List<ObjectSetV1> objectSets,
            CapacityUnit capacityUnit) throws BaseException {
        List<ObjectSetViewV1<T>> views = new ArrayList<ObjectSetViewV1<T>>();
        for (ObjectSetV1 objectSet : objectSets) {
            // Views come out in the order of the input list. A BaseException from any member
            // lookup ends the whole call, and no partial list is returned.
            views.add(new ObjectSetViewWrapperV1<T>(objectSet, getMemberObjects(baseUri, sessionToken, objectSet, capacityUnit)));
        }
        return views;
    }

    /** The views of the set's members, in the set's order; members that cannot be found are left out. */
    protected List<T> getMemberObjects(URI baseUri, String sessionToken, ObjectSetV1 objectSet, CapacityUnit capacityUnit)
            throws BaseException {
        List<T> members = new ArrayList<T>();
        // A set whose member list is null gets an empty member list instead of failing.
        if (objectSet.getMembers() != null) {
            for (String memberName : objectSet.getMembers()) {
                // Members are looked up by the set's own systemWWN, one call per member, so the
                // cost grows with the size of the set.
                T member = getWrapperByName(baseUri, sessionToken, objectSet.getSystemWWN(), memberName, capacityUnit);
                if (member != null) {
                    members.add(member);
                }
            }
        }
        return members;
    }
}
