/*
 * Supplies adaptive optimization configurations to the shared GetApiObjects retrieval flow. The
 * base class calls getApiObjects to list the configurations for an array, filtered by domains, and
 * newWrapper to turn each one into an AOConfigV1 in the configured capacity unit.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigV1;
import com.hp.tpd.provisioning.web.v1.wrappers.ao.AOConfigWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;

import java.net.URI;

public class GetAOConfigApiObjects extends GetApiObjects<AOConfigV1, TPDAOConfiguration>
{
    public GetAOConfigApiObjects()
    {
        // Defaults to MiB under the description "aoconfig". The other constructors let callers
        // override the unit, or both the unit and the description.
        super("aoconfig", CapacityUnit.MiB);
    }

    public GetAOConfigApiObjects(CapacityUnit capacityUnit)
    {
        super("aoconfig", capacityUnit);
    }

    public GetAOConfigApiObjects(String objectDescription, CapacityUnit capacityUnit)
    {
        super(objectDescription, capacityUnit);
    }

    @Override
    protected Iterable<TPDAOConfiguration> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException
    {
        // Delegates to the base class's domain-based listing, so only the configurations visible
        // in the session's domains are returned.
        return getApiObjectsByDomains(array, baseUri, sessionToken);
    }

    @Override
    protected AOConfigV1 newWrapper(TPDAOConfiguration apiObject, TPDStorageArray array, URI baseUri)
            throws BaseException, TPDException
    {
        // The wrapper is built from the configuration and the capacity unit chosen at
        // construction; the array and base URI are not passed on.
        AOConfigV1 wrapper = new AOConfigWrapperV1(apiObject, capacityUnit);
        return wrapper;
    }
}
