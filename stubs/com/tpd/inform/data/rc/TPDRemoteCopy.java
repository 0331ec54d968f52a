// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;

/** The remote copy configuration of an array; its groups have it as parent. */
public class TPDRemoteCopy extends TPDBaseObject {
}
