/*
 * Assembles the health panel of the overview page: combined health of virtual volumes, CPGs and
 * hosts, new alerts, system details, the user's preferences, and the available and selected
 * systems. updateForOverall fills the two system lists from WWNs, naming each array through the
 * TPDApi singleton. updateForArray is called once per array and feeds that array into each
 * sub-wrapper, which keeps its own running tallies. overallState holds the worst state returned by
 * the three health sub-wrappers across all calls; alerts do not affect it. Every list here is only
 * appended to, so data builds up over the life of one instance.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.health;

import com.hp.tpd.foundation.intercomm.PreferencesCommunicator;
import com.hp.tpd.foundation.web.v1.wrappers.PreferenceWrapperV1;
import com.hp.tpd.notification.web.v1.model.alerts.NewAlertsV1;
import com.hp.tpd.notification.web.v1.wrappers.alerts.NewAlertsWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.CpgV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.HealthPanelDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.HostV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.SystemInformationV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.VirtualVolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.view.menu.SystemWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.system.intercomm.SystemCommunicator;
import com.hp.tpd.system.web.v1.model.SystemV1;
import com.tpd.inform.api.TPDApi;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class HealthPanelDataWrapperV1 extends BaseGetWrapper<HealthPanelDataWrapperV1>
        implements HealthPanelDataV1 {

    /**
     * Starts at NORMAL and is only replaced by a state that worseThan ranks worse, so it never
     * improves on one instance.
     */
    private OverallState overallState = OverallState.NORMAL;

    /**
     * Each sub-wrapper accumulates its own counts and state across updateForArray calls, and the
     * getters hand out these same instances.
     */
    private VirtualVolumeWrapperV1 virtualVolumesData = new VirtualVolumeWrapperV1();

    private CpgWrapperV1 cpgData = new CpgWrapperV1();

    private HostWrapperV1 hostData = new HostWrapperV1();

    private NewAlertsWrapperV1 newAlertsData = new NewAlertsWrapperV1();

    private List<SystemInformationV1> systemInformation = new ArrayList<SystemInformationV1>();

    private List<PreferenceWrapperV1> userPreferences = new ArrayList<PreferenceWrapperV1>();

    /**
     * Filled only by updateForOverall; each entry pairs a WWN with the array name looked up
     * through TPDApi.
     */
    private List<SystemWrapperV1> availableSystems = new ArrayList<>();

    private List<SystemWrapperV1> selectedSystems = new ArrayList<>();

    @Override
    public List<SystemWrapperV1> getAvailableSystems() {
        return availableSystems;
    }

    @Override
    public List<SystemWrapperV1> getSelectedSystems() {
        return selectedSystems;
    }

    @Override
    public OverallState getOverallState() {
        return overallState;
    }

    @Override
    public VirtualVolumeV1 getVirtualVolumes() {
        return virtualVolumesData;
    }

    @Override
    public CpgV1 getCpgs() {
        return cpgData;
    }

    @Override
    public HostV1 getHosts() {
        return hostData;
    }

    @Override
    public NewAlertsV1 getNewAlerts() {
        return newAlertsData;
    }

    @Override
    public List<SystemInformationV1> getSystemInformation() {
        return systemInformation;
    }

    @Override
    public List<PreferenceWrapperV1> getUserPreferences() {
        return userPreferences;
    }

    /**
     * The two loops are independent, so a WWN in both collections gets an entry in each list, and
     * calling this again appends further entries rather than replacing the lists.
     */
    public void updateForOverall(String sessionToken, Collection<String> selectedSystemWWN,
            Collection<String> availableSystemWWNs) throws BaseException {
        for (String availSystem : availableSystemWWNs) {
            availableSystems.add(new SystemWrapperV1(availSystem,
                    TPDApi.getInstance().getArrayName(availSystem)));
        }
        for (String selectedSystem : selectedSystemWWN) {
            selectedSystems.add(new SystemWrapperV1(selectedSystem,
                    TPDApi.getInstance().getArrayName(selectedSystem)));
        }
    }

    public void updateForArray(URI requestURI, String sessionToken, String systemWWN)
            throws BaseException {
        // Each returned state replaces overallState only when worseThan ranks it worse, so after
        // volumes return NORMAL and CPGs return DEGRADED the panel holds DEGRADED.
        OverallState worstState = virtualVolumesData.updateForArray(requestURI, sessionToken,
                systemWWN);
        if (worstState.worseThan(overallState)) {
            overallState = worstState;
        }
        worstState = cpgData.updateForArray(requestURI, sessionToken, systemWWN);
        if (worstState.worseThan(overallState)) {
            overallState = worstState;
        }
        // The host wrapper turns FAILED into DEGRADED before returning, so only volumes or CPGs
        // can bring the panel to FAILED.
        worstState = hostData.updateForArray(requestURI, sessionToken, systemWWN);
        if (worstState.worseThan(overallState)) {
            overallState = worstState;
        }
        // Alerts are refreshed for the provisioning category but return no state, so they never
        // change overallState.
        newAlertsData.updateForArray(requestURI, sessionToken, systemWWN, "provisioning");

        // One SystemInformationWrapperV1 is appended per call, so the list holds one entry per
        // array processed, in call order.
        SystemV1 system = SystemCommunicator.getSystem(requestURI, sessionToken, systemWWN);
        SystemInformationWrapperV1 sysInfo = new SystemInformationWrapperV1(system);
        systemInformation.add(sysInfo);

        // Preferences belong to the current user rather than the array and are appended on every
        // call, so processing two arrays puts the same preferences in the list twice.
        List<PreferenceWrapperV1> preferences = PreferencesCommunicator
                .getPreferencesForCurrentUser(requestURI, sessionToken);
        userPreferences.addAll(preferences);
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(HealthPanelDataWrapperV1 o) {
        if (equals(o)) {
            return 0;
        }
        // Unequal panels are ordered by hash code.
        return new Integer(hashCode()).compareTo(new Integer(o.hashCode()));
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(newAlertsData, overallState, virtualVolumesData, cpgData, hostData,
                systemInformation, userPreferences);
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
        HealthPanelDataWrapperV1 rhs = (HealthPanelDataWrapperV1) obj;
        return new EqualsBuilder().append(overallState, rhs.overallState)
                .append(virtualVolumesData, rhs.virtualVolumesData).append(cpgData, rhs.cpgData)
                .append(hostData, rhs.hostData).append(systemInformation, rhs.systemInformation)
                .append(userPreferences, rhs.userPreferences).isEquals();
    }
}
