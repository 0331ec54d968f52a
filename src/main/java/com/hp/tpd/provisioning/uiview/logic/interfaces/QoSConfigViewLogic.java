/*
 * Declares QoS configuration views on top of QoSConfigLogic: dialog data for create, delete,
 * update and enable-or-disable, plus a device map index. The dialog lookups declare TPDException
 * besides BaseException, so callers see both in their throws clauses.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.logic.interfaces.QoSConfigLogic;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigDeleteDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigEnableDisableDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigUpdateDialogDataV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.exception.TPDException;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public interface QoSConfigViewLogic extends QoSConfigLogic {

    QoSConfigDialogDataV1 getDialogDataForQoSConfigCreate(URI uri, String viewScopeId)
            throws BaseException, TPDException;

    /**
     * Delete and enable-or-disable take a List of ids, while update takes one qosConfigId String.
     */
    QoSConfigDeleteDialogDataV1 getDialogDataForQoSConfigDelete(URI uri, String viewScopeId,
                                                                List<String> qosConfigIds)
            throws BaseException, TPDException;

    QoSConfigUpdateDialogDataV1 getDialogDataForQoSConfigUpdate(URI uri, String viewScopeId,
                                                                String qosConfigId)
            throws BaseException, TPDException;

    QoSConfigEnableDisableDialogDataV1 getDialogDataForQoSConfigEnableDisable(URI uri, String viewScopeId,
                                                                              List<String> qosConfigIds)
            throws BaseException, TPDException;

    /**
     * Declares only BaseException, not TPDException like the dialog methods above; levels is a
     * primitive int.
     */
    DeviceMapIndex getQoSConfigMapIndex(UriInfo uriInfo,
                                        String viewScopeId, String denseId, String pathParam2,
                                        int levels, CapacityUnit capacityUnit) throws BaseException;
}
