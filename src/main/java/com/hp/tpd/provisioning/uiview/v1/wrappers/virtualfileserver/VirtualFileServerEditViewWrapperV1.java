/*
 * Presents one existing virtual file server to an edit dialog, adding editable data and option
 * lists on top of the wrapped inform object. Snapshot quota accounting is read live from that
 * object. Antivirus and archive policies are stored in raw inform form and wrapped on each read.
 * Which constructor is used decides what starts initialized: the no-argument form prepares the
 * scan setting and antivirus lists, while the server form prepares the system list and the
 * capacity unit source.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.FileAccessAuditDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.FileAccessAuditPolicyDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerEditViewV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyV1;
import com.hp.tpd.provisioning.web.v1.model.worm.ArchivePolicyV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualFileServerWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.ArchivePolicyWrapperV1;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperation;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;
import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * RESTEasy's URI template for this object; the {UID} placeholder is filled from the object's UID
 * property.
 */
@URITemplate("{UID}")
public class VirtualFileServerEditViewWrapperV1 extends VirtualFileServerWrapperV1 implements VirtualFileServerEditViewV1, FileAccessAuditDialogDataV1, FileAccessAuditPolicyDialogDataV1
{

    private Collection<AllocationTypeMenuItemV1> allocationTypes = null;
    private List<VirtualIpWrapperV1> vips;
    private List<FileservicesSystemWrapperV1> system;
    /**
     * Kept as the raw inform policy; getAntivirusPolicy wraps it each time it is read.
     */
    private TPDFsAntivirusPolicy antivirusPolicy;
    private String fspUID;
    private String cpgName;
    /**
     * Treated as bytes by getSizeInGiB, which divides it by 2^30.
     */
    private long size;
    protected List<KeyValueV1> scanSettings;
    protected List<KeyValueV1> avPolicies;
    private TPDFsArchivePolicy archivePolicy;
    /**
     * Set only by the two-argument constructor; the capacity unit getters depend on it.
     */
    private CapacityUnitV1 fileSizeUnit;
	private FileAccessAuditDialogDataViewWrapperV1 auditPol = null;
	private Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> auditSmb = null;
	private boolean isFaaSupported = false;
	
	private List<KeyValueV1> policyFormats = null;

	private List<KeyValueV1> clientTypes = null;

	private List<KeyValueV1> auditLoggingEvents = null;
	
	/**
	 * Leaves system and fileSizeUnit null, so getCapacityUnitsDefault and getCapacityUnitMenu
	 * throw NullPointerException on an instance built this way.
	 */
	public VirtualFileServerEditViewWrapperV1()
    {
        scanSettings = new ArrayList<>();
        avPolicies = new ArrayList<>();
    }

    /**
     * Prepares an empty system list sized for one entry; scanSettings and avPolicies stay null
     * here, unlike with the no-argument constructor.
     */
    public VirtualFileServerEditViewWrapperV1(TPDVirtualFileServer _vfs, CapacityUnitV1 _fileSizeUnit)
    {
        super(_vfs);
        system = new ArrayList<>(1);
        this.fileSizeUnit = _fileSizeUnit;
    }

    /**
     * The Jackson 1 annotation fixes the JSON name of this property as system.
     */
    @Override
    @JsonProperty("system")
    public List<FileservicesSystemWrapperV1> getSystem()
    {
        return system;
    }

    public void setSystem(List<FileservicesSystemWrapperV1> _system)
    {
        this.system = _system;
    }

    @Override
    @JsonProperty("vips")
    public List<VirtualIpWrapperV1> getVips()
    {
        return vips;
    }

    public void setVips(List<VirtualIpWrapperV1> vips)
    {
        this.vips = vips;
    }

    @Override
    public String getFspUID()
    {
        return fspUID;
    }

    public void setFspUID(String fspUID)
    {
        this.fspUID = fspUID;
    }

    @Override
    public String getCpgName()
    {
        return cpgName;
    }

    public void setCpgName(String cpgName)
    {
        this.cpgName = cpgName;
    }

    @Override
    public Boolean getSnapshotQuotaAccountingEnabled()
    {
        // Reads the flag from the wrapped inform object, so apiObject must be a
        // TPDVirtualFileServer for the cast to succeed.
        return ((TPDVirtualFileServer)this.apiObject).isSnapQuota();
    }

    @Override
    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    @Override
    public AntivirusPolicyV1 getAntivirusPolicy()
    {
    	// Builds a new wrapper on every call and returns null when no policy was set.
    	AntivirusPolicyV1 avp = null;
    	if (this.antivirusPolicy  != null) {
    		avp = new AntivirusPolicyWrapperV1(this.antivirusPolicy );
    	}
        return avp;
    }

    /**
     * Takes the inform type while the getter returns the view type; the conversion happens in
     * getAntivirusPolicy.
     */
    public void setAntivirusPolicy(TPDFsAntivirusPolicy antivirusPolicy)
    {
        this.antivirusPolicy = antivirusPolicy;
    }

    @Override
    public ArchivePolicyV1 getArchivePolicy() {
        // Same pattern as getAntivirusPolicy: a new wrapper per call, or null when no archive
        // policy was set.
        ArchivePolicyV1 policy = null;

        if (this.archivePolicy != null) {
            policy = new ArchivePolicyWrapperV1(this.archivePolicy);
        }

        return policy;
    }

    public void setArchivePolicy(TPDFsArchivePolicy archivePolicy) {
        this.archivePolicy = archivePolicy;
    }

    @Override
    public Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu()
    {
        return allocationTypes;
    }

    public void setAllocationTypeMenu( Collection<AllocationTypeMenuItemV1> _menu)
    {
        this.allocationTypes = _menu;
    }

    @Override
    public List<KeyValueV1> getScanSettings()
    {
        return scanSettings;
    }

    public void setScanSettings(List<KeyValueV1> scanSettings)
    {
        this.scanSettings = scanSettings;
    }

    @Override
    public List<KeyValueV1> getAVPolicies()
    {
        return avPolicies;
    }

    public void setAvPolicies(List<KeyValueV1> avPolicies)
    {
        this.avPolicies = avPolicies;
    }

    @Override
    public long getSizeInGiB() {
        // Converts to double first so the division keeps its fraction; Math.round then rounds half
        // up. For example, 1610612736 bytes is 1.5 GiB and reports 2, while 536870911 bytes
        // reports 0.
        double bytesD = size;
        bytesD /= 1073741824L;

        return Math.round(bytesD);
    }

    @Override
    public int getCapacityUnitsDefault() {
        // Delegates to the CapacityUnitV1 from the two-argument constructor.
        return fileSizeUnit.getCapacityUnitsDefault();
    }

    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
        return fileSizeUnit.getCapacityUnitMenu();
    }

	@Override
	public FileAccessAuditDialogDataViewWrapperV1 getFsAuditPolicy() {
		return auditPol;
	}

	/**
	 * Stored as given and handed back unchanged by getFsAuditPolicy.
	 */
	public void setFsAuditPolicy(FileAccessAuditDialogDataViewWrapperV1 _auditPol) {
		this.auditPol = _auditPol;
	}

	@Override
	public Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> getFsAuditSmb() {
		return auditSmb;
	}

	/**
	 * Keeps the caller's map reference, so changes the caller makes later are visible through
	 * getFsAuditSmb.
	 */
	public void setFsAuditSmb(Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> _auditSmb) {
		this.auditSmb = _auditSmb;
	}

	@Override
	public List<KeyValueV1> getPolicyFormats()
	{
		return policyFormats;
	}

	public void setPolicyFormats(List<KeyValueV1> policyFormats)
	{
		this.policyFormats = policyFormats;
	}

	@Override
	public List<KeyValueV1> getClientTypes()
	{
		return clientTypes;
	}

	public void setClientTypes(List<KeyValueV1> clientTypes)
	{
		this.clientTypes = clientTypes;
	}

	@Override
	public List<KeyValueV1> getAuditLoggingEvents() {
		return auditLoggingEvents;
	}

	public void setAuditLoggingEvents(List<KeyValueV1> auditLoggingEvents) {
		this.auditLoggingEvents = auditLoggingEvents;
	}


}
