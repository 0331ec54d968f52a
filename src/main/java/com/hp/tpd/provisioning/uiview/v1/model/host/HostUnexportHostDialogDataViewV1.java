package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * View model for the host un-export volume dialog. Provides a list of currently exported volumes backed by this host
 * that can be un-exported from the host.
 * 
 * 
 */
public interface HostUnexportHostDialogDataViewV1 extends DeviceGet {

    /**
     * Each entry identifies an export by its "uid" key, backed by getExportUID.
     */
    @JsonProperty("exports")
    List<HostExportViewV1> getExports();

}
