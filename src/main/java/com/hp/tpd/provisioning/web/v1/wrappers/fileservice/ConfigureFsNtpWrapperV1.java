package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsNtpV1;

import java.util.List;

/**
 * Request holding NTP server addresses and an enable flag. Both stay null until set, and the list
 * is kept by reference.
 */
public class ConfigureFsNtpWrapperV1 implements ConfigureFsNtpV1 {

    /**
     * The addresses.
     */
    protected List<String> ntpAddresses = null;

    /**
     * The service must be enabled.
     */
    protected Boolean enableService;

    /**
     * Sets the NTP addresses.
     *
     * @param ntpAddresses the new NTP addresses
     */
    @Override
    public void setNtpAddresses(List<String> ntpAddresses) {
        this.ntpAddresses = ntpAddresses;
    }

    /**
     * Sets the enable service.
     *
     * @param enable the new enable service
     */
    @Override
    public void setEnableService(Boolean enable) {
        this.enableService = enable;
    }

    /**
     * Gets the NTP addresses.
     *
     * @return the NTP addresses
     */
    public List<String> getNtpAddresses() {
        return ntpAddresses;
    }

    /**
     * Checks if is enabled service.
     *
     * @return the boolean
     */
    public Boolean isEnableService() {
        // Returns the Boolean as stored, so it may be null. Callers must check before unboxing.
        return enableService;
    }

}
