// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.array;

/** The licensed features of an array. The stand-in array has no licensed feature. */
public class TPDLicense {

    public boolean isVirtLockEnabled() {
        return false;
    }

    public boolean isVirtCopyEnabled() {
        return false;
    }

    public boolean isAOEnabled() {
        return false;
    }

    public boolean isQOSEnabled() {
        return false;
    }

    public boolean isRemoteCopyEnabled() {
        return false;
    }

    public boolean isDomainsEnabled() {
        return false;
    }

    public boolean isThinProvEnabled() {
        return false;
    }

    public boolean isThinDeduplicationEnabled() {
        return false;
    }

    public boolean isFileEnabled() {
        return false;
    }
}
