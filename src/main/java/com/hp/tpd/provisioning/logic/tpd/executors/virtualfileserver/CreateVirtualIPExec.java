/*
 * Creates a virtual IP on a virtual file server and tracks it as a user task. execute builds a
 * localized task name from the new address and the VFS's FPG name, then passes a four-step budget
 * and the VFS to the base executor. executeCreate records the command name, issues the create
 * through the file manager, and then waits until the cached VFS lists a VIP whose address, subnet
 * mask and VLAN tag all match the request. The shadow-object hooks do nothing, and both URI and
 * validation-parameter lookups return null.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.op.TPDCreateVirtualIp;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class CreateVirtualIPExec extends CreateOperationExecutor {
    /**
     * Describes the VIP to create; its address, subnet mask and VLAN tag are what the cache check
     * later matches against.
     */
    private TPDCreateVirtualIp createVIP = null;
    /**
     * The server that receives the VIP; it is both the task's target object and the object whose
     * cache entry is polled.
     */
    private TPDVirtualFileServer vfs = null;

    public CreateVirtualIPExec(URI reqBaseURI, String sessionToken, String systemWWN,
            TPDCreateVirtualIp newVip, TPDVirtualFileServer vfs) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.vfs = vfs;
        createVIP = newVip;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;

        String defaultName = String.format("Create VirtualIP (%s) for FPG (%s) on VFS",
                createVIP.getIpAddress(), vfs.getFspName());
        localizedName = ViewUtils.localizedString("OperationTaskName.CREATE_VIRTUALIP",
                defaultName, new String[]{createVIP.getIpAddress(), vfs.getFspName()});
        // Step budget handed to the base task; it is fixed because a single VIP is created.
        int maxSteps = 4;

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, vfs);
    }

    @Override
    public void executeCreate() throws Exception {
        // The command name depends on the version of the inherited array, so the same operation
        // can be reported under different names on different arrays.
        super.setApplicationTaskExecCommand(TPDOperation.FILE_VIRTUALIP_CREATE
                .getOperationName(array.getVersion()));
        TPDApi.getInstance().getFileManager().createVirtualIp(vfs, createVIP);

        super.setApplicationTaskCheckIfAdded();

        ObjectUpdateValidator validator = new ObjectUpdateValidator() {
            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                // verify the Virtual IP is on the Virtual File Server
                TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;
                // A VFS that is absent or has no VIP list yet counts as not updated, so the wait
                // keeps polling instead of failing.
                if (vfs2check != null && vfs2check.getVips() != null) {
                    for (TPDBaseObject vipOb : vfs2check.getVips()) {
                        TPDVirtualIp vip = (TPDVirtualIp) vipOb;

                        // validate against VIP being created
                        if (vip.getAddress().equals(createVIP.getIpAddress())
                                && vip.getSubnetMask().equals(createVIP.getSubnetMask())
                                && vip.getVlanTag() == createVIP.getVlanTag().intValue()) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };

        // Caps how long the base polls the cache for the change, at 120000.
        super.setMaxCacheWait(120000);
        // The wait is keyed on the VFS UID rather than a VIP UID, because the new VIP has no known
        // UID before it appears inside the server.
        super.waitForObjectToUpdate(vfs.getUID(), validator);
    }

    @Override
    protected void createShadowObjects() {
        //shadow objects not known
    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {
        //shadow objects not known
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {
        //shadow objects not known
    }

    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        // No shadow objects are built, so there is never a URI to give.
        return null;
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        // Returns null because the wait above uses its own validator instead of parameters.
        return null;
    }
}
