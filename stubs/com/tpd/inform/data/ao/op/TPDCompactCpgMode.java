// Stand-in for the storage array's client library: how the CPGs of an AO configuration are compacted after a run.
package com.tpd.inform.data.ao.op;

public enum TPDCompactCpgMode
{
	TRIMONLY, AUTO
}
