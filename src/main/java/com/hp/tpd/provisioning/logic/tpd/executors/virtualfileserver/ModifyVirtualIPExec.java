/*
 * Runs a user operation that edits a virtual IP on a virtual file server and waits until the
 * cached server shows the requested values. execute() builds a localized task name from the
 * virtual IP's name and passes it to the base executor with four steps and the file server as the
 * task's resource. The base executor then calls executeUpdate(), which issues the modify call
 * through the file manager and polls the cached file server by its UID. The anonymous validator
 * compares only the fields the request sets against the virtual IP found in each cached snapshot.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.op.TPDModifyVirtualIp;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Calendar;

public class ModifyVirtualIPExec extends UpdateOperationExecutor {
    
    /**
     * Set once by the constructor and read by both execute() and the validator; a null field in
     * modifyVip means that field is not being changed.
     */
    TPDVirtualIp virtualIp = null;
    TPDModifyVirtualIp modifyVip = null;
    TPDVirtualFileServer vfs = null;
    
    public ModifyVirtualIPExec(URI reqBaseURI, String sessionToken, String systemWWN, TPDVirtualIp virtualIp, TPDModifyVirtualIp modifyVip, TPDVirtualFileServer vfs) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.virtualIp = virtualIp;
        this.modifyVip = modifyVip;
        this.vfs = vfs;
    }
    
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        
        String defaultName = String.format("Update VirtualIP (%s) for VFS", virtualIp.getName());
        // defaultName is passed as the fallback text, and the one-element array fills the
        // template's placeholder with the virtual IP name; 4 is the task's step count.
        return super.execute(ViewUtils.localizedString("OperationTaskName.EDIT_VIRTUALIP", defaultName, new String[] {virtualIp.getName()}), TPDTaskType.USER_OPERATION, 4, vfs);
    }
    
    @Override
    public void executeUpdate() throws Exception {
        Calendar.getInstance();
        super.setApplicationTaskExecCommand(TPDOperation.FILE_VIRTUALIP_EDIT.getOperationName(this.array.getVersion()));
        TPDApi.getInstance().getFileManager().modifyVirtualIp(vfs, virtualIp, modifyVip);
        super.setApplicationTaskCheckIfUpdated();
        
        // Held in a final local so the anonymous validator can find the same virtual IP inside
        // each refreshed server snapshot.
        final String vipUID = virtualIp.getUID();
        
        super.setApplicationTaskCheckIfUpdated();
        ObjectUpdateValidator validator = new ObjectUpdateValidator() {
            
            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;
                
                TPDVirtualIp vip = vfs2check.getVip(vipUID);
                // A snapshot without this IP does not count as updated, so polling goes on.
                if (vip == null) {
                    return false;
                }
                // Each check applies only when the request sets that field; a request that changes
                // only the subnet mask passes the name, address and VLAN checks and succeeds once
                // the cached mask matches.
                if (modifyVip.getVfsName() != null && !modifyVip.getVfsName().equals(vip.getVfsName())) {
                    return false;
                }
                if (modifyVip.getIpAddress() != null && !modifyVip.getIpAddress().equals(vip.getAddress())) {
                    return false;
                }
                if (modifyVip.getSubnetMask() != null && !modifyVip.getSubnetMask().equals(vip.getSubnetMask())) {
                    return false;
                }
                if (modifyVip.getVlanTag() != null && modifyVip.getVlanTag() != vip.getVlanTag()) {
                    return false;
                }
                return true;
            }
        };
        
        // Polling lasts up to 120000 ms, which is two minutes.
        super.setMaxCacheWait(120000L);
        super.waitForObjectToUpdate(vfs.getUID(), validator);
        
    }
    
}
