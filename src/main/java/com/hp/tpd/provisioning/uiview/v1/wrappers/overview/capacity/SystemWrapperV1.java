/*
 * Reuses the shared menu SystemWrapperV1 under this package's SystemV1 interface, passing the WWN
 * and name straight through.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.SystemV1;

/**
 * A storage system of the capacity and performance panels: its WWN and name.
 */
public class SystemWrapperV1 extends com.hp.tpd.share.view.menu.SystemWrapperV1 implements SystemV1 {

    public SystemWrapperV1(String wwn, String name) {
        super(wwn, name);
    }
}
