/*
 * Turns raw option data for a scheduling dialog into lists of combo-box items, all built once in
 * the constructor. Entries of the four maps become items keyed by their map keys, in HashMap
 * iteration order rather than insertion order. The starting-at strings become items with an hour
 * and minute derived from their position and text. The minute strings become items keyed by their
 * list index. The getters return these lists as built.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.base;

import com.hp.tpd.provisioning.uiview.v1.model.base.ComboBoxItem;
import com.hp.tpd.provisioning.uiview.v1.model.base.SchedulerDialogDataViewV1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchedulerDialogDataViewWrapperV1 implements
		SchedulerDialogDataViewV1 {
	
	/**
	 * These lists are public and returned directly by the getters, so outside changes show through
	 * both.
	 */
	public List<ComboBoxItem<String,String>> schedulePatterns  = new ArrayList<ComboBoxItem<String,String>>();
	public List<ComboBoxItem<Integer,String>> weekDays = new ArrayList<ComboBoxItem<Integer,String>>();
	public List<StartingAtItem> startingAtItems = new ArrayList<StartingAtItem>();
	public List<ComboBoxItem<Integer,String>> minuteItems = new ArrayList<ComboBoxItem<Integer,String>>();
	public List<ComboBoxItem<Integer,String>> recurIntervalItems= new ArrayList<ComboBoxItem<Integer,String>>();
	public List<ComboBoxItem<Integer,String>> dayOfMonthItems = new ArrayList<ComboBoxItem<Integer,String>>();
	
	public SchedulerDialogDataViewWrapperV1( HashMap<String,String> patterns,
			HashMap<Integer, String> days,  
			List<String> startingAt, 
			List<String> minutes,
			HashMap<Integer, String> daysOfMonth,
			HashMap<Integer,String> recurInterval ){
	
		// A null map leaves its list empty; the startingAt and minutes lists have no such guard
		// and must be non-null.
		if (patterns != null){
			for (Map.Entry<String, String> schedulePattern : patterns.entrySet()) {
				schedulePatterns.add(new ComboBoxStringKeyWrapperV1(schedulePattern.getKey(),schedulePattern.getValue())) ; 
			}
		}
		
		if (days != null){
			for (Map.Entry<Integer,String> week : days.entrySet()) {
				weekDays.add(new ComboBoxIntegerKeyWrapperV1(week.getKey(),week.getValue()));
			}
		}
		
		// Starting at times
		for (int index=0; index<startingAt.size() ; index++){
            
            // Assumes two entries per hour: index 5 gives hour 2, and minute becomes 30 only when
            // that entry's text contains "30", otherwise 0.
            Integer hour = index / 2;
            Integer minute = 0;
            String displayText = startingAt.get(index);
            
            if ( displayText.contains("30") ) {
                minute = 30;
            }
            
            StartingAtItem obj = new StartingAtWrapperV1(displayText,hour,minute);
            
            startingAtItems.add(obj);
        }
        
        for ( int index=0; index<minutes.size() ; index++ ){
            // Each label is keyed by its list position, so the first entry has value 0.
            minuteItems.add( new ComboBoxIntegerKeyWrapperV1(index,minutes.get(index)) ) ; 
        }
		
		
        if (daysOfMonth != null) {

			for (Map.Entry<Integer, String> dayOfMonth : daysOfMonth.entrySet()) {
				dayOfMonthItems.add(new ComboBoxIntegerKeyWrapperV1(dayOfMonth.getKey(), dayOfMonth.getValue()));
			}
        }
        
        if (recurInterval != null) {
			for (Map.Entry<Integer,String> interval : recurInterval.entrySet()) {
				recurIntervalItems.add(new ComboBoxIntegerKeyWrapperV1(interval.getKey(),interval.getValue()));
			}
        }
	}
	
	
	@Override
	public List<ComboBoxItem<String, String>> getSchedulePattern() {		
		return schedulePatterns;
	}

	/**
	 * The run-every choices are the weekday items built from the days map.
	 */
	@Override
	public List<ComboBoxItem<Integer, String>> getRunEvery() {		
		return weekDays;
	}

	/**
	 * Pairs a starting-at label with the hour and minute the outer constructor derived from its
	 * position and text.
	 */
	class StartingAtWrapperV1 implements StartingAtItem {
		
		String displayText;
        Integer hour;
        Integer minute;
		
		public StartingAtWrapperV1 (final String displayText,final Integer hour, final Integer minute){
			this.displayText = displayText;
            this.hour = hour;
            this.minute = minute;
		}
		
		@Override
		public String getDisplayText() {
			return displayText;
		}

        @Override
        public Integer getHour() {
            return hour;
        }

        @Override
        public Integer getMinute() {
            return minute;
        }
	}

	@Override
	public List<StartingAtItem> getStartingAts() {
		return startingAtItems;
	}

	@Override
	public List<ComboBoxItem<Integer, String>> getMinutes() {
		return minuteItems;
	}


	@Override
	public List<ComboBoxItem<Integer, String>> getDaysOfMonth() {
		return dayOfMonthItems;
	}


	@Override
	public List<ComboBoxItem<Integer, String>> getRecurInterval() {
		return recurIntervalItems;
	}
}
