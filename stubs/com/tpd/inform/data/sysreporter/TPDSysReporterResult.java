// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The records a System Reporter query returned, in time order.
 */
public class TPDSysReporterResult {

    private final List<TPDBaseObject> records = new ArrayList<TPDBaseObject>();

    public TPDSysReporterResult(List<? extends TPDBaseObject> records) {
        this.records.addAll(records);
    }

    public List<TPDBaseObject> getRecords() {
        return records;
    }
}
