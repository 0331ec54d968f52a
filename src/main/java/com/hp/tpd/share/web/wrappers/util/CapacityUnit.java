/*
 * Byte sizes for capacity units and conversions between them, in whole numbers or as doubles. The
 * nullable wrappers pass null through, and units supplies the display label.
 */
package com.hp.tpd.share.web.wrappers.util;

/**
 * Units of capacity, each with its size in bytes. iB and B are both one byte: iB starts the binary
 * (1024) series, B the decimal (1000) one.
 */
public enum CapacityUnit {
    B(1L),
    MB(1000L * 1000L),
    iB(1L),
    KiB(1024L),
    MiB(1024L * 1024L),
    GiB(1024L * 1024L * 1024L),
    TiB(1024L * 1024L * 1024L * 1024L);

    private final long bytes;

    CapacityUnit(long bytes) {
        this.bytes = bytes;
    }

    /**
     * @return the unit with that name (case is ignored), or defaultUnit when none has it
     */
    public static CapacityUnit valueOf(String name, CapacityUnit defaultUnit) {
        // Lookup is by constant name after trimming, so " gib " finds GiB.
        if (name != null) {
            for (CapacityUnit unit : values()) {
                if (unit.name().equalsIgnoreCase(name.trim())) {
                    return unit;
                }
            }
        }
        return defaultUnit;
    }

    /**
     * Converts a whole value; a conversion to a bigger unit cuts off the fraction.
     */
    public static long valueOf(long value, CapacityUnit from, CapacityUnit to) {
        // The exact integer paths come first. When the source unit is a whole multiple of the
        // target, the method multiplies (2 GiB to MiB gives 2048). When the target is a whole
        // multiple of the source, it divides and truncates (1536 MiB to GiB gives 1).
        if (from.bytes >= to.bytes && from.bytes % to.bytes == 0) {
            return value * (from.bytes / to.bytes);
        }
        if (to.bytes % from.bytes == 0) {
            return value / (to.bytes / from.bytes);
        }
        // Units from different series, such as MB and KiB, reach the double path and are truncated
        // by the cast. For example, 3 MB to KiB is 3000000 / 1024 = 2929.6875, returned as 2929.
        return (long) valueOf((double) value, from, to);
    }

    public static double valueOf(double value, CapacityUnit from, CapacityUnit to) {
        // For example, 1536 MiB to GiB is 1536 * 1048576 / 1073741824 = 1.5.
        return value * from.bytes / to.bytes;
    }

    public static Long longValueOf(Long value, CapacityUnit from, CapacityUnit to) {
        return value == null ? null : Long.valueOf(valueOf(value.longValue(), from, to));
    }

    public static Float floatValueOf(Number value, CapacityUnit from, CapacityUnit to) {
        return value == null ? null : Float.valueOf((float) valueOf(value.doubleValue(), from, to));
    }

    /**
     * @return the label shown for the unit, such as "GiB"
     */
    public static String units(CapacityUnit unit) {
        // The label is the constant name itself, so iB shows as "iB".
        return unit == null ? null : unit.name();
    }
}
