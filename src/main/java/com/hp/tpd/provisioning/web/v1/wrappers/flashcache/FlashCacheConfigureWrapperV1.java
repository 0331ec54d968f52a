/*
 * Plain holder for flash cache configuration values. Size, mode, policy and RAID are kept as
 * strings, alongside a list of per-volume-set policy wrappers. There is no API object behind it,
 * and no value is parsed or checked.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheVvSetV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache.FlashCacheVvSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.flashcache.FlashCacheConfigureV1;

import java.util.List;

public class FlashCacheConfigureWrapperV1  implements FlashCacheConfigureV1 {

    private String sizeGiB;
    private String mode;
    private String scope;
    private String systemPolicy;
    private String raid;

    /**
     * Null until setVvSetPolicies is called.
     */
    List<FlashCacheVvSetWrapperV1> vvSetPolicies;

    @Override
    public void setSizeGiB(String sizeGiB) {
        this.sizeGiB = sizeGiB;
    }

    @Override
    public String getSizeGiB() {
        return sizeGiB;
    }

    @Override
    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String getMode() {
        return mode;
    }

    @Override
    public void setSystemPolicy(String systemPolicy) {
        this.systemPolicy = systemPolicy;
    }

    @Override
    public String getSystemPolicy() {
        return systemPolicy;
    }

    @Override
    public void setRaid(String raid) {
        this.raid = raid;
    }

    @Override
    public String getRaid() {
        return raid;
    }

    @Override
    public void setVvSetPolicies(List<FlashCacheVvSetWrapperV1> vvSetPolicies) {
        this.vvSetPolicies = vvSetPolicies;
    }

    @Override
    public List<FlashCacheVvSetV1> getVvSetPolicies() {
        // The raw List cast lets the wrapper-typed list be returned as the interface-typed list,
        // which generics would not convert directly. The stored list itself is returned, and it is
        // null if never set.
        return (List) vvSetPolicies;
    }
}
