// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Sets the gateway of the file services, or deletes it. */
public class TPDSetFsGateway {
    private String gatewayAddress;
    private boolean deleteGateway;

    public TPDSetFsGateway() {
    }

    public TPDSetFsGateway(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    public String getGatewayAddress() {
        return gatewayAddress;
    }

    public boolean isDeleteGateway() {
        return deleteGateway;
    }

    public void setDeleteGateway(boolean deleteGateway) {
        this.deleteGateway = deleteGateway;
    }
}
