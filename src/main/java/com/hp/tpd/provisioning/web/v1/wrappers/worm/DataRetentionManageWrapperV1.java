/*
 * Plain holder for the fields of a data retention request, each stored and returned exactly as
 * set, with no validation. All eight fields start null until set. Two accessor pairs differ in
 * case from their fields or setters: getBasepath pairs with setBasePath, and getFstoreName and
 * setFstoreName use the field fstorename. Keep these pairings in mind when renaming.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.worm;

/**
 * Entity class that holds the REST input for data retention management.
 */
public class DataRetentionManageWrapperV1 {

    private String action;
    private String fspName;
    private String fstorename;
    private String vfsName;
    private String basePath;
    /**
     * The file list is held as a single string; nothing here splits or checks it.
     */
    private String files;
    /**
     * The expiry date is kept as a string; no date format is parsed or checked here.
     */
    private String expDate;
    private String inputFile; 

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return this.action;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public String getFspName() {
        return this.fspName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    public String getVfsName() {
        return this.vfsName;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getBasepath() {
        return this.basePath;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getFiles() {
        return this.files;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getExpDate() {
        return this.expDate;
    }
    
    public String getInputFile() {
		return inputFile;
	}

	public void setInputFile(String inputFile) {
		this.inputFile = inputFile;
	}
    
    public void setFstoreName(String fstorename) {
        this.fstorename = fstorename;
    }

    public String getFstoreName() {
        return this.fstorename;
    }
}
