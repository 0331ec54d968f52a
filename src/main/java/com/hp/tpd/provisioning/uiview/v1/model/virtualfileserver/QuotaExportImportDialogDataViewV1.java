/*
 * Carries the virtual file server name and the system name for the quota export and import dialog,
 * beside the inherited base members.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Quotas export/Import View Model for VFS
 *
 */
public interface QuotaExportImportDialogDataViewV1 extends BaseGet {

    @JsonProperty("vfsName")
    String getVfsName();

    @JsonProperty("systemName")
    String getSystemName();
}
