/*
 * Presents one CPG for summary views, turning the wrapped TPDCpg and values supplied by the caller
 * into display text and converted capacities. Free space, provisioned space and the count of CPGs
 * per device type are set by the caller and converted to the current capacity unit on read, while
 * AO configuration, domain, array and VM data are fetched from the API singleton or data store on
 * each call. Every ratio string passes through one formatter that dashes, caps and floors it; the
 * compaction and dedup strings are computed together on first use and then cached on the instance.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.cpg;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CpgViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgWrapperV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.view.menu.CapacityUnitMenuEnum;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDLdData;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.vvol.TPDVirtualMachine;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDI18N;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Wrapper for the CPG summary views, etc.
 */

@URITemplate("{UID}")
public class CpgViewWrapperV1 extends CpgWrapperV1 implements CpgViewV1{
    /**
     * Held in MiB; the getter converts it to the current capacity unit.
     */
    private Long freeSpaceMiB = null;
    private int numCpgs = 0;
    /**
     * Held in bytes; the getter converts it from iB to the current capacity unit.
     */
    private Long provisionedSpace = null;
    /**
     * A null compaction string means neither string has been computed yet; both are filled in the
     * same pass.
     */
    private String compactionRatioString, dedupRatioString;
    private Collection<CapacityUnitMenuItemV1> capacityUnitMenu = null;
    /**
     * Stays null until a matching VM vvol is found, and keeps accumulating across calls because it
     * is a field.
     */
    private Set<String> vmwareVvolsUids = null;
    private Boolean showCompressionFields = false;


    public CpgViewWrapperV1() {};


    public CpgViewWrapperV1(TPDCpg apiObject) {
        super(apiObject);
    }

    public String getRaidDeviceTypeText() {
        TPDCpg cpg = (TPDCpg)this.apiObject;
        return WrapperUtil.getRaidAndDeviceType(cpg.getRaid(), cpg.getDeviceType());
    }

    /**
     * Falls back to the system-default text when the CPG has no LD settings or those settings
     * carry no availability.
     */
    @Override
    public String getAvailability() {
        TPDLdData copyLdsetting = ((TPDCpg)this.apiObject).getSDLdSettings();
        return copyLdsetting != null && copyLdsetting.getConfigAvailability() != null ?
               copyLdsetting.getConfigAvailability().getShortDescription()
             : TPDI18N.SYSTEM_DEFAULT();
    }

    @Override
    public String getAoConfigurationName() {
        // An ID of 0 is shown as "--" without a lookup; a nonzero ID that matches no configuration
        // yields null.
        if (getAoConfigurationID() == 0)
            return "--";
        TPDAOConfiguration config =
                TPDApi.getInstance().getProvisioningManager().getAdaptiveOptimizationConfig(getSystemWWN(), getAoConfigurationID());
        if (config == null)
            return null;
        return config.getName();
    }

    @Override
    public String getAoConfigurationUID () {
        // Looks the configuration up on every call with the current ID and returns null when none
        // matches.
        TPDAOConfiguration config =
                TPDApi.getInstance().getProvisioningManager().getAdaptiveOptimizationConfig(getSystemWWN(), getAoConfigurationID());
        if (config == null)
            return null;
        return config.getUID();
    }

    //converts from bytes to the current capacity units
    @Override
    public Long getProvisionedSpace() {
        // Converts the stored byte count from iB to whatever capacity unit is current at read
        // time.
        return CapacityUnit.valueOf(provisionedSpace, CapacityUnit.iB, getCapacityUnit());
    }

    public void setProvisionedSpace(Long provisionedSpace) {
       this.provisionedSpace = provisionedSpace;
    }


    //from MiB
    @Override
    public Long getFreeSpaceForDeviceType() {
        // The stored value is in MiB and is converted to the current unit at read time.
        return CapacityUnit.valueOf(freeSpaceMiB, CapacityUnit.MiB, getCapacityUnit());
    }

    public void setFreeSpaceForDeviceType(Long freeSpaceMiB) {
       this.freeSpaceMiB = freeSpaceMiB;
    }


    @Override
    public int getNumberCpgsUsingDeviceType() {
        return numCpgs;
    }

    public void setNumberCpgsUsingDeviceType(int numCpgs){
       this.numCpgs = numCpgs;
    }

    public String getDeviceTypeText() {
        TPDDevType deviceType = ((TPDCpg)this.apiObject).getDeviceType();
        return deviceType.toString();
    }

    public String getRaidTypeText() {
        TPDRaid raid = ((TPDCpg)this.apiObject).getRaid();
        return WrapperUtil.getFriendlyRaidText(raid);
    }

    public String getCategory() {
        return "cpgs";
    }

    public String getMapNodeDescription() {
        return WrapperUtil.getRaidAndDeviceType(((TPDCpg) this.apiObject).getRaid(), ((TPDCpg) this.apiObject).getDeviceType());
    }



    @Override
    public String getDedupRatioAsString() {
        // The first call to either ratio getter fills both cached strings.
        calculateRatioStringsToDisplay();
        return dedupRatioString;
    }


    @Override
    public String getCompactionRatioAsString() {
        calculateRatioStringsToDisplay();
        return compactionRatioString;
    }


    /*
     * Returns the UID of the IMS object of which this get wrapper's domain is the name
     */
    @Override
    public String getDomainUID() {
        TPDBaseObject domainOrSet;
        // A domain name carrying the object-set prefix is resolved as a domain set after the
        // prefix is stripped; any other name is resolved as a plain domain on the same system.
        if (TPDObjectSet.isObjectSet(super.getDomain())) {

            domainOrSet = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.DOMAIN,
                                                                        super.getSystemWWN(),
                                                                        TPDObjectSet.removePrefix(super.getDomain()));
        }
        else {
            domainOrSet = TPDDataStore.getInstance().getByName(TPDDomain.class,
                                                               super.getSystemWWN(),
                                                               super.getDomain());
        }

        return domainOrSet == null ? null : domainOrSet.getUID();
    }


    /* This avoids recalcing for each component */

    private void calculateRatioStringsToDisplay() {

        // The formatter below never returns null, so once set this guard skips all later
        // recomputation for this instance.
        if (compactionRatioString != null)
            return;

        TPDCpg cpg = (TPDCpg)this.apiObject;

        // With no used space the compaction ratio is shown as a dash whatever its value.
        compactionRatioString =
                getLimitedRatioString(getCompactionRatio(), cpg.getUsedSize() > 0, false);

        // DEDUP
        if (cpg.isDedupeSupported())
            dedupRatioString =
                    getLimitedRatioString( getDedupRatio(), cpg.getTDVVWrittenSize() > 0, false);

        else
            dedupRatioString = "\u2014";
    }

    /**
     * Checks run in order: a ratio that is not positive (including NaN) or with no data written
     * gives a dash; above 25 gives ">25:1"; at or below 1 gives "1:1" unless ratios under one are
     * allowed, so 1.0 also becomes "1:1". Otherwise the value is formatted to one decimal with the
     * locale helper, or with String.format when that returns null, so 3.0 becomes "3.0:1" in the
     * fallback.
     */
    private String getLimitedRatioString(float ratio, boolean someDataWasWritten, boolean allowRatiosLessThanOne) {

        if (!(ratio > 0) || someDataWasWritten == false)
            return "\u2014";
        if (ratio > 25.0)
            return ">25:1"; // Values over 25 are shown as ">25:1" regardless of the actual value.
        if (!allowRatiosLessThanOne && !(ratio > 1))
            return "1:1"; // Ratios below 1 are shown as 1:1 unless allowed.

        String localizedRatio = ViewUtils.formatDecimalsForLocale(ratio, "#.#");
        if (localizedRatio == null)
            localizedRatio = String.format("%.1f", ratio);
        return localizedRatio + ":1";

    }

    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
        // Built lazily from every CapacityUnitMenuEnum value and reused on later calls.
        if (capacityUnitMenu == null) {
            capacityUnitMenu = new ArrayList<CapacityUnitMenuItemV1>();

            for(CapacityUnitMenuEnum item: CapacityUnitMenuEnum.values()) {
                capacityUnitMenu.add(new CapacityUnitMenuItemV1(item));
            }

        }
        return capacityUnitMenu;
    }

    /*
     * Returns a Set containing the UID's of the virtual volumes that are belonging to a VM that resides in this CPG.
     */
     @Override
     public Set<String> getVmwareVvolsUids() {
        // Scans every VM on this CPG's array; a VM whose user CPG or snapshot CPG name equals this
        // CPG's name contributes the UID of each of its vvols.
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        TPDStorageArray stArray = SystemUtil.getStorageArray(getSystemWWN());
        IList<TPDVirtualMachine> systemVMs = provMgr.getVirtualMachines(stArray);

        if (!TPDCollectionUtil.nullOrEmpty(systemVMs)) {
            for (TPDVirtualMachine vm : systemVMs) {
                if (getName().equals(vm.getUserCpg()) ||  getName().equals(vm.getSnapCpg())) {
                    List<TPDVvol> vvols = vm.getVvols();
                    for (TPDVvol vvol : vvols) {
                        if (vmwareVvolsUids == null)
                            vmwareVvolsUids = new HashSet<String>();
                        vmwareVvolsUids.add(vvol.getUID());
                    }
                }
            }
        }

       // Returns null, not an empty set, when no VM matches or no matching VM has vvols.
       return vmwareVvolsUids;
     }


    /*
     * Returns the compression ratio of the cpg as a string
     */
     @Override
     public String getCompressionRatioAsString()
     {
         TPDCpg cpg = (TPDCpg) apiObject;
         // The compressed TTE count stands in for data written, so a CPG with none shows a dash.
         return getLimitedRatioString(getCompressionRatio(), cpg.getComprNumTte() > 0, false);
     }

     /*
      * Returns the data reduction ratio as a string with appropriate substitution of ">25:1"
      * if necessary.
      *
      * Note: on systems prior to 3.3.1 without a data reduction ratio, the dedup ratio is used.
      *
      * @return string data reduction ratio
      */
     @Override
     public String getDataReductionRatioAsString() {
        TPDCpg cpg = (TPDCpg) apiObject;
        TPDStorageArray stArray = SystemUtil.getStorageArray(getSystemWWN());

        // Only arrays older than 3.3.1 with no data reduction ratio reuse the dedup string; a null
        // array skips this and goes to the path below.
        if (stArray != null && stArray.getVersion().lessThan(TPDCalculateUtil.makeTpdVersion("3.3.1")) &&
                    cpg.getDataReductionRatio() == null) {
            return getDedupRatioAsString();
        }

        // A null ratio is passed as 0 with no data written, and a zero ratio also counts as
        // nothing written, so both show a dash.
        return getLimitedRatioString(cpg.getDataReductionRatio() != null ? cpg.getDataReductionRatio().floatValue()
                                                                         : 0,
                                     cpg.getDataReductionRatio() != null && cpg.getDataReductionRatio().doubleValue() != 0.0, false);
     }

     @Override
     public Boolean getShowCompressionFields() {
        return showCompressionFields;
     }


     public void setShowCompressionFields(Boolean showCompressionFields) {
        this.showCompressionFields = showCompressionFields;
     }

    /*
     * Returns whether or not the storage array supports compression.
     *
     * @return true if storage array supports compression; else false
     */

     @Override
     public Boolean getSupportsCompression() {
        TPDStorageArray stArray = SystemUtil.getStorageArray(getSystemWWN());

        return stArray.getSupportsCompression();

     }

     /*
      * Returns the overprovision ratio as a string.
      *
      * @return string overprovisioning ratio
      */
     @Override
     public String getOverProvRatioAsString() {
         // A null or zero overprovisioning ratio shows as a dash; otherwise a ratio such as 0.5 is
         // formatted as is rather than raised to "1:1".
         TPDCpg cpg = (TPDCpg) apiObject;

         // Passing true allows ratios below 1 to be shown

         return this.getLimitedRatioString(cpg.getOverProvRatio() != null ? cpg.getOverProvRatio().floatValue() : 0,
                                           cpg.getOverProvRatio() != null && cpg.getOverProvRatio().doubleValue() != 0.0, true);
     }

}
