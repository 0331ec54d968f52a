/*
 * Converts virtual volumes between provisioning types by issuing tune operations, run as an
 * application task. The constructor copies the conversion options out of the wrapper, and execute
 * names the task and hands off to the base executor with three steps. executeUpdate walks the
 * requested UIDs and validates each one. It groups equal-size volumes named base.0, base.1 and so
 * on into one sequence that is tuned once with a count, and calls doTuneVV, which builds the
 * conversion spec including the kept-name choice. It then waits for the cache to show a converted
 * volume, and throws if any volume failed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.VolumeConvertValidator;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.ConvertVolumeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.op.TPDTuneVolumeTpTypeConversion;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreInterface;
import com.tpd.inform.util.TPDI18N;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("PMD")
public class ConvertVirtualVolumeExec extends UpdateOperationExecutor {

    private static Logger m_logger = Logger.getLogger(ConvertVirtualVolumeExec.class);

    private boolean flatToThin;
    private boolean thinToFlat;
    private boolean thinToDedupe;
    private boolean discard;
    /**
     * When set, the original volume is kept under its name with prefixSuffixField added;
     * keepWithPreffix chooses whether that text goes before or after the name.
     */
    private boolean keepWithPreSuf;
    private boolean keepWithPreffix;
    /**
     * When set, the kept volume takes keptNameField as its name instead.
     */
    private boolean keepToName;
    /**
     * When set, each volume is tuned into the CPG it already uses, and targetCpg is overwritten
     * per volume.
     */
    private boolean currentCPG;
    private String prefixSuffixField;
    private String keptNameField;
    private List<String> vvsToConvert;
    /**
     * Shared state: executeUpdate may reassign it for each volume, and the final cache wait is
     * keyed on whichever CPG was assigned last.
     */
    private TPDCpg targetCpg;
    private TPDProvisioningManagerIfc provisioningMgr = null;
    private ConvertVolumeWrapperV1 wrapper;

    TPDDataStoreInterface cache = TPDDataStore.getInstance();

    public ConvertVirtualVolumeExec(URI reqBaseURI, String sessionToken, String systemWWN, TPDCpg targetCpg, ConvertVolumeWrapperV1 convertWrapper) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.targetCpg = targetCpg;
        this.flatToThin = convertWrapper.isFlatToThin();
        this.thinToFlat = convertWrapper.isThinToFlat();
        this.thinToDedupe = convertWrapper.isThinToDedupe();
        this.discard = convertWrapper.isDiscard();
        this.keepWithPreSuf = convertWrapper.isKeepWithPreSuf();
        this.keepWithPreffix = convertWrapper.isKeepWithPreffix();
        this.keepToName = convertWrapper.isKeepToName();
        this.keptNameField = convertWrapper.getKeptNameField();
        this.vvsToConvert = convertWrapper.getVvsToConvert();
        this.currentCPG = convertWrapper.isCurrentCPG();
        this.prefixSuffixField = convertWrapper.getPrefixSuffixField();
        this.provisioningMgr = TPDApi.getInstance().getProvisioningManager();
        this.wrapper = convertWrapper;
    }

    @Override
    public void executeUpdate() throws Exception {
        // The exception is kept only when exactly one UID was requested, so that error can be
        // rethrown directly at the end.
        boolean anyFailures = false;
        TPDException singleVolumeException = null;

        // this is to handle when to set keep VV names with sequences
        List<String> sequenceNameList = new ArrayList<String>();

        // this is to avoid the same VV has to be convert but it already in the sequence list
        // e.g. vvsToConvert - test.0, test.1, test.2
        //              vvsToConvert - test.1, test.2
        Set<String> convertrdVV = new HashSet<String>();

        for (String volumeUID : vvsToConvert) {
            TPDBaseObject tpdBaseObject = cache.get(volumeUID);
            if (tpdBaseObject != null) {
                try {
                    VolumeConvertValidator validator = new VolumeConvertValidator(reqBaseURI, getSessionToken(), volumeUID, wrapper);
                    validator.throwFirstError();

                    TPDVolume vv = (TPDVolume) tpdBaseObject;
                    TPDStorageArray stArray = SystemUtil.getStorageArray(vv.getArrayUID());
                    // Each volume sets the command name from its own array's version, so the last
                    // volume processed determines the final value.
                    super.setApplicationTaskExecCommand(TPDOperation.VOLUME_TUNE_CONVERT_VV.getOperationName(stArray.getVersion()));

                    String name = vv.getName();

                    // Members of a sequence that was already tuned through its ".0" head are
                    // skipped. For example, after test.0 is tuned with a count of 3, test.1 and
                    // test.2 are on this list.
                    if (sequenceNameList.contains(name)) {
                        continue;
                    }
                    List sequenceList = new ArrayList<TPDVolume>();
                    // determine if this volume part of a sequence
                    int count = 1;
                    // Only a name ending in ".0" can start a sequence. getMaxVVList is called with
                    // startFromFirst set, so it counts upward from .1.
                    if (name.endsWith(".0")) {
                        sequenceList = getMaxVVList(vv, vvsToConvert, true);

                        count = sequenceList.size();
                        if (count > 1) {
                            int index = name.lastIndexOf(".");
                            String basename = name.substring(0, index);
                            // Records base.1 through base.(count-1) so that the loop skips those
                            // names later.
                            for (int i = 1; i < count; i++) {
                                sequenceNameList.add(basename + "." + i);
                            }

                            int last = count - 1;
                            name = TPDI18N.formatWithBundle("LOCALIZED_API", "formatter.dashedPair", new Object[] { name, basename + "." + last });
                        }
                    }

                    if (currentCPG) {

                        this.targetCpg = provisioningMgr.getCpg(vv, true);
                    }
                    // count goes into the conversion spec, so one tune call covers the whole
                    // sequence.
                    doTuneVV(vv, this.targetCpg.getName(), count);
                    convertrdVV.add(vv.getUID());
                } catch (TPDException e) {
                    anyFailures = true;
                    super.updateApplicationTaskMessage(e.getLocalizedMessage());
                    if (vvsToConvert.size() == 1) {
                        singleVolumeException = e;
                    }
                }
            } else {
                anyFailures = true;
                super.setApplicationTaskInvalidObject(ViewUtils.localizedString("Volumes.0012", "Volume not found...", new String[] { volumeUID }));

            }
        }

        // wait for one of the volumes to get updated
        // also set the timeout to minutes because volume conversion could take a long time
        if (!convertrdVV.isEmpty()) {
            // The wait runs only when at least one tune call succeeded.
            super.setApplicationTaskCheckIfUpdated();
            final Set<String> vvstoValidate = new HashSet<String>(convertrdVV);

            // create the volume validator
            ObjectUpdateValidator convertVvValidator = new ObjectUpdateValidator() {

                // The object passed in is ignored. The check succeeds as soon as any converted UID
                // can be found in the cache.
                @Override
                public boolean isObjectUpdated(TPDBaseObject object) {

                    // if any of the volumes are updated then we can consider the object updated
                    for (String volumeUid : vvstoValidate) {

                        TPDVolume volOb = (TPDVolume) cache.get(volumeUid);
                        if (volOb != null) {
                            return true;
                        }
                    }
                    return false;
                }
            };
            // wait for the object update to be valid
            super.setMaxCacheWait(320000L);
            super.waitForObjectToUpdate(targetCpg.getUID(), convertVvValidator);
        }

        if (anyFailures) {
            BaseException be;
            // A single-volume request rethrows its own TPDException wrapped. Otherwise a generic
            // error carrying the extended message key Volumes.0047 is thrown.
            if (singleVolumeException != null) {
                be = new BaseException(singleVolumeException);
            } else {
                be = new BaseException("One or more errors occured while convert virtual volumes");
                be.setExtendedErrorMessage("Volumes.0047", new String[] {});
            }
            throw be;
        }
    }

    /**
     * Returns vv followed by volumes from objects named basename.N, where N runs through
     * consecutive numbers and each volume has the same total virtual size as vv. It stops at the
     * first missing number. For example, with vv test.0 and test.1, test.2 and test.4 in objects,
     * it returns [test.0, test.1, test.2] because test.3 is absent.
     */
    private List getMaxVVList(TPDVolume vv, List<String> objects, boolean startFromFirst)
    {
    List maxVVList = new ArrayList<TPDVolume>();
    // A null vv or an empty or null list yields an empty list; every other path includes vv
    // itself.
    if (vv == null || objects == null || objects.size() == 0)
    return maxVVList;

    long size = vv.getVirtualSpace().getTotal();

    maxVVList.add(vv);
    String vvName = vv.getName();

    // A name without a dot, or with nothing after the last dot, yields just vv.
    int index = vvName.lastIndexOf(".");
    if (index == -1)
    return maxVVList;
    String suffix = vvName.substring(index + 1);
    if (suffix.length() == 0)
    return maxVVList;
    int nextNo;
    try
    {
    // With startFromFirst the suffix is never parsed, so a non-numeric suffix only returns early
    // when counting resumes from vv's own number.
    nextNo = startFromFirst ? 0 : Integer.parseInt(suffix);
    }
    catch (NumberFormatException e)
    {
    return maxVVList;
    }

    String basename = vvName.substring(0, index);
    if (basename != null && basename.length() != 0)
    {
    // baseLength includes the dot, so the substring below holds just the digits after "basename.".
    int baseLength = basename.length() + 1;
    boolean found;
    int max = 1;
    do
    {
    nextNo++;

    String name = "";
    found = false;
    for (String object : objects)
    {
    // Each pass rescans the whole UID list through the cache, skipping objects that are not
    // volumes.
    TPDBaseObject volObject = cache.get(object);

    if (!(volObject instanceof TPDVolume)) {
        continue;
    }
    TPDVolume item = (TPDVolume) volObject;
    // if different size
    if (item.getVirtualSpace().getTotal() != size) {
        continue;
    }
    name = item.getName();

    if (!name.startsWith(basename) || name.length() <= baseLength)
    {
        continue;
    }

    String number = name.substring(baseLength);

    try
    {
        if (Integer.parseInt(number) != nextNo)
        {
            continue;
        }
        max++;
        maxVVList.add(item);
        // A match moves on to the next number. The do-while ends after a full pass finds no volume
        // with that number.
        found = true;
        break;
    }
    catch (NumberFormatException e)
    {
        continue;
    }
    }
    } while (found == true);
    }
    return maxVVList;
    }

    /**
     * Builds the conversion spec from count, the CPG name and the flatToThin and thinToDedupe
     * flags, chooses the kept-volume name, and issues the tune. A TPDException propagates to
     * executeUpdate's per-volume catch.
     */
    protected void doTuneVV(TPDVolume vv, String targetCPG, int count) throws TPDException {

        TPDTuneVolumeTpTypeConversion conversionSpec = new TPDTuneVolumeTpTypeConversion(count, targetCPG, flatToThin, thinToDedupe);
        conversionSpec.setCompressionPolicy(wrapper.getCompressionPolicy());
        conversionSpec.setDedupPolicy(wrapper.getDedupPolicy());

        String name = vv.getName();

        if (count > 1) {
            if (keepWithPreSuf) {
                // For a sequence the ".0" is stripped so the prefix or suffix applies to the base
                // name: test.0 with suffix "_old" gives "test_old".
                if (name.endsWith(".0")) { // sequence identifier
                    name = name.substring(0, name.length() - ".0".length());
                } else {
                    // A missing ".0" is only logged, and the full name is then used with the
                    // prefix or suffix.
                    m_logger.error(" Missing sequence suffix .0 for " + name);
                }
                conversionSpec.setKeepVVName(addSuffixPrefix(name));
            } else if (keepToName) {
                conversionSpec.setKeepVVName(keptNameField);
            }
        } else {
            if (keepWithPreSuf) {
                conversionSpec.setKeepVVName(addSuffixPrefix(name));
            } else if (keepToName) {
                conversionSpec.setKeepVVName(keptNameField);
            } else
                conversionSpec.setKeepVVName(vv.getKeptName());
        }

        provisioningMgr.tuneVolume(vv, conversionSpec);
    }

    /**
     * Joins the name and prefixSuffixField in the order keepWithPreffix selects: "vol" with "-k"
     * gives "vol-k" or "-kvol".
     */
    private String addSuffixPrefix(String keepName) {
        String suffixPrefix = prefixSuffixField;
        String keptVVName = "";
        if (!keepWithPreffix)
            keptVVName = keepName + suffixPrefix;
        else
            keptVVName = suffixPrefix + keepName;

        // Internal VV Naming has 31 max character limit
        if (keptVVName.length() > 31) {
            // Any result longer than 31 characters is cut to its first 30.
            keptVVName = keptVVName.substring(0, 30);
        }
        return keptVVName;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String taskName = null;
        TPDBaseObject resource = null;
        // A single volume gets a fixed title and is passed to the base as the task resource. Any
        // other count, zero included, gets a counted title and a null resource.
        if (vvsToConvert.size() == 1) {
            // single volume
            taskName = ViewUtils.localizedString("OperationTaskName.CONVERT_VIRTUAL_VOLUME", "Convert virtual volume", new String[] {});
            resource = cache.get(vvsToConvert.get(0));
        } else {
            // create task message
            String defaultName = String.format("Convert (%s) virtual volumes", Integer.toString(vvsToConvert.size()));
            taskName = ViewUtils.localizedString("OperationTaskName.CONVERT_VIRTUAL_VOLUMES", defaultName, new String[] { Integer.toString(vvsToConvert.size()) });
        }

        return super.execute(taskName, TPDTaskType.USER_OPERATION, 3, resource);
    }
}
