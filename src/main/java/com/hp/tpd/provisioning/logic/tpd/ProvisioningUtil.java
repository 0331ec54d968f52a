/*
 * Static helpers that turn back-end provisioning data into application values: sets of exported
 * object and set IDs, and allocation type menu items for file services. One allocation helper
 * merges the types supported by several file services systems into a single sorted list. The other
 * infers a file storage pool's single type from the first volume that the pool lists.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.aggregators.ExportedIDs;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.view.menu.AllocationTypeMenuEnum;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.aggregate.TPDExported;
import com.tpd.inform.data.util.TPDCollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Provisioning application utility class. Contains static utility methods that
 * aid in extracting application data from TPDAPI objects.
 */
public abstract class ProvisioningUtil {

  /**
   * Delegates to the list overload with the export's objects and sets.
   */
  public static ExportedIDs make(TPDExported tpdExported) {
    return make(tpdExported.getObjects(), tpdExported.getSets());
  }

  /**
   * A null list leaves the matching ID set as ExportedIDs initialises it, so callers always get an
   * object even when both inputs are null.
   */
  public static ExportedIDs make(List<TPDBaseObject> tpdObjects,
      List<TPDObjectSet> tpdSets) {
    ExportedIDs exportedIDs = new ExportedIDs();
    if (tpdObjects != null) {
      exportedIDs.setObjectIDs(TPDCollectionUtil.makeIDsSet(tpdObjects));
    }
    if (tpdSets != null) {
      exportedIDs.setSetIDs(TPDCollectionUtil.makeIDsSet(tpdSets));
    }
    return exportedIDs;
  }
  
  
  /**
   * Collects the allocation types of all given systems into a set, so that each type appears once,
   * and then rebuilds fresh menu items from that set. Null input returns an immutable empty list.
   */
  public static Collection<AllocationTypeMenuItemV1> getAllocationTypeComboData(List<FileservicesSystemWrapperV1> fsSystems) throws BaseException 
  {
	List<AllocationTypeMenuItemV1> supportedAllocationTypes = new ArrayList<AllocationTypeMenuItemV1>();
    if (fsSystems == null) {
      return Collections.emptyList();
    }
    Set<AllocationTypeMenuEnum> unionOfAllocationTypes = new HashSet<AllocationTypeMenuEnum>();
    for (FileservicesSystemWrapperV1 fsSysWrapper : fsSystems) 
    {
      String sysWWN = fsSysWrapper.getSystemWWN();
      TPDStorageArray stArray = SystemUtil.getStorageArray(sysWWN);
      supportedAllocationTypes = ValidationUtils.getSupportedAllocationTypesForFile(stArray);
      for (AllocationTypeMenuItemV1 supportedAllocationType : supportedAllocationTypes) 
      {
        unionOfAllocationTypes.add(supportedAllocationType.getKey());
      }
    }

    // If no system reported any type, the list from the last system is returned as it is, and that
    // list is empty. An empty input list returns the initial empty ArrayList.
    if (!unionOfAllocationTypes.isEmpty()) 
    {
      supportedAllocationTypes = new ArrayList<AllocationTypeMenuItemV1>();
      
      // place the collected enums in a fixed, sorted order
      List<AllocationTypeMenuEnum> listOfEncounteredAllocTypes = new ArrayList<>(unionOfAllocationTypes);
      // Sorting by the enum's natural (declaration) order gives the same menu order whatever the
      // order of the systems or of HashSet iteration.
      Collections.sort(listOfEncounteredAllocTypes);
      
      for (AllocationTypeMenuEnum allocMenuType : listOfEncounteredAllocTypes) 
      {
        supportedAllocationTypes.add(new AllocationTypeMenuItemV1(allocMenuType));
      }
    }
    
    return supportedAllocationTypes;
  }

  /**
   * Only the first volume the pool names is inspected, so the result holds at most one item. It is
   * empty when the pool lists no volumes, when that volume is not found, or when the volume
   * matches none of the three checks.
   */
  public static ArrayList<AllocationTypeMenuItemV1> getAllocationTypes(TPDStorageArray system, TPDFileStoragePool fsp) {
	    ArrayList<AllocationTypeMenuItemV1> allocationTypes = new ArrayList<AllocationTypeMenuItemV1>();
	    List<String> vvNames = fsp.getVvs();
	    if ((vvNames == null) || (vvNames.isEmpty())) {
	      return allocationTypes;
	    } else { 
	         TPDBaseObject obj = TPDApi.getInstance().getProvisioningManager().getVolumeByName(system, vvNames.get(0));
	         if (obj != null) {
	            TPDVolume tpdVol = (TPDVolume) obj;
	            // The checks run as thin, then full, then dedup, and the first match wins.
	            if (tpdVol.isThinProvisioned()) {
	              allocationTypes.add(new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_THIN));
	            } else if (tpdVol.isFullyProvisioned()) {
	              allocationTypes.add(new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_FULL));
	            } else if (tpdVol.isTdvvProvisioned()) {
	              allocationTypes.add(new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_DEDUP));
	            }
	         }
	    }
	    return allocationTypes;
	  }
}
