package com.hp.tpd.provisioning.uiview.v1.model.base;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * SchedulerDialogDataViewV1
 * 
 * View representing the data to dynamically build a scheduler dialog
 * 
 * 
 */
public interface SchedulerDialogDataViewV1 {

    /**
     * List values to be used for the populating the Schedule Pattern combo box
     * 
     * @return the schedulePattern list
     */
    @JsonProperty("schedulePattern")
    List<ComboBoxItem<String, String>> getSchedulePattern();

    /**
     * List values to be used for the populating the Run Every combo box
     * 
     * @return the runEvery list
     */
    @JsonProperty("runEvery")
    List<ComboBoxItem<Integer, String>> getRunEvery();

    /**
     * List values to be used for the populating the Starting At combo box
     * 
     * @return the startingAt list
     */
    @JsonProperty("startingAt")
    List<StartingAtItem> getStartingAts();

    /**
     * List values to be used for the populating the Minutes After The Hour combo box
     * 
     * @return the minutes list
     */
    @JsonProperty("minutes")
    List<ComboBoxItem<Integer, String>> getMinutes();

    /**
     * List values to be used for the populating the Day of the Month combo box
     * 
     * @return the day of the month list
     */
    @JsonProperty("daysOfMonth")
    List<ComboBoxItem<Integer, String>> getDaysOfMonth();

    /**
     * List values to be used for the populating the Recur Every combo box
     * 
     * @return the recur interval list
     */
    @JsonProperty("recurInterval")
    List<ComboBoxItem<Integer, String>> getRecurInterval();

    /**
     * Specific format for dealing with start at combo box data
     */
    public interface StartingAtItem {

        /**
         * @return the display text
         */
        @JsonProperty("displayText")
        String getDisplayText();

        /**
         * @return the number for the hour
         */
        @JsonProperty("hour")
        Integer getHour();

        /**
         * @return the number for the minute
         */
        @JsonProperty("minute")
        Integer getMinute();

    }

}
