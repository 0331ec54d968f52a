/*
 * Describes the virtual volumes, volume sets and CPGs of one file storage pool for a grid. Each
 * volume row (FsPoolVvV1) and each CPG row (FsPoolCpgV1) holds an array API object alongside the
 * fields it sends. A getter and setter that share one JSON key, as fsPoolUid, vvSetName, aoName
 * and fileDecimals do, read and write the same property. The pool's name fields can therefore be
 * filled in after the view is built.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import com.hp.tpd.share.json.util.AlwaysSerialize;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.math.BigDecimal;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Virtual volume grid view format.
 */
public interface FileStoragePoolVvsViewV1
    extends DeviceGet

{

    @JsonProperty("fsPoolUid")
    @AlwaysSerialize
    String getFsPoolUid();

    @JsonProperty("fsPoolUid")
    void setFsPoolUid(String fsPoolUid);

    @JsonProperty("vvSetName")
    String getVvSetName();

    @JsonProperty("vvSetName")
    void setVvSetName(final String vvSetName);

    /**
     * The JSON key is "vvSetList", not the name taken from the method. Each element carries a
     * set's name and uid.
     */
    @JsonProperty("vvSetList")
    List<VVSetInfoV1> getVvSetListInfo();

    /**
     * Set the virtual volume set list from the given names and UIDs.
     */
    void setVvSetListInfo(final List<String> vvSetListNames, final List<String> vvSetListUids);

    /**
     * This is a boxed Integer, so the count can be null, unlike the primitive int fileDecimals.
     */
    @JsonProperty("vvCount")
    Integer getVvCount();

    /**
     * Virtual volumes of the pool.
     */
    @JsonProperty("vvList")
    List<FsPoolVvV1> getVvList();

    @JsonProperty("aoName")
    String getAoName();

    @JsonProperty("aoName")
    void setAoName(String aoName);

    @JsonProperty("cpgList")
    List<FsPoolCpgV1> getCpgList();

    @JsonProperty("fileDecimals")
    int getFileDecimals();

    @JsonProperty("fileDecimals")
    void setFileDecimals(int fileDecimals);

    interface VVSetInfoV1
    {
        @JsonProperty("name")
        String getName();

        @JsonProperty("uid")
        String getUid();
    }

    interface FsPoolVvV1
    {
        /**
         * JsonIgnore keeps the whole TPDVolume out of the JSON, so only the flat fields below are
         * sent.
         */
        @JsonIgnore
        TPDVolume getApiObject();

        @JsonProperty("vvUid")
        String getVvUid();

        @JsonProperty("vvName")
        String getVvName();

        @JsonProperty("state")
        String getState();

        @JsonProperty("domain")
        String getDomain();

        @JsonProperty("provisioningType")
        String getProvisioningType();

        @JsonProperty("virtualSize")
        BigDecimal getVirtualSize();

        /**
         * Only virtualSize and usedPct have setters on a volume row, so these two values can be
         * replaced after the row is built.
         */
        @JsonProperty("virtualSize")
        void setVirtualSize(BigDecimal virtualSize);

        @JsonProperty("usedPct")
        BigDecimal getUsedPct();

        @JsonProperty("usedPct")
        void setUsedPct(BigDecimal usedPct);

    }

    /**
     * CPG of the pool.
     */

    interface FsPoolCpgV1
    {
        @JsonIgnore
        TPDCpg getApiObject();

        @JsonProperty("cpgUid")
        String getCpgUid();

        @JsonProperty("cpgName")
        String getCpgName();

        @JsonProperty("state")
        String getState();

        @JsonProperty("allocatedCapacity")
        BigDecimal getAllocatedCapacity();

        /**
         * This setter has no JsonProperty, so Jackson pairs it with allocatedCapacity by its bean
         * name.
         */
        void setAllocatedCapacity(final BigDecimal capacity);

        @JsonProperty("usedCapacity")
        BigDecimal getUsedCapacity();

        void setUsedCapacity(final BigDecimal used);
    }

}
