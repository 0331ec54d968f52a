/*
 * Declares the JSON shape of a stored list, both properties read-only: its own UID and its
 * members' UIDs.
 */
package com.hp.tpd.foundation.web.v1.model.lists;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A list of object UIDs that a client stored on the server to refer to it by its own UID.
 */
public interface ListV1 {

    @JsonProperty("uid")
    String getUID();

    @JsonProperty("members")
    List<String> getMembers();
}
