/*
 * Carries one user-mapping result for a file-services view: the mapped user entries, a mapping
 * flag and health details (state, localized text, description and corrective action). All of it is
 * read and written through plain getters and setters that do no checks.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.UserMapObjectV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservice.UserMappedDataWrapperV1;

import java.util.List;

public class UserMapObjectViewWrapperV1 implements UserMapObjectV1 {

	private List<UserMappedDataWrapperV1> userMapList=null;
	/**
	 * Boxed so it can be null, which it is after the no-arg constructor. The four-argument
	 * constructor takes a primitive, so there it is never null.
	 */
	private Boolean mappingStatus=null;
	private String healthState=null;
	private String healthStateLocalizedText=null;
	private String stateDescription=null;
	private String correctiveAction=null;

	public UserMapObjectViewWrapperV1() {}

	/**
	 * Leaves userMapList and healthStateLocalizedText null; they must be set through their
	 * setters.
	 */
	public UserMapObjectViewWrapperV1(boolean mappingStatus,String healthState,String stateDescription, String correctiveAction) {
		this.mappingStatus=mappingStatus;
		this.healthState=healthState;
		this.stateDescription=stateDescription;
		this.correctiveAction=correctiveAction;
	}

	public List<UserMappedDataWrapperV1> getUserMapList() {
		return userMapList;
	}

	public void setUserMapList(List<UserMappedDataWrapperV1> userMapList) {
		this.userMapList = userMapList;
	}

	public Boolean getMappingStatus() {
		return mappingStatus;
	}

	public void setMappingStatus(Boolean mappingStatus) {
		this.mappingStatus = mappingStatus;
	}

	public String getHealthState() {
		return healthState;
	}

	public void setHealthState(String healthState) {
		this.healthState = healthState;
	}

	public String getStateDescription() {
		return stateDescription;
	}

	public void setStateDescription(String stateDescription) {
		this.stateDescription = stateDescription;
	}

	public String getCorrectiveAction() {
		return correctiveAction;
	}

	public void setCorrectiveAction(String correctiveAction) {
		this.correctiveAction = correctiveAction;
	}

	public String getHealthStateLocalizedText() {
		return healthStateLocalizedText;
	}

	public void setHealthStateLocalizedText(String healthStateLocalizedText) {
		this.healthStateLocalizedText = healthStateLocalizedText;
	}

}
