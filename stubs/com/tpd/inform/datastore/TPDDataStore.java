// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.datastore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.datastore.immutable.IList;

/**
 * Holds every object of the stand-in arrays, keyed by UID, in the order they were put.
 * Look-ups by class match subclasses too.
 */
public final class TPDDataStore implements TPDDataStoreInterface {

    private static final TPDDataStore INSTANCE = new TPDDataStore();

    private final Map<String, TPDBaseObject> objects = new LinkedHashMap<>();

    private TPDDataStore() {
    }

    public static TPDDataStore getInstance() {
        return INSTANCE;
    }

    /**
     * Puts the object in the store, replacing any held under its UID. The first put of a UID
     * stamps the object's created time; a later put (a change) stamps its modified time.
     */
    public synchronized void put(TPDBaseObject object) {
        if (object == null || object.getUID() == null) {
            throw new IllegalArgumentException("object without UID");
        }
        TPDBaseObject held = objects.get(object.getUID());
        if (held == null) {
            if (object.getAtlasCreated() == null) {
                object.setAtlasCreated(Calendar.getInstance());
            }
        } else {
            if (object.getAtlasCreated() == null) {
                object.setAtlasCreated(held.getAtlasCreated());
            }
            object.setAtlasModified(Calendar.getInstance());
        }
        objects.put(object.getUID(), object);
    }

    /** Takes the object with this UID out of the store; returns it, or null when none was held. */
    public synchronized TPDBaseObject remove(String uid) {
        return uid == null ? null : objects.remove(uid);
    }

    /** Takes every object of the class that belongs to the given parent out of the store. */
    public synchronized void removeByParent(Class<? extends TPDBaseObject> cls, String parentUID) {
        for (TPDBaseObject obj : get(cls, parentUID)) {
            objects.remove(obj.getUID());
        }
    }

    /** Empties the store. */
    public synchronized void clear() {
        objects.clear();
    }

    public synchronized boolean contains(String uid) {
        return uid != null && objects.containsKey(uid);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends TPDBaseObject> T get(String uid) {
        return uid == null ? null : (T) objects.get(uid);
    }

    /** The objects held under the given UIDs; UIDs that the store does not hold are left out. */
    public synchronized IList<TPDBaseObject> get(Collection<String> uids) {
        List<TPDBaseObject> found = new ArrayList<>();
        if (uids != null) {
            for (String uid : uids) {
                TPDBaseObject obj = get(uid);
                if (obj != null) {
                    found.add(obj);
                }
            }
        }
        return IList.adapt(found);
    }

    /** Every object of the class, on every array. */
    public synchronized <T> IList<T> get(Class<T> cls) {
        List<T> found = new ArrayList<>();
        for (TPDBaseObject obj : objects.values()) {
            if (cls.isInstance(obj)) {
                found.add(cls.cast(obj));
            }
        }
        return IList.adapt(found);
    }

    /** The objects of the class whose array UID or parent UID is the given one. */
    public synchronized <T> IList<T> get(Class<T> cls, String arrayOrParentUID) {
        List<T> found = new ArrayList<>();
        for (TPDBaseObject obj : objects.values()) {
            if (cls.isInstance(obj) && (Objects.equals(arrayOrParentUID, obj.getArrayUID())
                    || Objects.equals(arrayOrParentUID, obj.getParentUID()))) {
                found.add(cls.cast(obj));
            }
        }
        return IList.adapt(found);
    }

    /**
     * The objects of the class (on every array) whose property has the given value; the property
     * is read with its getter (getX() or isX(); a name that starts with "is" is taken as is).
     */
    public synchronized <T> IList<T> get(Class<T> cls, String property, Object value) {
        Method getter = findGetter(cls, property);
        List<T> found = new ArrayList<>();
        for (T obj : get(cls)) {
            try {
                if (Objects.equals(getter.invoke(obj), value)) {
                    found.add(obj);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + property + " of " + obj, e);
            }
        }
        return IList.adapt(found);
    }

    private static Method findGetter(Class<?> cls, String property) {
        String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (String name : new String[] {property, "get" + cap, "is" + cap}) {
            try {
                return cls.getMethod(name);
            } catch (NoSuchMethodException e) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("no property " + property + " on " + cls.getName());
    }

    /** The object of the class on the array with the given ID, or null. */
    public synchronized <T extends TPDBaseObject> T getById(Class<T> cls, String arrayUID, long id) {
        for (T obj : get(cls, arrayUID)) {
            if (obj.getID() == id && Objects.equals(arrayUID, obj.getArrayUID())) {
                return obj;
            }
        }
        return null;
    }

    /** The object of the class on the array with the given name, or null. */
    public synchronized <T extends TPDBaseObject> T getByName(Class<T> cls, String arrayUID, String name) {
        for (T obj : get(cls, arrayUID)) {
            if (Objects.equals(name, obj.getName()) && Objects.equals(arrayUID, obj.getArrayUID())) {
                return obj;
            }
        }
        return null;
    }

    /**
     * The first object of the class on the array whose getters (method name to value) return the
     * given values, or null.
     */
    public synchronized <T extends TPDBaseObject> T get(Class<T> cls, String arrayUID, Map<String, ?> methodsAndValues) {
        for (T obj : get(cls, arrayUID)) {
            boolean matches = Objects.equals(arrayUID, obj.getArrayUID());
            for (Map.Entry<String, ?> entry : methodsAndValues.entrySet()) {
                try {
                    matches = matches && Objects.equals(cls.getMethod(entry.getKey()).invoke(obj), entry.getValue());
                } catch (ReflectiveOperationException e) {
                    matches = false;
                }
            }
            if (matches) {
                return obj;
            }
        }
        return null;
    }

    /** The objects of the class on the array, by ID. */
    public synchronized <T extends TPDBaseObject> Map<Long, T> mapById(Class<T> cls, String arrayUID) {
        Map<Long, T> map = new LinkedHashMap<>();
        for (T obj : get(cls, arrayUID)) {
            if (Objects.equals(arrayUID, obj.getArrayUID())) {
                map.put(obj.getID(), obj);
            }
        }
        return map;
    }

    /** The set of the given type on the array with the given name (without set prefix), or null. */
    public synchronized TPDObjectSet getObjectSetByName(TPDObjectSetType type, String arrayUID, String name) {
        for (TPDObjectSet set : get(TPDObjectSet.class, arrayUID)) {
            if (set.getType() == type && Objects.equals(name, set.getName())
                    && Objects.equals(arrayUID, set.getArrayUID())) {
                return set;
            }
        }
        return null;
    }

    /** An ID not yet used by an object of the class on the array: one above the highest, IDs starting at 1. */
    public synchronized long nextId(Class<? extends TPDBaseObject> cls, String arrayUID) {
        long max = 0;
        for (TPDBaseObject obj : get(cls, arrayUID)) {
            if (Objects.equals(arrayUID, obj.getArrayUID())) {
                max = Math.max(max, obj.getID());
            }
        }
        return max + 1;
    }
}
