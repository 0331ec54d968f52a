/*
 * Lists virtual machines through the inherited domain-based lookup and wraps each one in a
 * VirtualMachineViewWrapperV1.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.VirtualMachineViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualmachine.VirtualMachineViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.vvol.TPDVirtualMachine;

import java.net.URI;

public class GetVirtualMachineViewApiObjects extends
        GetApiObjects<VirtualMachineViewV1, TPDVirtualMachine> {

    /**
     * Taken from the TPDApi singleton by both constructors, so it is set on every instance.
     */
    private TPDProvisioningManagerIfc provisioningManager = null;

    public GetVirtualMachineViewApiObjects() {
        // No capacity unit is passed here, so the superclass decides it.
        super("Virtual Machine");
        this.provisioningManager = TPDApi.getInstance().getProvisioningManager();
    }

    public GetVirtualMachineViewApiObjects(final CapacityUnit capacityUnit) {
        super("Virtual Machine", capacityUnit);
        this.provisioningManager = TPDApi.getInstance().getProvisioningManager();
    }

    @Override
    protected Iterable<TPDVirtualMachine> getApiObjects(final TPDStorageArray array,
            final URI baseUri, final String sessionToken)
            throws BaseException {
        // Domain scoping is left wholly to getApiObjectsByDomains; this class adds no filter of
        // its own.
        return getApiObjectsByDomains(array, baseUri, sessionToken);
    }

    @Override
    protected VirtualMachineViewV1 newWrapper(final TPDVirtualMachine apiObject, final TPDStorageArray array,
            final URI baseUri) throws BaseException, TPDException {
        // The wrapper is built from the virtual machine alone; the array and base URI are not
        // passed on.
        VirtualMachineViewV1 wrapper = new VirtualMachineViewWrapperV1(apiObject);
        return wrapper;
    }

}
