/*
 * Holds the system name and RFC 2307 flag for a dialog view. Both values are set only by the
 * constructor and read back through the view getters. equals, hashCode and compareTo are all based
 * on these two fields.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureRfc2307SettingDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

public class ConfigureRfc2307SettingDialogDataViewWrapperV1 extends BaseGetWrapper<ConfigureRfc2307SettingDialogDataViewWrapperV1> implements
        ConfigureRfc2307SettingDialogDataViewV1 {

    private String system;
    private Boolean rfc2307;

    public ConfigureRfc2307SettingDialogDataViewWrapperV1(String system, Boolean rfc2307) {
        this.system = system;
        this.rfc2307 = rfc2307;
    }

    @Override
    public String getSystemName() {
        return system;
    }

    @Override
    public Boolean getRfc2307() {
        return rfc2307;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ConfigureRfc2307SettingDialogDataViewWrapperV1 that = (ConfigureRfc2307SettingDialogDataViewWrapperV1) o;

        // Each field matches when both sides are null or when the values are equal, so two
        // wrappers built with null system names can still be equal.
        if (system != null ? !system.equals(that.system) : that.system != null)
            return false;
        if (rfc2307 != null ? !rfc2307.equals(that.rfc2307) : that.rfc2307 != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the sum of the two field hashes, with 0 for a null field, so it stays
        // consistent with equals.
        int hc = system != null ? system.hashCode() : 0;
        hc = hc + (rfc2307 != null ? rfc2307.hashCode() : 0);
        return hc;
    }

    @Override
    public int compareTo(ConfigureRfc2307SettingDialogDataViewWrapperV1 o) {
        // Unequal wrappers are ordered by comparing their hash codes as numbers.
        if (this.equals(o)) {
            return 0;
        } else {
            Integer thisInt = new Integer(this.hashCode());
            return thisInt.compareTo(o.hashCode());
        }
    }
}
