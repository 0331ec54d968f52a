/*
 * Frames a create operation around shadow objects. runOperation calls the createShadowObjects and
 * shadowObjectsExtraAfterCreate hooks, then the subclass's executeCreate. In a finally block it
 * calls shadowObjectsExtraBeforeRemove and empties the shadow list, so that hook runs even when
 * the create throws. Subclasses register shadows through initShadowObject or addShadowObject while
 * they run. After the create, the waitForReal methods look up the created objects in the data
 * store on this executor's system, using the names or getter-to-value pairs that
 * getWaitForObjectValidationParams supplies.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.datastore.TPDDataStore;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs an operation that creates objects on an array. While the array creates them, shadow
 * objects built from the request stand for them; the executor then finds the real objects by the
 * names or property values that {@link #getWaitForObjectValidationParams()} gives.
 */
public abstract class CreateOperationExecutor extends UserOperationExecutor {

    /** What identifies the created objects: their names, or getter names and the values they return. */
    public static class CacheValidationParams {
        /**
         * Names are tried in list order: for a single object the first one found wins, and for
         * multiple objects every one must be found.
         */
        public final List<String> objectNames = new ArrayList<String>();
        /**
         * Getter names mapped to expected values; LinkedHashMap keeps insertion order, so getters
         * are checked in the order they were put, and only when no name matched.
         */
        public final Map<String, Object> method2value = new LinkedHashMap<String, Object>();
        /**
         * Copied from the executor at construction; later changes to the executor's value do not
         * reach an existing params object.
         */
        public long maxCacheWait;

        public CacheValidationParams(CreateOperationExecutor executor) {
            this.maxCacheWait = executor.getMaxCacheWait();
        }
    }

    /**
     * The shadow objects of the running create; filled by the init and add methods, emptied at the
     * end of every runOperation whether the create succeeded or threw.
     */
    private final List<TPDBaseObject> shadowObjects = new ArrayList<TPDBaseObject>();

    protected CreateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
        this(reqBaseURI, sessionToken, systemWWN, null);
    }

    protected CreateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN,
            TPDNotificationSubType notificationSubType) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
    }

    /** Sends the create operation to the array and waits for the new objects. */
    protected abstract void executeCreate() throws Exception;

    /**
     * Hook that runs first in runOperation and does nothing here; an exception from it ends the
     * run before executeCreate and before the try is entered, so the cleanup hook does not run.
     */
    protected void createShadowObjects() throws BaseException {
    }

    /**
     * Also runs outside the try, so a failure here skips both the create and the cleanup hook.
     */
    protected void shadowObjectsExtraAfterCreate() {
    }

    /**
     * Runs in the finally of runOperation while the shadow list still holds the objects, just
     * before it is cleared.
     */
    protected void shadowObjectsExtraBeforeRemove() {
    }

    /**
     * Returns null here; the five-argument overload below builds a URI from its parts.
     */
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        return null;
    }

    /**
     * The default params carry no names and no getter values. With them
     * waitForRealSINGLEObjectToAppear throws and waitForRealMULTIPLEObjectsToAppear returns an
     * empty list, unless a subclass fills them.
     */
    protected CacheValidationParams getWaitForObjectValidationParams() {
        return new CacheValidationParams(this);
    }

    @Override
    protected boolean runOperation() throws Exception {
        createShadowObjects();
        shadowObjectsExtraAfterCreate();
        try {
            executeCreate();
        } finally {
            shadowObjectsExtraBeforeRemove();
            shadowObjects.clear();
        }
        // A create that returns without throwing always counts as DONE; a failure must surface as
        // an exception from executeCreate.
        return true;
    }

    /**
     * Fills the shadow object from the create request: its name (the request's getName()), domain
     * and system, and keeps it as one of this task's shadow objects.
     */
    public void initShadowObject(Object createObject, String domain, TPDBaseObject shadowObject) {
        // A null request leaves the shadow's name as it was; setting the domain and system and
        // registering the shadow still happen.
        if (createObject != null) {
            try {
                // getMethod finds only public methods, so a request whose getName is missing or
                // not public, or whose getName throws, is logged at debug and the name is left
                // unchanged instead of failing the call.
                Method getName = createObject.getClass().getMethod("getName");
                Object name = getName.invoke(createObject);
                // A null name is stored as null; any other value is stored as its toString.
                shadowObject.setName(name == null ? null : name.toString());
            } catch (ReflectiveOperationException e) {
                logger.debug("create request without a name: " + createObject.getClass().getName());
            }
        }
        shadowObject.setDomain(domain);
        shadowObject.setArrayUID(getSystemWWN());
        // No duplicate check: passing the same object twice adds it twice.
        shadowObjects.add(shadowObject);
    }

    /** Keeps the object as one of this task's shadow objects. */
    public void addShadowObject(TPDBaseObject shadowObject) {
        shadowObjects.add(shadowObject);
    }

    /** Drops the object from this task's shadow objects. */
    public void removeShadowObject(TPDBaseObject shadowObject) {
        // List.remove drops only the first element equal to the object, and does nothing when none
        // is held.
        shadowObjects.remove(shadowObject);
    }

    /** The URI of an object in a plugin's REST service. */
    protected String buildShadowObjectURI(String pluginName, String serviceName, String relLinkName,
            String systemWWN, String objectUID) {
        String base = reqBaseURI == null ? "/" : reqBaseURI.toString();
        // The slash is added only when it is missing, so a base that already ends in / does not
        // get a second one.
        if (!base.endsWith("/")) {
            base += "/";
        }
        return base + pluginName + "/REST/" + serviceName + "/" + relLinkName + "?systemWWN=" + systemWWN
                + "&uid=" + objectUID;
    }

    /**
     * The created object of the class that the validation parameters name; BaseException when the
     * array does not hold it.
     */
    protected <T extends TPDBaseObject> T waitForRealSINGLEObjectToAppear(Class<T> cls) throws BaseException {
        CacheValidationParams params = getWaitForObjectValidationParams();
        // The data store is asked for each name in order, and the first object it holds is
        // returned; names it does not hold are skipped.
        for (String name : params.objectNames) {
            T found = TPDDataStore.getInstance().getByName(cls, getSystemWWN(), name);
            if (found != null) {
                return found;
            }
        }
        // Getter values are consulted only when no name matched; that lookup throws its own
        // BaseException when nothing matches.
        if (!params.method2value.isEmpty()) {
            return waitForObjectToAppear(params.method2value, cls);
        }
        // Reached with no name found and no getter values; the message lists every name that was
        // tried.
        throw new BaseException(cls.getSimpleName() + " " + params.objectNames + " did not appear on the system");
    }

    /**
     * The created objects of the class that the validation parameters name, in that order;
     * BaseException when the array does not hold one of them.
     */
    public <T extends TPDBaseObject> List<T> waitForRealMULTIPLEObjectsToAppear(Class<T> cls) throws BaseException {
        List<T> found = new ArrayList<T>();
        // Builds fresh params through getWaitForObjectValidationParams and uses only their names;
        // any getter values in them are not consulted.
        for (String name : getWaitForObjectValidationParams().objectNames) {
            T obj = TPDDataStore.getInstance().getByName(cls, getSystemWWN(), name);
            if (obj == null) {
                // The first missing name ends the call, and the objects found before it are not
                // returned.
                throw new BaseException(cls.getSimpleName() + " " + name + " did not appear on the system");
            }
            found.add(obj);
        }
        // One object per name, in name order; with no names the list is empty.
        return found;
    }
}
