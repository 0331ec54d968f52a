/*
 * Exposes the values of a TPDFsArchivePolicy for reading. The policy object is either created
 * empty by the no-argument constructor or supplied by the caller, and each getter casts apiObject
 * and returns the matching value. The only conversion is the retention mode, which is turned into
 * a string, with null kept as null.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.worm;

import com.hp.tpd.provisioning.web.v1.model.worm.ArchivePolicyV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsArchivePolicy;

/**
 * This class is the REST wrapper for reading an ArchivePolicy -- it wraps the API object
 * and exposes its values.
 */
public class ArchivePolicyWrapperV1 extends DeviceGetWrapper implements
		ArchivePolicyV1 {

    public ArchivePolicyWrapperV1() {
        super();
        this.apiObject = new TPDFsArchivePolicy();
    }

    public ArchivePolicyWrapperV1(TPDFsArchivePolicy policy) {
        // Keeps the given policy reference itself, so later changes to that object show through
        // these getters; Java still runs the superclass no-argument constructor implicitly.
        this.apiObject = policy;
    }

    public TPDFsArchivePolicy getCreateObject() {
        return (TPDFsArchivePolicy) this.apiObject;
    }

	@Override
	public String getRpmode() {
		// The null check comes first because calling toString on a missing mode would throw; a
		// null mode gives null, and a set mode gives its toString text.
		return (((TPDFsArchivePolicy)this.apiObject).getRpmode() == null ) ? null : ((TPDFsArchivePolicy)this.apiObject).getRpmode().toString();
	}

	@Override
	public String getDefaultPeriod() {
		return ((TPDFsArchivePolicy)this.apiObject).getDefaultPeriod();
	}

	@Override
	public String getMinPeriod() {
		return ((TPDFsArchivePolicy)this.apiObject).getMinPeriod();
	}

	@Override
	public String getMaxPeriod() {
		return ((TPDFsArchivePolicy)this.apiObject).getMaxPeriod();
	}

	@Override
	public String getAutoCommitPeriod() {
		return ((TPDFsArchivePolicy)this.apiObject).getAutoCommitPeriod();
	}

	@Override
	public boolean isInherited() {
		return ((TPDFsArchivePolicy)this.apiObject).isInherited();
	}

	@Override
	public boolean isRetenValidation() {
		return ((TPDFsArchivePolicy)this.apiObject).isRetenValidation();
	}

	@Override
	public boolean isUseParentPolicy() {
		return ((TPDFsArchivePolicy)this.apiObject).isUseParentPolicy();
	}

	/**
	 * Reads the policy's fsp name, whereas the set wrapper takes an fpg name.
	 */
	@Override
	public String getFspName() {
		return ((TPDFsArchivePolicy)this.apiObject).getFspName();
	}

	@Override
	public String getVfsName() {
		return ((TPDFsArchivePolicy)this.apiObject).getVfsName();
	}

	@Override
	public String getFstoreName() {
		return ((TPDFsArchivePolicy)this.apiObject).getFstoreName();
	}
}
