/*
 * Declares the JSON body used to create or edit a volume template, with a getter and setter on
 * each key so the bound values can be read back from the same object. It covers the name,
 * provisioning type, size, comments, the user and copy CPG names with their allocation limits and
 * warnings, and flags for stale snapshots, single-host export, compression and dedup. All numbers
 * and flags are wrapper types, so each can be left null when the client omits it.
 */
package com.hp.tpd.provisioning.web.v1.model.template;

import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.share.web.model.base.BaseSystemSet;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings ("javadoc")
public interface TemplateCreateEditVolumeV1 extends BaseSystemSet {

    @JsonProperty ("name")
    String getName();

    @JsonProperty ("name")
    void setName( String name );

    // The getter returns the ProvisioningType type while the setter takes a String, so an
    // implementation has to turn the incoming text into that type.
    @JsonProperty ("provisioningType")
    ProvisioningType getProvisioningType();

    @JsonProperty ("provisioningType")
    void setProvisioningType( String provisioningType );

    @JsonProperty ("size")
    Long getSize();

    @JsonProperty ("size")
    void setSize( Long size );

    @JsonProperty ("comments")
    String getComments();

    @JsonProperty ("comments")
    void setComments( String comments );

    @JsonProperty ("userCpgName")
    String getUserCpgName();

    @JsonProperty ("userCpgName")
    void setUserCpgName( String userCpgName );

    @JsonProperty ("userCpgAllocLimit")
    Long getUserCpgAllocLimit();

    @JsonProperty ("userCpgAllocLimit")
    void setUserCpgAllocLimit( Long userCpgAllocLimit );

    @JsonProperty ("userCpgAllocWarning")
    Long getUserCpgAllocWarning();

    @JsonProperty ("userCpgAllocWarning")
    void setUserCpgAllocWarning( Long userCpgAllocWarning );

    @JsonProperty ("copyCpgName")
    String getCopyCpgName();

    @JsonProperty ("copyCpgName")
    void setCopyCpgName( String copyCpgName );

    @JsonProperty ("copyCpgAllocLimit")
    Long getCopyCpgAllocLimit();

    @JsonProperty ("copyCpgAllocLimit")
    void setCopyCpgAllocLimit( Long copyCpgAllocLimit );

    @JsonProperty ("copyCpgAllocWarning")
    Long getCopyCpgAllocWarning();

    @JsonProperty ("copyCpgAllocWarning")
    void setCopyCpgAllocWarning( Long copyCpgAllocWarning );

    @JsonProperty ("allowStaleSnapshots")
    Boolean getAllowStaleSnapshots();

    @JsonProperty ("allowStaleSnapshots")
    void setAllowStaleSnapshots( Boolean allowStaleSnapshots );

    @JsonProperty ("restrictExportToOneHost")
    Boolean getRestrictExportToOneHost();

    @JsonProperty ("restrictExportToOneHost")
    void setRestrictExportToOneHost( Boolean restrictExportToOneHost );

    // Here compressionPolicy is a Boolean, while TemplateV1 reports the key of the same name as a
    // String.
    @JsonProperty ("compressionPolicy")
    Boolean getCompressionPolicy();

    @JsonProperty ("compressionPolicy")
    void setCompressionPolicy( Boolean compressionPolicy );

    @JsonProperty ("dedup")
    Boolean getDedup();

    @JsonProperty ("dedup")
    void setDedup( Boolean dedup );

}
