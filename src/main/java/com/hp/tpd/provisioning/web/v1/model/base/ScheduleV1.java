/*
 * Maps a schedule to JSON with paired getters and setters that share each key, so it reads and
 * writes the same shape.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ScheduleV1 {

	@JsonProperty("name")
	String getName();

	@JsonProperty("type")
	String getType();

	/**
	 * Minute, hour, month, day-of-month and day-of-week are each a list of Integers, so one field
	 * can hold several values.
	 */
	@JsonProperty("minute")
	List<Integer> getMinute();

	@JsonProperty("hour")
	List<Integer> getHour();

	@JsonProperty("month")
	List<Integer> getMonth();

	@JsonProperty("dayOfMonth")
	List<Integer> getDayOfMonth();

	@JsonProperty("dayOfWeek")
	List<Integer> getDayOfWeek();

	/**
	 * alert and enabled use Boolean wrappers, so null is a possible value besides true and false.
	 */
	@JsonProperty("alert")
	Boolean getAlert();

	@JsonProperty("enabled")
	Boolean getEnabled();

	@JsonProperty("name")
	void setName(String name);

	@JsonProperty("type")
	void setType(String type);

	@JsonProperty("minute")
	void setMinute(List<Integer> minute);

	@JsonProperty("hour")
	void setHour(List<Integer> hour);

	@JsonProperty("month")
	void setMonth(List<Integer> month);

	@JsonProperty("dayOfMonth")
	void setDayOfMonth(List<Integer> dayOfMonth);

	@JsonProperty("dayOfWeek")
	void setDayOfWeek(List<Integer> dayOfWeek);

	@JsonProperty("alert")
	void setAlert(Boolean alert);

	@JsonProperty("enabled")
	void setEnabled(Boolean enabled);
}
