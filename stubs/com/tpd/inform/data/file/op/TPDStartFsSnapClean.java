// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.base.op.TPDBaseOp;
import com.tpd.inform.data.file.TPDFsSnapCleanStrategy;

/** Starts (or, with resume, resumes) the snapshot space reclaim of a file storage pool. */
public class TPDStartFsSnapClean extends TPDBaseOp {
    private String fspoolname;
    private Boolean resume;
    private TPDFsSnapCleanStrategy strategy;

    public String getFspoolname() {
        return fspoolname;
    }

    public void setFspoolname(String fspoolname) {
        this.fspoolname = fspoolname;
    }

    public void setResume(Boolean resume) {
        this.resume = resume;
    }

    public TPDFsSnapCleanStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(TPDFsSnapCleanStrategy strategy) {
        this.strategy = strategy;
    }

    public TPDStartFsSnapClean() {
    }

    public TPDStartFsSnapClean(String fspoolname) {
        this.fspoolname = fspoolname;
    }

    public TPDStartFsSnapClean(String fspoolname, TPDFsSnapCleanStrategy strategy) {
        this(fspoolname, null, strategy);
    }

    public TPDStartFsSnapClean(String fspoolname, Boolean resume) {
        this(fspoolname, resume, null);
    }

    public TPDStartFsSnapClean(String fspoolname, Boolean resume, TPDFsSnapCleanStrategy strategy) {
        this.fspoolname = fspoolname;
        this.resume = resume;
        this.strategy = strategy;
    }

    public boolean isResume() {
        return Boolean.TRUE.equals(resume);
    }
}
