package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.provisioning.uiview.logic.interfaces.ExportFileViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.ExportFileDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservice.ExportFileDataWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.file.TPDFsFileInfo;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import javax.ws.rs.core.UriInfo;

/**
 * Implementation of ExportFileViewLogic with device specific behavior.
 */
public class DeviceExportFileViewLogicV1 implements ExportFileViewLogic {

    /**
     * Gets the exportation file path for the UID.
     * 
     * @see com.hp.tpd.provisioning.uiview.logic.interfaces.ExportFileViewLogic#getExportFilePath(javax.ws.rs.core.UriInfo,
     *      java.lang.String, java.lang.String)
     */
    @Override
    public ExportFileDataV1 getExportFilePath(UriInfo baseUri, String sessionToken, String taskUID)
            throws BaseException {
        // Always returned; the location stays unset when taskUID is null or nothing is stored for
        // the task.
        ExportFileDataWrapperV1 exportData = new ExportFileDataWrapperV1();

        // if task id not null, return the stored file data for the task and remove it
        if (taskUID != null) {
            // The file info is read once: it is removed after being read, so a second call for the
            // same task returns no location.
            IList<TPDFsFileInfo> fsFileInfoIList = TPDDataStore.getInstance().get(TPDFsFileInfo.class, taskUID);
            if (fsFileInfoIList.size() > 0) {
                TPDFsFileInfo fsFileInfo = fsFileInfoIList.getFirst();
                if (fsFileInfo != null) {
                    exportData.setExportFileLocation(fsFileInfo.getExportFileLocation());
                    // Removal happens only after a non-null entry has been found and its location
                    // copied.
                    TPDDataStore.getInstance().removeByParent(TPDFsFileInfo.class, taskUID);
                }
            }
        }
        return exportData;
    }

}
