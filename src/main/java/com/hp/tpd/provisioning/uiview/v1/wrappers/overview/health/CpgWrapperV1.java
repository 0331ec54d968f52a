/*
 * Tracks CPG health for the overview panel by pulling per-state counts for one array at a time
 * from CpgCommunicator and folding them into a running tally. updateForArray hands the counts to
 * the shared updateStates logic in OverallStateData, which adds them into cpgStates and reports
 * the worst state in that batch. The inherited overallState only moves toward a worse value.
 * Repeated calls for several arrays therefore sum the counts across arrays and keep the worst
 * state of all of them.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.health;

import com.hp.tpd.provisioning.intercomm.CpgCommunicator;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.CpgV1;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class CpgWrapperV1 extends OverallStateData<CpgWrapperV1> implements CpgV1 {

    /**
     * Running count per state, summed over every updateForArray call; a state has no entry until
     * the first batch is merged.
     */
    private Map<OverallState, Integer> cpgStates = new HashMap<OverallState, Integer>();

    @Override
    public OverallState getOverallState() {
        return overallState;
    }

    @Override
    public Map<OverallState, Integer> getCpgStates() {
        return cpgStates;
    }

    public OverallState updateForArray(URI requestURI, String sessionToken, String systemWWN)
            throws BaseException {
        HealthCountsV1 cpgCounts = CpgCommunicator.getHealthCounts(requestURI, sessionToken,
                systemWWN);
        // Example: earlier tally {DEGRADED=1, FAILED=0, NORMAL=4} and a batch of degraded 2,
        // failed 0, normal 3 gives {DEGRADED=3, FAILED=0, NORMAL=7} and returns DEGRADED.
        OverallState worstState = super.updateStates(cpgStates, cpgCounts);
        // The overall state is never lowered here, so a healthy array processed after a degraded
        // one leaves the result degraded.
        if (worstState.worseThan(overallState)) {
            overallState = worstState;
        }
        return overallState;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(CpgWrapperV1 o) {
        if (equals(o)) {
            return 0;
        }
        // Unequal wrappers are ordered by hash code, which covers overallState and cpgStates.
        return new Integer(hashCode()).compareTo(new Integer(o.hashCode()));
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        CpgWrapperV1 rhs = (CpgWrapperV1) obj;
        return new EqualsBuilder().appendSuper(super.equals(obj)).append(cpgStates, rhs.cpgStates)
                .isEquals();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), cpgStates);
    }
}
