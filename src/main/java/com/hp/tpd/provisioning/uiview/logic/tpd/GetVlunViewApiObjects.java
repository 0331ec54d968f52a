/*
 * Reuses the VLUN listing of GetVlunApiObjects without change and only swaps in a view wrapper,
 * VlunViewWrapperV1, built from each VLUN alone.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.provisioning.logic.tpd.GetVlunApiObjects;
import com.hp.tpd.provisioning.uiview.v1.model.vlun.VlunViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.vlun.VlunViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVlun;

import java.net.URI;

public class GetVlunViewApiObjects extends GetVlunApiObjects {

    public GetVlunViewApiObjects() {
        super("vlun");
    }

    @Override
    protected VlunViewV1 newWrapper(final TPDVlun apiObject, final TPDStorageArray array,
            final URI baseUri) throws BaseException, TPDException {
        // The array and base URI are not passed to the wrapper.
        VlunViewV1 wrapper = new VlunViewWrapperV1(apiObject);
        return wrapper;
    }
}
