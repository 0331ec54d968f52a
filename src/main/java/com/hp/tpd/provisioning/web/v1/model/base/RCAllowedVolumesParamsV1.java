/*
 * Describes the JSON body of a look-up for the volumes of a system that may be added to a remote
 * copy group. Each getter and setter pair carries the same JSON name, so one property is both read
 * from and written to that field. A request fills the values by deserialization or through the
 * setters, and the look-up reads them back through the getters.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Request for the volumes of a system that may join a remote copy group.
 */
public interface RCAllowedVolumesParamsV1 {

    /**
     * @return names of the target arrays whose permissions the volumes must meet
     */
    @JsonProperty("permissionArrays")
    List<String> getPermissionArrays();

    /**
     * Carries the same JSON name as the getter, so Jackson binds an incoming permissionArrays
     * field through this setter.
     */
    @JsonProperty("permissionArrays")
    void setPermissionArrays(List<String> permissionArrays);

    /**
     * @return names of the volumes already used, which are left out
     */
    @JsonProperty("usedVolumes")
    List<String> getUsedVolumes();

    /**
     * Paired with getUsedVolumes under one JSON name.
     */
    @JsonProperty("usedVolumes")
    void setUsedVolumes(List<String> usedVolumes);

    /**
     * @return names of the volumes removed from the group, which count as free again
     */
    @JsonProperty("removedVolumes")
    List<String> getRemovedVolumes();

    /**
     * Paired with getRemovedVolumes under one JSON name.
     */
    @JsonProperty("removedVolumes")
    void setRemovedVolumes(List<String> removedVolumes);

    /**
     * @return the domain the volumes must belong to, or null for any
     */
    @JsonProperty("domain")
    String getDomain();

    @JsonProperty("domain")
    void setDomain(String domain);

    /**
     * @return true when the volumes are looked up for a backup group
     */
    @JsonProperty("backup")
    boolean isBackup();

    /**
     * Takes a primitive, so the property can never be null. Through the getter it is always true
     * or false.
     */
    @JsonProperty("backup")
    void setBackup(boolean backup);
}
