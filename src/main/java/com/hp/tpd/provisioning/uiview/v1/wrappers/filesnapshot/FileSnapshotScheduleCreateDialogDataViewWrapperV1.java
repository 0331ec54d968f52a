/*
 * Provides the data for a dialog that creates a file snapshot schedule on a virtual file server.
 * The schedule option maps go straight to the base scheduler wrapper. This class adds the server
 * name and a list of file store items, each built from a TPDFileStore's UID and name.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.base.SchedulerDialogDataViewWrapperV1;
import com.tpd.inform.data.file.TPDFileStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileSnapshotScheduleCreateDialogDataViewWrapperV1 extends SchedulerDialogDataViewWrapperV1 implements FileSnapshotScheduleCreateDialogDataViewV1{
       
    String virtualFileServerName;
    List<FileStoreItem> fileStoreList;
    
    public FileSnapshotScheduleCreateDialogDataViewWrapperV1(String virtualFileServerName,  ArrayList<TPDFileStore> fsList,
            HashMap<String,String> schedulePattern, HashMap<Integer,String> runEvery, List<String> startingAt,List<String> minutes, HashMap<Integer,String>daysOfMonth, HashMap<Integer,String>recurInterval ){
        // Passes all six schedule inputs to the base scheduler wrapper, which serves the schedule
        // getters of this view.
        super(schedulePattern, runEvery,startingAt, minutes,daysOfMonth,recurInterval);
        
        this.virtualFileServerName = virtualFileServerName;
        // A null store list leaves fileStoreList null, while an empty one gives an empty list.
        if (fsList !=null){
            fileStoreList = new ArrayList<FileStoreItem>();
            for (TPDFileStore fs:fsList){
                FileStoreItemWrapperV1 itemWrapper = new FileStoreItemWrapperV1(fs.getUID(), fs.getFstoreName());
                fileStoreList.add(itemWrapper);
            }
       
        }
    }
    
    /**
     * Holds copies of the UID and name only; it does not override equals or hashCode, so items
     * compare by identity.
     */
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
    public String getVirtualFileServerName() {
        return this.virtualFileServerName;
    }

    @Override
    public List<FileStoreItem> getFileStoreList() {
        return this.fileStoreList;
    }    
    
}
