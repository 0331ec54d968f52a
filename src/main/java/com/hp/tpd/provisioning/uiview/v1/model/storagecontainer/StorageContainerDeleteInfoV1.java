/*
 * Reports one storage container's delete check as JSON: its identity, system, domain, whether
 * deletion is inhibited, and the denial details. StorageContainerMultipleDeleteInfoV1 returns a
 * list of these.
 */
package com.hp.tpd.provisioning.uiview.v1.model.storagecontainer;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface StorageContainerDeleteInfoV1 extends BaseGet
{
    @JsonProperty("uid")
    String getUID();

    @JsonProperty("name")
    String getName();

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("systemName")
    String getSystemName();

    @JsonProperty("domain")
    String getDomain();

    /**
     * The method name has no get or is prefix, so this annotation is what makes Jackson serialize
     * it under "hasDeleteInhibitor".
     */
    @JsonProperty("hasDeleteInhibitor")
    Boolean hasDeleteInhibitor();

    @JsonProperty("deniedInfo")
    OperationDeniedInfoV1 getDeniedInfo();
}
