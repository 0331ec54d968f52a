/*
 * Wraps one vlun as a row in a host-set export list. The constructor decides the export type once
 * from the vlun's host name and lpid. Getters read volume name, LUN, UID and activity straight
 * from the vlun. The source type is always VOLUME, because nothing in this class changes it.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetExportViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportSourceType;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.hp.tpd.share.json.JsonPair;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.util.TPDCollectionUtil;

public class HostSetExportViewWrapperV1 implements HostSetExportViewV1 {

    private TPDVlun vlun;

    private ExportType exportType;

    private JsonPair<String, String> hostNameAndUID = null;

    private ExportSourceType exportSourceType = ExportSourceType.VOLUME;

    public HostSetExportViewWrapperV1(TPDVlun vlun) {
        this.vlun = vlun;

        // Order matters: no host name means PORT; a host name recognised as an object set means
        // HOST_SET, even if an lpid is present; otherwise an lpid gives HOST_AND_PORT, and
        // anything left is HOST.
        if (vlun.getHostName() == null) {
            this.exportType = ExportType.PORT;
        } else if (TPDObjectSet.isObjectSet(vlun.getHostName())) {
            this.exportType = ExportType.HOST_SET;
        } else if (vlun.getLpid() != null) {
            this.exportType = ExportType.HOST_AND_PORT;
        } else {
            this.exportType = ExportType.HOST;
        }
    }

    @Override
    public String getVolumeName() {
        return vlun.getVolumeName();
    }

    @Override
    public Long getLun() {
        return vlun.getID();
    }

    @Override
    public Boolean isActive() {
        Boolean isActive = vlun.isActive();
        // A non-empty active-UID list forces true; otherwise the vlun's own active flag is
        // returned.
        if (!TPDCollectionUtil.nullOrEmpty(vlun.getActiveUIDs())) {
            isActive = true;
        }
        return isActive;
    }

    @Override
    public String getExportTypeLocalized() {
        return exportType.getLocalizedString();
    }

    @Override
    public String getExportUID() {
        return vlun.getUID();
    }

    @Override
    public JsonPair<String, String> getHostNameAndUID() {
        return hostNameAndUID;
    }

    /**
     * hostNameAndUID stays null until this is called.
     */
    public void setHostNameAndUID(final String name, final String uid) {
        hostNameAndUID = new JsonPair<String, String>(name, uid);
    }
    

    @Override
    public ExportSourceType getExportSourceType() { return exportSourceType; }

    @Override
    public String getExportSourceTypeLocalized() {
        return exportSourceType == null ? null : exportSourceType.getLocalizedString();
    }
}
