/*
 * Extends VolumeLogic with the UI-view operations behind the volume screens. These include dialog
 * data for create, edit, create-similar, save-as-template, copy, promote, resync, convert and
 * tune. It also has validation of create and edit input, estimates for several volumes, export and
 * copy-map lookups, chunklet cage grids, a device map index, and filtered volume listings. Every
 * method can throw BaseException.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.logic.interfaces.VolumeLogic;
import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateVolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.AddVolumeToSetDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ConvertVirtualVolumeInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ConvertVolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CopyPromoteDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CopyResyncDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CreateMenuValidationV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.PCopyDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.TuneVolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VCopyDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopySelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeEditCreateSimilarDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeExportViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeMultipleCompressionEstimateInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeMultipleDedupEstimateInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeMultipleDeleteInfoV1;
import com.hp.tpd.provisioning.web.v1.model.volume.FutureDateV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCopyMapV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCreateV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.uiview.v1.model.chunklets.ChunkletGridViewV1;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public interface VolumeViewLogic extends VolumeLogic {

	/**
	 * Create-dialog data is scoped by domainId; most dialog methods below instead key on a single
	 * volumeName.
	 */
	public VolumeDialogDataV1 getCreateVolumeDialogData(URI originatingOperation, String systemId, String domainId) throws BaseException;

	/**
	 * Takes both a volumeSetName and a domainId; getAddVolumeToSetInfo below returns the same type
	 * but works from a list of volume names.
	 */
	public AddVolumeToSetDialogDataV1 getVolumeSets(URI originatingOperation, String systemId, String volumeSetName, String domainId) throws BaseException;

	/**
	 * Create-similar and edit share the VolumeEditCreateSimilarDialogDataV1 return type.
	 */
	public VolumeEditCreateSimilarDialogDataV1 getCreateSimilarVolumeDialogData(URI originatingOperation, String systemId, String volumeName) throws BaseException;

	public TemplateVolumeDialogDataV1 getSaveAsTemplateDialogData(URI originatingOperation, String systemId, String volumeName) throws BaseException;

	/**
	 * Create and edit VCopy dialogs both return VCopyDialogDataV1 for a named volume.
	 */
	public VCopyDialogDataV1 getCreateVolumeVCopyDialogData(URI originatingOperation, String systemId, String volumeName) throws BaseException;

	public PCopyDialogDataV1 getCreateVolumePCopyDialogData(URI originatingOperation, String systemId, String volumeName) throws BaseException;

	/**
	 * Returns a list of selector entries for choosing a copy destination of the named volume.
	 */
	public List<VolumeCopySelectorDataV1> getCopyDestinationSelector(URI originatingOperation, String systemId, String volumeName) throws BaseException;

	/**
	 * Promote and resync dialog data each take just the volume name.
	 */
	public CopyPromoteDialogDataV1 getPromoteVolumeCopyDialogData(URI originatingOperation, String systemId, String volumeName) throws BaseException;

	public CopyResyncDialogDataV1 getResyncPCopyDialogData(URI originatingOperation, String systemId, String volumeName) throws BaseException;

	public VolumeEditCreateSimilarDialogDataV1 getEditVolumeDialogData(URI originatingOperation, String systemId, String volumeName) throws BaseException;

	public VCopyDialogDataV1 getEditVolumeVCopyDialogData(URI originatingOperation, String systemId, String volumeName) throws BaseException;

	/**
	 * Despite its name, volumeNamesCsv is a List of String, not a single comma-separated string.
	 */
	public AddVolumeToSetDialogDataV1 getAddVolumeToSetInfo(URI originatingOperation, String systemId, List<String> volumeNamesCsv) throws BaseException;

	/**
	 * The delete-info, dedup-estimate and compression-estimate methods below all take one list of
	 * volume names.
	 */
	VolumeMultipleDeleteInfoV1 getMultiVolumeDeleteInfo(URI originatingOperation, String systemId, List<String> volumeNames) throws BaseException;

	VolumeMultipleDedupEstimateInfoV1 getMultiVolumeDedupEstimateInfo(URI originatingOperation, String systemId, List<String> volumeNames)
			throws BaseException;

	VolumeMultipleCompressionEstimateInfoV1 getMultiVolumeCompressionEstimateInfo(URI originatingOperation, String systemId, List<String> volumeNames)
			throws BaseException;

	/**
	 * Create validation is scoped by domainId, while the edit variant below takes only the system
	 * id and the same wrapped VolumeCreateV1 input.
	 */
	CreateMenuValidationV1 getCreateVolumeValidations(URI originatingOperation, String systemId, String domainId,
			JsonActionParameters<VolumeCreateV1> createV) throws BaseException;

	CreateMenuValidationV1 getEditVolumeValidations(URI originatingOperation, String systemId, JsonActionParameters<VolumeCreateV1> createV)
			throws BaseException;

	/**
	 * Takes idCSV and futureCsv as strings together with a timeInMillis long, and returns a
	 * FutureDateV1.
	 */
	FutureDateV1 getFutureDate(URI originatingOperation, String systemId, String volumeName, String idCSV, String futureCsv, long timeInMillis)
			throws BaseException;

	List<VolumeExportViewV1> getVolumeExports(URI originatingOperation, String systemId, String volumeSetName, String volumeName, CapacityUnit capacityUnit)
			throws BaseException;

	/**
	 * Filters by cpgName and volumeName and returns VolumeV1 models, not view models.
	 */
	List<VolumeV1> getVolumeWrappers(URI originatingOperation, String systemId, String cpgName, String volumeName, CapacityUnit capacityUnit) throws BaseException;

	/**
	 * This overload takes a hostSetName as well as a hostName; the later overload with the same
	 * name takes the host name alone.
	 */
	List<VolumeV1> getExportedVolumeWrappers(URI originatingOperation, String systemId, String hostName, String hostSetName, CapacityUnit capacityUnit)
			throws BaseException;

	/**
	 * Returns the copy map for the named volume; the volume is keyed by its name plus an idCsv
	 * string.
	 */
	VolumeCopyMapV1 getVolumeCopyMap(URI originatingOperation, String systemId, String volumeName, String idCsv, CapacityUnit capacityUnit) throws BaseException;

	/**
	 * Convert and tune dialog data both take a CapacityUnit and a list of vvNames.
	 */
	ConvertVolumeDialogDataV1 getDialogDataForConvertVolume(URI originatingOperation, String systemId, CapacityUnit capacityUnit, List<String> vvNames)
			throws BaseException;

	TuneVolumeDialogDataV1 getDialogDataForTuneVolume(URI originatingOperation, String systemId, CapacityUnit capacityUnit, List<String> vvNames)
			throws BaseException;

	/**
	 * Two overloads: this one keys the grid on a volume name and idCsv; the next one takes tune
	 * operation and tune bit strings with a volumeCsv.
	 */
	ChunkletGridViewV1 getVvChunkletCageGrid(URI originatingOperation, String systemId, String volumeName, String idCsv) throws BaseException;

	ChunkletGridViewV1 getVvChunkletCageGrid(URI originatingOperation, String systemId, String tuneOperation, String tuneBit, String volumeCsv)
			throws BaseException;

	/**
	 * dedupCapable and compactionCapable are boxed Boolean, so callers may pass null; cpg, cpgIds,
	 * type and cpgMap are passed as strings.
	 */
	List<ConvertVirtualVolumeInfoV1> getAllViewVolumesByConvertParams(URI originatingOperation, String systemId, String cpg, String cpgIds,
			CapacityUnit capacityUnit, String type, Boolean dedupCapable, Boolean compactionCapable, String cpgMap) throws BaseException;

	/**
	 * Takes a UriInfo, a volume name with idCsv, an int level and a CapacityUnit.
	 */
	public DeviceMapIndex getVolumeMapIndex(UriInfo originatingOperation, String systemId, String volumeName, String idCsv, int level,
			CapacityUnit capacityUnit) throws BaseException;

	/**
	 * Lists volumes for one CPG, keyed by its name and a cpgIdCsv string.
	 */
	List<VolumeV1> getVolumeWrappersForCpg(URI originatingOperation, String systemId, String cpgName, String cpgIdCsv, CapacityUnit capacityUnit)
			throws BaseException;

	/**
	 * Lists volumes for a host port, keyed by hostName and hostId.
	 */
	List<VolumeV1> getVolumeWrappersForHostPort(URI originatingOperation, String systemId, String hostName, String hostId, CapacityUnit capacityUnit)
			throws BaseException;

	List<VolumeV1> getExportedVolumeWrappers(URI originatingOperation, String systemId, String hostName, CapacityUnit capacityUnit) throws BaseException;

	/**
	 * Takes both a domain and a domainId string.
	 */
	List<VolumeV1> getVolumesByDomain(URI originatingOperation, String systemId, String domain, String domainId, CapacityUnit capacityUnit)
			throws BaseException;

}
