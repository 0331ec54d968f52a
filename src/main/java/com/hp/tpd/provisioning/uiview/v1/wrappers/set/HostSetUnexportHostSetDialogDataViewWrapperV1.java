/*
 * Supplies the list of exports shown when unexporting a host set. getExports fetches the set's
 * vluns from the provisioning manager on each call. It keeps only those whose host name matches
 * the set's command name, ignoring case, and wraps each kept vlun in a HostSetExportViewWrapperV1.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetExportViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetUnexportHostSetDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDVlun;

import java.util.ArrayList;
import java.util.List;

public class HostSetUnexportHostSetDialogDataViewWrapperV1 extends DeviceGetWrapper implements HostSetUnexportHostSetDialogDataViewV1 {

    private TPDObjectSet hostSet;

    public HostSetUnexportHostSetDialogDataViewWrapperV1(final TPDObjectSet hostSet) {
        super(hostSet);
        this.hostSet = hostSet;
    }

    @Override
    public List<HostSetExportViewV1> getExports() throws TPDException {
        List<HostSetExportViewV1> hostSetExports = new ArrayList<>();

        List<TPDVlun> exports = TPDApi.getInstance().getProvisioningManager().getVluns(hostSet, false);
        for(TPDVlun export : exports) {
            // Vluns whose host name is not the set's own command name are skipped, so only exports
            // made to the set itself become rows; the comparison ignores case, so "HS1" matches
            // "hs1".
            if(export.getHostName().equalsIgnoreCase(hostSet.getCmdName())) {
                HostSetExportViewV1 exportToHostSet = new HostSetExportViewWrapperV1(export);
                hostSetExports.add(exportToHostSet);
            }
        }
        return hostSetExports;
    }
}
