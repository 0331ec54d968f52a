/*
 * Adds a name, under JSON key name, to the scheduler dialog data inherited from
 * SchedulerDialogDataViewV1.
 */
package com.hp.tpd.provisioning.uiview.v1.model.antivirus;

import com.hp.tpd.provisioning.uiview.v1.model.base.SchedulerDialogDataViewV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AntivirusScanScheduleCreateDialogDataViewV1 extends SchedulerDialogDataViewV1 {
	
	@JsonProperty("name")
	String getName();

}
