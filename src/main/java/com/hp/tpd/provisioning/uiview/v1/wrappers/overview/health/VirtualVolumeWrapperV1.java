/*
 * Tracks virtual volume health for the overview panel. For each array, updateForArray pulls
 * per-state volume counts from VolumeCommunicator, adds them into volumeStates through the shared
 * updateStates logic, and keeps the worst state seen in the inherited overallState. Unlike the
 * host wrapper it does not cap FAILED, so it can report FAILED to the panel. Counts and state
 * accumulate over calls and are never reset.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.health;

import com.hp.tpd.provisioning.intercomm.VolumeCommunicator;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.VirtualVolumeV1;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class VirtualVolumeWrapperV1 extends OverallStateData<VirtualVolumeWrapperV1>
        implements VirtualVolumeV1 {

    /**
     * Per-state volume totals summed across arrays, so after arrays with 5 and 2 normal volumes
     * NORMAL holds 7.
     */
    private Map<OverallState, Integer> volumeStates = new HashMap<OverallState, Integer>();

    @Override
    public OverallState getOverallState() {
        return overallState;
    }

    @Override
    public Map<OverallState, Integer> getVolumeStates() {
        return volumeStates;
    }

    public OverallState updateForArray(URI requestURI, String sessionToken, String systemWWN)
            throws BaseException {
        HealthCountsV1 volumeCounts = VolumeCommunicator.getHealthCounts(requestURI, sessionToken,
                systemWWN);
        OverallState worstState = super.updateStates(volumeStates, volumeCounts);
        // Keeps the prior state when the batch is no worse, so once DEGRADED, a later all-normal
        // array leaves it DEGRADED.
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
    public int compareTo(VirtualVolumeWrapperV1 o) {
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
        VirtualVolumeWrapperV1 rhs = (VirtualVolumeWrapperV1) obj;
        // Equal only when both the inherited overallState and every per-state count match.
        return new EqualsBuilder().appendSuper(super.equals(obj))
                .append(volumeStates, rhs.volumeStates).isEquals();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), volumeStates);
    }
}
