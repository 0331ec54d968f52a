/*
 * Declares the view data for file services: vendor and node combos, virus scan engine settings,
 * routes, node grids, authentication and protocol settings dialogs, network settings, start and
 * install wizards, cpg selectors and user mapping. Nearly every method is keyed by viewScopeId
 * plus one or two path parameters named pathParam and pathParam2. Methods that take UriInfo rather
 * than a URI get the whole request, query parameters included. Implementations plug in as a
 * LogicModule, and every method signals failure through BaseException.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.provisioning.uiview.v1.model.antivirus.ConfigureVirusScanEnginesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.base.FileStorageDeleteViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.AuthenticationSettingsSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceNodeSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceResumeNodesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FsDnsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.VseVendorCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ActiveDirectoryAuthenticationDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureAuthenticationServicesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFSBondModeDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFSGatewayDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFSNodeIpDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFileServicesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureLocalGroupsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureLocalUsersDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureMTUSettingsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureNfsV4DomainDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureProtocolSettingsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureRfc2307SettingDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ExportUserMappingDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FSNodeCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgDevTypeAndSpeedSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsSystemSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.LdapAuthenticationDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFileServicesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsAndCpgDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsGridDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.UserMapObjectV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineDetailsV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FsRouteViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public interface FileservicesViewLogic extends LogicModule {

    /**
     * Both combo lookups take the same URI, viewScopeId and pathParam triple and return lists of
     * combo views.
     */
    List<VseVendorCombosViewV1> getVseVendorWrappers(URI uri, String viewScopeId, String pathParam) throws BaseException;
    List<FSNodeCombosViewV1> getFileservicesNodeCombo(URI uri, String viewScopeId, String pathParam) throws BaseException;

    /**
     * Returns a FilterableViewCollection of FileservicesSystemV1 rather than a dialog model; the
     * ForSystem variant below takes a pathParam and returns
     * ConfigureVirusScanEnginesDialogDataViewV1 instead.
     */
    FilterableViewCollection<FileservicesSystemV1> getVirusScanEngineConfigureDialogData(UriInfo uriInfo,
                                                              String viewScopeId) throws BaseException;
    ConfigureVirusScanEnginesDialogDataViewV1 getVirusScanEngineConfigureDialogDataForSystem(
            URI uri, String viewScopeId, String pathParam) throws BaseException;
    /**
     * Returns a list of engines for a pathParam; the next method returns a single
     * AntivirusScanEngineDetailsV1 for the same parameters.
     */
    List<AntivirusScanEngineV1> getVirusScanEnginesViewForSystem(URI uri,
            String viewScopeId, String pathParam) throws BaseException;
    AntivirusScanEngineDetailsV1 getVirusScanEngineDetailsViewForSystem(URI uri,
            String viewScopeId, String pathParam) throws BaseException;

    List<FsRouteViewV1> getFsRoutesViewForSystem(URI uri, String viewScopeId, String pathParam) throws BaseException;
    List<FileServiceGridViewV1> getFileServiceGridViewWrappers(URI uri, String viewScopeId) throws BaseException;
    /**
     * Overloaded by arity with the next declaration: with pathParam it returns grid rows, without
     * it returns a FileServiceResumeNodesDialogDataViewV1, so the argument count decides the
     * result type.
     */
    List<FileServiceGridViewV1>getDialogueDataForFSNodesResume(URI uri, String viewScopeId, String pathParam) throws BaseException;
    FileServiceResumeNodesDialogDataViewV1 getDialogueDataForFSNodesResume(URI uri, String viewScopeId) throws BaseException;
    /**
     * Pause takes pathParam and returns grid rows, matching the pathParam overload of the resume
     * lookup rather than the dialog-model one.
     */
    List<FileServiceGridViewV1> getDialogueDataForFSNodesPause(URI uri, String viewScopeId, String pathParam) throws BaseException;
    List<FileServiceGridViewV1> getFileServiceGridViewWrappersForSystem(URI uri, String viewScopeId, String pathParam) throws BaseException;
    /**
     * Delete dialog data here is a list of grid rows; getFileServicesDeleteDialogData further down
     * returns FileStorageDeleteViewV1 instead and takes an Integer pathParam2.
     */
    List<FileServiceGridViewV1> getFileServiceNodesDeleteDialogdata(URI uri, String viewScopeId, String pathParam) throws BaseException;
    /**
     * Both path parameters are Strings here, whereas the node summary below takes an Integer
     * pathParam2; a boxed Integer also admits null.
     */
    FileServiceGridViewV1 getFileServiceGridViewWrapper(URI uri, String viewScopeId, String pathParam,String pathParam2) throws BaseException;
    FileServiceNodeSummaryViewV1 getFileServiceNodeSummaryViewWrapper(URI uri, String viewScopeId, String pathParam, Integer pathParam2) throws BaseException;
    AuthenticationSettingsSummaryViewV1 getAuthenticationSettingsSummaryViewWrapper(URI uri, String viewScopeId, String pathParam) throws BaseException;
    FsDnsViewV1 getFileservicesDNSSettings(URI uri, String viewScopeId, String pathParam) throws BaseException;
    /**
     * This run of settings dialogs takes UriInfo instead of URI, giving the implementation the
     * full request.
     */
    ConfigureAuthenticationServicesDialogDataViewV1 getConfigureAuthenticationServicesDialogData(UriInfo uriInfo, String viewScopeId, String pathParam) throws BaseException;
    ConfigureRfc2307SettingDialogDataViewV1 getConfigureRfc2307SettingsDialogData(UriInfo uriInfo, String viewScopeId, String pathParam) throws BaseException;
    ConfigureNfsV4DomainDialogDataViewV1 getConfigureNfsV4DomainDialogData(UriInfo uriInfo, String viewScopeId, String pathParam) throws BaseException;
    ConfigureProtocolSettingsDialogDataViewV1 getConfigureProtocolSettingsDialogData(UriInfo uriInfo, String viewScopeId, String pathParam) throws BaseException;
    /**
     * Takes no path parameter, while getEditFileServicesDialogData below returns the same
     * StartFileServicesDialogDataViewV1 type with two path parameters, so one view model serves
     * both.
     */
    StartFileServicesDialogDataViewV1 getStartFileServicesDialogData(UriInfo uriInfo, String viewScopeId) throws BaseException;
    ConfigureFileServicesDialogDataViewV1 getConfigureFileServicesDialogData(UriInfo uriInfo, String viewScopeId, String pathParam, String pathParam2) throws BaseException;
    StartFileServicesDialogDataViewV1 getEditFileServicesDialogData(UriInfo uriInfo, String viewScopeId, String pathParam, String pathParam2) throws BaseException;
    /**
     * Configure and unconfigure share parameters and the
     * ActiveDirectoryAuthenticationDialogDataViewV1 result.
     */
    ActiveDirectoryAuthenticationDialogDataViewV1 getConfigureActiveDirectoryAuthDialogData(
            URI uri, String viewScopeId, String pathParam) throws BaseException;
    ActiveDirectoryAuthenticationDialogDataViewV1 getUnconfigureActiveDirectoryAuthDialogData(
            URI uri, String viewScopeId, String pathParam) throws BaseException;
    LdapAuthenticationDialogDataViewV1 getConfigureLdapAuthDialogData(URI uri,
            String viewScopeId, String pathParam) throws BaseException;
    ConfigureFSGatewayDialogDataViewV1 getFSGatewayConfigureDialogData(URI uri,
            String viewScopeId, String pathParam) throws BaseException;
    /**
     * pathParam2 is an Integer, as for the node summary and the delete dialog, while most other
     * dialogs here take only a String pathParam.
     */
    ConfigureFSNodeIpDialogDataViewV1 getFSNodeIpDialogData(URI uri,
            String viewScopeId, String pathParam, Integer pathParam2) throws BaseException;
    ConfigureLocalUsersDialogDataViewV1 getConfigureLocalUsersDialogData(URI uri,
            String viewScopeId, String pathParam) throws BaseException;
    ConfigureLocalGroupsDialogDataViewV1 getConfigureLocalGroupsDialogData(URI uri,
                                                                           String viewScopeId, String pathParam) throws BaseException;

    ConfigureMTUSettingsDialogDataViewV1 getMTUSettings(
            URI uri, String viewScopeId, String pathParam) throws BaseException;

	ConfigureFSBondModeDialogDataViewV1 getConfigureFsBondModeDialogData(URI uri,
			String viewScopeId, String pathParam) throws BaseException;
    FileStorageDeleteViewV1 getFileServicesDeleteDialogData(URI uri,
            String viewScopeId, String pathParam, Integer pathParam2) throws BaseException;
    /**
     * Takes only viewScopeId with the request UriInfo and no path parameter, unlike the node-pair
     * and cpg steps below, which take pathParam and pathParam2.
     */
    FsSystemSelectorViewV1 getStartFsSystemSelector(UriInfo uriInfo,
            String viewScopeId) throws BaseException;
    StartFsNodePairsAndCpgDialogDataViewV1 getStartFsNodePairsAndCpgDialogData(UriInfo uriInfo, String viewScopeId, String pathParam, String pathParam2) throws BaseException;
    StartFsNodePairsGridDialogDataViewV1 getInstallFsNodePairsGridDialogData(URI uri, String viewScopeId, String pathParam, String pathParam2) throws BaseException;
    /**
     * Receives both a URI and a UriInfo for the same request in addition to the two path
     * parameters.
     */
    FsCpgSelectorViewV1 getFsCpgsSelector(URI uri, String viewScopeId, String pathParam, String pathParam2, UriInfo uriInfo) throws BaseException;
    FsCpgDevTypeAndSpeedSelectorViewV1 getCpgDeviceTypeAndSpeedCombo(URI uri, String viewScopeId, String pathParam) throws BaseException;
    /**
     * The listing and edit-dialog lookups share parameters and the UserMapObjectV1 result; export
     * returns its own dialog type.
     */
    UserMapObjectV1 getUserMappedListViewForSystem(URI uri, String viewScopeId, String pathParam) throws BaseException;
    UserMapObjectV1 getEditUserMappingDialogData(URI uri, String viewScopeId, String pathParam) throws BaseException;
    ExportUserMappingDialogDataViewV1 getExportUserMappingDialogData(URI uri, String viewScopeId, String pathParam) throws  BaseException;
}
