/*
 * Menu option carrying a VolumeHostDifEnum key, always passed to MenuOptionV1 with the fixed name
 * "hostDif".
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.view.menu.MenuOptionV1;

public class VolumeHostDifMenuItemV1 extends MenuOptionV1<VolumeHostDifEnum> {

    public VolumeHostDifMenuItemV1(VolumeHostDifEnum key) {
        super("hostDif", key);
    }
}
