/*
 * Adapts the shared AO configuration fetcher for UI views. It lists configurations through the
 * inherited domain-based lookup and wraps each one in AOConfigViewWrapperV1 with the capacity unit
 * passed to the superclass. The constructors differ only in their defaults: the description
 * "aoconfig" and, in the no-argument form, MiB.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.provisioning.logic.tpd.GetAOConfigApiObjects;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.ao.AOConfigViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;

import java.net.URI;

public class GetAOConfigViewApiObjects extends GetAOConfigApiObjects {

    public GetAOConfigViewApiObjects() {
        super("aoconfig", CapacityUnit.MiB);
    }

    public GetAOConfigViewApiObjects(CapacityUnit capacityUnit) {
        super("aoconfig", capacityUnit);
    }
    
    public GetAOConfigViewApiObjects(String objectDescription, CapacityUnit capacityUnit) {
        super(objectDescription, capacityUnit);
    }

    @Override
    protected Iterable<TPDAOConfiguration> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException {

        // Listing goes through the inherited getApiObjectsByDomains with the caller's base URI and
        // session token.
        return getApiObjectsByDomains(array, baseUri, sessionToken);
    }

    @Override
    protected AOConfigViewV1 newWrapper(TPDAOConfiguration apiObject, TPDStorageArray array, URI baseUri)
            throws BaseException, TPDException {

        // capacityUnit is the inherited field set by the super constructor, so every wrapper from
        // one instance uses the same unit.
        AOConfigViewWrapperV1 wrapper = new AOConfigViewWrapperV1(apiObject, capacityUnit);

        return wrapper;
    }
    
}
