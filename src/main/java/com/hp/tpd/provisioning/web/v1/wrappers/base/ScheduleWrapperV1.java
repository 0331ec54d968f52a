/*
 * Plain mutable holder for the ScheduleV1 fields, with no constructor logic and no validation.
 * Each setter stores the reference it is given, and each getter returns that same reference, so
 * the lists are shared with the caller rather than copied. Any field that was never set reads as
 * null.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base;

import com.hp.tpd.provisioning.web.v1.model.base.ScheduleV1;

import java.util.List;

public class ScheduleWrapperV1 implements ScheduleV1 {

	private String type;
	private String name;
	/**
	 * The schedule time fields are lists of integers. Their values are not range-checked here, so
	 * out-of-range minutes or days pass through unchanged.
	 */
	private List <Integer> minute;
	private List <Integer> hour;
	private List <Integer> month;
	private List <Integer> dayOfMonth;
	private List <Integer> dayOfWeek;
	/**
	 * Boxed Booleans have three states, true, false and null, and null means the value was never
	 * set.
	 */
	private Boolean alert;
	private Boolean enabled;	
	
	@Override
	public String getName() {
		return name;
	} 

	@Override
	public String getType() {
		return type;
	}

	@Override
	public List <Integer> getMinute() {
		return minute;
	}

	@Override
	public List <Integer> getHour() {
		return hour;
	}

	@Override
	public List <Integer> getMonth() {
		return month;
	}

	@Override
	public List <Integer> getDayOfMonth() {	
		return dayOfMonth;
	}

	@Override
	public List <Integer> getDayOfWeek() {
		return dayOfWeek;
	}
	
	@Override
	public Boolean getAlert() {
		return alert;
	}
	
	@Override
	public Boolean getEnabled() {
		return enabled;
	}
	
	@Override
	public void setType(String type) {
		this.type=type;	
	}

	@Override
	public void setMinute(List<Integer> minute) {
		this.minute=minute;		
	}

	@Override
	public void setHour(List<Integer> hour) {
		this.hour=hour;		
	}

	@Override
	public void setMonth(List<Integer> month) {
		this.month=month;		
	}

	@Override
	public void setName(String name) {
		this.name=name;
		
	}

	@Override
	public void setDayOfMonth(List<Integer> dayOfMonth) {
		this.dayOfMonth=dayOfMonth;
		
	}

	@Override
	public void setDayOfWeek(List<Integer> dayOfWeek) {
		this.dayOfWeek=dayOfWeek;
		
	}
	
	@Override
	public void setAlert(Boolean alert) {
		this.alert=alert;
		
	}
	
	@Override
	public void setEnabled(Boolean enabled) {
	    this.enabled=enabled;
	}
}
