/*
 * Declares the JSON keys for changing an existing AO configuration: newName, the three tier CPG
 * names, the AO mode and per-tier min and max space with units. It extends BaseDomainSet rather
 * than AOConfigScheduleV1, so unlike AOConfigCreateV1 an update request has no schedule,
 * measurement or filter keys.
 */
package com.hp.tpd.provisioning.web.v1.model.ao;

import com.hp.tpd.share.web.model.base.BaseDomainSet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to update an existing AO configuration.
 */
public interface AOConfigUpdateV1 extends BaseDomainSet { 

	@JsonProperty("newName")
	void setNewName(String newName);

	@JsonProperty("t0cpgName")
	void setT0cpgName(String t0cpgName);

	@JsonProperty("t1cpgName")
	void setT1cpgName(String t1cpgName);

	@JsonProperty("t2cpgName")
	void setT2cpgName(String t2cpgName);

	@JsonProperty("aoMode")
	void setAoMode(String aoMode);

	/**
	 * Space values and their units are Strings under the same keys as in AOConfigCreateV1, so a
	 * client can send identical tier fields to both.
	 */
	@JsonProperty("tier0maxSpace")
	void setTier0maxSpace(String tier0maxSpace);

	@JsonProperty("tier0maxSpaceUnit")
	void setTier0maxSpaceUnit(String tier0maxSpaceUnit);

	@JsonProperty("tier0minSpace")
	void setTier0minSpace(String tier0minSpace);

	@JsonProperty("tier0minSpaceUnit")
	void setTier0minSpaceUnit(String tier0minSpaceUnit);

	@JsonProperty("tier1maxSpace")
	void setTier1maxSpace(String tier1maxSpace);

	@JsonProperty("tier1maxSpaceUnit")
	void setTier1maxSpaceUnit(String tier1maxSpaceUnit);

	@JsonProperty("tier1minSpace")
	void setTier1minSpace(String tier1minSpace);

	@JsonProperty("tier1minSpaceUnit")
	void setTier1minSpaceUnit(String tier1minSpaceUnit);

	@JsonProperty("tier2maxSpace")
	void setTier2maxSpace(String tier2maxSpace);

	@JsonProperty("tier2maxSpaceUnit")
	void setTier2maxSpaceUnit(String tier2maxSpaceUnit);

	@JsonProperty("tier2minSpace")
	void setTier2minSpace(String tier2minSpace);

	@JsonProperty("tier2minSpaceUnit")
	void setTier2minSpaceUnit(String tier2minSpaceUnit);

}
