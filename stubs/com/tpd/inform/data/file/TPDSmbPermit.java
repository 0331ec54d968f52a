// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

/** One permission entry of an SMB share: a user and the access it is allowed or denied. */
public class TPDSmbPermit {
    private String userName;
    private TPDSmbPermitValue permitValue;

    public String getUserName() {
        return userName;
    }

    public TPDSmbPermit(String userName, TPDSmbPermitValue permitValue) {
        this.userName = userName;
        this.permitValue = permitValue;
    }

    public String getPermitValueAsString() {
        return permitValue == null ? null : permitValue.name().toLowerCase();
    }

    /** The same user (by name) with the same access. */
    @Override
    public boolean equals(Object other) {
        return other instanceof TPDSmbPermit && java.util.Objects.equals(userName, ((TPDSmbPermit) other).userName)
                && permitValue == ((TPDSmbPermit) other).permitValue;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(userName, permitValue);
    }
}
