// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;

/** The space a volume has in one CPG (ID and name of the CPG), user and copy space in bytes. */
public class TPDVolumeCpg extends TPDBaseObject {

    private final Space oldSpace;

    public TPDVolumeCpg(long cpgID, String cpgName, long user, long copy) {
        setID(cpgID);
        setName(cpgName);
        this.oldSpace = new Space(user, copy);
    }

    /** The space the volume has in the CPG. */
    public Space getOldSpace() {
        return oldSpace;
    }

    public static class Space {

        private final Long user;
        private final Long copy;

        public Space(long user, long copy) {
            this.user = user;
            this.copy = copy;
        }

        public Long getUser() {
            return user;
        }

        public Long getCopy() {
            return copy;
        }
    }
}
