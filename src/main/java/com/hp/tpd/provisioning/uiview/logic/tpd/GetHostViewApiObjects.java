/*
 * Builds host view wrappers for one storage array, choosing the hosts from one of three sources
 * fixed at construction: members of a host object set, hosts that have VLUNs to a given volume, or
 * the inherited default listing. Set-based and volume-based listings are passed through
 * filterByDomain before use. getWrapperByName finds one host by exact name within that listing and
 * wraps it. newWrapper adds the host's persona, the array's VASA state and, for hosts that belong
 * to sets, pairs of set name and set UID, which come from an object set lookup per system WWN run
 * through PerRequestCache.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.intercomm.ObjectSetCommunicator;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.provisioning.logic.tpd.GetHostApiObjects;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.PerRequestCache;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class GetHostViewApiObjects extends GetHostApiObjects {

    /**
     * When non-null, limits getApiObjects to the hosts named as members of this set; only the set
     * constructor assigns it.
     */
    private ObjectSetV1 hostSet = null;
    /**
     * When non-null and hostSet is null, limits getApiObjects to hosts holding VLUNs to this
     * volume; only the volume constructor assigns it.
     */
    private TPDVolume volume = null;

    public GetHostViewApiObjects() {
        // Defaults the capacity unit to GiB; no filter field is set, so getApiObjects falls
        // through to the inherited listing.
        super("host", CapacityUnit.GiB);
    }

    public GetHostViewApiObjects(final CapacityUnit capacityUnit) {
        super("host", capacityUnit);
    }

    public GetHostViewApiObjects(final CapacityUnit capacityUnit,
            final ObjectSetV1 hostSet) {
        super("hostbyset", capacityUnit);
        this.hostSet = hostSet;
    }

    public GetHostViewApiObjects(final CapacityUnit capacityUnit,
            final TPDVolume volume) {
        super("hostbyvv", capacityUnit);
        this.volume = volume;
    }

    @Override
    protected Iterable<TPDHost> getApiObjects(final TPDStorageArray array,
            final URI baseUri, final String sessionToken) throws BaseException {
        // hostSet is checked before volume, so a set filter wins if both were ever non-null; with
        // neither set, the superclass listing is returned without change by this class.
        if (hostSet != null) {
            return filterByDomain(
                    TPDApi.getInstance().getHostManager().getHosts(
                            array, hostSet.getMemberNames()),
                    array, baseUri, sessionToken);
        } else if (volume != null) {
            List<TPDVlun> vluns = TPDApi.getInstance()
                    .getProvisioningManager().getVluns(volume, true);
            // A null VLUN list yields an empty result rather than a null, so callers always get
            // something to iterate.
            if (vluns == null) {
                return new ArrayList<TPDHost>();
            }
            // unique list of host names that have vluns to the volume.
            Collection<String> vlunHosts = new HashSet<String>();
            // For example, three VLUNs to host a and one to host b add a, a, a, b, leaving the set
            // {a, b}; VLUNs with a null host name are skipped.
            for (TPDVlun vlun : vluns) {
                String hostName = vlun.getHostName();
                if (hostName != null) {
                    vlunHosts.add(hostName);
                }
            }
            // The deduplicated names go through TPDCollectionUtil.copy before getHosts, and the
            // result is domain-filtered the same way as the set branch.
            return filterByDomain(TPDApi.getInstance().getHostManager()
                    .getHosts(array, TPDCollectionUtil.copy(vlunHosts)),
                    array, baseUri, sessionToken);
        } else {
            return super.getApiObjects(array, baseUri, sessionToken);
        }
    }

    public HostViewV1 getWrapperByName(final URI baseUri,
            final String sessionToken, final String systemWWN,
            final String objectName) throws BaseException {

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        // An unknown WWN is reported as forbidden, not as not found.
        if (array == null) {
            throw ErrorsUtil.reportSystemForbidden();
        }
        // The lookup goes through getApiObjects, so the host must fall within this instance's set,
        // volume or default listing to be found.
        TPDHost apiObject = getApiObjectByName(array, objectName, baseUri,
                sessionToken);
        if (apiObject == null) {
            // The message is built from getObjectDescription() and the requested name.
            throw new ObjectNotFoundException(String.format(
                    "%s identified by %s not found", getObjectDescription(),
                    objectName));
        }
        HostV1 wrapper = _newWrapper(apiObject, array, baseUri);
        // The cast needs the wrapper to be a HostViewV1, which is what newWrapper below creates.
        return (HostViewV1) wrapper;
    }

    /**
     * Scans the whole listing from getApiObjects and returns the first host whose name equals
     * objectName exactly, case included, or null when none match or the listing is null; cost
     * grows with the number of hosts listed.
     */
    protected TPDHost getApiObjectByName(final TPDStorageArray array,
            final String objectName, final URI baseUri,
            final String sessionToken) throws BaseException {
        Iterable<TPDHost> hosts = getApiObjects(array, baseUri, sessionToken);
        if (hosts != null) {
            for (TPDHost host : hosts) {
                if (host.getName().equals(objectName)) {
                    return host;
                }
            }
        }

        return null;
    }

    @Override
    protected HostViewV1 newWrapper(final TPDHost apiObject,
            final TPDStorageArray array, final URI baseUri)
            throws BaseException, TPDException {
        // The persona is fetched per host, because the wrapper is built from both the host and its
        // persona.
        TPDHostPersona persona = TPDApi.getInstance().getHostManager()
                .getPersona(apiObject);

        HostViewWrapperV1 wrapper = new HostViewWrapperV1(apiObject, persona);

        // VASA counts as enabled only when the array has a VASA config and its service is enabled;
        // a missing config gives false.
        boolean isVasaEnabled = (array.getVasaConfig() != null && array
                                 .getVasaConfig().isServiceEnabled());
        wrapper.setVasaEnabled(isVasaEnabled);

        // Set UIDs are resolved only when the host belongs to at least one set, so hosts outside
        // any set skip the object set lookup.
        if (!TPDCollectionUtil.nullOrEmpty(wrapper.getSetNames())) {
            wrapper.setSetNameUIDs(getSetUIDs(baseUri, wrapper));
        }

        return wrapper;
    }


    /**
     * Pairs each of the wrapper's set names with the UID of the host set of that name on the
     * wrapper's array.
     */
    private List<JsonPair<String, String>> getSetUIDs(final URI requestUri,
            final HostV1 wrapper) throws BaseException, TPDException {

        // The session token comes from the current client session store rather than a parameter,
        // so this must run within a request that has session data.
        String sessionToken = ClientSessionDataStore.INSTANCE.getSessionData()
                .getSessionToken();

        // map of "systemWWN->{setname->setuid}" for all host sets on this array
        Map<String, Map<String, String>> allHostSetsOnThisArray = getHostSetsMap(
                requestUri, wrapper, sessionToken);

        // map of "setname->setuid" for all sets on this array
        Map<String, String> mapNameToUid = allHostSetsOnThisArray.get(wrapper
                .getSystemWWN());
        // Stays this empty immutable list when the array has no host sets, so the caller gets an
        // empty list, never null.
        List<JsonPair<String, String>> uids = Collections.emptyList();
        // only if there are host sets on this array
        if (mapNameToUid != null && !mapNameToUid.isEmpty()) {
            List<String> setNames = wrapper.getSetNames();
            uids = new ArrayList<JsonPair<String, String>>();

            // if this host belongs to any sets
            if (setNames != null && !setNames.isEmpty()) {
                for (final String setName : setNames) {
                    // A set name missing from the map still gets a pair, with a null UID; for
                    // example, with sets {A->u1, B->u2} and set names [B, C], the result is [(B,
                    // u2), (C, null)].
                    String setUID = mapNameToUid.get(setName);
                    uids.add(new JsonPair<String, String>(setName, setUID));
                }
            }
        }
        return uids;
    }

    /**
     * Get map of "systemWWN->{hostsetname->hostsetuid}" for the host sets on
     * the wrapper's array, cached per request.
     */
    private Map<String, Map<String, String>> getHostSetsMap(
            final URI requestUri, final HostV1 wrapper,
            final String sessionToken) throws BaseException {

        try {
            // The loader runs through PerRequestCache.getOrCreate together with a string array
            // made of the method name, request path, query, system WWN and session token; the
            // result is cast back to the map type.
            Map<String, Map<String, String>> hostSetsMap = (Map<String, Map<String, String>>) PerRequestCache
                    .getOrCreate(
                            new Callable<Map<String, Map<String, String>>>() {
                                @Override
                                public Map<String, Map<String, String>>
                                        call()
                                                throws Exception {
                                    // A fresh map is built on each run of the loader and holds at
                                    // most one entry, keyed by the wrapper's system WWN.
                                    Map<String, Map<String, String>> hostSetsOnArray = new HashMap<String, Map<String, String>>();

                                    if (!hostSetsOnArray.containsKey(wrapper
                                            .getSystemWWN())) {
                                        // Fetches HOST-type object sets for this system from the
                                        // object set service, using the request URI and the
                                        // session token.
                                        List<ObjectSetV1> sets = ObjectSetCommunicator
                                                .getObjectSets(
                                                        requestUri,
                                                        sessionToken,
                                                        wrapper.getSystemWWN(),
                                                        ObjectSetType.HOST
                                                                .toString());

                                        // When no sets come back the map stays empty, so
                                        // getSetUIDs finds no entry for the WWN and returns an
                                        // empty list.
                                        if (!TPDCollectionUtil.nullOrEmpty(sets)) {
                                            // map name->uid
                                            Map<String, String> mapNameToUid = new HashMap<String, String>();
                                            for (ObjectSetV1 set : sets) {
                                                // Sets with the same name overwrite earlier ones, so
                                                // the last one listed keeps its UID.
                                                mapNameToUid.put(
                                                        set.getName(),
                                                        set.getUID());
                                            }

                                            hostSetsOnArray.put(
                                                    wrapper.getSystemWWN(),
                                                    mapNameToUid);
                                        }
                                    }

                                    return hostSetsOnArray;
                                }
                            },
                            new String[] { "getHostSetsMap",
                                    requestUri.getPath(),
                                    requestUri.getQuery(),
                                    wrapper.getSystemWWN(), sessionToken });
            return hostSetsMap;
        } catch (InvocationTargetException e) {
            // An InvocationTargetException from the cache call is rethrown wrapped in
            // BaseException, the only checked exception this method declares.
            throw new BaseException(e);
        }
    }
}
