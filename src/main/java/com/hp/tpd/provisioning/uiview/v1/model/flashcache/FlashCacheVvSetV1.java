/*
 * Describes a volume set's flash cache settings as a read-write bean, with paired getters and
 * setters for name, member count, size in GiB and GB, and the cache flag.
 */
package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FlashCacheVvSetV1 - flash cache settings of a volume set.
 */
public interface FlashCacheVvSetV1 {
	@JsonProperty("setName")
	String getSetName();

	/**
	 * The setter repeats the getter's JSON name, so incoming JSON binds to the same property that
	 * is written out.
	 */
	@JsonProperty("setName")
	void setSetName(String value);

	@JsonProperty("membersCount")
	long getMembersCount();

	@JsonProperty("membersCount")
	void setMembersCount(long value);

	@JsonProperty("sizeInGiB")
	double getSizeInGiB();

	@JsonProperty("sizeInGiB")
	void setSizeInGiB(double value);

	@JsonProperty("sizeInGB")
	double getSizeInGB();

	@JsonProperty("sizeInGB")
	void setSizeInGB(double value);

	@JsonProperty("isCacheEnabled")
	boolean isCacheEnabled();

	/**
	 * Without these annotations, the names isCacheEnabled and setIsCacheEnabled would map to
	 * different bean properties (cacheEnabled and isCacheEnabled). Both annotations bind them to
	 * the single key isCacheEnabled.
	 */
	@JsonProperty("isCacheEnabled")
	void setIsCacheEnabled(boolean value);

}
