/*
 * Adds view-only data to an adaptive optimization (AO) configuration wrapper. It provides four
 * permission checks, a resolved domain UID and lazily fetched schedule UIDs. Each permission
 * method is tied by its annotation to a link rel and HTTP method, and asks SessionCommunicator
 * whether the session may perform one AO operation on any system. getDomainUID resolves the
 * configuration's domain name in the data store, scoped to its system WWN. getScheduleUIDs queries
 * the task manager once and caches the result in instance state for later calls.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.ao;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.ao.AOConfigWrapperV1;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public class AOConfigViewWrapperV1 extends AOConfigWrapperV1 implements AOConfigViewV1 {

    /**
     * Makes getScheduleUIDs query the task manager at most once per wrapper, even when that query
     * fails or finds nothing.
     */
    private boolean schedulesFetched = false;

    public AOConfigViewWrapperV1(TPDAOConfiguration apiObject, CapacityUnit capacityUnit) {
        super(apiObject, capacityUnit);
    }

    public AOConfigViewWrapperV1() {
    }

    @HypermediaLinkDisabler(rel = "aoconfigs", method = "POST")
    public boolean isCreateAOConfigEnabled(final UriInfo uriInfo, final String sessionToken) {
        // Authorization is checked across any system, not the configuration's own system; the
        // request base URI and session token identify the caller.
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.AO_CREATE);
    }

    @HypermediaLinkDisabler(rel = "self", method = "PUT")
    public boolean isEditAOConfigEnabled(final UriInfo uriInfo, final String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.AO_MODIFY);
    }

    @HypermediaLinkDisabler(rel = "self", method = "DELETE")
    public boolean isDeleteAOConfigEnabled(final UriInfo uriInfo, final String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.AO_REMOVE);
    }

    @HypermediaLinkDisabler(rel = "self", method = "POST")
    public boolean isScheduleAOConfigEnabled(final UriInfo uriInfo, final String sessionToken) {
        // The POST link on self is governed by the AO_START operation, not by create or modify.
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.AO_START);
    }

    public String getCategory() {
        return "ao-configs";
    }

    @Override
    public String getDomainUID() {
        TPDBaseObject domainOrSet;
        // A domain value recognized as an object-set name is looked up as a domain set after its
        // prefix is stripped; otherwise it is looked up as a plain domain.
        if (TPDObjectSet.isObjectSet(super.getDomain())) {
            domainOrSet = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.DOMAIN, super.getSystemWWN(),
                    TPDObjectSet.removePrefix(super.getDomain()));
        } else {
            domainOrSet = TPDDataStore.getInstance().getByName(TPDDomain.class, super.getSystemWWN(), super.getDomain());
        }
        // Returns null when the lookup finds no domain or domain set.
        return domainOrSet == null ? null : domainOrSet.getUID();
    }

    /**
     * Stays null before the first getScheduleUIDs call, when no schedules exist, and when the
     * lookup threw.
     */
    private List<String> scheduleUIDs;

    @Override
    public List<String> getScheduleUIDs() {
        if (!schedulesFetched) {
            // Set before the lookup so that a TPDException is not retried on later calls; the
            // cached null is returned instead.
            schedulesFetched = true;
            TPDAOConfiguration aoConfig;
            try {
                aoConfig = (TPDAOConfiguration) super.getApiObject();
                List<TPDScheduleTask> schedules = TPDApi.getInstance().getTaskManager().getAdaptiveOptimizationSchedules(aoConfig);
                // A null or empty schedule list leaves scheduleUIDs null rather than an empty
                // list.
                if (!TPDCollectionUtil.nullOrEmpty(schedules)) {
                    scheduleUIDs = new ArrayList<>();
                    for (TPDBaseObject schedule : schedules) {
                        scheduleUIDs.add(schedule.getUID());
                    }
                }
            } catch (TPDException e) {
            }
        }
        return scheduleUIDs;
    }

}
