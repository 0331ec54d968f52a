/*
 * Declares one view-layer lookup that returns an ExportFileDataV1 for a file storage system and
 * its file stores, given the request's UriInfo.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.ExportFileDataV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;

import javax.ws.rs.core.UriInfo;

/**
 * This is logic layer because UI View.
 * 
 */
public interface ExportFileViewLogic extends LogicModule {

    ExportFileDataV1 getExportFilePath(UriInfo uriInfo, String fileStorageSystem, String fileStores)
	    throws BaseException;

}
