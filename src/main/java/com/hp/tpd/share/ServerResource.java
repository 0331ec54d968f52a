/*
 * Hands out one shared instance for each logic module interface. The first call for an interface
 * loads its implementation through ServiceLoader and stores it in a concurrent map, and later
 * calls return the stored instance.
 */
package com.hp.tpd.share;

import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.logic.module.LogicModule;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the logic modules. Each module interface names its implementation in
 * META-INF/services/&lt;interface&gt;; the first one found is made once and kept.
 */
public final class ServerResource {

    private static final Map<Class<?>, LogicModule> MODULES =
            new ConcurrentHashMap<Class<?>, LogicModule>();

    private ServerResource() {
    }

    /**
     * @throws IllegalStateException when no implementation of the interface is registered
     */
    public static <T extends LogicModule> T getLogicModule(ApiVersion version, Class<T> moduleInterface) {
        LogicModule module = MODULES.get(moduleInterface);
        if (module == null) {
            // Not computeIfAbsent: a module being made may itself ask for other modules.
            LogicModule loaded = load(moduleInterface);
            // If two threads load at once, putIfAbsent keeps whichever instance was stored first
            // and returns it. Both callers then get the same instance, and the other loaded one is
            // dropped.
            module = MODULES.putIfAbsent(moduleInterface, loaded);
            if (module == null) {
                module = loaded;
            }
        }
        return moduleInterface.cast(module);
    }

    private static LogicModule load(Class<?> moduleInterface) {
        // Searches with the interface's own class loader. ServiceLoader makes the implementation
        // through its public no-argument constructor.
        Iterator<?> implementations = ServiceLoader.load(moduleInterface,
                moduleInterface.getClassLoader()).iterator();
        if (!implementations.hasNext()) {
            throw new IllegalStateException("No logic module registered for "
                    + moduleInterface.getName());
        }
        // Only the first registered implementation is made; any others are ignored.
        return (LogicModule) implementations.next();
    }
}
