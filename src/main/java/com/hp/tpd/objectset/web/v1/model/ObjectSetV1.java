/*
 * Declares the JSON form of an object set: its type, member names, comment and whether it has
 * active exports, on top of the DeviceGet fields. The store object and capacity unit are kept out
 * of the JSON. getHasActiveExports is the only accessor that declares BaseException.
 */
package com.hp.tpd.objectset.web.v1.model;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.base.TPDBaseObject;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An object set (a set of volumes, hosts or domains) on a storage system, with the names of its
 * members.
 */
public interface ObjectSetV1 extends DeviceGet {

    @JsonProperty("type")
    String getType();

    @JsonProperty("members")
    List<String> getMembers();

    /** The members' names; the same as getMembers. */
    @JsonIgnore
    List<String> getMemberNames();

    @JsonProperty("comment")
    String getComment();

    /** Whether the set is exported with at least one active VLUN. */
    @JsonProperty("hasActiveExports")
    Boolean getHasActiveExports() throws BaseException;

    @JsonIgnore
    TPDBaseObject getApiObject();

    @JsonIgnore
    CapacityUnit getCapacityUnit();
}
