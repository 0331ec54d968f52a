package com.hp.tpd.provisioning.uiview.v1.model.filesnapshot;

import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * V1 view delete file snapshot dialog controller and data interface.
 */
public interface FileSnapshotDeleteDialogDataViewV1
    extends BaseGet
{

    /**
     * Get the list of selected file snapshots to delete.
     *
     * @return list of file snapshot models
     */
    @JsonProperty("deleteGridRows")
    List<FileSnapshotV1> getDeleteGridRows();

}
