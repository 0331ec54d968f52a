/*
 * Defines view-layer reads for file service systems: grid rows, summary, network summary and
 * protocol settings views, dialog data for the system and for file-service routes, and a
 * DeviceMapIndex. Every method declares only BaseException. Apart from the map index, each method
 * takes a system URI plus a domain string.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsNetworkSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsProtocolSettingsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServicesSystemDialogDataViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * This is logic layer because UI View.
 * 
 */
public interface FileServicesSystemsViewLogic extends LogicModule {

	List<FileServiceSystemsGridViewV1> getFileServiceSystemsGridViewWrappers(
			URI systemUri, String domains) throws BaseException;

	/**
	 * Returns one grid row rather than a list; the system arrives here as a String, after a
	 * separate URI named lastUri.
	 */
	FileServiceSystemsGridViewV1 getFileServiceSystemsGridViewWrapper(
			URI lastUri, String systemUri, String domain) throws BaseException;

	FileServiceSystemsSummaryViewV1 getFileServiceSummaryViewWrapper(
			URI systemUri, String domain, String dev) throws BaseException;

	FileServiceSystemsNetworkSummaryViewV1 getFileServiceNetworkSummaryViewWrapper(
			URI systemUri, String domain, String filter) throws BaseException;

	FileServiceSystemsProtocolSettingsViewV1 getFileServiceProtocolSettingsViewWrapper(
			URI systemUri, String domain, String dev) throws BaseException;

	FileServicesSystemDialogDataViewV1 getFileServicesSystemDialogData(
			URI systemUri, String domain) throws BaseException ;

    FileServicesSystemDialogDataViewV1 getFsRouteDialogData(URI originalSystemUri, String domain, String volumeGlobalId)
            throws BaseException;

	/**
	 * Unlike the other methods here it takes no domain, only the request's UriInfo, a map id, a
	 * system name, an element limit and a CapacityUnit.
	 */
	DeviceMapIndex getFilePersonaMapIndex(UriInfo uriInfo,
			String mapId, String systemName, int maxNumberElement,
			CapacityUnit capacityUnit) throws BaseException;
}
