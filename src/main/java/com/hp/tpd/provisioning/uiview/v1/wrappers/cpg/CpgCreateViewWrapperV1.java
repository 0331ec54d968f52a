/*
 * Supplies a CPG-create dialog with the system name, WWN and domain list, the caller's preferred
 * capacity unit and decimal count, and a capacity-unit menu. The default menu entry is derived
 * from the preferred unit at construction, and the full menu is built from the menu enum on first
 * request and then reused.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.cpg;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CpgCreateViewV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgCreateV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuEnum;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CpgCreateViewWrapperV1 extends StorageSystemViewWrapperV1 implements CpgCreateViewV1 {


    private List<CpgCreateV1> members = null;


    private final CapacityUnit preferedUnits;
    private final int preferedCapacityDecimals;

    public CpgCreateViewWrapperV1(String name, String systemWWN, List<DomainViewV1> domains, CapacityUnit preferedUnits, int preferedCapacityDecimals) {
        super(name, systemWWN);
        setDomains(domains);
        this.preferedUnits = preferedUnits;
        this.preferedCapacityDecimals = preferedCapacityDecimals;
        // Resolved once here, so the default reported later always follows the preferred unit
        // given to the constructor.
        capacityMenuDefault = CapacityUnitMenuItemV1.menuItemOf(preferedUnits);
    }
    


    private CapacityUnitMenuItemV1  capacityMenuDefault;

    @Override
    public List<CpgCreateV1> getMembers() {
        return members;
    }


    public void setMembers(List<CpgCreateV1> members) {
    }

    public CapacityUnit getPreferedUnits() {
        return preferedUnits;
    }

    public int getPreferedCapacityDecimals() {
        return preferedCapacityDecimals;
    }


    @Override
    public int getCapacityUnitsDefault() {

        // Reports the default as the ordinal of the menu item's enum key, that is, its position in
        // that enum's declaration order rather than a unit value.
        return capacityMenuDefault.getKey().ordinal();
    }


    private Collection<CapacityUnitMenuItemV1> capacityUnitMenu = null;


    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
        // Built lazily on the first call; later calls return the same collection instance, so any
        // change a caller makes to it persists.
        if (capacityUnitMenu == null) {
            capacityUnitMenu = new ArrayList<CapacityUnitMenuItemV1>();

            for(CapacityUnitMenuEnum item: CapacityUnitMenuEnum.values()) {
                capacityUnitMenu.add(new CapacityUnitMenuItemV1(item));
            }

        }
        return capacityUnitMenu;
    }

}
