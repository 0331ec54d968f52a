package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

/**
 * FlashNotCapableReasons - an enum type representing reasons for not being Flash Capable.
 */
public enum FlashNotCapableReasons {
	/**
	 * These values appear in invalidReason fields under their constant names, so renaming a
	 * constant changes the JSON.
	 */
	INSUFFICIENT_SSD_SPACE, // insufficient space of correct RAID for create
	INSUFFICIENT_NONE_SSD_SPACE, // insufficient space of any RAID for create
	INSUFFICIENT_SSD_DISKS_ON_NODE // node has no free SSD disks
}
