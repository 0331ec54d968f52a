package com.hp.tpd.provisioning.web.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface FtpFileShareV1.
 */
public interface FtpFileShareV1 extends FileShareV1 {

    /**
     * Gets the options.
     *
     * @return the options
     */
    @JsonProperty("options")
    FtpOptionsV1 getOptions();
}
