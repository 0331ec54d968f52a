// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;

/** The space a volume has in one CPG (ID and name of the CPG), user and copy space in bytes. */
public class TPDVolumeCpg extends TPDBaseObject {

    private Space oldSpace;

    /** The space the volume has in the CPG. */
    public Space getOldSpace() {
        return oldSpace;
    }

    public static class Space {

        private Long user;
        private Long copy;

        public Long getUser() {
            return user;
        }

        public Long getCopy() {
            return copy;
        }
    }
}
