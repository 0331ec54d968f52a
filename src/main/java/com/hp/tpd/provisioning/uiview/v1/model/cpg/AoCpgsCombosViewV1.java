/*
 * Carries, as JSON for the CPG combo boxes, one AO configuration's name and description, a default
 * CPG with its description, capability flags and the member CPGs, each member with its own
 * description fields.
 */
package com.hp.tpd.provisioning.uiview.v1.model.cpg;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * ServiceClass: CPG Service
 * 
 * Type: Combos
 */

public interface AoCpgsCombosViewV1 extends BaseGet {

    @JsonProperty("aoCfgName")
    String getAoCfgName();

    @JsonProperty("aoCfgDescription")
    String getAoCfgDescription();

    @JsonProperty("defaultCpgName")
    String getDefaultCpgName();

    @JsonProperty("defaultCpgDescription")
    String getDefaultCpgDescription();

    /**
     * Boxed Boolean, so the value may be null as well as true or false; the explicit key keeps the
     * full name isAoCfg in the JSON.
     */
    @JsonProperty("isAoCfg")
    Boolean isAoCfg();

    @JsonProperty("compressionSupported")
    boolean compressionSupported();

    @JsonProperty("dedupSupported")
    boolean dedupSupported();

    @JsonProperty("memberCpgs")
    List<AoCpgMemberV1> getMemberCpgs();

    public interface AoCpgMemberV1 {

        @JsonProperty("name")
        String cpgName();

        @JsonProperty("description")
        String getDescription();

        @JsonProperty("descriptionWithDomain")
        String getDescriptionWithDomain();

    }

}
