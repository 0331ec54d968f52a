/*
 * Creates one or more VLUN exports from a list of creation requests as a single user task, then
 * confirms them by polling the cached template VLUN list instead of using the base class's object
 * wait. execute() picks a task name and a resource and sizes the step count. The base executor
 * then calls executeCreate(), which runs createAllVluns() and then confirmAllVluns(); both append
 * failures to one shared exception list. exportsMap holds per-request state shared by the two
 * passes: null for a failed create, false for created but not yet seen, and true once found in the
 * cache.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.vlun;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.exception.TPDMultipleException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.op.TPDCreateVlun;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStoreHelper;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDI18N;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CreateVlunExec extends CreateOperationExecutor {
    
    // Name of the application task
    private String taskName;
    
    // Parameters needed to successfully create the VLUN
    private List<TPDCreateVlun> vlunParameters;
    
    /**
     * exportsCreatedCount counts create calls that succeeded, and exportsFoundCount counts those
     * later matched in the cache; confirmation ends once found reaches created.
     */
    private int exportsFoundCount;
    private int exportsCreatedCount;
    /**
     * Index-aligned with vlunParameters; every slot starts as null until createAllVluns() sets it.
     */
    private List<Boolean> exportsMap;
    
    public CreateVlunExec(URI reqBaseURI, URI reqAbsoluteURI, String sessionToken, String systemWWN, List<TPDCreateVlun> params) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        
        // A null list is treated as empty, so execute() still runs with zero exports and no
        // resource.
        if (params == null) {
            this.vlunParameters = new ArrayList<>();
        }
        else {
            this.vlunParameters = params;
        }
        this.exportsFoundCount = 0;
        this.exportsCreatedCount = 0;
        this.exportsMap = new ArrayList<>(Collections.nCopies(this.vlunParameters.size(), (Boolean) null));
    }
    
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        int numExports = this.vlunParameters.size();
        // With several exports this value is overwritten while the names are scanned below.
        String volName = numExports > 0 ? this.vlunParameters.get(0).getName() : "";
        TPDBaseObject resource = null;
        
        if (numExports == 1) {
            String hostName = this.vlunParameters.get(0).getHostName();
            
            // A request targets either a host or a port; when there is no host name, the port LPID
            // is shown as the target.
            if (hostName != null) {
                this.taskName = ViewUtils.localizedString("OperationTaskName.CREATE_VLUN", "Export %1 to %2", new String[] {volName, hostName});
            } else {
                String portName = this.vlunParameters.get(0).getPortLpid();
                this.taskName = ViewUtils.localizedString("OperationTaskName.CREATE_VLUN", "Export %1 to %2", new String[] {volName, portName});
            }
            
            if (!volName.isEmpty()) {
                // The resource attached to the task is looked up as a volume set or as a volume,
                // depending on the form of the name; an empty name leaves it null.
                if (TPDObjectSet.isObjectSet(volName)) {
                    resource = TPDApi.getInstance().getObjectSetManager().getObjectSet(getArray(), volName, TPDObjectSetType.VOLUME);
                } else {
                    resource = TPDApi.getInstance().getProvisioningManager().getVolumeByName(getArray(), volName);
                }
            }
        } else {
            // Duplicate names collapse in the set, so exporting one volume to two hosts counts as
            // one volume in the task name.
            HashSet<String> vvolsOrSetExported = new HashSet<>();
            
            for (TPDCreateVlun param : this.vlunParameters) {
                volName = param.getName();
                vvolsOrSetExported.add(volName);
            }
            
            // volName now holds the last request's name, and that name alone decides whether the
            // task is worded as sets or as volumes.
            if (TPDObjectSet.isObjectSet(volName)) {
                this.taskName = ViewUtils.localizedString("OperationTaskName.CREATE_VOLUME_SET_VLUNS", "Export %1 volume sets", new Object[] {Integer.valueOf(vvolsOrSetExported.size())});
            } else {
                this.taskName = ViewUtils.localizedString("OperationTaskName.CREATE_VOLUME_VLUNS", "Export %1 volumes", new Object[] {Integer.valueOf(vvolsOrSetExported.size())});
            }
        }
        
        // add 2 for check time and finishing
        // add 1 for init
        // add numExports for number of exports
        // add 1 for cache wait confirm
        int maxSteps = 2;
        // For three exports this gives 2 + 1 + 3 + 1 = 7 steps.
        maxSteps += 1 + numExports + 1;
        
        return super.execute(this.taskName, TPDTaskType.USER_OPERATION, maxSteps, resource);
    }
    
    @Override
    protected void shadowObjectsExtraBeforeRemove() {
        // not used in this operation
    }
    
    @Override
    protected void executeCreate() throws Exception {
        // Collects failures from both passes, so every export is attempted before anything is
        // thrown.
        List<TPDException> exceptions = new ArrayList<>();
        
        super.setApplicationTaskExecCommand(TPDOperation.VLUN_CREATE.getOperationName(this.array.getVersion()));
        
        createAllVluns(exceptions);
        confirmAllVluns(exceptions);
        // A single failure is rethrown as it is; two or more are wrapped together so that none is
        // lost.
        if (exceptions.size() == 1) {
            throw exceptions.get(0);
        }
        if (exceptions.size() > 1) {
            throw new TPDMultipleException(exceptions);
        }
    }
    
    @Override
    protected void createShadowObjects() {
        // not used in this operation
    }
    
    @Override
    protected void shadowObjectsExtraAfterCreate() {
        // not used in this operation
    }
    
    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        // not used in this operation
        return null;
    }
    
    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        // Creation is confirmed in confirmAllVluns() instead
        return null;
    }
    
    private void createAllVluns(List<TPDException> exceptions) {
        for (int i = 0; i < this.vlunParameters.size(); i++) {
            String volName = this.vlunParameters.get(i).getName();
            String hostName = this.vlunParameters.get(i).getHostName();
            String portName = this.vlunParameters.get(i).getPortLpid();
            // The same target choice as in execute(): the host name when present, otherwise the
            // port LPID.
            String targetName = (hostName == null) ? portName : hostName;
            
            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.CREATE_VLUN", "Export %1 to %2", new String[] {volName, targetName}));
            
            try {
                // On failure, the message is recorded and the slot is set to null, so
                // confirmAllVluns() never waits for that export and exportsCreatedCount is not
                // raised.
                TPDApi.getInstance().getProvisioningManager().createVLUN(this.array, this.vlunParameters.get(i));
                this.exportsMap.set(i, false);
                this.exportsCreatedCount++;
            } catch (TPDException ex) {
                exceptions.add(new TPDException(ex.getLocalizedMessage()));
                this.exportsMap.set(i, null);
            }
        }
    }
    
    private void confirmAllVluns(List<TPDException> exceptions) {
        super.setApplicationTaskCheckIfAdded();
        // The deadline is in epoch milliseconds, taken from the base class's maximum cache wait.
        Long timeout = System.currentTimeMillis() + (long) getMaxCacheWait();
        
        while (System.currentTimeMillis() < timeout) {
            // Fetched again on each pass so that newly cached VLUNs are seen.
            IList<TPDVlun> templates = TPDDataStoreHelper.getTemplateVluns(this.systemWWN);
            
            for (int i = 0; i < this.vlunParameters.size(); i++) {
                // Any index we can check for?
                if (this.exportsMap.get(i) == null || this.exportsMap.get(i) == true) {
                    continue;
                }
                for (TPDVlun vlun : templates) {
                    String vlunLpid = vlun.getLpid() == null ? null : vlun.getLpid().toString();
                    
                    // A cached VLUN matches a request when the volume name, host name and port
                    // LPID are all equal; StringUtils.equals treats two nulls as equal, so a field
                    // left null in the request matches only a VLUN whose field is also null.
                    if (StringUtils.equals(this.vlunParameters.get(i).getName(), vlun.getVolumeName())
                            && StringUtils.equals(this.vlunParameters.get(i).getHostName(), vlun.getHostName())
                            && StringUtils.equals(this.vlunParameters.get(i).getPortLpid(), vlunLpid)) {
                        this.exportsMap.set(i, true);
                        this.exportsFoundCount++;
                        break;
                    }
                }
            }
            
            // With three requests of which one failed to create, created is 2, and the loop
            // returns once both remaining slots are found; with zero created it returns on the
            // first pass.
            if (this.exportsFoundCount >= this.exportsCreatedCount) {
                return;
            }
            
            try {
                // The thread sleeps between unfinished passes, and keepTaskSessionAlive() is
                // called after each sleep.
                Thread.sleep(CACHE_WAIT_SLEEP);
            } catch (InterruptedException e) {
                // Ignored
            }
            super.keepTaskSessionAlive();
        }
        
        // Reached on timeout
        if (this.exportsFoundCount < this.exportsCreatedCount) {
            // One timeout error stands for all unconfirmed exports and is added after any create
            // failures already collected.
            exceptions.add(new TPDException(TPDI18N.getLocalizedString("TPDAppTaskMessage.TIMED_OUT")));
        }
    }
}
