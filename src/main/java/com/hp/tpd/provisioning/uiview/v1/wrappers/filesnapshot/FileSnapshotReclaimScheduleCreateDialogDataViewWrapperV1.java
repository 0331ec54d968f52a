/*
 * Assembles the data for a dialog that creates a snapshot reclaim schedule on a file storage pool.
 * The constructor hands the scheduling option maps to a SchedulerDialogDataViewWrapperV1 and turns
 * each strategy map entry into a string-keyed combo item. Every schedule getter then forwards to
 * that inner wrapper, or falls back to an immutable empty list when the wrapper is absent.
 * Equality, hash and ordering depend on the pool name alone.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.uiview.v1.model.base.ComboBoxItem;
import com.hp.tpd.provisioning.uiview.v1.model.base.SchedulerDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotReclaimScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.base.ComboBoxStringKeyWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.base.SchedulerDialogDataViewWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileSnapshotReclaimScheduleCreateDialogDataViewWrapperV1 extends BaseGetWrapper<FileSnapshotReclaimScheduleCreateDialogDataViewWrapperV1> implements FileSnapshotReclaimScheduleCreateDialogDataViewV1{
    String fileStoragePoolName;
    /**
     * Built once in the constructor and only read afterwards; all six schedule getters delegate to
     * it.
     */
    SchedulerDialogDataViewWrapperV1 schedule;
    /**
     * Never null after construction: a null strategy map leaves it empty rather than null.
     */
    List<ComboBoxItem<String,String>> strategyList;
       
   public FileSnapshotReclaimScheduleCreateDialogDataViewWrapperV1(String fileStoragePoolName, 
           HashMap<String,String>strategys,HashMap<String,String>schedulePatterns,HashMap<Integer,String>runEvery, 
           List<String>startingAt,List<String>minutes,HashMap<Integer,String>daysOfMonth,HashMap<Integer,String>recurInterval){
       
       this.schedule= new SchedulerDialogDataViewWrapperV1(schedulePatterns,runEvery,startingAt,minutes,daysOfMonth,recurInterval);
                              
       this.strategyList=new ArrayList<ComboBoxItem<String, String>>();
       if(strategys !=null){
           // HashMap has no defined iteration order, so the strategy items may come out in any
           // order.
           for(Map.Entry<String, String> strategy:strategys.entrySet()){
               // Each entry's key and value are passed, in that order, to the combo item.
               strategyList.add(new ComboBoxStringKeyWrapperV1(strategy.getKey(),strategy.getValue())); 
           }
       }     
       this.fileStoragePoolName =fileStoragePoolName;
   }

    @Override
    public String getFileStoragePool() {
        return this.fileStoragePoolName;
    }

    @Override
    public List<ComboBoxItem<String, String>> getStrategy() {    
        return strategyList;
    }

    @Override
    public List<ComboBoxItem<String, String>> getSchedulePattern() {
        if(schedule!=null){
            return schedule.getSchedulePattern();  
        }else{
            // Collections.emptyList returns a shared immutable list, so callers cannot add to it.
            return Collections.emptyList();
        }         
    }

    @Override
    public List<ComboBoxItem<Integer, String>> getRunEvery() {
        if(schedule!=null){
            return schedule.getRunEvery();  
        }else{
            return Collections.emptyList();
        }
    }

    @Override
    public List<SchedulerDialogDataViewV1.StartingAtItem> getStartingAts() {
        if(schedule!=null){
            return schedule.getStartingAts();  
        }else{
            return Collections.emptyList();
        }
    }

    @Override
    public List<ComboBoxItem<Integer, String>> getMinutes() {
        if(schedule!=null){
            return schedule.getMinutes();  
        }else{
            return Collections.emptyList();
        }
     }

    @Override
    public List<ComboBoxItem<Integer, String>> getDaysOfMonth() {
        if(schedule!=null){
           return schedule.getDaysOfMonth();  
        }else{
           return Collections.emptyList();
        }
     }

    @Override
    public List<ComboBoxItem<Integer, String>> getRecurInterval() {
        if(schedule!=null){
            return schedule.getRecurInterval();  
         }else{
            return Collections.emptyList();
         }
    }
    
    @Override
    public int hashCode() {
        // Throws NullPointerException when the pool name is null.
        return fileStoragePoolName.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if ((o == null) || (this.getClass() != o.getClass())) return false;
    
            FileSnapshotReclaimScheduleCreateDialogDataViewWrapperV1 that = (FileSnapshotReclaimScheduleCreateDialogDataViewWrapperV1) o;
    
            // Strategies and schedule options are ignored, so two views for the same pool are
            // equal whatever their choices.
            if (this.fileStoragePoolName != null ? !this.fileStoragePoolName.equals(that.fileStoragePoolName) : that.fileStoragePoolName != null) {return false;}
                    
            return true;
        }

        @Override
        public int compareTo(FileSnapshotReclaimScheduleCreateDialogDataViewWrapperV1 o) {

           if (this.equals(o)) { return 0;};
           // Views that are not equal are ordered by the hash codes of their pool names.
           return (new Integer(this.hashCode())).compareTo(o.hashCode());
       }


}
