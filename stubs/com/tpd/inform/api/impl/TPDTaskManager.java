// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import java.util.Objects;

import com.tpd.inform.api.TPDTaskManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.data.task.TPDTaskType;
import java.util.ArrayList;
import java.util.List;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.ao.aggregate.TPDAOSummaryTaskInfo;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.task.TPDScheduleTask;

/** Task manager of the stand-in array, working on the data store (the refresh flags change nothing: the store is current). */
public class TPDTaskManager extends TPDBaseManager implements TPDTaskManagerIfc {

    @Override
    public TPDArrayTask findTuneTask(TPDVolume volume, boolean refresh) {
        return findTask(TPDTaskType.TUNE_VOLUME, volume, true);
    }

    @Override
    public TPDArrayTask findRecentTuneTask(TPDVolume volume, boolean refresh) {
        return findTask(TPDTaskType.TUNE_VOLUME, volume, false);
    }

    @Override
    public TPDArrayTask findCompactTask(TPDCpg cpg) {
        return findTask(TPDTaskType.COMPACT_CPG, cpg, true);
    }

    /** The latest task of the type on the object (its running one first when runningFirst). */
    private static TPDArrayTask findTask(TPDTaskType type, TPDBaseObject object, boolean runningFirst) {
        TPDArrayTask latest = null;
        TPDArrayTask running = null;
        for (TPDArrayTask task : store().get(TPDArrayTask.class, object.getArrayUID())) {
            if (task.getType() == type && Objects.equals(task.getObjectUID(), object.getUID())) {
                if (latest == null || task.getID() > latest.getID()) {
                    latest = task;
                }
                if (task.getState() == TPDTaskState.RUNNING && (running == null || task.getID() > running.getID())) {
                    running = task;
                }
            }
        }
        return runningFirst && running != null ? running : latest;
    }

    @Override
    public List<TPDScheduleTask> getAdaptiveOptimizationSchedules(TPDAOConfiguration aoConfig) throws TPDException {
        require(aoConfig);
        List<TPDScheduleTask> schedules = new ArrayList<>();
        for (TPDScheduleTask task : store().get(TPDScheduleTask.class, aoConfig.getArrayUID())) {
            if (aoConfig.getName().equals(task.getTargetName()) && task.getCommand() != null
                    && task.getCommand().startsWith("startao")) {
                schedules.add(task);
            }
        }
        return schedules;
    }

    @Override
    public TPDAOSummaryTaskInfo getTaskSummaryForAdaptiveOptimizationConfig(TPDAOConfiguration aoConfig)
            throws TPDException {
        int suspended = 0;
        java.util.Calendar lastEnd = null;
        List<TPDScheduleTask> schedules = getAdaptiveOptimizationSchedules(aoConfig);
        for (TPDScheduleTask task : schedules) {
            if (task.isSuspended()) {
                suspended++;
            }
            if (task.getLastEndTime() != null && (lastEnd == null || task.getLastEndTime().after(lastEnd))) {
                lastEnd = task.getLastEndTime();
            }
        }
        return new TPDAOSummaryTaskInfo(schedules.size(), suspended, lastEnd);
    }

    @Override
    public void removeSchedule(TPDScheduleTask schedule) throws TPDException {
        delete(require(schedule).getUID());
    }
}
