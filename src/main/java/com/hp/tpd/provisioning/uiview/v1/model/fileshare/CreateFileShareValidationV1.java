/*
 * The result of checking whether a file share can be created: a file-store message, an
 * OverallState and a setup-guide URL string, each under a fixed JSON key.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CreateFileShareValidationV1 extends BaseGet{

    @JsonProperty("filestoreMsg")
    String getFileStoreValidationMessage();


    @JsonProperty("overallState")
    OverallState getOverallValidationState();


    @JsonProperty("fsSetupGuideUrl")
    String getFsSetupGuideUrl();

}
