// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.node;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;

/**
 * A PCI card in a slot of a controller node: its maker, model, serial number ("Onboard" for the
 * node's built-in ports) and type.
 */
public class TPDPCICard extends TPDBaseObject {
    private long node;
    private long slot;
    private String manufacturer;
    private String model;
    private String serialNumber;
    private TPDXlatType type;

    public long getNode() {
        return node;
    }

    public void setNode(long node) {
        this.node = node;
    }

    public long getSlot() {
        return slot;
    }

    public void setSlot(long slot) {
        this.slot = slot;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public TPDXlatType getType() {
        return type;
    }

    public void setType(TPDXlatType type) {
        this.type = type;
    }
}
