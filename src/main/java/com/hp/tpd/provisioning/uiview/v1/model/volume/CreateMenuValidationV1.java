/*
 * Validation result for the create volume form. It gives a message for each checked input, such as
 * name, size, CPGs, retention, expiration, export and dedup, plus an OverallState for the form.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide the validation indicators for fields and the overall state.
 */
public interface CreateMenuValidationV1 extends BaseGet { // provides indication
                                                          // of valid/invalid
                                                          // fields

    @JsonProperty("nameMsg")
    String getNameValidationMessage();

    @JsonProperty("commentsMsg")
    String getCommentsValidationMessage();

    @JsonProperty("sizeMsg")
    String getSizeValidationMessage();

    @JsonProperty("cpgSpaceMsg")
    String getCpgSpaceValidationMessage();

    /**
     * User and copy CPGs each get two messages: a general one and a separate allocation one.
     */
    @JsonProperty("userCpgMsg")
    public String getUserCpgValidationMessage();

    @JsonProperty("copyCpgMsg")
    public String getCopyCpgValidationMessage();

    @JsonProperty("userCpgAllocMsg")
    public String getUserCpgAllocValidationMessage();

    @JsonProperty("copyCpgAllocMsg")
    public String getCopyCpgAllocValidationMessage();

    @JsonProperty("vvolCountMsg")
    String getVVolCountValidationMessage();

    /**
     * The overall state is an OverallState value, while every other member here is a String
     * message.
     */
    @JsonProperty("overallState")
    public OverallState getOverallValidationState();

    /**
     * The getters say Retain, Expire and Export, while the keys say retentionMsg, expirationMsg
     * and exportMsg.
     */
    @JsonProperty("retentionMsg")
    public String getRetainMessage();

    @JsonProperty("expirationMsg")
    public String getExpireMessage();

    @JsonProperty("exportMsg")
    public String getExportMessage();

    @JsonProperty("dedupMsg")
    public String getDedupMessage();

}
