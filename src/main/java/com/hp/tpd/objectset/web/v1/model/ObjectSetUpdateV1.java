/*
 * Declares the JSON fields of a set-change request. Member changes come as two name lists, one to
 * add and one to remove, not as a full replacement list.
 */
package com.hp.tpd.objectset.web.v1.model;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Parameters of an object set change: its present name, the new name (empty: unchanged) and the
 * comment.
 */
public interface ObjectSetUpdateV1 {

    @JsonProperty("name")
    String getName();

    @JsonProperty("newName")
    String getNewName();

    @JsonProperty("comment")
    String getComment();

    /** The names of the members to add. */
    @JsonProperty("memberNamesAdd")
    List<String> getMemberNamesAdd();

    /** The names of the members to remove. */
    @JsonProperty("memberNamesRemove")
    List<String> getMemberNamesRemove();
}
