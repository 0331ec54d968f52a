/*
 * Template for reading array objects of type T from the data store and turning them into wrappers
 * W, limited to the systems the session may access. Every lookup goes through getApiObjects, which
 * subclasses may override to narrow the set, for example with getApiObjectsByDomains or
 * filterByDomain. Every wrapper goes through _newWrapper, which calls the subclass's newWrapper
 * and applies the capacity unit. T's class is found by reflection on the subclass's generic
 * superclass, so the default lookups need T named as a concrete type argument there. Access is
 * checked through SystemUtil and SessionCommunicator before an array is read.
 */
package com.hp.tpd.foundation.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Reads the array objects of one kind (T) on the systems that a session may access and wraps them
 * for the caller (W). Subclasses choose the objects (getApiObjects, by default every object of
 * type T on the array) and build the wrappers (newWrapper).
 *
 * @param <W> the wrapper (model) type
 * @param <T> the array object type
 */
public abstract class GetApiObjects<W, T extends TPDBaseObject> {

    /** Names the kind of object in messages, e.g. "volume". */
    protected String objectDescription;

    /** The unit that the wrappers report capacities in. */
    protected CapacityUnit capacityUnit;

    protected GetApiObjects(String objectDescription) {
        // MiB is the unit when none is given.
        this(objectDescription, CapacityUnit.MiB);
    }

    protected GetApiObjects(String objectDescription, CapacityUnit capacityUnit) {
        this.objectDescription = objectDescription;
        this.capacityUnit = capacityUnit;
    }

    /** Builds the wrapper of one array object. */
    protected abstract W newWrapper(T apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException;

    /** The array's objects of this kind: by default every object of type T on the array. */
    protected Iterable<T> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken) throws BaseException {
        // Lists the objects of the reflected class T held for this array's UID, with no domain
        // filtering.
        return TPDDataStore.getInstance().get(getApiObjectClass(), array.getUID());
    }

    /** The array's object of this kind with the name, or null. */
    protected TPDBaseObject getApiObjectByName(TPDStorageArray array, String objectName, URI baseUri)
            throws BaseException {
        // Looks up by name within this one array only, using the same reflected class.
        return TPDDataStore.getInstance().getByName(getApiObjectClass(), array.getUID(), objectName);
    }

    /** newWrapper, in the capacity unit asked for, with an array error turned into BaseException. */
    protected W _newWrapper(T apiObject, TPDStorageArray array, URI baseUri) throws BaseException {
        try {
            // Only wrappers that are DeviceGet take the unit. Other wrappers come back as
            // newWrapper built them, and a null unit leaves each wrapper's own setting.
            W wrapper = newWrapper(apiObject, array, baseUri);
            // the wrapper shows its capacities in the unit asked for
            if (wrapper instanceof DeviceGet && capacityUnit != null) {
                ((DeviceGet) wrapper).setCapacityUnit(capacityUnit);
            }
            return wrapper;
        } catch (TPDException e) {
            throw new BaseException(e);
        }
    }

    /** The wrappers of the objects on every system the session may access. */
    public List<W> getWrappers(URI baseUri, String sessionToken) throws BaseException {
        List<W> wrappers = new ArrayList<W>();
        // getAccessibleArrays has already dropped WWNs the store does not hold. Wrappers from all
        // arrays go into one list, array by array in the order returned.
        for (TPDStorageArray array : SystemUtil.getAccessibleArrays(baseUri, sessionToken)) {
            addWrappers(wrappers, array, baseUri, sessionToken);
        }
        return wrappers;
    }

    /** The wrappers of the objects on one system. */
    public List<W> getWrappers(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        List<W> wrappers = new ArrayList<W>();
        // Throws when the system is not accessible or not held, rather than returning an empty
        // list.
        addWrappers(wrappers, SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemWWN), baseUri, sessionToken);
        return wrappers;
    }

    /** The wrappers of the objects on one system, by object name. */
    public Map<String, W> mapWrappersByName(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemWWN);
        Map<String, W> wrappers = new LinkedHashMap<String, W>();
        // Keyed by object name. When two objects share a name, the later wrapper is kept, in the
        // position where the name was first inserted.
        for (T apiObject : getApiObjects(array, baseUri, sessionToken)) {
            wrappers.put(apiObject.getName(), _newWrapper(apiObject, array, baseUri));
        }
        return wrappers;
    }

    /**
     * The worst overall state of the objects on the system; NOT_APPLICABLE when it has none whose
     * wrapper tells a state.
     */
    public OverallState getWorstOverallState(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        // Starts from NOT_APPLICABLE, so a system with no stateful wrappers returns it. worseThan
        // decides how states rank.
        OverallState worst = OverallState.NOT_APPLICABLE;
        for (W wrapper : getWrappers(baseUri, sessionToken, systemWWN)) {
            // Wrappers that are not DeviceGetWrapper are skipped and do not affect the result.
            if (wrapper instanceof DeviceGetWrapper) {
                OverallState state = ((DeviceGetWrapper) wrapper).getState();
                if (state.worseThan(worst)) {
                    worst = state;
                }
            }
        }
        return worst;
    }

    /** The object with the UID on the system, or null when the system has none. */
    public T getApiObject(URI baseUri, String sessionToken, String systemWWN, String uid) throws BaseException {
        // Goes through getApiObjects, so a subclass's narrowing applies. An object it filters out
        // reads as null even when the store holds it.
        return findApiObject(SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemWWN), baseUri, sessionToken, uid);
    }

    /** The wrapper of the object with the UID on the system, or null when the system has none. */
    public W getWrapper(URI baseUri, String sessionToken, String systemWWN, String uid) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemWWN);
        T apiObject = findApiObject(array, baseUri, sessionToken, uid);
        return apiObject == null ? null : _newWrapper(apiObject, array, baseUri);
    }

    /**
     * The wrapper of the object with the UID on whatever system holds it, or null when no
     * accessible system does.
     */
    public W getWrapperWithUID(URI baseUri, String sessionToken, String uid) throws BaseException {
        // Looks the UID up across the whole store first, to learn which array holds it.
        TPDBaseObject object = TPDDataStore.getInstance().get(uid);
        if (object == null) {
            return null;
        }
        Collection<String> accessible = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken);
        // An object on a system the session cannot access reads as not found (null) rather than as
        // forbidden.
        if (accessible == null || !accessible.contains(object.getArrayUID())) {
            return null;
        }
        TPDStorageArray array = SystemUtil.getStorageArray(object.getArrayUID());
        // A system that is accessible but not held as an array throws, unlike the null returned
        // for an inaccessible one.
        if (array == null) {
            throw ErrorsUtil.reportSystemForbidden();
        }
        // Searches again through getApiObjects, so the subclass's filter and the type T both
        // apply. An object of another type with this UID gives null.
        T apiObject = findApiObject(array, baseUri, sessionToken, uid);
        return apiObject == null ? null : _newWrapper(apiObject, array, baseUri);
    }

    private void addWrappers(List<W> wrappers, TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException {
        Iterable<T> apiObjects = getApiObjects(array, baseUri, sessionToken);
        // A null result from an overriding getApiObjects counts as no objects.
        if (apiObjects != null) {
            for (T apiObject : apiObjects) {
                wrappers.add(_newWrapper(apiObject, array, baseUri));
            }
        }
    }

    private T findApiObject(TPDStorageArray array, URI baseUri, String sessionToken, String uid) throws BaseException {
        Iterable<T> apiObjects = getApiObjects(array, baseUri, sessionToken);
        // A null UID never matches. The search is linear over the array's objects, and the first
        // match wins.
        if (apiObjects != null && uid != null) {
            for (T apiObject : apiObjects) {
                if (uid.equals(apiObject.getUID())) {
                    return apiObject;
                }
            }
        }
        return null;
    }

    /** T, as the subclass names it. */
    @SuppressWarnings("unchecked")
    private Class<T> getApiObjectClass() {
        // Walks up from the runtime class to the direct subclass of GetApiObjects, whose
        // declaration names W and T.
        Class<?> cls = getClass();
        while (cls.getSuperclass() != GetApiObjects.class) {
            cls = cls.getSuperclass();
        }
        // Index 1 is T, the second type argument. If T is itself parameterised, its raw class is
        // used.
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[1];
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        return (Class<T>) type;
    }

    /**
     * The array's objects of this kind that the session may see: those in no domain and those in
     * the domains the session may access.
     */
    protected IList<T> getApiObjectsByDomains(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException {
        // The domain names this session may access on this array. Objects with no domain pass the
        // filter for every session.
        Set<String> domains = SessionCommunicator.getAccessibleDomains(baseUri, sessionToken, array.getUID());
        List<T> found = new ArrayList<T>();
        for (T apiObject : TPDDataStore.getInstance().get(getApiObjectClass(), array.getUID())) {
            if (apiObject.getDomain() == null || domains.contains(apiObject.getDomain())) {
                found.add(apiObject);
            }
        }
        return IList.adapt(found);
    }

    /** The given objects of the array that lie in a domain the session may see (or in none). */
    protected IList<T> filterByDomain(Iterable<T> apiObjects, TPDStorageArray array, URI baseUri,
            String sessionToken) throws BaseException {
        // The same rule as getApiObjectsByDomains, applied to objects the caller already has
        // instead of every object of the array.
        Set<String> domains = SessionCommunicator.getAccessibleDomains(baseUri, sessionToken, array.getUID());
        List<T> found = new ArrayList<T>();
        for (T apiObject : apiObjects) {
            if (apiObject.getDomain() == null || domains.contains(apiObject.getDomain())) {
                found.add(apiObject);
            }
        }
        return IList.adapt(found);
    }

    /** What the objects are called in messages, e.g. "host". */
    public String getObjectDescription() {
        return objectDescription;
    }

    /** The array's objects of this kind in the domain. */
    protected IList<T> getApiObjectsByDomain(TPDStorageArray array, String domainName) {
        List<T> found = new ArrayList<T>();
        for (T apiObject : TPDDataStore.getInstance().get(getApiObjectClass(), array.getUID())) {
            // Objects.equals makes a null domain name select the objects that have no domain.
            if (Objects.equals(domainName, apiObject.getDomain())) {
                found.add(apiObject);
            }
        }
        return IList.adapt(found);
    }
}
