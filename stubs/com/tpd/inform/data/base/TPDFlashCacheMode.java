// Stand-in for the storage array's client library: how flash cache is configured on an array.
package com.tpd.inform.data.base;

public enum TPDFlashCacheMode
{
	NOT_CONFIGURED, SIMULATION, STANDARD
}
