package com.hp.tpd.provisioning.uiview.v1.wrappers.cpg;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.AoCpgsCombosViewV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.provisioning.TPDCpg;

import java.util.ArrayList;
import java.util.List;

public class AoCpgsCombosViewWrapperV1 extends DeviceGetWrapper implements AoCpgsCombosViewV1 {

    /* These are simply the CPGs that are members of the AO CFG */
    private List<TPDCpg> cpgs;

    /* if this is not set, then there is no AO config */
    private TPDAOConfiguration aoConfig;

    public AoCpgsCombosViewWrapperV1(TPDCpg defaultCpg, String capacityUnits) {
        // apiObject is the representative CPG that this combo should show data for
        super.setApiObject(defaultCpg);
        // A single-CPG combo has no AO configuration, so isAoCfg() is false and the AO name and
        // description are "".
        this.cpgs = new ArrayList<TPDCpg>();
        this.cpgs.add(defaultCpg);
        setCapacityUnit(CapacityUnit.valueOf(capacityUnits));
    }

    public AoCpgsCombosViewWrapperV1(List<TPDCpg> cpgs, TPDAOConfiguration aoConfig,
            String capacityUnits, boolean excludeAoCpg) {
        super();
        // The caller's list is copied, so later changes to it do not alter this combo's members.
        this.cpgs = new ArrayList<TPDCpg>();
        if (cpgs != null) {
            for (TPDCpg cpg : cpgs) {
                this.cpgs.add(cpg);
            }
            // The AO configuration is read here whenever the list is non-null, so callers must
            // pass a non-null aoConfig with a non-null list. A null list leaves the combo with no
            // members and no representative CPG.
            setApiObject(getDefaultCpg(cpgs, aoConfig.getUID(), aoConfig.getName(), excludeAoCpg));
        }
        this.aoConfig = aoConfig;
        setCapacityUnit(CapacityUnit.valueOf(capacityUnits));
    }

    /*
     * Picks the CPG representing this combo, preferring FC, then SSD, then NL device types.
     * With excludeAoCpg set, a copy carrying the given UID and name is returned instead.
     */
    private TPDCpg getDefaultCpg(List<TPDCpg> cpgs, String uid, String name, boolean excludeAoCpg) {

        if (cpgs.size() == 1) {

            return cpgs.get(0);

        } else if (cpgs.size() >= 2) {

            TPDDevType devTypes[] = new TPDDevType[] {
                    TPDDevType.FC,
                    TPDDevType.SSD,
                    TPDDevType.NL
            };

            // Device type is the outer loop, so an FC CPG anywhere in the list wins over an SSD
            // CPG that comes before it. Only NL is reached if no FC or SSD CPG exists.
            for (TPDDevType devType: devTypes)
                for (TPDCpg cpg: cpgs) {
                    // CPGs without LD settings can never be chosen by device type.
                    if (cpg.getSDLdSettings() == null) // empty freshly created CPG does not have a device / raid type available
                        continue;
                    TPDDevType deviceType = cpg.getSDLdSettings().getDevType();
                    if (deviceType == devType)
                    {
                        if (excludeAoCpg) {
                            // The copy keeps the matched CPG's LD settings but takes the AO
                            // configuration's UID and name, so the combo is presented as the AO
                            // configuration.
                            TPDCpg tempCpg = new TPDCpg(cpg.getUID(), cpg.getParentUID());
                            tempCpg.setUID(uid);
                            tempCpg.setName(name);
                            tempCpg.setSDLdSettings(cpg.getSDLdSettings());
                            return tempCpg;
                        } else
                            return cpg;
                    }
                }
            // If no CPG has an FC, SSD or NL device type, the second member is used. An empty list
            // gives null.
            return cpgs.get(1);
        } else
            return null;
    }


    /*
     * AoCpgMemberV1 Wrapper
     */
    class AoCpgMemberWrapperV1 implements AoCpgsCombosViewV1.AoCpgMemberV1 {
        TPDCpg cpg;

        public AoCpgMemberWrapperV1(TPDCpg cpg) {
            this.cpg = cpg;
        }

        @Override
        public String getDescription() {
            return ViewUtils.getCpgDescription(cpg);
        }

        @Override
        public String getDescriptionWithDomain() {
            return ViewUtils.getCpgDescriptionWithDomain(cpg);
        }

        @Override
        public String cpgName() {
            return cpg.getName();
        }
    }

    /*
     * Returns AoCfg Name or "" if there is no AoCfg
     */
    @Override
    public String getAoCfgName() {
        return (aoConfig != null) ? aoConfig.getName() : "";
    }

    /*
     * Returns AoCfg Description or "" if there is no AoCfg
     */
    @Override
    public String getAoCfgDescription() {
       return (aoConfig != null) ? ViewUtils.getAoDescription(aoConfig) : "";
    }

    @Override
    public Boolean isAoCfg() {
        return aoConfig != null;
    }

    /*
     * @return whether or not this combo supports dedup
     */
    @Override
    public boolean dedupSupported() {
        return ((TPDCpg) apiObject).isDedupeSupported();
    }

    /*
     * @return whether or not this combo supports compression
     */
    @Override
    public boolean compressionSupported () {
        return ((TPDCpg) apiObject).isCompressionSupported();
    }

    /*
     * Returns Representing CPG Description
     */
    @Override
    public String getDefaultCpgDescription(){
        return ViewUtils.getCpgDescription((TPDCpg)apiObject);
    }

    /*
     * Returns Representing CPG name
     */
    @Override
    public String getDefaultCpgName() {
        return apiObject.getName();
    }

    /*
     * Returns a List&lt;AoCpgMemberV1&gt; that has one AoCpgMemberV1 for each member of this combo.
     */
    @Override
    public List<AoCpgsCombosViewV1.AoCpgMemberV1> getMemberCpgs() {
        // A new list is built on every call, holding one member wrapper per CPG in stored order.
        List<AoCpgsCombosViewV1.AoCpgMemberV1> cpgMembers = new ArrayList<AoCpgsCombosViewV1.AoCpgMemberV1>();
        if (cpgs != null) {
            for (TPDCpg cpg : cpgs) {
                AoCpgMemberWrapperV1 memberWrapper = new AoCpgMemberWrapperV1(cpg);
                cpgMembers.add(memberWrapper);
            }
        }
        return cpgMembers;
    }

    @Override
    public String getDomain() {
        return getApiObject().getDomain();
    }
}
