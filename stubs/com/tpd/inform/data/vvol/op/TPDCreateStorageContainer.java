// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.vvol.op;

/**
 * Parameters of a storage container creation: name, domain (null: none) and comment. The array
 * UID is set when the operation is sent to an array.
 */
public class TPDCreateStorageContainer {

    private final String name;
    private final String domain;
    private final String comment;
    private String arrayUID;

    public TPDCreateStorageContainer(String name, String domain, String comment) {
        this.name = name;
        this.domain = domain;
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }

    public String getComment() {
        return comment;
    }

    public String getArrayUID() {
        return arrayUID;
    }

    public void setArrayUID(String arrayUID) {
        this.arrayUID = arrayUID;
    }
}
