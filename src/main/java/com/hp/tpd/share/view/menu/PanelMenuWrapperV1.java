/*
 * Holds a panel's offered and selected systems as lists of SystemWrapperV1, and updateSystems
 * rebuilds both together from collections of WWNs. Each WWN is looked up through SystemUtil to
 * find its array's name. Both lists start empty, so a panel that never calls updateSystems
 * serializes two empty lists.
 */
package com.hp.tpd.share.view.menu;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.array.TPDStorageArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the view panels that offer a system menu.
 *
 * @param <T> the kind of wrapper it is ordered with
 */
public abstract class PanelMenuWrapperV1<T> extends BaseGetWrapper<T> implements PanelMenuV1 {

    protected List<SystemWrapperV1> availableSystems = new ArrayList<SystemWrapperV1>();
    protected List<SystemWrapperV1> selectedSystems = new ArrayList<SystemWrapperV1>();

    /**
     * Replaces the offered and the selected systems with those of the given WWNs, each named as
     * its array is (by its WWN when the array is not known).
     */
    protected void updateSystems(Collection<String> availableWWNs, Collection<String> selectedWWNs) {
        // Fresh lists are assigned rather than the old ones refilled, so a list obtained earlier
        // from a getter keeps its previous contents.
        availableSystems = makeSystems(availableWWNs);
        selectedSystems = makeSystems(selectedWWNs);
    }

    private static List<SystemWrapperV1> makeSystems(Collection<String> wwns) {
        List<SystemWrapperV1> systems = new ArrayList<SystemWrapperV1>();
        // A null collection gives an empty list; order and duplicates follow the collection's
        // iteration.
        if (wwns != null) {
            for (String wwn : wwns) {
                TPDStorageArray array = SystemUtil.getStorageArray(wwn);
                // There is one lookup per WWN on every update; an unknown WWN "X" becomes a system
                // named "X".
                systems.add(new SystemWrapperV1(wwn, array != null ? array.getName() : wwn));
            }
        }
        return systems;
    }

    @Override
    public List<SystemWrapperV1> getAvailableSystems() {
        return availableSystems;
    }

    @Override
    public List<SystemWrapperV1> getSelectedSystems() {
        return selectedSystems;
    }
}
