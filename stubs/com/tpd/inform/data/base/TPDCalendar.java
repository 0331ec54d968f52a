// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.base;

import java.util.GregorianCalendar;

/**
 * A time as the array reports it.
 */
public class TPDCalendar extends GregorianCalendar {
}
