// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Sets the retention expiration date of files of a file store. */
public class TPDSetFsArchiveRetention extends TPDRemoveFsArchiveFiles {
    private String expDate;

    public String getExpDate() {
        return expDate;
    }

    public TPDSetFsArchiveRetention(String fspName, String vfsName, String expDate, String basepath, String files,
            String inputFile, String fstoreName) {
        super(fspName, vfsName, basepath, files, inputFile, fstoreName);
        this.expDate = expDate;
    }
}
