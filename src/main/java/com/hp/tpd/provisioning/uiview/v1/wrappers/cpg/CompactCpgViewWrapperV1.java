/*
 * Carries a storage system's name and WWN for a compact-CPG view, plus one caller-set string
 * returned as the check-compact value; it stays null until the setter is called.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.cpg;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CompactCpgViewV1;

public class CompactCpgViewWrapperV1 extends StorageSystemViewWrapperV1
        implements CompactCpgViewV1 {

    String checkCompactCpg = null;

    public CompactCpgViewWrapperV1(String name, String systemWWN) {
        super(name, systemWWN);
    }


    @Override
    public String getCheckCompactCpg() {
        return checkCompactCpg;
    }

    public void setCheckCompactCpg(String checkCompactCpg) {
        this.checkCompactCpg = checkCompactCpg;
    }
}
