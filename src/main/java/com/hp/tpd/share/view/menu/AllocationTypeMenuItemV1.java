/*
 * A serializable menu entry: an allocation type's constant name as key and its shown text as
 * value, plus two flags. The flags are fixed at construction.
 */
package com.hp.tpd.share.view.menu;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One allocation type of a menu, with whether the system offers compression and deduplication
 * with it.
 */
public class AllocationTypeMenuItemV1 {

    private final AllocationTypeMenuEnum key;

    private final boolean compressionSupported;

    private final boolean dedupAllowed;

    public AllocationTypeMenuItemV1(AllocationTypeMenuEnum key) {
        // Both flags default to false.
        this(key, false, false);
    }

    public AllocationTypeMenuItemV1(AllocationTypeMenuEnum key, boolean compressionSupported,
            boolean dedupAllowed) {
        this.key = key;
        this.compressionSupported = compressionSupported;
        this.dedupAllowed = dedupAllowed;
    }

    public AllocationTypeMenuEnum getKey() {
        return key;
    }

    @JsonProperty("key")
    public String getKeyText() {
        // The constant's name, such as "PROVTYPE_THIN", unlike CapacityUnitMenuItemV1, whose key
        // is an ordinal.
        return key.name();
    }

    @JsonProperty("value")
    public String getValue() {
        // The text from AllocationTypeMenuEnum.getLocalizedString, with "Thin" as its default.
        return key.getLocalizedString();
    }

    @JsonProperty("compressionSupported")
    public boolean isCompressionSupported() {
        return compressionSupported;
    }

    @JsonProperty("dedupAllowed")
    public boolean isDedupAllowed() {
        return dedupAllowed;
    }
}
