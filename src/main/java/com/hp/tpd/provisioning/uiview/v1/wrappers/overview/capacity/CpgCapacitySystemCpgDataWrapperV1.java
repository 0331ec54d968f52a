/*
 * Presents one CPG of a storage array for the capacity overview, reading its name, device type and
 * space figures straight from the wrapped TPDCpg and converting them into the wrapper's capacity
 * unit on each call. Provisioned space, free space for the device type, the number of CPGs sharing
 * that device type and the history URI are not taken from the TPDCpg. The caller must supply them
 * through the setters before serialisation. Growth warning and limit come from the CPG's snap grow
 * data, and the alert flags from its snap alert data, with 0.0 and false when that data is absent.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgCapacitySystemCpgDataV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgSpaceAlertWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgSpaceGrowWrapperV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDCpgSnapAlert;
import com.tpd.inform.data.provisioning.TPDCpgSnapGrow;

import org.codehaus.jackson.annotate.JsonProperty;

public class CpgCapacitySystemCpgDataWrapperV1 extends DeviceGetWrapper implements
        CpgCapacitySystemCpgDataV1
{

    private Long provisionedSpace;
    private Long freeSpaceMiB = null;
    private int numCpgs = 0;
    private String historyUri = "";

    public CpgCapacitySystemCpgDataWrapperV1(TPDCpg apiObject)
    {
        super(apiObject);

        // Starts in iB, and every size getter converts from its source unit into whatever unit is
        // current at the moment it is read.
        setCapacityUnit(CapacityUnit.iB);
    }

    @JsonProperty("objectType")
    @Override
    public String getObjectType()
    {
        return "cpg";
    }

    @JsonProperty("name")
    @Override
    public String getName()
    {
        TPDCpg cpgObj = (TPDCpg) super.apiObject;
        return cpgObj.getName();
    }

    @JsonProperty("diskType")
    @Override
    public String getDiskType()
    {
        TPDCpg cpgObj = (TPDCpg) super.apiObject;
        return cpgObj.getDeviceType().toString();
    }

    @JsonProperty("allocated")
    @Override
    public Long getAllocated()
    {
        return CapacityUnit.longValueOf(((TPDCpg) super.apiObject).getTotalSpace(), CapacityUnit.iB,
                getCapacityUnit());
    }

    @JsonProperty("provisioned")
    @Override
    public Long getProvisioned()
    {
        // Provisioned space is stored in iB and converted like the TPDCpg totals; until
        // setProvisionedSpace runs, the stored value is null.
        return CapacityUnit.valueOf(this.provisionedSpace, CapacityUnit.iB, getCapacityUnit());
    }

    public void setProvisionedSpace(Long provisionedSpace)
    {
        this.provisionedSpace = provisionedSpace;
    }

    @JsonProperty("free")
    @Override
    public Long getFree()
    {
        // Unlike the other sizes, free space is stored in MiB, so the conversion uses MiB as its
        // source unit; a value in bytes passed to setFreeSpaceForDeviceType would therefore be
        // scaled as if it were MiB.
        return CapacityUnit.valueOf(freeSpaceMiB, CapacityUnit.MiB, getCapacityUnit());
    }

    public void setFreeSpaceForDeviceType(Long freeSpaceMiB)
    {
        this.freeSpaceMiB = freeSpaceMiB;
    }

    @JsonProperty("allocatedUsed")
    @Override
    public Long getAllocatedUsed()
    {
        return CapacityUnit.longValueOf(((TPDCpg) super.apiObject).getUsedSpace(),
                CapacityUnit.iB, getCapacityUnit());
    }

    @JsonProperty("allocatedFree")
    @Override
    public Long getAllocatedFree()
    {
        return CapacityUnit.longValueOf(((TPDCpg) super.apiObject).getFreeSpace(), CapacityUnit.iB,
                getCapacityUnit());
    }

    @JsonProperty("warning")
    @Override
    public Double getWarning()
    {
        TPDCpgSnapGrow snapGrow = ((TPDCpg) super.apiObject).getSnapGrowData();
        if (snapGrow != null)
        {
            // A new grow wrapper is built on each call from the CPG's SD LD settings and the
            // current capacity unit; getLimit repeats the same construction.
            CpgSpaceGrowWrapperV1 cpgSpaceGrowWrapper = new CpgSpaceGrowWrapperV1(snapGrow,
                    ((TPDCpg) super.apiObject).getSDLdSettings(), super.getCapacityUnit());
            return cpgSpaceGrowWrapper.getWarning();
        }
        return 0.0;
    }

    @JsonProperty("limit")
    @Override
    public Double getLimit()
    {
        TPDCpgSnapGrow snapGrow = ((TPDCpg) super.apiObject).getSnapGrowData();
        if (snapGrow != null)
        {
            CpgSpaceGrowWrapperV1 cpgSpaceGrowWrapper = new CpgSpaceGrowWrapperV1(snapGrow,
                    ((TPDCpg) super.apiObject).getSDLdSettings(), super.getCapacityUnit());
            return cpgSpaceGrowWrapper.getLimit();
        }
        return 0.0;
    }

    @JsonProperty("shared")
    @Override
    public Boolean isShared()
    {
        // Shared only when more than one CPG uses the device type; with the default count of 0 or
        // a count of 1, this returns false.
        if (numCpgs > 1)
            return true;
        else
            return false;
    }

    @JsonProperty("shareCount")
    @Override
    public Integer getShareCount()
    {
        return numCpgs;
    }

    public void setNumberCpgsUsingDeviceType(int numCpgs)
    {
        this.numCpgs = numCpgs;
    }

    @JsonProperty("warningAlert")
    @Override
    public Boolean isWarningAlert()
    {
        TPDCpgSnapAlert snapAlert = ((TPDCpg) super.apiObject).getSnapAlertData();
        if (snapAlert != null)
        {
            // Both alert getters build a fresh alert wrapper from the same snap alert data and
            // read one flag from it.
            CpgSpaceAlertWrapperV1 alertWrapper = new CpgSpaceAlertWrapperV1(snapAlert);
            return alertWrapper.getWarning();
        }

        return false;
    }

    @JsonProperty("limitAlert")
    @Override
    public Boolean isLimitAlert()
    {
        TPDCpgSnapAlert snapAlert = ((TPDCpg) super.apiObject).getSnapAlertData();
        if (snapAlert != null)
        {
            CpgSpaceAlertWrapperV1 alertWrapper = new CpgSpaceAlertWrapperV1(snapAlert);
            return alertWrapper.getLimit();
        }
        return false;
    }

    @JsonProperty("historyUri")
    @Override
    public String getHistoryUri()
    {
        return historyUri;
    }

    public void setHistoryUri(String uri)
    {
        historyUri = uri;
    }
}
