// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Removes the retention expiration date of files of a file store. */
public class TPDRemoveFsArchiveRetention extends TPDRemoveFsArchiveFiles {

    public TPDRemoveFsArchiveRetention(String fspName, String vfsName, String basepath, String files,
            String inputFile, String fstoreName) {
        super(fspName, vfsName, basepath, files, inputFile, fstoreName);
    }
}
