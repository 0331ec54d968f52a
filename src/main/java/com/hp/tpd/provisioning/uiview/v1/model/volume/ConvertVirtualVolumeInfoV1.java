/*
 * JSON view of one volume in a convert operation. It carries its CPGs, set names, provisioning,
 * size and reserved space, compression policy, dedup flag and any action error, alongside the
 * inherited device identity.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide fields data for one Volume being converted
 */
public interface ConvertVirtualVolumeInfoV1 extends DeviceGet {

    @JsonProperty("actionError")
    String getActionError();

    @JsonProperty("capacityUnit")
    CapacityUnit getCapacityUnit();

    @JsonProperty("copyCpgName")
    String getCopyCpgName();

    @JsonProperty("delimitedSetNames")
    String getDelimitedSetNames();

    /**
     * This getter and the systemWWN and uid getters below are redeclared from DeviceGet so they
     * carry explicit JSON keys.
     */
    @Override
    @JsonProperty("name")
    String getName();

    @JsonProperty("provisioning")
    String getProvisioning();

    @JsonProperty("provisioningKey")
    String getProvisioningKey();

    /**
     * A nullable Double, like totalReserved. Only dedup below is a primitive.
     */
    @JsonProperty("size")
    Double getSize();

    @Override
    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("totalReserved")
    Double getTotalReserved();

    @Override
    @JsonProperty("uid")
    String getUID();

    @JsonProperty("userCpg")
    String getUserCpg();

    @JsonProperty("userCpgUid")
    String getUserCpgUID();

    @JsonProperty("compressionPolicy")
    String getCompressionPolicy();

    /**
     * A primitive boolean, so dedup always serializes as true or false.
     */
    @JsonProperty("dedup")
    boolean getDedup();

}
