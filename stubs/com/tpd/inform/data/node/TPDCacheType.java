// Stand-in for the storage array's client library: the kinds of memory a controller node has.
package com.tpd.inform.data.node;

public enum TPDCacheType
{
	CONTROL
}
