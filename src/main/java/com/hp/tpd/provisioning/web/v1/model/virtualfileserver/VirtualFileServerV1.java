/*
 * Read model of a virtual file server returned by the REST layer: Jackson writes each getter under
 * its annotated key, nesting certificate and virtual IP entries as lists.
 */
package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpWrapperV1;
import com.hp.tpd.share.search.IndexFieldForSearch;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * RESTEasy builds the resource URI from this template, filling {UID} from the object's matching
 * property.
 */
@URITemplate("{UID}")
public interface VirtualFileServerV1 extends DeviceGet {
    @JsonProperty("uuid")
    String getUuid();

    @JsonProperty("fsPoolName")
    String getFsPoolName();

    @JsonProperty("fpgName")
    String getFpgName();

    @JsonProperty("comment")
    @IndexFieldForSearch
    String getComment();

    @JsonProperty("certificate")
    String getCertificate();

    @JsonProperty("certs")
    List<VirtualFileServerCertificateV1> getCerts();

    @JsonProperty("healthState")
    String getHealthState();

    @JsonProperty("vfsName")
    String getVfsName();

    @JsonProperty("filesGraceTimeMinutes")
    Long getFilesGraceTimeMinutes();

    @JsonProperty("capacityGraceTimeMinutes")
    Long getCapacityGraceTimeMinutes();

    @JsonProperty("vips")
    List<VirtualIpWrapperV1> getVips();


}
