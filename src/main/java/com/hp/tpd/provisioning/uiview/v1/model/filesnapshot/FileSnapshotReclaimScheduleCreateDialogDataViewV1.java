package com.hp.tpd.provisioning.uiview.v1.model.filesnapshot;

import com.hp.tpd.provisioning.uiview.v1.model.base.ComboBoxItem;
import com.hp.tpd.provisioning.uiview.v1.model.base.SchedulerDialogDataViewV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Provisioning file snapshot reclaim schedule create dialog format.
 */
public interface FileSnapshotReclaimScheduleCreateDialogDataViewV1
    extends BaseGet
{

    /**
     * Get file storage pool name.
     *
     * @return file storage pool name.
     */
    @JsonProperty("fileStoragePool")
    String getFileStoragePool();

    /**
     * Get strategy.
     *
     * @return strategy value
     */
    @JsonProperty("strategy")
    List<ComboBoxItem<String, String>> getStrategy();

    /**
     * Get schedule pattern.
     *
     * @return schedule pattern value
     */
    @JsonProperty("schedulePattern")
    List<ComboBoxItem<String, String>> getSchedulePattern();

    /**
     * run every.
     *
     * @return run every value.
     */
    @JsonProperty("runEvery")
    List<ComboBoxItem<Integer, String>> getRunEvery();

    /**
     * Starting at.
     *
     * @return starting at value.
     */
    @JsonProperty("startingAt")
    List<SchedulerDialogDataViewV1.StartingAtItem> getStartingAts();

    /**
     * Minutes.
     *
     * @return minute value.
     */
    @JsonProperty("minutes")
    List<ComboBoxItem<Integer, String>> getMinutes();

    /**
     * Day of month.
     *
     * @return day of month value.
     */
    @JsonProperty("daysOfMonth")
    List<ComboBoxItem<Integer, String>> getDaysOfMonth();

    /**
     * Recur interval.
     *
     * @return recur interval value.
     */
    @JsonProperty("recurInterval")
    List<ComboBoxItem<Integer, String>> getRecurInterval();


}
