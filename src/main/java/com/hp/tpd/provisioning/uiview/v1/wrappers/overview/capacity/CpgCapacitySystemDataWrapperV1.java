/*
 * Presents one storage array in the CPG capacity overview, with its CPG entries added by callers
 * through addCpg. The total, allocated, provisioned and free figures come from capacityAll.
 * updateForArrayOverview fills it by fetching the array's capacity per device type and its volume
 * allocation by RAID type, then summing each device type into its own CapacityHelper.
 * updateForArrayOverview must therefore run before any of those four getters, which all read the
 * DEVICE_TYPE_ALL entry. Alert flags and the history URI are plain values set by callers.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.intercomm.VolumeCommunicator;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgCapacitySystemCpgDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgCapacitySystemDataV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.allocation.VolumeAllocationWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.hp.tpd.system.intercomm.SystemCommunicator;
import com.hp.tpd.system.web.v1.client.capacity.CapacityHelper;
import com.hp.tpd.system.web.v1.model.capacity.CapacityV1;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.provisioning.TPDRaid;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonProperty;

public class CpgCapacitySystemDataWrapperV1 extends DeviceGetWrapper implements
        CpgCapacitySystemDataV1
{
    private Collection<CpgCapacitySystemCpgDataV1> cpgs = new ArrayList<CpgCapacitySystemCpgDataV1>();
    private String historyUri = "";
    private Boolean warningAlert = false;
    private Boolean limitAlert = false;
    /**
     * Keyed by device type string, with DEVICE_TYPE_ALL holding the whole-array figures; entries
     * are created lazily by updateCapacityAll and kept across calls.
     */
    private Map<String, CapacityHelper> capacityAll = new HashMap<>();

    public CpgCapacitySystemDataWrapperV1(TPDStorageArray apiObject)
    {
        super(apiObject);
        setCapacityUnit(CapacityUnit.iB);
    }

    @JsonProperty("objectType")
    @Override
    public String getObjectType()
    {
        return "system";
    }

    @JsonProperty("expanded")
    @Override
    public Boolean isExpanded()
    {
        return false;
    }

    @JsonProperty("name")
    @Override
    public String getName()
    {
        return super.apiObject.getName();
    }

    @JsonProperty("total")
    @Override
    public Long getTotal()
    {
        // Requires updateForArrayOverview to have stored a DEVICE_TYPE_ALL helper first;
        // getAllocated, getProvisioned and getFree share this precondition.
        CapacityHelper capacityWrapper = capacityAll.get("DEVICE_TYPE_ALL");
        return capacityWrapper.getTotal();
    }

    @JsonProperty("allocated")
    @Override
    public Long getAllocated()
    {
        CapacityHelper capacityWrapper = capacityAll.get("DEVICE_TYPE_ALL");
        return capacityWrapper.getAllocated();
    }

    @JsonProperty("provisioned")
    @Override
    public Long getProvisioned()
    {
        CapacityHelper capacityWrapper = capacityAll.get("DEVICE_TYPE_ALL");
        return capacityWrapper.getProvisioned();
    }

    @JsonProperty("free")
    @Override
    public Long getFree()
    {
        CapacityHelper capacityWrapper = capacityAll.get("DEVICE_TYPE_ALL");
        return capacityWrapper.getFree();
    }

    @JsonProperty("warningAlert")
    @Override
    public Boolean isWarningAlert()
    {
        return warningAlert;
    }

    public void setWarningAlert(Boolean isWarning)
    {
        this.warningAlert = isWarning;
    }

    @JsonProperty("limitAlert")
    @Override
    public Boolean isLimitAlert()
    {
        return limitAlert;
    }

    public void setLimitAlert(Boolean isLimit)
    {
        this.limitAlert = isLimit;
    }

    @JsonProperty("historyUri")
    @Override
    public String getHistoryUri()
    {
        return historyUri;
    }

    public void setHistoryUri(String uri)
    {
        this.historyUri = uri;
    }

    @JsonProperty("cpgs")
    @Override
    public Collection<CpgCapacitySystemCpgDataV1> getCpgs()
    {
        return this.cpgs;
    }

    public void addCpg(CpgCapacitySystemCpgDataV1 cpg)
    {
        this.cpgs.add(cpg);
    }

    public void updateForArrayOverview(URI requestURI, String sessionToken, String systemWWN,
            String raidType) throws BaseException
    {
        Set<String> deviceTypes = getRequestedDeviceTypes(systemWWN);
        // Capacity entries whose device type is not in the requested set are skipped below, so
        // only DEVICE_TYPE_ALL and the array's available device types are aggregated.
        List<CapacityV1> arrayCapacity = SystemCommunicator.getSystemCapacity(requestURI,
                sessionToken, systemWWN, false);

        Map<String, VolumeAllocationWrapperV1> map = VolumeCommunicator.getVolumeAllocationByRaid(
                requestURI, sessionToken, systemWWN, false);
        Map<String, Double> volumeAllocationRatios = getAllocationRatios(map);

        for (CapacityV1 capacity : arrayCapacity)
        {
            if (!deviceTypes.contains(capacity.getDeviceType()))
            {
                continue;
            }
            // Each kept entry is added into the helper for its device type; calling this method
            // again adds to the same helpers instead of starting from zero.
            updateCapacityAll(raidType, volumeAllocationRatios, capacity);
        }
    }

    private Set<String> getRequestedDeviceTypes(String systemWWN)
    {
        Set<String> deviceTypes = new HashSet<String>();
        // Added unconditionally so that the entry read by getTotal and the other size getters is
        // never filtered out.
        deviceTypes.add("DEVICE_TYPE_ALL");
        List<TPDDevType> supportedDevTypes = SystemUtil.getStorageArray(systemWWN)
                .getAvailableDevTypes();
        for (TPDDevType devType : supportedDevTypes)
        {
            deviceTypes.add(WrapperUtil.getDeviceType(devType));
        }
        return deviceTypes;
    }

    private void updateCapacityAll(String raidType, Map<String, Double> volumeAllocationRatios,
            CapacityV1 capacity)
    {
        CapacityHelper aggregatedCapacity = capacityAll.get(capacity.getDeviceType());
        if (aggregatedCapacity == null)
        {
            // The helper takes the unit, RAID type and ratios from the call that first creates it;
            // later calls with a different raidType reuse the existing helper unchanged.
            aggregatedCapacity = new CapacityHelper(this.getCapacityUnit(), raidType,
                    volumeAllocationRatios);
            capacityAll.put(capacity.getDeviceType(), aggregatedCapacity);
        }
        aggregatedCapacity.incrementCapacity(capacity);
        aggregatedCapacity.setDeviceType(capacity.getDeviceType());
    }

    private Map<String, Double> getAllocationRatios(Map<String, VolumeAllocationWrapperV1> map)
    {
        String allRaidType = WrapperUtil.getRaid(TPDRaid.UNKNOWN);
        Map<String, Double> volumeAllocationRatios = new Hashtable<String, Double>();
        // The entry under the UNKNOWN RAID name carries the total across all RAID types and is the
        // denominator for every ratio.
        Long allRaidTotal = map.get(allRaidType).getTotal();
        if (allRaidTotal != null)
        {
            for (VolumeAllocationWrapperV1 allocation : map.values())
            {
                // skip the all-RAID total
                if (allocation.getRaidType().equals(allRaidType))
                {
                    continue;
                }
                // Each ratio is that RAID type's share of the all-RAID total; for example, totals
                // of 300 and 700 against an all-RAID total of 1000 give 0.3 and 0.7. When the
                // all-RAID total is null, the map is returned empty.
                volumeAllocationRatios.put(allocation.getRaidType(),
                        (double) allocation.getTotal() / allRaidTotal);
            }
        }
        return volumeAllocationRatios;
    }
}
