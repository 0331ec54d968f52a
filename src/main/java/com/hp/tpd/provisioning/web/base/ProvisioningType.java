/*
 * Maps provisioning texts onto four constants.
 */
package com.hp.tpd.provisioning.web.base;

/**
 * How a volume's space is provisioned: fully, thinly, or thinly with deduplication. UNKNOWN stands
 * for a text that names none of these.
 */
public enum ProvisioningType {
    FULL,
    THIN,
    DEDUP,
    UNKNOWN;

    /**
     * The type that the text names, ignoring case; UNKNOWN for a null or unknown text.
     */
    public static ProvisioningType getProvisioningType(String text) {
        if (text != null) {
            for (ProvisioningType type : values()) {
                // The text is trimmed and compared without regard to case, so " Thin " gives THIN.
                // The text "unknown" also matches UNKNOWN directly.
                if (type.name().equalsIgnoreCase(text.trim())) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
