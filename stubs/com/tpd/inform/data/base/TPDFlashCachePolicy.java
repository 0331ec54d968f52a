// Stand-in for the storage array's client library: a flash cache policy (system wide or of a volume set).
package com.tpd.inform.data.base;

public enum TPDFlashCachePolicy
{
	ENABLED, DISABLED, NONE
}
