/*
 * Declares the view-layer contract for volume sets. It extends LogicModule and ObjectSetViewLogic
 * typed to VolumeViewV1, so the shared object-set view operations return volume views. On top of
 * those it adds create-dialog data, an export-relation check, update validation, consistency-group
 * VCopy dialog data, member and export listings, and a device map index.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.objectset.uiview.logic.base.ObjectSetViewLogic;
import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.VolumeSetCreateConsistencyGroupVCopyDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeExportViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.set.VolumeSetValidateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public interface VolumeSetViewLogic extends LogicModule, ObjectSetViewLogic<VolumeViewV1> {

    /**
     * Returns one StorageSystemViewV1 per entry for the create dialog, scoped by system id.
     */
    List<StorageSystemViewV1> getDialogDataForVolumeSetCreate(URI originatingOperation, String systemId)
            throws BaseException;

    /**
     * Returns one boolean for the whole selectedSets list rather than a result per set.
     */
    boolean volumeSetsHaveRelationsToExports(URI operationUri, String systemId, List<String> selectedSets)
            throws BaseException;

    /**
     * Takes both a vvSetName and a volumeSetName, plus update data wrapped in JsonActionParameters
     * of ObjectSetUpdateV1.
     */
    VolumeSetValidateWrapperV1 validateUpdateVolumeSet(URI originatingOperation, String systemId, String vvSetName,
            String volumeSetName, JsonActionParameters<ObjectSetUpdateV1> volumeSetUpdateData) throws BaseException;

    VolumeSetCreateConsistencyGroupVCopyDialogDataViewV1 getCreateConsistencyGroupVCopyDialogData(
            URI originatingOperation, String systemId, String volumeSetName) throws BaseException;

    /**
     * Members come back as VolumeViewV1 sized in the given CapacityUnit, while exports below take
     * no unit.
     */
    List<VolumeViewV1> getVolumeSetMembers(URI originatingOperation, String systemId, String volumeSetName, String domainId,
            CapacityUnit capacityUnit) throws BaseException;

    List<VolumeExportViewV1> getVolumeSetExports(URI originatingOperation, String systemId, String vvSetName, String domainId)
            throws BaseException;

    /**
     * Takes a UriInfo rather than a URI, and passes the int level and the CapacityUnit through to
     * build the DeviceMapIndex.
     */
    public DeviceMapIndex getVolumeSetMapIndex(UriInfo originatingOperation, String systemId, String domainId, String name,
            int level, CapacityUnit capacityUnit) throws BaseException;

}
