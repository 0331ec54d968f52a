// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter.op;

/**
 * Sample step of a System Reporter query: five minutes, one hour or one day.
 */
public enum TPDSysReporterResolution {
    HIRES, HOURLY, DAILY
}
