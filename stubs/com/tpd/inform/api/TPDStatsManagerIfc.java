// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.sysreporter.TPDSysReporterResult;
import com.tpd.inform.data.sysreporter.op.TPDGetSRCpgSpaceOp;
import com.tpd.inform.data.sysreporter.op.TPDGetSRPdSpaceOp;
import com.tpd.inform.data.sysreporter.op.TPDGetSRStatVlunOp;
import com.tpd.inform.data.sysreporter.op.TPDGetSRVVSpaceOp;

/** Stats operations and queries of the stand-in array. */
public interface TPDStatsManagerIfc {

    /** VLUN performance records of the array (System Reporter). */
    TPDSysReporterResult getSRStats(TPDStorageArray array, TPDGetSRStatVlunOp op) throws TPDException;

    /** Volume space records of the array (System Reporter). */
    TPDSysReporterResult getSRSpace(TPDStorageArray array, TPDGetSRVVSpaceOp op) throws TPDException;

    /** CPG space records of the array (System Reporter). */
    TPDSysReporterResult getSRSpace(TPDStorageArray array, TPDGetSRCpgSpaceOp op) throws TPDException;

    /** Physical disk space records of the array (System Reporter). */
    TPDSysReporterResult getSRSpace(TPDStorageArray array, TPDGetSRPdSpaceOp op) throws TPDException;
}
