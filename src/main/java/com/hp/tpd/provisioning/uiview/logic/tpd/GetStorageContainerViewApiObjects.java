/*
 * Lists the storage containers of an array through the inherited domain-based lookup and wraps
 * each one in a StorageContainerViewWrapperV1, adding no further data.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.StorageContainerViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.storagecontainer.StorageContainerViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.vvol.TPDStorageContainer;

import java.net.URI;

public class GetStorageContainerViewApiObjects extends GetApiObjects<StorageContainerViewV1, TPDStorageContainer> {

    public GetStorageContainerViewApiObjects() {
        // No capacity unit is passed here, so the superclass constructor decides it.
        super("Storage Container");
    }

    public GetStorageContainerViewApiObjects(final CapacityUnit capacityUnit) {
        super("Storage Container", capacityUnit);
    }

    @Override
    protected Iterable<TPDStorageContainer> getApiObjects(final TPDStorageArray array,
            final URI baseUri, final String sessionToken)
            throws BaseException {
        // No extra filtering is applied: the listing is whatever getApiObjectsByDomains returns
        // for the array, URI and session token.
        return getApiObjectsByDomains(array, baseUri, sessionToken);
    }

    @Override
    protected StorageContainerViewV1 newWrapper(final TPDStorageContainer apiObject, final TPDStorageArray array,
            final URI baseUri) throws BaseException, TPDException {
        // Only the container itself is passed in; the array and base URI are not used by this
        // wrapper.
        StorageContainerViewV1 wrapper = new StorageContainerViewWrapperV1(apiObject);
        return wrapper;
    }
}
