package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * ExportFileDataV1
 * 
 * This extension of BaseGet holds the location of an export file.
 * 
 * 
 */
public interface ExportFileDataV1 extends BaseGet {

    /**
     * @return the location of the export file
     */
    @JsonProperty("exportFileLocation")
    String getExportFileLocation();

}
