/*
 * Supplies QoS rules to the shared GetApiObjects retrieval flow. The base class lists them per
 * array, filtered by domains, and newWrapper wraps each one together with its array.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.provisioning.web.v1.wrappers.qos.QoSConfigWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDQos;

import java.net.URI;

public class GetQoSConfigApiObjects extends GetApiObjects<QoSConfigV1, TPDQos>
{
    public GetQoSConfigApiObjects()
    {
        // The only constructor: capacity is in KiB, under the description "qosconfig".
        super("qosconfig", CapacityUnit.KiB);
    }

    @Override
    protected Iterable<TPDQos> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException
    {
        // Domain-filtered listing from the base class; QoS rules outside the session's domains are
        // left out.
        return getApiObjectsByDomains(array, baseUri, sessionToken);
    }

    @Override
    protected QoSConfigV1 newWrapper(TPDQos apiObject, TPDStorageArray array, URI baseUri)
            throws BaseException, TPDException
    {
        // Unlike the AO and host wrappers, this wrapper receives the owning storage array along
        // with the QoS object.
        QoSConfigV1 wrapper = new QoSConfigWrapperV1(apiObject, array);
        return wrapper;
    }
}
