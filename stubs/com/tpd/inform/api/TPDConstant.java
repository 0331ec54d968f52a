// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

/** Limits of the stand-in array, the same on every array it holds. */
public enum TPDConstant {
    MAX_LUN_ID(16383L),
    MAX_VOLUME_ID(65535L),
    MAX_VV_NAME_LEN(31L),
    MAX_TEMPLATE_NAME(31L);

    private final Long value;

    TPDConstant(Long value) {
        this.value = value;
    }

    /** The limit on the array with this UID. */
    public Long getValue(String arrayUID) {
        return value;
    }
}
