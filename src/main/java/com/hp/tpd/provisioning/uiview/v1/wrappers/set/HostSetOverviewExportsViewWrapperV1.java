/*
 * Read-only view of one export for a host-set overview. It pairs the exported object's name and
 * UID with the target's name and UID, and keeps the export type. The pairs are built in the
 * constructor even when their parts are null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetOverviewExportsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.hp.tpd.share.json.JsonPair;

public class HostSetOverviewExportsViewWrapperV1 implements HostSetOverviewExportsViewV1 {

    JsonPair<String, String> exportedNameAndUID;
    ExportType exportType;
    JsonPair<String, String> exportedToNameAndUID;

    public HostSetOverviewExportsViewWrapperV1(String exportedName, String exportedUid, ExportType exportType, String exportToName, String exportToUid) {
        this.exportedNameAndUID = new JsonPair<String, String>(exportedName, exportedUid);
        this.exportType = exportType;
        this.exportedToNameAndUID = new JsonPair<String, String>(exportToName, exportToUid);
    }

    @Override
    public JsonPair<String, String> getExportedNameAndUID() {
        return exportedNameAndUID;
    }

    @Override
    public String getExportType() {
        // getExportType gives the enum constant's name and getExportTypeLocalized gives its
        // display text; both dereference exportType, so the constructor needs a non-null type.
        return exportType.name();
    }

    @Override
    public String getExportTypeLocalized() {
        return exportType.getLocalizedString();
    }

    @Override
    public JsonPair<String, String> getExportedToNameAndUID() {
        return exportedToNameAndUID;
    }
}
