package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Recover dialog box view model.
 */
public interface FileStoragePoolRecoverViewV1
    extends BaseGet
{
    /**
     * Get the list of system that belongs to pool.
     *
     * @return system wrapper.
     */
    @JsonProperty("system")
    List<FileservicesSystemWrapperV1> getSystem();

}
