/*
 * Describes one RAID level with four lists of TPDSettingValue: set size, availability, step size
 * and preferred chunklets. Each list getter wraps the stored values into a new list of
 * AvailableLdSettingWrapperV1 in the same order, and getRaid converts the level through
 * WrapperUtil.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingRaidV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingV1;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.TPDSettingValue;

import java.util.ArrayList;
import java.util.List;

public class AvailableLdSettingRaidWrapperV1 implements AvailableLdSettingRaidV1 {

    private TPDRaid raid = null;
    private List<TPDSettingValue> setSizeSettings = null;
    private List<TPDSettingValue> avalSettings = null;
    private List<TPDSettingValue> stepSizeSettings = null;
    private List<TPDSettingValue> prefChSettings = null;

    /**
     * All four lists must be non-null before their getters are called, because each getter
     * iterates its list directly.
     */
    public AvailableLdSettingRaidWrapperV1(TPDRaid raid, List<TPDSettingValue> setSizeSettings,
            List<TPDSettingValue> avalSettings, List<TPDSettingValue> stepSizeSettings,
            List<TPDSettingValue> prefChSettings) {
        this.raid = raid;
        this.setSizeSettings = setSizeSettings;
        this.avalSettings = avalSettings;
        this.stepSizeSettings = stepSizeSettings;
        this.prefChSettings = prefChSettings;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingRaidV1#getRaid()
     */
    @Override
    public String getRaid() {
        return WrapperUtil.getRaid(raid);
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingRaidV1#getSetSize()
     */
    @Override
    public List<AvailableLdSettingV1> getSetSize() {
        // A new list is built on every call, so changing the result leaves the stored settings
        // untouched. An empty input gives an empty list.
        List<AvailableLdSettingV1> settings = new ArrayList<AvailableLdSettingV1>();
        for (TPDSettingValue setting : setSizeSettings) {
            settings.add(new AvailableLdSettingWrapperV1(setting));
        }

        return settings;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingRaidV1#getAvailability()
     */
    @Override
    public List<AvailableLdSettingV1> getAvailability() {
        List<AvailableLdSettingV1> settings = new ArrayList<AvailableLdSettingV1>();
        // The same per-value wrapping, applied to the availability values.
        for (TPDSettingValue setting : avalSettings) {

            settings.add(new AvailableLdSettingWrapperV1(setting));
        }

        return settings;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingRaidV1#getStepSize()
     */
    @Override
    public List<AvailableLdSettingV1> getStepSize() {
        List<AvailableLdSettingV1> settings = new ArrayList<AvailableLdSettingV1>();
        // The same wrapping, applied to the step size values.
        for (TPDSettingValue setting : stepSizeSettings) {
            settings.add(new AvailableLdSettingWrapperV1(setting));
        }

        return settings;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingRaidV1#getPreferredChunklets()
     */
    @Override
    public List<AvailableLdSettingV1> getPreferredChunklets() {
        List<AvailableLdSettingV1> settings = new ArrayList<AvailableLdSettingV1>();
        // The same wrapping, applied to the preferred chunklet values.
        for (TPDSettingValue setting : prefChSettings) {
            settings.add(new AvailableLdSettingWrapperV1(setting));
        }

        return settings;
    }

}
