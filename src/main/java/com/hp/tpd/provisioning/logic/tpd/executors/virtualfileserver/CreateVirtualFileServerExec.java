/*
 * Creates a virtual file server from a request wrapper, applies the optional follow-up settings,
 * and waits until the cache reflects the VFS and its virtual IPs. The constructor maps the
 * wrapper's provisioning type onto the create object, and execute sizes the step count from the
 * VIP count and the optional settings. executeCreate runs the array create task and waits for the
 * VFS to appear. It then sets the antivirus policy, adds the extra VIPs, and applies the
 * retention, SMB audit and audit policies. Failures in the VIP and the three later steps are
 * collected, reported in one exception, and stop the final VIP check.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualFileServerCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsAuditPolicy;
import com.tpd.inform.data.file.TPDFsAuditSmb;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.op.TPDCreateVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusPolicy;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditPolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditSmb;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class CreateVirtualFileServerExec extends CreateOperationExecutor {
    
    /**
     * Carries the create object and the optional antivirus, retention, SMB audit and audit
     * settings that executeCreate reads.
     */
    private VirtualFileServerCreateWrapperV1 createWrapper = null;
    /**
     * The constructor sets this object's provisioning flags. Later methods read the create object
     * through the wrapper.
     */
    private TPDCreateVirtualFileServer createObject = null;
    
    public CreateVirtualFileServerExec(URI reqBaseURI, String sessionToken,
            String systemWWN, final VirtualFileServerCreateWrapperV1 createWrapper) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, TPDNotificationSubType.VIRTUAL_FILE_SERVER);
        this.createObject = createWrapper.getCreateObject();
        this.createWrapper = createWrapper; 
        // set the provisiong type
        ProvisioningType provType = createWrapper.getProvisioningType();
        // The enum constant is on the left, so a null type matches none of the branches. FULL sets
        // full to true and THIN sets it to false. DEDUP only sets the dedupe flag and leaves full
        // as it was, and any other value changes neither flag.
        if (ProvisioningType.FULL.equals(provType)) {
            this.createObject.setProvisionFull(true);
        } else if (ProvisioningType.THIN.equals(provType)) {
            this.createObject.setProvisionFull(false);
        } else if (ProvisioningType.DEDUP.equals(provType)) {
            this.createObject.setProvisionDedupe(true);
        }              
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String defaultName = String.format("Create Virtual File Server (%s)", this.createWrapper.getCreateObject().getVfsName());
        int vipsCount = this.createWrapper.getCreateObject().getVips().size();
        // The first VIP is covered by the base six steps and each extra VIP adds three. For
        // example, one VIP gives 6, three VIPs give 6 + 2 * 3 = 12, and zero VIPs give 3.
        int maxStep = 6 + (vipsCount -1) * 3;
        
        // Increase max steps if we have retention policy or specific protocol audit settings
        maxStep = this.createWrapper.getArchivePolicy() != null ? maxStep + 2 : maxStep;
        maxStep = this.createWrapper.getAuditSmbs() != null ? maxStep + 2 : maxStep;
        maxStep = this.createWrapper.getAuditPolicy() != null ? maxStep + 2 : maxStep;
        
        return super.execute( ViewUtils.localizedString("OperationTaskName.CREATE_VFS", defaultName,this.createWrapper.getCreateObject().getVfsName()),
                              TPDTaskType.USER_OPERATION,
                              maxStep );
    }

    @Override
    protected void executeCreate() throws Exception {
        
        final TPDCreateVirtualFileServer createObj = this.createWrapper.getCreateObject();
        // The array's clock is read just before the create call, and that time is passed with the
        // task ID to the wait, so the wait is measured in array time.
        long startTime = 0;
        super.setApplicationTaskExecCommand(TPDOperation.FILE_VIRTUAL_FILE_SERVER_CREATE.getOperationName(array.getVersion()));       
        try {
            startTime = this.getArrayTimeInMillis();
            long taskId = TPDApi.getInstance().getFileManager().createVirtualFileServer(array, createObj);
            // The task is put into its wait-for-array-task state under this ID before the code
            // blocks on completion.
            super.setApplicationTaskWait4ArrayTask(taskId);
            this.waitForArrayTaskToComplete(taskId, startTime);
        } catch (Exception ex) {
            // Array errors become a localized UntracedException that carries the VFS name and the
            // array's message. Any other exception is rethrown unchanged.
            if (ex instanceof TPDException) {
               throw new UntracedException (ViewUtils.localizedString("VirtualFileServer.0044",
                        "Failed to create virtual file server " + this.createWrapper.getCreateObject().getVfsName() + " : " + ex.getMessage(),                      
                        this.createWrapper.getCreateObject().getVfsName(),
                        ex.getMessage()));
            } else {
               throw ex;
            }
        }
        
        // Verify that the object was actually created
        TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.waitForRealSINGLEObjectToAppear(TPDVirtualFileServer.class);
        
        // Set antivirus policy
        TPDSetFsAntivirusPolicy setAvPol = this.createWrapper.getAntivirusPolicyTpdObject();
        // This step has no try block, so a failure here ends executeCreate at once and is not
        // added to the collected errors.
        if (setAvPol != null) {
           this.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.SET_AV_POLICY", "Set antivirus policy"));
           TPDApi.getInstance().getFileManager().setFsAntivirusPolicy(array, setAvPol);
        }
        
        // Collects the messages of the steps that fail without stopping the run, one per line. If
        // it is not empty at the end, the run fails.
        StringBuilder exceptionMessage = new StringBuilder();
        // Create the vips (Note, the first one was automatically created by the createVfs api and it is already created.
        for (TPDVirtualIp vip: createObj.getVips()) {
            // Only the first VIP of the created VFS is compared, because the create call made that
            // one. When the VFS reports no VIPs, none is skipped and every requested VIP is
            // created.
            if (vfs.getVips() != null) {
                if (vip.getAddress().equals( ((TPDVirtualIp) vfs.getVips().get(0)).getAddress() )) {
                    continue;   // skip this one it was already created
                }
            }
            // create the new virtual ip
            String subStep = String.format("Create Virtual IP (%s)", vip.getAddress());
            this.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_VIP", subStep, vip.getAddress()));
            // The command name is reset for each VIP, because the shown command changed after the
            // create step.
            super.setApplicationTaskExecCommand(TPDOperation.FILE_VIRTUALIP_CREATE.getOperationName(array.getVersion()));
            try {
                // A failed VIP only appends its message, so the remaining VIPs are still tried.
                UpdateVirtualFileServerExec.createVirtualIp(vfs, vip.getAddress(), vip.getSubnetMask(), vip.getVlanTag());
            } catch (Exception ex) {
                exceptionMessage.append(ex.getMessage()+System.lineSeparator());
            }
        }
        
        // Used only for the final cache check. It passes when both VIP lists are null, or when
        // every requested VIP has a cached VIP with the same address, mask and VLAN tag; extra
        // cached VIPs are allowed. If exactly one of the lists is null, it fails.
        ObjectUpdateValidator validatorForVipInVfsCreation = new ObjectUpdateValidator() {
            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                final TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;
                if (vfs2check == null) {
                    return false;
                } else if (vfs2check.getVips() == null && createObj.getVips() == null) {
                    return true;
                } else if (vfs2check.getVips() != null && createObj.getVips() != null) {
                    for ( TPDVirtualIp expectedVip : createObj.getVips()) {
                        boolean found = false;
                        for ( TPDBaseObject vipOb: vfs2check.getVips()) {
                            TPDVirtualIp actualVip = (TPDVirtualIp) vipOb;
                            if (    actualVip.getAddress().equals(expectedVip.getAddress()) &&
                                    actualVip.getSubnetMask().equals(expectedVip.getSubnetMask()) &&
                                    actualVip.getVlanTag() == expectedVip.getVlanTag()
                                    ){
                                found = true;
                                break;
                            }
                        }
                        if(!found)
                            return false;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        };
        
        // One flag is shared by the three policy steps. After any of them fails, the later steps
        // are still sent, but their cache waits are skipped.
        boolean taskFailed = false;
        // Set the retention policy (if any changes done)
        TPDSetFsArchivePolicy archivePolicy = this.createWrapper.getArchivePolicyTpdObject();
        if (archivePolicy != null) {
            try {
                this.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.SET_RETENTION_POLICY", "Set retention policy"));
                startTime = this.getArrayTimeInMillis();
                // Like the create, the retention policy returns an array task ID that is waited on
                // using array time.
                long taskId = TPDApi.getInstance().getFileManager().setFsArchivePolicy(vfs, archivePolicy);
                super.setApplicationTaskWait4ArrayTask(taskId);
                this.waitForArrayTaskToComplete(taskId, startTime);
            } catch (Exception ex) {
                taskFailed = true;
                exceptionMessage.append(ex.getMessage()+System.lineSeparator());
            }
            archivePolicy = com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils.getFormattedArchivePolicy(archivePolicy);
            if (!taskFailed) {
                ObjectUpdateValidator policyValidator = new ObjectUpdateValidator() {
                    @Override
                    public boolean isObjectUpdated(TPDBaseObject object) {
                        final TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;
                        // This check passes as soon as any retention policy can be read for the
                        // VFS's FPG and VFS names; the policy's values are not compared.
                        TPDFsArchivePolicy archivePolicy = TPDApi.getInstance().getFileManager().getFsArchivePolicy(array, vfs2check.getFspName(),vfs2check.getVfsName());
                        if (archivePolicy !=null)
                            return true;
                        return false;
                    }
                };
                // The wait polls the VFS's UID, while the validator itself reads the policy
                // through the file manager.
                waitForObjectToUpdate(vfs.getUID(), policyValidator);
            }
        }
        
        TPDSetFsAuditSmb auditSmbWrapper = this.createWrapper.getAuditSmbTpdObject();
        if (auditSmbWrapper != null) {
            try {
                this.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.SET_FILE_ACCESS_SMB", "Set file access for SMB protocol"));
                // The SMB audit call returns no task ID, so the only thing waited on afterwards is
                // the cache check.
                TPDApi.getInstance().getFileManager().setFsAuditSmb(vfs,auditSmbWrapper);
            } catch (Exception ex) {
                taskFailed = true;
                exceptionMessage.append(ex.getMessage()+System.lineSeparator());
            }
            if (!taskFailed) {
                ObjectUpdateValidator auditSmbValidator = new ObjectUpdateValidator() {
                    @Override
                    public boolean isObjectUpdated(TPDBaseObject object) {
                        // The outer vfs names are used here, not the polled object. The check
                        // passes only when the cached SMB settings match what was sent.
                        TPDFsAuditSmb auditSmb = TPDApi.getInstance().getFileManager().getFsAuditSmb(array, vfs.getFspName(), vfs.getVfsName());
                        if ( auditSmb != null) {                            
                            return com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils.checkIfSmbPolicyUpdatedInCache(auditSmb, auditSmbWrapper);
                        }
                        return false;
                    }
                };
                waitForObjectToUpdate(vfs.getUID(), auditSmbValidator);
            }
        }
        
        TPDSetFsAuditPolicy auditPolicyWrapper = this.createWrapper.getAuditPolicyTpdObject();
        if (auditPolicyWrapper != null) {
            // The FPG and VFS names of the created VFS are copied onto the audit policy before it
            // is sent, so the request targets this VFS.
            auditPolicyWrapper.setFpgName(vfs.getFspName());
            auditPolicyWrapper.setVfsName(vfs.getVfsName());
            try {
                this.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.SET_FILE_ACCESS_AUDIT_POLICIES", "Set file access audit policies"));
                TPDApi.getInstance().getFileManager().setFsAuditPolicy(vfs,auditPolicyWrapper);
            } catch (Exception ex) {
                taskFailed = true;
                exceptionMessage.append(ex.getMessage()+System.lineSeparator());
            }
            if (!taskFailed) {
                ObjectUpdateValidator auditPolicyValidator = new ObjectUpdateValidator() {
                    @Override
                    public boolean isObjectUpdated(TPDBaseObject object) {
                        // As with SMB, the cached audit policy is fetched by the outer VFS's names
                        // and compared against the settings that were sent.
                        TPDFsAuditPolicy auditPolicy = TPDApi.getInstance().getFileManager().getFsAuditPolicy(array,vfs.getFspName(), vfs.getVfsName() );
                        if ( auditPolicy != null) {                            
                            return com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils.checkIfAuditPolicyUpdatedInCache(auditPolicy, auditPolicyWrapper);
                        }
                        return false;
                    }
                };
                waitForObjectToUpdate(vfs.getUID(), auditPolicyValidator);
            }
        }
        
        // Update the task message with the concatenated errors occurred on creating the vfs if any
        if (exceptionMessage.length() != 0) {
        	// The combined errors are stored on the task first. The exception that follows skips
        	// the final VIP cache check.
        	updateApplicationTaskMessage(exceptionMessage.toString());
    		throw new UntracedException (
                ViewUtils.localizedString("VirtualFileServer.0051",
                        "Error occured while creating virtual file server: ",
                        exceptionMessage.toString()));
        }   
        
        // Verify that the cache was actually updated
        super.setApplicationTaskCheckIfUpdated();
        // Caps the wait for validatorForVipInVfsCreation at 120000 before the VFS's UID is polled.
        super.setMaxCacheWait(120000L);
        super.waitForObjectToUpdate(vfs.getUID(), validatorForVipInVfsCreation);
        
    }

    @Override
    protected void createShadowObjects() throws BaseException {
        // Builds the placeholder VFS that is used while the real one is being created.
        final TPDCreateVirtualFileServer createObj = this.createWrapper.getCreateObject();
        // Create a shadow object during the wait operation
        final TPDVirtualFileServer shadowObject = new TPDVirtualFileServer();
        super.initShadowObject(createObj, null, shadowObject);
        shadowObject.setComment(createObj.getComment());
        // With no FPG requested, the VFS name stands in for it. This fallback is in place when
        // setUID runs, and it is cleared afterwards.
        shadowObject.setFspName(createObj.getFspName() == null ? createObj.getVfsName() : createObj.getFspName());
        shadowObject.setVfsName(createObj.getVfsName());
        
        // The UID is assigned after the comment, FPG and VFS names are set, using the executor's
        // system WWN.
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
        if (createObj.getFspName() == null) {
            // The default fpg is the same name as the vfs
            // Set the fpg name to null so it will not show in the UI
            shadowObject.setFspName(null);
        }
    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {
        
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {
        
    }

    @Override
    protected String buildShadowObjectURI(final TPDBaseObject shadowObject) throws BaseException {
        // Build the URI for creating the shadow object
        final String pluginName = "provisioning";
        final String serviceName = "virtualfileserverviewservice";
        final String relLinkName = "virtualfileserver";
        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName,
                shadowObject.getArrayUID(),shadowObject.getUID());
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        // The cached VFS is matched by the return values of getVfsName and getFspName, with a wait
        // capped at 120000. For example, VFS "vfs1" with no FPG expects both to be "vfs1".
        CacheValidationParams validationParams = new CacheValidationParams(this);
        validationParams.maxCacheWait = 120000L;
        // Get the vfsName
        final String vfsName = this.createWrapper.getCreateObject().getVfsName();
        // Get the fpgName
        final String fpgName = this.createWrapper.getCreateObject().getFspName() == null ? vfsName : this.createWrapper.getCreateObject().getFspName();
        // Set the map that will be used for validation
        validationParams.method2value.put("getVfsName", vfsName);
        validationParams.method2value.put("getFspName", fpgName);
        return validationParams;
    }

}
