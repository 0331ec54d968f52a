/*
 * Assembles the overview health panel response, which Jackson 1 serializes key by key. It holds
 * the systems that can be chosen and those already chosen, an overall state, and nested summaries
 * for virtual volumes, Cpgs, hosts and new alerts. Per-system identity rows and the user's
 * preferences are carried in the same object.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.health;

import com.hp.tpd.foundation.web.v1.wrappers.PreferenceWrapperV1;
import com.hp.tpd.notification.web.v1.model.alerts.NewAlertsV1;
import com.hp.tpd.share.view.menu.SystemWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View model of the health panel data for the overview.
 */
public interface HealthPanelDataV1 extends BaseGet {

    @JsonProperty("availableSystems")
    public List<SystemWrapperV1> getAvailableSystems();

    @JsonProperty("selectedSystems")
    public List<SystemWrapperV1> getSelectedSystems();

    @JsonProperty("overallState")
    public OverallState getOverallState();

    /**
     * The key is all lowercase, virtualvolumes, and clients must match it exactly.
     */
    @JsonProperty("virtualvolumes")
    public VirtualVolumeV1 getVirtualVolumes();

    @JsonProperty("cpgs")
    public CpgV1 getCpgs();

    @JsonProperty("hosts")
    public HostV1 getHosts();

    @JsonProperty("newAlerts")
    public NewAlertsV1 getNewAlerts();

    @JsonProperty("systemInformation")
    public List<SystemInformationV1> getSystemInformation();

    @JsonProperty("preferences")
    public List<PreferenceWrapperV1> getUserPreferences();
}
