/*
 * Supplies CPG data to UI views: CPG lists and single views, edit and create dialog data,
 * adaptive-optimization (AO) CPG combo lists, compaction checks, space estimates, chunklet grids
 * and a device map index. Many methods first resolve the storage array through a session access
 * check (SystemUtil.getAccessibleSystem or SessionCommunicator.validateSystemAccessible). They
 * then read CPGs, AO configurations and chunklet maps from the provisioning manager or the data
 * store and wrap the results in view wrappers. List and single-CPG lookups go through a
 * GetCpgViewApiObjects helper built fresh per call. The three public AO combo methods end in the
 * seven-argument _getAoCpgs. The only shared state is the provisioning manager, fetched once at
 * construction.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.ListCommunicator;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.DomainViewWrapperV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapEntryValidator;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.foundation.web.v1.model.lists.ListV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.CompressionUtils;
import com.hp.tpd.provisioning.logic.util.DiskFilterBuilder;
import com.hp.tpd.provisioning.uiview.logic.interfaces.AOConfigViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.CpgViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.AoCpgsCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CompactCpgViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CpgCreateViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CpgViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.EditCpgDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.cpg.AoCpgsCombosViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.cpg.CompactCpgViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.cpg.CpgCreateViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.cpg.CpgViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.cpg.EditCpgDialogDataWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeed;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.chrp.errors.MessageRegistryStore;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.web.wrappers.base.VersionGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.hp.tpd.system.uiview.v1.model.chunklets.ChunkletCountViewV1;
import com.hp.tpd.system.uiview.v1.model.chunklets.ChunkletGridViewV1;
import com.hp.tpd.system.uiview.v1.wrappers.chunklets.ChunkletGridViewWrapperV1;
import com.hp.tpd.system.utils.ChunkletsUtil;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDApiUtil;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.cage.TPDDriveCage;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.layout.TPDVolumeChMap;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDEstimatedSpace;
import com.tpd.inform.data.provisioning.op.TPDCompactCpg;
import com.tpd.inform.data.provisioning.op.TPDCreateCpg;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.util.TPDFilterUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

/**
 * Keeps no per-request fields; every call passes its base URI, session token and, where needed,
 * system WWN explicitly.
 */
public class DeviceCpgViewLogicV1 implements CpgViewLogic
{

   /**
    * Provisioning manager used for CPG, AO configuration, compaction check, space estimate and
    * volume chunklet-map lookups; the null initializer is replaced in the constructor.
    */
   private TPDProvisioningManagerIfc provMgr = null;

   public DeviceCpgViewLogicV1()
   {
      // The TPDApi singleton must already be usable when this class is instantiated, because the
      // manager is fetched here rather than on each call.
      this.provMgr = TPDApi.getInstance().getProvisioningManager();
   }

   /**
    * Lists CPG views without narrowing to one system WWN, with capacities scaled to capacityUnit.
    */
   @Override
   public List<CpgViewV1> getCpgs(URI reqBaseURI, String sessionToken, CapacityUnit capacityUnit)
      throws BaseException
   {
      List<CpgViewV1> cpgs = getApiObjects(capacityUnit).getWrappers(reqBaseURI, sessionToken);
      return cpgs;
   }

   /**
    * Same listing as the two-argument variant, but the helper is asked only for CPGs of the given
    * system WWN.
    */
   @Override
   public List<CpgViewV1> getCpgs(URI reqBaseURI, String sessionToken, String systemWWN, CapacityUnit capacityUnit)
      throws BaseException
   {
      List<CpgViewV1> cpgs = getApiObjects(capacityUnit).getWrappers(reqBaseURI, sessionToken, systemWWN);
      return cpgs;
   }

   /**
    * Domain-scoped listing: the domain name goes into the GetCpgViewApiObjects constructor, and
    * the system WWN goes into getWrappers.
    */
   @Override
   public List<CpgViewV1> getCpgs(URI reqBaseURI, String sessionToken, String systemWWN, String domainName,
      CapacityUnit capacityUnit)
      throws BaseException
   {
      return getApiObjects(domainName, capacityUnit).getWrappers(reqBaseURI, sessionToken, systemWWN);
   }

   @Override
   public CpgViewV1 getCpg(URI reqBaseURI, String sessionToken, String systemWWN, String cpgUID,
      CapacityUnit capacityUnit)
      throws BaseException
   {

      CpgViewV1 wrapper = getApiObjects(capacityUnit).getWrapper(
         reqBaseURI, sessionToken, systemWWN, cpgUID);
      // The compression flag is computed per request from the base URI and session, not stored on
      // the wrapper helper.
      Boolean showCompressionFields = CompressionUtils.showCompressionFields(reqBaseURI, sessionToken);

      // The flag is pushed only when it is true and the result is the concrete CpgViewWrapperV1;
      // in every other case the wrapper keeps its own default.
      if (showCompressionFields && wrapper != null && wrapper instanceof CpgViewWrapperV1) {
         ((CpgViewWrapperV1) wrapper).setShowCompressionFields(showCompressionFields);
      }

      return wrapper;

   }

   @Override
   public EditCpgDialogDataV1 getEditCpgDialogData(URI reqBaseURI, String sessionToken,
      String cpgUID)
      throws BaseException
   {

      EditCpgDialogDataWrapperV1 wrapper = null;

      // CPGs are looked up by UID in the shared TPDDataStore. An unknown UID, or one that resolves
      // to a non-CPG object, leaves the wrapper null, so callers must handle a null result.
      TPDBaseObject obj = TPDDataStore.getInstance().get(cpgUID);

      if (obj != null && obj instanceof TPDCpg)
      {
         TPDCpg cpgObj = (TPDCpg) obj;

         // Access is checked against the CPG's own array UID, since this method receives no system
         // WWN.
         TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, cpgObj.getArrayUID());

         // Device type and speed are merged into one DeviceTypeAndSpeed value for the dialog's
         // device field.
         DeviceTypeAndSpeed devType = DeviceTypeAndSpeed.getObject(cpgObj.getDeviceType(),
            cpgObj.getDeviceSpeed());

         //Get Preferred Unit of Capacity Display for CPGs
         CapacityUnit capacityUnit = UserPreferences.getUserCapacityUnit(
            "dataformat-capacitydisplay-cpgs", CapacityUnit.GiB);
         // Total space is scaled into the user's CPG capacity-display preference, with GiB used
         // when no preference is stored.
         Double totalSpace = WrapperUtil.getValueScaledAsDouble(cpgObj.getTotalSpace(), capacityUnit);
         wrapper = new EditCpgDialogDataWrapperV1(array, cpgObj.getName());

         // The setters chain because each returns the wrapper, so all fields land on the same
         // dialog object.
         wrapper.setDomain(cpgObj.getDomain()).setRaidType(cpgObj.getRaid())
            .setSetSize(cpgObj.getLdSetSize()).setAvailability(cpgObj.getLdAvailability())
            .setDeviceTypeValue(devType)
            .setGrowthValue(cpgObj.getSnapGrowData()).setTotalSpace(totalSpace);
      }

      return wrapper;
   }

   /**
    * Builds a new helper on every call; the capacity unit is fixed at construction and nothing is
    * cached between requests.
    */
   private GetApiObjects<CpgViewV1, TPDCpg> getApiObjects(CapacityUnit capacityUnit)
   {
      return new GetCpgViewApiObjects(capacityUnit);
   }

   /**
    * Domain-scoped counterpart of the helper factory; the domain name restricts which CPGs the
    * helper yields.
    */
   private GetApiObjects<CpgViewV1, TPDCpg> getApiObjects(String domainName, CapacityUnit capacityUnit)
   {
      return new GetCpgViewApiObjects(domainName, capacityUnit);
   }

   /**
    * Builds the AO combo list for one CPG. The list holds the CPG itself and, when it belongs to
    * an AO configuration, that configuration and the CPGs the manager lists for it. Note that the
    * cpgUid argument is passed to getCpgByName.
    */
   @Override
   public List<AoCpgsCombosViewV1> getAoCpgsForCpg(URI reqBaseURI, String sessionToken, String systemWWN, String cpgUid)
      throws BaseException
   {
      TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
      List<TPDCpg> cpgs = new ArrayList();
      List<TPDAOConfiguration> aoConfigs = new ArrayList();

      // add cpg only
      TPDCpg cpg = provMgr.getCpgByName(array, cpgUid);
      if (cpg == null)
      {
         // A CPG that cannot be found is reported as object-forbidden, not as missing.
         throw ErrorsUtil.makeObjectForbidden("cpg", cpgUid);
      }
      cpgs.add(cpg);

      // add ao configs
      if (cpg.isPartOfAoConfiguration())
      {
         // Only the single configuration returned for this CPG is added, so aoConfigs holds at
         // most one entry.
         TPDAOConfiguration aoConfig = provMgr.getAdaptiveOptimizationConfig(cpg);
         aoConfigs.add(aoConfig);

         // add cpgs tied to ao configs
         cpgs.addAll(provMgr.getAdaptiveOptimizationConfigCpgs(systemWWN, aoConfig.getID()));
      }

      // In _getAoCpgs the configuration's member CPGs are fetched again by ID, and this cpgs list
      // only feeds the standalone-entry filter.
      return _getAoCpgs(reqBaseURI, sessionToken, systemWWN, aoConfigs, cpgs, array);
   }

   private List<AoCpgsCombosViewV1> _getAoCpgs(URI reqBaseURI, String sessionToken, String systemWWN,
      List<TPDAOConfiguration> aoConfigs, List<TPDCpg> cpgs, TPDStorageArray array)
      throws BaseException
   {
      // Adapts the plain lists to IList and always passes excludeAoCpg as false.
      return _getAoCpgs(reqBaseURI, sessionToken, systemWWN, IList.adapt(aoConfigs), IList.adapt(cpgs), array, false);
   }

   @Override
   public List<AoCpgsCombosViewV1> getAoCpgs(URI reqBaseURI, String sessionToken, String systemWWN,
      String excludeListUID, UriInfo uriInfo) throws BaseException
   {
      // Shortcut with cpgsOnly false and no provisioning filter. uriInfo must be non-null, because
      // the full overload reads its query parameters.
      return getAoCpgs(reqBaseURI, sessionToken, systemWWN, false, excludeListUID, null, uriInfo);
   }

   @Override
   public List<AoCpgsCombosViewV1> getAoCpgs(URI reqBaseURI, String sessionToken, String systemWWN,
      boolean cpgsOnly)
      throws BaseException
   {
      // Unlike the full overload, this variant reads no query parameters and applies no exclude
      // list or dedup filter.
      TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
      IList<TPDAOConfiguration> aoConfigs = provMgr.getAdaptiveOptimizationConfigs(array);
      IList<TPDCpg> cpgs = provMgr.getCpgs(array);

      if (cpgsOnly)
      {
         // The capacity unit comes from the file capacity-display preference as a string (default
         // "GiB"), not from the CPG preference used by the dialogs.
         String capacityUnits = UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file",
            "GiB");
         List<AoCpgsCombosViewV1> wrappers = new ArrayList<AoCpgsCombosViewV1>();
         // With cpgsOnly, every CPG of the array becomes its own combo entry, in the order the
         // manager returns them, unsorted.
         for (TPDCpg cpg : cpgs)
         {
            AoCpgsCombosViewV1 wrapper = new AoCpgsCombosViewWrapperV1(cpg, capacityUnits);
            wrappers.add(wrapper);
         }

         return wrappers;
      }
      // Without cpgsOnly, this variant delegates to the shared builder with excludeAoCpg false.
      return _getAoCpgs(reqBaseURI, sessionToken, systemWWN, aoConfigs, cpgs, array, false);
   }

   @Override
   public List<AoCpgsCombosViewV1> getAoCpgs(URI reqBaseURI, String sessionToken, String systemWWN,
      boolean cpgsOnly, String excludeListUID, String provisioning, UriInfo uriInfo)
      throws BaseException
   {
      TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
      IList<TPDAOConfiguration> aoConfigs = provMgr.getAdaptiveOptimizationConfigs(array);
      IList<TPDCpg> cpgs = provMgr.getCpgs(array);
      // Reads uriInfo's query parameters, so a null uriInfo fails here before any filtering.
      MultivaluedMap<String, String> queryParams = uriInfo.getQueryParameters();
      boolean excludeAoCpg = false;
      // Only the value "yes", in any case, enables excludeAoCpg. If the parameter is absent or
      // holds any other value, such as "true", it stays false.
      if (queryParams.containsKey("excludeAoCpg")
         && "yes".equalsIgnoreCase(queryParams.getFirst("excludeAoCpg")))
      {
         excludeAoCpg = true;
      }
      // cpgsOnly returns before the exclude list and the provisioning filter are applied.
      if (cpgsOnly)
      {
         String capacityUnits = UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file",
            "GiB");
         List<AoCpgsCombosViewV1> wrappers = new ArrayList<AoCpgsCombosViewV1>();
         for (TPDCpg cpg : cpgs)
         {
            AoCpgsCombosViewV1 wrapper = new AoCpgsCombosViewWrapperV1(cpg, capacityUnits);
            wrappers.add(wrapper);
         }

         return wrappers;
      }

      // Starts from the unfiltered lists, so a missing exclude list passes everything through.
      IList<TPDCpg> filteredTasks = cpgs;
      IList<TPDAOConfiguration> filteredAoTasks = aoConfigs;

      if (excludeListUID != null)
      {
         // The exclude list is fetched by UID relative to the request URI. If no list is returned
         // (null), nothing is excluded.
         ListV1 excludeList = ListCommunicator.getList(uriInfo.getRequestUri(), excludeListUID);
         if (excludeList != null)
         {

            List<String> excludedUIDs = excludeList.getMembers();
            // Only the first member of the exclude list is used. For example, members [A, B]
            // remove only objects whose UID equals A, ignoring case, and B stays.
            if (excludedUIDs.size() > 0 && excludedUIDs.get(0) != null)
            {
               String excludeId = excludedUIDs.get(0).toString();

               // cloneList gives a mutable copy to stream over; the filtered result is then
               // collected back into an IList for the builder.
               List<TPDCpg> excludedCpgList = cpgs.cloneList();
               excludedCpgList = excludedCpgList.stream()
                  .filter(cpg -> !(cpg.getUID().equalsIgnoreCase(excludeId))).collect(Collectors.toList());
               filteredTasks = excludedCpgList.stream().collect(IList.collector());

               // The same UID is also removed from the AO configurations. The lambda variable
               // named cpg holds a configuration here.
               List<TPDAOConfiguration> excludedAoList = aoConfigs.cloneList();
               excludedAoList = excludedAoList.stream()
                  .filter(cpg -> !(cpg.getUID().equalsIgnoreCase(excludeId))).collect(Collectors.toList());
               filteredAoTasks = excludedAoList.stream().collect(IList.collector());
            }

         }
      }
      // excludeAoCpg reaches only the AO combo wrappers built inside the builder.
      List<AoCpgsCombosViewV1> aoCpgList = _getAoCpgs(reqBaseURI, sessionToken, systemWWN, filteredAoTasks,
         filteredTasks, array, excludeAoCpg);

      if (provisioning != null)
      {
         // Any non-null provisioning value keeps only entries whose dedupSupported() is true; a
         // null value keeps all entries.
         aoCpgList = aoCpgList.stream().filter(s -> s.dedupSupported()).collect(Collectors.toList());
      }
      return aoCpgList;
   }

   /**
    * Output order is AO combos first, sorted by configuration name ignoring case, then standalone
    * CPG entries sorted by CPG name ignoring case. For example, configurations "b" and "A" plus
    * surviving CPGs "z" and "Y" give A, b, Y, z.
    */
   private List<AoCpgsCombosViewV1> _getAoCpgs(URI reqBaseURI, String sessionToken, String systemWWN,
      IList<TPDAOConfiguration> aoConfigsIn, IList<TPDCpg> cpgs, TPDStorageArray array, boolean excludeAoCpg)
      throws BaseException
   {
      List<AoCpgsCombosViewV1> wrappers = new ArrayList<AoCpgsCombosViewV1>();
      String capacityUnits = UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file",
         "GiB");

      // sort the input list.
      List<TPDAOConfiguration> aoConfigs = aoConfigsIn.stream()
         .sorted((a, b) -> a.getName().compareToIgnoreCase(b.getName())).collect(Collectors.toList());

      for (TPDBaseObject aoCfgOb : aoConfigs)
      {
         TPDAOConfiguration aoConfig = (TPDAOConfiguration) aoCfgOb;
         // Member CPGs are fetched again from the manager by system WWN and configuration ID, so
         // exclusion applied to the cpgs argument does not remove members from a combo.
         List<TPDCpg> aoCpgs = provMgr.getAdaptiveOptimizationConfigCpgs(systemWWN, aoConfig.getID());
         // A configuration with a null or empty member list produces no entry.
         if (aoCpgs == null || aoCpgs.size() == 0)
            continue;
         AoCpgsCombosViewV1 wrapper = new AoCpgsCombosViewWrapperV1(aoCpgs, aoConfig, capacityUnits,
            excludeAoCpg);
         wrappers.add(wrapper);
      }

      // Only CPGs yielded by filterCpgsWithAoConfigured become standalone entries. The stream is
      // consumed once, just below.
      Stream<TPDCpg> filtered = TPDFilterUtil.filterCpgsWithAoConfigured(cpgs);

      // Standalone entries use the two-argument constructor, so excludeAoCpg has no effect on
      // them.
      filtered.map(c -> new AoCpgsCombosViewWrapperV1(c, capacityUnits))
         .sorted((a, b) -> a.getName().compareToIgnoreCase(b.getName())).forEach(wrappers::add);

      return wrappers;
   }

   /**
    * Removes the first object whose ID equals cpgId; if nothing matches, the list is unchanged.
    */
   void removeCpgFromList(long cpgId, List<TPDBaseObject> cpgs) {
      for (TPDBaseObject cpg : cpgs) {
         if (cpg.getID() == cpgId) {
            cpgs.remove(cpg);
            // Returning right after the removal keeps the enhanced for loop from stepping on
            // through the list it just modified.
            return;
         }
      }
   }

   /**
    * Returns one create-dialog entry per system the session may create CPGs on. Each entry holds
    * the accessible domains, the preferred CPG capacity unit and the decimal count.
    */
   @Override
   public List<CpgCreateViewV1> getDialogDataForCpgCreate(URI reqBaseURI, String sessionToken) throws BaseException, TPDException
   {
      List<CpgCreateViewV1> storageSystems = new ArrayList<CpgCreateViewV1>();
      // Authorization is checked for the CPG_CREATE operation; an empty set yields an empty list.
      Set<String> authorizedSystems = SessionCommunicator.getAuthorizedSystems(reqBaseURI, sessionToken, TPDOperation.CPG_CREATE);

      for (String systemWWN : authorizedSystems)
      {

         try {
            TPDStorageArray storageArray = TPDApi.getStorageArrayByUID(systemWWN);

            //Get Preferred Unit of Capacity Display for CPGs
            CapacityUnit preferedCapacityUnit = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-cpgs",
               CapacityUnit.GiB);

            //Get Number of decimals to be displayed
            int preferedCapacityDecimals = Integer
               .parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-cpgs-decimals", "2"));

            List<DomainViewV1> domains = new ArrayList<>();
            
            Collection<String> accessibleDomains = SessionCommunicator.getAllAccessibleDomainsList(reqBaseURI, sessionToken, systemWWN, TPDOperation.CPG_CREATE);
            for (String domainName : accessibleDomains) {
               DomainViewWrapperV1 domain = new DomainViewWrapperV1();
               domain.setDomain(domainName);

               domains.add(domain);
            }

            // The "DOMAIN_###_NONE" entry sorts first and the rest sort by name ignoring case. For
            // example, beta, DOMAIN_###_NONE, Alpha becomes DOMAIN_###_NONE, Alpha, beta.
            Collections.sort(domains, new Comparator<DomainViewV1>()
            {
               @Override
               public int compare(DomainViewV1 o1, DomainViewV1 o2)
               {
                  if (o1.getDomain().equals("DOMAIN_###_NONE"))
                  {
                     return -1;
                  }
                  if (o2.getDomain().equals("DOMAIN_###_NONE"))
                  {
                     return 1;
                  }
                  return o1.getDomain().compareToIgnoreCase(o2.getDomain());
               }
            });

            CpgCreateViewWrapperV1 wrapper = new CpgCreateViewWrapperV1(storageArray.getName(), systemWWN, domains, preferedCapacityUnit,
               preferedCapacityDecimals);
            storageSystems.add(wrapper);
         } catch (TPDException e)
         {
            // A TPDException on any system aborts the whole request. Only its message is carried
            // into the BaseException.
            throw new BaseException(e.getMessage());
         }
      }

      // Systems are sorted by name, ignoring case, only after all entries are built.
      Collections.sort(storageSystems, new Comparator<StorageSystemViewV1>()
      {
         @Override
         public int compare(StorageSystemViewV1 o1, StorageSystemViewV1 o2)
         {
            return o1.getName().compareToIgnoreCase(o2.getName());
         }
      });

      return storageSystems;

   }

   /**
    * Lists the systems on which the session may compact CPGs, each with its sorted accessible
    * domains and its array version.
    */
   @Override
   public List<StorageSystemViewV1> getDialogDataForCompactCpgs(URI baseUri,
      String sessionToken) throws BaseException
   {
      List<StorageSystemViewV1> compactCpgData = new ArrayList<>();

      // Get systems on which the session's user may compact CPGs
      Collection<String> authorizedSystems = SessionCommunicator.getAuthorizedSystems(baseUri,
         sessionToken, TPDOperation.CPG_COMPACT);

      for (String systemWWN : authorizedSystems)
      {
         try
         {
            TPDStorageArray storageArray = TPDApi.getStorageArrayByUID(systemWWN);

            StorageSystemViewWrapperV1 storageSystem = new StorageSystemViewWrapperV1(
               storageArray.getName(), systemWWN);

            Collection<String> accessibleDomains = SessionCommunicator.getAllAccessibleDomainsList(baseUri,
               sessionToken, systemWWN, TPDOperation.CPG_COMPACT);
            List<DomainViewV1> domains = new ArrayList<>();

            // A null domain collection is tolerated and gives the system an empty domain list.
            if (accessibleDomains != null)
            {
               List<DomainViewV1> domainViewList = accessibleDomains.stream()
                  .map(domainName -> new DomainViewWrapperV1(domainName))
                  .collect(Collectors.toList());

               // add all domains to list
               domains.addAll(domainViewList);
            }

            // Uses the same ordering as the create dialog: "DOMAIN_###_NONE" first, then
            // case-insensitive by name.
            Collections.sort(domains, new Comparator<DomainViewV1>()
            {
               @Override
               public int compare(DomainViewV1 domain1, DomainViewV1 domain2)
               {
                  if (domain1.getDomain().equals("DOMAIN_###_NONE"))
                  {
                     return -1;
                  }
                  if (domain2.getDomain().equals("DOMAIN_###_NONE"))
                  {
                     return 1;
                  }
                  return domain1.getDomain().compareToIgnoreCase(domain2.getDomain());
               }
            });

            storageSystem.setDomains(domains);

            // Get version from array data
            VersionGetWrapper version = new VersionGetWrapper(storageArray.getVersion());
            storageSystem.setVersion(version);

            compactCpgData.add(storageSystem);
         }
         catch (TPDException ex)
         {
            // Unlike the create dialog, the whole TPDException is wrapped here, not just its
            // message.
            throw new BaseException(ex);
         }
      }

      return compactCpgData;
   }

   /**
    * Runs the manager's compaction check for each CPG UID and joins the non-null details into one
    * text. Each detail is prefixed with the localized "CPGs.forcpgs" message, a space, the CPG
    * name and a colon plus newline.
    */
   @Override
   public CompactCpgViewV1 checkCompactCpg(URI baseUri, String sessionToken,
      String systemWWN, List<String> cpgUIDs, Boolean trimOnlyFlag) throws BaseException
   {
      TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemWWN);

      CompactCpgViewWrapperV1 wrapper = new CompactCpgViewWrapperV1(array.getName(), systemWWN);
      String result = "";
      // i counts CPGs that produced a detail, so a newline goes only between entries. For example,
      // details d1 for C1 and d3 for C3, none for C2, give "P C1:\nd1\nP C3:\nd3", where P is the
      // localized prefix.
      int i = 0;

      // A null or empty UID list returns the wrapper without setting any check result.
      if (TPDCollectionUtil.nullOrEmpty(cpgUIDs))
      {
         return wrapper;
      }

      for (String cpgUid : cpgUIDs)
      {
         String detail = null;

         // Get the TPD CPG by passing its UID.
         TPDCpg cpg = (TPDCpg) getApiObjects(CapacityUnit.MiB).getApiObject(baseUri, sessionToken, systemWWN, cpgUid);

         try
         {
            detail = provMgr.checkCompactCpg(cpg, new TPDCompactCpg(false, trimOnlyFlag));
            if (detail != null)
            {
               // API version and locale come from the current client session data and select the
               // localized prefix text.
               ApiVersion apiVersion = ClientSessionDataStore.INSTANCE.getSessionData().getApiVersion();
               String locale = ClientSessionDataStore.INSTANCE.getSessionData().getLocale();

               detail = MessageRegistryStore.INSTANCE.getLocalizedMessage(apiVersion, locale, "CPGs.forcpgs", null, null) + " "
                  + cpg.getName()+":" +"\n" + detail;

               if (i != 0)
                  result = result + "\n" + detail;
               else
                  result = result + detail;

               i += 1;
            }
         } catch (Exception e)
         {
            // Any exception, including one from the message lookup, is wrapped in BaseException
            // and skips the remaining CPGs.
            throw new BaseException(e);
         }
      }
      wrapper.setCheckCompactCpg(result);
      return wrapper;
   }

   /**
    * Returns null when the array connection has failed, "updating value" when the estimate is not
    * ready, and otherwise the free space as a number followed by the unit's string form. For int
    * arguments, -1 means "not given"; for raidType and deviceTypeAndSpeed, null means "not given".
    * Values not given keep the wrapper's own defaults.
    */
   @Override
   public Object getEstimatedSpace(URI baseUri, String sessionToken, String systemWWN,
      DeviceTypeAndSpeed deviceTypeAndSpeed, String raidType, int setSize, int stepSize, int ha,
      int prefCh, CapacityUnit capacityUnit) throws BaseException, TPDException
   {
      CpgCreateWrapperV1 wrapper = new CpgCreateWrapperV1();

      // System is not connected
      if (TPDValidationUtil.isArrayConnectionFailed(systemWWN))
      {
         // This return happens before the access check, so a disconnected system gives null even
         // for sessions that cannot access it.
         return null;
      }

      TPDStorageArray storageArray = SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemWWN);

      if (deviceTypeAndSpeed != null)
      {
         wrapper.setDeviceTypeAndSpeed(deviceTypeAndSpeed);
      }

      if (setSize != -1)
         wrapper.setSetSize(setSize);
      if (raidType != null)
         wrapper.setRaid(raidType);
      if (stepSize != -1)
         wrapper.setStepSize(stepSize);
      if (ha != -1)
         wrapper.setHA(ha);
      if (prefCh != -1)
         wrapper.setPreferredChunklets(prefCh);

      // The wrapper's values are converted onto the create operation against this array, so the
      // estimate uses the array's own raid, set-size, step, availability and chunklet settings.
      TPDCreateCpg createCpg = wrapper.getCreateObject();
      if (wrapper.getRaid() != null)
      {
         // Raid is set only when the wrapper has one; the other four settings are always
         // converted.
         createCpg.setRaid(TPDApiUtil.makeRaid(storageArray, wrapper.getRaid().getStateValue()));
      }
      createCpg.setSetSize(TPDApiUtil.makeSetSize(storageArray, wrapper.getSetSize()));
      createCpg.setStepSize(TPDApiUtil.makeStepSize(storageArray, wrapper.getStepSize()));
      createCpg.setAvail(TPDApiUtil.makeAvailability(storageArray, wrapper.getHA()));
      createCpg.setPrefCh(TPDApiUtil.makePrefChunklets(storageArray, wrapper.getPreferredChunklets()));
      // The disk pattern is built from the device type first and then the speed.
      DiskFilterBuilder filterBuilder = new DiskFilterBuilder();
      filterBuilder.append(wrapper.getDeviceType());
      filterBuilder.appendSpeed(wrapper.getDeviceSpeed());
      createCpg.setDiskPattern(filterBuilder.toString());

      double spacevalue = 0.0;
      Optional<TPDEstimatedSpace> space = provMgr.getEstimatedSpace(storageArray, createCpg);
      // A null Optional, as opposed to an empty one, leaves spacevalue at 0.0, so the result reads
      // "0.0" followed by the unit.
      if (space != null)
      {
         if (!space.isPresent())
         {
            return "updating value";
         } else
            spacevalue = CapacityUnit.valueOf(space.get().getFree(), CapacityUnit.iB, capacityUnit);
      }
      return spacevalue + " " + capacityUnit;
   }

   /**
    * Builds a per-cage chunklet grid for one CPG. Empty counts for the array's cages are prepared
    * first and then filled from the chunklet maps of the CPG's volumes.
    */
   @Override
   public ChunkletGridViewV1 getCpgChunkletCageGrid(URI reqBaseURI, String sessionToken,
      String systemWWN, String cpgUID) throws BaseException
   {
      SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

      TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
      List<TPDDriveCage> cages = array.getCages();

      // The LinkedHashMap keeps the insertion order set by initChunkletsMaps, and that order
      // becomes the order of the grid cells.
      LinkedHashMap<String, ChunkletCountViewV1> cageUIDtoChunkletCount = new LinkedHashMap<>();

      // Disk-to-cage and disk-to-device-type lookups are filled during initialization and read
      // while processing, so the two calls must run in this order.
      Map<Long, String> diskIDtoCageUID = new HashMap<>();
      Map<Long, TPDDevType> diskIDtoDevType = new HashMap<>();

      // prepare empty data
      ChunkletsUtil.initChunkletsMaps(array, cageUIDtoChunkletCount, diskIDtoCageUID, diskIDtoDevType);

      // The CPG is taken from the manager by UID and cast; a UID naming another kind of object
      // fails at this cast.
      TPDCpg cpg = (TPDCpg) provMgr.getObject(cpgUID);
      try
      {
         List<TPDVolumeChMap> vvChMaps = provMgr.getVolumesChMaps(cpg);

         // get the info
         ChunkletsUtil.processChunkletMaps(vvChMaps, cageUIDtoChunkletCount, diskIDtoCageUID,
            diskIDtoDevType);
      } catch (TPDException e)
      {
         throw new BaseException(e);
      }

      List<ChunkletCountViewV1> countList = new ArrayList<>();
      // Every initialized cage is included, so cages where this CPG has no chunklets still appear
      // with their empty counts.
      countList.addAll(cageUIDtoChunkletCount.values());

      ChunkletGridViewWrapperV1 wrapper = new ChunkletGridViewWrapperV1(countList);
      wrapper.setSystemWWN(systemWWN);
      wrapper.setAvailableDevTypes(array.getAvailableDevTypes());
      // A null cage list leaves the available cages unset on the wrapper instead of failing.
      if (cages != null)
      {
         wrapper.setAvailableCages(TPDCollectionUtil.makeNames(cages));
      }

      return wrapper;
   }

   /**
    * Per-disk variant of the grid: counts are keyed by disk ID and limited to the named cage.
    */
   @Override
   public ChunkletGridViewV1 getCpgChunkletCageGrid(URI reqBaseURI, String sessionToken,
      String systemWWN, String cpgUID, String cageName) throws BaseException
   {

      SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

      TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
      List<TPDDriveCage> cages = array.getCages();

      LinkedHashMap<Long, ChunkletCountViewV1> diskIDtoChunkletCount = new LinkedHashMap<>();

      // prepare empty data
      ChunkletsUtil.initChunkletsMaps(array, cageName, diskIDtoChunkletCount);

      TPDCpg cpg = (TPDCpg) provMgr.getObject(cpgUID);
      try
      {
         List<TPDVolumeChMap> vvChMaps = provMgr.getVolumesChMaps(cpg);

         // get the info
         ChunkletsUtil.processChunkletMaps(vvChMaps, diskIDtoChunkletCount);

      } catch (TPDException e)
      {
         throw new BaseException(e);
      }

      List<ChunkletCountViewV1> countList = new ArrayList<>();
      countList.addAll(diskIDtoChunkletCount.values());

      ChunkletGridViewWrapperV1 wrapper = new ChunkletGridViewWrapperV1(countList);
      wrapper.setSystemWWN(systemWWN);
      wrapper.setAvailableDevTypes(array.getAvailableDevTypes());
      if (cages != null)
      {
         wrapper.setAvailableCages(TPDCollectionUtil.makeNames(cages));
      }
      return wrapper;
   }

    @Override
    public DeviceMapIndex getCpgMapIndex(final UriInfo uriInfo, final String sessionToken, final String systemWWN,
        final String cpgUID, final int childLimit, final CapacityUnit capacityUnit)
            throws BaseException {
        // Builds a map index whose tiers, in order, are federations, hardware systems, AO configs,
        // CPGs and virtual volumes.
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(
                new String[] { "federations", "hw-systems", "ao-configs",
                    "cpgs", "virtual-volumes" });

        // system record and parentURI for CPG record
        DeviceMapEntry cpgParentEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN,
            mapIndex);

        // get the CPG record
        CpgViewV1 cpgResource = getApiObjects(capacityUnit).getWrapper(uriInfo.getBaseUri(), sessionToken, systemWWN,
            cpgUID);

        // use the AO config entry as parent when the CPG belongs to one
        if (cpgResource.getAoConfigurationID().longValue() != -1) {
           // This runs only when the AO configuration ID is not -1. The AO entry becomes the CPG's
           // parent only if both the UID and the AO wrapper resolve; otherwise the system entry
           // stays the parent.
           String aoUID = ViewUtils.getAoConfigUID(systemWWN, cpgResource.getAoConfigurationID());
           if (aoUID != null) {
               AOConfigViewLogic aoViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, AOConfigViewLogic.class);
               AOConfigV1 aoResource = aoViewLogic.getAOConfigWrapperByUID(
                   uriInfo.getBaseUri(), sessionToken, systemWWN, aoUID, capacityUnit);
               if (aoResource != null) {
                   // The AO entry is added through the overload without a parent argument.
                   cpgParentEntry = MapUtil.addMapEntry(mapIndex, aoResource, uriInfo);
               }
           }
        }

        // add CPG record
        DeviceMapEntry cpgMapEntry = MapUtil.addMapEntry(mapIndex, cpgResource, uriInfo, cpgParentEntry);

        // get the VVOLs for the CPG
        VolumeViewLogic volumeViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, VolumeViewLogic.class);
        // Volumes come from the VolumeViewLogic module at the LATEST API version, scaled to the
        // same capacity unit as the CPG.
        List<VolumeV1> volumeResources = volumeViewLogic.getVolumeWrappersForCpg(uriInfo.getBaseUri(), sessionToken,
            systemWWN, cpgUID, capacityUnit);

        // add VVOL records as children of the CPG, unless they are virtual copies
        MapUtil.addMapEntries(mapIndex, volumeResources, childLimit, uriInfo, cpgMapEntry,
            new MapEntryValidator<VolumeV1>() {
                @Override
                public boolean isChild(final VolumeV1 childResource, final String parentUID) {
                   // Virtual copies are rejected as CPG children; every other volume is accepted
                   // whatever parentUID holds. childLimit is passed to addMapEntries together with
                   // this validator.
                   if (childResource.isVirtualCopy()) {
                       return false;
                   }
                   return true;
                }
        });

        // set origin record and return
        mapIndex.setOriginURI(cpgMapEntry.getUri());

        // The CPG entry's URI was set as the origin just above, so the returned index has the CPG
        // as its starting record.
        return mapIndex;
    }

}
