// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Deletes retained files (whose retention has run out) of a file store. */
public class TPDRemoveFsArchiveFiles extends TPDGetFsArchiveFiles {
    private String fstoreName;

    public String getFstoreName() {
        return fstoreName;
    }

    public TPDRemoveFsArchiveFiles(String fspName, String vfsName, String basepath, String files, String inputFile,
            String fstoreName) {
        super(fspName, vfsName, basepath, files, inputFile);
        this.fstoreName = fstoreName;
    }
}
