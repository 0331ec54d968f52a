/*
 * Turns DeviceGet resources into DeviceMapEntry nodes of a DeviceMapIndexWrapper and links them to
 * parent entries. An entry's URI and type come from the resource's runtime class and UID, so for
 * one request base a resource always maps to the same URI. The list overloads all end in the
 * general addMapEntries. It checks every resource against every parent, caps each parent's
 * children, and adds the resource once with all the parents that took it.
 */
package com.hp.tpd.foundation.map;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * Adds resources to a device map as entries under parent entries.
 */
public final class MapUtil {

    private MapUtil() {
    }

    /** The URI of a resource's entry: the request's base URI, "map/", the resource's kind, "/", its UID. */
    public static String getEntryUri(UriInfo uriInfo, String type, String uid) {
        String base = uriInfo.getBaseUri().toString();
        // The slash is added only when the base lacks one. A base ending in "api" and one ending
        // in "api/" both give "api/map/Type/7" for type "Type" and UID "7".
        return base + (base.endsWith("/") ? "" : "/") + "map/" + type + "/" + uid;
    }

    /** Adds the resource under each of the parents (none makes it a root) and returns its entry. */
    public static DeviceMapEntry addMapEntry(DeviceMapIndexWrapper mapIndex, DeviceGet resource, UriInfo uriInfo,
            DeviceMapEntry... parents) {
        // addEntry returns the entry already held for that URI. A repeated resource therefore
        // gains the new parents on the existing entry rather than creating a second one.
        DeviceMapEntry entry = mapIndex.addEntry(new DeviceMapEntry(
                getEntryUri(uriInfo, typeOf(resource), resource.getUID()), resource.getUID(), resource.getName(),
                resource.getSystemWWN(), typeOf(resource)));
        for (DeviceMapEntry parent : parents) {
            entry.addParent(parent);
        }
        return entry;
    }

    /** Adds the resources under the parent, at most childLimit of them (all when it is negative). */
    public static <T extends DeviceGet> List<DeviceMapEntry> addMapEntries(DeviceMapIndexWrapper mapIndex,
            List<? extends T> resources, int childLimit, UriInfo uriInfo, DeviceMapEntry parent) {
        // A null validator lets the parent take every resource, up to the limit.
        return addMapEntries(mapIndex, resources, childLimit, uriInfo, Collections.singletonList(parent), null);
    }

    /** Adds the resources that the validator puts under the parent, at most childLimit of them. */
    public static <T extends DeviceGet> List<DeviceMapEntry> addMapEntries(DeviceMapIndexWrapper mapIndex,
            List<? extends T> resources, int childLimit, UriInfo uriInfo, DeviceMapEntry parent,
            MapEntryValidator<T> validator) {
        return addMapEntries(mapIndex, resources, childLimit, uriInfo, Collections.singletonList(parent), validator);
    }

    /**
     * Adds each resource under the parents that the validator puts it under (every parent when the
     * validator is null), each parent taking at most childLimit children (any number when it is
     * negative). A resource that no parent takes is left out. Returns the entries added.
     */
    public static <T extends DeviceGet> List<DeviceMapEntry> addMapEntries(DeviceMapIndexWrapper mapIndex,
            List<? extends T> resources, int childLimit, UriInfo uriInfo, List<DeviceMapEntry> parents,
            MapEntryValidator<T> validator) {
        List<DeviceMapEntry> added = new ArrayList<DeviceMapEntry>();
        // One counter per parent index, counting only the children taken in this call. Children a
        // parent got from earlier calls do not count toward the limit.
        int[] childCounts = new int[parents.size()];
        for (T resource : resources) {
            List<DeviceMapEntry> takenBy = new ArrayList<DeviceMapEntry>();
            for (int i = 0; i < parents.size(); i++) {
                DeviceMapEntry parent = parents.get(i);
                boolean child = validator == null || validator.isChild(resource, parent.getUid());
                // Example: with childLimit 2 and three matching resources, the parent takes the
                // first two and the third is left out. childLimit 0 takes none, and -1 takes all.
                if (child && (childLimit < 0 || childCounts[i] < childLimit)) {
                    childCounts[i]++;
                    takenBy.add(parent);
                }
            }
            if (!takenBy.isEmpty()) {
                DeviceMapEntry entry = addMapEntry(mapIndex, resource, uriInfo,
                        takenBy.toArray(new DeviceMapEntry[takenBy.size()]));
                // Two resources can resolve to the same held entry, so the returned list keeps it
                // once.
                if (!added.contains(entry)) {
                    added.add(entry);
                }
            }
        }
        return added;
    }

    private static String typeOf(Object resource) {
        // The type is the simple name of the first interface the runtime class declares directly.
        // When it declares none, the class's own simple name is used. Interfaces inherited through
        // a superclass are not looked at.
        Class<?>[] interfaces = resource.getClass().getInterfaces();
        return interfaces.length > 0 ? interfaces[0].getSimpleName() : resource.getClass().getSimpleName();
    }
}
