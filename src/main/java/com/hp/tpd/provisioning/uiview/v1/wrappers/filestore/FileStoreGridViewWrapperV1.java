/*
 * Computes a file store's capacity figures for a grid view. Each byte getter first calls
 * initializeParentTPDObjects, which looks up the file storage pool, the virtual file server and
 * the file store quota and caches them in fields. Figures come from the quota when its hard
 * capacity is positive; quota values are multiplied by 1024 twice to give bytes. Otherwise the
 * figures come from the pool. The formatted getters convert bytes to the inherited capacity unit,
 * with decimal places read from user preferences, and getFileStoreCapacity bundles the four
 * formatted values into an inner holder.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestore;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileStoreCapacity;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreGridViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filestore.FileStoreWrapperV1;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDFsQuotaType;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.math.BigDecimal;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Wrapper for File store UI data.
 */
@URITemplate("{UID}")
public class FileStoreGridViewWrapperV1 extends FileStoreWrapperV1 implements FileStoreGridViewV1 {

	private BigDecimal totalCapacity;

	private BigDecimal vfsCapacity;

	private BigDecimal usedCapacity;

	private BigDecimal freeCapacity;

	private Long totalCapacityBytes;

	private Long vfsCapacityBytes;

	private Long usedCapacityBytes;

	private Long freeCapacityBytes;

	private BigDecimal usedPercent;

	private String vfsUID;

	/**
	 * Cache filled by initializeParentTPDObjects. A null fsp means the lookup has not succeeded
	 * yet.
	 */
	private TPDFileStoragePool fsp;

	private TPDVirtualFileServer vfs;

	private TPDFsQuota quota;

	/**
	 * Constructor which accepts the api entity file store
	 *
	 * @param apiObject
	 *            file store object
	 */
	public FileStoreGridViewWrapperV1(final TPDFileStore apiObject) {
		super(apiObject);
	}

	//
	// Lazily look up the parent TPD objects of the file store: its file storage
	// pool, virtual file server and file store quota
	//
	private void initializeParentTPDObjects() {
		// Runs only while fsp is still null. If the pool cannot be found, the lookup repeats on
		// every later call.
		if (this.fsp == null && this.apiObject != null) {
			TPDStorageArray array = SystemUtil.getStorageArray(this.apiObject.getArrayUID());
			// With no matching array, all three cached objects stay null and the byte getters
			// return null.
			if (array != null) {
				TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
				this.fsp = fileMgr.getFileStoragePool(array, ((TPDFileStore) this.apiObject).getFspName());
				// The virtual file server is looked up only when the pool was found, keyed by the
				// pool name plus the file store's VFS name.
				if (this.fsp != null) {
					this.vfs = fileMgr.getVirtualFileServer(array, ((TPDFileStore) this.apiObject).getFspName(),
							((TPDFileStore) this.apiObject).getVfsName());
				}
				// The quota is looked up under the virtual file server by file store name, using
				// the FSTORE quota type.
				if (this.vfs != null) {
					this.quota = fileMgr.getFsQuotaByKeyName(vfs, TPDFsQuotaType.FSTORE,
							((TPDFileStore) this.apiObject).getFstoreName());
				}
			}
		}
	}

	@Override
	public BigDecimal getTotalCapacity() {
		BigDecimal fmtCapacity = null;
		Long capBytes = getTotalCapacityBytes();
		if (capBytes != null) {
			// The preference default is "2". A non-integer preference value makes parseInt throw
			// NumberFormatException.
			int iCapacityDecimalPlaces = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file-decimals",
					"2"));
			// Converts from bytes (CapacityUnit.iB) to the unit returned by getCapacityUnit.
			fmtCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(capBytes.doubleValue(), CapacityUnit.iB, getCapacityUnit(),
					iCapacityDecimalPlaces);
		}
		return fmtCapacity;
	}

	public Long getTotalCapacityBytes() {
		initializeParentTPDObjects();
		// A quota whose hard capacity is zero or negative falls through to the pool. Example: a
		// hard capacity of 2048 gives 2048 * 1024 * 1024 = 2147483648 bytes.
		if (quota != null && quota.getHardCapacity() > 0) {
			// The L suffix keeps the multiplication in long arithmetic.
			return quota.getHardCapacity() * 1024L * 1024L;
		}
		if (fsp != null) {
			return fsp.getCapacity();
		}
		return null;
	}

	@Override
	public BigDecimal getVfsCapacity() {
		BigDecimal fmtVfsCapacity = null;
		Long capBytes = getVfsCapacityBytes();
		if (capBytes != null) {
			int iCapacityDecimalPlaces = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file-decimals",
					"2"));
			fmtVfsCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(capBytes.doubleValue(), CapacityUnit.iB, getCapacityUnit(),
					iCapacityDecimalPlaces);
		}
		return fmtVfsCapacity;
	}

	public void setVfsCapacity(BigDecimal vfsCapacity) {
		this.vfsCapacity = vfsCapacity;
	}

	public Long getVfsCapacityBytes() {
		// Always reports the pool capacity, ignoring any quota, so with a quota set it differs
		// from getTotalCapacityBytes.
		initializeParentTPDObjects();
		if (fsp != null) {
			return fsp.getCapacity();
		}
		return null;
	}

	@Override
	public BigDecimal getUsedCapacity() {
		BigDecimal fmtUsedCapacity = null;
		Long capBytes = getUsedCapacityBytes();
		if (capBytes != null) {
			int iCapacityDecimalPlaces = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file-decimals",
					"2"));
			fmtUsedCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(capBytes.doubleValue(), CapacityUnit.iB, getCapacityUnit(),
					iCapacityDecimalPlaces);
		}
		return fmtUsedCapacity;
	}

	public Long getUsedCapacityBytes() {
		initializeParentTPDObjects();
		// Uses the same quota test as getTotalCapacityBytes, so used and total bytes always come
		// from the same source. Example: a current capacity of 512 gives 536870912 bytes.
		if (quota != null && quota.getHardCapacity() > 0) {
			return quota.getCurrentCapacity() * 1024L * 1024L;
		}
		if (fsp != null) {
			// Pool usage is derived as the pool capacity minus its free capacity.
			return fsp.getCapacity() - fsp.getFreeCapacity();
		}
		return null;
	}

	@Override
	public BigDecimal getFreeCapacity() {
		BigDecimal fmtFreeCapacity = null;
		Long capBytes = getFreeCapacityBytes();
		if (capBytes != null) {
			int iCapacityDecimalPlaces = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file-decimals",
					"2"));
			fmtFreeCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(capBytes.doubleValue(), CapacityUnit.iB, getCapacityUnit(),
					iCapacityDecimalPlaces);
		}
		return fmtFreeCapacity;
	}

	public Long getFreeCapacityBytes() {
		initializeParentTPDObjects();
		if (this.quota != null && this.quota.getHardCapacity() > 0) {
			// Example: a hard capacity of 2048 and a current capacity of 512 give 1536 * 1048576 =
			// 1610612736 bytes.
			return (this.quota.getHardCapacity() - this.quota.getCurrentCapacity()) * 1024L * 1024L;
		}
		if (this.fsp != null) {
			return this.fsp.getFreeCapacity();
		}
		return null;
	}

	@Override
	public BigDecimal getUsedPercent() {
		Double dblUsedPct = 0.0;
		// A null or zero total leaves the percentage at 0.0, which avoids dividing by zero.
		if (getTotalCapacityBytes() != null && getTotalCapacityBytes() > 0) {
			// Used bytes are non-null whenever total bytes are, because both take the same
			// quota-or-pool branch. Example: 536870912 / 2147483648 * 100 = 25.0.
			dblUsedPct = ((getUsedCapacityBytes().doubleValue() / getTotalCapacityBytes()) * 100.0);
		}
		int iCapacityDecimalPlaces = Integer.parseInt(UserPreferences.getPreferenceValue(
				"dataformat-capacitypercent-file-decimals", "2"));
		BigDecimal fmtUsedCapacityPct = PreferencesUtil.formatDecimalPlaces(dblUsedPct, 0);
		return fmtUsedCapacityPct;
	}

	/**
	 * Taken from the cached virtual file server. Returns null when that server could not be looked
	 * up.
	 */
	@Override
	public String getVirtualFileServerUID() {
		initializeParentTPDObjects();
		if (this.vfs != null) {
			return this.vfs.getUID();
		}
		return null;
	}

    public void setVirtualFileServerUID(final String uid) {
        this.vfsUID = uid;
    }
	
    
	/**
	 * Immutable snapshot of the four formatted capacity values taken when it was built.
	 */
	class FileStoreCapacityWrapper implements FileStoreCapacity {
		BigDecimal totalCap;
		BigDecimal freeCap;
		BigDecimal usedCap;
		BigDecimal usedPerc;

		public FileStoreCapacityWrapper(BigDecimal totalCap, BigDecimal freeCap, BigDecimal usedCap, BigDecimal usedPerc) {
			this.totalCap = totalCap;
			this.freeCap = freeCap;
			this.usedCap = usedCap;
			this.usedPerc = usedPerc;
		}

		@Override
		public BigDecimal getTotalCapacity() {
			return totalCap;
		}

		@Override
		public BigDecimal getUsedCapacity() {
			return usedCap;
		}

		@Override
		public BigDecimal getFreeCapacity() {
			return freeCap;
		}

		@Override
		public BigDecimal getUsedPercent() {
			return usedPerc;
		}
	}

	public FileStoreCapacity getFileStoreCapacity() {
		// The arguments follow the constructor's order (total, free, used, percent), not the order
		// of the getter names. Each value is computed at call time.
		return new FileStoreCapacityWrapper(getTotalCapacity(), getFreeCapacity(), getUsedCapacity(), getUsedPercent());
	}
	
	/**
	 * Fixed category string for file store entries.
	 */
	public String getCategory() {
		return "file-fstore";
	}
}
