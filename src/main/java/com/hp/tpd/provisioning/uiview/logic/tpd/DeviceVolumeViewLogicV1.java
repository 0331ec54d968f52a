/*
 * Assembles the read-side data for the volume screens: dialog payloads for creating, editing,
 * copying, promoting, resyncing, converting and tuning volumes, per-volume delete and estimate
 * eligibility, export listings, copy trees, chunklet grids and device-map graphs. A typical method
 * resolves a UID through TPDDataStore, finds the owning storage array with SystemUtil, checks
 * access or permissions through SessionCommunicator or a validator, then fills a fluent wrapper
 * that becomes the view model. List queries go through the getApiObjects overloads, which scope a
 * fresh GetVolumeViewApiObjects to a set, host, CPG or domain. The two inner builders capture
 * per-request state in their constructors and fill it in getDialogData.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import static com.hp.tpd.share.locale.ViewUtils.localizedString;

import com.hp.tpd.foundation.intercomm.ListCommunicator;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.logic.util.dialogdata.DialogData;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.DomainViewWrapperV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.foundation.web.v1.model.lists.ListV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.intercomm.ObjectSetCommunicator;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.provisioning.logic.tpd.DeviceVolumeLogicV1;
import com.hp.tpd.provisioning.logic.tpd.GetVolumeApiObjects;
import com.hp.tpd.provisioning.logic.util.CompressionUtils;
import com.hp.tpd.provisioning.logic.util.EditableVolumeFields;
import com.hp.tpd.provisioning.logic.util.PermissionUtils;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.logic.util.SetUtils;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.logic.util.VolumeCompressionEstimateValidator;
import com.hp.tpd.provisioning.logic.util.VolumeCopyPromoteValidator;
import com.hp.tpd.provisioning.logic.util.VolumeDedupEstimateValidator;
import com.hp.tpd.provisioning.logic.util.VolumePCopyResyncValidator;
import com.hp.tpd.provisioning.logic.util.VolumeRemoveValidator;
import com.hp.tpd.provisioning.uiview.logic.interfaces.AOConfigViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.CpgViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VlunViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeSetViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateVolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.AddVolumeToSetDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ConvertVirtualVolumeInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ConvertVolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CopyPromoteDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CopyResyncDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CreateMenuValidationV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportSourceType;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.hp.tpd.provisioning.uiview.v1.model.volume.PCopyDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.TuneVirtualVolumeInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.TuneVolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VCopyDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopySelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeEditCreateSimilarDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeExportViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeHostDifEnum;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeMultipleCompressionEstimateInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeMultipleDedupEstimateInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeMultipleDeleteInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.template.TemplateVolumeDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.AddToVolumeSetDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.ConvertVirtualVolumeInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.ConvertVolumeDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.CopyPromoteDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.CopyResyncDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.CreateEditVolumeDomainWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.PCopyDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.TuneVirtualVolumeInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.TuneVolumeDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VCopyDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeCompressionEstimateInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeCopyNameTemplateSelectorWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeCopySelectorDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeDedupEstimateInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeDeleteInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeEditCreateSimilarDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeEditableFieldsWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeExportViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeMultipleCompressionEstimateInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeMultipleDedupEstimateInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeMultipleDeleteInfoWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeSystemDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeSystemSelectorWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.provisioning.web.v1.model.vlun.VlunV1;
import com.hp.tpd.provisioning.web.v1.model.volume.FutureDateV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCopyMapEntryV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCopyMapV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCreateV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.provisioning.web.v1.wrappers.vlun.VlunCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.FutureDateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCopyMapEntryWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCopyMapWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.chrp.errors.MessageRegistryStore;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.view.menu.AllocationTypeMenuEnum;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.SystemWrapperV1;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.hp.tpd.system.uiview.v1.model.chunklets.ChunkletCountViewV1;
import com.hp.tpd.system.uiview.v1.model.chunklets.ChunkletGridViewV1;
import com.hp.tpd.system.uiview.v1.wrappers.chunklets.ChunkletGridViewWrapperV1;
import com.hp.tpd.system.utils.ChunkletsUtil;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDConstant;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.definition.operation.provisioning.TPDCreateVolumeBaseDef;
import com.tpd.inform.api.definition.operation.provisioning.TPDCreateVolumeTPVVDef;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.cage.TPDDriveCage;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.layout.TPDVolumeChMap;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.opdef.TPDParamRange;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDExportState;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeHostDif;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * View methods for volumes.
 */
public class DeviceVolumeViewLogicV1 extends DeviceVolumeLogicV1 implements VolumeViewLogic {

    /**
     * Provisioning manager shared by every instance, fetched once when the class loads. The
     * methods below use it for volume lists, copy lookups, VLUN templates, base-volume resolution,
     * chunklet maps and copy-permission checks, so it must be usable before any request reaches
     * this class.
     */
    private static final TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();

    private static final Logger logger = Logger.getLogger(DeviceVolumeViewLogicV1.class);

    /**
     * Default listing source for the inherited volume queries. It passes false as the first
     * constructor argument, unlike getApiObjectsWithNoParent further down, which passes true; each
     * call builds a new instance, so no listing state carries over between requests.
     */
    @Override
    protected GetVolumeApiObjects getApiObjects() {
        return new GetVolumeViewApiObjects(false);
    }

    /**
     * Same as the no-argument form but converts capacities into the given unit; getVolumeCopyMap
     * and getVolumeMapIndex rely on it to fetch wrappers in the caller's unit.
     */
    @Override
    protected GetVolumeApiObjects getApiObjects(CapacityUnit capacityUnit) {
        return new GetVolumeViewApiObjects(false, capacityUnit);
    }

    /**
     * Listing limited to the members of the given volume set; getVolumeWrappers resolves the set
     * through ObjectSetCommunicator before calling this.
     */
    protected GetVolumeApiObjects getApiObjects(CapacityUnit capacityUnit, ObjectSetV1 volumeSet) {
        return new GetVolumeViewApiObjects(false, capacityUnit, volumeSet);
    }

    /**
     * Listing limited to the volumes exported to the given host; getExportedVolumeWrappers passes
     * the TPDHost fetched from the host manager.
     */
    protected GetVolumeApiObjects getApiObjects(CapacityUnit capacityUnit, TPDHost host) {
        return new GetVolumeViewApiObjects(false, capacityUnit, host);
    }

    /**
     * Listing limited to volumes tied to the given CPG; getVolumeWrappersForCpg supplies the CPG
     * object looked up by UID.
     */
    protected GetVolumeApiObjects getApiObjects(CapacityUnit capacityUnit, TPDCpg cpg) {
        return new GetVolumeViewApiObjects(false, capacityUnit, cpg);
    }

    /**
     * Listing limited to volumes in the named domain, used by getVolumesByDomain.
     */
    protected GetVolumeApiObjects getApiObjects(CapacityUnit capacityUnit, String domainName) {
        return new GetVolumeViewApiObjects(false, capacityUnit, domainName);
    }

    /**
     * The one overload that passes true as the first constructor argument; otherwise it matches
     * getApiObjects(CapacityUnit).
     */
    @Override
    protected GetVolumeApiObjects getApiObjectsWithNoParent(CapacityUnit capacityUnit) {
        return new GetVolumeViewApiObjects(true, capacityUnit);
    }

    /**
     * Builds the plain create dialog. volumeUID is optional: when it is null or does not resolve,
     * the builder returns the common data without the allocation and system defaults it would
     * otherwise copy from that volume.
     */
    @Override
    public VolumeDialogDataV1 getCreateVolumeDialogData(URI baseUri, String sessionToken, String volumeUID)
            throws BaseException {
        VolumeCreateDialogBuilder builder = new VolumeCreateDialogBuilder(baseUri, sessionToken, volumeUID);

        return builder.getDialogData();
    }

    /**
     * Create-similar dialog: the shared edit/create-similar builder in CREATE_VOLUME_SIMILAR mode
     * copies domain, comments, compression and dedup from the source volume, but not its name or
     * UID.
     */
    @Override
    public VolumeEditCreateSimilarDialogDataV1 getCreateSimilarVolumeDialogData(URI baseUri, String sessionToken,
            String volumeUID) throws BaseException {
        VolumeEditCreateSimilarDialogBuilder builder =
                new VolumeEditCreateSimilarDialogBuilder(VolumeDialogFlavor.CREATE_VOLUME_SIMILAR, baseUri,
                        sessionToken, volumeUID);

        return builder.getDialogData();
    }

    /**
     * Returns save-as-template data for one volume, using the user's volume capacity unit (GiB
     * when unset) and decimal count (2 when unset). A null UID, or one the data store does not
     * know, falls through to the 404 with extended message Volumes.0012 at the end.
     */
    @Override
    public TemplateVolumeDialogDataV1 getSaveAsTemplateDialogData(URI baseUri, String sessionToken, String volumeUID)
            throws BaseException {
        // The preference is stored as text and parsed here, so the default "2" becomes the integer
        // 2.
        int preferredCapacityDecimals =
                Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-volumes-decimals", "2"));

        CapacityUnit preferredCapacityUnit =
                UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        TPDVolume volume = null;

        if (volumeUID != null) {

            TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
            if (volObj != null) {
                // The object is cast without a type check; the UID is expected to name a volume.
                volume = (TPDVolume) volObj;
                TemplateVolumeDialogDataWrapperV1 wrapper =
                        new TemplateVolumeDialogDataWrapperV1(preferredCapacityUnit, preferredCapacityDecimals, volume);

                // Common data is keyed by the volume's array UID, so the dialog is populated for
                // the system that owns the volume.
                wrapper.addCommonData(baseUri, sessionToken, volume.getArrayUID());

                return wrapper;
            }
        }

        throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(404);
    }

    /**
     * Lists the volume sets in one domain of one system for the add-to-set dialog. The domain
     * filter is a one-element set built from domainName, so sets in other domains are left out.
     */
    @Override
    public AddVolumeToSetDialogDataV1 getVolumeSets(URI reqBaseURI, String sessionToken, String systemWWN,
            String domainName) throws BaseException {
        AddToVolumeSetDialogDataWrapperV1 wrapper = new AddToVolumeSetDialogDataWrapperV1();
        Set<String> domains = new HashSet<>();
        domains.add(domainName);
        IList<TPDObjectSet> volumeSets = TPDApi.getInstance()
                .getObjectSetManager()
                .getObjectSetsByDomains(SystemUtil.getStorageArray(systemWWN), TPDObjectSetType.VOLUME, domains);

        List<SelectorDataV1> vvsetsInDomain = new ArrayList<SelectorDataV1>();

        for (TPDObjectSet set : volumeSets) {
            vvsetsInDomain.add(new SelectorDataWrapperV1(set.getName(), set.getUID()));
        }
        // Default index 0 preselects the first set in the order the object-set manager returned
        // them; with no sets the selector list is empty.
        wrapper.addPossibleSets(new SelectorWrapperV1(vvsetsInDomain, 0));

        return wrapper;
    }

    /**
     * Snapshot (virtual copy) create dialog. Order matters: an unknown UID gives 404, then a
     * failed array connection raises its own error, then a volume the provisioning manager refuses
     * to copy gives 403 with VCopy.0005 and the volume name. With a null UID the wrapper carries
     * just the read/write selector, schedule data and the compression and dedup flags.
     */
    @Override
    public VCopyDialogDataV1 getCreateVolumeVCopyDialogData(URI baseUri, String sessionToken, String volumeUID)
            throws BaseException {
        TPDVolume volume = null;
        @SuppressWarnings("unused") CapacityUnit preferredCapacityUnit =
                UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        if (volumeUID != null) {
            TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);

            if (volObj == null) {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012")
                        .setHttpStatusCode(404);
            }

            volume = (TPDVolume) volObj;
        }

        // Checked before the copy-allowed test so an unreachable array reports a connection
        // failure rather than a misleading "not allowed".
        if (volume != null && TPDValidationUtil.isArrayConnectionFailed(volume.getArrayUID())) {
            throw ErrorsUtil.reportArrayConnectionFailed(volume.getArrayUID());
        }

        VCopyDialogDataWrapperV1 wrapper = new VCopyDialogDataWrapperV1();

        if (volume != null) {
            // Check if a vcopy is allowed.
            boolean canCopy = false;
            // A TPDException from the check is swallowed, which leaves canCopy false, so a failed
            // check is reported as the 403 below.
            try {
                canCopy = TPDApi.getInstance().getProvisioningManager().isVirtualCopyAllowed(volume);
            } catch (TPDException e) {
                // ignore;
            }
            if (!canCopy) {
                throw new BaseException(
                        localizedString("VCopy.0003", "Snapshot is not allowed"), 403)
                                .setExtendedErrorMessage("VCopy.0005", volume.getName());
            }
            // Offers the volume's own system, plus its domain when the user may modify snapshots
            // there; see makeCopyParentSystemData.
            VolumeSystemSelectorV1 availableSystems = makeCopyParentSystemData(baseUri, sessionToken, volume);
            wrapper.setAvailableSystems(availableSystems)
                    .setDomain(volume.getDomain())
                    .setParentName(volume.getName())
                    .setParentUid(volume.getUID())
                    .setParentCompressionPolicy(volume.getIsPolCompress())
                    .setTemplates(makeCopyNameTemplates(volume))
                    .setParentIsDedup(volume.isTdvvProvisioned());
        }

        // Both flags are per-session: compression comes from CompressionUtils, dedup is true when
        // any accessible system supports it.
        Boolean showCompressionFields = CompressionUtils.showCompressionFields(baseUri, sessionToken);

        wrapper.setReadWriteSelector(makeCopyReadOnlySelector())
                .setScheduleDialogData(ViewUtils.getSheduleDialogDataViewV1())
                .setShowCompressionFields(showCompressionFields)
                .setShowDedupFields(showDedupFields(baseUri, sessionToken));

        return wrapper;
    }

    /**
     * Snapshot edit dialog. Unlike the create variant, it does not ask whether copying is allowed,
     * and the connection check runs only when a volume was resolved. The parent name is looked up
     * by copyOfID on the volume's array and left unset if that parent no longer exists.
     */
    @Override
    public VCopyDialogDataV1 getEditVolumeVCopyDialogData(URI baseUri, String sessionToken, String volumeUID)
            throws BaseException {
        TPDVolume volume = null;
        if (volumeUID != null) {
            TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);

            if (volObj == null) {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012")
                        .setHttpStatusCode(404);
            }
            volume = (TPDVolume) volObj;
        }

        VCopyDialogDataWrapperV1 wrapper = new VCopyDialogDataWrapperV1();

        if (volume != null) {
            if (TPDValidationUtil.isArrayConnectionFailed(volume.getArrayUID())) {
                throw ErrorsUtil.reportArrayConnectionFailed(volume.getArrayUID());
            }
            TPDStorageArray stArray = SystemUtil.getStorageArray(volume.getArrayUID());
            TPDVolume parentVol = TPDApi.getInstance()
                    .getProvisioningManager()
                    .getVolumeByID(stArray, volume.getCopyOfID());
            if (parentVol != null) {
                wrapper.setParentName(parentVol.getName());
            }

            VolumeSystemSelectorV1 availableSystems = makeCopyParentSystemData(baseUri, sessionToken, volume);
            // Limits are computed for this volume, so the current retention and expiration seconds
            // are set together with their calendar dates.
            ViewUtils.VolumeTimeLimits limits = ViewUtils.getVolumeTimeLimits(stArray, volume);

            wrapper.setAvailableSystems(availableSystems)
                    .setDomain(volume.getDomain())
                    .setName(volume.getName())
                    .setComments(volume.getComments())
                    .setReadOnly(volume.isReadOnly())
                    .setCompressionPolicy(volume.getIsPolCompress())
                    .setRetentionTime(limits.currRetentionSeconds, new LocalizedCalendar(volume.getRetentionTime()))
                    .setExpirationTime(limits.currExpirationSeconds, new LocalizedCalendar(volume.getExpirationTime()));
        }

        Boolean showCompressionFields = CompressionUtils.showCompressionFields(baseUri, sessionToken);

        wrapper.setShowCompressionFields(showCompressionFields).setShowDedupFields(showDedupFields(baseUri,
                sessionToken));

        return wrapper;

    }

    /**
     * Returns true at the first accessible system that exists and supports dedup, so one capable
     * system is enough to show dedup fields. An empty collection, or only unknown or unsupported
     * systems, gives false.
     */
    private Boolean showDedupFields(URI baseUri, String sessionToken) throws BaseException {
        Collection<String> accessibleSystems = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, false);

        for (String systemWWN : accessibleSystems) {
            TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);
            if (stArray != null && ValidationUtils.dedupSupportedOnArray(stArray)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clone (physical copy) create dialog. Permission for PCOPY_CREATE is checked first, with no
     * system, domain or object scoping, before any lookup. An unknown UID gives 404; a volume the
     * provisioning manager will not clone, or whose check throws, gives 403 with PCopy.0005.
     */
    @Override
    public PCopyDialogDataV1 getCreateVolumePCopyDialogData(URI baseUri, String sessionToken, String volumeUID)
            throws BaseException {

        SessionCommunicator.checkUserPermissions(baseUri, sessionToken, null, null, null, TPDOperation.PCOPY_CREATE);

        TPDVolume volume = null;
        CapacityUnit userCapacityUnit =
                UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        if (volumeUID != null) {
            TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);

            if (volObj == null) {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012")
                        .setHttpStatusCode(404);
            }

            volume = (TPDVolume) volObj;
        }

        PCopyDialogDataWrapperV1 wrapper = new PCopyDialogDataWrapperV1();
        if (volume != null) {
            boolean canCopy = false;
            try {
                canCopy = TPDApi.getInstance().getProvisioningManager().isPhysicalCopyAllowed(volume);
            } catch (TPDException e) {
                // ignore
            }
            if (!canCopy) {
                throw new BaseException(
                        localizedString("PCopy.0003", "Clone is not allowed"), 403)
                                .setExtendedErrorMessage("PCopy.0005", volume.getName());
            }
            TPDStorageArray stArray = SystemUtil.getStorageArray(volume.getArrayUID());
            wrapper.setDomain(volume.getDomain()).setName(volume.getName()).setUid(volume.getUID());
            // The localized system name is added only when the volume's array resolves; the rest
            // of the wrapper does not depend on it.
            if (stArray != null) {
                wrapper.setLocalizedSystemName(stArray.getDisplayName());
            }
        }

        // Applied even with no volume, so a blank clone dialog still gets the user's capacity unit
        // and the priority choices.
        wrapper.setCapacityUnit(userCapacityUnit).setPrioritySelector(makePCopyTaskPrioritySelector());
        return wrapper;

    }

    /**
     * Choices carry "false" and "true" as string values in that order; default index 0 makes
     * Read/Write the preselected choice.
     */
    private SelectorV1 makeCopyReadOnlySelector() {
        List<SelectorDataV1> selectors = new ArrayList<SelectorDataV1>();
        selectors.add(new SelectorDataWrapperV1(localizedString("VCopy.0007", "Read/Write"), "false"));
        selectors.add(new SelectorDataWrapperV1(localizedString("VCopy.0008", "Read Only"), "true"));
        return new SelectorWrapperV1(selectors, 0);
    }

    /**
     * Values are the codes "h", "m" and "l"; default index 1 preselects "m" (Medium).
     */
    private SelectorV1 makePCopyTaskPrioritySelector() {
        List<SelectorDataV1> selectors = new ArrayList<SelectorDataV1>();
        selectors.add(new SelectorDataWrapperV1(localizedString("PCopy.0007", "High"), "h"));
        selectors.add(new SelectorDataWrapperV1(localizedString("PCopy.0008", "Medium"), "m"));
        selectors.add(new SelectorDataWrapperV1(localizedString("PCopy.0009", "Low"), "l"));
        return new SelectorWrapperV1(selectors, 1);
    }

    /**
     * Builds the system selector for the copy dialogs. It holds at most one entry, the volume's
     * own array, so default index 0 points at it; a null volume or unknown array gives an empty
     * list with index 0.
     */
    private VolumeSystemSelectorV1 makeCopyParentSystemData(URI baseUri, String sessionToken, TPDVolume volume)
            throws BaseException {
        List<VolumeSystemDataV1> availableSystems = new ArrayList<VolumeSystemDataV1>();

        int defaultSystemIndex = 0;

        if (volume != null) {
            TPDStorageArray stArray = SystemUtil.getStorageArray(volume.getArrayUID());
            if (stArray != null) {

                String domain = volume.getDomain();

                TPDLicense license = stArray.getLicense();
                // A missing license counts as no retention support, so canSetRetentions is false
                // unless the license reports the virtual-lock feature.
                boolean canSetRetentions = (license != null ? license.isVirtLockEnabled() : false);
                // With a null volume argument these are array-wide bounds; they go onto the system
                // entry, and the domain entry below gets its own domain-specific bounds.
                ViewUtils.VolumeTimeLimits limits = ViewUtils.getVolumeTimeLimits(stArray, null);

                VolumeSystemDataWrapperV1 sysData = new VolumeSystemDataWrapperV1();

                // Volume IDs are zero-based up to the array's constant minus one, so a
                // hypothetical constant of 100 would give a maximum selectable ID of 99.
                sysData.setKey(stArray.getUID())
                        .setLocalizedDisplayName(stArray.getDisplayName())
                        .setSystemWWN(stArray.getUID())
                        .setCanSetRetentions(canSetRetentions)
                        .setMaxVolID(TPDConstant.MAX_VOLUME_ID.getValue(stArray.getUID()) - 1)
                        .setMinExpirationSeconds(limits.minExpirationSeconds)
                        .setMaxExpirationSeconds(limits.maxExpirationSeconds)
                        .setMinRetentionSeconds(limits.minRetentionSeconds)
                        .setMaxRetentionSeconds(limits.maxRetentionSeconds);

                // A volume with no domain gets a system entry with no domains. Otherwise the
                // domain is added only if it appears among the domains the user can reach for
                // VCOPY_MODIFY.
                if (domain != null) {
                    // add the volume's domain if the user can access it
                    Collection<String> accessibleDomains =
                            SessionCommunicator.getAllAccessibleDomainsList(baseUri, sessionToken,
                                    volume.getArrayUID(), TPDOperation.VCOPY_MODIFY);
                    for (String accessibleDomain : accessibleDomains) {
                        if (accessibleDomain.equals(domain)) {
                            CreateEditVolumeDomainWrapperV1 domainWrapper =
                                    new CreateEditVolumeDomainWrapperV1(accessibleDomain);

                            // Reassigning limits here changes just the domain wrapper; the system
                            // entry already holds the array-wide values set above.
                            limits = ViewUtils.getDomainsVolumeTimeLimits(stArray, accessibleDomain);

                            domainWrapper.setMinExpirationSeconds(limits.minExpirationSeconds)
                                    .setMinRetentionSeconds(limits.minRetentionSeconds)
                                    .setMaxExpirationSeconds(limits.maxExpirationSeconds)
                                    .setMaxRetentionSeconds(limits.maxRetentionSeconds);

                            sysData.addDomain(domainWrapper);
                            // The loop stops at the first match, so at most one domain is added,
                            // the volume's own.
                            break;
                        }
                    }
                }
                availableSystems.add(sysData);
            }
        }

        return new VolumeSystemSelectorWrapperV1(availableSystems, defaultSystemIndex);
    }

    /**
     * Supplies the copy-name templates and their definitions from ScheduleUtils, preselecting the
     * first template (index 0).
     */
    private VolumeCopyNameTemplateSelectorV1 makeCopyNameTemplates(TPDVolume volume) {
        VolumeCopyNameTemplateSelectorWrapperV1 wrapper =
                new VolumeCopyNameTemplateSelectorWrapperV1();

        int defaultTemplateIndex = 0;

        wrapper.setTemplates(ScheduleUtils.getVolumeTemplates())
                .setDefaultTemplateIndex(defaultTemplateIndex)
                .setDefinitions(ScheduleUtils.getVolumeTemplateDefinitions());
        return wrapper;
    }

    /**
     * Builds one destination row for the clone selector. Size is the volume's total virtual space
     * scaled to the user's unit as a double; set names are joined with commas, or null when the
     * volume has none; the export count is the number of export host names, or 0 when that list is
     * null.
     */
    private VolumeCopySelectorDataV1 getVolumeCopyParentInfo(TPDVolume volume, CapacityUnit userCapacityUnit) {
        VolumeCopySelectorDataWrapperV1 wrapper = new VolumeCopySelectorDataWrapperV1(volume, userCapacityUnit);
        Double volumeSize = WrapperUtil.getValueScaledAsDouble(volume.getVirtualSpace().getTotal(), userCapacityUnit);

        wrapper.setSize(volumeSize);
        List<String> setNames = volume.getSetNames();
        wrapper.setDelimitedSetNames(setNames != null ? WrapperUtil.makeDelimitedString(setNames, ",") : null);
        List<String> exportHostNames = volume.getExportHostNames();
        wrapper.setNumberOfExports(exportHostNames != null ? exportHostNames.size() : 0);
        return wrapper;
    }

    /**
     * Lists the volumes on the parent's array that may receive a clone of the parent. A missing
     * UID, or an object that is not a volume, gives ObjectNotFoundException; when the array is not
     * accessible to the session the result is an empty list.
     */
    @Override
    public List<VolumeCopySelectorDataV1> getCopyDestinationSelector(URI baseUri, String sessionToken,
            String parentVolumeUID) throws BaseException {
        SessionCommunicator.checkUserPermissions(baseUri, sessionToken, null, null, null, TPDOperation.PCOPY_CREATE);
        List<VolumeCopySelectorDataV1> availableDestinations = new ArrayList<>();
        TPDBaseObject parentVolObj = TPDDataStore.getInstance().get(parentVolumeUID);
        if (parentVolObj == null || !(parentVolObj instanceof TPDVolume)) {
            throw new ObjectNotFoundException(localizedString("PCopy.p", "parent volume must be specified"));
        }

        TPDVolume parentVolume = (TPDVolume) parentVolObj;
        TPDStorageArray stArray = SystemUtil.getAccessibleSystem(baseUri, sessionToken, parentVolume.getArrayUID());

        if (stArray != null) {

            IList<TPDVolume> volObjs = provMan.getVolumes(stArray);
            if (volObjs != null) {

                CapacityUnit userCapacityUnit =
                        UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

                int index = 0;

                for (TPDBaseObject volObj : volObjs) {
                    TPDVolume volume = (TPDVolume) volObj;
                    boolean allowed = false;
                    try {
                        // The third argument is true for the first candidate and false after it:
                        // index is read as 0, compared, then bumped to 1, so later comparisons
                        // fail. The index advances for every candidate, allowed or not, and any
                        // TPDException counts as not allowed.
                        allowed = provMan.isPhysicalCopyAllowed(parentVolume, volume, (index++ == 0));
                    } catch (TPDException e) {
                        // ignore
                    }
                    if (allowed) {
                        VolumeCopySelectorDataV1 info = getVolumeCopyParentInfo((TPDVolume) volObj, userCapacityUnit);
                        if (info != null) {
                            availableDestinations.add(info);
                        }
                    }
                }

            }
        }
        return availableDestinations;
    }

    /**
     * Copy-promote dialog. throwFirstError raises the validator's first problem, so the source
     * volume and target list are read only after validation has passed.
     */
    @Override
    public CopyPromoteDialogDataV1 getPromoteVolumeCopyDialogData(URI baseUri, String sessionToken, String volumeUID)
            throws BaseException {

        VolumeCopyPromoteValidator validator = new VolumeCopyPromoteValidator(baseUri, sessionToken, volumeUID);
        validator.throwFirstError();

        TPDVolume volume = validator.getSrcVolume();
        List<SelectorDataV1> targetVols = new ArrayList<>();

        // Each promote target becomes a name/UID choice; default index 0 preselects the first one
        // the validator returned.
        List<TPDVolume> promoteCopyTargets = validator.getPromoteCopyTargets();
        if (promoteCopyTargets != null) {
            for (TPDVolume vol : promoteCopyTargets) {
                targetVols.add(new SelectorDataWrapperV1(vol.getName(), vol.getUID()));
            }
        }

        // Priority values are "high", "med" and "low", different codes from the clone dialog's;
        // default index 1 picks "med".
        List<SelectorDataV1> taskPriorities = new ArrayList<SelectorDataV1>();
        taskPriorities.add(new SelectorDataWrapperV1(localizedString("CopyProm.0002", "High"), "high"));
        taskPriorities.add(new SelectorDataWrapperV1(localizedString("CopyProm.0003", "Medium"), "med"));
        taskPriorities.add(new SelectorDataWrapperV1(localizedString("CopyProm.0004", "Low"), "low"));

        CopyPromoteDialogDataWrapperV1 wrapper = new CopyPromoteDialogDataWrapperV1();

        wrapper.setSystemWWN(volume.getArrayUID())
                .setCopyVolumeName(volume.getName())
                .setCopyVolumeUID(volume.getUID())
                .setTargetVolumeSelector(new SelectorWrapperV1(targetVols, 0))
                .setPCopyParentName(validator.getPcopyParentName())
                .setTaskPrioritySelector(new SelectorWrapperV1(taskPriorities, 1))
                .setSourceVolumeCreationDate(new LocalizedCalendar(volume.getCreateTime()));

        return wrapper;
    }

    /**
     * Clone resync dialog. The validator runs first, so the volume re-read from the data store
     * below is expected to exist. The parent is found through the physical-parent ID, while the
     * resync source shown is the copy-of name; the parent name stays null when no such volume
     * exists.
     */
    @Override
    public CopyResyncDialogDataV1 getResyncPCopyDialogData(URI baseUri, String sessionToken, String volumeUID)
            throws BaseException {
        CopyResyncDialogDataWrapperV1 wrapper = new CopyResyncDialogDataWrapperV1();
        VolumePCopyResyncValidator validator = new VolumePCopyResyncValidator(baseUri, sessionToken, volumeUID);

        validator.throwFirstError();

        TPDVolume volume = (TPDVolume) TPDDataStore.getInstance().get(volumeUID);
        TPDStorageArray stArray = SystemUtil.getStorageArray(volume.getArrayUID());
        String parentName = null;
        TPDVolume parentVol = TPDApi.getInstance()
                .getProvisioningManager()
                .getVolumeByID(stArray, volume.getPhysParentID());
        if (parentVol != null) {
            parentName = parentVol.getName();
        }

        // Uses the array's plain name, not the display name the clone create dialog shows.
        wrapper.setSystemName(stArray.getName())
                .setDomain(volume.getDomain())
                .setCopyVolumeName(volume.getName())
                .setCopyVolumeUID(volume.getUID())
                .setResyncFrom(volume.getCopyOfName())
                .setParentName(parentName);

        return wrapper;
    }

    /**
     * Edit dialog for an existing volume, built by the shared builder in EDIT_VOLUME mode, which
     * adds identity fields, copy parent details and per-field edit permissions.
     */
    @Override
    public VolumeEditCreateSimilarDialogDataV1 getEditVolumeDialogData(URI baseUri, String sessionToken,
            String volumeUID) throws BaseException {
        VolumeEditCreateSimilarDialogBuilder builder =
                new VolumeEditCreateSimilarDialogBuilder(VolumeDialogFlavor.EDIT_VOLUME, baseUri, sessionToken,
                        volumeUID);

        return builder.getDialogData();
    }

    /**
     * Mode switch for the dialog wrappers. VolumeEditCreateSimilarDialogBuilder passes it to its
     * wrapper and tests it for EDIT_VOLUME and CREATE_VOLUME_SIMILAR to decide which volume fields
     * to copy.
     */
    public enum VolumeDialogFlavor {
        CREATE_VOLUME,
        CREATE_VOLUME_SIMILAR,
        EDIT_VOLUME,
    }

    /**
     * Per-request builder for the create dialog. The constructor resolves the template volume and
     * its array and sets up the wrapper with common data; getDialogData then applies defaults
     * taken from them. Create one instance per request.
     */
    class VolumeCreateDialogBuilder {

        private VolumeDialogDataWrapperV1 wrapper;
        private TPDVolume volume;
        private TPDStorageArray stArray;
        private CapacityUnit preferredCapacityUnit;
        private int preferredCapacityDecimals;
        private URI baseUri;
        private String sessionToken;

        /**
         * Either lookup may fail quietly: an unknown volume leaves volume and stArray null, an
         * unknown array leaves just stArray null, and the common data is then keyed by null rather
         * than a system UID.
         */
        public VolumeCreateDialogBuilder(URI baseUri, String sessionToken, String volumeUID) throws BaseException {
            this.baseUri = baseUri;
            this.sessionToken = sessionToken;

            if (volumeUID != null) {

                TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
                if (volObj != null) {
                    volume = (TPDVolume) volObj;
                    TPDBaseObject arrObj = TPDDataStore.getInstance().get(volume.getArrayUID());
                    if (arrObj != null) {
                        stArray = (TPDStorageArray) arrObj;
                    }
                }
            }
            preferredCapacityUnit =
                    UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
            preferredCapacityDecimals = Integer.parseInt(UserPreferences
                    .getPreferenceValue("dataformat-capacitydisplay-volumes-decimals", "2"));

            wrapper = new VolumeDialogDataWrapperV1(preferredCapacityUnit, preferredCapacityDecimals);
            // addCommonData fills the wrapper's available systems, which setVolumeSystemDefault
            // reads later, so it has to run before getDialogData.
            wrapper.addCommonData(baseUri, sessionToken, (stArray == null ? null : stArray.getUID()));
        }

        /**
         * Returns the dialog data with its default values set.
         */
        public VolumeDialogDataWrapperV1 getDialogData() throws BaseException {
            setDefaultValues();
            return wrapper;
        }

        /**
         * Defaults are applied only when both the volume and its array resolved; otherwise the
         * wrapper keeps its common data untouched.
         */
        private void setDefaultValues() throws BaseException {

            if (this.volume != null && this.stArray != null) {
                // Allocation type
                AllocationTypeMenuEnum allocEnum = getAllocationTypeMenuEnum();
                // The default is sent as the enum ordinal, so reordering AllocationTypeMenuEnum
                // constants would change which menu item the client selects.
                wrapper.setAllocationTypeDefault(allocEnum.ordinal());
                this.setVolumeSystemDefault();

            }
        }

        /**
         * Uses the array license, not the volume itself: a license with thin provisioning disabled
         * gives FULL, while an enabled feature or a missing license gives THIN.
         */
        private AllocationTypeMenuEnum getAllocationTypeMenuEnum() {

            if ((this.stArray.getLicense() != null) && (!this.stArray.getLicense().isThinProvEnabled())) {
                return AllocationTypeMenuEnum.PROVTYPE_FULL;
            }
            return AllocationTypeMenuEnum.PROVTYPE_THIN;
        }

        /**
         * Preselects the position of the volume's array among the wrapper's systems. With systems
         * [A, B, C] and the volume on B, index ends at 1; with no match the default is left as it
         * was.
         */
        private void setVolumeSystemDefault() {
            int index = 0;
            for (SystemWrapperV1 system : wrapper.getAvailableSystems()) {
                if (system.getWWN().equals(this.volume.getArrayUID())) {
                    wrapper.setDefaultStorageSystem(index);
                    break;
                }
                index++;
            }
        }
    }

    /**
     * Per-request builder for the edit and create-similar dialogs. Like the create builder it
     * resolves the volume and array in the constructor; getDialogData then fills current values,
     * and the flavor decides which identity and permission fields are added.
     */
    class VolumeEditCreateSimilarDialogBuilder {

        private VolumeDialogFlavor flavor;
        private VolumeEditCreateSimilarDialogDataWrapperV1 editCreateSimilarWrapper;
        private TPDVolume volume;
        private TPDStorageArray stArray;
        private CapacityUnit preferredCapacityUnit;
        private int preferredCapacityDecimals;
        private URI baseUri;
        private String sessionToken;

        /**
         * The flavor goes to both the builder and the wrapper constructor, so the wrapper sees the
         * same mode that getDialogData tests.
         */
        public VolumeEditCreateSimilarDialogBuilder(VolumeDialogFlavor flavor, URI baseUri, String sessionToken,
                String volumeUID) throws BaseException {
            this.flavor = flavor;
            this.baseUri = baseUri;
            this.sessionToken = sessionToken;

            if (volumeUID != null) {

                TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
                if (volObj != null) {
                    volume = (TPDVolume) volObj;
                    TPDBaseObject arrObj = TPDDataStore.getInstance().get(volume.getArrayUID());
                    if (arrObj != null) {
                        stArray = (TPDStorageArray) arrObj;
                    }
                }
            }
            preferredCapacityUnit =
                    UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
            preferredCapacityDecimals = Integer.parseInt(UserPreferences
                    .getPreferenceValue("dataformat-capacitydisplay-volumes-decimals", "2"));

            editCreateSimilarWrapper =
                    new VolumeEditCreateSimilarDialogDataWrapperV1(flavor, preferredCapacityUnit,
                            preferredCapacityDecimals);
            editCreateSimilarWrapper.addCommonData(baseUri, sessionToken, (stArray == null ? null : stArray.getUID()));
        }

        /**
         * Returns the dialog data with the volume's current values set.
         */
        public VolumeEditCreateSimilarDialogDataWrapperV1 getDialogData() throws BaseException {
            // Current sizes, CPGs, policies and time limits go in first, and only when both the
            // volume and array resolved; the flavor-specific sections below then read this.volume
            // directly.
            setCurrentAndDefaultValues();

            if (this.flavor.equals(VolumeDialogFlavor.EDIT_VOLUME)) {
                editCreateSimilarWrapper.setCurrentVolumeName(this.volume.getName())
                        .setDomain(this.volume.getDomain())
                        .setVolumeUID(this.volume.getUID())
                        .setCurrentComments(this.volume.getComments())
                        .setGroupMembership(this.volume.getSetNames())
                        .setCompressionPolicy(this.volume.getIsPolCompress())
                        .setIsDedup(this.volume.isTdvvProvisioned());
                // Snapshots and clones also get their read-only flag and, when the copy-of ID
                // still resolves on the array, the parent's UID and name.
                if (volume.isVirtualCopy() || volume.isPhysicalCopy()) {
                    editCreateSimilarWrapper.setReadOnly(volume.isReadOnly());
                    TPDVolume parentVol = TPDApi.getInstance()
                            .getProvisioningManager()
                            .getVolumeByID(stArray, volume.getCopyOfID());
                    if (parentVol != null) {
                        editCreateSimilarWrapper.setParentUID(parentVol.getUID())
                                .setParentName(parentVol.getName());
                    }
                }
                // Computed for this session's permissions on this volume, so two users may see
                // different editable fields for the same volume.
                setEditableFields();
            }

            // Create-similar copies policy-like fields but not the name, UID or set membership, so
            // the new volume has its own identity.
            if (this.flavor.equals(VolumeDialogFlavor.CREATE_VOLUME_SIMILAR)) {
                editCreateSimilarWrapper.setDomain(this.volume.getDomain())
                        .setCurrentComments(this.volume.getComments())
                        .setCompressionPolicy(this.volume.getIsPolCompress())
                        .setIsDedup(this.volume.isTdvvProvisioned());
            }

            return editCreateSimilarWrapper;
        }

        /**
         * Fills the values shared by both flavors. The size is set twice: scaled into the
         * wrapper's preferred unit as a long, and as the exact byte total, so no detail is lost to
         * scaling. The helper calls only write to the wrapper and are independent of each other.
         */
        private void setCurrentAndDefaultValues() throws BaseException {
            if (this.volume != null && this.stArray != null) {

                // Allocation type
                AllocationTypeMenuEnum allocEnum = getAllocationTypeMenuEnum();

                long volumeSize =
                        WrapperUtil.getTotalSpaceScaled(volume.getVirtualSpace(), editCreateSimilarWrapper
                                .getPreferredUnits());

                long volumeSizeInBytes = volume.getVirtualSpace().getTotal();

                editCreateSimilarWrapper.setAllocationTypeDefault(allocEnum.ordinal()).setCurrentSize(volumeSize)
                        .setCurrentSizeInBytes(volumeSizeInBytes);

                setVolumeAllocDetails();
                setVolumePolicyDetails();
                setVolumeTimeLimits();
                setVolumeSystemDefault();

            }
        }

        /**
         * Decided from the volume itself, unlike the create builder, which decides from the array
         * license: a thin volume gives THIN, any other gives FULL.
         */
        private AllocationTypeMenuEnum getAllocationTypeMenuEnum() {

            if (volume.isThinProvisioned()) {
                return AllocationTypeMenuEnum.PROVTYPE_THIN;
            }
            return AllocationTypeMenuEnum.PROVTYPE_FULL;

        }

        /**
         * Loads the user CPG and, separately, the copy CPG by ID, each with its
         * adaptive-optimization configuration. A CPG ID that does not resolve skips its whole
         * block, leaving those fields unset.
         */
        private void setVolumeAllocDetails() throws BaseException {

            TPDBaseObject cpgObj =
                    TPDDataStore.getInstance()
                            .getById(TPDCpg.class, volume.getArrayUID(), volume.getUserCpgID());
            if (cpgObj != null) {
                TPDCpg cpg = (TPDCpg) cpgObj;

                // Zero or negative values mean no warning or limit and become null: a warning of 0
                // gives null, a warning of 80 stays 80.
                Long allocWarning = (volume.getUserAllocWarning() > 0 ? volume.getUserAllocWarning() : null);
                Long allocLimit = (volume.getUserAllocLimit() > 0 ? volume.getUserAllocLimit() : null);

                editCreateSimilarWrapper.setCurrentCPGName(cpg.getName())
                        .setCurrentAllocationWarning(allocWarning)
                        .setCurrentAllocationLimit(allocLimit);

                TPDAOConfiguration aoUserConfig = provMan.getAdaptiveOptimizationConfig(cpg);

                if (aoUserConfig != null) {
                    editCreateSimilarWrapper.setCurrentAOName(aoUserConfig.getName())
                            .setCurrentAODescription(ViewUtils.getAoDescription(aoUserConfig));
                }
            }

            // The copy CPG is looked up by the array's UID rather than the volume's array UID;
            // both name the same system here.
            TPDBaseObject copyCpgObj =
                    TPDDataStore.getInstance()
                            .getById(TPDCpg.class, stArray.getUID(), volume.getCopyCpgID());
            if (copyCpgObj != null) {

                TPDCpg cpg = (TPDCpg) copyCpgObj;

                Long copyAllocWarning = (volume.getCopyAllocWarning() > 0 ? volume.getCopyAllocWarning() : null);
                Long copyAllocLimit = (volume.getCopyAllocLimit() > 0 ? volume.getCopyAllocLimit() : null);

                // The name shown comes from the volume's own copy-CPG name, not from the CPG
                // object just fetched, and only the AO name (no description) is set for the copy
                // side.
                editCreateSimilarWrapper.setCurrentCopyCPGName(volume.getCopyCpgName())
                        .setCurrentCopyAllocationWarning(copyAllocWarning)
                        .setCurrentCopyAllocationLimit(copyAllocLimit);

                TPDAOConfiguration aoCopyConfig = provMan.getAdaptiveOptimizationConfig(cpg);

                if (aoCopyConfig != null) {
                    editCreateSimilarWrapper.setCurrentCopyAOName(aoCopyConfig.getName());
                }
            }
        }

        /**
         * Copies the three boolean policies as they are and maps the host DIF policy to the view
         * enum; a value other than the three listed constants leaves hostDif null.
         */
        private void setVolumePolicyDetails() {

            boolean allowStale = volume.isPolicyStaleSnapshot();
            boolean restrictToOneHost = volume.isPolicyOneHost();
            boolean zeroDetect = volume.isPolicyZeroDetect();
            VolumeHostDifEnum hostDif = null;
            if (volume.getPolicyHostDif() == TPDVolumeHostDif.POLICY_3PAR_HOSTDIF) {
                hostDif = VolumeHostDifEnum.POLICY_3PAR_HOSTDIF;
            } else if (volume.getPolicyHostDif() == TPDVolumeHostDif.POLICY_STD_HOSTDIF) {
                hostDif = VolumeHostDifEnum.POLICY_STD_HOSTDIF;
            } else if (volume.getPolicyHostDif() == TPDVolumeHostDif.POLICY_NO_HOSTDIF) {
                hostDif = VolumeHostDifEnum.POLICY_NO_HOSTDIF;
            }

            editCreateSimilarWrapper.setPolicyAllowStaleSnapshots(allowStale)
                    .setPolicyRestrictExportToOneHost(restrictToOneHost)
                    .setPolicyZeroDetect(zeroDetect)
                    .setHostDifPolicy(hostDif);

        }

        /**
         * Sends the current retention and expiration both as remaining seconds and as localized
         * dates, with min and max bounds derived for this volume on its array.
         */
        private void setVolumeTimeLimits() {
            ViewUtils.VolumeTimeLimits limits = ViewUtils.getVolumeTimeLimits(stArray, volume);

            editCreateSimilarWrapper.setRetentionTime(limits.currRetentionSeconds,
                    new LocalizedCalendar(volume.getRetentionTime()))
                    .setExpirationTime(limits.currExpirationSeconds,
                            new LocalizedCalendar(volume.getExpirationTime()))
                    .setMinRetentionSeconds(limits.minRetentionSeconds)
                    .setMaxRetentionSeconds(limits.maxRetentionSeconds)
                    .setMinExpirationSeconds(limits.minExpirationSeconds)
                    .setMaxExpirationSeconds(limits.maxExpirationSeconds);
        }

        /**
         * Same search as the create builder: the first system whose WWN equals the volume's array
         * UID becomes the default index; no match leaves the default as set by addCommonData.
         */
        private void setVolumeSystemDefault() {
            int index = 0;
            for (SystemWrapperV1 system : editCreateSimilarWrapper.getAvailableSystems()) {
                if (system.getWWN().equals(this.volume.getArrayUID())) {
                    editCreateSimilarWrapper.setDefaultStorageSystem(index);
                    break;
                }
                index++;
            }
        }

        /**
         * PermissionUtils decides per field what this session may change on the volume; the result
         * is wrapped and attached to the dialog.
         */
        private void setEditableFields() throws BaseException {
            EditableVolumeFields editableFields =
                    PermissionUtils.getEditableVolumeFields(baseUri, sessionToken, volume);

            VolumeEditableFieldsWrapperV1 efWrapper = new VolumeEditableFieldsWrapperV1(editableFields);

            editCreateSimilarWrapper.setEditableFields(efWrapper);

        }

    }

    /**
     * Gathers delete eligibility for several volumes. A null or empty UID list, or a null batch
     * result, returns an empty wrapper; objects that are not volumes are skipped, and each volume
     * gets its own VolumeRemoveValidator.
     */
    @Override
    public VolumeMultipleDeleteInfoV1 getMultiVolumeDeleteInfo(URI reqBaseURI, String sessionToken,
            List<String> volumeUIDs) throws BaseException {

        VolumeMultipleDeleteInfoWrapperV1 wrapper = new VolumeMultipleDeleteInfoWrapperV1();

        if ((volumeUIDs != null) && (!volumeUIDs.isEmpty())) {

            IList<TPDBaseObject> volObjs = TPDDataStore.getInstance().get(volumeUIDs);

            if (volObjs != null) {

                for (TPDBaseObject volObj : volObjs) {

                    if (volObj instanceof TPDVolume) {
                        VolumeRemoveValidator validator =
                                new VolumeRemoveValidator(reqBaseURI, sessionToken, volObj.getUID());
                        wrapper.addVolumeDeleteInfo(makeDeleteInfoWrapper((TPDVolume) volObj, validator));
                    }
                }
            }
        }

        return wrapper;
    }

    /**
     * Same pattern as the delete info, with one VolumeDedupEstimateValidator per volume and
     * non-volume objects skipped.
     */
    @Override
    public VolumeMultipleDedupEstimateInfoV1 getMultiVolumeDedupEstimateInfo(URI reqBaseURI, String sessionToken,
            List<String> volumeUIDs) throws BaseException {

        VolumeMultipleDedupEstimateInfoWrapperV1 wrapper = new VolumeMultipleDedupEstimateInfoWrapperV1();

        if ((volumeUIDs != null) && (!volumeUIDs.isEmpty())) {

            IList<TPDBaseObject> volObjs = TPDDataStore.getInstance().get(volumeUIDs);

            if (volObjs != null) {

                for (TPDBaseObject volObj : volObjs) {

                    if (volObj instanceof TPDVolume) {
                        VolumeDedupEstimateValidator validator =
                                new VolumeDedupEstimateValidator(reqBaseURI, sessionToken, volObj.getUID());
                        VolumeDedupEstimateInfoWrapperV1 wrapperV1 =
                                makeDedupEstimateInfoWrapper((TPDVolume) volObj, validator);
                        wrapper.addVolumeDedupEstimateInfo(wrapperV1);
                    }
                }
            }
        }

        return wrapper;
    }

    /**
     * Same pattern again, with one VolumeCompressionEstimateValidator per volume.
     */
    @Override
    public VolumeMultipleCompressionEstimateInfoV1 getMultiVolumeCompressionEstimateInfo(URI reqBaseURI,
            String sessionToken, List<String> volumeUIDs) throws BaseException {

        VolumeMultipleCompressionEstimateInfoWrapperV1 wrapper = new VolumeMultipleCompressionEstimateInfoWrapperV1();

        if ((volumeUIDs != null) && (!volumeUIDs.isEmpty())) {

            IList<TPDBaseObject> volObjs = TPDDataStore.getInstance().get(volumeUIDs);

            if (volObjs != null) {

                for (TPDBaseObject volObj : volObjs) {

                    if (volObj instanceof TPDVolume) {
                        VolumeCompressionEstimateValidator validator =
                                new VolumeCompressionEstimateValidator(reqBaseURI, sessionToken, volObj.getUID());
                        VolumeCompressionEstimateInfoWrapperV1 wrapperV1 =
                                makeCompressionEstimateInfoWrapper((TPDVolume) volObj, validator);
                        wrapper.addVolumeCompressionEstimateInfo(wrapperV1);
                    }
                }
            }
        }

        return wrapper;
    }

    /**
     * Builds one compression-estimate row in two stages. Without privilege it returns early with
     * the validator's message and only domain and system name. Otherwise it fills set and host
     * names and, when validation fails, attaches a specific reason from
     * getReasonForCantCompressionEstimate.
     */
    private VolumeCompressionEstimateInfoWrapperV1 makeCompressionEstimateInfoWrapper(TPDVolume volume,
            VolumeCompressionEstimateValidator validator) throws BaseException {

        VolumeCompressionEstimateInfoWrapperV1 wrapper = new VolumeCompressionEstimateInfoWrapperV1(volume);
        String storageArrayName = SystemUtil.getStorageArray(volume.getArrayUID()).getName();
        String domain = volume.getDomain();
        if ((validator != null) && (!validator.hasPrivilege())) {
            String localizedReason = validator.getFirstLocalizedErrorMessage();
            OperationDeniedInfoWrapperV1 deniedInfo =
                    new OperationDeniedInfoWrapperV1(volume.getName());
            deniedInfo.setObjectId(volume.getUID()).setLocalizedReason(localizedReason);
            wrapper.setHasCompressionEstimateInhibitor(true)
                    .setDomain(domain)
                    .setSystemName(storageArrayName)
                    .setDeniedInfo(deniedInfo);

            return wrapper;
        }

        List<TPDVolume> copies = null;

        // A provisioning failure while listing copies is rethrown as BaseException, aborting the
        // whole multi-volume request.
        try {
            copies = provMan.getCopies(volume);
        } catch (TPDException e) {
            throw new BaseException(e);
        }

        @SuppressWarnings ("unused")
        boolean hasCopies = (copies != null && copies.size() > 0);

        // Names are joined with commas, "a,b" for sets a and b, and a null list becomes an empty
        // string.
        List<String> setVolumeSetNames = volume.getSetNames();
        String volumeSets = (setVolumeSetNames == null ? ""
                : StringUtils.join(setVolumeSetNames, ','));
        List<String> exportHostNames = volume.getExportHostNames();

        String hosts = (exportHostNames == null ? ""
                : StringUtils.join(exportHostNames, ','));

        wrapper.setDomain(domain)
                .setSystemName(storageArrayName)
                .setVolumeSets(volumeSets)
                .setHosts(hosts);

        if ((validator != null) && (!validator.isValid())) {
            OperationDeniedInfoWrapperV1 deniedInfo =
                    new OperationDeniedInfoWrapperV1(volume.getName());
            deniedInfo.setObjectId(volume.getUID()).setLocalizedReason(
                    getReasonForCantCompressionEstimate(volume, validator));
            wrapper.setHasCompressionEstimateInhibitor(true).setDeniedInfo(deniedInfo);
        }

        return wrapper;
    }

    /**
     * Picks the first matching reason in a fixed order: system volume, already compressed, virtual
     * copy, array version at or below 3.2.1 with a non-thin volume, and finally the validator's
     * own message. A compressed system volume therefore reports the system-volume reason.
     */
    private String getReasonForCantCompressionEstimate(TPDVolume volume,
            VolumeCompressionEstimateValidator validator) {

        TPDVersion version321 = TPDCalculateUtil.makeTpdVersion("3.2.1");
        TPDStorageArray stArray = SystemUtil.getStorageArray(volume.getArrayUID());
        String reason;
        if (volume.isPolicySystem()) {
            reason = localizedString("VolumeCompressionEstimate.0001",
                    "The action cannot be performed on system volumes.");
        } else if (volume.getIsPolCompress()) {
            reason = localizedString("VolumeCompressionEstimate.0002",
                    "The action cannot be performed on compressed volumes.");
        } else if (volume.isVirtualCopy()) {
            reason = localizedString("VolumeCompressionEstimate.0004", "The volume is not a base volume.");
        } else if (stArray.getVersion().lessThanEquals(version321) && !volume.isThinProvisioned()) {
            reason = localizedString(
                    "VolumeCompressionEstimate.0005",
                    "The HP 3PAR OS version on this system does not allow compression estimates on virtual volumes that are not thinly provisioned.");
        } else {
            reason = validator.getFirstLocalizedErrorMessage();
        }
        return reason;
    }

    /**
     * Prepares the add-to-set dialog for several volumes. Domain and system come from the first
     * returned object only; member info is added per volume; the candidate sets are the array's
     * volume sets combined with the union of the selected volumes' memberships and that domain in
     * SetUtils.getUnusedSets.
     */
    @Override
    public AddVolumeToSetDialogDataV1 getAddVolumeToSetInfo(URI reqBaseURI, String sessionToken,
            List<String> volumeUIDs) throws BaseException {

        AddToVolumeSetDialogDataWrapperV1 wrapper = new AddToVolumeSetDialogDataWrapperV1();

        CapacityUnit userCapacityUnit =
                UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        if ((volumeUIDs != null) && (!volumeUIDs.isEmpty())) {

            IList<TPDBaseObject> volObjs = TPDDataStore.getInstance().get(volumeUIDs);

            if (volObjs != null) {

                String domain = volObjs.getFirst().getDomain();
                TPDStorageArray stArray = SystemUtil.getStorageArray(volObjs.getFirst().getArrayUID());
                Set<String> usedSets = new HashSet<>();
                IList<TPDObjectSet> volumeSets = TPDApi.getInstance()
                        .getObjectSetManager()
                        .getObjectSets(SystemUtil.getStorageArray(volObjs.getFirst().getArrayUID()),
                                TPDObjectSetType.VOLUME);

                wrapper.setSystemWWN(stArray.getArrayUID()).setDomainName(domain).setSystemName(stArray.getName());

                for (TPDBaseObject volObj : volObjs) {

                    // Each returned object is cast to TPDVolume, so the UIDs are expected to name
                    // volumes.
                    TPDVolume volume = (TPDVolume) volObj;
                    usedSets.addAll(SetUtils.getSetMembership(volume));

                    wrapper.addMemberInfo(SetUtils.getSetMemberInfo(volume, null, userCapacityUnit, false));
                }

                wrapper.addPossibleSets(SetUtils.getUnusedSets(volumeSets, usedSets, domain));
            }
        }

        return wrapper;
    }

    /**
     * Validates a create request before it is submitted. System access is checked first, then
     * BASE_VOLUME_CREATE. VLUN_CREATE is required only when the export part names at least one
     * host ID or a non-empty port: an export with an empty host list and port "" skips that check.
     */
    @Override
    public CreateMenuValidationV1 getCreateVolumeValidations(URI baseUri, String sessionToken, String systemWWN,
            JsonActionParameters<VolumeCreateV1> params) throws BaseException {

        // Check if user has access to system
        SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, systemWWN);

        // Check if user has permissions to Create Volume
        SessionCommunicator.validateOperationAuthorized(baseUri, sessionToken, systemWWN, null,
                TPDOperation.BASE_VOLUME_CREATE);

        VolumeCreateWrapperV1 createWrapper = params.convert(VolumeCreateWrapperV1.class);

        VlunCreateWrapperV1 export = createWrapper.getExport();
        if (export != null) {
            if (((export.getHostIds() != null) && (!export.getHostIds().isEmpty()))
                    || (StringUtils.isNotEmpty(export.getPortName()))) {
                // Check if user has permissions to VLUN
                SessionCommunicator.validateOperationAuthorized(baseUri, sessionToken, systemWWN, null,
                        TPDOperation.VLUN_CREATE);
            }
        }

        TPDStorageArray storageArray = SystemUtil.getStorageArray(systemWWN);

        // Field-level validation is done against the target array by ValidationUtils once the
        // permission checks have passed.
        return ValidationUtils.validateCreate(storageArray, createWrapper);
    }

    /**
     * Validates an edit request for the volume named by the editVolumeUID parameter. The
     * permission checked depends on what the volume is: a virtual copy needs VCOPY_MODIFY, a
     * physical copy PCOPY_MODIFY, any other volume VOLUME_MODIFY. A missing or non-volume object
     * gives a localized 404.
     */
    @Override
    public CreateMenuValidationV1 getEditVolumeValidations(URI baseUri, String sessionToken,
            JsonActionParameters<VolumeCreateV1> params) throws BaseException {

        // Get the input volume UID
        String volumeUID = params.getValue("editVolumeUID");

        // Get volume object based on input volume uid
        // Check if user has access to system
        TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
        if ((volObj != null) && (volObj instanceof TPDVolume)) {
            TPDVolume volume = (TPDVolume) volObj;
            SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, volume.getArrayUID());

            // Check if user has permissions to Modify Volume
            if (volume.isVirtualCopy()) {
                SessionCommunicator
                        .validateOperationAuthorized(baseUri, sessionToken, volume.getArrayUID(), null,
                                TPDOperation.VCOPY_MODIFY);
            } else if (volume.isPhysicalCopy()) {
                SessionCommunicator
                        .validateOperationAuthorized(baseUri, sessionToken, volume.getArrayUID(), null,
                                TPDOperation.PCOPY_MODIFY);
            } else {
                SessionCommunicator
                        .validateOperationAuthorized(baseUri, sessionToken, volume.getArrayUID(), null,
                                TPDOperation.VOLUME_MODIFY);
            }

            VolumeCreateWrapperV1 createWrapper = params.convert(VolumeCreateWrapperV1.class);

            TPDStorageArray storageArray = SystemUtil.getStorageArray(volume.getArrayUID());
            return ValidationUtils.validateEdit(storageArray, volume, createWrapper);
        }

        throw new BaseException(com.hp.tpd.share.locale.ViewUtils.localizedString("Volumes.0012", "Volume not found"),
                404);

    }

    /**
     * Same two-stage shape as the compression row: a privilege failure returns early with the
     * validator's message; otherwise set and host names are filled, exported is true when the host
     * string is non-empty, and a failed validation attaches a reason from
     * getReasonForCantDedupEstimate.
     */
    private VolumeDedupEstimateInfoWrapperV1 makeDedupEstimateInfoWrapper(TPDVolume volume,
            VolumeDedupEstimateValidator validator) throws BaseException {

        VolumeDedupEstimateInfoWrapperV1 wrapper = new VolumeDedupEstimateInfoWrapperV1(volume);
        String storageArrayName = SystemUtil.getStorageArray(volume.getArrayUID()).getName();
        String domain = volume.getDomain();
        if ((validator != null) && (!validator.hasPrivilege())) {
            String localizedReason = validator.getFirstLocalizedErrorMessage();
            OperationDeniedInfoWrapperV1 deniedInfo =
                    new OperationDeniedInfoWrapperV1(volume.getName());
            deniedInfo.setObjectId(volume.getUID()).setLocalizedReason(localizedReason);
            wrapper.setHasDedupEstimateInhibitor(true)
                    .setDomain(domain)
                    .setSystemName(storageArrayName)
                    .setDeniedInfo(deniedInfo);

            return wrapper;
        }

        List<TPDVolume> copies = null;

        try {
            copies = provMan.getCopies(volume);
        } catch (TPDException e) {
            throw new BaseException(e);
        }
        @SuppressWarnings ("unused")
        boolean hasCopies = (copies != null && copies.size() > 0);

        List<String> setVolumeSetNames = volume.getSetNames();
        String volumeSets = (setVolumeSetNames == null ? ""
                : StringUtils.join(setVolumeSetNames, ','));
        List<String> exportHostNames = volume.getExportHostNames();

        String hosts = (exportHostNames == null ? ""
                : StringUtils.join(exportHostNames, ','));

        wrapper.setDomain(domain)
                .setSystemName(storageArrayName)
                .setVolumeSets(volumeSets)
                .setHosts(hosts)
                .setExported(hosts.length() > 0);

        if ((validator != null) && (!validator.isValid())) {
            OperationDeniedInfoWrapperV1 deniedInfo =
                    new OperationDeniedInfoWrapperV1(volume.getName());
            deniedInfo.setObjectId(volume.getUID()).setLocalizedReason(
                    getReasonForCantDedupEstimate(volume, validator));
            wrapper.setHasDedupEstimateInhibitor(true).setDeniedInfo(deniedInfo);
        }

        return wrapper;
    }

    /**
     * Builds one delete row. The validator must be non-null here, since it is used without a
     * check. A privilege failure returns early; otherwise the row gets child, set, export and
     * active-export details, and a failed validation adds a reason from getReasonForUnremovable.
     */
    private VolumeDeleteInfoWrapperV1 makeDeleteInfoWrapper(TPDVolume volume, VolumeRemoveValidator validator)
            throws BaseException {

        VolumeDeleteInfoWrapperV1 wrapper = new VolumeDeleteInfoWrapperV1(volume);
        String storageArrayName = SystemUtil.getStorageArray(volume.getArrayUID()).getName();
        String domain = volume.getDomain();
        if (!validator.hasPrivilege()) {
            String localizedReason = validator.getFirstLocalizedErrorMessage();
            OperationDeniedInfoWrapperV1 deniedInfo =
                    new OperationDeniedInfoWrapperV1(volume.getName());
            deniedInfo.setObjectId(volume.getUID()).setLocalizedReason(localizedReason);
            wrapper.setHasDeleteInhibitor(true).setDomain(domain).setSystemName(storageArrayName)
                    .setDeniedInfo(deniedInfo);

            return wrapper;
        }

        List<TPDVolume> copies = null;

        try {
            copies = provMan.getCopies(volume);
        } catch (TPDException e) {
            throw new BaseException(e);
        }

        // A null or empty copy list gives false, so hasChildren is true only when at least one
        // copy exists.
        boolean hasCopies = (copies != null && copies.size() > 0);

        List<String> setVolumeSetNames = volume.getSetNames();
        String volumeSets = (setVolumeSetNames == null ? ""
                : StringUtils.join(setVolumeSetNames, ','));
        List<String> exportHostNames = volume.getExportHostNames();

        String hosts = (exportHostNames == null ? ""
                : StringUtils.join(exportHostNames, ','));

        // Only exports in the ACTIVE state count here, while exported above is true for any export
        // host name.
        boolean activeExport = volume.isExported(TPDExportState.ACTIVE);
        String usageStr = localizedActiveExportUsageStr(activeExport);

        wrapper.setHasChildren(hasCopies)
                .setDomain(domain)
                .setSystemName(storageArrayName)
                .setVolumeSets(volumeSets)
                .setHosts(hosts)
                .setExported(hosts.length() > 0)
                .setActiveExported(activeExport)
                .setActiveExportUsageStr(usageStr)
                .setIsInSet(volume.isInSet());

        if (!validator.isValid()) {
            OperationDeniedInfoWrapperV1 deniedInfo =
                    new OperationDeniedInfoWrapperV1(volume.getName());
            deniedInfo.setObjectId(volume.getUID()).setLocalizedReason(getReasonForUnremovable(volume, validator));
            wrapper.setHasDeleteInhibitor(true).setDeniedInfo(deniedInfo);
        }
        return wrapper;
    }

    /**
     * First match wins: system volume, importing, remote copy, then an unexpired retention time,
     * whose message includes the localized expiry; otherwise the validator's first message. A
     * retention time that is set but has no remainder left falls through to the validator.
     */
    private String getReasonForUnremovable(TPDVolume volume, VolumeRemoveValidator validator) {
        String reason;
        if (volume.isPolicySystem()) {
            reason = localizedString("VolumeDelete.0002", "Volume is used by storage system");
        } else if (volume.isImporting()) {
            reason = localizedString("VolumeDelete.0003", "Volume is importing");
        } else if (volume.isRemoteCopy()) {
            reason = localizedString("VolumeDelete.0004", "Volume is in remote copy relationship");
        } else if (volume.isRetentionTimeSet() && volume.getRetentionTimeRemainder() > 0) {
            LocalizedCalendar localizedCalendar = new LocalizedCalendar(volume.getRetentionTime());
            reason = localizedString("VolumeDelete.0005",
                    "Volume cannot be deleted until the retention time expires at %1",
                    localizedCalendar.getLocalizedDatetime());
        } else {
            reason = validator.getFirstLocalizedErrorMessage();
        }
        return reason;
    }

    /**
     * Same ordering idea as the compression reasons, but the second test rejects dedup-provisioned
     * volumes rather than compressed ones.
     */
    private String getReasonForCantDedupEstimate(TPDVolume volume,
            VolumeDedupEstimateValidator validator) {

        TPDVersion version321 = TPDCalculateUtil.makeTpdVersion("3.2.1");
        TPDStorageArray stArray = SystemUtil.getStorageArray(volume.getArrayUID());
        String reason;
        if (volume.isPolicySystem()) {
            reason = localizedString("VolumeDedupEstimate.0001",
                    "The action cannot be performed on system volumes.");
        } else if (volume.isTdvvProvisioned()) {
            reason = localizedString("VolumeDedupEstimate.0002",
                    "The action cannot be performed on thinly deduplicated volumes.");
        } else if (volume.isVirtualCopy()) {
            reason = localizedString("VolumeDedupEstimate.0004", "The volume is not a base volume.");
        } else if (stArray.getVersion().lessThanEquals(version321) && !volume.isThinProvisioned()) {
            reason = localizedString(
                    "VolumeDedupEstimate.0005",
                    "The HP 3PAR OS version on this system does not allow deduplication estimates on virtual volumes that are not thinly provisioned.");
        } else {
            reason = validator.getFirstLocalizedErrorMessage();
        }
        return reason;
    }

    /**
     * Returns "" for volumes with no active export. For active ones it returns the
     * VolumeState.0001 message in the session's API version and locale headers, falling back to
     * the latest version when the header does not map. Without session data it returns the literal
     * "true".
     */
    private String localizedActiveExportUsageStr(boolean activelyExported) {
        if (activelyExported) {
            ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
            if (sessionData != null) {
                ApiVersion version = null;
                try {
                    version = ApiVersion.mapVersion(sessionData.getHeader("X-API-Version"));
                } catch (BaseException ex) {
                    version = ApiVersion.LATEST;
                }
                String locale = sessionData.getHeader("locale");
                return MessageRegistryStore.INSTANCE.getLocalizedMessage(version, locale, "VolumeState.0001",
                        Collections.emptyList());
            }
            return "true";
        } else {
            return "";
        }
    }

    /**
     * Converts "now plus N seconds" into a localized date. The time zone comes from the given
     * system if any, otherwise from the volume's array (404 when the UID is not a volume),
     * otherwise from the server default; access to the system is checked in the first two cases.
     */
    @Override
    public FutureDateV1 getFutureDate(URI baseUri, String sessionToken, String systemWwn, String volumeUid,
            String fieldName, long futureSeconds) throws BaseException {

        Calendar date = null;

        if (systemWwn != null) {
            // Check if user has access to system
            SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, systemWwn);
            TPDStorageArray stArray = SystemUtil.getStorageArray(systemWwn);

            TimeZone tz = TimeZone.getTimeZone(stArray.getTimeZone());
            date = Calendar.getInstance(tz);
        } else if (volumeUid != null) {
            TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUid);

            if ((volObj == null) || (!(volObj instanceof TPDVolume))) {
                throw new BaseException(com.hp.tpd.share.locale.ViewUtils.localizedString("Volumes.0012",
                        "Volume not found"), 404);
            }

            TPDVolume vol = (TPDVolume) volObj;
            SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, vol.getArrayUID());
            TPDStorageArray stArray = SystemUtil.getStorageArray(vol.getArrayUID());

            TimeZone tz = TimeZone.getTimeZone(stArray.getTimeZone());
            date = Calendar.getInstance(tz);
        } else {
            date = Calendar.getInstance();
        }

        // Integer division drops the milliseconds first: at 1,000,500 ms with futureSeconds 3600,
        // this gives 1000 + 3600 = 4600 seconds, stored as 4,600,000 ms.
        Long futureSecs = (System.currentTimeMillis() / 1000) + futureSeconds;
        date.setTimeInMillis(futureSecs * 1000);

        LocalizedCalendar localizedDate = new LocalizedCalendar(date);

        return new FutureDateWrapperV1(localizedDate);
    }

    /**
     * Lists a volume's exports built from its VLUN templates. Each template is either for the
     * volume itself or for a volume set containing it; it then expands into one row per distinct
     * active VLUN, per host-set member, or a single row for the template alone.
     */
    @Override
    @SuppressWarnings ("boxing")
    public List<VolumeExportViewV1> getVolumeExports(URI reqBaseURI, String sessionToken, String systemWWN,
            String volumeUID, CapacityUnit capacityUnit) throws BaseException {
        // check if user has permission to export Volume
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(volumeUID),
                null);
        List<VolumeExportViewV1> exports = new ArrayList<VolumeExportViewV1>();
        TPDVolume volume = (TPDVolume) provMan.getObject(volumeUID);
        if (volume != null) {
            List<TPDVlun> templateVluns = provMan.getVluns(volume, false);

            if (templateVluns != null) {
                TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);
                for (TPDBaseObject obj : templateVluns) {
                    TPDVlun vlunTemplate = (TPDVlun) obj;

                    // Get Volume Set (if the vlunTemplate is a member of one)
                    String volumeSetUID = null;
                    boolean isVvSet = true; // false if specified volume

                    // A template whose volume name differs from the volume's own is taken to be a
                    // volume-set template; its set UID stays null when the prefixed-stripped set
                    // name is not found, but the row is still tagged as a volume-set export.
                    if (vlunTemplate.getVolumeName().equals(volume.getName())) {
                        isVvSet = false;
                    } else {
                        TPDBaseObject vvsetObj = TPDDataStore.getInstance()
                                .getObjectSetByName(TPDObjectSetType.VOLUME, stArray.getUID(),
                                        TPDObjectSet.removePrefix(vlunTemplate.getVolumeName()));
                        if ((vvsetObj != null) && (vvsetObj instanceof TPDObjectSet)) {
                            volumeSetUID = vvsetObj.getUID();
                        }
                    }

                    String hostName = vlunTemplate.getHostName();

                    // Templates without a host name are port-type: with active VLUNs each distinct
                    // active one becomes a PORT row, otherwise the template itself does.
                    if (hostName == null) { // port, hostset only

                        if (!TPDCollectionUtil.nullOrEmpty(vlunTemplate.getActiveUIDs())) {
                            Map<String, VolumeExportViewV1> exportsMap =
                                    new HashMap<String, VolumeExportViewV1>();

                            // Return a port type export for each active one
                            for (String activeUID : vlunTemplate.getActiveUIDs()) {
                                TPDVlun activeVlun = (TPDVlun) TPDDataStore.getInstance().get(activeUID);
                                if ((activeVlun != null) && (activeVlun.getHostName() != null)) {
                                    // Key of host name and VLUN ID, e.g. "hostA|5", so an active
                                    // UID list naming the same pairing twice yields one row. The
                                    // map is new per template, so duplicates across templates are
                                    // not merged.
                                    String mapKey = activeVlun.getHostName() + '|' + activeVlun.getID();
                                    if (!exportsMap.containsKey(mapKey)) {
                                        VolumeExportViewV1 export = new VolumeExportViewWrapperV1(activeVlun);
                                        export.setExportType(ExportType.PORT);

                                        if (isVvSet) {
                                            export.setExportSourceType(ExportSourceType.VOLUME_SET);
                                            export.setVolumeSet(TPDObjectSet.removePrefix(vlunTemplate.getVolumeName()));
                                            export.setVolumeSetUID(volumeSetUID);
                                        } else {
                                            export.setExportSourceType(ExportSourceType.VOLUME);
                                        }

                                        exports.add(export);
                                        exportsMap.put(mapKey, export);
                                    }
                                }
                            }
                        } else {
                            // Template only
                            VolumeExportViewV1 export = new VolumeExportViewWrapperV1(vlunTemplate);
                            export.setExportType(ExportType.PORT);
                            if (isVvSet) {
                                export.setExportSourceType(ExportSourceType.VOLUME_SET);
                                export.setVolumeSet(TPDObjectSet.removePrefix(vlunTemplate.getVolumeName()));
                                export.setVolumeSetUID(volumeSetUID);
                            } else {
                                export.setExportSourceType(ExportSourceType.VOLUME);
                            }
                            exports.add(export);

                        }

                    } else {
                        // template with host
                        if (!TPDCollectionUtil.nullOrEmpty(vlunTemplate.getActiveUIDs())) {
                            Map<String, VolumeExportViewV1> exportsMap =
                                    new HashMap<String, VolumeExportViewV1>();

                            // Return one for each active vlun
                            for (String activeUID : vlunTemplate.getActiveUIDs()) {

                                TPDVlun activeVlun = (TPDVlun) TPDDataStore.getInstance().get(activeUID);

                                if ((activeVlun != null) && (activeVlun.getHostName() != null)) {
                                    // Only look for active on select
                                    // volumes
                                    if (activeVlun.getVolumeName().equals(volume.getName())) {
                                        String mapKey = activeVlun.getHostName() + '|' + activeVlun.getID();
                                        if (!exportsMap.containsKey(mapKey)) {

                                            TPDXlatType vlunType = vlunTemplate.getType();
                                            // For a template whose type ID is 4 the host name is
                                            // looked up as a host set; when no such set exists the
                                            // active VLUN produces no row.
                                            if ((vlunType != null) && (vlunType.getID() == 4)) {
                                                TPDBaseObject hostSet =
                                                        TPDDataStore.getInstance().getObjectSetByName(
                                                                TPDObjectSetType.HOST, systemWWN,
                                                                TPDObjectSet.removePrefix(vlunTemplate.getHostName()));
                                                if (hostSet != null) {
                                                    VolumeExportViewV1 export = new VolumeExportViewWrapperV1(activeVlun);
                                                    if (isVvSet) {
                                                        export.setExportSourceType(ExportSourceType.VOLUME_SET);
                                                        export.setVolumeSet(TPDObjectSet.removePrefix(vlunTemplate
                                                                .getVolumeName()));
                                                        export.setVolumeSetUID(volumeSetUID);
                                                    } else {
                                                        export.setExportSourceType(ExportSourceType.VOLUME);
                                                    }
                                                    export.setHostSetNamesAndUIDs(hostSet.getName(), hostSet.getUID());
                                                    // Two forms are set: the separate name and UID, and
                                                    // the name with the set prefix added back.
                                                    export.setHostSetName(TPDObjectSet.addPrefix(hostSet.getName()));

                                                    exports.add(export);
                                                    exportsMap.put(mapKey, export);
                                                }

                                            } else {
                                                VolumeExportViewV1 export = new VolumeExportViewWrapperV1(activeVlun);
                                                if (isVvSet) {
                                                    export.setExportSourceType(ExportSourceType.VOLUME_SET);
                                                    export.setVolumeSet(TPDObjectSet.removePrefix(vlunTemplate
                                                            .getVolumeName()));
                                                    export.setVolumeSetUID(volumeSetUID);
                                                } else {
                                                    export.setExportSourceType(ExportSourceType.VOLUME);
                                                }
                                                exports.add(export);
                                                exportsMap.put(mapKey, export);
                                            }
                                        }
                                    }
                                }
                            }

                        } else {

                            // No active instances

                            TPDXlatType vlunType = vlunTemplate.getType();
                            // With no active VLUNs, a type-4 template expands into one row per
                            // member of the named host set; an unknown host set adds nothing.
                            if ((vlunType != null) && (vlunType.getID() == 4)) {

                                TPDBaseObject hostSet =
                                        TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.HOST, systemWWN,
                                                TPDObjectSet.removePrefix(vlunTemplate.getHostName()));

                                if (hostSet != null) {

                                    List<String> setHostNames = ((TPDObjectSet) hostSet).getMembers();

                                    if (setHostNames != null && !setHostNames.isEmpty()) {

                                        for (String setHostName : setHostNames) {
                                            VolumeExportViewV1 export =
                                                    new VolumeExportViewWrapperV1(vlunTemplate, setHostName);
                                            if (isVvSet) {
                                                export.setExportSourceType(ExportSourceType.VOLUME_SET);
                                                export.setVolumeSet(TPDObjectSet.removePrefix(vlunTemplate
                                                        .getVolumeName()));
                                                export.setVolumeSetUID(volumeSetUID);
                                            } else {
                                                export.setExportSourceType(ExportSourceType.VOLUME);
                                            }

                                            // Each member's host object is fetched by name on the
                                            // array to fill the row's UID.
                                            TPDBaseObject host =
                                                    TPDApi.getInstance().getHostManager()
                                                            .getHost(stArray, setHostName);
                                            export.setHostName(setHostName);
                                            export.setUID(host.getUID());
                                            exports.add(export);

                                        }

                                    } else {
                                        // set membership unknown
                                        VolumeExportViewV1 export =
                                                new VolumeExportViewWrapperV1(vlunTemplate, "");
                                        if (isVvSet) {
                                            export.setExportSourceType(ExportSourceType.VOLUME_SET);
                                            export.setVolumeSet(TPDObjectSet.removePrefix(vlunTemplate.getVolumeName()));
                                            export.setVolumeSetUID(volumeSetUID);
                                        } else {
                                            export.setExportSourceType(ExportSourceType.VOLUME);
                                        }

                                        export.setHostName("");
                                        export.setUID("");
                                        exports.add(export);
                                    }

                                }

                            } else {

                                // Host template only
                                VolumeExportViewV1 export = new VolumeExportViewWrapperV1(vlunTemplate);
                                if (isVvSet) {
                                    export.setExportSourceType(ExportSourceType.VOLUME_SET);
                                    export.setVolumeSet(TPDObjectSet.removePrefix(vlunTemplate.getVolumeName()));
                                    export.setVolumeSetUID(volumeSetUID);
                                } else {
                                    export.setExportSourceType(ExportSourceType.VOLUME);
                                }
                                exports.add(export);
                            }
                        }
                    }

                }
            }

        }

        return exports;
    }

    /**
     * Lists the members of one volume set, resolved through ObjectSetCommunicator and passed to
     * the set-scoped listing.
     */
    @Override
    public List<VolumeV1> getVolumeWrappers(URI reqBaseURI, String sessionToken, String systemWWN,
            String volumeSetUID, CapacityUnit capacityUnit)
            throws BaseException {
        ObjectSetV1 volumeSet =
                ObjectSetCommunicator.getObjectSet(reqBaseURI, sessionToken, systemWWN, volumeSetUID);
        return getApiObjects(capacityUnit, volumeSet).getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    /**
     * Lists the volumes exported to one host, looked up by UID through the host manager.
     */
    @Override
    public List<VolumeV1> getExportedVolumeWrappers(URI reqBaseURI, String sessionToken, String systemWWN,
            String hostUID, CapacityUnit capacityUnit) throws BaseException {

        TPDHost host = (TPDHost) TPDApi.getInstance().getHostManager().getObject(hostUID);
        return getApiObjects(capacityUnit, host).getWrappers(reqBaseURI, sessionToken, systemWWN);

    }

    /**
     * Indexes a copy tree by volume ID, starting at the base volume and recursing through
     * descendants; a repeated ID keeps the wrapper visited last.
     */
    private Map<Long, VolumeV1> getVolumeByIDMap(VolumeV1 baseVolume) {
        Map<Long, VolumeV1> map = new HashMap<Long, VolumeV1>();
        buildVolumeByIdMap(baseVolume, map);
        return map;
    }

    private void buildVolumeByIdMap(VolumeV1 volume, Map<Long, VolumeV1> map) {
        map.put(volume.getId(), volume);
        if (volume.getDescendants() != null) {
            for (VolumeV1 child : volume.getDescendants()) {
                buildVolumeByIdMap(child, map);
            }
        }
    }

    /**
     * Builds the copy map around one volume: its base is resolved (the volume itself when
     * getBaseVolume returns null), the base wrapper gets its snapshot tree through addSnapshots,
     * and the tree is flattened by ID. The target, its ancestor chain and its direct descendants
     * are then turned into map entries.
     */
    @Override
    public VolumeCopyMapV1 getVolumeCopyMap(URI reqBaseURI, String sessionToken, String systemWWN, String volumeUID,
            CapacityUnit capacityUnit) throws BaseException {

        try {
            TPDVolume tpdTargetVolume =
                    (TPDVolume) getApiObjects(capacityUnit).getApiObject(reqBaseURI, sessionToken, systemWWN,
                            volumeUID);
            TPDVolume tpdBaseVolume = provMan.getBaseVolume(tpdTargetVolume);
            if (tpdBaseVolume == null) {
                tpdBaseVolume = tpdTargetVolume;
            }
            VolumeV1 baseVolume =
                    (VolumeV1) getApiObjects(capacityUnit).getWrapper(reqBaseURI, sessionToken, systemWWN,
                            tpdBaseVolume.getUID());
            addSnapshots(reqBaseURI, sessionToken, capacityUnit, baseVolume);

            Map<Long, VolumeV1> volumeMap = getVolumeByIDMap(baseVolume);
            // Looked up by ID in the flattened tree, so the target must be reachable from its base
            // through the descendant lists.
            VolumeV1 targetVolume = volumeMap.get(tpdTargetVolume.getID());

            // getWrapperByName belongs to the view subtype, so the cast relies on getApiObjects
            // returning GetVolumeViewApiObjects, as every overload in this class does.
            VolumeViewV1 targetViewVolume =
                    ((GetVolumeViewApiObjects) getApiObjects(capacityUnit)).getWrapperByName(reqBaseURI,
                            sessionToken, systemWWN, targetVolume.getName());

            VolumeCopyMapEntryV1 targetVolumeEntry = new VolumeCopyMapEntryWrapperV1(targetViewVolume);

            List<VolumeCopyMapEntryV1> parentVolumeEntries = new ArrayList<VolumeCopyMapEntryV1>();

            VolumeV1 parentVolume = null;
            long parentId = targetVolume.getCopyOfID();
            // Walks copyOfID upward until -1, nearest parent first: target 7 copied from 4, 4 from
            // 1, 1 from -1 gives entries for 4 then 1.
            while (parentId != -1) {
                parentVolume = volumeMap.get(parentId);
                VolumeViewV1 parentViewVolume =
                        ((GetVolumeViewApiObjects) getApiObjects(capacityUnit)).getWrapperByName(reqBaseURI,
                                sessionToken, systemWWN, parentVolume.getName());

                parentVolumeEntries.add(new VolumeCopyMapEntryWrapperV1(parentViewVolume));
                parentId = parentVolume.getCopyOfID();
            }

            List<VolumeCopyMapEntryV1> copyVolumeEntries = null;

            if (targetVolume.getDescendants() != null) {

                copyVolumeEntries = new ArrayList<VolumeCopyMapEntryV1>();
                for (VolumeV1 copy : targetVolume.getDescendants()) {

                    VolumeViewV1 copyViewVolume =
                            ((GetVolumeViewApiObjects) getApiObjects(capacityUnit)).getWrapperByName(reqBaseURI,
                                    sessionToken, systemWWN, copy.getName());

                    copyVolumeEntries.add(new VolumeCopyMapEntryWrapperV1(copyViewVolume));

                }

                // Orders direct copies oldest first by comparing the create times of the
                // underlying TPDVolume objects.
                Collections.sort(copyVolumeEntries, new Comparator<VolumeCopyMapEntryV1>() {

                    @Override
                    public int compare(VolumeCopyMapEntryV1 o1, VolumeCopyMapEntryV1 o2) {

                        TPDVolume v1 = (TPDVolume) o1.getVolume().getApiObject();
                        TPDVolume v2 = (TPDVolume) o2.getVolume().getApiObject();

                        return v1.getCreateTime().compareTo(v2.getCreateTime());
                    }
                });
            }

            // An empty ancestor list becomes null; the copy list is null when the target had no
            // descendant list at all, but an empty list when that list was empty.
            VolumeCopyMapV1 copyMap =
                    new VolumeCopyMapWrapperV1((parentVolumeEntries.isEmpty() ? null : parentVolumeEntries),
                            targetVolumeEntry, copyVolumeEntries);

            return copyMap;
        } catch (TPDException ex) {
            throw new BaseException(ex);
        }
    }

    /**
     * Convert dialog: the VOLUME_TUNE_CONVERT_VV permission is checked first, then each permitted
     * system is enriched with dedup support, allowed allocation types and compressed size bounds.
     * Compression and dedup fields are shown when at least one system supports them. Every volume
     * ID must resolve, or a 403 with Volumes.0012 is thrown; an empty ID list leaves the volume
     * info null.
     */
    @Override
    public ConvertVolumeDialogDataV1 getDialogDataForConvertVolume(URI reqBaseURI, String sessionToken,
            CapacityUnit capacityUnit, List<String> volumeIds) throws BaseException {
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, null, null, null,
                TPDOperation.VOLUME_TUNE_CONVERT_VV);
        ConvertVolumeDialogDataWrapperV1 wrapper = new ConvertVolumeDialogDataWrapperV1();
        List<ConvertVirtualVolumeInfoV1> volumeInfo = null;

        // Systems and domains
        wrapper.setCapacityUnit(capacityUnit);
        List<StorageSystemViewV1> systems = DialogData.getSystemsWithDomains(reqBaseURI, sessionToken,
                TPDOperation.VOLUME_TUNE_CONVERT_VV, StorageSystemViewV1.class, StorageSystemViewWrapperV1.class,
                DomainViewV1.class, DomainViewWrapperV1.class);
        for (StorageSystemViewV1 storageSystem : systems) {
            if (ValidationUtils.isDedupeSupported(storageSystem.getSystemWWN()))
                storageSystem.setIsDedupeSupported(true);
            else
                storageSystem.setIsDedupeSupported(false);

            if (storageSystem.getIsCompressionSupported())
                wrapper.setShowCompressionFields(true);
            TPDStorageArray stArray = SystemUtil.getStorageArray(storageSystem.getSystemWWN());
            boolean supportsDedupe = ValidationUtils.dedupSupportedOnArray(stArray);
            if (supportsDedupe)
                wrapper.setShowDedupFields(true);
            ArrayList<AllocationTypeMenuItemV1> supportedAllocationTypes =
                    ValidationUtils.getSupportedAllocationTypes(stArray, supportsDedupe);
            storageSystem.setSupportedAllocationTypes(supportedAllocationTypes);

            TPDParamRange volSizeRangeCompr;
            // Arrays that support compression and meet the minimum OS version use the compressed
            // thin size range; others use the base volume size range.
            if (stArray.getSupportsCompression()
                    && stArray.getVersion().greaterThanEquals(ValidationUtils.TPD_COMPRESSION_TPDCONSTANTS_MIN)) {
                volSizeRangeCompr =
                        (TPDParamRange) TPDCreateVolumeTPVVDef.USER_SIZE_MB_COMPR.getAllowedValues(storageSystem
                                .getSystemWWN());
            } else {
                volSizeRangeCompr =
                        (TPDParamRange) TPDCreateVolumeBaseDef.USER_SIZE_MB.getAllowedValues(storageSystem
                                .getSystemWWN());
            }

            storageSystem.setMinComprVolSizeMiB(volSizeRangeCompr.getMin());
            // The range is in MiB and the maximum is sent in TiB: a maximum of 16,777,216 MiB
            // becomes 16 TiB, since 1 TiB is 1,048,576 MiB.
            storageSystem.setMaxComprVolSizeTiB(CapacityUnit.valueOf(volSizeRangeCompr.getMax(),
                    CapacityUnit.MiB, CapacityUnit.TiB));
        }
        wrapper.setSystems(systems);

        // VVs to be converted
        if (!volumeIds.isEmpty()) {
            volumeInfo = new ArrayList<>();
        }

        for (String id : volumeIds) {
            TPDVolume volume = (TPDVolume) TPDDataStore.getInstance().get(id);
            if (volume == null || !(volume instanceof TPDVolume)) {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(
                        403);
            }
            ConvertVirtualVolumeInfoV1 info = new ConvertVirtualVolumeInfoWrapperV1(volume, capacityUnit);
            volumeInfo.add(info);
        }
        wrapper.setVolumesInfo(volumeInfo);
        return wrapper;
    }

    /**
     * Tune dialog: like the convert dialog, with the VOLUME_TUNE permission and plain system and
     * domain lists without extra per-system capability data. Unknown volume IDs give 403, and an
     * empty ID list leaves the volume info null.
     */
    @Override
    public TuneVolumeDialogDataV1 getDialogDataForTuneVolume(URI reqBaseURI, String sessionToken,
            CapacityUnit capacityUnit, List<String> volumeIds) throws BaseException {
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, null, null, null, TPDOperation.VOLUME_TUNE);
        TuneVolumeDialogDataWrapperV1 wrapper = new TuneVolumeDialogDataWrapperV1();
        List<TuneVirtualVolumeInfoV1> volumeInfo = null;

        // Systems and domains
        wrapper.setCapacityUnit(capacityUnit);
        List<StorageSystemViewV1> systems = DialogData.getSystemsWithDomains(reqBaseURI, sessionToken,
                TPDOperation.VOLUME_TUNE, StorageSystemViewV1.class, StorageSystemViewWrapperV1.class,
                DomainViewV1.class, DomainViewWrapperV1.class);
        wrapper.setSystems(systems);

        // VVs to be tuned
        if (!volumeIds.isEmpty()) {
            volumeInfo = new ArrayList<>();
        }

        for (String id : volumeIds) {
            TPDVolume volume = (TPDVolume) TPDDataStore.getInstance().get(id);
            if (volume == null || !(volume instanceof TPDVolume)) {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(
                        403);
            }
            TuneVirtualVolumeInfoV1 info = new TuneVirtualVolumeInfoWrapperV1(volume, capacityUnit);
            volumeInfo.add(info);
        }
        wrapper.setVolumesInfo(volumeInfo);
        return wrapper;
    }

    /**
     * Counts a volume's chunklets per drive cage. ChunkletsUtil first seeds a cage-ordered count
     * map and disk-to-cage and disk-to-type lookups, then adds the volume's chunklet map; the
     * insertion-ordered map keeps cage order in the returned list. A provisioning failure is
     * rethrown as BaseException.
     */
    @Override
    public ChunkletGridViewV1 getVvChunkletCageGrid(URI reqBaseURI, String sessionToken, String systemWWN,
            String volumeUID) throws BaseException {

        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        List<TPDDriveCage> cages = array.getCages();

        LinkedHashMap<String, ChunkletCountViewV1> cageUIDtoChunkletCount =
                new LinkedHashMap<String, ChunkletCountViewV1>();
        Map<Long, String> diskIDtoCageUID = new HashMap<Long, String>();
        Map<Long, TPDDevType> diskIDtoDevType = new HashMap<Long, TPDDevType>();

        ChunkletsUtil.initChunkletsMaps(array, cageUIDtoChunkletCount, diskIDtoCageUID, diskIDtoDevType);

        TPDVolume vv = (TPDVolume) provMan.getObject(volumeUID);

        try {
            TPDVolumeChMap vvChMap = provMan.getVolumeChMap(vv);

            List<TPDVolumeChMap> collection = new ArrayList<>();
            collection.add(vvChMap);

            ChunkletsUtil.processChunkletMaps(collection, cageUIDtoChunkletCount,
                    diskIDtoCageUID, diskIDtoDevType);

        } catch (TPDException e) {
            throw new BaseException(e);
        }

        List<ChunkletCountViewV1> countList = new ArrayList<ChunkletCountViewV1>();
        countList.addAll(cageUIDtoChunkletCount.values());

        ChunkletGridViewWrapperV1 wrapper = new ChunkletGridViewWrapperV1(countList);
        wrapper.setSystemWWN(systemWWN);
        wrapper.setAvailableDevTypes(array.getAvailableDevTypes());
        if (cages != null) {
            wrapper.setAvailableCages(TPDCollectionUtil.makeNames(cages));
        }

        return wrapper;
    }

    /**
     * Same as the cage grid but counts per disk within the single named cage, seeded by the
     * cage-filtered init.
     */
    @Override
    public ChunkletGridViewV1 getVvChunkletCageGrid(URI reqBaseURI, String sessionToken, String systemWWN,
            String volumeUID, String cageName) throws BaseException {

        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        List<TPDDriveCage> cages = array.getCages();

        LinkedHashMap<Long, ChunkletCountViewV1> diskIDtoChunkletCount =
                new LinkedHashMap<Long, ChunkletCountViewV1>();

        // Only the cage with the given name
        ChunkletsUtil.initChunkletsMaps(array, cageName, diskIDtoChunkletCount);

        TPDVolume vv = (TPDVolume) provMan.getObject(volumeUID);

        try {
            TPDVolumeChMap vvChMap = provMan.getVolumeChMap(vv);

            List<TPDVolumeChMap> collection = new ArrayList<>();
            collection.add(vvChMap);

            ChunkletsUtil.processChunkletMaps(collection, diskIDtoChunkletCount);

        } catch (TPDException e) {
            throw new BaseException(e);
        }

        List<ChunkletCountViewV1> countList = new ArrayList<ChunkletCountViewV1>();
        countList.addAll(diskIDtoChunkletCount.values());

        ChunkletGridViewWrapperV1 wrapper = new ChunkletGridViewWrapperV1(countList);
        wrapper.setSystemWWN(systemWWN);
        wrapper.setAvailableDevTypes(array.getAvailableDevTypes());
        if (cages != null) {
            wrapper.setAvailableCages(TPDCollectionUtil.makeNames(cages));
        }

        return wrapper;
    }

    /**
     * Splits a name into a group stem and a trailing ".digits" suffix. The greedy stem backtracks
     * to the last dot: "db.12" gives stem "db", and "a.1.2" gives stem "a.1".
     */
    private static final Pattern GENERIC_VV_GROUP_PATTERN = Pattern.compile("^([\\w\\.-]+)(\\.\\d+)$");

    /**
     * Lists volumes on an accessible system that could be converted to the requested type. When
     * the exclude list, fetched by UID, has members, those volumes are dropped; with retention
     * "retentionNewName" candidates must also share the selected volumes' name group. Remaining
     * volumes are kept when ValidationUtils accepts them and they are not system volumes.
     */
    @Override
    public List<ConvertVirtualVolumeInfoV1> getAllViewVolumesByConvertParams(URI reqBaseURI, String sessionToken,
            String systemWWN, String excludeListUID, CapacityUnit capacityUnit, String converttype, Boolean isDeduped,
            Boolean isCompressed, String retention) throws BaseException {
        TPDStorageArray stArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        IList<TPDVolume> volObjs = provMan.getVolumes(stArray);

        // Filter out the volumes to exclude
        if (volObjs != null) {
            ListV1 excludeList = null;
            if (excludeListUID != null) {
                excludeList = ListCommunicator.getList(reqBaseURI, excludeListUID);
            }
            List<String> excludedUIDs = null;
            if (excludeList != null) {
                excludedUIDs = excludeList.getMembers();
            }
            if (excludedUIDs != null && excludedUIDs.size() > 0) {
                Map<String, TPDVolume> filteredMap = volObjs.stream().collect(
                        java.util.stream.Collectors.toMap(TPDBaseObject::getUID,
                                v -> v));

                // Example: selected "db.1" and "db.2" give the pattern ^db\.\d+$, so "db.3" stays
                // and "logs.1" goes; when the selection has no common group every candidate is
                // cleared.
                if (retention.equals("retentionNewName")) {
                    // filter out VVs not matching the regexp from the selected volume names
                    String vvGroupRegExp = getVolumeGroupRegExp(excludedUIDs);
                    if (vvGroupRegExp != null) {
                        filteredMap =
                                filteredMap.entrySet().stream().filter(
                                        mapEntry -> Pattern.matches(vvGroupRegExp, mapEntry.getValue().getName()))
                                        .collect(java.util.stream.Collectors.toMap(mapEntry -> mapEntry.getKey(),
                                                mapEntry -> mapEntry.getValue()));
                    } else {
                        // clear all VVs, as we need matching VV group names
                        filteredMap.clear();
                    }
                }

                // Remove all the volumes which are already selected
                filteredMap.keySet().removeAll(excludedUIDs);
                // The surviving volumes are taken from the map's values, so their order follows
                // the map, not the array's listing order.
                volObjs = IList.adapt(filteredMap.values());
            }
        }

        // Check if remaining volumes are convertable to the specified type for conversion
        List<ConvertVirtualVolumeInfoV1> convertWrappers = new ArrayList<>();
        for (TPDVolume vol : volObjs) {
            if (ValidationUtils.isVVConvertable(vol, converttype, isDeduped, isCompressed) && !vol.isPolicySystem()) {
                ConvertVirtualVolumeInfoV1 convertWrapper = new ConvertVirtualVolumeInfoWrapperV1(vol, capacityUnit);
                convertWrappers.add(convertWrapper);
            }
        }
        return convertWrappers;
    }

    /**
     * Derives a name-group pattern from the selected volumes: the first name must match
     * GENERIC_VV_GROUP_PATTERN, and every later name must match the pattern built from its stem.
     * An empty list, a first name without a ".digits" suffix, or any mismatch gives null; unknown
     * UIDs throw through getVolumeByUID.
     */
    private String getVolumeGroupRegExp(List<String> selectedVolumeUIDs) throws BaseException {
        TPDVolume thisVv;
        String resultRegExp = null;
        if (selectedVolumeUIDs.size() > 0) {
            thisVv = getVolumeByUID(selectedVolumeUIDs.get(0));
            Matcher m = GENERIC_VV_GROUP_PATTERN.matcher(thisVv.getName());
            if (m.find()) {
                String vvGroupName = m.group(1);
                String vvGroupRegExp = "^" + vvGroupName + "\\.\\d+$";
                boolean isSameVvGroup = true;

                int len = selectedVolumeUIDs.size();
                for (int i = 1; i < len; i++) {
                    thisVv = getVolumeByUID(selectedVolumeUIDs.get(i));
                    if (!Pattern.matches(vvGroupRegExp, thisVv.getName())) {
                        isSameVvGroup = false;
                        break;
                    }
                }

                if (isSameVvGroup) {
                    resultRegExp = vvGroupRegExp;
                }
                return resultRegExp;
            }
        }

        return resultRegExp;
    }

    /**
     * Resolves a UID to a volume, throwing 403 with Volumes.0012 when it is missing or names some
     * other kind of object.
     */
    private TPDVolume getVolumeByUID(String volumeUID) throws BaseException {
        TPDBaseObject vv = TPDDataStore.getInstance().get(volumeUID);
        if (vv == null || !(vv instanceof TPDVolume)) {
            throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(403);
        }
        return (TPDVolume) vv;
    }

    /**
     * Builds the device-map graph centred on one volume. Parents are the user and copy CPGs (each
     * under its AO config when there is one) or, failing both, the system, plus any volume sets
     * under the system; active hosts become children capped at childLimit, followed by their ports
     * and nodes. The origin URI points at the volume entry.
     */
    @Override
    public DeviceMapIndex getVolumeMapIndex(UriInfo uriInfo, String sessionToken, String systemWWN,
            String volumeUID, int childLimit, CapacityUnit capacityUnit) throws BaseException {

        // The category names set up the map index's sections; entries added below land in them.
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(new String[] { "federations", "hw-systems",
                "ao-configs", "cpgs", "vv-sets", "virtual-volumes", "hosts", "hw-ports", "hw-controller-nodes" });

        DeviceMapEntry systemEntry =
                SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN, mapIndex);

        VolumeV1 volumeResource =
                (VolumeV1) getApiObjects(capacityUnit).getWrapper(uriInfo.getBaseUri(), sessionToken, systemWWN,
                        volumeUID);

        List<DeviceMapEntry> volumeParentEntries = new ArrayList<DeviceMapEntry>();
        if (volumeResource.getUserCpgID() != -1) {
            DeviceMapEntry userCpgEntry =
                    addAoAndCpg(uriInfo, sessionToken, capacityUnit, mapIndex, systemEntry,
                            volumeResource.getUserCpgID());
            // When the user and copy CPG are the same, e.g. both 3, one entry is labelled
            // "User/Copy" and the copy branch below is skipped.
            if (volumeResource.getUserCpgID().equals(volumeResource.getCopyCpgID())) {
                userCpgEntry.appendToSingleNodeDescription(localizedString("Tree.VvToCpgRelation.BOTH", "User/Copy"));
            } else {
                userCpgEntry.appendToSingleNodeDescription(localizedString("Tree.VvToCpgRelation.USER", "User"));
            }
            volumeParentEntries.add(userCpgEntry);
        }

        if (volumeResource.getCopyCpgID() != -1
                && !volumeResource.getCopyCpgID().equals(volumeResource.getUserCpgID())) {
            DeviceMapEntry copyCpgEntry =
                    addAoAndCpg(uriInfo, sessionToken, capacityUnit, mapIndex, systemEntry,
                            volumeResource.getCopyCpgID());
            copyCpgEntry.appendToSingleNodeDescription(localizedString("Tree.VvToCpgRelation.COPY", "Copy"));
            volumeParentEntries.add(copyCpgEntry);
        }

        // A volume with neither CPG ID set hangs directly under the system entry so it still has a
        // parent.
        if (volumeParentEntries.isEmpty()) {
            volumeParentEntries.add(systemEntry);
        }

        VolumeSetViewLogic volumeSetViewLogic =
                (VolumeSetViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST, VolumeSetViewLogic.class);
        List<String> setUIDs = volumeResource.getSetUIDs();
        if (setUIDs != null) {
            for (String setUID : setUIDs) {
                DeviceGet volumeSetResource =
                        volumeSetViewLogic.getObjectSetWithUID(uriInfo.getBaseUri(), sessionToken, setUID, capacityUnit);
                volumeParentEntries.add(MapUtil.addMapEntry(mapIndex, volumeSetResource, uriInfo,
                        new DeviceMapEntry[] { systemEntry }));
            }
        }

        DeviceMapEntry volumeMapEntry =
                MapUtil.addMapEntry(mapIndex, volumeResource, uriInfo,
                        volumeParentEntries.toArray(new DeviceMapEntry[volumeParentEntries.size()]));

        HostViewLogic hostViewLogic =
                (HostViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST, HostViewLogic.class);
        List<HostV1> hostResources =
                hostViewLogic.getActiveHostWrappers(uriInfo.getBaseUri(), sessionToken, systemWWN, volumeUID,
                        capacityUnit);
        if (!hostResources.isEmpty()) {
            List<DeviceMapEntry> hostEntries =
                    MapUtil.addMapEntries(mapIndex, hostResources, childLimit, uriInfo, volumeMapEntry);
            ProvisioningMapUtil.addPortsAndNodes(uriInfo, sessionToken, systemWWN, mapIndex,
                    hostResources.stream().map(DeviceGet::getUID).collect(Collectors.toList()), hostEntries, childLimit);
        }

        mapIndex.setOriginURI(volumeMapEntry.getUri());

        return mapIndex;
    }

    /**
     * Adds the system, then the AO config when the CPG has one, then the CPG, and returns the CPG
     * entry; a CPG without AO config is attached straight under the system.
     */
    private DeviceMapEntry addAoAndCpg(UriInfo uriInfo, String sessionToken, CapacityUnit capacityUnit,
            DeviceMapIndexWrapper mapIndex, DeviceMapEntry systemMapEntry, long cpgID) throws BaseException {
        DeviceMapEntry parentEntry = systemMapEntry;
        String systemWWN = systemMapEntry.getSystemWWN();
        String aoConfigUID = ViewUtils.getAoConfigUIDbyCpgID(systemWWN, cpgID);
        if (aoConfigUID != null) {
            AOConfigViewLogic aoViewLogic =
                    (AOConfigViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST, AOConfigViewLogic.class);
            DeviceGet aoResource =
                    aoViewLogic.getAOConfigWrapperByUID(uriInfo.getBaseUri(), sessionToken, systemWWN, aoConfigUID,
                            capacityUnit);
            parentEntry = MapUtil.addMapEntry(mapIndex, aoResource, uriInfo, new DeviceMapEntry[] { parentEntry });
        }

        String cpgUID = ViewUtils.getCpgUID(systemWWN, cpgID);
        CpgViewLogic cpgViewLogic =
                (CpgViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST, CpgViewLogic.class);
        DeviceGet cpgResource = cpgViewLogic.getCpg(uriInfo.getBaseUri(), sessionToken, systemWWN, cpgUID, capacityUnit);
        return MapUtil.addMapEntry(mapIndex, cpgResource, uriInfo, new DeviceMapEntry[] { parentEntry });
    }

    /**
     * Lists the volumes of one CPG, fetched by UID from the provisioning manager.
     */
    @Override
    public List<VolumeV1> getVolumeWrappersForCpg(URI reqBaseURI, String sessionToken, String systemWWN,
            String cpgUID, CapacityUnit capacityUnit) throws BaseException {

        TPDCpg cpg = (TPDCpg) TPDApi.getInstance().getProvisioningManager().getObject(cpgUID);
        return getApiObjects(capacityUnit, cpg).getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    /**
     * Unites the exported volumes of every host seen on the port. The HashSet drops volumes
     * reached through several hosts, per VolumeV1 equality, and the returned order is unspecified.
     */
    @Override
    public List<VolumeV1> getVolumeWrappersForHostPort(URI reqBaseURI, String sessionToken, String systemWWN,
            String portUID, CapacityUnit capacityUnit) throws BaseException {

        HostViewLogic hostViewLogic =
                (HostViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST, HostViewLogic.class);

        List<HostV1> hostWrappers =
                hostViewLogic.getHostWrappersForPort(reqBaseURI, sessionToken, systemWWN, portUID, capacityUnit);

        Set<VolumeV1> uniqueSetOfVolumes = new HashSet<VolumeV1>();

        for (HostV1 host : hostWrappers) {

            List<VolumeV1> volumeWrappers =
                    getExportedVolumeWrappers(reqBaseURI, sessionToken, systemWWN, host.getUID(), capacityUnit);

            if (volumeWrappers != null && !volumeWrappers.isEmpty()) {

                uniqueSetOfVolumes.addAll(volumeWrappers);
            }
        }

        return uniqueSetOfVolumes.stream().collect(Collectors.toList());
    }

    /**
     * Keeps the array's volume wrappers whose name appears among the active VLUNs' volume names;
     * matching is by name.
     */
    @Override
    public List<VolumeV1> getExportedVolumeWrappers(URI reqBaseURI, String sessionToken, String systemWWN,
            CapacityUnit capacityUnit) throws BaseException {

        VlunViewLogic vlunViewLogic =
                (VlunViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST, VlunViewLogic.class);

        List<VlunV1> activeVluns = vlunViewLogic.getActiveVluns(reqBaseURI, sessionToken, systemWWN);
        Set<String> exportedVolumeName = activeVluns.stream().map(VlunV1::getVolumeName).collect(Collectors.toSet());

        return getVolumeWrappers(reqBaseURI, sessionToken, systemWWN, capacityUnit).stream()
                .filter(volume -> exportedVolumeName.contains(volume.getName())).collect(
                        Collectors.toList());
    }

    /**
     * Lists the volumes in one named domain through the domain-scoped listing.
     */
    @Override
    public List<VolumeV1> getVolumesByDomain(URI reqBaseURI, String sessionToken, String systemWWN, String domainName, 
            CapacityUnit capacityUnit)
            throws BaseException {
        return getApiObjects(capacityUnit, domainName).getWrappers(reqBaseURI, sessionToken, systemWWN);
    }
}
