/*
 * Lists the virtual file servers of an array and wraps each one with the file storage pool it runs
 * on. getApiObjects returns every server the file manager reports for the array, with no domain
 * filter applied here. getWrapperByName resolves the array from its WWN, finds one server by name
 * through the inherited lookup and wraps it the same way.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.VirtualFileServerViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.net.URI;

public class GetVirtualFileServerViewApiObjects extends
        GetApiObjects<VirtualFileServerViewV1, TPDVirtualFileServer> {

    public GetVirtualFileServerViewApiObjects(final CapacityUnit capacityUnit) {
        super("virtualfileserver", capacityUnit);
    }

    public VirtualFileServerViewV1 getWrapperByName(final URI baseUri, final String sessionToken,
            final String systemWWN, final String objectName) throws BaseException {

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        // An unknown WWN is reported as a forbidden system, naming the WWN.
        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("system", systemWWN);
        }

        // The inherited lookup returns a broader type, so the result is cast to
        // TPDVirtualFileServer.
        TPDVirtualFileServer apiObject = (TPDVirtualFileServer) getApiObjectByName(array, objectName, baseUri);
        VirtualFileServerViewV1 wrapper = (VirtualFileServerViewV1) _newWrapper(apiObject, array, baseUri);
        return wrapper;
    }

    @Override
    protected Iterable<TPDVirtualFileServer> getApiObjects(final TPDStorageArray array,
            final URI baseUri, final String sessionToken)
            throws BaseException {
        return TPDApi.getInstance().getFileManager().getVirtualFileServers(array);
    }

    @Override
    protected VirtualFileServerViewV1 newWrapper(final TPDVirtualFileServer apiObject, final TPDStorageArray array,
            final URI baseUri) throws BaseException, TPDException {

        TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
        // The array is looked up again from the server's own array UID rather than taken from the
        // array argument, and the pool is then found on that array by the server's FSP name.
        TPDStorageArray apiObjectArray = TPDApi.getStorageArrayByUID(apiObject.getArrayUID());
        TPDFileStoragePool fsp = fileMgr.getFileStoragePool(apiObjectArray, apiObject.getFspName());
        VirtualFileServerViewWrapperV1 wrapper = new VirtualFileServerViewWrapperV1(apiObject, fsp);
        return wrapper;
    }
}
