/*
 * Lists an array's file stores and wraps each in FileStoreGridViewWrapperV1 for the grid view. The
 * capacity unit goes both to the superclass and to a local field, and that field is applied to
 * each wrapper after it is built. The two overrides supply the inherited GetApiObjects with its
 * source collection and its wrapper.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreGridViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileStore;

import java.net.URI;

public class GetFileStoreGridViewApiObjects extends GetApiObjects<FileStoreGridViewV1, TPDFileStore> {

    /**
     * Own copy of the constructor's unit, read by newWrapper.
     */
    private CapacityUnit cp=null;
    public GetFileStoreGridViewApiObjects(CapacityUnit capacityUnit) {
        super("filestore", capacityUnit);
        this.cp=capacityUnit;
    }
      
    

    @Override
    protected Iterable<TPDFileStore> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException {
            // Returns all file stores of the array from the file manager, with no domain
            // filtering.
            return TPDApi.getInstance().getFileManager().getFileStores(array);
    }

    @Override
    protected FileStoreGridViewV1 newWrapper(TPDFileStore apiObject, TPDStorageArray array, URI baseUri)
            throws BaseException {
    	
    	FileStoreGridViewWrapperV1 fsgWrapper= new FileStoreGridViewWrapperV1(apiObject);
    	// The wrapper constructor takes no unit, so the stored unit is set afterwards; every
    	// wrapper from one instance shares it.
    	fsgWrapper.setCapacityUnit(cp);
        return fsgWrapper;
      
    }
}
