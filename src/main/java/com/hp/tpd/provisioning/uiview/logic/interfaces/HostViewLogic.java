/*
 * Declares host views on top of HostLogic: active paths, create and update dialog data, connection
 * editing, unexport data, host lists and details, and a device map index. Results come as view
 * models or HostV1 lists, sized with a caller-chosen CapacityUnit where capacities appear. Each
 * method reports failure through BaseException.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.logic.interfaces.HostLogic;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostAEViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostActivePathViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionEditDialogDataPortsV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionEditDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateConnectionsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateStorageSystemDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostDetailsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostUpdateHostDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostUnexportHostDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public interface HostViewLogic extends HostLogic {

    List<HostActivePathViewV1> getHostActivePaths(URI uri, String viewScopeId, String id, String cpgId, CapacityUnit capacityUnit) throws BaseException;

    List<HostCreateStorageSystemDialogDataViewV1> getDialogDataForHostCreate(URI uri, String viewScopeId) throws BaseException;

    /**
     * The plural ids arrives as one String rather than a List.
     */
    HostCreateConnectionsDialogDataViewV1 getDialogDataForHostCreateConnections(URI uri, String viewScopeId, String ids) throws BaseException;

    /**
     * One boolean covers the whole hostIds list, mirroring hostSetsHaveRelationsToExports in
     * HostSetViewLogic.
     */
    boolean hostsHaveRelationsToExportsOrSets(URI uri, String viewScopeId, List<String> hostIds) throws BaseException;

    HostUpdateHostDialogDataViewV1 getDialogDataForHostUpdate(URI uri, String viewScopeId, String hostId, String cpgId) throws BaseException;

    HostUnexportHostDialogDataViewWrapperV1 getDialogDataForHostUnexport(URI uri, String viewScopeId, String hostId, String cpgId) throws BaseException;

    /**
     * Unlike the other methods it takes no request URI, only viewScopeId and the candidate
     * hostName, so a caller needs just those two values.
     */
    boolean isExistingHostName(String viewScopeId, String hostName) throws BaseException;

    /**
     * The three HostV1 list lookups differ in inputs: this one takes id and cpgPathParam, the
     * active variant takes pathParam and cpgId, and the with-paths variant drops the cpg argument.
     */
    List<HostV1> getHostWrappers(URI uri, String viewScopeId, String id, String cpgPathParam, CapacityUnit capacityUnit) throws BaseException;

    List<HostV1> getActiveHostWrappers(URI uri, String viewScopeId, String pathParam, String cpgId, CapacityUnit unit) throws BaseException;

    HostDetailsViewV1 getHostDetailsView(URI uri, String viewScopeId, String id, String moduleName) throws BaseException;

    HostConnectionEditDialogDataViewV1 getDialogDataForHostConnectionEdit(URI uri, String viewScopeId, String ids, String moduleName) throws BaseException;

    List<HostConnectionEditDialogDataPortsV1> getDialogDataHostCreateAddSystemPort(URI uri, String   viewScopeId, String pathParam, String moduleName) throws BaseException;

    /**
     * i is a primitive int and has no null case; the rest mirrors the id-and-cpg pair of
     * getHostActivePaths, with UriInfo in place of URI.
     */
    DeviceMapIndex getHostMapIndex(UriInfo uriInfo, String viewScopeId, String pathParam, String cpgPathParam, int i, CapacityUnit capacityUnit) throws BaseException;

    List<HostV1> getHostWrappersWithPaths(URI uri, String viewScopeId, String pathParam, CapacityUnit capacityUnit) throws BaseException;

    List<HostAEViewV1> getHostAEViewWrappers(URI uri, String viewScopeId, String pathParam, String cpgId, CapacityUnit capacityUnit) throws BaseException;
}
