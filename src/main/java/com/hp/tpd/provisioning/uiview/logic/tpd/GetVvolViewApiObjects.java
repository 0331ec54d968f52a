/*
 * Lists VVols through the inherited domain-based lookup and wraps each one in a VvolViewWrapperV1,
 * adding nothing beyond the object itself.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.uiview.v1.model.vvol.VvolViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.vvol.VvolViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.vvol.TPDVvol;

import java.net.URI;

public class GetVvolViewApiObjects extends GetApiObjects<VvolViewV1, TPDVvol> {

    public GetVvolViewApiObjects() {
        // No capacity unit is passed here, so the superclass decides it.
        super("Vvol");
    }

    public GetVvolViewApiObjects(final CapacityUnit capacityUnit) {
        super("Vvol", capacityUnit);
    }

    @Override
    protected Iterable<TPDVvol> getApiObjects(final TPDStorageArray array,
            final URI baseUri, final String sessionToken)
            throws BaseException {
        // Filtering by domain is left wholly to getApiObjectsByDomains for the given array, URI
        // and session token.
        return getApiObjectsByDomains(array, baseUri, sessionToken);
    }

    @Override
    protected VvolViewV1 newWrapper(final TPDVvol apiObject, final TPDStorageArray array,
            final URI baseUri) throws BaseException, TPDException {
        // The array and base URI are accepted to match the override but are not used.
        VvolViewV1 wrapper = new VvolViewWrapperV1(apiObject);
        return wrapper;
    }
}
