/*
 * Carries three separate route lists in one payload: routes to create, to modify and to delete,
 * each with its own wrapper type and JSON key.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteCreateWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteModifyWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsRouteDeleteWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConfigureFsRoutesV1 {


    /**
     * FileServiceConfigureV1 binds these same wrapper types under createFsRoutes, modifyFsRoutes
     * and deleteFsRoutes, so the two payloads are not interchangeable.
     */
    @JsonProperty("fsRoutesCreateList")
    void setFsRoutesCreateList(List<FsRouteCreateWrapperV1> createRoutes);


    @JsonProperty("fsRoutesModifyList")
    void setFsRoutesModifyList(List<FsRouteModifyWrapperV1> modifyRoutes);


    @JsonProperty("fsRoutesDeleteList")
    void setFsRoutesDeleteList(List<FsRouteDeleteWrapperV1> deleteRoutes);
}
