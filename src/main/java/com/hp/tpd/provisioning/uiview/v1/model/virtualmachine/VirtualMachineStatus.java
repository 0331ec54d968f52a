/*
 * Defines the virtual machine states, each paired with an integer model value. It can map an
 * integer back to a constant and falls back to Unknown when nothing matches. Text for display is
 * localized under the constant's name.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualmachine;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;

public enum VirtualMachineStatus implements EnumInterface, LocalizableEnum {
    Unknown(-1),
    Unbound(0),
    Bound(1),
    PoweredOn(2);

    private int value;

    private String unlocalizedString = null;

    /**
     * Constructs an enumeration value that contains the corresponding
     * value.
     *
     * @param value             - Corresponds to the model value for the status
     */
    VirtualMachineStatus(int value) {
        this.value = value;
    }

    public int getStateValue() {
        return value;
    }

    /**
     * Returns Unknown, the same constant getStatus falls back to.
     */
    public static VirtualMachineStatus getDefault() {
        return VirtualMachineStatus.Unknown;
    }

    /**
     * Matches on the integer model value, unlike the name-based lookups in the remote copy enums.
     * It never returns null: getStatus(2) gives PoweredOn, and getStatus(5) gives Unknown.
     */
    public static VirtualMachineStatus getStatus(int value) {

        VirtualMachineStatus retVal = Unknown;
        VirtualMachineStatus[] elList = values();
        for (VirtualMachineStatus element : elList) {
            if (element.value == value) {
                retVal = element;
                break;
            }
        }

        return retVal;
    }

    @Override
    public String toString() {
        return name();
    }

    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, name());
    }
}
