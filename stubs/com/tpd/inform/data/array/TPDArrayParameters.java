// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.array;

/** System-wide settings of an array. */
public class TPDArrayParameters {

    private String personaProfile;
    private long maxVolumeRetention;
    private String hostDIFTemplate;
    private boolean allowR0;
    private boolean allowR5OnFCDrives;
    private boolean allowR5OnNLDrives;

    public String getPersonaProfile() {
        return personaProfile;
    }

    /** Longest retention time of a volume, in seconds. */
    public long getMaxVolumeRetention() {
        return maxVolumeRetention;
    }

    public String getHostDIFTemplate() {
        return hostDIFTemplate;
    }

    public boolean isAllowR0() {
        return allowR0;
    }

    public void setAllowR0(boolean allowR0) {
        this.allowR0 = allowR0;
    }

    public boolean isAllowR5OnFCDrives() {
        return allowR5OnFCDrives;
    }

    public void setAllowR5OnFCDrives(boolean allowR5OnFCDrives) {
        this.allowR5OnFCDrives = allowR5OnFCDrives;
    }

    public boolean isAllowR5OnNLDrives() {
        return allowR5OnNLDrives;
    }
}
