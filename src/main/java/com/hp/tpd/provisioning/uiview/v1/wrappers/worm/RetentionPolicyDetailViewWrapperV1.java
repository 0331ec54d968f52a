/*
 * Mutable holder for retention policy details. Each setter stores its argument as given, and the
 * matching getter returns it unchanged, with no validation or conversion. The period values
 * therefore stay as whatever strings the caller supplied. Every field is null until its setter
 * runs.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.worm;

import com.hp.tpd.provisioning.uiview.v1.model.worm.RetentionPolicyDetailViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

public class RetentionPolicyDetailViewWrapperV1 extends DeviceGetClient implements RetentionPolicyDetailViewV1 {
		
	  private String mode=null;
	  private String defaultPeriod=null;
	  private String minPeriod=null;
	  private String maxPeriod=null;
	  private String autoCommitPeriod=null;
	  /**
	   * These flags are boxed Booleans, so they read null until set. A caller that unboxes them
	   * before setDataValidation or setDataRetention has run gets a NullPointerException.
	   */
	  private Boolean dataValidation;
	  private Boolean dataRetention;
	
	
	  
	  @Override
	public String getMode() {
		return mode;
	}


	@Override
	public String getDefaultPeriod() {
		return defaultPeriod;
	}


	@Override
	public String getMinPeriod() {
		return minPeriod;
	}


	@Override
	public String getMaxPeriod() {
		return maxPeriod;
	}


	@Override
	public String getAutoCommitPeriod() {
		return autoCommitPeriod;
	}


	@Override
	public Boolean getDataValidation() {
		return dataValidation;
	}


	@Override
	public Boolean getDataRetention() {
		return dataRetention;
	}

public void setMode(String mode)
{
	this.mode=mode;
}

public void setDefaultPeriod(String defaultPeriod)
{
	this.defaultPeriod=defaultPeriod;
}

public void setMinPeriod(String minPeriod)
{
	this.minPeriod=minPeriod;
}

public void setMaxPeriod(String maxPeriod)
{
	this.maxPeriod=maxPeriod;
}

public void setAutoCommitPeriod(String autoCommitPeriod)
{
	this.autoCommitPeriod=autoCommitPeriod;
}

public void setDataValidation(Boolean dataValidation)
{
	this.dataValidation=dataValidation;
}

public void setDataRetention(Boolean dataRetention)
{
	this.dataRetention=dataRetention;
}
	  
	

}
