/*
 * Handles virtual file server requests: creating, modifying and removing servers, and managing
 * their virtual IPs, quotas, antivirus policy, scans and quarantine, and data retention. Most
 * write methods follow the same path. They resolve the accessible array through SystemUtil, look
 * up the server and its file storage pool through the file manager, and validate the converted
 * request wrapper. They then check the session's operation permission through SessionCommunicator
 * and pass the prepared objects to an executor, whose execute() result is returned. Read methods
 * wrap the looked-up objects instead. Server lists go through one shared GetApiObjects helper,
 * while the other methods fetch objects by UID.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.VirtualFileServerLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.file.ScheduleTaskExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.ClearAvQuarCountersExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.CreateAvScanExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.CreateQuotaExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.CreateVirtualFileServerExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.CreateVirtualIPExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.DeleteQuotaExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.DeleteVirtualFileServersExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.DeleteVirtualIPExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.ExportImportQuotaExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.ManageAVQuarantineExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.ManageQuotaExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.ModifyAvScanStateExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.ModifyQuotaExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.ModifyVirtualIPExec;
import com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver.UpdateVirtualFileServerExec;
import com.hp.tpd.provisioning.logic.tpd.executors.worm.UpdateManageDataRetentionExec;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.FaaClientTypeEnum;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.FaaFileFormatEnum;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.FaaPeriodEnum;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicySetV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusQuarantineManageV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanSetV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanV1;
import com.hp.tpd.provisioning.web.v1.model.base.ScheduleV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaAdminV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaSetV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerCreateV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerModifyV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualIpCreateV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualIpModifyV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualIpV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusQuarantineManageWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.FileAccessAuditPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.FileAccessAuditSMBSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaAdminWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaManageWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualFileServerCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualFileServerModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualFileServerWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.DataRetentionManageWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessages;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.InputValidationUtil;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsAntivirusScan;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsAuditPolicy;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDFsQuotaType;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.op.TPDCreateVirtualIp;
import com.tpd.inform.data.file.op.TPDModifyVirtualIp;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusQuarantine;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditPolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperation;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;
import com.tpd.inform.data.file.op.TPDSetFsQuota;
import com.tpd.inform.data.file.op.TPDStartFsAntivirusScan;
import com.tpd.inform.data.provisioning.TPDCpg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.EnumUtils;
import org.jboss.resteasy.plugins.providers.multipart.InputPart;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;

/**
 * Extends BaseLogicV1, whose api field supplies the file and provisioning managers. Every request
 * method here works from the base URI and session token passed to it.
 */
public class DeviceVirtualFileServerLogicV1 extends BaseLogicV1 implements VirtualFileServerLogic
{
    /**
     * Assigned from the base class api in both constructors. The list helper and several lookups
     * read it, while other methods fetch a file manager from TPDApi.getInstance() each time.
     */
    TPDFileManagerIfc fileMgr = null;
    boolean preferencesSet = false;

    /**
     * Binds the logic to the shared TPDApi instance. The file manager can only be taken after
     * super() has set up api.
     */
    public DeviceVirtualFileServerLogicV1() {
        super(TPDApi.getInstance());
        fileMgr = api.getFileManager();
    }

    /**
     * Also hands the request's base URI and session token to the base class. As in the other
     * constructor, the file manager is resolved after super().
     */
    public DeviceVirtualFileServerLogicV1(URI reqBaseURI, String sessionToken) {
        super(TPDApi.getInstance(),reqBaseURI, sessionToken);
        fileMgr = api.getFileManager();
    }

    /**
     * Shared list and lookup helper for virtual file servers, labelled "VirtualFileServer". Its
     * two hooks read fileMgr only when they are called. fileMgr is assigned in the constructor
     * body, after this field initializer runs, so it is already set by the time getWrappers or
     * getApiObject use it.
     */
    private GetApiObjects<VirtualFileServerV1, TPDVirtualFileServer> getVfsObjs = new GetApiObjects<VirtualFileServerV1, TPDVirtualFileServer>("VirtualFileServer") {
        @Override
        protected Iterable<TPDVirtualFileServer> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken) throws BaseException {
            // Supplies every virtual file server on one array as the file manager reports them.
            // Narrowing by system WWN or UID happens in the GetApiObjects methods that call this
            // hook.
            return fileMgr.getVirtualFileServers(array);
        }

        @Override
        protected VirtualFileServerV1 newWrapper(TPDVirtualFileServer apiObject, TPDStorageArray array, URI baseUri) throws BaseException {
            // Each API object is wrapped on its own; the array and base URI are not used.
            VirtualFileServerWrapperV1 wrapper = new VirtualFileServerWrapperV1(apiObject);
            return wrapper;
        }

    };

    @Override
    public List<VirtualFileServerV1> getVirtualFileServerWrappers(URI reqBaseURI, String sessionToken) throws BaseException {
        // No system WWN is passed here, unlike the overload below.
        return getVfsObjs.getWrappers(reqBaseURI, sessionToken);
    }
    
    @Override
    public List<VirtualFileServerV1> getVirtualFileServerWrappers(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
    	
    	return getVirtualFileServerWrappersList(reqBaseURI, sessionToken, systemWWN);
    }

    @Override
    public VirtualFileServerV1 getVirtualFileServerWrapperByUID(URI reqBaseURI, String sessionToken, String virtualFileServerUID) throws BaseException {
    	
        // Looks the server up by UID alone, with no system WWN argument.
        return getVfsObjs.getWrapperWithUID(reqBaseURI, sessionToken, virtualFileServerUID);
    }
    
    private List<VirtualFileServerV1> getVirtualFileServerWrappersList(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
        return getVfsObjs.getWrappers(reqBaseURI, sessionToken, systemWWN);
    }
        
    @Override
    public VirtualFileServerV1 getVirtualFileServerWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID) throws BaseException {
        return getVfsObjs.getWrapper(reqBaseURI, sessionToken, systemWWN, virtualFileServerUID);
    }

    private TPDVirtualFileServer getVirtualFileServer(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID) throws BaseException {
        return getVfsObjs.getApiObject(reqBaseURI, sessionToken, systemWWN, virtualFileServerUID);
    }

    @Override
    public ApplicationTaskResponse createVirtualFileServer(URI reqBaseURI, String sessionToken, String systemWWN, JsonActionParameters<VirtualFileServerCreateV1> parameters, URI reqAbsolutURI) throws BaseException {
        
        // The JSON body is converted first, so a malformed request fails before any array lookup
        // or permission check.
        VirtualFileServerCreateWrapperV1 virtualFileServerWrapper = parameters.convert(VirtualFileServerCreateWrapperV1.class);
        
        // Each requested virtual IP's address and subnet mask go through the IPv4 check with the
        // flag false, as on the other create paths. The modify paths pass true.
        for(TPDVirtualIp vip : virtualFileServerWrapper.getCreateObject().getVips()){
            InputValidationUtil.validateIPv4Address(vip.getAddress(), false, "IP");
            InputValidationUtil.validateIPv4Address(vip.getSubnetMask(), false, "SubnetMask");
        }

        ValidationUtils.validateFileComment(virtualFileServerWrapper.getCreateObject().getComment());

        // The array is needed to find the CPG or file storage pool by name on the right system.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        String domain = null;
        String cpgName = virtualFileServerWrapper.getCreateObject().getCpgName();

        // The domain used later for the antivirus permission check comes from the named CPG when a
        // CPG name is given, and otherwise from the named file storage pool. A missing CPG or pool
        // gives the forbidden-object error for that type.
        if(cpgName != null)
        {
            TPDProvisioningManagerIfc provMgr = api.getProvisioningManager();
            TPDCpg cpg = provMgr.getCpgByName(array, cpgName);
            if (cpg == null) {
                throw ErrorsUtil.makeObjectForbidden("CPG", cpgName);
            }
            domain = cpg.getDomain();

            // The requested size is converted to iB only when the unit is "T" (from TiB) or "G"
            // (from GiB). Any other unit leaves sizeBytes null, and the requested size is then
            // overwritten with null below.
            Long sizeBytes = null;
            if(virtualFileServerWrapper.getCreateObject().getRequestedSize() != null){
                if(virtualFileServerWrapper.getSizeUnit().equals("T")) {
                    sizeBytes = CapacityUnit.longValueOf(virtualFileServerWrapper.getCreateObject().getRequestedSize(), CapacityUnit.TiB, CapacityUnit.iB);
                } else if(virtualFileServerWrapper.getSizeUnit().equals("G")) {
                    sizeBytes = CapacityUnit.longValueOf(virtualFileServerWrapper.getCreateObject().getRequestedSize(), CapacityUnit.GiB, CapacityUnit.iB);
                }
            }

            // A negative converted value is reported as an oversized request (400,
            // VirtualFileServer.0053). The message carries the size as originally sent, because
            // the create object still holds the unconverted value until the setter below runs.
            if(sizeBytes != null && sizeBytes < 0){
                throw new BaseException("Size value is too long.",400).
                        setExtendedErrorMessage("VirtualFileServer.0053", new String[]{virtualFileServerWrapper.getCreateObject().getRequestedSize().toString()});
            }

            virtualFileServerWrapper.getCreateObject().setRequestedSize(sizeBytes);
        }
        else
        {
            String fspName = virtualFileServerWrapper.getCreateObject().getFspName();

            TPDFileStoragePool fsp = fileMgr.getFileStoragePool(array, fspName);
            if (fsp == null) {
                throw ErrorsUtil.makeObjectForbidden("FileStoragePool", fspName);
            }
            domain = fsp.getDomain();
        }

        // validate the avp object
        AntivirusPolicySetV1 avp = virtualFileServerWrapper.getAntivirusPolicy();
        // Sending an antivirus policy with the new server needs FILE_AV_POL_SET in the domain
        // resolved above. The policy then takes the server and pool names from the create object.
        if (avp != null) {
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, systemWWN,
                    domain, TPDOperation.FILE_AV_POL_SET);
            avp.setVfsName(virtualFileServerWrapper.getCreateObject().getVfsName());
            avp.setFspName(virtualFileServerWrapper.getCreateObject().getFspName());
        }

        //Validate archive policy
        if(virtualFileServerWrapper.getArchivePolicy() != null) {
            // A new archive policy is always marked non-inherited. It must pass the full create
            // validation of mode, maximum, minimum, auto-commit and default periods and the
            // retention validation flag.
            TPDSetFsArchivePolicy archivePolicy = virtualFileServerWrapper.getArchivePolicyTpdObject();
            archivePolicy.setInherited(false);
            ViewUtils.validateCreatePolicyParameters(archivePolicy.getRpmode(), archivePolicy.getMaxPeriod(), archivePolicy.getMinPeriod(), archivePolicy.getAutoCommitPeriod(), archivePolicy.getDefaultPeriod(), archivePolicy.getRetenValidation());
        }

        // validate file access audit settings
        List<FileAccessAuditSMBSetWrapperV1> auditSmbs = virtualFileServerWrapper.getAuditSmbs();
        FileAccessAuditPolicySetWrapperV1 auditPolicy = virtualFileServerWrapper.getAuditPolicy();
        // Audit policy and SMB audit events are checked before anything is created. Either may be
        // null, and then its checks are skipped.
        validateFileAccessParameters(auditSmbs, auditPolicy);

        // Every earlier check throws on failure, so the executor runs only for a request that
        // passed all of them.
        CreateVirtualFileServerExec exec = new CreateVirtualFileServerExec(reqBaseURI,sessionToken,systemWWN,virtualFileServerWrapper);
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse removeVirtualFileServer(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID) throws BaseException {
        // A single removal goes through the batch path with a one-element list.
        List<String> ids = new ArrayList<String>();
        ids.add(virtualFileServerUID);
        return removeMultipleVirtualFileServers(reqBaseURI, sessionToken, ids);
    }

    @Override
    public ApplicationTaskResponse removeMultipleVirtualFileServers(URI reqBaseURI, String sessionToken, List<String> ids) throws BaseException {
        // The system WWN for the executor is derived from the objects themselves. It is set only
        // when every UID that resolves lies on exactly one array. UIDs that do not resolve are
        // skipped. For example, three UIDs all on array A give A. Two on A and one on B, or none
        // resolving, leave systemWWN null.
        String systemWWN = null;
        Set<String> systems = new HashSet<String>();
        for (String uid : ids) {
            TPDBaseObject object = TPDApi.getInstance().getProvisioningManager().getObject(uid);
            if (object != null) {
                systems.add(object.getArrayUID());
            }
        }
        if(systems.size() == 1) {
            systemWWN = systems.iterator().next();
        }
        DeleteVirtualFileServersExec exec = new DeleteVirtualFileServersExec(reqBaseURI,sessionToken,systemWWN, ids);
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse modifyVirtualFileServer(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, JsonActionParameters<VirtualFileServerModifyV1> parameters, URI reqAbsoluteURI) throws BaseException {
        // Resolving the array first makes an inaccessible system fail before the body is
        // converted. The array is also used below for the archive and audit policy lookups.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        try{
        			
	            // The existing server is fetched before conversion. Its name and current virtual
	            // IPs are what the request's virtual IP entries are matched against.
	            TPDVirtualFileServer vfs = getVfsObjs.getApiObject(reqBaseURI, sessionToken, systemWWN, virtualFileServerUID);
	            VirtualFileServerModifyWrapperV1 modifiedVirtualFileServerWrapper = parameters.convert(VirtualFileServerModifyWrapperV1.class);
	
	            // Virtual IPs to add must name the same server as the UID in the path, compared
	            // ignoring case. A mismatch is a 409 conflict.
	            for(VirtualIpCreateWrapperV1 virtualIpWrapper : modifiedVirtualFileServerWrapper.getCreateVipObjects()) {
	                if(!virtualIpWrapper.getVfsName().equalsIgnoreCase(vfs.getVfsName())) {
	                    ExtendedErrorMessages extendedErrorMessages = new ExtendedErrorMessages();
	                    extendedErrorMessages.addExtendedErrorMessage(new ExtendedErrorMessage("Virtual file server name in request parameter and from UID do not match"));
	                    throw new BaseException("Create virtual ip failed", 409).setExtendedErrorMessages(extendedErrorMessages);
	                }
	
	                // validate ip and subnet for create operation validation rules
	                InputValidationUtil.validateIPv4Address(virtualIpWrapper.getAddress(), false, "IP");
	                InputValidationUtil.validateIPv4Address(virtualIpWrapper.getSubnetMask(), false, "SubnetMask");
	            }
	
	            ValidationUtils.validateFileComment(modifiedVirtualFileServerWrapper.getModifyObject().getComment());
	
	            // Each virtual IP to modify is matched by policy ID against the server's current
	            // IPs, and the last match wins. An unknown policy ID gives the forbidden VirtualIp
	            // error. An entry with address, mask and VLAN tag all null raises a
	            // ConversionException, which the catch at the end of this method turns into a 400.
	            for(VirtualIpModifyWrapperV1 virtualIpWrapper : modifiedVirtualFileServerWrapper.getModifyVipObjects()) {
	                TPDVirtualIp virtualIp = null;
	                for(TPDBaseObject vipBaseObj : vfs.getVips()) {
	                    if(((TPDVirtualIp)vipBaseObj).getPolicyId().equals(virtualIpWrapper.getPolicyId())) {
	                        virtualIp = (TPDVirtualIp)vipBaseObj;
	                    }
	                }
	
	                if(virtualIp == null) {
	                    throw ErrorsUtil.makeObjectForbidden("VirtualIp", virtualIpWrapper.getPolicyId());
	                }
	
	                if(virtualIpWrapper.getAddress() == null && virtualIpWrapper.getSubnetMask() == null && virtualIpWrapper.getVlanTag() == null) {
	                    throw new ConversionException("Modify virtual ip nothing to change.");
	                }
	
	                if(!virtualIpWrapper.getVfsName().equalsIgnoreCase(vfs.getVfsName())) {
	                    ExtendedErrorMessages extendedErrorMessages = new ExtendedErrorMessages();
	                    extendedErrorMessages.addExtendedErrorMessage(new ExtendedErrorMessage("Virtual file server name in request parameter and from UID do not match"));
	                    throw new BaseException("Modify virtual ip failed", 409).setExtendedErrorMessages(extendedErrorMessages);
	                }
	
	                // These checks pass true because the address or mask may be left null here:
	                // the check above only rejects entries where all three fields are null.
	                InputValidationUtil.validateIPv4Address(virtualIpWrapper.getAddress(), true, "IPAddress");
	                InputValidationUtil.validateIPv4Address(virtualIpWrapper.getSubnetMask(), true, "SubnetMask");
	            }
	
	            // Every requested delete UID must belong to this server. The list starts as a copy
	            // of the request, and each existing IP's UID removes one matching entry. Whatever
	            // remains is unknown, and the leftovers are joined into one forbidden-object
	            // error. For example, requesting ["a","b"] when the server has only "a" leaves
	            // ["b"]. Requesting ["a","a"] leaves one "a".
	            List<String> notFoundvirtualIp = new ArrayList<String>();
	            if(modifiedVirtualFileServerWrapper.getDeleteVipUIDs() != null && modifiedVirtualFileServerWrapper.getDeleteVipUIDs().size() > 0) {
	                notFoundvirtualIp.addAll(modifiedVirtualFileServerWrapper.getDeleteVipUIDs());
	                for(TPDBaseObject vipBaseObj : vfs.getVips()) {
	                    try {
	                        notFoundvirtualIp.remove(vipBaseObj.getUID());
	                    } catch (Exception e) {}
	                }
	            }
	            if(notFoundvirtualIp.size() > 0) {
	                StringBuilder appendUID = new StringBuilder();
	                for(String uid : notFoundvirtualIp) {
	                    appendUID.append(uid);
	                }
	                throw ErrorsUtil.makeObjectForbidden("VirtualIp", appendUID.toString());
	            }
	
	            String unit = null;
	            Long value = null;
	            Long valueToSeconds = null;
	            // Grace times arrive as a value plus a unit and are converted to seconds by
	            // WrapperUtil.convertToSeconds before the executor sees them. A null value leaves
	            // the seconds field unset.
	            value = modifiedVirtualFileServerWrapper.getCapacityGraceTime();
	            if(value != null) {
	                unit = modifiedVirtualFileServerWrapper.getCapacityGraceTimeUnit();
	                valueToSeconds = WrapperUtil.convertToSeconds(value, unit);
	                modifiedVirtualFileServerWrapper.setCapacityGraceTimeSeconds(valueToSeconds);
	            }
	
	            value = modifiedVirtualFileServerWrapper.getFilesGraceTime();
	            if(value != null) {
	                unit = modifiedVirtualFileServerWrapper.getFilesGraceTimeUnit();
	                valueToSeconds = WrapperUtil.convertToSeconds(value, unit);
	                modifiedVirtualFileServerWrapper.setFilesGraceTimeSeconds(valueToSeconds);
	            }
	
	            // make sure we have some some av permissions if we are altering
	            // the vfs's av policy settings
	            AntivirusPolicySetV1 avp = modifiedVirtualFileServerWrapper.getAntivirusPolicy();
	            // Changing the antivirus policy needs FILE_AV_POL_SET in the existing server's
	            // domain. The policy then takes the server's own server and pool names.
	            if (avp != null) {
	                SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, systemWWN,
	                        vfs.getDomain(), TPDOperation.FILE_AV_POL_SET);
	                avp.setVfsName(vfs.getVfsName());
	                avp.setFspName(vfs.getFspName());
	            }
	
	            // Edit permission on this server is required for every modify. A refusal is
	            // rethrown as 401, with the original message as the extended message.
	            try {
	            	SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(virtualFileServerUID), TPDOperation.FILE_VIRTUAL_FILE_SERVER_EDIT);
	        	} catch (BaseException ex) {
	        		ExtendedErrorMessages extendedErrorMessages = new ExtendedErrorMessages();
		            extendedErrorMessages.addExtendedErrorMessage(new ExtendedErrorMessage(ex.getMessage()));
		            throw new BaseException("All of the modify virtual file server operations failed", 401).setExtendedErrorMessages(extendedErrorMessages);
	        	}
	            // When a policy is already stored and the request sets any of mode, max, min,
	            // auto-commit or default period, each missing field, and the retention validation
	            // flag, is filled from the stored policy. Only the retention values are then
	            // checked. For example, sending only a new default period keeps the stored mode,
	            // min, max and auto-commit and checks the new default against them. Setting none
	            // of these five skips both. With no stored policy, the full create validation
	            // applies.
	            if(modifiedVirtualFileServerWrapper.getArchivePolicy() != null) {
	                //check modify or create policy
	                TPDFsArchivePolicy existingPolicy = fileMgr.getFsArchivePolicy(array, vfs.getFspName(), vfs.getVfsName());
	
	                TPDSetFsArchivePolicy modifiedPolicy = modifiedVirtualFileServerWrapper.getArchivePolicy().getCreateObject();
	                modifiedPolicy.setInherited(false);
	
	                if(existingPolicy != null) {
	                    if(modifiedPolicy.getRpmode() != null || modifiedPolicy.getMaxPeriod() != null || modifiedPolicy.getMinPeriod() != null || modifiedPolicy.getAutoCommitPeriod() != null || modifiedPolicy.getDefaultPeriod() != null) {
	                        if(modifiedPolicy.getRpmode() == null) {
	                            modifiedPolicy.setRpmode(existingPolicy.getRpmode());
	                        }
	                        if(modifiedPolicy.getMaxPeriod() == null) {
	                            modifiedPolicy.setMaxPeriod(existingPolicy.getMaxPeriod());
	                        }
	                        if(modifiedPolicy.getMinPeriod() == null) {
	                            modifiedPolicy.setMinPeriod(existingPolicy.getMinPeriod());
	                        }
	                        if(modifiedPolicy.getAutoCommitPeriod() == null) {
	                            modifiedPolicy.setAutoCommitPeriod(existingPolicy.getAutoCommitPeriod());
	                        }
	                        if(modifiedPolicy.getDefaultPeriod() == null) {
	                            modifiedPolicy.setDefaultPeriod(existingPolicy.getDefaultPeriod());
	                        }
	                        if(modifiedPolicy.getRetenValidation() == null) {
	                            modifiedPolicy.setRetenValidation(existingPolicy.isRetenValidation());
	                        }
	                        ViewUtils.validateRetentionValues(modifiedPolicy.getDefaultPeriod(), modifiedPolicy.getMinPeriod(), modifiedPolicy.getMaxPeriod(), modifiedPolicy.getAutoCommitPeriod());
	                    }
	                } else {
	                    ViewUtils.validateCreatePolicyParameters(modifiedPolicy.getRpmode(), modifiedPolicy.getMaxPeriod(), modifiedPolicy.getMinPeriod(), modifiedPolicy.getAutoCommitPeriod(), modifiedPolicy.getDefaultPeriod(), modifiedPolicy.getRetenValidation());
	                }
	            }
	            List<FileAccessAuditSMBSetWrapperV1> auditSmbs = modifiedVirtualFileServerWrapper.getAuditSmbs();
	            FileAccessAuditPolicySetWrapperV1 auditPolicy = modifiedVirtualFileServerWrapper.getAuditPolicy();
	            validateFileAccessParameters(auditSmbs, auditPolicy);
	            // An empty, non-null audit user name marks the audit user for deletion. The stored
	            // policy's user name is copied into the TPD object and its delete flag is set. A
	            // null user name skips this.
	            if (auditPolicy != null && "".equals(auditPolicy.getUserName())) {
	                TPDFsAuditPolicy tpdFsAuditPolicy = TPDApi.getInstance().getFileManager().getFsAuditPolicy(array, vfs.getFspName(), vfs.getVfsName());
	
	                TPDSetFsAuditPolicy setFsAuditPolicyWrapper = modifiedVirtualFileServerWrapper.getAuditPolicyTpdObject();
	                if (setFsAuditPolicyWrapper != null) {
	                    setFsAuditPolicyWrapper.setUserName(tpdFsAuditPolicy.getUserName());
	                    setFsAuditPolicyWrapper.setDelete(true);
	                }
	            }
	            // The executor gets both the completed wrapper and the server looked up above.
	            UpdateVirtualFileServerExec updateExec = new UpdateVirtualFileServerExec(reqBaseURI,sessionToken,systemWWN,modifiedVirtualFileServerWrapper,vfs);
	
	            return updateExec.execute();
        
    	   } catch (ConversionException ex) {
           	   // Any ConversionException from conversion or from the checks above, such as the
           	   // nothing-to-change case, becomes a 400 with VirtualFileServer.0064 and the
           	   // exception's localized message.
           	   ExtendedErrorMessage errorMsg = new ExtendedErrorMessage("VirtualFileServer.0064", new String[]{ex.getLocalizedMessage()});
              throw new BaseException(ex.getLocalizedMessage(), 400).setExtendedErrorMessage(errorMsg);
           }
    }

    @Override
    public ApplicationTaskResponse createVirtualIp(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, JsonActionParameters<VirtualIpCreateV1> parameters, URI reqAbsolutURI) throws BaseException {
        // Any failure resolving the system is reported as a forbidden StorageArray rather than
        // with the original error.
        TPDStorageArray array = null;
        try {
            array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        } catch (BaseException ex) {
            throw ErrorsUtil.makeObjectForbidden("StorageArray", systemWWN);
        }
        VirtualIpCreateWrapperV1 virtualIpWrapper = parameters.convert(VirtualIpCreateWrapperV1.class);
        InputValidationUtil.validateIPv4Address(virtualIpWrapper.getAddress(), false, "IP");
        InputValidationUtil.validateIPv4Address(virtualIpWrapper.getSubnetMask(), false, "SubnetMask");

        // The UID must resolve to a virtual file server. Null or any other object type falls
        // through to the forbidden VirtualFileServer error at the end.
        TPDBaseObject baseObj = TPDApi.getInstance().getFileManager().getObject(virtualFileServerUID);
        if(baseObj != null && baseObj instanceof TPDVirtualFileServer) {
            TPDVirtualFileServer vfs = (TPDVirtualFileServer) baseObj;

            if(!virtualIpWrapper.getVfsName().equalsIgnoreCase(vfs.getVfsName())) {
                ExtendedErrorMessages extendedErrorMessages = new ExtendedErrorMessages();
                extendedErrorMessages.addExtendedErrorMessage(new ExtendedErrorMessage("Virtual file server name in request parameter and from UID do not match"));
                throw new BaseException("Create virtual ip failed", 409).setExtendedErrorMessages(extendedErrorMessages);
            }
            // The pool name and array UID come from the looked-up server. The server name comes
            // from the request, which the check above has already matched against the server's own
            // name.
            TPDCreateVirtualIp newVip = new TPDCreateVirtualIp(vfs.getFspName(), virtualIpWrapper.getVfsName(), virtualIpWrapper.getAddress(), virtualIpWrapper.getSubnetMask(), virtualIpWrapper.getVlanTag());
            newVip.setFspName(vfs.getFspName());
            newVip.setArrayUID(vfs.getArrayUID());

            // Unlike the remove and modify paths, a refused edit permission here propagates as
            // thrown rather than being rewrapped as 401.
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(virtualFileServerUID), TPDOperation.FILE_VIRTUAL_FILE_SERVER_EDIT);

            CreateVirtualIPExec exec = new CreateVirtualIPExec(reqBaseURI, sessionToken, systemWWN, newVip, vfs);
            return exec.execute();
        }
        else {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", virtualFileServerUID);
        }
    }

    @Override
    public ApplicationTaskResponse removeVirtualIp(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, String virtualIpUID, URI reqAbsoluteURI) throws BaseException {

        // Both the server lookup and the check that the virtual IP belongs to it run before the
        // permission check. An unknown IP therefore gets the forbidden-object error even for a
        // user without edit rights.
        TPDVirtualFileServer vfs = getVfsObjs.getApiObject(reqBaseURI, sessionToken, systemWWN, virtualFileServerUID);
        
        validateVirtualIp(vfs, virtualIpUID);

        try {
        	
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(virtualFileServerUID), TPDOperation.FILE_VIRTUAL_FILE_SERVER_EDIT);
        }
        catch (BaseException ex) {
            ExtendedErrorMessages extendedErrorMessages = new ExtendedErrorMessages();
            extendedErrorMessages.addExtendedErrorMessage(new ExtendedErrorMessage(ex.getMessage()));
            throw new BaseException("Remove virtual ip failed", 401).setExtendedErrorMessages(extendedErrorMessages);
        }

        // validateVirtualIp has already thrown if no UID matched, so this search always finds the
        // IP and virtualIp is non-null when passed on.
        TPDVirtualIp virtualIp = null;
        for(TPDBaseObject baseObj : vfs.getVips()) {
            if(baseObj.getUID().equals(virtualIpUID)) {
                virtualIp = (TPDVirtualIp)baseObj;
                break;
            }
        }
        DeleteVirtualIPExec exec = new DeleteVirtualIPExec(reqBaseURI,sessionToken,systemWWN, virtualIp, vfs);
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse modifyVirtualIp(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, JsonActionParameters<VirtualIpModifyV1> parameters, String virtualIpUID, URI reqAbsoluteURI) throws BaseException {
        TPDVirtualFileServer vfs = getVfsObjs.getApiObject(reqBaseURI, sessionToken, systemWWN, virtualFileServerUID);
        
        // validateVirtualIp returns the match as Object; the cast relies on getVips() holding only
        // virtual IPs.
        TPDVirtualIp virtualIp = (TPDVirtualIp)validateVirtualIp(vfs, virtualIpUID);
        VirtualIpModifyWrapperV1 modifiedVirtualIpWrapper = parameters.convert(VirtualIpModifyWrapperV1.class);

        validateModifyVirtualIpData(vfs, virtualIp, modifiedVirtualIpWrapper);

        // The modify operation carries the request's server name, addresses, VLAN tag and policy
        // ID, with the pool name from the server. Both the current virtual IP and this operation
        // go to the executor.
        TPDModifyVirtualIp modifyVip = new TPDModifyVirtualIp(vfs.getFspName(), modifiedVirtualIpWrapper.getVfsName(), modifiedVirtualIpWrapper.getAddress(), modifiedVirtualIpWrapper.getSubnetMask(), modifiedVirtualIpWrapper.getVlanTag());
        modifyVip.setPolicyId(modifiedVirtualIpWrapper.getPolicyId());
        modifyVip.setFspName(vfs.getFspName());

        try {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(virtualFileServerUID), TPDOperation.FILE_VIRTUAL_FILE_SERVER_EDIT);
        }
        catch (BaseException ex) {
            ExtendedErrorMessages extendedErrorMessages = new ExtendedErrorMessages();
            extendedErrorMessages.addExtendedErrorMessage(new ExtendedErrorMessage(ex.getMessage()));
            throw new BaseException("Modify virtual ip failed", 401).setExtendedErrorMessages(extendedErrorMessages);
        }

        ModifyVirtualIPExec exec = new ModifyVirtualIPExec(reqBaseURI, sessionToken, systemWWN, virtualIp, modifyVip, vfs);
        return exec.execute();
    }



    @Override
    public VirtualIpV1 getVirtualIpWrapperByVfs(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, String virtualIpUID) throws BaseException {

        // Three checks run in turn. The UID must resolve. It must sit on the resolved array,
        // otherwise a 403 with VirtualFileServer.0024 names the UID and the array. It must be a
        // virtual file server. Only then is the virtual IP searched for, and a null IP list counts
        // as no match.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDBaseObject baseObj = fileMgr.getObject(virtualFileServerUID);
        if(baseObj == null) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("virtualfileserver", virtualFileServerUID);
        }

        if(!baseObj.getArrayUID().equals(array.getArrayUID())){
            ExtendedErrorMessage errorMsg = new ExtendedErrorMessage("VirtualFileServer.0024", new String[]{virtualFileServerUID, array.getName()});
            throw (BaseException)new BaseException("Invalid request", 403).setExtendedErrorMessage(errorMsg);
        }

        if(baseObj instanceof TPDVirtualFileServer) {
            TPDVirtualFileServer vfs = (TPDVirtualFileServer) baseObj;
            List<TPDVirtualIp> baseObjs = vfs.getVips();
            if(baseObjs != null) {
                for(TPDBaseObject obj : baseObjs) {
                    if (obj.getUID().equals(virtualIpUID)) {
                        TPDVirtualIp vip = (TPDVirtualIp) obj;
                        return new VirtualIpWrapperV1(vip);
                    }
                }
            }

            throw (BaseException) ErrorsUtil.makeObjectForbidden("virtualip", virtualIpUID);
        }

        throw (BaseException) ErrorsUtil.makeObjectForbidden("virtualfileserver", virtualFileServerUID);
    }

    @Override
    public List<QuotaV1> getQuotaWrappers(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        // A missing server, or one on a different array than the resolved one, gives the
        // forbidden-object error.
        TPDVirtualFileServer vfs = (TPDVirtualFileServer) fileMgr.getObject(virtualFileServerUID);
        if(vfs == null || !vfs.getArrayUID().equals(array.getArrayUID())){
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", virtualFileServerUID);
        }
        List<TPDFsQuota> quotas = fileMgr.getFsQuotas(vfs);
        List<QuotaV1> wrappers = new ArrayList<QuotaV1>();
        for (TPDBaseObject object: quotas) {
            TPDFsQuota quota = (TPDFsQuota)object;
            // Only user, group and file store quotas are returned; quotas of any other
            // TPDFsQuotaType are left out.
            if(quota.getType() == TPDFsQuotaType.USER || quota.getType() == TPDFsQuotaType.GROUP || quota.getType() == TPDFsQuotaType.FSTORE) {
                wrappers.add(new QuotaWrapperV1(quota));
            }
        }
        return wrappers;
    }

    @Override
    public QuotaV1 getQuotaWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, String fsQuotaUID) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        TPDBaseObject baseObj = fileMgr.getObject(virtualFileServerUID);
        if(baseObj == null || !baseObj.getArrayUID().equals(array.getArrayUID())) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("VirtualFileServer", virtualFileServerUID);
        }
        TPDVirtualFileServer vfs = (TPDVirtualFileServer)baseObj;
        // The quota must share the array, pool name and server name of the server in the path.
        // Otherwise it is reported as a forbidden FsQuotaUID, the same as a missing quota.
        baseObj = TPDApi.getInstance().getFileManager().getObject(fsQuotaUID);
        if(baseObj == null) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("FsQuotaUID", fsQuotaUID);
        }
        TPDFsQuota quota = (TPDFsQuota)baseObj;
        if(!vfs.getArrayUID().equals(quota.getArrayUID()) || !vfs.getFspName().equals(quota.getFspName()) || !vfs.getVfsName().equals(quota.getVfsName())) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("FsQuotaUID", fsQuotaUID);
        }
        return new QuotaWrapperV1(quota);
    }

    @Override
    public ApplicationTaskResponse createQuota(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, JsonActionParameters<QuotaSetV1> parameters, URI reqAbsoluteURI,
            CapacityUnit fileCapacityUnit, int fileCapacityDecimalPlaces) throws BaseException {
        // The create permission is checked before the array and server are resolved, with no
        // domain and only the server UID.
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(virtualFileServerUID), TPDOperation.FILE_QUOTA_CREATE);
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        TPDBaseObject baseObj = fileMgr.getObject(virtualFileServerUID);
        if(baseObj == null) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("VirtualFileServer", virtualFileServerUID);
        }
        QuotaSetWrapperV1 createQuotaWrapper = null;
        try {
           // A conversion failure becomes a 400 with VirtualFileServer.0022 carrying the
           // converter's message.
           createQuotaWrapper = parameters.convert(QuotaSetWrapperV1.class);
        } catch (ConversionException ce){
            ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0022", new String[]{ce.getMessage()});
            throw new BaseException("Error processing input parameters for quotas operation: " + ce.getMessage(), 400).setExtendedErrorMessage(extendedErrorMessage);
        }

        TPDVirtualFileServer vfs = (TPDVirtualFileServer)baseObj;
        TPDSetFsQuota createQuota = createQuotaWrapper.getCreateObject();

        // Limits are checked against the server's file storage pool. Its file count is one bound.
        // Its capacity divided by 1048576 (2^20) is the other, and validateQuotaParams treats that
        // as MiB; for example, 10737418240 gives 10240.
        TPDFileStoragePool fpg = fileMgr.getFileStoragePool(array, vfs.getFspName());
        if(fpg == null) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("FileStoragePool", virtualFileServerUID);
        }

        // Shape errors come back as a returned exception and are thrown here. Limits above the
        // pool's maxima are thrown from inside validateQuotaParams.
        BaseException validationException = validateQuotaParams(createQuota, fpg.getFiles(), fpg.getCapacity()/1048576L, fileCapacityUnit, fileCapacityDecimalPlaces);

        if(validationException != null){
            throw validationException;
        }

        // The quota is always bound to the looked-up server's pool and server names, overwriting
        // any names the request carried.
        createQuota.setFspName(vfs.getFspName());
        createQuota.setVfsName(vfs.getVfsName());

        CreateQuotaExec exec = new CreateQuotaExec(reqBaseURI, sessionToken, createQuota, systemWWN, vfs);
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse administerQuotas(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, JsonActionParameters<QuotaAdminV1> parameters, URI reqAbsoluteURI,
            CapacityUnit quotaCapacityUnit, int quotaCapacityDecimalPlaces, CapacityUnit fileCapacityUnit, int fileCapacityDecimalPlaces) throws BaseException {
        // Resolves the array and server, converts the body, then dispatches: manage when set,
        // otherwise export or import.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        QuotaAdminWrapperV1 quotaAdminWrapper = null;
        TPDVirtualFileServer vfs = (TPDVirtualFileServer)fileMgr.getObject(virtualFileServerUID);
        if(vfs == null) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("VirtualFileServer", virtualFileServerUID);
        }

        try {
            quotaAdminWrapper = parameters.convert(QuotaAdminWrapperV1.class);
        } catch (Exception ce){
            ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0022", new String[]{ce.getMessage()});
            throw new BaseException("Error processing input parameters for quotas operation: " + ce.getMessage(), 400).setExtendedErrorMessage(extendedErrorMessage);
        }

        // At least one of export, import or manage must be set. With none set the request is a 400
        // with VirtualFileServer.0018.
        if(!quotaAdminWrapper.isExport() && !quotaAdminWrapper.isImport() && !quotaAdminWrapper.isManage()){
            ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0018", new String[]{"import , export , manage"});
            throw new BaseException("Unknown operation. Can be either \"export\" or \"import\" or \"manage\"", 400).setExtendedErrorMessage(extendedErrorMessage);
        }

        QuotaManageWrapperV1 quotas = quotaAdminWrapper.getQuotas();
        // Manage needs a quotas section; export and import do not use it.
        if(quotas == null && quotaAdminWrapper.isManage()){
            ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0023", new String[]{"quotas"});
            throw new BaseException("Missing required input parameters for manage quotas operation: \"quotas\"" , 400).setExtendedErrorMessage(extendedErrorMessage);
        }

        // When manage is set together with export or import, only manage runs.
        if(quotaAdminWrapper.isManage()) {
            return manageQuotas(reqBaseURI, sessionToken, systemWWN, virtualFileServerUID, array, quotas,
                    quotaCapacityUnit, quotaCapacityDecimalPlaces, fileCapacityUnit, fileCapacityDecimalPlaces);
        } else {
            return exportImportQuotas(reqBaseURI, sessionToken, systemWWN, virtualFileServerUID, array, quotaAdminWrapper, reqAbsoluteURI);
        }
    }

    private ApplicationTaskResponse exportImportQuotas(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, TPDStorageArray array, QuotaAdminWrapperV1 exportImportWrapper, URI reqAbsoluteURI) throws BaseException {
        TPDVirtualFileServer vfs = (TPDVirtualFileServer)fileMgr.getObject(virtualFileServerUID);
        // Returns null instead of throwing when the server lookup or the array is null. The server
        // is looked up again here, separately from administerQuotas.
        if(vfs == null || array == null) {
            return null;
        }
        // Same operation check as in administerQuotas, with a message listing only import and
        // export.
        if(!exportImportWrapper.isExport() && !exportImportWrapper.isImport() && !exportImportWrapper.isManage()){
            ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0018", new String[]{"import", "export"});
            throw new BaseException("Unknown operation. Can be either \"export\" or \"import\"", 400).setExtendedErrorMessage(extendedErrorMessage);
        }

        // Import needs FILE_QUOTA_IMPORT; anything else reaching here is handled as an export and
        // needs FILE_QUOTA_EXPORT, both in the server's domain. The executor is built with the
        // absolute request URI, not the base URI.
        if (exportImportWrapper.isImport()) {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(vfs.getUID()), TPDOperation.FILE_QUOTA_IMPORT);
        } else {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(vfs.getUID()), TPDOperation.FILE_QUOTA_EXPORT);
        }

        ExportImportQuotaExec exec = new ExportImportQuotaExec(reqAbsoluteURI, sessionToken, systemWWN, exportImportWrapper, vfs);
        return exec.execute();
    }

    private ApplicationTaskResponse manageQuotas(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, TPDStorageArray array, QuotaManageWrapperV1 quotasWrapper,
            CapacityUnit quotaCapacityUnit, int quotaCapacityDecimalPlaces, CapacityUnit fileCapacityUnit, int fileCapacityDecimalPlaces) throws BaseException {
        TPDVirtualFileServer vfs = (TPDVirtualFileServer)fileMgr.getObject(virtualFileServerUID);
        if(vfs == null || array == null) {
            return null;
        }

        // Each non-empty list needs its own permission. Create and edit are checked in the
        // server's domain, remove with no domain. A request containing only deletions needs only
        // FILE_QUOTA_REMOVE, and empty lists need nothing.
        if(quotasWrapper.getAddQuotas().size() > 0) {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(virtualFileServerUID), TPDOperation.FILE_QUOTA_CREATE);
        }
        if(quotasWrapper.getModifyQuotas().size() > 0) {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(virtualFileServerUID), TPDOperation.FILE_QUOTA_EDIT);
        }
        if(quotasWrapper.getDeleteQuotas().size() > 0) {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(virtualFileServerUID), TPDOperation.FILE_QUOTA_REMOVE);
        }

        ManageQuotaExec exec = new ManageQuotaExec(reqBaseURI, sessionToken, systemWWN, quotasWrapper, vfs,
                quotaCapacityUnit, quotaCapacityDecimalPlaces, fileCapacityUnit, fileCapacityDecimalPlaces);
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse modifyQuota(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, String fsQuotaUID, JsonActionParameters<QuotaSetV1> parameters,
            CapacityUnit fileCapacityUnit, int fileCapacityDecimalPlaces) throws BaseException {
        // The edit permission is checked first, before the array, body or objects are resolved.
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(virtualFileServerUID), TPDOperation.FILE_QUOTA_EDIT);
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        QuotaSetWrapperV1 modifyQuotaWrapper = null;
        try {
            modifyQuotaWrapper = parameters.convert(QuotaSetWrapperV1.class);
        } catch (Exception ce){
            ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0022", new String[]{ce.getMessage()});
            throw new BaseException("Error processing input parameters for quotas operation: " + ce.getMessage(), 400).setExtendedErrorMessage(extendedErrorMessage);
        }

        TPDBaseObject baseObj = fileMgr.getObject(virtualFileServerUID);
        if(baseObj == null) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("VirtualFileServer", virtualFileServerUID);
        }
        TPDVirtualFileServer vfs = (TPDVirtualFileServer)baseObj;
        baseObj = fileMgr.getObject(fsQuotaUID);
        if(baseObj == null) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("FsQuotaUID", fsQuotaUID);
        }
        TPDFsQuota quota = (TPDFsQuota)baseObj;
        TPDSetFsQuota modifyQuota = modifyQuotaWrapper.getCreateObject();

        TPDFileStoragePool fpg = fileMgr.getFileStoragePool(array, vfs.getFspName());
        if(fpg == null) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("FileStoragePool", vfs.getFspName());
        }

        BaseException baseException = validateQuotaParams(modifyQuota, fpg.getFiles(), fpg.getCapacity()/1048576L, fileCapacityUnit, fileCapacityDecimalPlaces);

        if(baseException != null){
            throw baseException;
        }

        // Validation runs on the request as sent, before blank limits are filled in, so the
        // at-least-one-limit rule sees only the fields the client set. resetBlankQuotaSettings
        // then sets to zero each limit the client left out but the stored quota has set.
        if(quota != null && modifyQuota != null) {
            resetBlankQuotaSettings(modifyQuota, quota);
        }

        // The pool and server names and the UID passed to the executor all come from the stored
        // quota object.
        modifyQuota.setFspName(quota.getFspName());
        modifyQuota.setVfsName(quota.getVfsName());

        ModifyQuotaExec exec = new ModifyQuotaExec(reqBaseURI, sessionToken, systemWWN, vfs, quota.getUID(), modifyQuota);
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse removeQuota(URI reqBaseURI, String sessionToken, String systemWWN, String virtualFileServerUID, String fsQuotaUID) throws BaseException {
        // Checks only the remove permission, that the system is accessible and that the server
        // exists. The result of the array lookup is not kept, and the quota UID is passed to the
        // executor as given.
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(virtualFileServerUID), TPDOperation.FILE_QUOTA_REMOVE);
        SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        TPDBaseObject baseObj = fileMgr.getObject(virtualFileServerUID);
        if(baseObj == null) {
            throw (BaseException)ErrorsUtil.makeObjectForbidden("VirtualFileServer", virtualFileServerUID);
        }
        TPDVirtualFileServer vfs = (TPDVirtualFileServer)baseObj;
        DeleteQuotaExec exec = new DeleteQuotaExec(reqBaseURI, sessionToken, systemWWN, fsQuotaUID, vfs);
        return exec.execute();
    }

    /**
     * Handles hard and soft capacity and hard and soft file limits. Each limit that is non-zero on
     * the stored quota but null in the request is set to 0L. Limits the request sets, or that are
     * already 0 on the stored quota, are left alone. For example, stored hard 500 and soft 400
     * with a request setting only hard 600 gives hard 600 and soft 0. A null stored quota changes
     * nothing; the request object itself must be non-null.
     */
    public static void resetBlankQuotaSettings(TPDSetFsQuota setFsQuota, TPDFsQuota quota) {
        if(quota != null) {
            if(quota.getHardCapacity() != 0 && setFsQuota.getHardCapacity() == null) {
                setFsQuota.setHardCapacity(0L);
            }

            if(quota.getSoftCapacity() != 0 && setFsQuota.getSoftCapacity() == null) {
                setFsQuota.setSoftCapacity(0L);
            }

            if(quota.getHardFile() != 0 && setFsQuota.getHardFile() == null) {
                setFsQuota.setHardFile(0L);
            }

            if(quota.getSoftFile() != 0 && setFsQuota.getSoftFile() == null) {
                setFsQuota.setSoftFile(0L);
            }
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure. At least one limit must be
     * set, and no capacity or file limit may be negative. Each limit must stay within the pool's
     * maxima. No soft limit may exceed its hard limit. Shape errors are returned for the caller to
     * throw, while exceeding the pool is thrown directly. A null quota, or one that passes,
     * returns null.
     */
    public static BaseException validateQuotaParams(TPDSetFsQuota quota, Long maxFiles, Long maxCapacityMiB,
            CapacityUnit fileCapacityUnit, int fileCapacityDecimalPlaces) throws BaseException {
        if(quota != null) {
            String key = quota.getKey();
            String type = WrapperUtil.getFsQuotaType(quota.getType()).toLowerCase();
            // show the file store quota type as "file store" in messages
            if("fstore".equalsIgnoreCase(type)){
                type = "file store";
            }
            if(quota.getHardCapacity() == null && quota.getSoftCapacity() == null && quota.getHardFile() == null && quota.getSoftFile() == null) {
                ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0012", new String[]{type, key});
                return new BaseException("At least one of the capacity or file limits must be set", 400).setExtendedErrorMessage(extendedErrorMessage);
            }
            if( (quota.getHardCapacity() != null && quota.getHardCapacity() < 0l) || (quota.getSoftCapacity() != null && quota.getSoftCapacity() < 0l)) {
                ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0012", new String[]{type, key});
                return new BaseException("Missing required positive integer values for capacity hard and soft limit quotas", 400).setExtendedErrorMessage(extendedErrorMessage);
            }
            if((quota.getHardFile() != null && quota.getHardFile() < 0l) || (quota.getSoftFile() != null && quota.getSoftFile() < 0l) ) {
                ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0014", new String[]{type, key});
                return new BaseException("Missing required positve integer values for files hard and soft limit quotas", 400).setExtendedErrorMessage(extendedErrorMessage);
            }
            // Capacity limits are compared with maxCapacityMiB as given, so both must be in the
            // same unit. The message converts that maximum from MiB into the caller's preferred
            // unit and decimal places. For example, with max 10240, a hard limit of 20000 throws a
            // 400 with VirtualFileServer.0026.
            if(quota.getHardCapacity() != null && quota.getHardCapacity().compareTo(maxCapacityMiB) > 0) {
                BigDecimal formattedMaxCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(maxCapacityMiB, CapacityUnit.MiB, fileCapacityUnit, fileCapacityDecimalPlaces);
                throw new BaseException("The capacity hard limit must not be greater than file provisioning group capacity: " + formattedMaxCapacity + " " + fileCapacityUnit.toString(), 400).setExtendedErrorMessage("VirtualFileServer.0026", new String[]{formattedMaxCapacity.toString(), fileCapacityUnit.toString()});
            }
            if(quota.getSoftCapacity() != null && quota.getSoftCapacity().compareTo(maxCapacityMiB) > 0) {
                BigDecimal formattedMaxCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(maxCapacityMiB, CapacityUnit.MiB, fileCapacityUnit, fileCapacityDecimalPlaces);
                throw new BaseException("The capacity soft limit  must not be greater than file provisioning groups max capacity: " + formattedMaxCapacity + " " + fileCapacityUnit.toString(), 400).setExtendedErrorMessage("VirtualFileServer.0025", new String[]{formattedMaxCapacity.toString(), fileCapacityUnit.toString()});
            }
            // File limits are compared with the pool's file count. maxFiles must be non-null
            // whenever a file limit is set, since it is the compareTo argument.
            if(quota.getHardFile() != null && quota.getHardFile().compareTo(maxFiles) > 0) {
                throw new BaseException("The files hard limit must not be greater than file provisioning group max files: " + maxFiles, 400).setExtendedErrorMessage("VirtualFileServer.0028", new String[]{maxFiles.toString()});
            }
            if(quota.getSoftFile() != null && quota.getSoftFile().compareTo(maxFiles) > 0) {
                throw new BaseException("The files soft limit must not be greater than file provisioning group max files: " + maxFiles, 400).setExtendedErrorMessage("VirtualFileServer.0027", new String[]{maxFiles.toString()});
            }
            // A soft capacity limit needs a hard limit no smaller than itself. Hard 100 with soft
            // 200 fails, and soft 200 with no hard limit fails too, both returning
            // VirtualFileServer.0013. A hard limit on its own passes.
            if( (quota.getHardCapacity() != null && quota.getSoftCapacity() != null && quota.getHardCapacity().compareTo(quota.getSoftCapacity()) < 0) || (quota.getHardCapacity() == null && quota.getSoftCapacity() != null) ) {
                ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0013", new String[]{type, key});
                return new BaseException("The capacity soft limit must not be greater than the hard limit quota", 400).setExtendedErrorMessage(extendedErrorMessage);
            }
            // The same rule for file limits, returning VirtualFileServer.0015.
            if( (quota.getHardFile() != null && quota.getSoftFile() != null && quota.getHardFile().compareTo(quota.getSoftFile()) < 0) || (quota.getHardFile() == null && quota.getSoftFile() != null) ) {
                ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage("VirtualFileServer.0015", new String[]{type, key});
                return new BaseException("The files soft limit must not be greater than the hard limit quota", 400).setExtendedErrorMessage(extendedErrorMessage);
            }
        }

        return null;
    }

    @Override
    public AntivirusPolicyV1 getVirtualFileServerAntivirusPolicy(URI reqBaseURI,
            String sessionToken, String systemWWN, String vfsUID)
            throws BaseException {
        // The server is looked up before the array is resolved, so an unknown UID fails first. The
        // policy is fetched by the server's pool and server names and wrapped for return.
        TPDVirtualFileServer vfs = (TPDVirtualFileServer)this.fileMgr.getObject(vfsUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID);
        }

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDFsAntivirusPolicy tpdAvPolicy;
        tpdAvPolicy = (TPDFsAntivirusPolicy)this.fileMgr.getFsAntivirusPolicy(array, vfs.getFspName(), vfs.getVfsName());
        AntivirusPolicyV1 avPolicy = new AntivirusPolicyWrapperV1(tpdAvPolicy);
        return avPolicy;
    }

    @Override
    public ApplicationTaskResponse startVirtualFileServerAvScan(
            URI reqBaseURI, String sessionToken, String systemWWN, String vfsUID)
            throws BaseException
    {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        // Checks run in this order: array, server, pool, FILE_AV_SCAN_START in the server's
        // domain, then the scan preconditions below.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        TPDVirtualFileServer vfs = (TPDVirtualFileServer)fmgr.getObject(vfsUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", vfsUID);
        }

        TPDFileStoragePool fsp = (TPDFileStoragePool)fmgr.getFileStoragePool(array,vfs.getFspName());

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", vfs.getFspName());
        }

        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(vfs.getUID()), TPDOperation.FILE_AV_SCAN_START);

        TPDFsAntivirusPolicy vfsAvPol = (TPDFsAntivirusPolicy)fmgr.getFsAntivirusPolicy(array, vfs.getFspName(), vfs.getVfsName());

        // A scan is refused when the server has no antivirus policy, or when its scan setting
        // value is "off" in any letter case. A policy whose scan pair or value is null counts as
        // enabled.
        if ( ((vfsAvPol == null) || (vfsAvPol != null &&
                vfsAvPol.getScanPair() != null && vfsAvPol.getScanPair().getValue() != null
                && vfsAvPol.getScanPair().getValue().equalsIgnoreCase("off")) )){
            throw new BaseException("The virtual file server's antivirus policy scan setting is disabled", 400).
                    setExtendedErrorMessage("AntivirusScan.0005", new String[]{});
        }
        // The policy's vendor must pass ValidationUtils.validateAvVendorName for this array.
        // vfsAvPol is non-null here because the previous check throws for null.
        if (!ValidationUtils.validateAvVendorName(array, vfsAvPol.getVendorName())) {
            throw new BaseException("Scan engine vendor hasn't been configured", 400).
                    setExtendedErrorMessage("AntivirusScan.0008", new String[]{});
        }

        // Only an explicit cached false stops the scan; a null status lets it proceed.
        Boolean avSvcStatus = fmgr.getCachedFsAntivirusServiceStatus(array);
        if (avSvcStatus != null && avSvcStatus == false) {
            throw new BaseException("The system antivirus scan service isn't running", 400).setExtendedErrorMessage("AntivirusScan.0006", new String[] {});
        }

        CreateAvScanExec exec = new CreateAvScanExec(reqBaseURI, sessionToken,
                systemWWN, vfs);

        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse setVirtualFileServerAvScanState(
            URI reqBaseURI, String sessionToken, String systemWWN,
            String vfsUID, String scanUID, JsonActionParameters<AntivirusScanSetV1> parameters)
            throws BaseException
    {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // The body is converted before the server lookup, so a bad body fails even for an unknown
        // server.
        AntivirusScanSetWrapperV1 wrapper = parameters.convert(AntivirusScanSetWrapperV1.class);

        TPDVirtualFileServer vfs = (TPDVirtualFileServer)fmgr.getObject(vfsUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", vfsUID);
        }

        // Pause and stop need FILE_AV_SCAN_STOP, and resume needs FILE_AV_SCAN_START. A request
        // with none of these is a 400 with AntivirusScan.0001. If several flags are set, the stop
        // permission is the one checked.
        if (wrapper.isPause() || wrapper.isStop()) {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(vfs.getUID()), TPDOperation.FILE_AV_SCAN_STOP);
        } else if (wrapper.isResume()) {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(vfs.getUID()), TPDOperation.FILE_AV_SCAN_START);
        } else {
            throw new BaseException("Unknown antivirus scan state change request, expected pause, resume or stop", 400).
                    setExtendedErrorMessage("AntivirusScan.0001", new String[]{});
        }

        TPDFileStoragePool fsp = (TPDFileStoragePool)fmgr.getFileStoragePool(array,vfs.getFspName());

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", vfs.getFspName());
        }

        String scanId = null;
        // The scan is found by UID among the cached scans for this server, but the executor
        // receives the scan's reporting ID. No match, or no cached scans, gives the forbidden
        // AntivirusScan error.
        List<TPDFsAntivirusScan> scanObs = fmgr.getCachedFsAntivirusScans(array, vfs.getFspName(), vfs.getVfsName(), null);
        if (scanObs != null) {
            for (TPDBaseObject scanOb : scanObs) {
                TPDFsAntivirusScan candidate = (TPDFsAntivirusScan)scanOb;
                if (candidate.getUID().equals(scanUID)) {
                    scanId = candidate.getReportingId();
                    break;
                }
            }
        }

        if (scanId == null) {
            throw ErrorsUtil.makeObjectForbidden("AntivirusScan", scanUID);
        }

        ModifyAvScanStateExec exec = new ModifyAvScanStateExec(reqBaseURI, sessionToken,
                systemWWN, scanId, wrapper, vfs);

        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse scheduleStartAntivirusScan(URI reqBaseURI,
            String sessionToken, String systemWWN,
            String virtualFileServerUID, JsonActionParameters<ScheduleV1> parameters, URI reqAbsolutURI)
            throws BaseException
    {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDVirtualFileServer vfs = (TPDVirtualFileServer)fmgr.getObject(virtualFileServerUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", virtualFileServerUID);
        }

        TPDFileStoragePool fsp = (TPDFileStoragePool)fmgr.getFileStoragePool(array,vfs.getFspName());

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", vfs.getFspName());
        }

        // Scheduling needs both schedule creation and scan start permissions in the server's
        // domain. Both are checked even when the type turns out to be "now".
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(virtualFileServerUID), TPDOperation.SCHEDULE_CREATE);
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(virtualFileServerUID), TPDOperation.FILE_AV_SCAN_START);


        // The localized failure text is prepared first because both the conversion failure and the
        // missing type use it as the 400 message.
        String localizeFail = com.hp.tpd.share.locale.ViewUtils.localizedString("CreateSchedule.0004", "", new Object[0]);
        ScheduleWrapperV1 scheduleCreateWrapper = null;
        try{
            scheduleCreateWrapper = parameters.convert(ScheduleWrapperV1.class);
        }catch(ConversionException ce) {
            ExtendedErrorMessage errorMsg = new ExtendedErrorMessage(ce.getMessage());
            throw new BaseException(localizeFail, 400).setExtendedErrorMessage(errorMsg);
        }

        if (scheduleCreateWrapper.getType() == null) {
            throw new BaseException(localizeFail, 400);
        }

        // The scan operation handed to the scheduler names only the pool and server; its other
        // arguments are null or false.
        TPDStartFsAntivirusScan avscan = new TPDStartFsAntivirusScan(vfs.getFspName(), vfs.getVfsName(), null, null, false, null);

        // Type "now", compared case-sensitively, bypasses the scheduler and starts the scan at
        // once through startVirtualFileServerAvScan, which redoes the lookups and checks the scan
        // preconditions. Any other type is scheduled through ScheduleTaskExec with the absolute
        // request URI.
        if(scheduleCreateWrapper.getType().equals("now")) {
            return startVirtualFileServerAvScan(reqBaseURI, sessionToken, systemWWN, virtualFileServerUID);
        } else {
            ScheduleTaskExec exec = new ScheduleTaskExec(reqAbsolutURI, sessionToken, systemWWN, scheduleCreateWrapper, avscan);
            return exec.execute();
        }
    }

    @Override
    public AntivirusScanV1 getVirtualFileServerAvScan(URI reqBaseURI,
            String sessionToken, String systemWWN, String vfsUID,
            String scanUID)
            throws BaseException
    {
        // Builds the full scan list and searches it by UID, so all checks of
        // getVirtualFileServerAvScans apply. No match gives the forbidden AntivirusScan error.
        List<AntivirusScanV1> avScans = this.getVirtualFileServerAvScans(reqBaseURI, sessionToken, systemWWN, vfsUID);

        for (AntivirusScanV1 avScan : avScans) {
            if (avScan.getUID().equals(scanUID)) {
                return avScan;
            }
        }

        throw ErrorsUtil.makeObjectForbidden("AntivirusScan", scanUID);
    }

    @Override
    public List<AntivirusScanV1> getVirtualFileServerAvScans(URI reqBaseURI,
            String sessionToken, String systemWWN, String vfsUID)
            throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        AntivirusScanWrapperV1 wrapper = null;
        TPDVirtualFileServer vfs = (TPDVirtualFileServer)this.fileMgr.getObject(vfsUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", vfsUID);
        }

        TPDFileStoragePool fsp = (TPDFileStoragePool)this.fileMgr.getFileStoragePool(array,vfs.getFspName());

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", vfs.getFspName());
        }

        // Scans come from the file manager's cached list, and a null result yields an empty list
        // rather than an error.
        List<TPDFsAntivirusScan> scanObs = this.fileMgr.getCachedFsAntivirusScans(array, vfs.getFspName(), vfs.getVfsName(), null);

        List<AntivirusScanV1> scanList = new ArrayList<AntivirusScanV1>();

        if (scanObs != null) {
            for (TPDBaseObject scanOb : scanObs) {
                scanList.add(new AntivirusScanWrapperV1((TPDFsAntivirusScan)scanOb));
            }
        }

        return scanList;
    }

    @Override
    public ApplicationTaskResponse manageVfsQuarantine(URI reqBaseUri,
            String sessionToken, String systemWWN, String vfsUID,
            JsonActionParameters<AntivirusQuarantineManageV1> parameters)
            throws BaseException
    {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);

        AntivirusQuarantineManageWrapperV1 wrapper = null;
        try{
            // A conversion failure becomes a 400 with AntivirusQuarantine.0003 carrying the
            // converter's message.
            wrapper = parameters.convert(AntivirusQuarantineManageWrapperV1.class);
        } catch(ConversionException ce) {
            throw new BaseException("Error processing input parameters for manage antivirus quarantined files operation: "+ce.getMessage(), 400).
                    setExtendedErrorMessage("AntivirusQuarantine.0003", new String[]{ce.getMessage()});
        }

        TPDVirtualFileServer vfs = (TPDVirtualFileServer)fmgr.getObject(vfsUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", vfsUID);
        }
        TPDFileStoragePool fsp = (TPDFileStoragePool)fmgr.getFileStoragePool(array,vfs.getFspName());

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", vfs.getFspName());
        }

        SessionCommunicator.checkUserPermissions(reqBaseUri, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(vfs.getUID()), TPDOperation.FILE_AV_QUAR_SET);

        // The action is uppercased and must equal a TPDSetFsAntivirusQuarantine.QuarType constant
        // name. valueOf's IllegalArgumentException for an unknown name becomes a 400 with
        // AntivirusQuarantine.0002 carrying the uppercased text.
        String actionStr = wrapper.getAction().toUpperCase();

        TPDSetFsAntivirusQuarantine.QuarType action;

        try
        {
            action = TPDSetFsAntivirusQuarantine.QuarType.valueOf(actionStr);
        }
        catch (IllegalArgumentException e)
        {
            throw new BaseException("Unexpected antivirus quarantine action value", 400).
                    setExtendedErrorMessage("AntivirusQuarantine.0002", new String[]{actionStr});
        }

        // The quarantine operation names the pool, server and action only.
        TPDSetFsAntivirusQuarantine setQuar = new TPDSetFsAntivirusQuarantine(vfs.getFspName(), vfs.getVfsName(), null, action);
        ManageAVQuarantineExec exec = new ManageAVQuarantineExec(reqBaseUri, sessionToken, systemWWN, vfs, setQuar);

        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse clearAvQuarCounters(URI reqBaseURI,
            String sessionToken, String systemWWN, String vfsUID)
            throws BaseException
    {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        // Checks run in this order: array, server, pool, then FILE_AV_QUAR_CLEARCOUNT in the
        // server's domain. The executor is built without the system WWN.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDVirtualFileServer vfs = (TPDVirtualFileServer)fmgr.getObject(vfsUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", vfsUID);
        }
        TPDFileStoragePool fsp = (TPDFileStoragePool)fmgr.getFileStoragePool(array,vfs.getFspName());

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", vfs.getFspName());
        }

        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(), Arrays.asList(vfs.getUID()), TPDOperation.FILE_AV_QUAR_CLEARCOUNT);

        ClearAvQuarCountersExec exec = new ClearAvQuarCountersExec(reqBaseURI, sessionToken, vfs);

        return exec.execute();
    }

    /**
     * Returns the server's virtual IP whose UID matches exactly, or throws the forbidden virtualip
     * error. Because it returns the match, callers use it as both the check and the lookup.
     */
    private Object validateVirtualIp(TPDVirtualFileServer vfs, String virtualIpUID) throws BaseException
    {
        for(TPDBaseObject baseObj : vfs.getVips()) {
            if(baseObj.getUID().equals(virtualIpUID)) {
                return baseObj;
            }
        }

        throw ErrorsUtil.makeObjectForbidden("virtualip", virtualIpUID);
    }

    /**
     * A modify that sets none of address, subnet mask or VLAN tag fails with a
     * ConversionException. Address and mask are then checked with the flag true, so either may be
     * left null when another field is given.
     */
    private void validateModifyVirtualIpData(TPDVirtualFileServer vfs, TPDVirtualIp virtualIp, VirtualIpModifyWrapperV1 modifiedVirtualIpWrapper) throws ConversionException, BaseException {

        if(modifiedVirtualIpWrapper.getAddress() == null && modifiedVirtualIpWrapper.getSubnetMask() == null &&
                modifiedVirtualIpWrapper.getVlanTag() == null) {
            throw new ConversionException("Modify virtual ip nothing to change.");
        }

        InputValidationUtil.validateIPv4Address(modifiedVirtualIpWrapper.getAddress(), true, "IP");
        InputValidationUtil.validateIPv4Address(modifiedVirtualIpWrapper.getSubnetMask(), true, "SubnetMask");
    }

    /**
     * Confirms three things before any retention work. The UID resolves. A server with that pool
     * and server name exists on the resolved array. That pool exists on the array. It returns
     * nothing, so callers look the server up by UID again.
     */
    private void validateObjects(URI reqBaseUri, String sessionToken, String systemWWN, String vfsUID) throws BaseException
    {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);
        TPDVirtualFileServer virtualFileServer = (TPDVirtualFileServer)fmgr.getObject(vfsUID);
        if (virtualFileServer == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", vfsUID);
        }

        TPDVirtualFileServer vfs = fmgr.getVirtualFileServer ( array, virtualFileServer.getFspName(), virtualFileServer.getVfsName() );

        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", virtualFileServer.getVfsName());
        }

        TPDFileStoragePool fsp = (TPDFileStoragePool)fmgr.getFileStoragePool(array,virtualFileServer.getFspName());
        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", virtualFileServer.getFspName());
    }
    }

    @Override
    public ApplicationTaskResponse manageRetention(URI reqBaseUri, String sessionToken, String systemWWN, String vfsUID, String action, String expDate, MultipartFormDataInput multipartFormDataInput, URI reqAbsolutURI)
            throws BaseException, IOException
    {
        // validateObjects throws for an unknown server or pool before anything from the upload is
        // written to disk.
        validateObjects(reqBaseUri, sessionToken, systemWWN, vfsUID);
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDVirtualFileServer virtualFileServer = (TPDVirtualFileServer)fmgr.getObject(vfsUID);
        File file = null;

        // Only the first part under the form field "file" is used, and a form without that field
        // is a 400. When there is no form data map at all, no file is written and the wrapper gets
        // no input file.
        if(multipartFormDataInput.getFormDataMap() != null)
        {
            Map<String,List<InputPart>> uploadForm = multipartFormDataInput.getFormDataMap();

            List<InputPart> inputPartList = uploadForm.get("file");

            InputPart inputPart = null;

            if(inputPartList == null) {
                String defaultMsg = "Error in copying rescue file on SSMC. Missing file in upload request.";
                BaseException baseException =  new BaseException(defaultMsg, 400);
                throw baseException;
            }

            inputPart = inputPartList.get(0);

            MultivaluedMap<String, String> header = inputPart.getHeaders();

            // The upload's name comes from the filename parameter of Content-Disposition. Quotes
            // are removed and anything up to the last slash or backslash is dropped, so
            // filename="C:\dir\my list.txt" becomes "my list.txt". Without a filename parameter
            // the name stays "unknown".
            String[] contentDisposition = header.getFirst("Content-Disposition").split(";");
            String finalFileName ="unknown";
            for (String filename : contentDisposition) {
                //This will give "filename"
                if ((filename.trim().startsWith("filename"))) {

                    String[] name = filename.split("=");

                    finalFileName = name[1].trim().replaceAll("\"", "");
                    finalFileName = finalFileName.substring(Math.max(finalFileName.lastIndexOf('/'), finalFileName.lastIndexOf('\\')) + 1);
                }
            }

            // The name splits at its last dot: "my list.txt" gives prefix "mylist", with spaces
            // removed, and suffix ".txt". With no dot the whole name becomes the prefix and the
            // suffix is empty.
            int dotIndex = finalFileName.lastIndexOf(".");
            if(dotIndex < 0) {
                dotIndex = finalFileName.length();
            }
            String fileNameSufix = finalFileName.substring(dotIndex);
            String fileNamePrefix = finalFileName.substring(0, dotIndex).replaceAll(" ","");

            String dirPath = ScheduleUtils.getUploadDownloadPath("importedfiles");
            InputStream inputFileStream = inputPart.getBody(InputStream.class,null);
            // File.createTempFile needs a prefix of at least three characters, which "fileName_"
            // guarantees even for an empty name. It also inserts generated characters between
            // prefix and suffix, so two uploads with the same name get different files in the
            // upload directory.
            file = File.createTempFile("fileName_"+fileNamePrefix,fileNameSufix,new File(dirPath));
            // The body is copied in 1024-byte chunks until read returns -1. try-with-resources
            // closes the output file even if a read or write fails.
            try (OutputStream output=new FileOutputStream(file)) {
                byte[] buffer=new byte[1024];
                int bytesRead;
                while((bytesRead = inputFileStream.read(buffer)) != -1){
                    output.write(buffer,0,bytesRead);
                }
            }
        }


        DataRetentionManageWrapperV1 wrapper = new DataRetentionManageWrapperV1();
        wrapper.setAction(action);
        wrapper.setVfsName(virtualFileServer.getVfsName());
        wrapper.setFspName(virtualFileServer.getFspName());
        // The base path joins pool and server names: pool "fp1" and server "vf1" give "/fp1/vf1".
        wrapper.setBasePath("/"+virtualFileServer.getFspName()+"/" +virtualFileServer.getVfsName());

        // The temp file's path is passed only when an upload was written.
        if(file != null)
        wrapper.setInputFile(file.getPath());
        // An expiry date is set only when non-empty, with each literal "%20" turned into a space.
        // Other encoded characters are kept unchanged.
        if(expDate != null && !expDate.equals(""))
        {
            String expSubDate = expDate.replace("%20", " ");
            wrapper.setExpDate(expSubDate);
        }
        UpdateManageDataRetentionExec exec = new UpdateManageDataRetentionExec(reqAbsolutURI,sessionToken,systemWWN,wrapper,virtualFileServer);
        return exec.execute();
    }

    /**
     * Prepares the wrapper the same way as the upload variant, but the files to act on come as the
     * filesName string and no form data is read.
     */
    @Override
    public ApplicationTaskResponse manageRetention(URI reqBaseUri, String sessionToken, String systemWWN, String vfsUID, String action, String expDate,String filesName,URI reqAbsolutURI)
            throws BaseException
    {

        validateObjects(reqBaseUri, sessionToken, systemWWN, vfsUID);
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDVirtualFileServer virtualFileServer = (TPDVirtualFileServer)fmgr.getObject(vfsUID);
        DataRetentionManageWrapperV1 wrapper = new DataRetentionManageWrapperV1();
        wrapper.setVfsName(virtualFileServer.getVfsName());
        wrapper.setFspName(virtualFileServer.getFspName());
        wrapper.setBasePath("/"+virtualFileServer.getFspName()+"/" +virtualFileServer.getVfsName());
        wrapper.setAction(action);
        wrapper.setFiles(filesName);
        if(expDate != null && !expDate.equals(""))
        {
            String expSubDate = expDate.replace("%20", " ");
            wrapper.setExpDate(expSubDate);
        }
        UpdateManageDataRetentionExec exec = new UpdateManageDataRetentionExec(reqAbsolutURI,sessionToken,systemWWN,wrapper,virtualFileServer);
        return exec.execute();
    }

    /**
     * Checks run in this order. An external client must not come with size, format, retention or
     * SMB audit events. Each SMB event's key and value must name constants of the two
     * TPDSetFsAuditSMBAuditOperation enums. Then the policy's client, size, format and retention
     * are checked. Null arguments skip their checks, so a request without audit settings passes.
     */
    private void validateFileAccessParameters(final List<FileAccessAuditSMBSetWrapperV1> auditSmbs, FileAccessAuditPolicySetWrapperV1 auditPolicy) throws BaseException
    {
        if (auditPolicy != null && "external".equals(auditPolicy.getClient())) {
            if (auditPolicy.getSize() != null || auditPolicy.getFormat() != null || auditPolicy.getRetention() != null ||
                    (auditSmbs != null && !auditSmbs.isEmpty())) {
                throw new BaseException("Policy parameters cannot be set when client is external.", 400)
                        .setExtendedErrorMessage("VirtualFileServer.0060", new String[]{});
            }
        }
        if(auditSmbs != null && !auditSmbs.isEmpty()) {
            for(FileAccessAuditSMBSetWrapperV1 auditSmb : auditSmbs) {

                boolean found;
                // EnumUtils.isValidEnum matches the exact constant name and returns false for
                // null, so a missing or differently cased key or value fails with
                // VirtualFileServer.0054.
                found = EnumUtils.isValidEnum(TPDSetFsAuditSMBAuditOperation.class, auditSmb.getOperationKey());
                if(!found) {
                    throw new BaseException("Audit events value or key are incorrect.", 400).setExtendedErrorMessage("VirtualFileServer.0054", new String[]{});
                }

                found = EnumUtils.isValidEnum(TPDSetFsAuditSMBAuditOperationValue.class, auditSmb.getOperationValue());
                if(!found) {
                    throw new BaseException("Audit events value or key are incorrect.", 400).setExtendedErrorMessage("VirtualFileServer.0054", new String[]{});
                }
            }
        }
        if(auditPolicy != null) {
            String client = auditPolicy.getClient();
            // A client, when given, must be an exact FaaClientTypeEnum constant name, otherwise a
            // 400 with VirtualFileServer.0055.
            if(client != null && !EnumUtils.isValidEnum(FaaClientTypeEnum.class, client)) {
                throw new BaseException("Client value must be either internal or external.", 400).setExtendedErrorMessage("VirtualFileServer.0055", new String[]{});
            }
            String size = auditPolicy.getSize();
            // Size must be all digits, then between 50 and 1000 inclusive. "abc" fails with 0057,
            // "20" or "2000" fail with 0058, and "500" passes. An empty string skips both checks.
            if(size != null && !size.isEmpty() && !size.matches("[0-9]+")) {
                throw new BaseException("Maximum file size value must be a number.", 400).setExtendedErrorMessage("VirtualFileServer.0057", new String[]{});
            }
            if(size != null && !size.isEmpty()) {
                int sizeValue = Integer.parseInt(size);
                if(sizeValue < 50 || sizeValue > 1000) {
                    throw new BaseException("Maximum file size value must be in a range of 50 to 1000 MB.", 400).setExtendedErrorMessage("VirtualFileServer.0058", new String[]{});
                }
            }
            String format = auditPolicy.getFormat();
            // A format, when given, must be an exact FaaFileFormatEnum constant name, otherwise a
            // 400 with VirtualFileServer.0056.
            if(format != null && !EnumUtils.isValidEnum(FaaFileFormatEnum.class, format)) {
                throw new BaseException("Format value can be either " + "proto, xml or json.", 400).setExtendedErrorMessage("VirtualFileServer.0056", new String[]{});
            }
            String retention = auditPolicy.getRetention();
            // Retention splits into a leading number and the rest, both trimmed: "12 months" gives
            // 12 and "months", and "30" gives 30 with an empty period. A bare number may not
            // exceed 50. A number followed by a period must use an FaaPeriodEnum constant name,
            // and its size is then not limited here.
            if(retention != null) {
                Pattern p = Pattern.compile("([0-9]+)(.*)");
                Matcher m = p.matcher(retention);
                if (m.find()) {
                    String value = m.group(1).trim();
                    String period = m.group(2).trim();

                    int valueInt;
                    // check if value is integer
                    try {
                        valueInt = Integer.parseInt(value);
                    } catch (NumberFormatException numEx) {
                        throw new BaseException("Illegal value (" + value + ") for property retention", 400).setExtendedErrorMessage("SharedUtil.0035", new String[]{ value, "retention" });
                    }

                    if (period.isEmpty()) {
                        if(valueInt > 50) {
                            throw new BaseException("Retention value cannot be greater than 50.", 400).setExtendedErrorMessage("VirtualFileServer.0059", new String[]{});
                        }
                    } else {
                        //check if period is name of enum field
                        if (!EnumUtils.isValidEnum(FaaPeriodEnum.class, period)) {
                            throw new BaseException("Retention period cannot be other than months, days or hours.", 400).setExtendedErrorMessage("VirtualFileServer.0061", new String[]{});
                        }
                    }
                }
            }
        }
    }
}
