// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Sets the NFSv4 ID mapping domain of the file services. */
public class TPDSetFsNfsv4Domain {
    private String nfsv4Domain;

    public String getNfsv4Domain() {
        return nfsv4Domain;
    }

    public void setNfsv4Domain(String nfsv4Domain) {
        this.nfsv4Domain = nfsv4Domain;
    }
}
