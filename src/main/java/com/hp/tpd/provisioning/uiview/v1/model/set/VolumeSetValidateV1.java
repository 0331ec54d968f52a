package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * getSingleHostPolicyWarning is serialized as "addSingleHostPolicyWarning"; clients read that key,
 * not the method name. Each list holds SetMemberWarningV1 rows.
 */
public interface VolumeSetValidateV1 extends BaseGet
{
    //
    // Returns the remove member warnings.
    //
    @JsonProperty("removeUnexportWarning")
    public List<SetMemberWarningV1> getRemoveUnexportWarning();


    //
    // Returns the add member warnings.
    //
    @JsonProperty("addExportWarning")
    public List<SetMemberWarningV1> getAddExportWarning();


    //
    // Returns the single host policy warnings.
    //
    @JsonProperty("addSingleHostPolicyWarning")
    public List<SetMemberWarningV1> getSingleHostPolicyWarning();
}
