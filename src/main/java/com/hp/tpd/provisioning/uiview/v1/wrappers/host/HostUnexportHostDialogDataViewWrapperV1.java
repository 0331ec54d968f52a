/*
 * Supplies the data for the unexport-host dialog. Device info goes to DeviceGetWrapper, and the
 * host is kept so that each getExports call queries the provisioning manager for that host's
 * VLUNs. Matching VLUNs are wrapped as HostExportViewWrapperV1, which sorts them into export
 * types. Nothing is cached, so every call fetches again.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostExportViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostUnexportHostDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.List;

/**
 * Unexport dialog wrapper
 */
public class HostUnexportHostDialogDataViewWrapperV1 extends DeviceGetWrapper
        implements HostUnexportHostDialogDataViewV1 {
    
    private TPDHost host;
    
    /**
     * Constructor for host wrapper
     * 
     * @param host
     *            host
     */
    public HostUnexportHostDialogDataViewWrapperV1(TPDHost host) {
        super(host);
        // Kept here because getExports needs the host's name and the host object itself for the
        // VLUN query.
        this.host = host;
    }
    
    @Override
    public List<HostExportViewV1> getExports() {
        
        List<HostExportViewV1> hostExports = new ArrayList<HostExportViewV1>();
        IList<TPDVlun> exports = TPDApi.getInstance().getProvisioningManager().getVluns(host, false);
        
        // Keep only the exports made directly to this host
        for (TPDVlun export : exports) {
            // Matches names case-insensitively, so a VLUN whose host name is another name, such as
            // a set name, is skipped.
            if (export.getHostName().equalsIgnoreCase(host.getName())) {
                HostExportViewV1 exportToHost = new HostExportViewWrapperV1(export);
                hostExports.add(exportToHost);
            }
        }
        
        // Empty when no VLUN matches, never null.
        return hostExports;
    }
    
}
