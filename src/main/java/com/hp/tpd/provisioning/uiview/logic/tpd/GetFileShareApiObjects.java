/*
 * Lists an array's file shares and wraps each in FileShareWrapperV1. The two overrides give the
 * inherited GetApiObjects its source collection and its per-object wrapper, and no capacity unit
 * is involved.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FileShareV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FileShareWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileShare;

import java.net.URI;

public class GetFileShareApiObjects extends GetApiObjects<FileShareV1, TPDFileShare> {

    public GetFileShareApiObjects() {
        // Only the description "fileshare" is passed; no capacity unit is given to the superclass.
        super("fileshare");
    }
    
    @Override
    protected Iterable<TPDFileShare> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException {
        // Returns every file share of the array from the file manager, with no domain filtering.
        return TPDApi.getInstance().getFileManager().getFileShares(array);
    }

    @Override
    protected FileShareV1 newWrapper(TPDFileShare apiObject, TPDStorageArray array, URI baseUri)
            throws BaseException {
        return new FileShareWrapperV1(apiObject);
    }

}
