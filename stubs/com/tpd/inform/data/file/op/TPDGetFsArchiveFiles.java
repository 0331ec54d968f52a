// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Lists the retention data of files of a virtual file server: the files named, or those in the input file, under the base path. */
public class TPDGetFsArchiveFiles {
    private String fspName;
    private String vfsName;
    private String basepath;
    private String files;
    private String inputFile;

    public String getFspName() {
        return fspName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public String getBasepath() {
        return basepath;
    }

    public String getFiles() {
        return files;
    }

    public String getInputFile() {
        return inputFile;
    }

    public TPDGetFsArchiveFiles(String fspName, String vfsName, String basepath, String files, String inputFile) {
        this.fspName = fspName;
        this.vfsName = vfsName;
        this.basepath = basepath;
        this.files = files;
        this.inputFile = inputFile;
    }
}
