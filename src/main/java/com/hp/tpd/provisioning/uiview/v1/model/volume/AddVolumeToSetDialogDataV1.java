/*
 * Data for the dialog that adds volumes to a volume set. It carries the system and domain,
 * candidate sets as a selector, and per-volume info. Validation results (failure messages and
 * passing UIDs) are both readable and settable.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.uiview.v1.model.set.DialogSetInfoV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide fields for Add volumes Volume Set dialog
 */
public interface AddVolumeToSetDialogDataV1 extends BaseGet {

    @JsonProperty("failureMessages")
    public List<ValidationFailure> getFailureMessages();

    @JsonProperty("passingUids")
    public List<String> getPassingUids();

    @JsonProperty("system")
    public String getSystemName();

    @JsonProperty("systemWWN")
    public String getSystemWWN();

    @JsonProperty("domain")
    public String getDomainName();

    @JsonProperty("possibleSets")
    public SelectorV1 getPossibleSets();

    /**
     * The getter speaks of members, while the JSON key is volumeInfo.
     */
    @JsonProperty("volumeInfo")
    public List<DialogSetInfoV1> getMemberInfo();

    /**
     * These two setters are the only writable fields, so validation output can be attached after
     * the dialog data is built.
     */
    public void setFailureMessages(List<ValidationFailure> msgs);

    public void setPassingUids(List<String> uids);
}
