// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.base;

import java.util.Calendar;

/**
 * Base of every object the stand-in array holds: UID, ID, name, the UID of the array it lives on,
 * the UID of its parent object (the array unless set otherwise), its domain and overall state,
 * when the data store first held it and last took a change of it, and whether it is a shadow
 * object (built ahead of an operation, to stand for the object the operation will make).
 */
public abstract class TPDBaseObject {

    private String UID;
    private long ID = -1;
    private String name;
    private String arrayUID;
    private String parentUID;
    private String domain;
    private TPDOverallState overallState;
    private Calendar atlasCreated;
    private Calendar atlasModified;
    private boolean shadowObject;

    protected TPDBaseObject() {
    }

    protected TPDBaseObject(String arrayUID, String UID, long ID, String name) {
        this.arrayUID = arrayUID;
        this.UID = UID;
        this.ID = ID;
        this.name = name;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArrayUID() {
        return arrayUID;
    }

    public void setArrayUID(String arrayUID) {
        this.arrayUID = arrayUID;
    }

    /** The UID of the object this one belongs to; the array when none was set. */
    public String getParentUID() {
        return parentUID != null ? parentUID : arrayUID;
    }

    public void setParentUID(String parentUID) {
        this.parentUID = parentUID;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /** The name shown to users; the name unless a kind says otherwise. */
    public String getDisplayName() {
        return getName();
    }

    public TPDOverallState getOverallState() {
        return overallState;
    }

    public void setOverallState(TPDOverallState overallState) {
        this.overallState = overallState;
    }

    /** When the data store first held the object. */
    public Calendar getAtlasCreated() {
        return atlasCreated;
    }

    public void setAtlasCreated(Calendar atlasCreated) {
        this.atlasCreated = atlasCreated;
    }

    /** When the data store last took a change of the object, or null when it never did. */
    public Calendar getAtlasModified() {
        return atlasModified;
    }

    public void setAtlasModified(Calendar atlasModified) {
        this.atlasModified = atlasModified;
    }

    public boolean isShadowObject() {
        return shadowObject;
    }

    public void setShadowObject(boolean shadowObject) {
        this.shadowObject = shadowObject;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + ", " + UID + "]";
    }
}
