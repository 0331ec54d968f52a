// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.base.op;

/**
 * An operation request that the array can also run later, on a schedule.
 */
public abstract class TPDBaseOp {
}
