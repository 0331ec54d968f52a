/*
 * Holds the data a create-snapshot dialog shows: the storage pool, file store and virtual file
 * server names, the file stores to choose from and a retain count. The four-argument constructor
 * turns each TPDFileStore into a small item that carries only its UID and name. The no-argument
 * constructor leaves the fields to be filled one by one through the setters. Equality, hash and
 * ordering are derived from the three names and the item list.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotCreateDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDFileStore;

import java.util.ArrayList;

public class FileSnapshotCreateDialogDataViewWrapperV1 extends BaseGetWrapper<FileSnapshotCreateDialogDataViewWrapperV1> implements FileSnapshotCreateDialogDataViewV1{
    String fspName = null;
    String fStoreName= null;
    String vfsName= null;
    /**
     * Stays null when the constructor receives no store list, so readers of getFileStoreList must
     * allow for null; an empty input list gives an empty, non-null list.
     */
    ArrayList<FileStoreItem> fileStoreList=null;
    /**
     * This class has no setter for it, so it keeps 1 unless code in the same package assigns it;
     * it takes no part in equals or hashCode.
     */
    int retainCount=1;  // default to 1
    
    public FileSnapshotCreateDialogDataViewWrapperV1(){
    }
       
    public FileSnapshotCreateDialogDataViewWrapperV1(String fspName, String vfsName, String fstoreName,  ArrayList<TPDFileStore> fsList){
        this.fspName = fspName;
        this.fStoreName = fstoreName;
        this.vfsName=vfsName;
        if (fsList !=null){
            fileStoreList = new ArrayList<FileStoreItem>();
            for (TPDFileStore fs:fsList){
                // Copies only the UID and name strings at construction, so the item does not hold
                // the TPDFileStore itself.
                FileStoreItemWrapperV1 itemWrapper = new FileStoreItemWrapperV1(fs.getUID(), fs.getFstoreName());
                fileStoreList.add(itemWrapper);
            }
       
        }
    }
    
    class FileStoreItemWrapperV1 implements FileStoreItem {
        String uid;
        String fileStoreName;

        public FileStoreItemWrapperV1 (String uid,  String fileStoreName){
            this.uid=uid;
            this.fileStoreName=fileStoreName;
        }
        @Override
        public String getUid() {
           return uid;
        }

        @Override
        public String getFileStoreName() {
            return fileStoreName;
        }
    }
    
    @Override
    public String getFileStoragePoolName() {
        return fspName;
    }
    
    public void setFileStoragePoolName(String name){
        this.fspName=name;
    }
    
    @Override
    public String getFileStoreName() {
       return fStoreName;
    }
    
    public void setFileStoreName(String name){
        this.fStoreName = name;
    }

    @Override
    public String getVirtualFileServerName() {
        return vfsName;
    }
    
    public void setVirtualFileServerName(String name){
        this.vfsName=name;
    }

    @Override
    public ArrayList<FileStoreItem> getFileStoreList() {
        return fileStoreList;
    }

    public void setFileStoreList(ArrayList<FileStoreItem> fileStoreList){
        this.fileStoreList = fileStoreList;
    }
    @Override
    public int getRetainCount() {
      return retainCount;
    }

    @Override
    public int hashCode() {
        // String concatenation turns a null name into the text "null", so names "a", null and "b"
        // with no list hash the string "anullb".
        String s = fspName + fStoreName + vfsName + (fileStoreList == null ? "" : fileStoreList.toString());
        return s.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (this.getClass() != o.getClass())) return false;

        FileSnapshotCreateDialogDataViewWrapperV1 that = (FileSnapshotCreateDialogDataViewWrapperV1) o;

        // Two null names match; a null name against a non-null one does not.
        if (this.fspName != null ? !this.fspName.equals(that.getFileStoragePoolName()) : that.fspName != null) {return false;}
        if (this.fStoreName != null ? !this.fStoreName.equals(that.getFileStoreName()) : that.fStoreName != null) {return false;}
        if (this.vfsName != null ? !this.vfsName.equals(that.getVirtualFileServerName()) : that.vfsName != null) {return false;}
        if (this.fileStoreList != null ? !this.fileStoreList.equals(that.getFileStoreList()) : that.fileStoreList != null) {return false;}       
        return true;
    }

    @Override
    public int compareTo(FileSnapshotCreateDialogDataViewWrapperV1 o) {

       if (this.equals(o)) { return 0;};
       // Views that are not equal are ordered by hash code; for example, hashes -5 and 12 give a
       // negative result.
       return (new Integer(this.hashCode())).compareTo(o.hashCode());
   }

}
