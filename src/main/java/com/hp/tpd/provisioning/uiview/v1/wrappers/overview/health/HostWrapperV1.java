/*
 * Tracks host health for the overview panel by summing the per-state counts HostCommunicator
 * returns for each array into hostStates, using the shared updateStates logic. The running
 * overallState keeps the worst state seen, except that FAILED is turned into DEGRADED before it is
 * stored or returned. As a result, a host never reports anything worse than DEGRADED.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.health;

import com.hp.tpd.provisioning.intercomm.HostCommunicator;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.HostV1;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class HostWrapperV1 extends OverallStateData<HostWrapperV1> implements HostV1 {

    /**
     * Keeps the raw FAILED count even though the reported state is capped, so the map can show
     * failures while the state reads DEGRADED.
     */
    private Map<OverallState, Integer> hostStates = new HashMap<OverallState, Integer>();

    @Override
    public OverallState getOverallState() {
        return overallState;
    }

    @Override
    public Map<OverallState, Integer> getHostStates() {
        return hostStates;
    }

    public OverallState updateForArray(URI requestURI, String sessionToken, String systemWWN)
            throws BaseException {
        HealthCountsV1 hostCounts = HostCommunicator.getHealthCounts(requestURI, sessionToken,
                systemWWN);
        OverallState worstState = super.updateStates(hostStates, hostCounts);
        if (worstState.worseThan(overallState)) {
            overallState = worstState;
        }
        // Example: a batch with failed 1 makes updateStates return FAILED, overallState becomes
        // FAILED, and this step leaves DEGRADED; a later failing batch repeats the same cycle.
        if (overallState.equals(OverallState.FAILED)) {
            overallState = OverallState.DEGRADED;
        }
        return overallState;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(HostWrapperV1 o) {
        if (equals(o)) {
            return 0;
        }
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
        HostWrapperV1 rhs = (HostWrapperV1) obj;
        return new EqualsBuilder().appendSuper(super.equals(obj)).append(hostStates, rhs.hostStates)
                .isEquals();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), hostStates);
    }
}
