/*
 * A grid row for a file share: FileShareV1 plus the UID and localized state string of the share's
 * file store, virtual file server and pool.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.FileShareV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileShareGridViewV1 extends FileShareV1 {
    @JsonProperty("fileStoreUID")
     String getFileStoreUID();

    @JsonProperty("fileStoreLocalizedState")
     String getFileStoreLocalizedState();

    @JsonProperty("vfsUID")
     String getVfsUID();

    @JsonProperty("vfsLocalizedState")
     String getVfsLocalizedState();

    @JsonProperty("fsPoolUID")
     String getFsPoolUID();

    @JsonProperty("fsPoolLocalizedState")
     String getFsPoolLocalizedState();
}
