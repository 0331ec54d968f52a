/*
 * Extends VlunLogic with UI-view operations for VLUNs: dialog data for creating a VLUN, candidate
 * LUN ids, VLUN templates for a host or host set, LUN-id checks and a volume-set export check. It
 * also redeclares deleteMultipleVluns from the parent interface. Every method can throw
 * BaseException.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.provisioning.logic.interfaces.VlunLogic;
import com.hp.tpd.provisioning.uiview.v1.model.vlun.VlunLunIdViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.vlun.VlunTemplateViewV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.exception.TPDException;

import java.net.URI;
import java.util.List;

public interface VlunViewLogic extends VlunLogic {

    List<StorageSystemViewV1> getDialogDataForVlunCreate(URI originatingOperation, String systemId)
            throws BaseException;

    /**
     * Takes the requested lunValue, type and subtype lists, the expected number of LUNs and the
     * target host or host set, along with a caller-supplied list of TPDException.
     */
    VlunLunIdViewV1 getDialogDataForVlunCreateLunIds(URI originatingOperation, String systemId, String lunValue,
            List<String> type, int expectNumLuns, List<String> subtype, String hostOrHostSetName,
            List<TPDException> validationMessages) throws BaseException;

    /**
     * The host and host-set variants share the same parameters; matchWwnTarget is passed straight
     * through as a flag.
     */
    List<VlunTemplateViewV1> getVlunTemplatesForHost(URI originatingOperation, String systemId, String hostName,
            String domainId, boolean matchWwnTarget) throws BaseException;

    List<VlunTemplateViewV1> getVlunTemplatesForHostSet(URI originatingOperation, String systemId, String hostName,
            String domainId, boolean matchWwnTarget) throws BaseException;

    /**
     * Overrides the parent declaration and returns an ApplicationTaskResponse for deleting the
     * VLUNs named by vVolIds, with forceOption passed along.
     */
    @Override
    public ApplicationTaskResponse deleteMultipleVluns(URI originatingOperation, String systemId, List<String> vVolIds,
            boolean forceOption) throws BaseException;

    /**
     * Takes the same LUN inputs as the dialog-data method above plus a vvId, and returns the LUN
     * ids as a List of Long.
     */
    public List<Long> validateLunIds(URI originatingOperation, String systemId, String lunValue, List<String> type,
            int expectNumLuns, List<String> subtype, String hostOrHostSetName, String vvId) throws BaseException;

    /**
     * Declared void, so its only outcomes are a normal return or a BaseException.
     */
    public void validateVolumeSetExportToHostOrSet(URI originatingOperation, String systemId, String vvsName,
            String hostOrHostSetName, List<String> type) throws BaseException;

}
