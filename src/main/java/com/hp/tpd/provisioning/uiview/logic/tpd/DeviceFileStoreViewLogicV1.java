/*
 * Builds the view models behind the file store screens: the summary panel, the edit, create,
 * delete and antivirus dialogs, the grid rows, the retention details and the device map. Each
 * public method looks up live objects through the shared file manager, checks that the requested
 * file store, virtual file server or pool exists and that the action is allowed (most reject the
 * system file store ".admin"), then copies the values into a wrapper. Capacities are read in bytes
 * or MiB and converted to the user's preferred unit and decimal places as a last step. Several
 * views are produced by GetApiObjects subclasses, which supply the list of candidate file stores
 * for an array and build one wrapper per object.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapEntryValidator;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.tpd.BaseLogicV1;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileServicesSystemsViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileShareViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoragePoolViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoreViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileservicesViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VirtualFileServerViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusDetailViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusQuarantineDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusScanScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.base.FileStorageDeleteViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.DataRetentionScanV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreEditDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreFeaturesViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreRetentionScanDetailViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreSecurityModeViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.worm.ManageDataRetentionDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus.AntivirusDetailViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus.AntivirusQuarantineDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus.AntivirusScanScheduleCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.base.FileStorageDeleteViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.DataRetentionScanWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreEditDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreFeaturesViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreRetentionScanDetailViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreSecurityModeViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.worm.ManageDataRetentionDialogDataViewWrapper;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicyOverrideWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanEngineWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.collections.CollectionFilter;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileServiceFeaturesEnum;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFileStoreSecurityMode;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsAntivirusQuarantine;
import com.tpd.inform.data.file.TPDFsAntivirusScan;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsArchiveScan;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDFsQuotaType;
import com.tpd.inform.data.file.TPDFsSnap;
import com.tpd.inform.data.file.TPDRetentionMode;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.datastore.immutable.IList;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * Webservices view layer implementation for FileStores
 */
public class DeviceFileStoreViewLogicV1 extends BaseLogicV1 implements FileStoreViewLogic {
	/**
	 * The product of these two constants, 60 * 60 * 24 = 86400, is the divisor that turns quota
	 * grace seconds into days in calcGraceTime and calcGraceTimeMessage.
	 */
	private static int SECONDS_IN_HOUR = 60 * 60;
	private static int HOURS_IN_DAY = 24;
	boolean preferencesSet = false;
	/**
	 * Every method below reads file services data through this manager, so it must be set before
	 * any view is built; the constructor assigns it once per instance.
	 */
	private TPDFileManagerIfc fileMgr = null;
	private Logger logger = null;
	/**
	 * Column header keys handed to the antivirus scan collection in getAntivirusDetails, in the
	 * order given here.
	 */
	private static ArrayList<String> avScanDetailColumns = new ArrayList<>(
			Arrays.asList("AntivirusScanV1.scanState", "AntivirusScanV1.reportingId", "AntivirusScanV1.noOfInodesScanned",
					"AntivirusScanV1.noOfInodesSkipped", "AntivirusScanV1.avgFileSizeKb", "AntivirusScanV1.avgMbps",
					"AntivirusScanV1.path", "AntivirusScanV1.hostName", "AntivirusScanV1.startTime", "AntivirusScanV1.endTime",
					"AntivirusScanV1.lastUpdatedTime", "AntivirusScanV1.isCompleted", "AntivirusScanV1.error",
					"AntivirusScanV1.numErrors", "AntivirusScanV1.fspName", "AntivirusScanV1.vfsName",
					"AntivirusScanV1.fstoreName", "AntivirusScanV1.duration", "AntivirusScanV1.numDentriesScanned",
					"AntivirusScanV1.jobStopReason"));

	/**
	 * Fetches the file manager and the logger at construction, so the logic object can be used
	 * without any further setup call.
	 */
	public DeviceFileStoreViewLogicV1() {
		super();

		this.fileMgr = TPDApi.getInstance().getFileManager();
		this.logger = Logger.getLogger(this.getClass());
	}

	/**
	 * Builds the file store summary panel: pool capacity, quota limits with their states and grace
	 * messages, share and snapshot counts, the security mode and, where enterprise WORM is
	 * supported, the data retention flags.
	 */
	@Override
	public FileStoreSummaryViewV1 getFileStoreSummaryViewWrapper(URI reqBaseURI, String sessionToken, String systemWWN,
			final String filestoreUID, final CapacityUnit fileCapacityUnit) throws BaseException {
		// The anonymous subclass supplies the two hooks that getWrapper drives: the array's file
		// stores as candidates, and how to build a summary view from one of them.
		GetApiObjects<FileStoreSummaryViewV1, TPDFileStore> getApiObjs = new GetApiObjects<FileStoreSummaryViewV1, TPDFileStore>(
				"filestores", fileCapacityUnit) {

			@Override
			protected Iterable<TPDFileStore> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
					throws BaseException {
				// Returns every file store on the array; the match against filestoreUID is left to
				// getWrapper.
				return fileMgr.getFileStores(array);
			}

			@Override
			protected FileStoreSummaryViewV1 newWrapper(TPDFileStore apiObject, TPDStorageArray array, URI baseUri)
					throws BaseException {
				// The pool, the virtual file server and the quota are each looked up separately,
				// and a missing one only leaves its fields unset rather than failing the whole
				// summary.
				FileservicesSystemWrapperV1 system = new FileservicesSystemWrapperV1(array);
				FileStoreSummaryViewWrapperV1 fsView = new FileStoreSummaryViewWrapperV1(apiObject, system);

				// Load Virtual File Server capacity
				TPDFileStoragePool fsp = fileMgr.getFileStoragePool(array, apiObject.getFspName());

				// Used capacity is derived from the pool rather than read directly, for example a
				// capacity of 1000 bytes with 400 free gives 600 used; the pool UID is set only
				// when the pool exists.
				if (fsp != null) {
					fsView.setVfsTotalCapacityBytes(fsp.getCapacity());
					fsView.setVfsFreeCapacityBytes(fsp.getFreeCapacity());
					fsView.setVfsUsedCapacityBytes(fsp.getCapacity() - fsp.getFreeCapacity());
					fsView.setFileStoragePoolUID(fsp.getUID());
				}
				// Load FileStore Quota data
				TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, apiObject.getFspName(), apiObject.getVfsName());

				if (vfs != null) {
					fsView.setVirtualFileServerUID(vfs.getUID());

					String key = fsView.getFileStoreName();
					// Quotas are stored on the virtual file server and keyed by the file store
					// name with the FSTORE quota type, so the name must be read from the view
					// after it was built from apiObject.
					TPDFsQuota quota = fileMgr.getFsQuotaByKeyName(vfs, TPDFsQuotaType.FSTORE, key);

					if (quota != null) {
						// mib to bytes conversion
						fsView.setSoftLimitCapacityBytes(quota.getSoftCapacity() * 1024L * 1024L);
						// Quota capacities arrive in MiB; multiplying by 1024 * 1024 as long
						// values gives bytes, for example 10 MiB becomes 10485760 bytes, which
						// applyUserPreferencesToSummary later formats from bytes.
						fsView.setHardLimitCapacityBytes(quota.getHardCapacity() * 1024L * 1024L);
						fsView.setHardLimitFiles(new BigDecimal(quota.getHardFile()));
						fsView.setSoftLimitFiles(new BigDecimal(quota.getSoftFile()));
						// Current usage is reported only when a hard limit is set, so a quota with
						// a hard limit of 0 leaves the used count and used capacity empty.
						if (quota.getHardFile() > 0)
							fsView.setQuotaInodeCount(new BigDecimal(quota.getCurrentFile()));
						if (quota.getHardCapacity() > 0)
							fsView.setQuotaCapacityBytes(quota.getCurrentCapacity() * 1024L * 1024L);
						// grace time has 4 possible values: none, reached, a positive number, or an empty string.
						// 'none' indicates the quota is not reached. 'reached' indicates the quota is reached.
						// a positive number indicates the # of seconds till the quota will be reached.
						// empty string means the quota is not enabled.
						fsView.setFilesGraceTimeMinutes(calcGraceTime(apiObject, quota.getGraceFile()));
						// calcGraceTime maps the grace string to -1 (no quota or not reached), 0
						// (reached) or a positive day count, and the soft limit states below
						// branch on exactly these three ranges.
						fsView.setCapacityGraceTimeMinutes(calcGraceTime(apiObject, quota.getGraceCapacity()));

						// A hard limit of 0 means no limit, so it is always NORMAL; otherwise
						// reaching the limit exactly is already FAILED, for example 100 current
						// files against a hard limit of 100.
						if (quota.getHardFile() > 0 && quota.getCurrentFile() >= quota.getHardFile())
							fsView.setHardLimitFilesState(OverallState.FAILED);
						else
							fsView.setHardLimitFilesState(OverallState.NORMAL);
						if (quota.getHardCapacity() > 0 && quota.getCurrentCapacity() >= quota.getHardCapacity())
							fsView.setHardLimitCapacityState(OverallState.FAILED);
						else
							fsView.setHardLimitCapacityState(OverallState.NORMAL);

						// Soft limit state follows the grace value: -1 gives NORMAL, 0 gives
						// FAILED, and any positive value gives DEGRADED plus a localized countdown
						// message built from the same grace string.
						if (fsView.getFilesGraceTimeMinutes() < 0)
							fsView.setSoftLimitFilesState(OverallState.NORMAL);
						else if (fsView.getFilesGraceTimeMinutes() == 0)
							fsView.setSoftLimitFilesState(OverallState.FAILED);
						else {
							fsView.setSoftLimitFilesState(OverallState.DEGRADED);
							fsView.setSoftLimitFilesGraceTimeMessage(calcGraceTimeMessage(apiObject, quota.getGraceFile()));
						}

						if (fsView.getCapacityGraceTimeMinutes() < 0)
							fsView.setSoftLimitCapacityState(OverallState.NORMAL);
						else if (fsView.getCapacityGraceTimeMinutes() == 0)
							fsView.setSoftLimitCapacityState(OverallState.FAILED);
						else {
							fsView.setSoftLimitCapacityState(OverallState.DEGRADED);
							fsView.setSoftLimitCapacityGraceTimeMessage(calcGraceTimeMessage(apiObject,
									quota.getGraceCapacity()));
						}
					}
				}

				// Must run after the capacity and quota byte fields are filled in, because it only
				// formats fields that are already non-null.
				applyUserPreferencesToSummary(fsView, fileCapacityUnit);
				if (fsp != null) {
					// The shares are already filtered to this pool, so a share counts for this
					// file store when both its virtual file server name and its file store name
					// match; the count is stored as a string.
					List<TPDFileShare> shares = fileMgr.getFileShares(array, fsp, null);
					int count = 0;
					for (TPDBaseObject share : shares) {
						if (((TPDFileShare) share).getVfsName().equals(apiObject.getVfsName())
								&& ((TPDFileShare) share).getFstoreName().equals(apiObject.getFstoreName()))
							++count;
					}
					fsView.setNumShares(count + "");
				}

				List<TPDFsSnap> objects = fileMgr.getFsSnaps(array, apiObject.getFspName(), apiObject.getVfsName(),
						apiObject.getFstoreName());
				// A null snapshot list is shown as "0" rather than leaving the field empty.
				fsView.setNumSnapshots((objects == null) ? "0" : objects.size() + "");
				
				// A file store without a security mode is shown as LEGACY with error suppression
				// off, the same default the edit and create dialogs use.
				if (apiObject.getSecurityMode() == null) {
                    TPDFileStoreSecurityMode legacyMode = TPDFileStoreSecurityMode.LEGACY;
                    fsView.setSecmode(legacyMode.toString());
                    fsView.setSecOpErrorSuppression(false);
                } else {
                    fsView.setSecmode(apiObject.getSecurityMode().toString());
                    fsView.setSecOpErrorSuppression(apiObject.isSecOpErrorSuppression());
                }
				// The selectable security modes depend on the array, so the list is built per
				// array through getSecmodeList.
				fsView.setSecmodeList(getSecmodeList(array));
				if (ViewUtils.isEnterpriseWormSupported(array)) {

					TPDFsArchivePolicy dataReten = fileMgr.getFsArchivePolicy(array, apiObject.getFspName(),
							apiObject.getVfsName(), apiObject.getFstoreName());
					// Retention counts as enabled only when a policy exists and its mode is not
					// UNKNOWN; this reads getRpmode() without a null check, so the policy is
					// expected to carry a mode.
					String dataRetentionVal = (dataReten != null && !TPDRetentionMode.UNKNOWN.toString().equalsIgnoreCase(
							dataReten.getRpmode().toString())) ? com.hp.tpd.share.locale.ViewUtils.localizedString("ENABLED", "Enabled")
							: com.hp.tpd.share.locale.ViewUtils.localizedString("DISABLED", "Disabled");
					String inheritedVal;
					String fStoreName = fsView.getFileStoreName();
					// With no policy at all, ".admin" is shown as not inheriting and every other
					// file store as inheriting; with a policy, the flag comes straight from
					// isUseParentPolicy.
					if (dataReten == null) {
						if (".admin".equals(fStoreName)) {
							inheritedVal = com.hp.tpd.share.locale.ViewUtils.localizedString("DISABLED", "Disabled");
						} else {
							inheritedVal = com.hp.tpd.share.locale.ViewUtils.localizedString("ENABLED", "Enabled");
						}
					} else {
						inheritedVal = dataReten.isUseParentPolicy() ? com.hp.tpd.share.locale.ViewUtils.localizedString("ENABLED", "Enabled")
								: com.hp.tpd.share.locale.ViewUtils.localizedString("DISABLED", "Disabled");
					}
					fsView.setDataRetention(dataRetentionVal);
					fsView.setInherited(inheritedVal);
				}
				return fsView;
			}

		};

		// Resolves the array from systemWWN and the session and returns the summary built for the
		// file store with the given UID.
		return getApiObjs.getWrapper(reqBaseURI, sessionToken, systemWWN, filestoreUID);
	}

	// Get the fileStore edit dialog data.
	@Override
	public FileStoreEditDialogDataViewV1 getFileStoreEditDialogData(URI reqBaseURI, String sessionToken, String systemWWN,
			final String filestoreUID, final CapacityUnit capacityUnit) throws BaseException {
		// Builds the edit dialog data for one file store; unlike the summary, a missing virtual
		// file server or pool fails the request with a forbidden-object error.
		GetApiObjects<FileStoreEditDialogDataViewV1, TPDFileStore> getApiObjs = new GetApiObjects<FileStoreEditDialogDataViewV1, TPDFileStore>(
				"filestores", capacityUnit) {

			@Override
			protected Iterable<TPDFileStore> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
					throws BaseException {
				return fileMgr.getFileStores(array);
			}

			@Override
			protected FileStoreEditDialogDataViewV1 newWrapper(TPDFileStore fileStore, TPDStorageArray array, URI baseUri)
					throws BaseException {
				FileservicesSystemWrapperV1 system = new FileservicesSystemWrapperV1(array);
				// The quota fields of the dialog are displayed in the unit chosen by the
				// "dataformat-capacitydisplay-filequotas" preference, read here before the wrapper
				// is built.
				CapacityUnitV1 displayCapacityUnit = PreferencesUtil
						.buildCapacityUnitAndPreferences("dataformat-capacitydisplay-filequotas");
				FileStoreEditDialogDataViewWrapperV1 fsView = new FileStoreEditDialogDataViewWrapperV1(fileStore, system,
						displayCapacityUnit);

				// Load Virtual File Server capacity
				TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, fileStore.getFspName(), fileStore.getVfsName());

				// The virtual file server is checked before the pool, so when both are missing the
				// error names the virtual file server.
				if (vfs == null) {
					throw ErrorsUtil.makeObjectForbidden("virtualfileserver", fileStore.getVfsName());
				}

				TPDFileStoragePool fsp = fileMgr.getFileStoragePool(array, fileStore.getFspName());

				if (fsp == null) {
					throw ErrorsUtil.makeObjectForbidden("fileprovisioninggroup", fileStore.getFspName());
				}

				// Only the total pool capacity is needed in the dialog;
				// applyUserPreferencesToEditDialogDataView formats it afterwards.
				fsView.setVfsTotalCapacityBytes(fsp.getCapacity());
				// get the file quota
				TPDFsQuota quota = fileMgr.getFsQuotaByKeyName(vfs, TPDFsQuotaType.FSTORE, fsView.getFileStoreName());

				// Quota values are kept in MiB here, unlike the summary, because the edit dialog
				// works in MiB and converts only for display.
				if (quota != null) {
					// MiB
					fsView.setSoftLimitCapacityMiB(new BigDecimal(quota.getSoftCapacity()));
					fsView.setHardLimitCapacityMiB(new BigDecimal(quota.getHardCapacity()));
					fsView.setHardLimitFiles(new BigDecimal(quota.getHardFile()));
					fsView.setSoftLimitFiles(new BigDecimal(quota.getSoftFile()));
				}

				// get AV policy info
				TPDBaseObject fstAvPolicyObj = fileMgr.getFsAntivirusPolicy(array, fileStore.getFspName(),
						fileStore.getVfsName(), fileStore.getFstoreName());
				// Policies exist at both the file store and the virtual file server level; the
				// override wrapper combines them so the dialog can show file store values with
				// inherited fallbacks, and it is built when at least one of the two exists.
				TPDFsAntivirusPolicy tpdFstAvPolicy = (fstAvPolicyObj == null) ? null : (TPDFsAntivirusPolicy) fstAvPolicyObj;
				TPDBaseObject vfsAvPolicyObj = fileMgr.getFsAntivirusPolicy(array, fileStore.getFspName(), fileStore.getVfsName());
				TPDFsAntivirusPolicy tpdVfsAvPolicy = (vfsAvPolicyObj == null) ? null : (TPDFsAntivirusPolicy) vfsAvPolicyObj;

				if (tpdFstAvPolicy != null || tpdVfsAvPolicy != null) {
					fsView.setAntivirusPolicy(new AntivirusPolicyOverrideWrapperV1(tpdFstAvPolicy, tpdVfsAvPolicy));
				}

				// Called after the quota fields are set, since it reads the MiB limits and the
				// pool capacity from the wrapper.
				applyUserPreferencesToEditDialogDataView(fsView, capacityUnit);

				List<KeyValueV1> avPolicies = ViewUtils.getLocalizedAvpolicies();
				List<KeyValueV1> ScanSettings = ViewUtils.getLocalizedScanSettings();
				fsView.setAvPolicies(avPolicies);
				fsView.setScanSettings(ScanSettings);
				fsView.setVirtualFileServerUID(vfs.getUID());

				// default to LEGACY if a FileStore's securityMode hasn't been set yet
				if (fileStore.getSecurityMode() == null) {
                    // Same LEGACY default as in the summary when the file store has no security
                    // mode yet.
                    TPDFileStoreSecurityMode legacyMode = TPDFileStoreSecurityMode.LEGACY;
                    fsView.setSecmode(legacyMode.toString());
                    fsView.setSecOpErrorSuppression(false);
                } else {
                    fsView.setSecmode(fileStore.getSecurityMode().toString());
                    fsView.setSecOpErrorSuppression(fileStore.isSecOpErrorSuppression());
                }
				fsView.setSecmodeList(getSecmodeList(array));
				// The oplock option is set only on arrays whose file services report the NTFS
				// security mode feature.
				if (fileMgr.getFileServiceFeatures(array).hasFeature(TPDFileServiceFeaturesEnum.SecurityModeNTFS)) {
					fsView.setEnableOplock(ViewUtils.isSmbEnable(fileMgr, array));
				}

				// The archive policy is passed to the wrapper as read, including null when none
				// exists.
				TPDFsArchivePolicy archivePolicy = fileMgr.getFsArchivePolicy(array, fileStore.getFspName(),
						fileStore.getVfsName(), fileStore.getFstoreName());
				fsView.setArchivePolicy(archivePolicy);

				return fsView;
			}
		};
		// The returned dialog data is also reused by getFileStoreEditDialogDataFromAV.
		return getApiObjs.getWrapper(reqBaseURI, sessionToken, systemWWN, filestoreUID);
	}

	/*
	 * This is the underlying implementation for the UI operation: "Edit Antivirus
	 * Scan".
	 * We want to call this provider method to get the data to be displayed in the
	 * dialog.
	 * We also want to validate that this operation is valid (i.e. only if the
	 * filestore is not .admin).
	 */
	@Override
	public FileStoreEditDialogDataViewV1 getFileStoreEditDialogDataFromAV(URI reqBaseURI, String sessionToken,
			String systemWWN, final String filestoreUID, final CapacityUnit capacityUnit) throws BaseException {
		// Builds the full edit dialog data first, so a missing file store, virtual file server or
		// pool fails before the ".admin" check is reached.
		FileStoreEditDialogDataViewV1 editDialogData = this.getFileStoreEditDialogData(reqBaseURI, sessionToken, systemWWN,
				filestoreUID, capacityUnit);

		// The system file store ".admin" cannot have its antivirus scan edited, so the request
		// fails with "FileStores.0035" instead of returning the data.
		if (".admin".equals(editDialogData.getFileStoreName())) {
			throw ErrorsUtil.makeInvalidAction(editDialogData.getSystemName(),
					"The action 'Edit Antivirus Scan' for .admin cannot be performed.", "FileStores.0035",
					editDialogData.getSystemName());
		}
		return editDialogData;
	}

	// Get the file store create dialog data
	@Override
	public FileStoreCreateDialogDataViewV1 getFileStoreCreateDialogData(URI reqBaseURI, String sessionToken)
			throws BaseException {

		// Build the preference for the file quota capacity display
		CapacityUnitV1 displayCapacityUnit = PreferencesUtil.buildCapacityUnitAndPreferences(
				"dataformat-capacitydisplay-filequotas");
		// The create dialog is not tied to one system: it lists every accessible system whose file
		// services are licensed and running.
		FileStoreCreateDialogDataViewWrapperV1 fsView = new FileStoreCreateDialogDataViewWrapperV1(displayCapacityUnit);

		List<FileservicesSystemV1> systems = new ArrayList<FileservicesSystemV1>();
		List<TPDStorageArray> systemsArray = new ArrayList<TPDStorageArray>();
		Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken);
		Set<String> fsSystemNames = new HashSet<String>();
		TPDFileManagerIfc manager = TPDApi.getInstance().getFileManager();
		boolean isVfsCreated = false;
		TPDStorageArray array = null;
		// For each accessible system the array is always kept for validation, but only licensed
		// and running systems become choices; isVfsCreated becomes true if any of those already
		// has a virtual file server.
		for (String sys : systemWWNs) {
			array = SystemUtil.getStorageArray(sys);
			systemsArray.add(array);
			if (manager.isFileServicesLicenseEnabled(array)) {
				fsSystemNames.add(array.getName());
				if (manager.isFileServicesRunning(array)) {
					if (manager.getVirtualFileServers(array).size() > 0)
						isVfsCreated = true;
					FileservicesSystemWrapperV1 fsSystem = new FileservicesSystemWrapperV1(array);
					systems.add(fsSystem);
				}
			}

		}
		// Validations run in this order: file services running on the systems, then a configured
		// file persona (checked only when no system qualified), then at least one virtual file
		// server.
		ValidationUtils
				.validateFsRunning(sessionToken, systemsArray, fileMgr,
						"The action 'create file store' cannot be performed. Need to resume at least one node.",
						"FileStores.0033", reqBaseURI);
		if (systems.size() == 0) {
			ValidationUtils
					.validateFsConfigured(
							sessionToken,
							systemsArray,
							fileMgr,
							"The action 'create file store' cannot be performed. A file persona needs to be configured.",
							"FileStores.0026", reqBaseURI);
		}
		// isVfsCreated carries the result of the loop above, so a virtual file server counts only
		// on a system that is both licensed and running.
		ValidationUtils
				.validateVfsAvailable(
						sessionToken,
						systemsArray,
						"The action 'Create File Store' cannot be performed. At least one virtual file server should exist.",
						"FileStores.0025", isVfsCreated, reqBaseURI);
		List<KeyValueV1> avPolicies = ViewUtils.getLocalizedAvpolicies();
		List<KeyValueV1> ScanSettings = ViewUtils.getLocalizedScanSettings();

		fsView.setAvPolicies(avPolicies);
		fsView.setScanSettings(ScanSettings);
		fsView.setSystem(systems);
		// New file stores default to the LEGACY security mode with error suppression off.
		TPDFileStoreSecurityMode legacyMode = TPDFileStoreSecurityMode.LEGACY;
		fsView.setSecmode(legacyMode.toString());
		fsView.setSecOpErrorSuppression(false);

		return fsView;

	}

	/**
	 * * Get the supported features of the file store creation feature.
	 *
	 * @param reqBaseURI
	 * @return FileStoreFeaturesViewV1 for the chosen system
	 * @throws BaseException
	 */
	@Override
	public FileStoreFeaturesViewV1 getFileStoreFeatures(URI reqBaseURI, String sessionToken, String systemWWN)
			throws BaseException {
		// The security mode list stays empty when file services are licensed but not running.
		List<FileStoreSecurityModeViewV1> secmodeWrapper = new ArrayList<FileStoreSecurityModeViewV1>();
		TPDFileManagerIfc manager = TPDApi.getInstance().getFileManager();
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		FileStoreFeaturesViewWrapperV1 wrapper = null;
		// On an array without the file services license nothing is built and null is returned.
		if (manager.isFileServicesLicenseEnabled(array)) {
			if (manager.isFileServicesRunning(array)) {
				List secModeList = getSecmodeList(array);

				Iterator iter = secModeList.iterator();
				while (iter.hasNext()) {
					KeyValueV1 obj = (KeyValueV1) iter.next();
					// Each key-value pair from getSecmodeList becomes a mode view keyed by the
					// mode and labelled with its localized display name.
					secmodeWrapper.add(new FileStoreSecurityModeViewWrapperV1(obj.getKey(), obj.getLocalizedDisplayName()));
				}
			}
			wrapper = new FileStoreFeaturesViewWrapperV1();
			// Oplock support is reported only when the array's file services have the NTFS
			// security mode feature.
			if (fileMgr.getFileServiceFeatures(array).hasFeature(TPDFileServiceFeaturesEnum.SecurityModeNTFS)) {
				wrapper.setEnableOplock(ViewUtils.isSmbEnable(manager, array));
			}
			wrapper.setSecurityModeLists(secmodeWrapper);

		}
		return wrapper;
	}

	/**
	 * Get the grid view wrapper for a specific file store UID on a system.
	 * 
	 * @param reqBaseURI
	 * @param sessionToken
	 * @return FileStoreGridViewV1 for the requested system
	 * @throws BaseException
	 */
	@Override
	public FileStoreGridViewV1 getSingleFileStoreGridViewWrapper(URI reqBaseURI, String sessionToken, String systemWWN,
			final String fileStoreUID, final CapacityUnit capacityUnit) throws BaseException {
		// Looks up the file store within one system; a missing or inaccessible one is reported as
		// a forbidden-object error rather than a null result.
		FileStoreGridViewV1 gvObj = getApiObjects(capacityUnit).getWrapper(reqBaseURI, sessionToken, systemWWN, fileStoreUID);
		if (gvObj == null) {
			throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);
		}

		return gvObj;
	}

	/**
	 * * Get all the grid view wrappers.
	 *
	 * @param reqBaseURI
	 * @return FileStoreGridViewV1
	 * @throws BaseException
	 */
	@Override
	public List<FileStoreGridViewV1> getFileStoreGridViewWrappers(URI reqBaseURI, String sessionToken,
			CapacityUnit capacityUnit) throws BaseException {
		// Returns the grid rows for the file stores of every system the session can reach.
		List<FileStoreGridViewV1> fstoreWrappers = getApiObjects(capacityUnit).getWrappers(reqBaseURI, sessionToken);
		return fstoreWrappers;
	}

	/**
	 * * Get all the grid view wrappers for a specific system.
	 *
	 * @param reqBaseURI
	 * @return FileStoreGridViewV1
	 * @throws BaseException
	 */
	@Override
	public List<FileStoreGridViewV1> getFileStoreGridViewWrappers(URI reqBaseURI, String sessionToken, String systemWWN,
			CapacityUnit capacityUnit) throws BaseException {
		// Returns the grid rows limited to the system named by systemWWN.
		return getApiObjects(capacityUnit).getWrappers(reqBaseURI, sessionToken, systemWWN);
	}

	/**
	 * Get the grid view wrappers for a specific filestore UID.
	 *
	 * @param reqBaseURI
	 * @return FileStoreGridViewV1
	 * @throws BaseException
	 */
	@Override
	public FileStoreGridViewV1 getFileStoreGridViewWrapper(URI reqBaseURI, String sessionToken, String filestoreUID,
			CapacityUnit capacityUnit) throws BaseException {
		// Looks the UID up without a system, and unlike getSingleFileStoreGridViewWrapper returns
		// null when nothing matches.
		FileStoreGridViewV1 gvObj = getApiObjects(capacityUnit).getWrapperWithUID(reqBaseURI, sessionToken, filestoreUID);
		return gvObj;
	}

	/**
	 * Get the api objects
	 * 
	 * @param capacityUnit
	 * @return
	 */
	private GetApiObjects<FileStoreGridViewV1, TPDFileStore> getApiObjects(final CapacityUnit capacityUnit) {
		// A new helper is built per call, so each request carries its own capacity unit.
		return new GetFileStoreGridViewApiObjects(capacityUnit);
	}

	/**
	 * Converts the byte fields of a summary into display values: pool capacities in the requested
	 * unit, quota capacities in the user's quota unit, each with its own decimal places
	 * preference.
	 */
	private void applyUserPreferencesToSummary(FileStoreSummaryViewWrapperV1 wrapper, CapacityUnit capUnit)
			throws BaseException {
		if (wrapper == null) {
			return;
		}

		// Decimal places come from user preferences and default to 2; a stored value that is not a
		// number makes parseInt throw.
		int iCapacityDecimalPlaces = Integer.parseInt(this.getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2"));
		int iCapacityPercentDecimalPlaces = Integer.parseInt(this.getPreferenceValue("dataformat-capacitypercent-file-decimals", "2"));
		int iOtherPercentDecimalPlaces = Integer.parseInt(this.getPreferenceValue("dataformat-otherpercent-file-decimals", "2"));

		// Byte values are converted from the base unit CapacityUnit.iB, and each field is
		// formatted only when the summary set it, which it does only when the pool was found.
		Long vfsTotalCapacityByte = wrapper.getVfsTotalCapacityBytes();
		if (vfsTotalCapacityByte != null) {
			BigDecimal fmtCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(vfsTotalCapacityByte.doubleValue(), CapacityUnit.iB,
					capUnit, iCapacityDecimalPlaces);
			wrapper.setVfsTotalCapacity(fmtCapacity);
		}

		Long vfsFreeCapacityByte = wrapper.getVfsFreeCapacityBytes();
		if (vfsFreeCapacityByte != null) {
			BigDecimal fmtFreeCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(vfsFreeCapacityByte.doubleValue(), CapacityUnit.iB,
					capUnit, iCapacityDecimalPlaces);
			wrapper.setVfsFreeCapacity(fmtFreeCapacity);
		}
		Long vfsUsedCapacityByte = wrapper.getVfsUsedCapacityBytes();
		if (vfsUsedCapacityByte != null) {
			BigDecimal fmtUsedCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(vfsUsedCapacityByte.doubleValue(), CapacityUnit.iB,
					capUnit, iCapacityDecimalPlaces);
			wrapper.setVfsUsedCapacity(fmtUsedCapacity);
		}
		Double dblUsedPct = null;
		// The percentage is computed only when both values exist and total is above zero, which
		// avoids dividing by zero; for example 250 used of 1000 gives 25.0.
		if (wrapper.getVfsUsedCapacityBytes() != null && wrapper.getVfsTotalCapacityBytes() != null
				&& wrapper.getVfsTotalCapacityBytes() > 0)
			dblUsedPct = (double) (wrapper.getVfsUsedCapacityBytes() / (double) wrapper.getVfsTotalCapacityBytes() * 100);
		if (dblUsedPct != null) {
			// The used percentage is rounded to whole numbers regardless of the percentage decimal
			// preferences.
			BigDecimal fmtUsedCapacityPct = PreferencesUtil.formatDecimalPlaces(dblUsedPct, 0);
			wrapper.setVfsUsedPercent(fmtUsedCapacityPct);
		}

		// Quota capacities use their own unit preference, defaulting to MiB, and the unit is also
		// stored on the wrapper so the display can label the values.
		int qCapacityDecimalPlaces = Integer.parseInt(this.getPreferenceValue("dataformat-capacitydisplay-filequotas-decimals", "2"));
		CapacityUnit quotaCapacityUnit = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-filequotas",
				CapacityUnit.MiB);
		wrapper.setQuotaCapacityUnit(quotaCapacityUnit);

		// The soft limit, hard limit and used quota bytes are set only when a quota was found, so
		// without one these display fields stay unset.
		Long softLimit = wrapper.getSoftLimitCapacityBytes();
		if (softLimit != null) {
			BigDecimal softLimitCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(softLimit.doubleValue(), CapacityUnit.iB,
					quotaCapacityUnit, qCapacityDecimalPlaces);
			wrapper.setSoftLimitCapacity(softLimitCapacity);
		}
		Long hardLimit = wrapper.getHardLimitCapacityBytes();
		if (hardLimit != null) {
			BigDecimal hardLimitCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(hardLimit.doubleValue(), CapacityUnit.iB,
					quotaCapacityUnit, qCapacityDecimalPlaces);
			wrapper.setHardLimitCapacity(hardLimitCapacity);
		}
		Long capacity = wrapper.getQuotaCapacityBytes();
		if (capacity != null) {
			BigDecimal convertedCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(capacity.doubleValue(), CapacityUnit.iB,
					quotaCapacityUnit, qCapacityDecimalPlaces);
			wrapper.setQuotaUsedCapacity(convertedCapacity);
		}

	}

	/**
	 * Formats the edit dialog's pool capacity in the requested unit and its MiB quota limits in
	 * the user's quota unit.
	 */
	private void applyUserPreferencesToEditDialogDataView(FileStoreEditDialogDataViewWrapperV1 wrapper,
			CapacityUnit capacityUnit) throws BaseException {
		if (wrapper == null) {
			return;
		}

		int capacityDecimalPlaces = Integer.parseInt(this.getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2"));
		// The pool capacity must already be set on the wrapper; getFileStoreEditDialogData sets it
		// before calling this method.
		BigDecimal fmtCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(wrapper.getVfsTotalCapacityBytes().doubleValue(),
				CapacityUnit.iB, capacityUnit, capacityDecimalPlaces);
		wrapper.setVfsTotalCapacity(fmtCapacity);

		int quotaCapacityDecimalPlaces = Integer.parseInt(this.getPreferenceValue("dataformat-capacitydisplay-filequotas-decimals",
				"2"));
		// The stored preference is parsed with CapacityUnit.valueOf, so it must exactly match a
		// constant name; the default is "MiB".
		CapacityUnit quotaCapacityDisplay = CapacityUnit.valueOf(this.getPreferenceValue(
				"dataformat-capacitydisplay-filequotas", "MiB"));
		// Quota limits start in MiB here, not bytes, matching how the edit dialog stores them; for
		// example 1024 MiB shown in GiB becomes 1.
		BigDecimal fmtSoftCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(wrapper.getSoftLimitCapacityMiB().doubleValue(),
				CapacityUnit.MiB, quotaCapacityDisplay, quotaCapacityDecimalPlaces);
		wrapper.setSoftCapacityLimit(fmtSoftCapacity);

		BigDecimal fmtHardCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(wrapper.getHardLimitCapacityMiB().doubleValue(),
				CapacityUnit.MiB, quotaCapacityDisplay, quotaCapacityDecimalPlaces);
		wrapper.setHardCapacityLimit(fmtHardCapacity);

	}

	/**
	 * Formats a scan's average file size for display, starting from KiB and converting to the
	 * requested unit.
	 */
	private void applyUserPreferencesToAVScan(TPDFsAntivirusScan tpdFsPool, AntivirusScanWrapperV1 wrapper,
			CapacityUnit capacityUnit) throws BaseException {
		if (wrapper == null) {
			return;
		}

		int iCapacityDecimalPlaces = 2;
		// A non-numeric decimal places preference is tolerated here and falls back to 2, unlike
		// the other preference helpers in this class.
		try {
			iCapacityDecimalPlaces = Integer.parseInt(UserPreferences.getPreferenceValue(
					"dataformat-capacitydisplay-file-decimals", "2"));
		} catch (NumberFormatException e) {
			// keep the default of 2 decimal places
		}

		// average file size is reported in KiB
		BigDecimal fmtCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(new Double(tpdFsPool.getAvgFileSizeKb()),
				CapacityUnit.KiB, capacityUnit, iCapacityDecimalPlaces);
		wrapper.setAvgFileSizeKb(fmtCapacity);
	}

	/**
	 * Builds the delete dialog for a comma-separated list of file store UIDs, one grid row per
	 * file store found, each with its share and snapshot counts and any reason why it cannot be
	 * deleted.
	 */
	@Override
	public FileStorageDeleteViewV1 getFileStoreDeleteDialogData(URI reqBaseURI, String sessionToken, String fsUIDs)
			throws BaseException {

		FileStorageDeleteViewWrapperV1 wrapper = new FileStorageDeleteViewWrapperV1();

		if (fsUIDs != null) {
			// Each UID is trimmed, so "uid1, uid2" yields two lookups; an unknown UID is logged
			// and skipped, so the dialog can have fewer rows than UIDs.
			String[] fsList = fsUIDs.split(",");
			for (String fs : fsList) {
				TPDFileStore fileStore = (TPDFileStore) fileMgr.getObject(fs.trim());

				if (fileStore == null) {
					logger.error("The file store with UID: " + fs + " could not be found.");
					continue;
				}

				// Save the storage array. It is needed in order to get the shares.
				TPDStorageArray array = null;
				// The array is needed to list shares and snapshots; if it cannot be found the file
				// store is logged and left out of the dialog.
				try {
					array = TPDApi.getInstance().getStorageArrayByUID(fileStore.getArrayUID());
				} catch (TPDException ex) {
					logger.error("TPDApi could not find array for UID:" + fileStore.getArrayUID());
					continue;
				}

				IList<TPDFileShare> shareList = fileMgr.getFileShares(array);

				// Count the number of shares that are associated with this file store.
				int shareCount = 0;
				// All shares on the array are scanned, so a share belongs to this file store only
				// when the pool, virtual file server and file store names all match.
				for (TPDBaseObject sh : shareList) {
					TPDFileShare share = (TPDFileShare) sh;

					if (share.getFspName().equals(fileStore.getFspName()) && share.getVfsName().equals(fileStore.getVfsName())
							&& share.getFstoreName().equals(fileStore.getFstoreName()))
						++shareCount;
				}

				// Count the number of snapshots that are associate with this file store.
				IList<TPDFsSnap> snapShotList = fileMgr.getFsSnaps(array);
				int snapCount = 0;
				// Snapshots are matched on the same three names as shares; the count is shown but
				// does not block deletion.
				for (TPDBaseObject sh : snapShotList) {
					TPDFsSnap snap = (TPDFsSnap) sh;

					if (snap.getFspName().equals(fileStore.getFspName()) && snap.getVfsName().equals(fileStore.getVfsName())
							&& snap.getFstoreName().equals(fileStore.getFstoreName()))
						++snapCount;
				}

				String fstoreName = fileStore.getFstoreName();

				String systemName = TPDApi.getInstance().getArrayName(fileStore.getArrayUID());

				String fstorePath = null;
				// The path is built only when all three names are present, in the form
				// "/pool/vfs/store"; otherwise it stays null.
				if (fileStore.getFspName() != null && fileStore.getVfsName() != null && fileStore.getFstoreName() != null) {
					fstorePath = "/" + fileStore.getFspName() + "/" + fileStore.getVfsName() + "/" + fileStore.getFstoreName();
				}

				//
				// Calculate if we have inhibitors to deleting the filestore
				//
				//	   1) .admin is not deletable
				//	   2) Fstore with shares is not deletable
				//
				boolean hasDeleteInhibitor = false;
				String localizedDenialReason = null;
				// ".admin" is checked first, so it gets the ".admin" reason even when it also has
				// shares.
				if (".admin".equals(fstoreName)) {
					hasDeleteInhibitor = true;
					localizedDenialReason = com.hp.tpd.share.locale.ViewUtils.localizedString("FileStores.0028",
							"The action 'Delete File Store' for .admin cannot be performed.");
				} else if (shareCount > 0) {
					hasDeleteInhibitor = true;
					localizedDenialReason = com.hp.tpd.share.locale.ViewUtils
							.localizedString("FileStores.0036",
									"This file store cannot be deleted because it contains file shares. To successfully delete a file store, you must first delete these shares and contents within each share.");
				}
				OperationDeniedInfoWrapperV1 deniedInfo = null;
				// A denial record is built only when a reason was chosen, and carries the file
				// store's UID and localized reason.
				if (hasDeleteInhibitor && localizedDenialReason != null) {
					deniedInfo = new OperationDeniedInfoWrapperV1(fstoreName);
					deniedInfo.setObjectId(fileStore.getUID()).setLocalizedReason(localizedDenialReason);
				}

				// Each row receives the counts and the inhibitor flag computed above for this file
				// store.
				wrapper.addFileStorageDeleteGridRow(fileStore, fstorePath, systemName, snapCount, shareCount, 0, 0, 0,
						deniedInfo, hasDeleteInhibitor);
			}
		}

		return wrapper;
	}

	/**
	 * Single-UID form of the delete dialog, with the same share, snapshot and inhibitor rules as
	 * the list form.
	 */
	@Override
	public FileStorageDeleteViewV1 getFileStoreSingleDeleteDialogData(URI reqBaseURI, String sessionToken, String fsUID)
			throws BaseException {

		FileStorageDeleteViewWrapperV1 wrapper = new FileStorageDeleteViewWrapperV1();

		TPDFileStore fileStore = (TPDFileStore) fileMgr.getObject(fsUID);

		// An unknown UID is logged and returns a wrapper without rows instead of raising an error.
		if (fileStore == null) {
			logger.error("The file store with UID: " + fsUID + " could not be found.");
			return wrapper;
		}

		// Save the storage array to get the shares.
		TPDStorageArray array = null;
		// A failed array lookup is only logged; the method goes on with a null array for the share
		// and snapshot queries.
		try {
			array = TPDApi.getInstance().getStorageArrayByUID(fileStore.getArrayUID());
		} catch (TPDException ex) {
			logger.error("TPDApi could not find array for UID:" + fileStore.getArrayUID());
		}

		String fstoreName = fileStore.getFstoreName();

		// In this form the path is built as "pool/vfs/store", without a leading slash.
		String fstorePath = null;
		if (fileStore.getFspName() != null && fileStore.getVfsName() != null && fileStore.getFstoreName() != null) {
			fstorePath = fileStore.getFspName() + "/" + fileStore.getVfsName() + "/" + fileStore.getFstoreName();
		}

		//Count the number of shares associated with this file store.
		IList<TPDFileShare> shareList = fileMgr.getFileShares(array);
		// A share or snapshot counts for this file store only when the pool, virtual file server
		// and file store names all match.
		int shareCount = 0;
		for (TPDBaseObject sh : shareList) {
			TPDFileShare share = (TPDFileShare) sh;

			if (share.getFspName().equals(fileStore.getFspName()) && share.getVfsName().equals(fileStore.getVfsName())
					&& share.getFstoreName().equals(fileStore.getFstoreName()))
				++shareCount;
		}
		String systemName = TPDApi.getInstance().getArrayName(fileStore.getArrayUID());

		//find the number of snaps associate with this file store
		IList<TPDFsSnap> snapShotList = fileMgr.getFsSnaps(array);
		int snapCount = 0;
		for (TPDBaseObject sh : snapShotList) {
			TPDFsSnap snap = (TPDFsSnap) sh;

			if (snap.getFspName().equals(fileStore.getFspName()) && snap.getVfsName().equals(fileStore.getVfsName())
					&& snap.getFstoreName().equals(fileStore.getFstoreName()))
				++snapCount;
		}
		//
		// Calculate if we have inhibitors to deleting the filestore
		//
		//	   1) .admin is not deletable
		//	   2) Fstore with shares is not deletable
		//
		boolean hasDeleteInhibitor = false;
		String localizedDenialReason = null;
		if (".admin".equals(fstoreName)) {
			hasDeleteInhibitor = true;
			localizedDenialReason = com.hp.tpd.share.locale.ViewUtils.localizedString("FileStores.0028",
					"The action 'Delete File Store' for .admin cannot be performed.");
		} else if (shareCount > 0) {
			hasDeleteInhibitor = true;
			localizedDenialReason = com.hp.tpd.share.locale.ViewUtils
					.localizedString("FileStores.0036",
							"This file store cannot be deleted because it contains file shares. To successfully delete a file store, you must first delete these shares and contents within each share.");
		}
		OperationDeniedInfoWrapperV1 deniedInfo = null;
		if (hasDeleteInhibitor && localizedDenialReason != null) {
			deniedInfo = new OperationDeniedInfoWrapperV1(fstoreName);
			deniedInfo.setObjectId(fileStore.getUID()).setLocalizedReason(localizedDenialReason);
		}
		wrapper.addFileStorageDeleteGridRow(fileStore, fstorePath, systemName, snapCount, shareCount, 0, 0, 0, deniedInfo,
				hasDeleteInhibitor);
		return wrapper;
	}

	/**
	 * Builds the antivirus details of one file store: its effective policy, the filtered list of
	 * cached scans, and whether antivirus actions may be offered.
	 */
	@Override
	public AntivirusDetailViewV1 getAntivirusDetails(UriInfo uriInfo, String sessionToken, String systemWWN,
			String filestoreUID, final CapacityUnit capacityUnit) throws BaseException {
		// Resolving the system through the session first makes an inaccessible system fail before
		// the file store is looked up.
		TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);

		// Call provider method
		TPDFileStore fstore = (TPDFileStore) fileMgr.getObject(filestoreUID);

		if (fstore == null) {
			throw ErrorsUtil.makeObjectForbidden("filestore", filestoreUID);
		}

		String fstoreName = fstore.getFstoreName();

		// ".admin" is a system file store, so its antivirus details are refused with
		// "FileStores.0029".
		if (".admin".equals(fstoreName)) {
			throw ErrorsUtil.makeInvalidAction(
					array.getName(),
					"The file store cannot manage existing antivirus scans because it is a system file store.",
					"FileStores.0029", array.getName());
		}

		// Both the file store policy and the virtual file server policy are read; either may be
		// null.
		TPDFsAntivirusPolicy fstPolicy = (TPDFsAntivirusPolicy) fileMgr.getFsAntivirusPolicy(array, fstore.getFspName(),
				fstore.getVfsName(), fstore.getFstoreName());
		TPDFsAntivirusPolicy vfsPolicy = (TPDFsAntivirusPolicy) fileMgr
				.getFsAntivirusPolicy(array, fstore.getFspName(), fstore.getVfsName());

		// Populate the view model
		AntivirusDetailViewWrapperV1 av = new AntivirusDetailViewWrapperV1(fstPolicy);

		AntivirusPolicyOverrideWrapperV1 overridAvPolicy = null;
		// When the file store has no own policy but its virtual file server has one, the displayed
		// values are the inherited ones taken from the override wrapper; when both are missing the
		// detail shows only what the constructor built from a null policy.
		if (fstPolicy == null) {
			if (vfsPolicy != null) {
				overridAvPolicy = new AntivirusPolicyOverrideWrapperV1(fstPolicy, vfsPolicy);

				av.setScan(overridAvPolicy.getScanInheritValue());
				av.setVendorName(overridAvPolicy.getVendorName());
				av.setFileOp(overridAvPolicy.getFileOpInheritValue());
				av.setUnavail(overridAvPolicy.getUnavailInheritValue());
				av.setExcludeSizeMB(overridAvPolicy.getExcludeSizeMBInheritValue());
				av.setExcludeExt(overridAvPolicy.getExcludeExtInheritValue());
			}
		}

		// Scans come from the manager's cache, not a fresh query; a null list leaves the scan list
		// empty.
		List<TPDFsAntivirusScan> scanBaseObjs = fileMgr.getCachedFsAntivirusScans(array, fstore.getFspName(),
				fstore.getVfsName(), fstore.getFstoreName());
		List<AntivirusScanV1> scanList = new ArrayList<AntivirusScanV1>();
		if (scanBaseObjs != null) {
			for (TPDBaseObject ob : scanBaseObjs) {
				TPDFsAntivirusScan virusScan = (TPDFsAntivirusScan) ob;
				AntivirusScanWrapperV1 wrapper = new AntivirusScanWrapperV1((TPDFsAntivirusScan) ob);
				// Each scan's average file size is formatted in the requested capacity unit before
				// it is added.
				applyUserPreferencesToAVScan(virusScan, wrapper, capacityUnit);
				scanList.add(wrapper);
			}
		}
		// The ChrpFilter is built from the request URI, so query parameters of the request narrow
		// the scan list before it is returned.
		FilterableViewCollection<AntivirusScanV1> collection = new FilterableViewCollection(scanList, AntivirusScanV1.class)
				.filter((CollectionFilter) new ChrpFilter(uriInfo));
		collection.setColumnHeaderKeys(avScanDetailColumns);
		// An empty preference list is set, so the collection asks for no user preferences.
		collection.setNeededPreferences(new String[0]);
		av.setScans(collection);

		Boolean avSvcStatus = fileMgr.getCachedFsAntivirusServiceStatus(array);
		// Actions need both policies with scanning not turned off, a valid vendor
		// and a running (or unknown) antivirus service
		
		boolean avActionsAvailable = (vfsPolicy != null && fstPolicy != null
									&& (fstPolicy.getScanPair() == null || fstPolicy.getScanPair().getValue() == null || !fstPolicy.getScanPair().getValue().equalsIgnoreCase("off"))
									&& (vfsPolicy.getScanPair() == null || vfsPolicy.getScanPair().getValue() == null || !vfsPolicy.getScanPair().getValue().equalsIgnoreCase("off"))
									&& ValidationUtils.validateAvVendorName(array, vfsPolicy.getVendorName())
									&& (avSvcStatus == null || avSvcStatus.booleanValue())); 
		// For example, both policies present with scanning "on", a valid vendor on the virtual
		// file server and an unknown (null) service status make the actions available; a missing
		// file store policy alone disables them, and "OFF" in any case counts as off.
		av.setAvActionsAvailable(avActionsAvailable);
		
		return av;
	}

	/**
	 * Builds the quarantine dialog data for one file store; the quarantined file total belongs to
	 * its virtual file server.
	 */
	@Override
	public AntivirusQuarantineDialogDataViewV1 getDialogDataForFileStoreManageQuarantine(URI reqBaseURI,
			String sessionToken, String systemWWN, String fileStoreUID) throws BaseException {

		// The system is resolved through the session before the file store lookup, so an
		// inaccessible system fails first.
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
		TPDFileStore fs = (TPDFileStore) fileMgr.getObject(fileStoreUID);

		if (fs == null) {
			throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);
		}

		// get the fileStore name
		String fstoreName = fs.getFstoreName();

		// ".admin" cannot manage antivirus scans, so the dialog is refused with "FileStores.0030".
		if (".admin".equals(fstoreName)) {
			throw ErrorsUtil.makeInvalidAction(array.getName(),
					"The file store cannot manage antivirus scans because it is a system file store.", "FileStores.0030",
					array.getName());
		}

		// Get the Virtual File Server
		TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, fs.getFspName(), fs.getVfsName());

		// A missing virtual file server is reported as forbidden, naming the file store's virtual
		// file server.
		if (vfs == null) {
			throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", fs.getVfsName());
		}

		String vfsName = fs.getVfsName();
		String fstName = fs.getFstoreName();
		String systemName = array.getName();
		String totalQuarantinedFiles = null;

		Optional<TPDFsAntivirusQuarantine> quarantineOptional = fileMgr.getCachedFsAntivirusQuarantines(array,
				vfs.getFspName(), vfs.getVfsName());
		// Both a null Optional and an empty one lead to a total of "0".
		TPDFsAntivirusQuarantine quarantineData = (quarantineOptional != null) ? quarantineOptional.orElse(null) : null;

		if (quarantineData != null)
			totalQuarantinedFiles = quarantineData.getTotalFilesQuarantined();
		else
			totalQuarantinedFiles = "0";

		return new AntivirusQuarantineDialogDataViewWrapperV1(vfsName, fstName, systemName, totalQuarantinedFiles);
	}

	/**
	 * Generates the quota grace time message
	 * 
	 * @param fs
	 * @param graceTime
	 * @return graceTimeMessageString
	 * @throws BaseException
	 */
	String calcGraceTimeMessage(TPDFileStore fs, String graceTime) throws BaseException {
		// Returns "" when the grace string is null, empty, "none" or "reached"; a numeric value
		// becomes a localized message in days (FileStores.0019) or hours (FileStores.0020), and a
		// non-numeric one raises error 542.
		Long graceTimeSecs = null;

		// 4 states for grace time
		if (graceTime != null && graceTime.length() != 0 && !graceTime.equals("none") && !graceTime.equals("reached")) {
			try {
				graceTimeSecs = Long.parseLong(graceTime, 10);
			} catch (NumberFormatException e) {
				throw new BaseException("Unknown value returned from system for file store quota grace time",
						542).setExtendedErrorMessage("FileStores.0009", fs.getFstoreName(), graceTime);
			}

			String calcGraceTime = "";
			boolean graceInDays = true;

			// Days are whole days plus one: 172800 seconds gives 2 + 1 = 3 days, and 90000 seconds
			// gives 1 + 1 = 2.
			if (graceTimeSecs / (SECONDS_IN_HOUR * HOURS_IN_DAY) > 0) // displays days as long as graceTime is >= 1 day
				calcGraceTime = Long.toString((graceTimeSecs / (SECONDS_IN_HOUR * HOURS_IN_DAY )) + 1);
			// grace time < 1 day is shown in hours
			else if (graceTimeSecs > 0 && (graceTimeSecs / (SECONDS_IN_HOUR * HOURS_IN_DAY)) == 0) {
				// Under one day the value is whole hours plus one: 7200 seconds gives 3 hours and
				// 59 seconds gives 1 hour.
				calcGraceTime = Long.toString((graceTimeSecs / SECONDS_IN_HOUR) + 1);
				graceInDays = false;
			} else if (graceTimeSecs == 0) {
				// Exactly 0 seconds is shown as "0" with the hours message; a negative number
				// matches no branch and yields the days message with an empty value.
				calcGraceTime = "0";
				graceInDays = false;
			}

			// graceInDays starts true, so only the hours branches and the zero branch switch to
			// the hours message.
			if (graceInDays)
				return com.hp.tpd.share.locale.ViewUtils.localizedString("FileStores.0019", "", calcGraceTime);
			else
				return com.hp.tpd.share.locale.ViewUtils.localizedString("FileStores.0020", "", calcGraceTime);

		}
		return "";
	}

	/**
	 * Calculates the grace time for the quota
	 * 
	 * @param fs
	 * @param graceTime
	 * @return quota grace time in days
	 * @throws BaseException
	 */
	Long calcGraceTime(TPDFileStore fs, String graceTime) throws BaseException {
		// Maps the grace string to a number for the soft limit state: -1 when not enabled or not
		// reached, 0 when reached, otherwise whole days plus one.
		Long graceTimeSecs = null;

		// null and empty both mean the quota is not enabled, and give the same -1 as "none".
		if (graceTime == null || graceTime.length() == 0)
			return (long) -1;
		if (graceTime.equals("none"))
			return (long) -1;
		// Only the literal "reached" yields 0; a numeric "0" goes through the day formula and
		// gives 1.
		if (graceTime.equals("reached"))
			return (long) 0;
		try {
			graceTimeSecs = Long.parseLong(graceTime, 10);
		} catch (NumberFormatException e) {
			// Unknown value from system
			throw new BaseException("Unknown value returned from system for file store quota grace time", 542)
					.setExtendedErrorMessage("FileStores.0009", fs.getFstoreName(), graceTime);
		}

		// For example 90000 seconds gives 90000 / 86400 + 1 = 2, and 3600 gives 0 + 1 = 1, so any
		// numeric value is at least 1 and leads to the DEGRADED state.
		return (graceTimeSecs / (SECONDS_IN_HOUR * HOURS_IN_DAY)) + 1;
	}

	/**
	 * Builds the create antivirus scan schedule dialog after a chain of checks, each raising its
	 * own localized error: file store and virtual file server exist, not ".admin", scan engines
	 * configured, antivirus service enabled, then the virtual file server and file store policies.
	 */
	@Override
	public AntivirusScanScheduleCreateDialogDataViewV1 getDialogDataForFileStoreCreateAVScanSchedule(URI reqBaseURI,
			String sessionToken, String systemWWN, String fileStoreUID) throws BaseException {

		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
		TPDFileStore filestore = (TPDFileStore) fileMgr.getObject(fileStoreUID);
		if (filestore == null) {
			throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);
		}
		String fstoreName = filestore.getFstoreName();
		TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, filestore.getFspName(), filestore.getVfsName());

		if (vfs == null) {
			throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", filestore.getVfsName());
		}

		String virtualFileServerUID = vfs.getUID();
		TPDFsAntivirusPolicy avPolicyfstore=null;
		// The ".admin" check comes after the virtual file server lookup, so a missing virtual file
		// server is reported first even for ".admin".
		if (".admin".equals(fstoreName)) {
			throw ErrorsUtil.makeInvalidAction(array.getName(),
					"The file store cannot create antivirus scan because it is a system file store.", "FileStores.0031",
					array.getName());
		}

		// Scan engines are gathered through the GetApiObjects helper for the same system and
		// session, and the validation fails when none is configured and enabled.
		List<AntivirusScanEngineV1> virusScanEngines = getVseApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
		ValidationUtils
				.validateFsAntivirusConfigured(
						sessionToken,
						array,
						virusScanEngines,
						"The action 'Create Antivirus Scan' cannot be performed. Antivirus server needs to be configured and enabled.",
						"FileStores.0032", reqBaseURI);

		// The cached service status may be null, and the validation decides how null is treated.
		Boolean avServiceStatus = fileMgr.getCachedFsAntivirusServiceStatus(array);
		ValidationUtils
				.validateFsAntivirusEnabled(
						sessionToken,
						array,
						avServiceStatus,
						"The action 'Create Antivirus Scan' cannot be performed. Antivirus server needs to be configured and enabled.",
						"FileStores.0032", reqBaseURI);

		// The policy is read at the virtual file server level here, not the file store level.
		TPDFsAntivirusPolicy avPolicy = (TPDFsAntivirusPolicy) fileMgr.getFsAntivirusPolicy(array, vfs.getFspName(),
				vfs.getVfsName());
		ValidationUtils
				.validateVfsAntivirusEnabled(
						sessionToken,
						array,
						avPolicy,
						virtualFileServerUID,
						"The action 'Create Antivirus Scan' cannot be performed. The scan policy and vendor needs to be enabled on Virtual File Server.",
						"VirtualFileServer.0048", reqBaseURI);
		// Check for vfs vendor name if vfs scan policy is enabled
		if (avPolicy.getVendorName() == null) {
			// Only reached when the virtual file server policy has no vendor name; this
			// dereferences avPolicy, so it relies on the preceding validation having rejected a
			// null policy.
			ValidationUtils.validateVfsAntivirusVendor(sessionToken, array, avPolicy,virtualFileServerUID,
					 "The action 'Create Antivirus Scan' cannot be performed. The scan policy and vendor needs to be enabled on Virtual File Server.",
					 "VirtualFileServer.0048", reqBaseURI);
		}

		// The file store's own policy is read afterwards and must also have scanning enabled.
		avPolicyfstore = (TPDFsAntivirusPolicy) fileMgr.getFsAntivirusPolicy(array, vfs.getFspName(),
				vfs.getVfsName(), fstoreName);
		
		ValidationUtils.validatefstoreAntivirusEnabled(sessionToken, array, avPolicyfstore,fileStoreUID,
				 "The action 'Create Antivirus Scan' cannot be performed. The scan policy needs to be enabled on File Store.",
				 "FileStores.0039", reqBaseURI);

		// Once every check passes, the dialog is filled with localized schedule patterns,
		// weekdays, minutes, start times, recurrence intervals and days of the month.
		HashMap<String, String> schedulePatternList = ViewUtils.getLocalizedSchedulePatterns();
		HashMap<Integer, String> runEveryList = ViewUtils.getLocalizedWeekDays();
		List<String> minutes = ViewUtils.getLocalizedMinutes();
		List<String> startingAt = ViewUtils.getLocalizedStartingAt();
		HashMap<Integer, String> recurInterval = ViewUtils.getRecurInterval();
		HashMap<Integer, String> daysOfMonth = ViewUtils.getDaysOfMonth();

		return new AntivirusScanScheduleCreateDialogDataViewWrapperV1(filestore.getFstoreName(), schedulePatternList,
				runEveryList, startingAt, minutes, daysOfMonth, recurInterval);
	}

	/**
	 * Get the virus scan engine api objects
	 * 
	 * @return
	 */
	private GetApiObjects<AntivirusScanEngineV1, TPDFsAntivirusGlobal> getVseApiObjects() {
		// Lists the array's antivirus global objects and wraps each as a scan engine view.
		return new GetApiObjects<AntivirusScanEngineV1, TPDFsAntivirusGlobal>("virusscanengine") {
			@Override
			protected IList<TPDFsAntivirusGlobal> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
					throws BaseException {
				// Uses the API's file manager directly rather than the instance field; both come
				// from TPDApi.getInstance().getFileManager().
				return TPDApi.getInstance().getFileManager().getFsAntivirusGlobals(array);
			}

			@Override
			protected AntivirusScanEngineV1 newWrapper(TPDFsAntivirusGlobal apiObject, TPDStorageArray array, URI baseUri)
					throws BaseException, TPDException {

				AntivirusScanEngineV1 wrapper = new AntivirusScanEngineWrapperV1(apiObject);

				return wrapper;
			}

		};
	}

	/**
	 * Public so the summary, edit and features views share one source of localized security modes
	 * for an array.
	 */
	public List<KeyValueV1> getSecmodeList(TPDStorageArray array) {
		return ViewUtils.getLocalizedSecmode(fileMgr, array);
	}

	/**
	 * Builds the device map for one file store as a chain of entries: system and federation, file
	 * persona, node, pool, virtual file server, the file store itself, and its shares as children.
	 */
	@Override
	public DeviceMapIndex getFileStoreMapIndex(UriInfo uriInfo, String sessionToken, String systemWWN,
			String fileStoreUID, int childLimit, CapacityUnit capacityUnit) throws BaseException {
		// The layer names give the levels of the map index from top to bottom, and the entries
		// below are added in the same order.
		DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(new String[] { "federations", "hw-systems", "file-services",
				"file-nodes", "file-systems", "file-vfs", "file-fstore", "file-shares" });

		// Add the System
		DeviceMapEntry systemEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN, mapIndex);

		// Add the File Persona
		FileServicesSystemsViewLogic filePersonaViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST,
				FileServicesSystemsViewLogic.class);
		// The file persona entry hangs under the system entry returned by SystemMapUtil.
		FileServiceSystemsGridViewV1 filePersonaResource = filePersonaViewLogic.getFileServiceSystemsGridViewWrapper(
				uriInfo.getBaseUri(), sessionToken, systemWWN);
		DeviceMapEntry filePersonaEntry = MapUtil.addMapEntry(mapIndex, filePersonaResource, uriInfo, systemEntry);

		// Add our initial FileStore
		FileStoreGridViewV1 fileStoreResource = getFileStoreGridViewWrapper(uriInfo.getBaseUri(), sessionToken, fileStoreUID,
				capacityUnit);

		VirtualFileServerViewLogic vfsViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST,
				VirtualFileServerViewLogic.class);
		// The chain is resolved upward: the file store grid row supplies the virtual file server
		// UID, that view supplies the pool UID, and the pool supplies its current node.
		VirtualFileServerViewV1 vfsResource = vfsViewLogic.getVirtualFileServer(uriInfo.getBaseUri(), systemWWN, sessionToken,
				fileStoreResource.getVirtualFileServerUID(), capacityUnit);

		FileStoragePoolViewLogic filePoolViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST,
				FileStoragePoolViewLogic.class);
		FileStoragePoolGridViewV1 filePoolResource = filePoolViewLogic.getFileStoragePoolGridViewWrapper(uriInfo.getBaseUri(),
				sessionToken, capacityUnit, systemWWN, vfsResource.getFileStoragePoolUID());

		// Add the nodes to the map
		int nodeID = filePoolResource.getCurrentNode();

		FileservicesViewLogic fileNodesViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, FileservicesViewLogic.class);
		// The node is looked up by the pool's current node number turned into a string.
		FileServiceGridViewV1 fileNodeResource = fileNodesViewLogic.getFileServiceGridViewWrapper(uriInfo.getBaseUri(),
				sessionToken, systemWWN, String.valueOf(nodeID));

		// Entries are linked top-down even though they were resolved bottom-up: node under
		// persona, pool under node, virtual file server under pool, file store under virtual file
		// server.
		DeviceMapEntry fileNodeEntry = MapUtil.addMapEntry(mapIndex, fileNodeResource, uriInfo, filePersonaEntry);

		// Add the file pool to the map
		DeviceMapEntry filepoolEntry = MapUtil.addMapEntry(mapIndex, filePoolResource, uriInfo, fileNodeEntry);

		// Add the Virtual File Server to the map
		DeviceMapEntry vfsEntry = MapUtil.addMapEntry(mapIndex, vfsResource, uriInfo, filepoolEntry);

		DeviceMapEntry fileStoreEntry = MapUtil.addMapEntry(mapIndex, fileStoreResource, uriInfo, vfsEntry);

		// Add the file store shares to the map
		FileShareViewLogic fShareViewLogic = ServerResource
				.getLogicModule(ApiVersion.LATEST, FileShareViewLogic.class);
		// All shares of the system are fetched, and the validator below keeps only those whose
		// file store UID equals the parent entry's UID.
		List<FileShareGridViewV1> fShareResources = fShareViewLogic.getFileShareGridViewWrappers(uriInfo.getBaseUri(),
				sessionToken, systemWWN);

		// childLimit is passed through to cap how many share entries are added under the file
		// store.
		MapUtil.addMapEntries(mapIndex, fShareResources, childLimit, uriInfo, fileStoreEntry,
				new MapEntryValidator<FileShareGridViewV1>() {
					@Override
					public boolean isChild(FileShareGridViewV1 childResource, String parentUID) {
						return StringUtils.equals(childResource.getFileStoreUID(), parentUID);
					}
				});

		// Set the origin URI
		mapIndex.setOriginURI(fileStoreEntry.getUri());

		// The origin URI was set to the file store entry, marking it as the object the map was
		// requested for.
		return mapIndex;
	}

	/**
	 * Returns the data retention policy and cached retention scans of one file store, only on
	 * arrays that support enterprise WORM.
	 */
	@Override
	public FileStoreRetentionScanDetailViewV1 getRetentionPolicyAndScanDetails(UriInfo uriInfo, String sessionToken,
			String systemWWN, String fstoreUID) throws BaseException {

		// Call provider method
		TPDFileStore fstore = (TPDFileStore) fileMgr.getObject(fstoreUID);

		// The file store is looked up before system access is checked, so an unknown UID is
		// reported first.
		if (fstore == null) {
			throw ErrorsUtil.makeObjectForbidden("filestore", fstoreUID);
		}

		TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);
		if (!ViewUtils.isEnterpriseWormSupported(array)) {
			throw ErrorsUtil.makeInvalidAction(array.getName(),
					"Data retention policy is not supported for selected system.", "DataRetention.0010", array.getName());
		}

		FileStoreRetentionScanDetailViewWrapperV1 dataRetentionWrapper = new FileStoreRetentionScanDetailViewWrapperV1();

		// Get Data retention policy
		TPDFsArchivePolicy dataReten = fileMgr.getFsArchivePolicy(array, fstore.getFspName(), fstore.getVfsName(),
				fstore.getFstoreName());
		// Policy fields are filled only when a policy exists and its mode is not UNKNOWN;
		// otherwise the wrapper keeps its defaults and data retention stays unset.
		if (dataReten != null && !dataReten.getRpmode().toString().equalsIgnoreCase(TPDRetentionMode.UNKNOWN.toString())) {
			dataRetentionWrapper.setMode((dataReten.getRpmode() != null) ? dataReten.getRpmode().toString() : "");
			dataRetentionWrapper.setDefaultPeriod(dataReten.getDefaultPeriod());
			dataRetentionWrapper.setMinPeriod(dataReten.getMinPeriod());
			dataRetentionWrapper.setMaxPeriod(dataReten.getMaxPeriod());
			dataRetentionWrapper.setAutoCommitPeriod(dataReten.getAutoCommitPeriod());
			dataRetentionWrapper.setDataValidation(dataReten.isRetenValidation());
			dataRetentionWrapper.setDataRetention(true);
			dataRetentionWrapper.setIsInherited(dataReten.isInherited());
		}

		// Scans come from the manager's cache; a null list yields an empty collection.
		List<TPDFsArchiveScan> scanBaseObjs = fileMgr.getCachedFsArchiveScans(array, fstore.getFspName(), fstore.getVfsName(),
				fstore.getFstoreName());

		List<DataRetentionScanV1> scanList = new ArrayList<DataRetentionScanV1>();
		if (scanBaseObjs != null) {
			for (TPDBaseObject obj : scanBaseObjs) {
				TPDFsArchiveScan scan = (TPDFsArchiveScan) obj;
				DataRetentionScanWrapperV1 wrapper = new DataRetentionScanWrapperV1((TPDFsArchiveScan) obj);
				scanList.add(wrapper);

			}
		}
		// The scan list is narrowed by the request's query through a ChrpFilter, as for antivirus
		// scans.
		FilterableViewCollection<DataRetentionScanV1> collection = new FilterableViewCollection(scanList,
				DataRetentionScanV1.class).filter((CollectionFilter) new ChrpFilter(uriInfo));

		dataRetentionWrapper.setScans(collection);

		return dataRetentionWrapper;
	}

	/**
	 * Returns the names needed by the manage data retention dialog after checking that the file
	 * store exists and that the system supports enterprise WORM.
	 */
	@Override
	public ManageDataRetentionDialogDataViewV1 getDialogDataForDataRetentionDialog(URI reqBaseURI, String sessionToken,
			String systemWWN, String fileStoreUID) throws BaseException {

		TPDFileStore filestore = (TPDFileStore) fileMgr.getObject(fileStoreUID);
		if (filestore == null) {
			throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);
		}

		// System access and WORM support are checked after the file store lookup, so a missing
		// file store is reported first.
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
		if (!ViewUtils.isEnterpriseWormSupported(array)) {
			throw ErrorsUtil.makeInvalidAction(array.getName(),
					"The action cannot be performed because the selected system does not support enterprise WORM.",
					"DataRetention.0010", array.getName());
		}

		// Only the pool, virtual file server and file store names are returned; the policy itself
		// is not read here.
		return new ManageDataRetentionDialogDataViewWrapper(filestore.getFspName(), filestore.getVfsName(),
				filestore.getFstoreName());
	}

	/**
	 * Same checks as getDialogDataForDataRetentionDialog, plus a check that retention or data
	 * validation is enabled on the file store.
	 */
	@Override
	public ManageDataRetentionDialogDataViewV1 getDialogDataForScheduleDataRetentionScan(URI reqBaseURI,
			String sessionToken, String systemWWN, String fileStoreUID) throws BaseException {
		TPDFileStore filestore = (TPDFileStore) fileMgr.getObject(fileStoreUID);
		if (filestore == null) {
			throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);
		}

		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
		if (!ViewUtils.isEnterpriseWormSupported(array)) {
			throw ErrorsUtil.makeInvalidAction(array.getName(),
					"The action cannot be performed because the selected system does not support enterprise WORM.",
					"DataRetention.0010", array.getName());
		}

		// The policy may be null; validateDataRetentionEnabled decides whether a null or disabled
		// policy fails with "DataRetention.0029".
		TPDFsArchivePolicy dataReten = fileMgr.getFsArchivePolicy(array, filestore.getFspName(), filestore.getVfsName(),
				filestore.getFstoreName());

		ValidationUtils
				.validateDataRetentionEnabled(
						sessionToken,
						array,
						dataReten,
						fileStoreUID,
						"The action \"Schedule Data Retention Scan\" cannot be performed. Data retention policy needs to be set or data validation must be enabled on selected file store.",
						"DataRetention.0029", reqBaseURI);

		// Returns the same name-only dialog data as the manage data retention dialog once every
		// check has passed.
		return new ManageDataRetentionDialogDataViewWrapper(filestore.getFspName(), filestore.getVfsName(),
				filestore.getFstoreName());
	}
}
