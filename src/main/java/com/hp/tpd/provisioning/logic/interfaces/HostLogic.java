/*
 * Declares host operations: reading hosts, host personas and host paths, counting health states
 * and domain members, collecting exported IDs, and creating, updating and bulk-deleting hosts.
 * Host reads take a CapacityUnit so that capacity values come back in the unit the caller asks
 * for. Changes return an ApplicationTaskResponse, and every method declares BaseException.
 */
package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.logic.aggregators.ExportedIDs;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostCreateV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostPathV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostPersonaV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostUpdateV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

public interface HostLogic extends LogicModule {

    /**
     * Overloaded with the four-argument form below, which adds a systemUid before the unit.
     */
    List<HostV1> getHostWrappers(URI uri, String cookie, CapacityUnit requiredUnit) throws BaseException;

    /**
     * Finds one host by hostUid without a systemUid, whereas getHostWrapper needs both systemUid
     * and uid.
     */
    HostV1 getHostWrapperByUID(URI uri, String cookie, String hostUid, CapacityUnit requiredUnit) throws BaseException;

    List<HostV1> getHostWrappers(URI uri, String cookie, String systemUid, CapacityUnit requiredUnit) throws BaseException;

    HostV1 getHostWrapper(URI uri, String cookie, String systemUid, String uid, CapacityUnit requiredUnit) throws BaseException;

    /**
     * Personas are listed per system and fetched singly by systemUid plus uid.
     */
    List<HostPersonaV1> getHostPersonaWrappers(URI uri, String cookie, String systemUid) throws BaseException;

    HostPersonaV1 getHostPersonaWrapper(URI uri, String cookie, String systemUid, String uid) throws BaseException;

    /**
     * Returns the paths of one host; the next method returns the paths for the whole system.
     */
    List<HostPathV1> getHostPathWrappers(URI uri, String cookie, String systemUid, String hostUid)
            throws BaseException;

    List<HostPathV1> getHostPathWrappersForArray(URI uri, String cookie, String systemUid)
            throws BaseException;

    HostPathV1 getHostPathWrapper(URI uri, String cookie, String systemUid, String uid,
            String hostPathUid) throws BaseException;

    /**
     * Available paths have their own list and single-item pair, keyed by systemUid and uid.
     */
    List<HostPathV1> getAvailableHostPathWrappers(URI uri, String cookie, String systemUid)
            throws BaseException;

    HostPathV1 getAvailableHostPathWrapper(URI uri, String cookie, String systemUid, String uid)
            throws BaseException;

    /**
     * Returns aggregate counts only, scoped to systemUid.
     */
    HealthCountsV1 getHealthCounts(final URI uri, final String cookie, final String systemUid) throws BaseException;

    /**
     * Returns a boxed Integer for one domainUid within the system.
     */
    Integer getDomainCount(final URI uri, final String cookie, final String systemUid, final String domainUid) throws BaseException;

    /**
     * Builds an ExportedIDs aggregate for one uid and takes a CapacityUnit like the host reads.
     */
    ExportedIDs getExportedIDs(final URI uri, final String cookie, final String systemUid, final String uid, CapacityUnit requiredUnit) throws BaseException;

    /**
     * createHost is overloaded with and without a systemUid; both take a HostCreateV1 payload and
     * a callback URI.
     */
    ApplicationTaskResponse createHost(URI uri, String cookie,
            JsonActionParameters<HostCreateV1> parameters, URI callbackUri)
            throws BaseException;

    ApplicationTaskResponse createHost(URI uri, String cookie, String systemUid,
            JsonActionParameters<HostCreateV1> parameters, URI callbackUri)
            throws BaseException;

    ApplicationTaskResponse updateHost(URI uri, String cookie, String systemUid, String hostUid,
            JsonActionParameters<HostUpdateV1> parameters, URI callbackUri) throws BaseException;

    /**
     * Bulk delete takes a List of uids and a removePaths flag that applies to every listed host,
     * with no callback URI.
     */
    ApplicationTaskResponse deleteMultipleHosts(URI uri, String cookie, List<String> uids,
            boolean removePaths) throws BaseException;

    /**
     * Lists hosts for a portUid, with capacities in requiredUnit.
     */
    List<HostV1> getHostWrappersForPort(URI uri, String cookie, String systemUid, String portUid, CapacityUnit requiredUnit) throws BaseException;
}
