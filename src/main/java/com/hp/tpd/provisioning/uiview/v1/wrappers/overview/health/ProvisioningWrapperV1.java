/*
 * Combines volume and CPG health into one provisioning summary. For each array it fetches health
 * counts from VolumeCommunicator and then CpgCommunicator, adds them into volumeStates and
 * cpgStates through the shared updateStates logic, and keeps the worst resulting state in the
 * inherited overallState. A FAILED result is turned into DEGRADED after both merges, so the value
 * stored and returned is at most DEGRADED. updateForArray does not write hostPathStates or
 * fileSystemStates; fileSystemStates starts as null and its getter returns that.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.health;

import com.hp.tpd.provisioning.intercomm.CpgCommunicator;
import com.hp.tpd.provisioning.intercomm.VolumeCommunicator;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.ProvisioningV1;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class ProvisioningWrapperV1 extends OverallStateData<ProvisioningWrapperV1>
        implements ProvisioningV1 {

    /**
     * Running per-state counts of volumes, summed across arrays.
     */
    private Map<OverallState, Integer> volumeStates = new HashMap<OverallState, Integer>();

    private Map<OverallState, Integer> hostPathStates = new HashMap<OverallState, Integer>();

    /**
     * Running per-state counts of CPGs, kept apart from volumeStates even though both feed
     * overallState.
     */
    private Map<OverallState, Integer> cpgStates = new HashMap<OverallState, Integer>();

    private Map<OverallState, Integer> fileSystemStates = null;

    @Override
    public OverallState getOverallState() {
        return overallState;
    }

    @Override
    public Map<OverallState, Integer> getVolumeStates() {
        return volumeStates;
    }

    @Override
    public Map<OverallState, Integer> getHostPathStates() {
        return hostPathStates;
    }

    @Override
    public Map<OverallState, Integer> getCpgStates() {
        return cpgStates;
    }

    @Override
    public Map<OverallState, Integer> getFileSystemStates() {
        return fileSystemStates;
    }

    public OverallState updateForArray(URI requestURI, String sessionToken, String systemWWN)
            throws BaseException {
        HealthCountsV1 volumeCounts = VolumeCommunicator.getHealthCounts(requestURI, sessionToken,
                systemWWN);
        // Volumes merge first, and the CPG check after it can only keep or worsen the state, so
        // swapping the two steps would not change the result.
        OverallState worstState = super.updateStates(volumeStates, volumeCounts);
        if (worstState.worseThan(overallState)) {
            overallState = worstState;
        }
        HealthCountsV1 cpgCounts = CpgCommunicator.getHealthCounts(requestURI, sessionToken,
                systemWWN);
        worstState = super.updateStates(cpgStates, cpgCounts);
        if (worstState.worseThan(overallState)) {
            overallState = worstState;
        }
        // Applied after both merges, so failed volumes and failed CPGs alike end as DEGRADED,
        // while their FAILED counts stay in the maps.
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
    public int compareTo(ProvisioningWrapperV1 o) {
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
        ProvisioningWrapperV1 rhs = (ProvisioningWrapperV1) obj;
        // EqualsBuilder and Objects.hash both accept the null fileSystemStates, so two wrappers
        // that were never updated compare equal.
        return new EqualsBuilder().appendSuper(super.equals(obj)).append(cpgStates, rhs.cpgStates)
                .append(fileSystemStates, rhs.fileSystemStates)
                .append(hostPathStates, rhs.hostPathStates).append(volumeStates, rhs.volumeStates)
                .isEquals();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), cpgStates, fileSystemStates, hostPathStates,
                volumeStates);
    }
}
