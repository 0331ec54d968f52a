/*
 * Declares host set views: create and update dialog data, export checks and listings, unexport
 * dialog data, members and a device map index. Mixing in ObjectSetViewLogic with HostViewV1 ties
 * the generic set operations to host members, the same type getHostSetMembers returns.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.objectset.uiview.logic.base.ObjectSetViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetActivePathViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetUpdateHostSetDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.HostSetUnexportHostSetDialogDataViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public interface HostSetViewLogic extends LogicModule, ObjectSetViewLogic<HostViewV1> {

    List<StorageSystemViewV1> getDialogDataForHostSetCreate(URI uri, String viewScopeId) throws BaseException;

    HostSetUpdateHostSetDialogDataViewV1 getDialogDataForHostSetUpdate(URI uri, String viewScopeId, String objectSetId, String moduleName) throws BaseException;

    /**
     * Gives one boolean for the whole list of ids in milestones_ids, not one answer per id.
     */
    boolean hostSetsHaveRelationsToExports(URI uri, String viewScopeId, List<String> milestones_ids) throws BaseException;

    List<HostSetActivePathViewV1> getHostSetExports(URI uri, String viewScopeId, String id, String moduleName, CapacityUnit capacityUnit) throws BaseException;

    HostSetUnexportHostSetDialogDataViewWrapperV1 getDialogDataForHostSetUnexport(URI uri, String viewScopeId, String ids, String moduleName) throws BaseException;

    List<HostViewV1> getHostSetMembers(URI uri, String viewScopeId, String objectSetId, String moduleName, CapacityUnit CapacityUnit) throws BaseException;

    /**
     * mapLevel is a primitive int with no null case, while deviceType is a String.
     */
    DeviceMapIndex getHostSetMapIndex(UriInfo uriInfo, String viewScopeId, String hostSetId, String deviceType, int mapLevel, CapacityUnit capacityUnit) throws BaseException;
}
