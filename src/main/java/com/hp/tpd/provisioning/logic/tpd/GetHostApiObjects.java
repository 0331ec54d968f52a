/*
 * Supplies hosts to the shared GetApiObjects retrieval flow. The base class calls getApiObjects to
 * list the hosts visible by domain on an array, and newWrapper to build a HostV1 for each one,
 * pairing the host with its persona from the host manager.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.provisioning.web.v1.wrappers.host.HostWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostPersona;

import java.net.URI;

public class GetHostApiObjects extends GetApiObjects<HostV1, TPDHost>
{
    public GetHostApiObjects()
    {
        // Defaults to MiB under the description "host"; the other constructors override the unit,
        // or both the unit and the description.
        super("host", CapacityUnit.MiB);
    }

    public GetHostApiObjects(CapacityUnit capacityUnit)
    {
        super("host", capacityUnit);
    }

    public GetHostApiObjects(String objectDescription, CapacityUnit capacityUnit)
    {
        super(objectDescription, capacityUnit);
    }

    @Override
    protected Iterable<TPDHost> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException
    {
        // Uses the base class's domain-filtered listing, so hosts outside the session's domains
        // are excluded.
        return getApiObjectsByDomains(array, baseUri, sessionToken);
    }

    @Override
    protected HostV1 newWrapper(TPDHost apiObject, TPDStorageArray array, URI baseUri)
            throws BaseException, TPDException
    {
        // The persona is fetched from the host manager separately for each host wrapped, so
        // listing N hosts makes N persona lookups.
        TPDHostPersona persona = TPDApi.getInstance().getHostManager().getPersona(apiObject);
        HostV1 wrapper = new HostWrapperV1(apiObject, persona);
        return wrapper;
    }
}
