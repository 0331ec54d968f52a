/*
 * Builds the per-domain list of CPG views for the AO config dialogs. The domain to match comes
 * from the inherited getDomain. setCpgs looks up the array by UID, keeps the CPGs that
 * filterCpgsWithAoConfigured returns and whose domain matches, wraps each one, and sorts the list
 * by name. Results accumulate in the cpgs field, which is never cleared, so a second setCpgs call
 * appends to the entries already there.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.ao;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.DomainViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigCpgViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigDomainViewV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.util.TPDFilterUtil;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wrapper class for the domain View.
 */
public class AOConfigDomainViewWrapperV1 extends DomainViewWrapperV1 implements AOConfigDomainViewV1 {

    private List<String> volumeSets;

    private List<AOConfigCpgViewV1> cpgs;

    public AOConfigDomainViewWrapperV1() {
        volumeSets = new ArrayList<>();
        cpgs = new ArrayList<>();
    }

    @Override
    public List<String> getVolumeSets() {
        return null;
    }

    @Override
    public List<AOConfigCpgViewV1> getCpgs() {
        return this.cpgs;
    }

    @Override
    public void setCpgs(String systemUID) throws TPDException {

        final TPDStorageArray array = TPDApi.getStorageArrayByUID(systemUID);
        final IList<TPDCpg> allCpgsForArray = TPDApi.getInstance().getProvisioningManager().getCpgs(array);

        TPDFilterUtil.filterCpgsWithAoConfigured(allCpgsForArray).forEach(cpg -> {
            String domainName = cpg.getDomain();
            if (domainName == null) {
                // CPGs with no domain get a fixed placeholder name, so they match only a view
                // whose getDomain returns that same placeholder.
                domainName = "DOMAIN_###_NONE";
            }

            // Add cpg to cpgs only if its domain name matches the domain name
            if (domainName.equals(getDomain())) {
                cpgs.add(new AOConfigCpgViewWrapperV1(cpg));
            }
        });

        // Sort cpgs by name
        Collections.sort(cpgs, new Comparator<AOConfigCpgViewV1>() {
            @Override
            public int compare(AOConfigCpgViewV1 o1, AOConfigCpgViewV1 o2) {
                // Upper-casing both names makes the order ignore case, so "cpg_b" sorts after
                // "CPG_A".
                return o1.getCPGName().toUpperCase().compareTo(o2.getCPGName().toUpperCase());
            }
        });
    }

}
