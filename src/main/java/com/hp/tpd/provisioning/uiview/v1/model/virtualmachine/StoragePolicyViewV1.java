/*
 * Read-only JSON view of a storage policy. Its values are mostly lists of strings: space
 * efficiency, dedup, thin persistence, flash cache and remote copy options. The user and snapshot
 * CPGs are each given as separate UID and name lists, plus a nullable count.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualmachine;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide data for a Storage Policy
 */
public interface StoragePolicyViewV1 {

    @JsonProperty("name")
    String getName();

    @JsonProperty("spaceEfficiencies")
    List<String> getSpaceEfficiencies();

    /**
     * UIDs and names come from separate getters, so a client must pair them up itself.
     */
    @JsonProperty("userCpgUIDs")
    List<String> getUserCpgUIDs();

    @JsonProperty("userCpgs")
    List<String> getUserCpgs();

    @JsonProperty("userCpgCount")
    Integer getUserCpgCount();

    @JsonProperty("snapCpgUIDs")
    List<String> getSnapCpgUIDs();

    @JsonProperty("snapCpgs")
    List<String> getSnapCpgs();

    @JsonProperty("snapCpgCount")
    Integer getSnapCpgCount();

    @JsonProperty("deduplications")
    List<String> getDeduplications();

    @JsonProperty("thinPersistences")
    List<String> getThinPersistences();

    @JsonProperty("adaptiveFlashCaches")
    List<String> getAdaptiveFlashCaches();

    /**
     * Every remote copy field uses an rc prefix in its JSON key. The target getters below drop
     * that prefix, so the Java names differ from the keys.
     */
    @JsonProperty("rcModes")
    List<String> getRcModes();

    @JsonProperty("rcRpos")
    List<String> getRcRpos();

    @JsonProperty("rcTargetStorageContainers")
    List<String> getTargetStorageContainers();

    @JsonProperty("rcTargetStorageContainerUIDs")
    List<String> getTargetStorageContainerUIDs();

    @JsonProperty("rcTargetCpgs")
    List<String> getTargetCpgs();

    @JsonProperty("rcTargetCpgUIDs")
    List<String> getTargetCpgUIDs();

    @JsonProperty("rcTargetSnapCpgs")
    List<String> getTargetSnapCpgs();

    @JsonProperty("rcTargetSnapCpgUIDs")
    List<String> getTargetSnapCpgUIDs();
}
