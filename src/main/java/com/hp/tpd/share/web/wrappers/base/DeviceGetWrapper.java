/*
 * Adapts a TPDBaseObject (apiObject) to the DeviceGet contract. The identity getters read the
 * wrapped object on each call and return null when nothing is wrapped. The system's name and the
 * object's set UIDs are looked up in the TPDDataStore singleton. The state is found by reflection,
 * because only some object types have one. Wrappers sort by name and then UID, while equality and
 * hashing use the class and UID alone.
 */
package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDBaseSetObject;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.base.TPDOverallState;
import com.tpd.inform.datastore.TPDDataStore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Wraps an array object (apiObject) for a GET: its UID, id, name, domain, system and state come
 * from that object. Capacities are given in the wrapper's capacity unit.
 */
public abstract class DeviceGetWrapper extends BaseGetWrapper<DeviceGetWrapper> implements DeviceGet {

    protected TPDBaseObject apiObject = null;

    /**
     * Stays GiB until set; it is only stored here, and nothing in this class converts values by
     * it.
     */
    private CapacityUnit capacityUnit = CapacityUnit.GiB;

    private List<String> alertsUIDs = null;

    private List<String> fieldsToInclude = null;

    public DeviceGetWrapper() {
    }

    public DeviceGetWrapper(TPDBaseObject apiObject) {
        this.apiObject = apiObject;
    }

    @JsonIgnore
    public TPDBaseObject getApiObject() {
        return apiObject;
    }

    public void setApiObject(TPDBaseObject apiObject) {
        this.apiObject = apiObject;
    }

    /** The UIDs of the alerts about the object; null when they were not looked up. */
    public List<String> getAlertsUIDs() {
        return alertsUIDs;
    }

    public void setAlertsUIDs(List<String> alertsUIDs) {
        this.alertsUIDs = alertsUIDs;
    }

    /** The names of the properties a response shows of the object; null when it shows them all. */
    @JsonIgnore
    public List<String> getFieldsToInclude() {
        return fieldsToInclude;
    }

    public void setFieldsToInclude(List<String> fieldsToInclude) {
        this.fieldsToInclude = fieldsToInclude;
    }

    @JsonIgnore
    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    @Override
    public void setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    @Override
    public String getUID() {
        return apiObject == null ? null : apiObject.getUID();
    }

    @Override
    public Long getId() {
        // Boxes the object's ID into a Long; the result is null only when no object is wrapped.
        return apiObject == null ? null : Long.valueOf(apiObject.getID());
    }

    @Override
    public String getName() {
        return apiObject == null ? null : apiObject.getName();
    }

    @Override
    public String getDomain() {
        return apiObject == null ? null : apiObject.getDomain();
    }

    /**
     * The WWN (UID) of the storage system that holds the object.
     */
    @Override
    public String getSystemWWN() {
        return apiObject == null ? null : apiObject.getArrayUID();
    }

    /**
     * The name of the storage system that holds the object, null when the store has no such
     * system.
     */
    @Override
    public String getSystemName() {
        String systemWWN = getSystemWWN();
        // A null WWN skips the lookup; otherwise the store is asked for the object with that UID.
        TPDBaseObject system = systemWWN == null ? null : TPDDataStore.getInstance().get(systemWWN);
        return system == null ? null : system.getName();
    }

    /** The names of the sets the object is in (none when it cannot be in sets). */
    public List<String> getSetNames() {
        if (apiObject instanceof TPDBaseSetObject) {
            return ((TPDBaseSetObject) apiObject).getSetNames();
        }
        // Collections.emptyList() is immutable, so callers must not add to the result.
        return Collections.emptyList();
    }

    /** The UIDs of the sets the object is in. */
    public List<String> getSetUIDs() {
        List<String> uids = new ArrayList<>();
        List<String> setNames = getSetNames();
        if (setNames != null && !setNames.isEmpty()) {
            // Scans every set of the object's system. A set counts only when its name is in
            // setNames and it reports this object's name as a member. The result is a new list,
            // empty when there are no set names.
            for (TPDObjectSet set : TPDDataStore.getInstance().get(TPDObjectSet.class, getSystemWWN())) {
                if (setNames.contains(set.getName()) && set.containsMember(getName())) {
                    uids.add(set.getUID());
                }
            }
        }
        return uids;
    }

    /**
     * The object's overall state; UNKNOWN for an object that has none.
     */
    public OverallState getState() {
        if (apiObject != null) {
            try {
                // getMethod finds only public methods, inherited ones included; a missing method
                // throws NoSuchMethodException, which the catch below handles.
                Method getter = apiObject.getClass().getMethod("getOverallState");
                // The return type must be exactly TPDOverallState, so a getter declared with any
                // other type leaves the state UNKNOWN.
                if (getter.getReturnType() == TPDOverallState.class) {
                    return OverallState.getState((TPDOverallState) getter.invoke(apiObject));
                }
            } catch (ReflectiveOperationException e) {
                // the object has no overall state
            }
        }
        // Reached for a null apiObject, for a missing or differently typed getter, or for a getter
        // that throws, whose exception arrives wrapped in InvocationTargetException.
        return OverallState.UNKNOWN;
    }

    /**
     * The status icon of the object's state.
     */
    public AtlasState getAtlasStatus() {
        // Maps getState through WrapperUtil, so an object without a state gets the icon for
        // UNKNOWN.
        return WrapperUtil.getAtlasStatus(getState());
    }

    /**
     * Orders by name, then by UID; missing values first.
     */
    @Override
    public int compareTo(DeviceGetWrapper other) {
        // Names decide first and UIDs break ties: name "a" with UID "u2" comes before name "b"
        // with UID "u1", and two wrappers named "a" compare by UID. A null other throws
        // NullPointerException.
        int byName = compare(getName(), other.getName());
        return byName != 0 ? byName : compare(getUID(), other.getUID());
    }

    private static int compare(String a, String b) {
        if (a == null || b == null) {
            // Null sorts before any value and compares equal to null. Non-null strings compare by
            // String.compareTo, which is case-sensitive, so "B" comes before "a".
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }

    /**
     * Wrappers of one class are equal when they wrap the same object (the same UID).
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares with getClass rather than instanceof, so wrappers of different subclasses are
        // never equal even with the same UID; two wrappers with null UIDs are equal.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return Objects.equals(getUID(), ((DeviceGetWrapper) obj).getUID());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the UID alone, which gives 0 for null. Ordering also uses the
        // name, so sorted collections and hash collections can judge duplicates differently.
        return Objects.hashCode(getUID());
    }
}
