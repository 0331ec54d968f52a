/*
 * Static helpers for the provisioning UI view layer. They work out retention and expiration bounds
 * for volumes, build localized option lists and labels for dialogs, map health and fsck states to
 * display text, and test file-service feature flags. They also parse, validate and normalize
 * retention periods written as a number plus a unit suffix. Array, user, file and data-store
 * lookups go through the TPDApi and TPDDataStore singletons, and no state is kept between calls
 * apart from the public static constants. Retention strings go from validateCreatePolicyParameters
 * to validateRetentionValues and getDoubleValue, while getFormattedArchivePolicy rewrites them
 * through getRetentionValueInSecs and convertRetentionValue.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.v1.model.base.SchedulerDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.base.SchedulerDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.FaaClientTypeEnum;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.FaaFileFormatEnum;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.FaaLoggingEventResultsEnum;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.hp.tpd.share.web.v1.wrappers.KeyValueWrapperV1;
import com.hp.tpd.share.web.wrappers.base.AtlasState;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileServiceFeatures;
import com.tpd.inform.data.file.TPDFileServiceFeaturesEnum;
import com.tpd.inform.data.file.TPDFsAuditPolicy;
import com.tpd.inform.data.file.TPDFsAuditSmb;
import com.tpd.inform.data.file.TPDRetentionMode;
import com.tpd.inform.data.file.TPDSmbGlobals;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditPolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;
import com.tpd.inform.data.file.op.TPDSetFsAuditSmb;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ViewUtils {
  /**
   * Mutable holder of second-based bounds for a volume's retention and expiration, filled by
   * getVolumeTimeLimits and getDomainsVolumeTimeLimits. Each new instance starts from the hour
   * constants: minimum 1 h = 3600 s, and default maximum retention 336 h = 1,209,600 s.
   */
  public static class VolumeTimeLimits {
    public static final long SECS_IN_HOUR = 3600L; // 60 * 60 (Min * Sec)
    /**
     * Zero marks a domain with no maximum retention, and getDomainsVolumeTimeLimits then pins both
     * retention bounds to zero.
     */
    public static final long NOT_SET = 0L;
    public static final long MIN_SETABLE_HOURS = 1L;
    public static final long SYSTEM_DEFAULT_MAX_RETAIN_HOURS = 336L; // 14 days
    public static final long SYSTEM_ABSOLUTE_MAX_HOURS = 43800L; // 5 years

    public String domainName = "";
    /**
     * Current remaining times are written only by getVolumeTimeLimits, so they stay 0 when there
     * is no volume.
     */
    public long currExpirationSeconds = 0L;
    public long minExpirationSeconds = MIN_SETABLE_HOURS * SECS_IN_HOUR;
    /**
     * 43800 h × 3600 = 157,680,000 s, and no method in this class changes this bound.
     */
    public long maxExpirationSeconds = SYSTEM_ABSOLUTE_MAX_HOURS * SECS_IN_HOUR;
    public long currRetentionSeconds = 0L;
    public long minRetentionSeconds = MIN_SETABLE_HOURS * SECS_IN_HOUR;
    public long maxRetentionSeconds = SYSTEM_DEFAULT_MAX_RETAIN_HOURS * SECS_IN_HOUR;
    /**
     * Option keys for the lists built by getLocalizedAvpolicies and getLocalizedScanSettings. They
     * are static but are read through a VolumeTimeLimits instance there.
     */
    public static final String ALLOW = "allow";
    public static final String DENY = "deny";
    public static final String OPEN = "open";
    public static final String OPENCLOSE = "openclose";

  }

  /**
   * Starts from the bounds of the volume's domain, then raises the minimums so a new value cannot
   * fall below what the volume already holds. With no volume it returns the system-wide bounds by
   * passing an empty domain name.
   */
  public static VolumeTimeLimits getVolumeTimeLimits(TPDStorageArray stArray, TPDVolume volume) {
    VolumeTimeLimits limits = new VolumeTimeLimits();
    if (volume != null) {
      limits = getDomainsVolumeTimeLimits(stArray, volume.getDomain());
      // Negative remainders are clamped to zero, so the round-up below never yields less than one
      // hour.
      limits.currRetentionSeconds = greaterOf(volume.getRetentionTimeRemainder(), 0L);
      // Roundup any seconds to the next hour
      long nextRetentionHour = (limits.currRetentionSeconds + VolumeTimeLimits.SECS_IN_HOUR) / VolumeTimeLimits.SECS_IN_HOUR;
      // The integer division adds one whole hour before truncating: 0 s gives 1 (3600 s), 5400 s
      // gives 2 (7200 s), and exactly 3600 s also gives 2. Because the remainder is never
      // negative, the value is at least 1 and this branch always runs.
      if (nextRetentionHour > 0L) {
        limits.minRetentionSeconds = nextRetentionHour * VolumeTimeLimits.SECS_IN_HOUR;
      }
      // The expiration remainder is clamped the same way but does not by itself move the
      // expiration minimum.
      limits.currExpirationSeconds = greaterOf(volume.getExpirationTimeRemainder(), 0L);
      // Only a volume with retention left raises the expiration minimum to the same rounded hour,
      // e.g. 5400 s of retention gives a 7200 s expiration minimum; otherwise the minimum stays at
      // the 3600 s default.
      if (limits.currRetentionSeconds > 0L) {
        // retain time can be stored on the volume
        // if volume is immutable expiration must be > retention, else > = 3600 secs
        limits.minExpirationSeconds = nextRetentionHour * VolumeTimeLimits.SECS_IN_HOUR;
      }
    } else {
      // An empty name takes the no-domain branch, which caps retention at the array's system
      // maximum.
      limits = getDomainsVolumeTimeLimits(stArray, "");
    }
    return limits;
  }

  /**
   * Resolves retention bounds in this order. With no array the defaults stay, and with no domain
   * name the system maximum applies. A found domain with a zero maximum disables retention, and a
   * domain maximum of at least the current minimum (3600 s) overrides. Anything else, including an
   * unknown domain, falls back to the system maximum. Expiration bounds are never touched here.
   */
  public static VolumeTimeLimits getDomainsVolumeTimeLimits(final TPDStorageArray stArray, final String domainName) {
    VolumeTimeLimits limits = new VolumeTimeLimits();
    limits.domainName = domainName;
    if (stArray != null) {
      // Look for domain override
      if (domainName == null || domainName.isEmpty()) {
        // No domain so use system max
        long sysMaxRetention = stArray.getParameters().getMaxVolumeRetention();
        // A system maximum below one hour also lowers the minimum, e.g. 1800 s gives min = max =
        // 1800, so min never exceeds max.
        limits.minRetentionSeconds = lesserOf(limits.minRetentionSeconds, sysMaxRetention);
        limits.maxRetentionSeconds = sysMaxRetention;
        return limits;
      }
      TPDUserManagerIfc domainMan = TPDApi.getInstance().getUserManager();
      // The domain is looked up by name on this array through the user manager singleton; a null
      // result drops to the system fallback below.
      TPDDomain domain = domainMan.getDomain(stArray, domainName);
      if (domain != null) {
        long maxVolumeRetentionInDomain = domain.getMaxVolumeRetention();
        // The domain value is compared with and stored into second-based fields, so it is treated
        // as seconds.
        if (maxVolumeRetentionInDomain == VolumeTimeLimits.NOT_SET) {
          // no retention time
          limits.minRetentionSeconds = maxVolumeRetentionInDomain;
          limits.maxRetentionSeconds = maxVolumeRetentionInDomain;
          return limits;
        } else if (maxVolumeRetentionInDomain >= limits.minRetentionSeconds) {
          // domain override
          limits.maxRetentionSeconds = maxVolumeRetentionInDomain;
          return limits;
        }
      }

      // Reached when the domain is not found or its maximum is positive but under the minimum
      // (e.g. 1800 s). The same clamp as the no-domain branch then applies.
      long sysMaxRetention = stArray.getParameters().getMaxVolumeRetention();
      // default to system wide limits
      limits.minRetentionSeconds = lesserOf(limits.minRetentionSeconds, sysMaxRetention);
      limits.maxRetentionSeconds = sysMaxRetention;
    }
    return limits;
  }

  /**
   * Plain long maximum and minimum, used to clamp remainders at zero and to keep the retention
   * minimum within the system maximum.
   */
  private static long greaterOf(long a, long b) {
    return (a > b) ? a : b;
  }

  private static long lesserOf(long a, long b) {
    return (a < b) ? a : b;
  }

  /**
   * Joins the RAID value and the device type with a space, using each one's toString, so neither
   * getter may return null.
   */
  public static String getCpgDescription(TPDCpg cpg) {
    return String.format("%s %s", cpg.getRaid().toString(), cpg.getDeviceType().toString());
  }

  /**
   * Returns null, not a text without a domain, when the CPG has no domain. Otherwise it gives the
   * localized Domain label, the domain, then the RAID and device type.
   */
  public static String getCpgDescriptionWithDomain(TPDCpg cpg) {
    if (cpg.getDomain() == null) {
      return null;
    } else {
      return String.format("%s: %s, %s %s", com.hp.tpd.share.locale.ViewUtils.localizedString("AoCpgsCombosViewV1.domain", "Domain"), cpg.getDomain().toString(), cpg.getRaid().toString(), cpg.getDeviceType().toString());
    }
  }

  /**
   * Only three known mode names are translated. Any other mode text is inserted unchanged into the
   * localized "AO Configuration: %s" pattern.
   */
  public static String getAoDescription(TPDAOConfiguration aoConfig) {
    final String localizedFormat = com.hp.tpd.share.locale.ViewUtils.localizedString("Provisioning.0021", "AO Configuration: %s");
    final String aoConfigMode = aoConfig.getMode().toString();
    String aoConfigModeLocalized;
    // The switch matches the mode's toString exactly, so translation needs the text to be "Cost",
    // "Performance" or "Balanced" in that case.
    switch (aoConfigMode) {
    case "Cost":
      aoConfigModeLocalized = com.hp.tpd.share.locale.ViewUtils.localizedString("AOConfigs.aoModeCost", "Cost");
      break;
    case "Performance":
      aoConfigModeLocalized = com.hp.tpd.share.locale.ViewUtils.localizedString("AOConfigs.aoModePerformance", "Performance");
      break;
    case "Balanced":
      aoConfigModeLocalized = com.hp.tpd.share.locale.ViewUtils.localizedString("AOConfigs.aoModeBalanced", "Balanced");
      break;
    default:
      aoConfigModeLocalized = aoConfigMode;
    }
    return String.format(localizedFormat, aoConfigModeLocalized);
  }

  /**
   * Entry point with no parent volume; true means this volume or some copy below it cannot be
   * removed.
   */
  public static boolean parentOrChildUnremovable(TPDVolume vol) {
    return parentOrChildUnremovable(null, vol);
  }

  /**
   * Asks the provisioning manager whether removal is allowed, then walks the volume's copies
   * depth-first and stops at the first unremovable one. Each recursive step goes through the
   * one-argument overload, so copies are checked with a null parent.
   */
  private static boolean parentOrChildUnremovable(TPDVolume parentVol, TPDVolume vol) {
    boolean unremovable = false;
    try {
      TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();
      unremovable = !provMan.isRemoveAllowed(parentVol, vol);
      if (!unremovable) {
        List<TPDVolume> copies = provMan.getCopies(vol);
        // Copies are cast to TPDVolume, so the manager's list must hold only volumes.
        for (TPDBaseObject vObj : copies) {
          unremovable = parentOrChildUnremovable((TPDVolume) vObj);
          if (unremovable)
            break;
        }
      }
    } catch (TPDException ex) {
      // because the parent and/or child could not be retrieved, return unremovable
      unremovable = true;
    }
    return unremovable;
  }

  /**
   * Remove is offered only when the volume is neither policy-system, importing nor in remote copy;
   * any one of these flags hides it.
   */
  public static boolean isRemoveToBeShown(TPDVolume volume) throws TPDException {
    if (!volume.isPolicySystem() && !volume.isImporting() && !volume.isRemoteCopy()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Bundles the six scheduler lookups into one view object built fresh on each call.
   */
  public static SchedulerDialogDataViewV1 getSheduleDialogDataViewV1() {
    return new SchedulerDialogDataViewWrapperV1(getLocalizedSchedulePatterns(), getLocalizedWeekDays(), getLocalizedStartingAt(), getLocalizedMinutes(), getDaysOfMonth(), getRecurInterval());
  }

  /**
   * Keys are fixed pattern ids and values are localized display text. Being a HashMap, the
   * iteration order of the six patterns is not fixed.
   */
  public static HashMap<String, String> getLocalizedSchedulePatterns() {
    HashMap<String, String> schedulePatterns = new HashMap<>();
    schedulePatterns.put("now", com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.OnceNow", "Once Now"));
    schedulePatterns.put("later", com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.OnceLater", "Once Later"));
    schedulePatterns.put("hourly", com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Hourly", "Hourly"));
    schedulePatterns.put("daily", com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Daily", "Daily"));
    schedulePatterns.put("weekly", com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Weekly", "Weekly"));
    schedulePatterns.put("advanced", com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Advanced", "Advanced"));
    return schedulePatterns;
  }

  /**
   * Day numbers run from 0 for Sunday to 6 for Saturday.
   */
  public static HashMap<Integer, String> getLocalizedWeekDays() {
    HashMap<Integer, String> runEveryList = new HashMap<>();
    runEveryList.put(0, com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Sunday", "Sunday"));
    runEveryList.put(1, com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Monday", "Monday"));
    runEveryList.put(2, com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Tuesday", "Tuesday"));
    runEveryList.put(3, com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Wednesday", "Wednesday"));
    runEveryList.put(4, com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Thursday", "Thursday"));
    runEveryList.put(5, com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Friday", "Friday"));
    runEveryList.put(6, com.hp.tpd.share.locale.ViewUtils.localizedString("SchedulePattern.Saturday", "Saturday"));
    return runEveryList;
  }

  /**
   * Two entries in fixed order, allow then deny, keyed by VolumeTimeLimits.ALLOW and DENY.
   */
  public static List<KeyValueV1> getLocalizedAvpolicies() {
    VolumeTimeLimits vtl = new VolumeTimeLimits();
    List<KeyValueV1> avPolicies = new ArrayList<>();
    KeyValueWrapperV1 allowPolicy = new KeyValueWrapperV1(vtl.ALLOW, com.hp.tpd.share.locale.ViewUtils.localizedString("vfs.AllowDataAccess", "Allow data access"));
    KeyValueWrapperV1 denyPolicy = new KeyValueWrapperV1(vtl.DENY, com.hp.tpd.share.locale.ViewUtils.localizedString("vfs.DenyDataAccess", "Deny data access"));
    avPolicies.add(allowPolicy);
    avPolicies.add(denyPolicy);
    return avPolicies;
  }

  /**
   * Two entries in fixed order, open first, then openclose.
   */
  public static List<KeyValueV1> getLocalizedScanSettings() {
    VolumeTimeLimits vtl = new VolumeTimeLimits();
    List<KeyValueV1> ScanSettings = new ArrayList<>();
    KeyValueWrapperV1 openScan = new KeyValueWrapperV1(vtl.OPEN, com.hp.tpd.share.locale.ViewUtils.localizedString("vfs.ScanOpenSetting", "Scan on file open"));
    KeyValueWrapperV1 openCloseScan = new KeyValueWrapperV1(vtl.OPENCLOSE, com.hp.tpd.share.locale.ViewUtils.localizedString("vfs.ScanOpenCloseSetting", "Scan on both file open and close"));
    ScanSettings.add(openScan);
    ScanSettings.add(openCloseScan);
    return ScanSettings;
  }

  /**
   * Keys for the security-mode list; getLocalizedSecmode adds only those the array's file service
   * reports.
   */
  public static final String LEGACY = "LEGACY";
  public static final String NTFS = "NTFS";
  public static final String POSIX = "POSIX";

  /**
   * The NTFS flag adds both LEGACY and NTFS, and the POSIX flag adds POSIX. With both flags the
   * order is LEGACY, NTFS, POSIX; with neither the list is empty.
   */
  public static List<KeyValueV1> getLocalizedSecmode(TPDFileManagerIfc fileMgr, final TPDStorageArray array) {
    List<KeyValueV1> secmodeSettings = new ArrayList<>();
    final TPDFileServiceFeatures fileServiceFeatures = fileMgr.getFileServiceFeatures(array);

    if (fileServiceFeatures.hasFeature(TPDFileServiceFeaturesEnum.SecurityModeNTFS)) {
      KeyValueWrapperV1 legacySecmode = new KeyValueWrapperV1(LEGACY, com.hp.tpd.share.locale.ViewUtils.localizedString("FileStores.legacySecmode", "LEGACY"));
      KeyValueWrapperV1 ntfsSecmode = new KeyValueWrapperV1(NTFS, com.hp.tpd.share.locale.ViewUtils.localizedString("FileStores.ntfsSecmode", "NTFS"));
      secmodeSettings.add(legacySecmode);
      secmodeSettings.add(ntfsSecmode);
    }
    if (fileServiceFeatures.hasFeature(TPDFileServiceFeaturesEnum.SecurityModePOSIX)) {
      KeyValueWrapperV1 posixSecmode = new KeyValueWrapperV1(POSIX, com.hp.tpd.share.locale.ViewUtils.localizedString("FileStores.posixSecmode", "POSIX"));
      secmodeSettings.add(posixSecmode);
    }
    return secmodeSettings;
  }

  /**
   * Each feature check asks the file manager singleton for the array's feature set afresh and
   * tests one flag.
   */
  public static boolean isFtpSupported(final TPDStorageArray array) {
    final TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
    final TPDFileServiceFeatures fileServiceFeatures = fileMgr.getFileServiceFeatures(array);
    return fileServiceFeatures.hasFeature(TPDFileServiceFeaturesEnum.FTPShares);
  }

  public static boolean isEnterpriseWormSupported(final TPDStorageArray array) {
    final TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
    final TPDFileServiceFeatures fileServiceFeatures = fileMgr.getFileServiceFeatures(array);
    return fileServiceFeatures.hasFeature(TPDFileServiceFeaturesEnum.FileLockEnterpriseMode);
  }

  public static boolean isOnDiskUpgrade(final TPDStorageArray array) {
    final TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
    final TPDFileServiceFeatures fileServiceFeatures = fileMgr.getFileServiceFeatures(array);
    return fileServiceFeatures.hasFeature(TPDFileServiceFeaturesEnum.OnDiskUpgradeMinor);
  }

  public static boolean isFaaSupported(final TPDStorageArray array) {
    final TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
    final TPDFileServiceFeatures fileServiceFeatures = fileMgr.getFileServiceFeatures(array);
    return fileServiceFeatures.hasFeature(TPDFileServiceFeaturesEnum.FileAccessAuditing);
  }

  /**
   * Unlike the FTP, WORM, upgrade and FAA checks, this one and isPushButtonSupported report false
   * for a null feature set instead of calling hasFeature on it.
   */
  public static boolean isUserMappingSupported(final TPDStorageArray array) {
    final TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
    final TPDFileServiceFeatures fileServiceFeatures = fileMgr.getFileServiceFeatures(array);
    return (fileServiceFeatures != null) ? fileServiceFeatures.hasFeature(TPDFileServiceFeaturesEnum.UserMap) : false;
  }

  public static boolean isPushButtonSupported(final TPDStorageArray array) {
    final TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
    final TPDFileServiceFeatures fileServiceFeatures = fileMgr.getFileServiceFeatures(array);
    return (fileServiceFeatures != null) ? fileServiceFeatures.hasFeature(TPDFileServiceFeaturesEnum.PushButtonFailover) : false;
  }

  /**
   * Keys are each enum value's toString in lower case, in the order all, success, failure, none.
   */
  public static List<KeyValueV1> getFileAccessAuditValues() {
    List<KeyValueV1> fileAccessAuditValues = new ArrayList<>();
    fileAccessAuditValues.add(new KeyValueWrapperV1(FaaLoggingEventResultsEnum.ALL.toString().toLowerCase(), com.hp.tpd.share.locale.ViewUtils.localizedString("FileAccessAudit.001", "ALL")));
    fileAccessAuditValues.add(new KeyValueWrapperV1(FaaLoggingEventResultsEnum.SUCCESS.toString().toLowerCase(), com.hp.tpd.share.locale.ViewUtils.localizedString("FileAccessAudit.002", "SUCCESS")));
    fileAccessAuditValues.add(new KeyValueWrapperV1(FaaLoggingEventResultsEnum.FAILURE.toString().toLowerCase(), com.hp.tpd.share.locale.ViewUtils.localizedString("FileAccessAudit.003", "FAILURE")));
    fileAccessAuditValues.add(new KeyValueWrapperV1(FaaLoggingEventResultsEnum.NONE.toString().toLowerCase(), com.hp.tpd.share.locale.ViewUtils.localizedString("FileAccessAudit.004", "NONE")));
    return fileAccessAuditValues;
  }

  /**
   * Nine SMB operation names in a fixed order. The mixed-case ones (changeSecurity, treeConnect,
   * treeDisconnect) keep their case exactly.
   */
  public static List<String> getSmbFileAccessAuditKeys() {
    List<String> fileAccessAuditKeys = new ArrayList<>();
    fileAccessAuditKeys.add("open");
    fileAccessAuditKeys.add("close");
    fileAccessAuditKeys.add("read");
    fileAccessAuditKeys.add("write");
    fileAccessAuditKeys.add("rename");
    fileAccessAuditKeys.add("delete");
    fileAccessAuditKeys.add("changeSecurity");
    fileAccessAuditKeys.add("treeConnect");
    fileAccessAuditKeys.add("treeDisconnect");
    return fileAccessAuditKeys;
  }

  /**
   * Two entries, internal then external, keyed by the enum's toString.
   */
  public static List<KeyValueV1> getClientTypesDialogData() {
    List<KeyValueV1> clientType = new ArrayList<>();
    clientType.add(new KeyValueWrapperV1(FaaClientTypeEnum.internal.toString(), com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.Faa.001", "Internal")));
    clientType.add(new KeyValueWrapperV1(FaaClientTypeEnum.external.toString(), com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.Faa.002", "External")));
    return clientType;
  }

  /**
   * Three entries in the order xml, json, proto.
   */
  public static List<KeyValueV1> getPolicyFormatsDialogData() {
    List<KeyValueV1> polFromat = new ArrayList<>();
    polFromat.add(new KeyValueWrapperV1(FaaFileFormatEnum.xml.toString(), com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.Faa.003", "XML")));
    polFromat.add(new KeyValueWrapperV1(FaaFileFormatEnum.json.toString(), com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.Faa.004", "JSON")));
    polFromat.add(new KeyValueWrapperV1(FaaFileFormatEnum.proto.toString(), com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.Faa.005", "PROTO")));
    return polFromat;
  }

  /**
   * Being a HashMap, the order of the two strategies on iteration is not fixed.
   */
  public static HashMap<String, String> getLocalizedReclaimStrategy() {
    HashMap<String, String> strategys = new HashMap<>();
    strategys.put("MAXSPEED", com.hp.tpd.share.locale.ViewUtils.localizedString("FileSnapshot.maxspeed", "MAXSPEED"));
    strategys.put("MAXSPACE", com.hp.tpd.share.locale.ViewUtils.localizedString("FileSnapshot.maxspace", "MAXSPACE"));
    return strategys;
  }

  /**
   * The localized text is one comma-separated string split into items. An empty resource gives a
   * single empty item, not an empty list, and Arrays.asList returns a fixed-size list.
   */
  public static List<String> getLocalizedStartingAt() {
    String startingAt = com.hp.tpd.share.locale.ViewUtils.localizedString("Scheduler.StartingAt", "");
    List<String> items = Arrays.asList(startingAt.split(","));
    return items;
  }

  public static List<String> getLocalizedMinutes() {
    String minute = com.hp.tpd.share.locale.ViewUtils.localizedString("Scheduler.Minutes", "");

    List<String> items = Arrays.asList(minute.split(","));
    return items;
  }

  /**
   * Maps 1-based positions to the comma-split items, e.g. "a,b" gives {1:"a", 2:"b"}; an empty
   * resource gives {1:""}.
   */
  public static HashMap<Integer, String> getDaysOfMonth() {
    String daysOfMonth = com.hp.tpd.share.locale.ViewUtils.localizedString("Scheduler.DayOfMonth", "");
    List<String> items = Arrays.asList(daysOfMonth.split(","));

    HashMap<Integer, String> daysOfMonthList = new HashMap<>();
    for (int index = 1; index <= items.size(); index++) {
      daysOfMonthList.put(index, items.get(index - 1));
    }
    return daysOfMonthList;
  }

  /**
   * Same split as getDaysOfMonth, but keys start at 0.
   */
  public static HashMap<Integer, String> getRecurInterval() {
    String recurIntervals = com.hp.tpd.share.locale.ViewUtils.localizedString("Scheduler.RecurInterval", "");
    List<String> items = Arrays.asList(recurIntervals.split(","));

    HashMap<Integer, String> recurIntervalList = new HashMap<>();
    for (int index = 0; index < items.size(); index++) {
      recurIntervalList.put(index, items.get(index));
    }
    return recurIntervalList;
  }

  /**
   * Builds markdown-style link text "[label](link)". If localizedString returns null, string
   * concatenation writes the label as "null".
   */
  public static String getRecommendedAction(String localizeKey, String link) {
    String localizeAction = com.hp.tpd.share.locale.ViewUtils.localizedString(localizeKey, null);
    String recommendedAction = "[" + localizeAction + "](" + link + ")";
    return recommendedAction;
  }

  /**
   * INFO and MINOR both map to Warning, and DEGRADED and FAILED to Critical. UNKNOWN and any other
   * value map to Unknown, the same grouping that getStatusKey(OverallState) uses.
   */
  public static String getLocalizedStatus(OverallState state) {
    switch (state) {
    case NORMAL:
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FS_HEALTH_STATUS_OK", "Normal");
    case INFO:
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FS_HEALTH_STATUS_WARNING", "Warning");
    case DEGRADED:
    case FAILED:
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FS_HEALTH_STATUS_CRITICAL", "Critical");
    case MINOR:
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FS_HEALTH_STATUS_WARNING", "Warning");
    case UNKNOWN:
    default:
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FS_HEALTH_STATUS_UNKNOWN", "Unknown");
    }
  }

  /**
   * Compares the trimmed text case-insensitively, so " ok " matches OK; a null state throws
   * NullPointerException from trim.
   */
  public static String getLocalizedStatus(String state) {
    if ("OK".equalsIgnoreCase(state.trim())) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FS_HEALTH_STATUS_OK", "OK");
    } else if ("WARNING".equalsIgnoreCase(state.trim())) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FS_HEALTH_STATUS_WARNING", "Warning");
    } else if ("CRITICAL".equalsIgnoreCase(state.trim())) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FS_HEALTH_STATUS_CRITICAL", "Critical");
    } else if ("New".equalsIgnoreCase(state.trim())) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FS_HEALTH_STATUS_NEW", "New");
    } else {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FS_HEALTH_STATUS_UNKNOWN", "Unknown");
    }
  }

  /**
   * Same grouping as getLocalizedStatus(OverallState), but returns the AtlasState constant instead
   * of text.
   */
  public static AtlasState getStatusKey(OverallState state) {
    switch (state) {
    case NORMAL:
      return AtlasState.OK;
    case INFO:
      return AtlasState.WARNING;
    case DEGRADED:
    case FAILED:
      return AtlasState.CRITICAL;
    case MINOR:
      return AtlasState.WARNING;
    case UNKNOWN:
    default:
      return AtlasState.UNKNOWN;
    }
  }

  /**
   * Returns fixed English keys, not localized text, for the same trimmed, case-insensitive matches
   * as getLocalizedStatus(String).
   */
  public static String getStatusKey(String state) {
    if ("OK".equalsIgnoreCase(state.trim())) {
      return "OK";
    } else if ("WARNING".equalsIgnoreCase(state.trim())) {
      return "Warning";
    } else if ("CRITICAL".equalsIgnoreCase(state.trim())) {
      return "Critical";
    } else if ("NEW".equalsIgnoreCase(state.trim())) {
      return "New";
    } else {
      return "Unknown";
    }
  }

  /**
   * Each known state passes its trimmed text as the second argument to localizedString; an unknown
   * state is returned as given, untrimmed.
   */
  public static String getLocalizedFsckState(String fsckState) {
    String fsckStateText = null;
    if ("NOT_REQUIRED".equalsIgnoreCase(fsckState.trim())) {
      fsckStateText = com.hp.tpd.share.locale.ViewUtils.localizedString("Fsck.State.NOT_REQUIRED", fsckState.trim());
    } else if ("ONFSCK_RUNNING".equalsIgnoreCase(fsckState.trim())) {
      fsckStateText = com.hp.tpd.share.locale.ViewUtils.localizedString("Fsck.State.ONFSCK_RUNNING", fsckState.trim());
    } else if ("ONFSCK_STOPPED".equalsIgnoreCase(fsckState.trim())) {
      fsckStateText = com.hp.tpd.share.locale.ViewUtils.localizedString("Fsck.State.ONFSCK_STOPPED", fsckState.trim());
    } else if ("FSCK_REQUIRED".equalsIgnoreCase(fsckState.trim())) {
      fsckStateText = com.hp.tpd.share.locale.ViewUtils.localizedString("Fsck.State.FSCK_REQUIRED", fsckState.trim());
    } else if ("OFFLINE_FSCK_REQUIRED".equalsIgnoreCase(fsckState.trim())) {
      fsckStateText = com.hp.tpd.share.locale.ViewUtils.localizedString("Fsck.State.OFFLINE_FSCK_REQUIRED", fsckState.trim());
    } else {
      fsckStateText = fsckState;
    }
    return fsckStateText;
  }

  /**
   * Phases follow the same scheme: three known values are localized and any other value is
   * returned as given.
   */
  public static String getLocalizedFsckPhase(String fsckPhase) {
    String fsckPhaseText = null;
    if ("NONE".equalsIgnoreCase(fsckPhase.trim())) {
      fsckPhaseText = com.hp.tpd.share.locale.ViewUtils.localizedString("Fsck.Phase.NONE", fsckPhase.trim());
    } else if ("PHASE0_AND_PHASE1".equalsIgnoreCase(fsckPhase.trim())) {
      fsckPhaseText = com.hp.tpd.share.locale.ViewUtils.localizedString("Fsck.Phase.PHASE0_AND_PHASE1", fsckPhase.trim());
    } else if ("PHASE1".equalsIgnoreCase(fsckPhase.trim())) {
      fsckPhaseText = com.hp.tpd.share.locale.ViewUtils.localizedString("Fsck.Phase.PHASE1", fsckPhase.trim());
    } else {
      fsckPhaseText = fsckPhase;
    }
    return fsckPhaseText;
  }

  /**
   * Option keys shared by the FTP mode lists; BOTH is the combined option in all four lists.
   */
  public final static String OFF = "off";
  public final static String BOTH = "both";
  public final static String DOWNLOAD = "download";
  public final static String UPLOAD = "upload";

  /**
   * Order is off, download, upload, both, and getAsciiMode maps the same keys back to labels.
   */
  public static List<KeyValueV1> getAsciiModeLabel() {
    List<KeyValueV1> asciiModeArrList = new ArrayList<>();
    KeyValueWrapperV1 offOption = new KeyValueWrapperV1(OFF, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0001", "Off"));
    KeyValueWrapperV1 downloadOption = new KeyValueWrapperV1(DOWNLOAD, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0003", "Download"));
    KeyValueWrapperV1 uploadOption = new KeyValueWrapperV1(UPLOAD, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0004", "Upload"));
    KeyValueWrapperV1 bothOption = new KeyValueWrapperV1(BOTH, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0011", "Upload and download"));
    asciiModeArrList.add(offOption);
    asciiModeArrList.add(downloadOption);
    asciiModeArrList.add(uploadOption);
    asciiModeArrList.add(bothOption);
    return asciiModeArrList;
  }

  /**
   * Uses READ and WRITE, which are declared further down; the order is off, read, write, both.
   */
  public static List<KeyValueV1> getFileAccessModeLabel() {
    List<KeyValueV1> asciiModeArrList = new ArrayList<>();
    KeyValueWrapperV1 offOption = new KeyValueWrapperV1(OFF, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0001", "Off"));
    KeyValueWrapperV1 readOption = new KeyValueWrapperV1(READ, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0005", "Read"));
    KeyValueWrapperV1 writeOption = new KeyValueWrapperV1(WRITE, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0006", "Write"));
    KeyValueWrapperV1 bothOption = new KeyValueWrapperV1(BOTH, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0012", "Read and write"));
    asciiModeArrList.add(offOption);
    asciiModeArrList.add(readOption);
    asciiModeArrList.add(writeOption);
    asciiModeArrList.add(bothOption);
    return asciiModeArrList;
  }

  /**
   * LOCAL and ANON are the login-mode keys read by getLoginAccessModeLabel and getLoginAccessMode.
   */
  public final static String ANONYMOUS = "anonymous";
  public final static String LOCAL = "local";
  public final static String ANON = "anon";

  /**
   * Order is off, local, anon, both.
   */
  public static List<KeyValueV1> getLoginAccessModeLabel() {
    List<KeyValueV1> asciiModeArrList = new ArrayList<>();
    KeyValueWrapperV1 offOption = new KeyValueWrapperV1(OFF, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0001", "Off"));
    KeyValueWrapperV1 localOption = new KeyValueWrapperV1(LOCAL, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0007", "Local"));
    KeyValueWrapperV1 anonOption = new KeyValueWrapperV1(ANON, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0008", "Anonymous"));
    KeyValueWrapperV1 bothOption = new KeyValueWrapperV1(BOTH, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0013", "Local and anonymous"));
    asciiModeArrList.add(offOption);
    asciiModeArrList.add(localOption);
    asciiModeArrList.add(anonOption);
    asciiModeArrList.add(bothOption);
    return asciiModeArrList;
  }

  public final static String PASSIVE = "passive";
  public final static String ACTIVE = "active";
  public final static String READ = "read";
  public final static String WRITE = "write";

  /**
   * This list has no off option; the order is passive, active, both.
   */
  public static List<KeyValueV1> getConnectionModeLabel() {
    List<KeyValueV1> asciiModeArrList = new ArrayList<>();
    KeyValueWrapperV1 passiveOption = new KeyValueWrapperV1(PASSIVE, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0009", "Passive"));
    KeyValueWrapperV1 activeOption = new KeyValueWrapperV1(ACTIVE, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0010", "Active"));
    KeyValueWrapperV1 bothOption = new KeyValueWrapperV1(BOTH, com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0014", "Passive and active"));
    asciiModeArrList.add(passiveOption);
    asciiModeArrList.add(activeOption);
    asciiModeArrList.add(bothOption);
    return asciiModeArrList;
  }

  /**
   * Matching ignores case. Any value other than off, download or upload, including null, gets the
   * "Upload and download" label.
   */
  public static String getAsciiMode(final String asciiMode) {
    if (OFF.equalsIgnoreCase(asciiMode)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0001", "Off");
    } else if (DOWNLOAD.equalsIgnoreCase(asciiMode)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0003", "Download");
    } else if (UPLOAD.equalsIgnoreCase(asciiMode)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0004", "Upload");
    }
    return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0011", "Upload and download");
  }

  /**
   * Same fallback: anything other than off, write or read, including null, is labelled "Read and
   * write".
   */
  public static String getFileAccessMode(final String fileAccessMode) {
    if (OFF.equalsIgnoreCase(fileAccessMode)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0001", "Off");
    } else if (WRITE.equalsIgnoreCase(fileAccessMode)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0006", "Write");
    } else if (READ.equalsIgnoreCase(fileAccessMode)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0005", "Read");
    }
    return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0012", "Read and write");
  }

  /**
   * Values other than off, anon or local, including null, are labelled "Local and anonymous".
   */
  public static String getLoginAccessMode(final String loginAccessMode) {
    if (OFF.equalsIgnoreCase(loginAccessMode)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0001", "Off");
    } else if (ANON.equalsIgnoreCase(loginAccessMode)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0008", "Anonymous");
    } else if (LOCAL.equalsIgnoreCase(loginAccessMode)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0007", "Local");
    }
    return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0013", "Local and anonymous");
  }

  /**
   * Unlike the other three label lookups this one uses equals, so case must match exactly and a
   * null argument throws NullPointerException. Other values get "Passive and active".
   */
  public static String getConnectionMode(final String connectionMode) {
    if (connectionMode.equals(PASSIVE)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0009", "Passive");
    } else if (connectionMode.equals(ACTIVE)) {
      return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0010", "Active");
    }
    return com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.FTP.0014", "Passive and active");
  }

  /**
   * Checks that the string is a dotted IPv4 address with four parts in the range 0-255.
   */
  public static boolean isValidIPAddressFsRoutes(final String str) {
    // Null or empty input returns false before trimming, and trimming affects only the two ends of
    // the whole string.
    if (str != null && !str.isEmpty()) {
      String string = str.trim();
      // The dot is escaped because split takes a regular expression.
      String[] ipStrs = string.split("\\.");
      if (ipStrs.length != 4)
        return false;
      for (String ipStr : ipStrs) {
        int value = 0;
        try {
          // Each part must parse as an int. "-1" parses but fails the range check, while a letter
          // or an empty part, as in "1..2.3", throws and returns false.
          value = Integer.parseInt(ipStr);
          if (value < 0 || value > 255) {
            return false;
          }
        } catch (NumberFormatException e) {
          return false;
        }
      }
      return true;
    }

    return false;
  }

  /**
   * Returns a three-state Boolean: null when the array has no SMB globals, true when opportunistic
   * locks or SMB leases are on, and false otherwise.
   */
  public static Boolean isSmbEnable(TPDFileManagerIfc fileMgr, final TPDStorageArray array) {
    TPDSmbGlobals tpdSmbGlobals = fileMgr.getSmbGlobals(array);
    if (tpdSmbGlobals == null) {
      return null;
    }
    if (tpdSmbGlobals != null && (tpdSmbGlobals.getEnableOpLocks() || tpdSmbGlobals.getEnableSmbLeases())) {
      return true;
    }
    return false;
  }

  // Data Store access utilities
  public static String getCpgUID(final String systemWWN, long cpgID) {
    String cpgUID = null;
    // An id of -1 returns null without touching the data store. Otherwise the CPG is fetched by
    // system WWN and id, and null comes back when it is absent.
    if (cpgID == -1) {
      return cpgUID;
    }
    TPDCpg cpg = TPDDataStore.getInstance().getById(TPDCpg.class, systemWWN, cpgID);
    if (cpg != null) {
      cpgUID = cpg.getUID();
    }
    return cpgUID;
  }

  /**
   * This function will get the AO Config UID from given cpgID.
   *
   * @return AO Config UID.
   */
  public static String getAoConfigUIDbyCpgID(final String systemWWN, long cpgID) {
    String aoConfigUID = null;
    if (cpgID == -1) {
      return aoConfigUID;
    }
    // Scans the system's AO configurations and returns the UID of the first one that contains the
    // CPG id; null means no match or no list.
    IList<TPDAOConfiguration> aoConfigs = TPDDataStore.getInstance().get(TPDAOConfiguration.class, systemWWN);
    if (aoConfigs != null) {
      for (TPDAOConfiguration aoConfig : aoConfigs) {
        if (aoConfig.containsCpg(cpgID)) {
          aoConfigUID = aoConfig.getUID();
          break;
        }
      }
    }
    return aoConfigUID;
  }

  public static String getAoConfigUID(final String systemWWN, long aoID) {
    String aoConfigUID = null;
    // An id of -1 returns null at once; otherwise this is a direct id lookup, as in getCpgUID.
    if (aoID == -1) {
      return aoConfigUID;
    }
    TPDAOConfiguration aoConfig = TPDDataStore.getInstance().getById(TPDAOConfiguration.class, systemWWN, aoID);
    if (aoConfig != null) {
      aoConfigUID = aoConfig.getUID();
    }
    return aoConfigUID;
  }

  /**
   * Returns nothing. It wraps the single array in a list and lets any BaseException from
   * ValidationUtils.validateFsRunning propagate to the caller.
   */
  public static void isFSRunning(final String sessionToken, final TPDStorageArray array, final TPDFileManagerIfc fileMgr, final String msg, final String locKey, final URI reqBaseURI) throws BaseException {
    List<TPDStorageArray> systemsArray = new ArrayList<>();
    systemsArray.add(array);
    ValidationUtils.validateFsRunning(sessionToken, systemsArray, fileMgr, msg, locKey, reqBaseURI);
  }

  public static void validateCreatePolicyParameters(TPDRetentionMode rpMode, String maxPeriod, String minPeriod, String autoCommitPeriod, String defaultPeriod, Boolean retenValidation) throws BaseException {
    // Accepts two shapes. One has the mode and all four periods present. The other has mode, max
    // and min absent, at least one of default or auto-commit absent, and retenValidation set.
    // Anything else is rejected with a 400 and key DataRetention.0009.
    if ((rpMode != null && maxPeriod != null && minPeriod != null && defaultPeriod != null && autoCommitPeriod != null) || (rpMode == null && maxPeriod == null && minPeriod == null && (defaultPeriod == null || autoCommitPeriod == null) && retenValidation != null)) {
      validateRetentionValues(defaultPeriod, minPeriod, maxPeriod, autoCommitPeriod);
    } else {
      throw new BaseException("Some parameters missing for setting archive policy", 400).setExtendedErrorMessage("DataRetention.0009", new String[]{});
    }
  }

  /**
   * Checks run only when a default period is given. Each value goes through getDoubleValue to
   * seconds, and the rules are tested in order, so the first failing one sets the message.
   * Example: min "1d" = 86400, max "1y" = 31,557,600, default "0" and auto-commit "5m" = 300 pass
   * every rule.
   */
  public static void validateRetentionValues(String defaultPeriod, String minPeriod, String maxPeriod, String autoCommitPeriod) throws BaseException {
    double defaultVal;
    double minVal;
    double maxVal;
    double autoCommitVal;
    if (defaultPeriod != null) {
      defaultVal = getDoubleValue(defaultPeriod);
      minVal = getDoubleValue(minPeriod);
      maxVal = getDoubleValue(maxPeriod);
      autoCommitVal = getDoubleValue(autoCommitPeriod);
      // Digits alone never parse to a negative number, so a negative value here can only come from
      // int wraparound in getDoubleValue's year or month multiplication.
      if (maxVal < 0 || minVal < 0 || autoCommitVal < 0 || defaultVal < 0) {
        throw new BaseException("Data retention value entered is too long.", 400).setExtendedErrorMessage("DataRetention.0034", new String[]{});
      }
      if (minVal > maxVal) {
        throw new BaseException("Minimum  period should be less than maximum period.", 400).setExtendedErrorMessage("DataRetention.0012", new String[]{});
      } else if ((defaultVal != 0 && defaultVal < minVal) || (defaultVal > maxVal)) {
        throw new BaseException("Default period should not less than minimum period and greater than maximum period.", 400).setExtendedErrorMessage("DataRetention.0013", new String[]{});
      } else if ((autoCommitVal != 0 && autoCommitVal < 300) || (autoCommitVal > 31557600)) {
        throw new BaseException("Auto commit period should be greater than equal to 5 min and less than equal to one year.", 400).setExtendedErrorMessage("DataRetention.0014", new String[]{});
      } else if (minVal < 2) {
        throw new BaseException("Minimum value cannot be less than 2 secs.", 400).setExtendedErrorMessage("DataRetention.0028", new String[]{});
      } else if (maxVal > 3155760000L) {
        throw new BaseException("Maximum value cannot be greater than 100 years.", 400).setExtendedErrorMessage("DataRetention.0033", new String[]{});
      }
    }
  }

  /**
   * Splits the text into its digit characters and its other characters, reads the digits as an int
   * and scales by one unit suffix. y is 365.25 days, M is 30.4375 days, and w, d, h and m are
   * weeks, days, hours and minutes. Any other suffix, or none, is taken as seconds, and empty text
   * gives 0. Example: "2w" gives 1,209,600.
   */
  private static double getDoubleValue(String value) throws BaseException {
    StringBuffer numString = new StringBuffer();
    StringBuffer charString = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      if (value.charAt(i) >= '0' && value.charAt(i) <= '9') {
        numString.append(value.charAt(i));
      } else {
        charString.append(value.charAt(i));
      }
    }
    int period = 0;
    try
    {
      if (numString.length() > 0) {
        // A digit string above Integer.MAX_VALUE fails here and is reported with key
        // DataRetention.0027 carrying those digits.
        period = Integer.parseInt(numString.toString());
      }
    }
    catch (NumberFormatException ex)
    {
      throw new BaseException("Policy Setting Failed", 400).setExtendedErrorMessage("DataRetention.0027", new String[]{numString.toString()});
    }

    double timeInSecond = period;
    if (charString.toString().equals("y")) {
      // period * 60 * 60 * 24 is int arithmetic before the double factor, unlike the w, d, h and m
      // branches, which multiply in double.
      timeInSecond = period * 60 * 60 * 24 * 365.25;
    } else if (charString.toString().equals("M")) {
      timeInSecond = period * 60 * 60 * 24 * 30.4375;
    } else if (charString.toString().equals("w")) {
      timeInSecond = period * 60.0 * 60.0 * 24.0 * 7.0;
    } else if (charString.toString().equals("d")) {
      timeInSecond = period * 24.0 * 60.0 * 60.0;
    } else if (charString.toString().equals("h")) {
      timeInSecond = period * 60.0 * 60.0;
    } else if (charString.toString().equals("m")) {
      timeInSecond = period * 60.0;
    }
    // Formatting with "#.########" and parsing back rounds to at most eight decimals; e.g. 1M =
    // 2,629,800 is already whole.
    timeInSecond = Double.parseDouble(new DecimalFormat("#.########").format(timeInSecond));
    return timeInSecond;
  }

  /**
   * Rewrites each non-null period on the given policy in place to the largest exact unit and
   * returns the same object; null fields stay null.
   */
  public static TPDSetFsArchivePolicy getFormattedArchivePolicy(TPDSetFsArchivePolicy retentionPolicy) {
    if (retentionPolicy.getDefaultPeriod() != null) {
      retentionPolicy.setDefaultPeriod(convertRetentionValue(retentionPolicy.getDefaultPeriod()));
    }
    if (retentionPolicy.getMinPeriod() != null) {
      retentionPolicy.setMinPeriod(convertRetentionValue(retentionPolicy.getMinPeriod()));
    }
    if (retentionPolicy.getMaxPeriod() != null) {
      retentionPolicy.setMaxPeriod(convertRetentionValue(retentionPolicy.getMaxPeriod()));
    }
    if (retentionPolicy.getAutoCommitPeriod() != null) {
      retentionPolicy.setAutoCommitPeriod(convertRetentionValue(retentionPolicy.getAutoCommitPeriod()));
    }
    return retentionPolicy;
  }

  /**
   * Converts the value to whole seconds and picks the largest unit that divides them exactly,
   * trying y, M, w, d, h, m, then s. "14d" = 1,209,600 s is neither a year nor a month multiple
   * but is 2 weeks, so it becomes "2w". "90m" = 5400 s stays "90m", and "0" becomes "0s".
   */
  private static String convertRetentionValue(String value) {
    String convertedValue = null;
    long timeInSecs = getRetentionValueInSecs(value);
    int secondsPerMinute = 60;
    int secondsPerHour = secondsPerMinute * 60;
    int secondsPerDay = secondsPerHour * 24;
    int secondsPerWeek = secondsPerDay * 7;
    // a year is 365.25 days
    int secondsPerYear = (4 * 365 + 1) * secondsPerDay / 4;
    // (4 × 365 + 1) × 86400 / 4 = 31,557,600 and a month is a twelfth of that, 2,629,800. These
    // match the y and M factors in getRetentionValueInSecs, so round trips stay exact.
    int secondsPerMonth = secondsPerYear / 12;
    String suffix;
    if ((timeInSecs >= secondsPerYear) && (timeInSecs % secondsPerYear == 0)) {
      timeInSecs = timeInSecs / secondsPerYear;
      suffix = "y";
    } else if ((timeInSecs >= secondsPerMonth) && (timeInSecs % secondsPerMonth == 0)) {
      timeInSecs = timeInSecs / secondsPerMonth;
      suffix = "M";
    } else if ((timeInSecs >= secondsPerWeek) && (timeInSecs % secondsPerWeek == 0)) {
      timeInSecs = timeInSecs / secondsPerWeek;
      suffix = "w";
    } else if ((timeInSecs >= secondsPerDay) && (timeInSecs % secondsPerDay == 0)) {
      timeInSecs = timeInSecs / secondsPerDay;
      suffix = "d";
    } else if ((timeInSecs >= secondsPerHour) && (timeInSecs % secondsPerHour == 0)) {
      timeInSecs = timeInSecs / secondsPerHour;
      suffix = "h";
    } else if ((timeInSecs >= secondsPerMinute) && (timeInSecs % secondsPerMinute == 0)) {
      timeInSecs = timeInSecs / secondsPerMinute;
      suffix = "m";
    } else {
      suffix = "s";
    }
    convertedValue = timeInSecs + suffix;
    return convertedValue;
  }

  /**
   * Same split into digits and suffix as getDoubleValue, but it truncates to whole seconds and
   * does not catch NumberFormatException from parseInt.
   */
  private static long getRetentionValueInSecs(String value) {
    StringBuffer numString = new StringBuffer();
    StringBuffer charString = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      if (value.charAt(i) >= '0' && value.charAt(i) <= '9') {
        numString.append(value.charAt(i));
      } else {
        charString.append(value.charAt(i));
      }
    }
    int period = 0;
    if (numString.length() > 0) {
      period = Integer.parseInt(numString.toString());
    }
    double timeInSecs = period;
    if (charString.toString().equals("y")) {
      // period * 24 is int and the rest is double; "1y" gives exactly 31,557,600.
      timeInSecs = period * 24 * 365.25 * 60 * 60;
    } else if (charString.toString().equals("M")) {
      timeInSecs = period * 24 * 30.4375 * 60 * 60;
    } else if (charString.toString().equals("w")) {
      timeInSecs = period * 24.0 * 7.0 * 60.0 * 60.0;
    } else if (charString.toString().equals("d")) {
      timeInSecs = period * 24.0 * 60.0 * 60.0;
    } else if (charString.toString().equals("h")) {
      timeInSecs = period * 60.0 * 60.0;
    } else if (charString.toString().equals("m")) {
      timeInSecs = period * 60.0;
    }
    return (long) timeInSecs;
  }

  /**
   * Returns true when every field set on the request already shows in the cached policy; null
   * request fields are not compared. The request type is matched against the cache's client value.
   */
  public static Boolean checkIfAuditPolicyUpdatedInCache(TPDFsAuditPolicy cacheAuditPolicy, TPDSetFsAuditPolicy auditPolicyWrapper) {

    if (auditPolicyWrapper.getType() != null && !(auditPolicyWrapper.getType().equals(cacheAuditPolicy.getClient()))) {
      return false;
    }
    if (auditPolicyWrapper.getReplicaEnable() != null && !(auditPolicyWrapper.getReplicaEnable().equals(cacheAuditPolicy.getReplicaEnable()))) {
      return false;
    }
    if (auditPolicyWrapper.getFormat() != null && !(auditPolicyWrapper.getFormat().equals(cacheAuditPolicy.getFormat()))) {
      return false;
    }
    if (auditPolicyWrapper.getRetention() != null) {
      // A requested retention starting with "0" counts as applied only when the cache shows "--";
      // any other retention must match exactly.
      if (auditPolicyWrapper.getRetention().startsWith("0") && !(cacheAuditPolicy.getRetention().equals("--"))) {
        return false;
      } else if (!(auditPolicyWrapper.getRetention().startsWith("0")) && !(auditPolicyWrapper.getRetention().equals(cacheAuditPolicy.getRetention()))) {
        return false;
      }
    }

    // The cached size carries an "mb" suffix that is stripped before comparing, e.g. cache "100mb"
    // against request "100".
    if (auditPolicyWrapper.getSize() != null && !(auditPolicyWrapper.getSize().equals(cacheAuditPolicy.getSize().replace("mb", "")))) {
      return false;
    }
    if (auditPolicyWrapper.getTimeInMinutes() != null && !(auditPolicyWrapper.getTimeInMinutes().toString().equals(cacheAuditPolicy.getSize().replace("min", "")))) {
      return false;
    }

    // A delete request counts only once the cache has no user name, and a request without a delete
    // flag needs the cached name to equal the requested one. A delete flag of false skips both
    // checks.
    if (auditPolicyWrapper.getUserName() != null && auditPolicyWrapper.getDelete() != null && auditPolicyWrapper.getDelete() && cacheAuditPolicy.getUserName() != null) {
      return false;
    }
    if (auditPolicyWrapper.getUserName() != null && auditPolicyWrapper.getDelete() == null && !(auditPolicyWrapper.getUserName().equals(cacheAuditPolicy.getUserName()))) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("null")
  public static Boolean checkIfSmbPolicyUpdatedInCache(TPDFsAuditSmb cachedAuditSmb, TPDSetFsAuditSmb auditSmbWrapper) {
    // With no cached operations map, a request counts as applied only when exactly three of its
    // operations are set to none; otherwise the two maps must be equal.
    if (cachedAuditSmb == null || cachedAuditSmb.getAuditOperationsMap() == null) {

      long noneCount = auditSmbWrapper.getAuditOperationsMap().entrySet().stream().filter(map -> map.getValue() == TPDSetFsAuditSMBAuditOperationValue.none).count();

      if (noneCount == 3) {
        return true;
      }
      return false;
    } else {
      return cachedAuditSmb.getAuditOperationsMap().equals(auditSmbWrapper.getAuditOperationsMap());
    }

  }

}
