/*
 * Reports whether antivirus services are enabled, together with the list of virus scan engines.
 * The flag defaults to false and the list to null until their setters run.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineDetailsV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

public class AntivirusScanEngineDetailsWrapperV1 extends
    BaseGetWrapper<AntivirusScanEngineDetailsWrapperV1> implements AntivirusScanEngineDetailsV1 {

    private Boolean isAvServicesEnabled = false;
    private List<AntivirusScanEngineV1> virusScanEngines;

    @Override
    public Boolean isAvServicesEnabled() {
        return this.isAvServicesEnabled;
    }

    public void setIsAvServicesEnabled(Boolean isAvServicesEnabled) {
        this.isAvServicesEnabled = isAvServicesEnabled;
    }

    @Override
    public List<AntivirusScanEngineV1> getVirusScanEngines() {
        return virusScanEngines;
    }

    public void setVirusScanEngines(List<AntivirusScanEngineV1> virusScanEngines) {
        this.virusScanEngines = virusScanEngines;
    }

    /**
     * Equality and hashCode look only at isAvServicesEnabled, so two instances with the same flag
     * but different engine lists compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AntivirusScanEngineDetailsWrapperV1 that = (AntivirusScanEngineDetailsWrapperV1) o;

        if (isAvServicesEnabled != null ? !isAvServicesEnabled.equals(that.isAvServicesEnabled) : that.isAvServicesEnabled != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return isAvServicesEnabled != null ? isAvServicesEnabled.hashCode() : 0;
    }

    /**
     * Orders by equals first, then by hash. With Boolean hashes TRUE gives 1231 and FALSE gives
     * 1237, so an enabled instance sorts before a disabled one, and a null flag hashes to 0 and
     * sorts first.
     */
    @Override
    public int compareTo(AntivirusScanEngineDetailsWrapperV1 o) {
        if (equals(o)) {
            return 0;
        }
        return new Integer(hashCode()).compareTo(o.hashCode());
    }
}
