// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Sets (or, with release, releases) a legal hold on files of a file store. */
public class TPDSetFsArchiveLegalHold extends TPDRemoveFsArchiveFiles {
    private boolean release;
    private String holdName;

    public boolean isRelease() {
        return release;
    }

    public TPDSetFsArchiveLegalHold(boolean release, String fspName, String vfsName, String basepath, String files,
            String inputFile, String holdName, String fstoreName) {
        super(fspName, vfsName, basepath, files, inputFile, fstoreName);
        this.release = release;
        this.holdName = holdName;
    }
}
