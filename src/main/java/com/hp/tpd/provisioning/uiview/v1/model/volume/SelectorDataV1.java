package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide data for setting up Select lists
 */
public interface SelectorDataV1 extends BaseHypermedia {
    @JsonProperty("localizedDisplayName")
    public String getLocalizedDisplayName();

    /**
     * key identifies the choice, while localizedDisplayName holds the text shown for it.
     */
    @JsonProperty("key")
    public String getKey();
}
