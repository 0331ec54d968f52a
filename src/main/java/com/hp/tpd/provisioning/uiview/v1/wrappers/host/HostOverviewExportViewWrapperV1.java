package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostOverviewExportViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.hp.tpd.share.json.JsonPair;

/**
 * Wrapper object for exporting a host from the host overview page
 */
public class HostOverviewExportViewWrapperV1 implements HostOverviewExportViewV1 {

    /**
     * Name and UID are kept together as one pair so they are serialized side by side.
     */
    JsonPair<String, String> volumeNameAndUID;

    ExportType exportType;

    JsonPair<String, String> exportedToNameAndUID;

    /**
     * Constructor
     * 
     * @param volumeName Volume name
     * @param volumeUid Volume uid
     * @param exportType Export type
     * @param exportToName Export to name
     * @param exportToUid Export to uid
     */
    public HostOverviewExportViewWrapperV1(String volumeName, String volumeUid, ExportType exportType,
            String exportToName, String exportToUid) {
        super();
        this.volumeNameAndUID = new JsonPair<String, String>(volumeName, volumeUid);
        this.exportType = exportType;
        this.exportedToNameAndUID = new JsonPair<String, String>(exportToName, exportToUid);
    }

    /**
     * Retrieves the volume name and uid
     * 
     * @return Volume name and uid
     */
    public JsonPair<String, String> getVolumeNameAndUID() {
        return volumeNameAndUID;
    }

    /**
     * Retrieves the export type
     * 
     * @return Export type
     */
    public String getExportType() {
        // exportType must be non-null, or both export type getters throw. name() gives the
        // constant name, such as HOST_SET, and does not depend on locale.
        return exportType.name();
    }

    /**
     * Retrieves the export type translated for user consumption
     * 
     * @return Export type
     */
    public String getExportTypeLocalized() {
        return exportType.getLocalizedString();
    }

    /**
     * Retrieves the object that is being exported to
     * 
     * @return Object exported to name and uid
     */
    public JsonPair<String, String> getExportedToNameAndUID() {
        return exportedToNameAndUID;
    }

}
