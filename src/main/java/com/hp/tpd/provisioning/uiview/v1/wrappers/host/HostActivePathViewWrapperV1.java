/*
 * Builds one row of a host's export view from a VLUN. The constructor resolves the host or host
 * set, the volume or volume set, and the array ports of the VLUN's active paths, and caches what
 * it finds in fields. The getters mostly format these cached values, such as sorted comma-joined
 * ports and path names or a localized export type. getExportedSize, isActive and getTotalPathCount
 * query the API again at call time. The add methods let callers fold more VLUNs into the same row,
 * deduplicating through sets or by name, and the host manager is looked up once and shared by all
 * instances.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostActivePathViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportSourceType;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.base.TPDOverallState;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVlunFC;
import com.tpd.inform.data.provisioning.TPDVlunISCSI;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.util.TPDMapUtil;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HostActivePathViewWrapperV1 extends DeviceGetClient implements HostActivePathViewV1
{

    /**
     * Only the four-argument constructor sets this. getLun, getPathType and getExportType check it
     * for null, while getSystemWWN, isActive and getExportedSize read it directly.
     */
    private TPDVlun               vlun             = null;
    private TPDVolume             volume           = null;
    private TPDHost               host             = null;
    private Set<String>           ports            = new HashSet<String>();
    private Set<String>           pathNames        = new HashSet<String>();
    private List<JsonPair<String, String>> volSetNamesAndUIDs = new ArrayList<JsonPair<String, String>>();
    private List<JsonPair<String, String>> portAndUIDs       = new ArrayList<JsonPair<String, String>>();
    private JsonPair<String, String>       hostSetNameAndUID = null;
    private ExportSourceType             exportSourceType = ExportSourceType.VOLUME;
    private String               mountPoint;
    private String               volumeGroup;
    private Long                 usedCapacity;
    private String               volumeWwns;
    
    /**
     * Static, so it is fetched once when the class initializes, and the API instance must be
     * available by then.
     */
    private static TPDHostManagerIfc hostMgr = TPDApi.getInstance().getHostManager();

    public HostActivePathViewWrapperV1()
    {
    }

    public HostActivePathViewWrapperV1(CapacityUnit capacityUnit, TPDVlun vlun, TPDBaseObject volume, TPDVlun template)
    {
        this.setCapacityUnit(capacityUnit);
        this.vlun = vlun;
        // A host name with the object-set prefix marks a host-set export. host then stays null,
        // which makes getTotalPathCount return -1 and lets vlunIsActive accept an active VLUN for
        // any host.
        if (TPDObjectSet.isObjectSet(vlun.getHostName()))
        {
            String hostSetName = TPDObjectSet.removePrefix(vlun.getHostName());
            try
            {
                TPDStorageArray array = TPDApi.getStorageArrayByUID(vlun.getArrayUID());
                TPDBaseObject hostsetObj = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.HOST,
                                                                                         array.getUID(), hostSetName);
                // If the set lookup finds nothing, or throws a TPDException that the catch below
                // ignores, the pair stays null and construction continues.
                hostSetNameAndUID = (hostsetObj != null) ? new JsonPair<String, String>(hostsetObj.getDisplayName(),
                                                                                        hostsetObj.getUID()) : null;
            }
            catch (TPDException e)
            {
                // do nothing, object set not found 
            }
        }
        else
        {
            host = (TPDHost) TPDDataStore.getInstance().getByName(TPDHost.class, vlun.getArrayUID(), vlun.getHostName());
        }

        this.addPathName(vlun);
        
        mountPoint = vlun.getMountPoint();
        volumeGroup = vlun.getVolumeGroup();
        // A used space of -1 is stored as null, so the view shows no used capacity rather than -1.
        usedCapacity = (vlun.getUsedSpace() == -1L) ? null : Long.valueOf(vlun.getUsedSpace()); 
        volumeWwns = vlun.getDeviceWwns();

        // A volume-set name is recorded through addVolumeSetNameAndUID, which also switches
        // exportSourceType to VOLUME_SET. The volume argument is used only in this branch; for
        // plain volumes it is ignored and the volume is looked up by name.
        if (TPDObjectSet.isObjectSet(vlun.getVolumeName()))
        {
            try
            {
                TPDStorageArray array = TPDApi.getStorageArrayByUID(vlun.getArrayUID());
                TPDObjectSet set = TPDApi.getInstance().getObjectSetManager()
                        .getObjectSet(array, vlun.getVolumeName(), TPDObjectSetType.VOLUME);
                if (set != null)
                {
                    this.addVolumeSetNameAndUID(set.getDisplayName(),set.getUID());
                }
            }
            catch (TPDException e)
            {
                // do nothing set not found
            }

            if (volume != null)
            {
                // The caller must pass a TPDVolume here, or the cast throws ClassCastException.
                this.volume = (TPDVolume) volume;
            }
        }
        else
        {
            this.volume = (TPDVolume) TPDDataStore.getInstance().getByName(TPDVolume.class, vlun.getArrayUID(),
                                                                           vlun.getVolumeName());
        }

        // Ports come from the template vlun, or from this vlun when there is no template.
        TPDVlun vlunForPorts = template;
        if (vlunForPorts == null)
        {
        	vlunForPorts = vlun;
        }
        // Without active UIDs no ports are recorded, so getActivePathCount is 0 and
        // getPortNamesAndUIDs is empty.
        if (vlunForPorts.getActiveUIDs() != null)
        {
            // this vlun could be for multiple host paths.
            TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

        	// Maps exportable port names on the array to their UIDs. A port gets a name/UID pair
        	// only if the array lists it as exportable.
        	Map<String, String> portNameUidMap = TPDMapUtil.makeNameUidMap(SystemUtil.getStorageArray(vlunForPorts.getArrayUID())
        			.getExportablePorts());
            
            for (String activeUID : vlunForPorts.getActiveUIDs())
            {
                TPDVlun activeVlun = (TPDVlun) provMgr.getObject(activeUID);
                if (activeVlun.getLpid() != null)
                {
                    // The port is counted even when it is missing from the exportable map. For
                    // example, active ports A and B with only A exportable give an active path
                    // count of 2 but a single name/UID pair.
                    this.addPort(activeVlun.getLpid());
                    String portName = activeVlun.getLpid().toString();
                    if (portNameUidMap.containsKey(portName))
                    {
                        this.addPortNameAndUIDs(new JsonPair<String, String>(portName, portNameUidMap.get(portName)));
                    }                    
                }

            }
        }
    }

    @Override
    public void setHost(TPDHost host)
    {
        this.host = host;
    }

    @Override
    public void addPort(TPDLpid lpid)
    {
        ports.add(lpid.toString());
    }

    @Override
    public String getDelimitedPorts()
    {
        // The set is copied and sorted before joining with commas, so output order does not depend
        // on hash order; {b, a} yields a before b.
        List<String> sortedPortsList = new ArrayList<String>(ports);
        Collections.sort(sortedPortsList);
        return WrapperUtil.makeDelimitedString(sortedPortsList, ",");
    }

    @Override
    public String getDelimitedSetNames()
    {
        // Returns null rather than an empty string when there is no volume or it has no set names.
        return (volume != null && volume.getSetNames() != null) ? WrapperUtil.makeDelimitedString(volume.getSetNames(), ",") : null;
    }

    @Override
    public Double getExportedSize()
    {
        // The total stays 0 when vlunIsActive is false, so an inactive export reports a size of 0
        // in the chosen unit.
        long totalSize = 0;

        try
        {
            if (vlunIsActive())
            {
                // For a volume-set export, the virtual totals of the members are summed after
                // resolving each by name on the array, and members that do not resolve are
                // skipped. For example, members of 10 and 20 plus one missing member give 30.
                if (TPDObjectSet.isObjectSet(vlun.getVolumeName()))
                {
                    TPDStorageArray array = TPDApi.getStorageArrayByUID(vlun.getArrayUID());
                    TPDObjectSet set = TPDApi.getInstance().getObjectSetManager()
                            .getObjectSet(array, vlun.getVolumeName(), TPDObjectSetType.VOLUME);
                    if (set != null && !TPDCollectionUtil.nullOrEmpty(set.getMembers()))
                    {
                        for (String memberName : set.getMembers())
                        {
                            TPDVolume setMember = TPDApi.getInstance().getProvisioningManager()
                                    .getVolumeByName(array, memberName);
                            if (setMember != null)
                            {
                                totalSize += setMember.getVirtualSpace().getTotal();
                            }
                        }
                    }
                }
                else if (volume != null)
                {
                    totalSize = volume.getVirtualSpace().getTotal();
                }
            }
            // The raw total is scaled into the capacity unit given to the constructor.
            return WrapperUtil.getValueScaledAsDouble(totalSize, getCapacityUnit());
        }
        catch (TPDException ex)
        {
            // Any TPDException from the lookups yields 0.0, which looks the same as an inactive
            // export.
            return 0.0;
        }
    }
    
    /**
     * With active UIDs present, true only when one of them belongs to this host by name and is
     * active; with no single host, as for a host-set export, any active one counts. Without
     * active UIDs, the VLUN's own flag decides.
     */
    private boolean vlunIsActive()
    {
        if (vlun.getActiveUIDs() != null)
        {
            TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
            for (String activeUID : vlun.getActiveUIDs())
            {
                TPDVlun activeVlun = (TPDVlun) provMgr.getObject(activeUID);
                // Active VLUNs that do not resolve or have no host name are skipped, and the
                // search goes on to the next UID.
                if (activeVlun != null && activeVlun.getHostName() != null)
                {
                    if ((host == null || activeVlun.getHostName().equals(host.getName())) && activeVlun.isActive())
                    {
                        return true;
                    }
                }
            }
        }
        else
        {
            if (vlun.isActive())
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public Long getLun()
    {
        // The VLUN's ID is reported as the LUN.
        return (vlun == null) ? null : Long.valueOf(vlun.getID());
    }

    @Override
    public String getName()
    {
        return (volume == null) ? null : volume.getName();
    }

    @Override
    public String getUID()
    {
        return (volume == null) ? null : volume.getUID();
    }

    @Override
    public String getSystemWWN()
    {
        return vlun.getArrayUID();
    }

    @Override
    public void addPathName(TPDVlun vlun)
    {
        String pathName = getVlunPathName(vlun);
        if (pathName != null)
        {
            pathNames.add(pathName);
        }
    }

    @Override
    public String getDelimitedPathNames()
    {
        List<String> sortedPathNamesList = new ArrayList<String>(pathNames);
        Collections.sort(sortedPathNamesList);
        return WrapperUtil.makeDelimitedString(sortedPathNamesList, ",");
    }

    @Override
    public String getPathType()
    {
        return (vlun == null) ? null : vlun.getPortType().toString();
    }

    @Override
    public String getExportType()
    {
        if (vlun != null)
        {
            // Type IDs 1 to 4 map to the port, host, host-and-port and host-set labels. Any other
            // ID gives null, as does a missing VLUN.
            switch (vlun.getType().getID().intValue())
            {
                case 1:
                	return ExportType.PORT.getLocalizedString();
                case 2:
                	return ExportType.HOST.getLocalizedString();
                case 3:
                	return ExportType.HOST_AND_PORT.getLocalizedString();
                case 4:
                	return ExportType.HOST_SET.getLocalizedString();
                default:
                	break;
            }
        }
        return null;
    }

    public OverallState getState()
    {
        return OverallState.getState((volume == null) ? TPDOverallState.UNKNOWN : volume.getOverallState());
    }

    /**
     * Static, so path names can be derived without an instance. FC gives the formatted WWN, iSCSI
     * gives the iSCSI name, and any other port type gives null, which addPathName then ignores.
     */
    public static String getVlunPathName(TPDVlun vlun)
    {
        if (vlun == null)
        {
            return null;
        }

        TPDPortType portType = vlun.getPortType();

        if (TPDPortType.FC.equals(portType))
        {
            // The FC port type is taken to mean the object is a TPDVlunFC; if it is not, the cast
            // throws ClassCastException.
            return WrapperUtil.makeWWN(((TPDVlunFC) (Object) vlun).getWWN());
        }
        else if (TPDPortType.ISCSI.equals(portType))
        {
            return ((TPDVlunISCSI) (Object) vlun).getISCSIName();
        }

        return null;
    }

    /**
     * @return the volume set names and UIDs
     */
    @Override
    public List<JsonPair<String, String>> getVolumeSetNamesAndUIDs()
    {
        return volSetNamesAndUIDs;
    }

    /**
     * @param volSetName the volume set name to add
     * @param volSetUid the volume set UID to add
     */
    @Override
    public void addVolumeSetNameAndUID(String volSetName, String volSetUid)
    {
        // The source type is set before the duplicate check, so even a repeated name marks the row
        // as a volume-set export.
        exportSourceType = ExportSourceType.VOLUME_SET;
        // Duplicates are detected by name only, so the UID from the first add for a name is kept.
        for(JsonPair<String,String> pair : volSetNamesAndUIDs)
        {
           if (pair.getLeft().equals(volSetName))
           {
               return;
           }
        }
        JsonPair<String,String> newEntry = new JsonPair(volSetName, volSetUid);
        volSetNamesAndUIDs.add(newEntry);
    }

    /**
     * @return the port names and UIDs, sorted by port name
     */
    @Override
    public List<JsonPair<String, String>> getPortNamesAndUIDs()
    {
        // Sorts the stored list in place by name on each call and returns the live field, so
        // callers see and share that order.
        Collections.sort(portAndUIDs, new Comparator<JsonPair<String,String>>()
        {
            @Override
			public int compare(JsonPair<String, String> o1, JsonPair<String, String> o2)
            {
               return (o1.getLeft().compareTo(o2.getLeft()));
            }
            });
        return portAndUIDs;
    }

    /**
     * @param portUID the port name and UID to add
     */
    @Override
    public void addPortNameAndUIDs(JsonPair<String, String> portUID)
    {
        // Deduplicates by port name, so the first UID added for a port wins.
        for(JsonPair<String,String> entry : portAndUIDs)
        {
           if (entry.getLeft().equals(portUID.getLeft()))
           {
               return;
           }
        }
        portAndUIDs.add(portUID);
    }

    @Override
    public int getActivePathCount()
    {
        // Counts distinct port strings from addPort, not entries in the name/UID list, so the two
        // can differ.
        return this.ports.size();
    }

    @Override
    public boolean isActive()
    {
        // Any non-empty active UID list counts as active. Unlike vlunIsActive, it checks neither
        // the host nor each active VLUN's own flag.
        if (vlun.getActiveUIDs() != null && vlun.getActiveUIDs().size() > 0)
        {
            return true;
        }
        else
        {
            return vlun.isActive();
        }
    }

    @Override
    public int getTotalPathCount()
    {
        // -1 stands for a host-set export or an unresolved host, where no single host's paths can
        // be counted. Otherwise the shared host manager is queried at call time.
        if (host != null)
        {
            return hostMgr.getHostPaths(this.host).size();
        }
        else
        {
            return -1;
        }
    }

    @Override
    public JsonPair<String, String> getHostSetNameAndUID()
    {
        return hostSetNameAndUID;
    }

    public void setHostSetNameAndUID(String name, String uid)
    {
        // Replaces any pair the constructor found.
        this.hostSetNameAndUID = new JsonPair<String, String>(name, uid);
    }

    @Override
    public ExportSourceType getExportSourceType()
    {
        return exportSourceType;
    }

    @Override
    public String getExportSourceTypeLocalized()
    {
        if (exportSourceType == null) return null;
        return exportSourceType.getLocalizedString();
    }

    @Override
    public String getMountPoint()
    {
        return mountPoint;
    }

    @Override
    public String getVolumeGroup()
    {
        return volumeGroup;
    }

    @Override
    public Long getUsedCapacity()
    {
        return usedCapacity;
    }

    @Override
    public String getVolumeWwns()
    {
        return volumeWwns;
    }    

}
