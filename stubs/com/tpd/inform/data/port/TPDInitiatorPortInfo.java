// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.port;

/** What an initiator (host HBA port) reports about itself through a Smart SAN enabled port. */
public class TPDInitiatorPortInfo {

    private String portHostname;
    private String hbaOsNameVersion;
    private String hbaFirmwareVersion;
    private String hbaManufacturer;
    private String hbaModelDesc;
    private String hbaDriverVersion;
    private String portSupportedSpeed;
    private String portCurrentSpeed;

    public String getPortHostname() {
        return portHostname;
    }

    public void setPortHostname(String portHostname) {
        this.portHostname = portHostname;
    }

    public String getHbaOsNameVersion() {
        return hbaOsNameVersion;
    }

    public void setHbaOsNameVersion(String hbaOsNameVersion) {
        this.hbaOsNameVersion = hbaOsNameVersion;
    }

    public String getHbaFirmwareVersion() {
        return hbaFirmwareVersion;
    }

    public String getHbaManufacturer() {
        return hbaManufacturer;
    }

    public String getHbaModelDesc() {
        return hbaModelDesc;
    }

    public String getHbaDriverVersion() {
        return hbaDriverVersion;
    }

    public String getPortSupportedSpeed() {
        return portSupportedSpeed;
    }

    public String getPortCurrentSpeed() {
        return portCurrentSpeed;
    }
}
