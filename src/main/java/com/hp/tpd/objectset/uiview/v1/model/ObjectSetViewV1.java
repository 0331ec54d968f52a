/*
 * Declares the JSON form of a set view: the DeviceGet fields plus a list of resolved member views.
 * The store object and capacity unit are kept out of the JSON and are for server code only.
 */
package com.hp.tpd.objectset.uiview.v1.model;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.base.TPDBaseObject;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The view of an object set: the set with its members as views of type T.
 *
 * @param <T> the members' view type
 */
public interface ObjectSetViewV1<T> extends DeviceGet {

    @JsonProperty("members")
    List<T> getMembers();

    @JsonIgnore
    TPDBaseObject getApiObject();

    @JsonIgnore
    CapacityUnit getCapacityUnit();
}
