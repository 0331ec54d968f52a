// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDFsFileInfo extends TPDBaseObject {
    private String exportFileLocation;

    public String getExportFileLocation() {
        return exportFileLocation;
    }

    public void setExportFileLocation(String exportFileLocation) {
        this.exportFileLocation = exportFileLocation;
    }
}
