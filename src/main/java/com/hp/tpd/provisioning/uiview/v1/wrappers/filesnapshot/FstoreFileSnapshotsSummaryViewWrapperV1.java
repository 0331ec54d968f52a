/*
 * Summarizes the snapshots of one file store for display: its virtual file server, snapshot count,
 * owning system and the store itself. The store name, UID and state are read from the held
 * TPDFileStore on each call, so they follow that object. The uid and uri are filled only through
 * setters. The state is mapped to an OverallState, which also yields the Atlas status and the
 * localized state, and equality, hash and ordering rest on one key built from the server UID,
 * store UID and snapshot count.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FstoreFileSnapshotsSummaryViewV1;
import com.hp.tpd.share.web.wrappers.base.AtlasState;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.file.TPDFileStore;

public class FstoreFileSnapshotsSummaryViewWrapperV1 extends BaseGetWrapper<FstoreFileSnapshotsSummaryViewWrapperV1> implements FstoreFileSnapshotsSummaryViewV1{

    String uid;
    String vfsName = null;
    String vfsUid = null;
    int numSnapshots = 0;
    String systemName = null;
    String systemWWN = null;
    /**
     * May be null, in which case the store name and store UID getters return null and the state is
     * UNKNOWN.
     */
    TPDFileStore fstore = null;
    String uri;
    
    public FstoreFileSnapshotsSummaryViewWrapperV1(){
    }
    
    /**
     * Leaves uid and uri null; callers set them with setUid and setUri.
     */
    public FstoreFileSnapshotsSummaryViewWrapperV1(String vfsName, String vfsUid, TPDFileStore fstore,  int numSnapshots, String systemWWN, String systemName){
        this.vfsName = vfsName;
        this.vfsUid = vfsUid;
        this.fstore = fstore;
        this.numSnapshots = numSnapshots;
        this.systemWWN = systemWWN;
        this.systemName = systemName;
    }

    /**
     * @return the uid
     */
    @Override
    public String getUid() {
        return uid;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return the vfsName
     */
    @Override
    public String getVfsName() {
        return vfsName;
    }

    /**
     * @param vfsName the vfsName to set
     */
    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    /**
     * @return the vfsUid
     */
    @Override
    public String getVfsUid() {
        return vfsUid;
    }

    /**
     * @param vfsUid the vfsUid to set
     */
    public void setVfsUid(String vfsUid) {
        this.vfsUid = vfsUid;
    }

    /**
     * @return the fstoreName
     */
    @Override
    public String getFstoreName() {
        return fstore==null?null:fstore.getFstoreName();
    }

    /**
     * @return the fstoreUid
     */
    @Override
    public String getFstoreUid() {
        return fstore==null?null:fstore.getUID();
    }


    /**
     * @return the numSnapshots
     */
    @Override
    public int getNumSnapshots() {
        return numSnapshots;
    }

    /**
     * @param numSnapshots the numSnapshots to set
     */
    public void setNumSnapshots(int numSnapshots) {
        this.numSnapshots = numSnapshots;
    }

    /**
     * @return the systemName
     */
    @Override
    public String getSystemName() {
        return systemName;
    }

    /**
     * @param systemName the systemName to set
     */
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /**
     * @return the systemWWN
     */
    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    /**
     * @param systemWWN the systemWWN to set
     */
    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    /**
     * @return the uri
     */
    @Override
    public String getUri() {
        return uri;
    }

    /**
     * @param uri the uri to set
     */
    public void setUri(String uri) {
        this.uri = uri;
    }
    
    @Override
    public OverallState getState(){
        try {
            if(fstore!=null){
                // Converts the store's raw overall state into an OverallState; any
                // RuntimeException during the lookup makes this method return null instead of
                // throwing.
                return OverallState.getState(fstore.getOverallState());
            }else{
                return OverallState.UNKNOWN;
            }
        } catch (RuntimeException ex){
            return null;
        }      
    }
    
    @Override
    public AtlasState getAtlasStatus() {
        try{
            // Any RuntimeException while reading or mapping the state yields UNKNOWN rather than
            // an error.
            return WrapperUtil.getAtlasStatus(this.getState());
        } catch (RuntimeException ex){
            return AtlasState.UNKNOWN;
        }        
    }
    
    @Override
    public OverallState getLocalizedState() {
        // No separate localization happens here; the result is the same value getState gives.
        return this.getState();
    }
    @Override
    public int hashCode() {
        // Joins the server UID, the store UID (empty when there is no store) and the count. For
        // example, server UID "v", no store and 4 snapshots give the key "v4", and a null server
        // UID adds the text "null".
        String key = vfsUid + (fstore==null?"": fstore.getUID()) + getNumSnapshots(); // use combo as key
        return key.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) {return false;}
        if (obj == this) {return true;}
        if (this.getClass() != obj.getClass()){return false;}
        FstoreFileSnapshotsSummaryViewWrapperV1 that = (FstoreFileSnapshotsSummaryViewWrapperV1)obj;
        // Views count as equal whenever their key hash codes match, so the names, system fields,
        // uid and uri play no part.
        if (this.hashCode() != that.hashCode())return false;
      return true;
    }

    @Override
    public int compareTo(FstoreFileSnapshotsSummaryViewWrapperV1 o) {
        // Equal hashes give 0, which matches equals; otherwise the lower hash sorts first.
        return (new Integer(this.hashCode())).compareTo(o.hashCode());
    }

}
