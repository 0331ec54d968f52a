/*
 * Extends the file store wrapper with the extra data an edit dialog needs: the parent virtual file
 * server UID, the system, capacity limits in bytes and MiB, file-count limits, an antivirus
 * override, scan settings, the security mode list, the oplock flag and the archive policy. Most
 * members are plain field accessors that the caller fills. The capacity unit getters delegate to
 * the CapacityUnitV1 from the three-argument constructor, and getArchivePolicy wraps the stored
 * raw policy on each call. The two constructors set up different fields, so which getters are
 * usable depends on how the object was built.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestore;

import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreEditDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyOverrideV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.worm.ArchivePolicyV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filestore.FileStoreWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.ArchivePolicyWrapperV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsArchivePolicy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Wrapper for holding data to be displayed in edit dialog for file store.
 * 
 */
@URITemplate("{UID}")
public class FileStoreEditDialogDataViewWrapperV1 extends FileStoreWrapperV1
		implements
			FileStoreEditDialogDataViewV1 {
	/**
	 * Set only through its setter; neither constructor fills it.
	 */
	private String virtualFileServerUID;
    private List<FileservicesSystemV1> system;
    private QuotaSetWrapperV1 quotas;
    private AntivirusPolicyOverrideV1 antivirusPolicy;
    /**
     * Raw byte count kept beside the BigDecimal vfsTotalCapacity. The two setters are independent,
     * so nothing keeps the pair consistent.
     */
    private Long vfsTotalCapacityBytes;
    private BigDecimal vfsTotalCapacity;
    /**
     * The byte limits start null, unlike the MiB and file-count limits below.
     */
    private Long softLimitCapacityBytes;
    private Long hardLimitCapacityBytes;
    /**
     * The MiB and file-count limits start at -1 rather than null, so their getters return -1 until
     * a setter stores a value.
     */
    private BigDecimal softLimitCapacityMiB = new BigDecimal("-1");
    private BigDecimal hardLimitCapacityMiB = new BigDecimal("-1");
    private BigDecimal softLimitFiles = new BigDecimal("-1");
    private BigDecimal hardLimitFiles = new BigDecimal("-1");
    
    // Soft and hard capacity limits
    private BigDecimal softCapacityLimit;
    private BigDecimal hardCapacityLimit;

    /**
     * Set only by the three-argument constructor. The default constructor leaves it null.
     */
    private CapacityUnitV1 capacityUnitAndPreference;
	/** scan settings value */
	protected List<KeyValueV1> scanSettings;
    /** anti virus policies value */
    protected List<KeyValueV1> avPolicies;

	private String secmode;

	private boolean secOpErrorSuppression;

	/**
	 * List of security mode choices, distinct from the single selected secmode value.
	 */
	private List<KeyValueV1> secmodeList;

    /**
     * Boxed and defaulting to false. A caller can still store null through setEnableOplock.
     */
    private Boolean isEnableOplock = false;
    
    /**
     * Kept as the raw TPDFsArchivePolicy. getArchivePolicy converts it to the view type on demand.
     */
    private TPDFsArchivePolicy archivePolicy;

    /**
	 * Default Constructor
	 */
	public FileStoreEditDialogDataViewWrapperV1() {
		scanSettings = new ArrayList<KeyValueV1>();
		avPolicies = new ArrayList<KeyValueV1>();
	}

	public FileStoreEditDialogDataViewWrapperV1(final TPDFileStore fileStore, final FileservicesSystemV1 system,
			final CapacityUnitV1 capacityUnit) {
		// Hands the file store to the parent wrapper, which serves the inherited file store
		// properties.
		super(fileStore);
		// Wraps the single system in a one-element list to match the list-typed getter. A null
		// system yields a list holding one null element.
		this.system = new ArrayList<FileservicesSystemV1>(1);
		this.system.add(system);
        // This constructor leaves scanSettings and avPolicies null until their setters are called.
        capacityUnitAndPreference = capacityUnit;
	}

	@Override
	public List<FileservicesSystemV1> getSystem() {
		return this.system;
	}

	public void setSystem(List<FileservicesSystemV1> system) {
		this.system = system;
	}

	@Override
	public String getVirtualFileServerUID() {
		return virtualFileServerUID;
	}

	public void setVirtualFileServerUID(final String virtualFileServerUID) {
		this.virtualFileServerUID = virtualFileServerUID;
	}

    public Long getVfsTotalCapacityBytes() {
        return vfsTotalCapacityBytes;
    }

    public void setVfsTotalCapacityBytes(final Long vfsTotalCapacityBytes) {
        this.vfsTotalCapacityBytes = vfsTotalCapacityBytes;
    }

	@Override
	public BigDecimal getVfsTotalCapacity() {
		return vfsTotalCapacity;
	}

	public void setVfsTotalCapacity(final BigDecimal vfsTotalCapacity) {
		this.vfsTotalCapacity = vfsTotalCapacity;
	}

    public Long getSoftLimitCapacityBytes() {
        return softLimitCapacityBytes;
    }

    public void setSoftLimitCapacityBytes(final Long softLimitCapacityBytes) {
        this.softLimitCapacityBytes = softLimitCapacityBytes;
    }

    public Long getHardLimitCapacityBytes() {
        return hardLimitCapacityBytes;
    }

    public void setHardLimitCapacityBytes(final Long hardLimitCapacityBytes) {
        this.hardLimitCapacityBytes = hardLimitCapacityBytes;
    }

	@Override
    public BigDecimal getSoftLimitCapacityMiB() {
        return softLimitCapacityMiB;
    }

    public void setSoftLimitCapacityMiB(final BigDecimal softLimitCapacityMiB) {
        this.softLimitCapacityMiB = softLimitCapacityMiB;
    }

	@Override
    public BigDecimal getHardLimitCapacityMiB() {
        return hardLimitCapacityMiB;
    }

    public void setHardLimitCapacityMiB(final BigDecimal hardLimitCapacityMiB) {
        this.hardLimitCapacityMiB = hardLimitCapacityMiB;
    }

	@Override
    public BigDecimal getSoftLimitFiles() {
		return softLimitFiles;
	}

	public void setSoftLimitFiles(final BigDecimal softLimitFiles) {
		this.softLimitFiles = softLimitFiles;
	}

	@Override
    public BigDecimal getHardLimitFiles() {
		return hardLimitFiles;
	}

	public void setHardLimitFiles(final BigDecimal hardLimitFiles) {
		this.hardLimitFiles = hardLimitFiles;
	}
	
	@Override
    public AntivirusPolicyOverrideV1 getAntivirusPolicy() {
		return antivirusPolicy;
	}

	public void setAntivirusPolicy(final AntivirusPolicyOverrideV1 antivirusPolicy) {
		this.antivirusPolicy = antivirusPolicy;
	}

    /**
     * Reads from the CapacityUnitV1 given to the three-argument constructor.
     */
    @Override
    public int getCapacityUnitsDefault() {
        return capacityUnitAndPreference.getCapacityUnitsDefault();
    }

    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
        return capacityUnitAndPreference.getCapacityUnitMenu();
    }

	@Override
	public BigDecimal getSoftCapacityLimit() {
		return softCapacityLimit;
	}

	@Override
	public BigDecimal getHardCapacityLimit() {
		return hardCapacityLimit;
	}
	
	public void setSoftCapacityLimit(BigDecimal softCapacityLimit) {
		this.softCapacityLimit = softCapacityLimit;
	}

	public void setHardCapacityLimit(BigDecimal hardCapacityLimit) {
		this.hardCapacityLimit = hardCapacityLimit;
	}
	
    /**
	 * @return the scanSettings
	 */
	@Override
	public List<KeyValueV1> getScanSettings() {
		return scanSettings;
	}

	/**
	 * @param scanSettings
	 *            the scanSettings to set
	 */
	public void setScanSettings(List<KeyValueV1> scanSettings) {
		this.scanSettings = scanSettings;
	}

    /*
     * (non-Javadoc)
     * @see com.hp.tpd.provisioning.uiview.v1.model.filestore.
     * FileStoreEditDialogDataViewV1#getAVPolicies()
     */
    @Override
    public List<KeyValueV1> getAVPolicies() {
        return avPolicies;
    }

    /**
     * @param avPolicies
     *            the avPolicies to set
     */
    public void setAvPolicies(List<KeyValueV1> avPolicies) {
        this.avPolicies = avPolicies;
    }

	@Override
	public String getSecmode() {
		return this.secmode;
	}

	public void setSecmode(String secmode) {
		this.secmode = secmode;
	}

	@Override
	public boolean getSecOpErrorSuppression() {
		return this.secOpErrorSuppression;
	}

	public void setSecOpErrorSuppression(boolean secOpErrorSuppression) {
		this.secOpErrorSuppression = secOpErrorSuppression;
	}

	@Override
	public List<KeyValueV1> getSecmodeList() {
		return secmodeList;
	}
	
	public void setSecmodeList(List<KeyValueV1> secmodeList) {
		this.secmodeList = secmodeList;
	}

    @Override
    public Boolean isEnableOplock() {
        return this.isEnableOplock;
    }
    
    public void setEnableOplock(Boolean isEnableOplock) {
    	this.isEnableOplock = isEnableOplock;
    }
	
    // archive policy
	@Override
    public ArchivePolicyV1 getArchivePolicy() {
		// Returns null when no policy is stored. Otherwise each call builds a new
		// ArchivePolicyWrapperV1 around the same stored policy, so two calls return distinct
		// wrappers.
		ArchivePolicyV1 policy = null;
		if(this.archivePolicy != null){
	         policy = new ArchivePolicyWrapperV1(this.archivePolicy);
		}
		return policy;
    } 

    /**
     * Takes the raw policy type, while the getter returns the view type.
     */
    public void setArchivePolicy(TPDFsArchivePolicy archivePolicy) {
      this.archivePolicy =  archivePolicy;
    }
}
