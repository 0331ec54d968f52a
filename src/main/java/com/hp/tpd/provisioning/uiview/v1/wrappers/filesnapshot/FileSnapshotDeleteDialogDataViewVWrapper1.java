/*
 * Carries the snapshot rows shown in a delete-confirmation grid, set either through the
 * constructor or through setDeleteGridRows. Equality and hash come straight from that list, and
 * ordering compares the hash codes.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotDeleteDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

public class FileSnapshotDeleteDialogDataViewVWrapper1 extends BaseGetWrapper<FileSnapshotDeleteDialogDataViewVWrapper1> implements FileSnapshotDeleteDialogDataViewV1{
   
    private  List<FileSnapshotV1> snapshotDeleteList = null;
    
    public FileSnapshotDeleteDialogDataViewVWrapper1(){
    }

    public FileSnapshotDeleteDialogDataViewVWrapper1(List<FileSnapshotV1> snapshotDelList){
        // Stores the caller's list reference without copying it, so later changes to that list
        // show up in the grid rows and the hash.
        this.snapshotDeleteList = snapshotDelList;
    }
    
    @Override
    public List<FileSnapshotV1> getDeleteGridRows() {
        return snapshotDeleteList;
    }
    
    public void setDeleteGridRows(List<FileSnapshotV1> snapshotList){
        this.snapshotDeleteList = snapshotList;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0; otherwise the list's element-based hash is used.
        int hash = snapshotDeleteList == null ? 0 : snapshotDeleteList.hashCode(); 
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) {return false;}
        if (obj == this) {return true;}
        if (this.getClass() != obj.getClass()){return false;}
        FileSnapshotDeleteDialogDataViewVWrapper1 that = (FileSnapshotDeleteDialogDataViewVWrapper1)obj;
        // Two views match when both lists are null, or when both are non-null and equal element by
        // element.
        if (that.getDeleteGridRows() == null && snapshotDeleteList == null || 
             that.getDeleteGridRows() != null && snapshotDeleteList != null && snapshotDeleteList.equals(that.getDeleteGridRows())){return true;}
      return false;
    }

    @Override
    public int compareTo(FileSnapshotDeleteDialogDataViewVWrapper1 o) {     
        // Only the hash codes are compared, so views with equal hashes return 0.
        return (new Integer(this.hashCode())).compareTo(o.hashCode());    
    }
    
   
}
