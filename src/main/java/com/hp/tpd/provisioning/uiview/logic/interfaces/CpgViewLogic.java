/*
 * Defines the view-layer reads for CPGs on a system given by URI: list and single views, AO CPG
 * combos, edit, create and compact dialog data, compaction checks, space estimates, chunklet cage
 * grids and a map index. Most methods take a domain string and several take a CapacityUnit. The
 * overloads add filter names, field strings or an offset but keep the same return type. The
 * interface imposes no order between calls.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.AoCpgsCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CompactCpgViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CpgCreateViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CpgViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.EditCpgDialogDataV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeed;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.uiview.v1.model.chunklets.ChunkletGridViewV1;
import com.tpd.inform.data.exception.TPDException;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * This is logic layer because UI View.
 * 
 */
public interface CpgViewLogic extends LogicModule {
	List<CpgViewV1> getCpgs(URI systemUri, String domain, CapacityUnit capacityUnit) throws BaseException;
	
	/**
	 * Adds a fields string to the name-filter overload below; all three getCpgs overloads return
	 * List<CpgViewV1>.
	 */
	List<CpgViewV1> getCpgs(URI systemUri, String domains, String cpgFilterName, String fields, CapacityUnit capacityUnit) throws BaseException;

	List<CpgViewV1> getCpgs(URI systemUri, String domains, String cpgFilterName, CapacityUnit capacityUnit) throws BaseException;
	
	/**
	 * Returns one CpgViewV1 picked by cpgName, while still taking the name filter and domains used
	 * by the list overloads.
	 */
	CpgViewV1 getCpg(URI systemUri, String domains, String cpgFilterName, String cpgName,  CapacityUnit capacityUnit) throws BaseException;
	
	/**
	 * Of the three getAoCpgs overloads, this one takes an activeOnly flag. The next takes an
	 * exclude-UID string with UriInfo, and the third adds two extra strings to activeOnly and
	 * takes filtername in place of domains.
	 */
	List<AoCpgsCombosViewV1> getAoCpgs(URI systemUri, String domains, String fields, boolean activeOnly) throws BaseException;
	
	List<AoCpgsCombosViewV1> getAoCpgs(URI systemUri, String domains, String fields, String excludeListUID, UriInfo uriInfo) throws BaseException;

	List<AoCpgsCombosViewV1> getAoCpgs(URI systemUri, String filtername, String fields, boolean activeOnly, String addAdditionDialogDataString, String cpgnamesinactiveadogroups, UriInfo uriInfo) throws BaseException;

	List<AoCpgsCombosViewV1> getAoCpgsForCpg(URI systemUri, String domain, String systemWWN, String cpgName) throws BaseException;

	EditCpgDialogDataV1 getEditCpgDialogData(URI systemUri, String domains, String catchAndFilterStringNames) throws BaseException;
	
	/**
	 * Together with getEstimatedSpace, one of only two methods here that also declare
	 * TPDException.
	 */
	List<CpgCreateViewV1> getDialogDataForCpgCreate(URI systemUri, String domains) throws BaseException, TPDException ;
	
	List<StorageSystemViewV1> getDialogDataForCompactCpgs(URI systemUri, String domains) throws BaseException;

	CompactCpgViewV1 checkCompactCpg(URI systemUri, String cpgFilterName, String domains, List<String> allTemporaryRegionDeviceUris, Boolean isCheckCompact) throws BaseException;

	/**
	 * Returns Object, so callers must cast or serialize without a compile-time type; chunkletSize
	 * and the three setRange values are primitive ints and cannot be null.
	 */
	Object getEstimatedSpace(URI systemUri,String cpgFilterName,String domains,DeviceTypeAndSpeed deviceTypeAndSpeed,String availability,int chunkletSize,int setRangeMinimum,int setRangeRedLimit,int setRangeMaximum, CapacityUnit capacityUnit)
					throws BaseException, TPDException;

	/**
	 * The two overloads differ only by the trailing offset; cardinality and offset are passed as
	 * text, not numbers.
	 */
	ChunkletGridViewV1 getCpgChunkletCageGrid(URI systemUri, String filters, String domains, String cardinality)
					throws BaseException;

	ChunkletGridViewV1 getCpgChunkletCageGrid(URI systemUri, String filters, String domains, String cardinality, String offset)
					throws BaseException ;

	public DeviceMapIndex getCpgMapIndex(UriInfo uriInfo, String mapId, String optionalDomain, String systemName,
			int maxNumberElement, CapacityUnit capacityUnit)
					throws BaseException;
}
