/*
 * Stateless conversions between array model values and view values. These include status icons for
 * overall states, enum-to-name and name-to-enum lookups, and localized labels through ViewUtils
 * with English fallbacks. Also here are byte scaling through CapacityUnit, WWN and duration
 * formatting, and XlatGet and DeviceSpeedGet adapters that read the wrapped value on each call.
 * The name-to-enum lookups all share one case-insensitive search.
 */
package com.hp.tpd.share.web.wrappers.util;

import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.model.base.XlatGet;
import com.hp.tpd.share.web.wrappers.base.AtlasState;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.file.TPDFsQuotaType;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.TPDSpace;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that turn array values into what the wrappers show.
 */
public final class WrapperUtil {

    private WrapperUtil() {
    }

    /**
     * The status icon of a state: NORMAL is OK; DEGRADED, CRITIAL and FAILED are CRITICAL; MINOR
     * and INFO are WARNING; any other is UNKNOWN.
     */
    public static AtlasState getAtlasStatus(OverallState state) {
        // A null state gets the same icon as UNKNOWN and NOT_APPLICABLE, which reach the default
        // branch.
        if (state == null) {
            return AtlasState.UNKNOWN;
        }
        switch (state) {
            case NORMAL:
                return AtlasState.OK;
            case DEGRADED:
            case CRITIAL:
            case FAILED:
                return AtlasState.CRITICAL;
            case MINOR:
            case INFO:
                return AtlasState.WARNING;
            default:
                return AtlasState.UNKNOWN;
        }
    }

    /**
     * The values joined with the delimiter; null for no list.
     */
    public static String makeDelimitedString(List<String> values, String delimiter) {
        // String.join keeps the list order and adds no trailing delimiter. For example, ["a", "b"]
        // with ", " gives "a, b", and an empty list gives an empty string.
        return values == null ? null : String.join(delimiter, values);
    }

    /**
     * The coded value as an XlatGet; null for none.
     */
    public static XlatGet makeXlat(final TPDXlatType value) {
        if (value == null) {
            return null;
        }
        // The adapter keeps a reference to the coded value and reads from it on every call.
        // getText maps to the short description and getDescription to the long one.
        return new XlatGet() {
            @Override
            public Integer getId() {
                return value.getID();
            }

            @Override
            public String getText() {
                return value.getShortDescription();
            }

            @Override
            public String getDescription() {
                return value.getDescription();
            }
        };
    }

    /**
     * The disk speed as a DeviceSpeedGet whose text is "&lt;n&gt;K" (thousands of RPM), or "N/A"
     * for an unknown (0) speed; null for none.
     */
    public static DeviceSpeedGet makeDeviceSpeed(final TPDDevSpeed speed) {
        if (speed == null) {
            return null;
        }
        return new DeviceSpeedGet() {
            @Override
            public int getSpeed() {
                return speed.getSpeed();
            }

            @Override
            public String getText() {
                // The stored number is shown with K appended, so 15 gives "15K"; only 0 is treated
                // as unknown.
                return speed.getSpeed() == 0 ? "N/A" : speed.getSpeed() + "K";
            }
        };
    }

    public static List<DeviceSpeedGet> makeDeviceSpeeds(List<TPDDevSpeed> speeds) {
        List<DeviceSpeedGet> result = new ArrayList<DeviceSpeedGet>();
        if (speeds != null) {
            for (TPDDevSpeed speed : speeds) {
                // Null speeds in the list become null entries, and a null list gives an empty one.
                result.add(makeDeviceSpeed(speed));
            }
        }
        return result;
    }

    /**
     * The device type of that name (case is ignored); null for no or an unknown name.
     */
    public static TPDDevType getDeviceType(String name) {
        // Matching trims and ignores case, so " ssd " finds SSD. An unknown name returns null
        // instead of throwing.
        return byName(TPDDevType.class, name);
    }

    public static String getDeviceType(TPDDevType deviceType) {
        // Returns the constant name, so getDeviceType(getDeviceType(t)) gives back t.
        return deviceType == null ? null : deviceType.name();
    }

    /**
     * The RAID type of that name ("R5"; case is ignored); null for no or an unknown name.
     */
    public static TPDRaid getRaid(String name) {
        return byName(TPDRaid.class, name);
    }

    public static String getRaid(TPDRaid raid) {
        return raid == null ? null : raid.name();
    }

    /**
     * The file quota type of that name ("user", "group", "fstore"; case is ignored); null for no or an unknown name.
     */
    public static TPDFsQuotaType getFsQuotaType(String name) {
        return byName(TPDFsQuotaType.class, name);
    }

    public static String getFsQuotaType(TPDFsQuotaType type) {
        return type == null ? null : type.name();
    }

    public static String getFriendlyRaidText(TPDRaid raid) {
        // UNKNOWN and null share one label and pass no number argument.
        if (raid == null || raid == TPDRaid.UNKNOWN) {
            return ViewUtils.localizedString("Raid.UNKNOWN", "Unknown");
        }
        // Each RAID has its own resource key. The RAID's state value is passed as the argument for
        // the %1 in the fallback text, so a RAID numbered 5 falls back to "RAID 5".
        return ViewUtils.localizedString("Raid." + raid.name(), "RAID %1",
                String.valueOf(raid.getStateValue()));
    }

    public static String getFriendlyDeviceTypeText(TPDDevType deviceType) {
        if (deviceType == null) {
            return null;
        }
        // Only FC, NL and SSD have their own labels; every other device type shares the Unknown
        // key.
        switch (deviceType) {
            case FC:
                return ViewUtils.localizedString("DeviceType.FC", "Fast Class");
            case NL:
                return ViewUtils.localizedString("DeviceType.NL", "Nearline");
            case SSD:
                return ViewUtils.localizedString("DeviceType.SSD", "SSD");
            default:
                return ViewUtils.localizedString("DeviceType.UNKNOWN", "Unknown");
        }
    }

    /**
     * "&lt;RAID&gt; &lt;device type&gt;", such as "RAID 5 Fast Class".
     */
    public static String getRaidAndDeviceType(TPDRaid raid, TPDDevType deviceType) {
        // Both halves are localized separately and then joined with a single space.
        return getFriendlyRaidText(raid) + " " + getFriendlyDeviceTypeText(deviceType);
    }

    public static String getVolumeType(TPDVolumeType type) {
        return type == null ? null : type.name();
    }

    public static String getFriendlyVolumeTypeText(TPDVolumeType type) {
        if (type == null) {
            return null;
        }
        // Every type other than BASE and PHYS_COPY is labeled a virtual copy.
        switch (type) {
            case BASE:
                return ViewUtils.localizedString("VolumeType.BASE", "Base");
            case PHYS_COPY:
                return ViewUtils.localizedString("VolumeType.PHYS_COPY", "Physical copy");
            default:
                return ViewUtils.localizedString("VolumeType.VIRT_COPY", "Virtual copy");
        }
    }

    /**
     * The volume's provisioning: "TDVV" (thin deduplicated), "TPVV" (thin) or "FULL". With
     * fromBase, a copy reports the provisioning of its base volume.
     */
    public static String getProvisioningType(TPDVolume volume, boolean fromBase) {
        if (volume == null) {
            return null;
        }
        // A volume with no type counts as a base volume, so fromBase has no effect on it.
        boolean copy = volume.getType() != null && volume.getType() != TPDVolumeType.BASE;
        if (fromBase && copy) {
            // Copies read their base volume's flags instead of their own. Deduplication is tested
            // before thin, so a base that reports both flags is TDVV.
            return volume.isBaseTdvv() ? "TDVV" : (volume.isBaseTP() ? "TPVV" : "FULL");
        }
        // A base volume, or any volume when fromBase is false, is decided by its own flags, again
        // testing TDVV before thin.
        if (volume.isTdvvProvisioned()) {
            return "TDVV";
        }
        return volume.isThinProvisioned() ? "TPVV" : "FULL";
    }

    /**
     * The provisioning text of a volume; null for any other object.
     */
    public static String getFriendlyProvisioningTypeText(TPDBaseObject object, boolean fromBase) {
        // The instanceof test also rejects null, so the cast below always succeeds.
        if (!(object instanceof TPDVolume)) {
            return null;
        }
        String type = getProvisioningType((TPDVolume) object, fromBase);
        if ("TDVV".equals(type)) {
            return ViewUtils.localizedString("Provisioning.TDVV", "Thin deduplicated");
        }
        if ("TPVV".equals(type)) {
            return ViewUtils.localizedString("Provisioning.TPVV", "Thin");
        }
        // Any code other than TDVV and TPVV, including FULL, gets the Full label.
        return ViewUtils.localizedString("Provisioning.FULL", "Full");
    }

    public static String getFriendlyProvisioningTypeText(TPDBaseObject object) {
        // Uses the volume's own flags, even for copies.
        return getFriendlyProvisioningTypeText(object, false);
    }

    public static String getPortType(TPDPortType type) {
        return type == null ? null : type.name();
    }

    public static String getHostPathType(TPDPortType type) {
        // Prefixes the port type name, so a type named X becomes "HOSTPATH_X".
        return type == null ? null : "HOSTPATH_" + type.name();
    }

    /**
     * The set type's name in lower case, such as "host".
     */
    public static String getObjectSetType(TPDObjectSetType type) {
        return type == null ? null : type.name().toLowerCase();
    }

    /**
     * The WWN in upper case with a colon between each two digits; null for none.
     */
    public static String makeWWN(String wwn) {
        if (wwn == null) {
            return null;
        }
        // Existing colons are dropped first, so input with or without separators gives the same
        // result. For example, "50:0a:09:81" and "500a0981" both give "50:0A:09:81".
        String digits = wwn.replace(":", "").toUpperCase();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 2) {
            if (i > 0) {
                result.append(':');
            }
            // Math.min keeps the last group inside the string when the digit count is odd, so
            // "5000a" gives "50:00:A".
            result.append(digits, i, Math.min(i + 2, digits.length()));
        }
        return result.toString();
    }

    /**
     * A number of bytes in the unit, without its fraction; null for none.
     */
    public static Long getValueScaled(Long bytes, CapacityUnit unit) {
        // Bytes are treated as iB (one byte), so the long path divides and truncates. For example,
        // 1610612736 bytes in GiB give 1.
        return bytes == null ? null : Long.valueOf(CapacityUnit.valueOf(bytes.longValue(),
                CapacityUnit.iB, unit));
    }

    /**
     * A number of bytes in the unit; null for none.
     */
    public static Double getValueScaledAsDouble(Long bytes, CapacityUnit unit) {
        // The double path keeps the fraction, so the same 1610612736 bytes give 1.5 GiB.
        return bytes == null ? null : Double.valueOf(CapacityUnit.valueOf(bytes.doubleValue(),
                CapacityUnit.iB, unit));
    }

    /**
     * The space's total (bytes) in the unit, without its fraction.
     */
    public static long getTotalSpaceScaled(TPDSpace space, CapacityUnit unit) {
        // Needs a non-null space; the total is truncated the same way as in getValueScaled.
        return CapacityUnit.valueOf(space.getTotal(), CapacityUnit.iB, unit);
    }

    /**
     * The time in seconds.
     *
     * @param unit "seconds", "minutes", "hours", "days" or "weeks" (case is ignored)
     * @throws BaseException (400) for another unit
     */
    public static Long convertToSeconds(Long value, String unit) throws BaseException {
        if (value == null) {
            return null;
        }
        // A null unit means seconds. The name is trimmed and lower-cased, so " Hours " works, but
        // singular forms such as "hour" reach the default branch.
        String name = unit == null ? "seconds" : unit.trim().toLowerCase();
        switch (name) {
            case "seconds":
                return value;
            case "minutes":
                return value * 60L;
            case "hours":
                // For example, 2 hours give 7200 seconds.
                return value * 3600L;
            case "days":
                return value * 86400L;
            case "weeks":
                return value * 604800L;
            default:
                // The message quotes the unit as it was passed, before trimming.
                throw new BaseException("Unknown time unit: " + unit, 400);
        }
    }

    /**
     * A duration as "1 days 2 hours 3 minutes" (with seconds when withSeconds); parts that are 0
     * are left out, and a duration under the smallest part shown is "0 minutes" (or "0 seconds").
     */
    public static String getDurationString(long milliseconds, boolean withSeconds) {
        // Milliseconds are truncated to whole seconds and then split into days, hours, minutes and
        // seconds. For example, 93784000 ms is 93784 s, which gives 1 day, 2 hours, 3 minutes and
        // 4 seconds.
        long seconds = milliseconds / 1000L;
        long[] amounts = {seconds / 86400L, seconds % 86400L / 3600L, seconds % 3600L / 60L,
            seconds % 60L};
        String[] names = {"days", "hours", "minutes", "seconds"};
        // Without seconds, only the first three parts are printed, so the seconds are dropped
        // rather than rounded. 93784000 ms then gives "1 days 2 hours 3 minutes".
        int parts = withSeconds ? 4 : 3;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < parts; i++) {
            if (amounts[i] > 0) {
                if (result.length() > 0) {
                    result.append(' ');
                }
                result.append(amounts[i]).append(' ').append(names[i]);
            }
        }
        // An empty result means every shown part was 0, so the smallest shown unit is named. For
        // example, 59000 ms without seconds gives "0 minutes".
        return result.length() > 0 ? result.toString() : "0 " + names[parts - 1];
    }

    /**
     * Linear search over the enum's constants by trimmed, case-insensitive name. A null name or no
     * match gives null instead of the exception Enum.valueOf would throw.
     */
    private static <E extends Enum<E>> E byName(Class<E> type, String name) {
        if (name != null) {
            for (E constant : type.getEnumConstants()) {
                if (constant.name().equalsIgnoreCase(name.trim())) {
                    return constant;
                }
            }
        }
        return null;
    }
}
