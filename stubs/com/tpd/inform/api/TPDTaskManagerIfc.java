// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.task.TPDArrayTask;
import java.util.List;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.ao.aggregate.TPDAOSummaryTaskInfo;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.task.TPDScheduleTask;

/** Task operations and queries of the stand-in array. */
public interface TPDTaskManagerIfc {

    /** The running tune task of the volume, else its latest one, or null. */
    TPDArrayTask findTuneTask(TPDVolume volume, boolean refresh);

    /** The latest tune task of the volume, or null. */
    TPDArrayTask findRecentTuneTask(TPDVolume volume, boolean refresh);

    /** The running compact task of the CPG, else its latest one, or null. */
    TPDArrayTask findCompactTask(TPDCpg cpg);

    /** The schedules that start the AO configuration. */
    List<TPDScheduleTask> getAdaptiveOptimizationSchedules(TPDAOConfiguration aoConfig) throws TPDException;

    TPDAOSummaryTaskInfo getTaskSummaryForAdaptiveOptimizationConfig(TPDAOConfiguration aoConfig)
            throws TPDException;

    void removeSchedule(TPDScheduleTask schedule) throws TPDException;
}
