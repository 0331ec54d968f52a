// Stand-in: part of the small in-memory replacement for the storage array's client library (not the real library).
package com.tpd.inform.data.base;

public enum TPDFlashCacheRaid {
    RAID0("RAID 0"), RAID1("RAID 1"), RAID_UNKNOWN("Unknown");

    private final String text;

    TPDFlashCacheRaid(String text) {
        this.text = text;
    }

    public String getLocalizedString() {
        return text;
    }
}
