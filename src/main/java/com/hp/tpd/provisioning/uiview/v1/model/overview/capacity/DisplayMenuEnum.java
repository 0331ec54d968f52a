/*
 * Display choices for the overview: three summary charts, then four object groups (volumes, volume
 * sets, hosts, host sets) of six top-20 views each, for 27 constants in all. Each constant is
 * localized through the shared helper from its English label.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;

public enum DisplayMenuEnum implements LocalizableEnum {
    /**
     * These are summary displays, one for each metric family: capacity, service time and IOPS.
     */
    CAP_OVERVIEW("Capacity Overview"),
    SERVICETIME_OVERVIEW("Service Time Overview"),
    IOPS_OVERVIEW("IOPS Overview"),
    
    /**
     * Every object group lists its six views in the same order: a capacity view, growth, read and
     * write service time, then read and write IOPS.
     */
    TOP_20_THIN_VOL_RESERVED("Top 20 Thin Volumes: Capacity Utilization"),
    TOP_20_THIN_VOL_GROWTH("Top 20 Thin Volumes: % Growth"),
    TOP_20_VOL_READ_SERVICETIME("Top 20 Volumes: Read Service Time"),
    TOP_20_VOL_WRITE_SERVICETIME("Top 20 Volumes: Write Service Time"),
    TOP_20_VOL_READ_IOPS("Top 20 Volumes: Read IOPS"),
    TOP_20_VOL_WRITE_IOPS("Top 20 Volumes: Write IOPS"),
    
    /**
     * The set-level labels say % Reserved where the volume and host labels say Capacity
     * Utilization, even though the constant names match in shape.
     */
    TOP_20_THIN_VOLSETS_RESERVED("Top 20 Thin Volume Sets: % Reserved"),
    TOP_20_THIN_VOLSETS_GROWTH("Top 20 Thin Volume Sets: % Growth"),
    TOP_20_VOLSETS_READ_SERVICETIME("Top 20 Volume Sets: Read Service Time"),
    TOP_20_VOLSETS_WRITE_SERVICETIME("Top 20 Volume Sets: Write Service Time"),
    TOP_20_VOLSETS_READ_IOPS("Top 20 Volume Sets: Read IOPS"),
    TOP_20_VOLSETS_WRITE_IOPS("Top 20 Volume Sets: Write IOPS"),
    
    
    TOP_20_HOSTS_RESERVED("Top 20 Hosts: Thin Volume Capacity Utilization"),
    TOP_20_HOSTS_GROWTH("Top 20 Hosts: % Growth"),
    TOP_20_HOSTS_READ_SERVICETIME("Top 20 Hosts: Read Service Time"),
    TOP_20_HOSTS_WRITE_SERVICETIME("Top 20 Hosts: Write Service Time"),
    TOP_20_HOSTS_READ_IOPS("Top 20 Hosts: Read IOPS"),
    TOP_20_HOSTS_WRITE_IOPS("Top 20 Hosts: Write IOPS"),
    
    TOP_20_HOSTSETS_RESERVED("Top 20 Host Sets: % Reserved"),
    TOP_20_HOSTSETS_GROWTH("Top 20 Host Sets: % Growth"),
    TOP_20_HOSTSETS_READ_SERVICETIME("Top 20 Host Sets: Read Service Time"),
    TOP_20_HOSTSETS_WRITE_SERVICETIME("Top 20 Host Sets: Write Service Time"),
    TOP_20_HOSTSETS_READ_IOPS("Top 20 Host Sets: Read IOPS"),
    TOP_20_HOSTSETS_WRITE_IOPS("Top 20 Host Sets: Write IOPS");

    /**
     * Holds the English label for each constant; it is passed with the constant itself to the
     * helper on every call.
     */
    private String unlocalizedString = null;

    private DisplayMenuEnum(String unlocalizedString) {
        this.unlocalizedString = unlocalizedString;
    }

    @Override
    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }
}
