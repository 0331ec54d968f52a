/*
 * Extends the parent host wrapper with values the UI view derives from host paths, set pairs and
 * datastore lookups, such as a reserved-to-exported capacity percentage, port and node counts, the
 * domain UID and the host's OS text. The link-permission methods ask the session communicator
 * whether the caller's session may perform one host, VLUN or user operation on any reachable
 * system. Export data is collected lazily: the first call to any export getter runs
 * fetchExportInformation. That method walks every VLUN on the host's array and keeps those that
 * name this host directly or through a host set. It fills the export rows and the volume and
 * volume-set UID lists through addVolumeExport and buildVolumeExport. Active-volume UIDs and
 * exported vvol UIDs are gathered by their own methods, separate from that fetch.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostOverviewExportViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostPathViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.hp.tpd.provisioning.web.v1.wrappers.host.HostWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreHelper;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

public class HostViewWrapperV1 extends HostWrapperV1 implements HostViewV1
{    
    private boolean vlunTemplatesRetrieved = false;
    /**
     * Set-name/UID pairs supplied by callers through setSetNameUIDs; nothing in this class fills
     * them, and getDelimitedSetUIDs reads only the UID side.
     */
    private List<JsonPair<String,String>> setNameUIDs;
    private final static Logger logger = Logger.getLogger(HostViewWrapperV1.class);

    /**
     * Export rows filled by fetchExportInformation and addVolumeExport; the list is created on the
     * first row, so it stays null when the host has no exports.
     */
    List<HostOverviewExportViewV1> exports = null;
    /**
     * Set at the start of fetchExportInformation so the five export getters below trigger at most
     * one fetch between them.
     */
    private boolean exportInformationFetched = false;
    /**
     * UIDs of volumes exported one by one; only addVolumeExport with addUid true appends here, so
     * members of an exported volume set never appear.
     */
    private List<String> exportedVolumeUidsFull;
    /**
     * UIDs of exported volume sets; a set reached through two matching templates is appended once
     * for each.
     */
    private List<String> exportedVolumeSetUidsFull;
    /**
     * Kept across calls to getVmwareVvolsExportedUids, which only ever adds to it.
     */
    private Set<String> vmwareVvolsExportedUids = null;
    /**
     * Filled by fetchActiveExports; remains null when the provisioning manager returns no list.
     */
    private List<String> activeExportedVolumeUids;
    private boolean activeExportInformationFetched = false;
    /**
     * Written only by setVasaEnabled and defaults to false.
     */
    private boolean isVasaEnabled;

    public HostViewWrapperV1()
    {
        super();
    }

    public HostViewWrapperV1( TPDHost apiObject, TPDHostPersona persona )
    {
        super( apiObject, persona );
    }

    /**
     * Gives the reserved size as a percentage of the exported size, rounded to the nearest
     * integer: reserved 250 and exported 1000 give 25, and reserved 1 and exported 3 give 33.3,
     * which rounds to 33. Returns 0 instead of dividing when either size is null, zero or
     * negative.
     */
    public Integer getPercentVirtualSize() throws BaseException
    {
        if ( getVolumesReservedSize() == null || getVolumesExportedSize() == null || getVolumesReservedSize() <= 0 || getVolumesExportedSize() <= 0 )
        {
            return 0;
        }
        // Both sizes are turned into doubles before dividing so the fraction is not cut off by
        // integer division; Math.round then yields a Long that is narrowed to an int.
        Long percentVirtualSize = Math.round( getVolumesReservedSize().doubleValue() * 100.0 / getVolumesExportedSize().doubleValue() );
        return percentVirtualSize.intValue();
    }

    /**
     * Joins the names from the parent's getSetNames with a comma through makeDelimitedString.
     */
    public String getDelimitedSetNames()
    {
        final List<String> names = getSetNames();
        return WrapperUtil.makeDelimitedString( names, "," );
    }

    /**
     * Counts ports, not paths: each host path adds the size of its port-name/UID list, so paths
     * with 2 and 1 ports give 3. Paths without ports add nothing, and no path list at all gives 0,
     * unlike getConnectionsCount, which returns null.
     */
    public Integer getActiveHostPathsCount()
    {
        int count = 0;
        final List<HostPathViewV1> hostPaths = getHostPaths();
        if ( hostPaths != null )
        {
            for ( HostPathViewV1 hostPath : hostPaths )
            {
                if ( !TPDCollectionUtil.nullOrEmpty( hostPath.getPortNamesAndUIDs() ) )
                {
                    count += hostPath.getPortNamesAndUIDs().size();
                }
            }
        }
        return count;
    }

    /**
     * Looks the parent's domain string up on this host's system and returns the UID of what it
     * finds, or null when neither a domain nor a domain set of that name exists.
     */
    public String getDomainUID()
    {
        // the usual domain format refers to a domain name
        // however, in other cases, we need to refer directly to a domain set.
        // if our parent's domain result starts with 'set:', we need to get the
        // actual domain set instead of searching for the domain with that name
        TPDBaseObject domainOrSet;

        if ( TPDObjectSet.isObjectSet( super.getDomain() ) )
        {
            domainOrSet =
                TPDDataStore.getInstance().getObjectSetByName( TPDObjectSetType.DOMAIN, super.getSystemWWN(),
                    TPDObjectSet.removePrefix( super.getDomain() ) );
        }
        else
        {
            domainOrSet = TPDDataStore.getInstance().getByName( TPDDomain.class, super.getSystemWWN(), super.getDomain() );
        }

        return (domainOrSet == null) ? null : domainOrSet.getUID();
    }

    /**
     * Takes the first character of every port name on every host path, keeps each character once,
     * sorts them and joins them with commas; ports "0:1:1", "1:0:2" and "0:2:1" give ["0","1"] for
     * makeDelimitedString. Returns null when the parent gives no host paths, or when none of the
     * paths has any port.
     */
    public String getNodeIDs()
    {
        final List<HostPathViewV1> hostPaths = getHostPaths();
        List<String> nodeIds = new ArrayList<String>();
        if ( hostPaths != null )
        {
            for ( HostPathViewV1 hostPath : hostPaths )
            {
                List<JsonPair<String, String>> portNames = hostPath.getPortNamesAndUIDs();
                if (!TPDCollectionUtil.nullOrEmpty(portNames)) 
                {
                    for (JsonPair<String, String> portName : portNames)
                    {
                        String portNameLeft = portName.getLeft();
                        // The contains check drops repeats, so a character shared by many ports is
                        // listed only once.
                        if (!nodeIds.contains(portNameLeft.substring(0, 1)))
                        {
                            nodeIds.add(portNameLeft.substring(0, 1));
                        }
                    }
                }
            }
        }
        else
        {
            return null;
        }
        if (!nodeIds.isEmpty()) {
            // This is string order, which for one-character values puts "0" before "1" before "2".
            Collections.sort(nodeIds);
            return WrapperUtil.makeDelimitedString(nodeIds, ",");
        }
        else {
            return null;
        }
    }

    /**
     * Collects the right side of each pair given to setSetNameUIDs; when no pairs were set, an
     * empty list goes to makeDelimitedString.
     */
    public String getDelimitedSetUIDs()
    {
        final List<JsonPair<String, String>> setNameUidPairs = getSetNameUIDs();
        final List<String> uids = new ArrayList<>();

        if (setNameUidPairs != null)
        {
            for (final JsonPair<String, String> pair : setNameUidPairs)
            {
                uids.add(pair.getRight());
            }
        }
        return WrapperUtil.makeDelimitedString(uids, ",");
    }

    /**
     * Counts host paths themselves rather than their ports, and returns null rather than 0 when
     * the parent gives no path list.
     */
    public Integer getConnectionsCount()
    {
        final List<HostPathViewV1> hostPaths = getHostPaths();
        if ( hostPaths != null )
        {
            return hostPaths.size();
        }
        else
        {
            return null;
        }
    }

    /**
     * Only stored here; isVasaEnabled is its only reader in this class.
     */
    public void setVasaEnabled( boolean isVasaEnabled )
    {
        this.isVasaEnabled = isVasaEnabled;
    }

    public boolean isVasaEnabled()
    {
        return isVasaEnabled;
    }
   
    /**
     * Returns true when the caller's session token is authorized for HOST_CREATE on at least one
     * system reachable from the request's base URI.
     */
    @Override
    @HypermediaLinkDisabler( rel = "hosts", method = "POST" )
    public boolean isCreateHostEnabled( final UriInfo uriInfo, final String sessionToken )
    {
        // we don't know the storage system or pool for which the user is creating a host, so enable if user has access
        // to any one of them
        return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken,
            TPDOperation.HOST_CREATE );
    }

    /**
     * Same any-system check as the create link, made for HOST_MODIFY.
     */
    @Override
    @HypermediaLinkDisabler( rel = "self", method = "PUT" )
    public boolean isEditHostEnabled( final UriInfo uriInfo, final String sessionToken )
    {
        // enable if user has access to any storage system (one in which this host can be/is created)
        return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken,
            TPDOperation.HOST_MODIFY );
    }

    /**
     * Same any-system check, made for HOST_REMOVE.
     */
    @Override
    @HypermediaLinkDisabler( rel = "self", method = "DELETE" )
    public boolean isDeleteHostEnabled( final UriInfo uriInfo, final String sessionToken )
    {
        // enable if user has access to any storage system (one in which this host can be/is created)
        return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken,
            TPDOperation.HOST_REMOVE );
    }

    /**
     * Same any-system check, made for VLUN_CREATE.
     */
    @HypermediaLinkDisabler( rel = "vluns", method = "POST" )
    public boolean isExportFromHostEnabled( final UriInfo uriInfo, final String sessionToken )
    {
        // enable if user has access to any storage system where the volume currently is, can be, or the user could
        // provide the volume inline
        return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken,
            TPDOperation.VLUN_CREATE );
    }

    /**
     * Same any-system check, made for VLUN_REMOVE.
     */
    @HypermediaLinkDisabler( rel = "vluns", method = "DELETE" )
    public boolean isUnExportFromHostEnabled( final UriInfo uriInfo, final String sessionToken )
    {
        // enable if user has access to any storage system
        return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken,
            TPDOperation.VLUN_REMOVE );
    }

    /**
     * Needs two things: USER_CREATE authorization on some system, and a federation license on at
     * least one system the session can reach. The list of reachable systems is fetched first
     * either way, and the license check is skipped by the && when authorization fails.
     */
    @HypermediaLinkDisabler( rel = "migrationsourceitem", method = "POST" )
    public boolean isMigrationEnabled( UriInfo uriInfo, String sessionToken )
        throws BaseException
    {
        try
        {
            // Get ALL THE SYSTEMS user has access to
            Collection<String> accessibleSystems =
                SessionCommunicator.getAccessibleSystems( uriInfo.getBaseUri(), sessionToken, true );
            // If federation is enabled at any one of them then operations are enabled
            return ( SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken,
                TPDOperation.USER_CREATE ) && TPDApi.getInstance().getProvisioningManager()
                .atLeastOneSystemHasFederationLicense( accessibleSystems ) );
        }
        catch ( Exception ex )
        {
            // exceptions could mean anything - no connections for example.  if any exception, return false.
            return false;
        }
    }

    /**
     * Returns the category associated with this item. This is helpful
     * while creating Ajax Web Service Call to retrieve dynamic content from
     * server-side method.
     *
     * @return
     *         category of the form hosts
     */
    public String getCategory()
    {
        return "hosts";
    }

    /**
     * Returns the list as stored, which is null until setSetNameUIDs is called.
     */
    public List<JsonPair<String, String>> getSetNameUIDs()
    {
        return setNameUIDs;
    }

    /**
     * Retrieves the selected capacity size per preference, else GiB.
     *
     * @return string containing the configured volume capacity size
     */
    public String getVolumeCapacityUnit() {
        // Reads the volume capacity display preference, falls back to GiB when none is set, and
        // returns the enum constant's name, for example "GiB".
        CapacityUnit capacityUnit =
            UserPreferences.getUserCapacityUnit( "dataformat-capacitydisplay-volumes", CapacityUnit.GiB );

        return capacityUnit.name();
    }

    public void setSetNameUIDs(List<JsonPair<String, String>> setNameUIDs) {
        this.setNameUIDs = setNameUIDs;
    }

    /**
     * Returns the volume exports of this host, collecting them on first use.
     */
    public List<HostOverviewExportViewV1> getExports() {
        // Returns null rather than an empty list when no matching export was found.
        if (!exportInformationFetched) {
            fetchExportInformation();
        }
        return exports;
    }

    /**
     * Counts only volumes that addVolumeExport recorded with addUid true. A host that sees one
     * exported set of three volumes and nothing else reports 0 volumes here and 1 volume set.
     */
    public Integer getVolumesExportedCount() {
        if (!exportInformationFetched) {
            fetchExportInformation();
        }
        return exportedVolumeUidsFull == null ? 0 : exportedVolumeUidsFull.size();
    }

    /**
     * Counts set UIDs appended during the fetch, where a set matched by several templates is
     * counted once per template.
     */
    public Integer getVolumeSetsExportedCount() {
        if (!exportInformationFetched) {
            fetchExportInformation();
        }
        return exportedVolumeSetUidsFull == null ? 0 : exportedVolumeSetUidsFull.size();
    }

    public List<String> getExportedVolumeUidsFull() {
        if (!exportInformationFetched) {
            fetchExportInformation();
        }
        return exportedVolumeUidsFull;
    }

    public List<String> getExportedVolumeSetUidsFull() {
        if (!exportInformationFetched) {
            fetchExportInformation();
        }
        return exportedVolumeSetUidsFull;
    }

    /**
     * Uses its own flag, separate from the export fetch, so the first call costs one
     * getActiveVolumes lookup.
     */
    public List<String> getActiveExportedVolumeUids() {
        if (!activeExportInformationFetched) {
            fetchActiveExports();
        }
        return activeExportedVolumeUids;
    }

    private void fetchActiveExports() {
        // The flag is set before the lookup, so a null result or a thrown exception is not
        // retried, and later calls return the null list.
        activeExportInformationFetched = true;
        final TPDHost host = (TPDHost) getApiObject();
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        IList<TPDVolume> activeVolumes = provMgr.getActiveVolumes(host);
        if (activeVolumes != null) {
            // Maps each active volume to its UID, keeping the order of the returned list.
            activeExportedVolumeUids = activeVolumes.stream()
                                        .map(TPDBaseObject::getUID)
                                        .collect(Collectors.toList());
        }
    }

    /**
     * Determine if a vluns template(that contains the given templateHostName)
     * belongs to this host object.
     *
     * @param templateHostName - hostName of the template vluns information object
     * @return true if the template belongs to this host object, false otherwise
     */
    private boolean isTemplateMatch(String templateHostName)
    {

        if (templateHostName == null)
        {
            // a null hostName is a template that applies to ALL hosts
            return true;
        }

        String hostName = getName();
        if (hostName.equals(templateHostName))
        {
            // the host name that the template applies to is this one
            return true;
        }

        // The storage array is needed only for the host-set lookup below, which is keyed by the
        // array's UID, so it is fetched after the cheaper name checks.
        TPDStorageArray stArray = SystemUtil.getStorageArray(getSystemWWN());

        // A set-prefixed name matches only when a host set of that name exists on this array and
        // lists this host's name; when the set is missing, the method returns false.
        if (TPDObjectSet.isObjectSet(templateHostName))
        {
            // the template applies to a host object set
            // check to see if the host belongs to the set
            String setName = TPDObjectSet.removePrefix(templateHostName);
            TPDBaseObject hostsetObj = TPDDataStore.getInstance().getObjectSetByName(
                TPDObjectSetType.HOST, stArray.getUID(), setName);
            if (hostsetObj != null && ((TPDObjectSet)hostsetObj).containsMember(hostName))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * The flag is set first, so later getters do not retry; if a TPDException occurs partway
     * through, whatever was collected so far stays. Every VLUN on the array is read and filtered
     * through isTemplateMatch. Each remaining VLUN is handled by one of two paths, depending on
     * whether it lists active UIDs.
     */
    protected void fetchExportInformation() {
        exportInformationFetched = true;
        try {

            final TPDHost host = (TPDHost) getApiObject();
            TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
            TPDStorageArray stArray = SystemUtil.getStorageArray(getSystemWWN());

            // retrieve all vluns on the storage array
            IList<TPDVlun> templateVluns = provMgr.getVluns(stArray, false);

            if (templateVluns != null)
            {
                for (TPDBaseObject vlunObj : templateVluns)
                {
                    final TPDVlun templateVlun = (TPDVlun) vlunObj;

                    // check if this vlun applies to our host, if not skip it.
                    if (!isTemplateMatch(templateVlun.getHostName())) {
                        continue;
                    }

                    // isVvSet marks a template whose volume name carries the set prefix. It
                    // decides whether set members are expanded and, through addVolumeExport's
                    // addUid argument, whether a volume UID is recorded.
                    boolean isVvSet = false;
                    if ( TPDObjectSet.isObjectSet( templateVlun.getVolumeName() ) )
                    {
                        isVvSet = true;
                    }

                    // no active vluns: the VLUNs REST can still return a template, so lets get information from the
                    // template
                    if (TPDCollectionUtil.nullOrEmpty(templateVlun.getActiveUIDs())) {
                        // With no active VLUNs the template alone decides: an exact host-name
                        // match exports to this host itself, while a host-set name exports only
                        // when this host is a member of that set.
                        String hostName = templateVlun.getHostName();
                        if (host.getName().equals(hostName)) {
                            // hosts match
                            if (!isVvSet) {
                                // not a volume set
                                TPDBaseObject volume = provMgr.getVolumeByName(stArray, templateVlun.getVolumeName());
                                if (volume != null) {
                                    // In this branch isVvSet is false, so addUid is true and the
                                    // volume's UID is counted.
                                    addVolumeExport(stArray, volume, templateVlun, null, !isVvSet);
                                }
                            } else {
                                // Volume set
                                String volumeSetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
                                TPDBaseObject vvsetObj = TPDDataStore.getInstance().getObjectSetByName(
                                        TPDObjectSetType.VOLUME, stArray.getUID(), volumeSetName);
                                // The instanceof check guards the cast below that reads the set's
                                // members.
                                if (vvsetObj != null && vvsetObj instanceof TPDObjectSet) {
                                    // The set's UID is recorded before its members are looked up,
                                    // so a set whose members cannot be resolved still counts as
                                    // exported.
                                    if (exportedVolumeSetUidsFull == null) {
                                        exportedVolumeSetUidsFull = new ArrayList<>();
                                    }
                                    exportedVolumeSetUidsFull.add(vvsetObj.getUID());
                                    List<String> vvsetMembers = ((TPDObjectSet) vvsetObj).getMembers();
                                    if (vvsetMembers != null) {
                                        for (String vvsetMember : vvsetMembers) {
                                            TPDBaseObject vvsetVolume = provMgr.getVolumeByName(stArray, vvsetMember);
                                            if (vvsetVolume != null) {
                                                // Members go straight through buildVolumeExport
                                                // rather than addVolumeExport, so they add export
                                                // rows without adding to exportedVolumeUidsFull.
                                                HostOverviewExportViewV1 export = buildVolumeExport(stArray,
                                                        vvsetVolume, templateVlun, null);
                                                if (exports == null) {
                                                    exports = new ArrayList<>();
                                                }
                                                exports.add(export);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (TPDObjectSet.isObjectSet(hostName)) {
                            String hostSetName = TPDObjectSet.removePrefix(hostName);
                            TPDBaseObject hostsetObj = TPDDataStore.getInstance().getObjectSetByName(
                                    TPDObjectSetType.HOST, stArray.getUID(), hostSetName);
                            // Membership is checked by this host's name against the host set found
                            // on this array.
                            if (hostsetObj != null && ((TPDObjectSet) hostsetObj).containsMember(host.getName())) {
                                // this host is part of the hostset we exported to
                                if (!isVvSet) {
                                    TPDBaseObject volume = provMgr.getVolumeByName(stArray, templateVlun.getVolumeName());
                                    if (volume != null) {
                                        // Passing the host set makes buildVolumeExport label the
                                        // row with the set's name and UID instead of this host's.
                                        addVolumeExport(stArray, volume, templateVlun, (TPDObjectSet)hostsetObj, !isVvSet);
                                    }
                                } else {
                                    // Volume set
                                    String volumeSetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
                                    TPDBaseObject vvsetObj = TPDDataStore.getInstance().getObjectSetByName(
                                            TPDObjectSetType.VOLUME, stArray.getUID(), volumeSetName);
                                    if (vvsetObj != null && vvsetObj instanceof TPDObjectSet) {
                                        if (exportedVolumeSetUidsFull == null) {
                                            exportedVolumeSetUidsFull = new ArrayList<>();
                                        }
                                        exportedVolumeSetUidsFull.add(vvsetObj.getUID());
                                        List<String> vvsetMembers = ((TPDObjectSet) vvsetObj).getMembers();
                                        if (vvsetMembers != null) {
                                            for (String vvsetMember : vvsetMembers) {
                                                TPDBaseObject vvsetVolume = provMgr.getVolumeByName(stArray, vvsetMember);
                                                if (vvsetVolume != null) {
                                                    HostOverviewExportViewV1 export = buildVolumeExport(stArray,
                                                            vvsetVolume, templateVlun, (TPDObjectSet)hostsetObj);
                                                    if (exports == null) {
                                                        exports = new ArrayList<>();
                                                    }
                                                    exports.add(export);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else { // template has active vluns
                        // The map is created anew for each template, so repeats are suppressed
                        // only among one template's active VLUNs; keys join the volume name and
                        // the LUN ID with a bar, for example "vol1|5".
                        HashMap<String, HostOverviewExportViewV1> exportsMap = new HashMap<String, HostOverviewExportViewV1>();
                        // Makes a volume-set template record its set UID at most once, even when
                        // many of its active VLUNs name this host.
                        boolean setAdded = false;
                        for (String activeUID : templateVlun.getActiveUIDs()) {
                            // Active UIDs are resolved through the datastore, and any UID with no
                            // object behind it is skipped.
                            final TPDVlun activeVlun = (TPDVlun) TPDDataStore.getInstance().get(activeUID);
                            if (activeVlun != null) {
                                // Only active VLUNs naming this host exactly are used; the
                                // template's type and host name then pick the branch below.
                                if ((activeVlun.getHostName() != null) && (host.getName().equals(activeVlun.getHostName()))) {
                                    // hosts match
                                    String mapKey = activeVlun.getVolumeName() + "|" + activeVlun.getID(); // volume name
                                    // and LUN
                                    HostOverviewExportViewV1 export = null;
                                    if (!exportsMap.containsKey(mapKey)) {
                                        TPDXlatType vlunType = templateVlun.getType();
                                        // The branch depends on the template's type ID. When the
                                        // ID is 4, a host set named by the template's host name,
                                        // minus its prefix, is looked up, and nothing is added if
                                        // that set is missing.
                                        if ((vlunType != null) && (vlunType.getID() == 4)) {
                                            // host set
                                            final TPDBaseObject hostSet =
                                                    TPDDataStore.getInstance()
                                                            .getObjectSetByName(TPDObjectSetType.HOST, stArray.getUID(),
                                                                    TPDObjectSet.removePrefix(templateVlun.getHostName()));
                                            if (hostSet != null) {
                                                String volumeSetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
                                                TPDBaseObject vvsetObj =
                                                        TPDDataStore
                                                                .getInstance()
                                                                .getObjectSetByName(TPDObjectSetType.VOLUME,
                                                                        stArray.getUID(), volumeSetName);
                                                // The set UID is recorded only for a set-prefixed
                                                // template, and setAdded limits it to once per
                                                // template.
                                                if (isVvSet && (vvsetObj != null) && !setAdded) {
                                                    setAdded = true;
                                                    if (exportedVolumeSetUidsFull == null) {
                                                        exportedVolumeSetUidsFull = new ArrayList<>();
                                                    }
                                                    exportedVolumeSetUidsFull.add(vvsetObj.getUID());
                                                }
                                                // An active VLUN with a plain volume name gives one
                                                // row for that volume; its UID is counted only when
                                                // the template was not a volume set, since addUid
                                                // receives !isVvSet.
                                                if (!TPDObjectSet.isObjectSet(activeVlun.getVolumeName())) {
                                                    TPDBaseObject volume =
                                                            provMgr.getVolumeByName(stArray, activeVlun.getVolumeName());
                                                    // Volume is not in vvset And is not part of any vvset
                                                    if (volume != null) {
                                                        // The active VLUN, not the template, is handed to
                                                        // the builder; its host name was checked to be
                                                        // non-null above, so together with the host set the
                                                        // row becomes a host-set export.
                                                        export =
                                                                addVolumeExport(stArray, volume, activeVlun,
                                                                        (TPDObjectSet)hostSet, !isVvSet);
                                                        exportsMap.put(mapKey, export);
                                                    }
                                                } else { // Volume is in a vvset
                                                    if (vvsetObj != null) {
                                                        if (vvsetObj instanceof TPDObjectSet) {
                                                            List<String> vvsetMembers = ((TPDObjectSet) vvsetObj).getMembers();
                                                            if (vvsetMembers != null) {
                                                                for (String vvsetMember : vvsetMembers) {
                                                                    TPDBaseObject vvsetVolume =
                                                                            provMgr.getVolumeByName(stArray, vvsetMember);
                                                                    if (vvsetVolume != null) {
                                                                        // The key is rebuilt from each member's name and the
                                                                        // active VLUN's LUN, so a member reached again
                                                                        // through another active VLUN with the same LUN is
                                                                        // not added twice within this template.
                                                                        mapKey = vvsetVolume.getName() + "|" + activeVlun.getID();
                                                                        if (!exportsMap.containsKey(mapKey)) {
                                                                            export =
                                                                                    buildVolumeExport(stArray, vvsetVolume,
                                                                                            activeVlun,
                                                                                            (TPDObjectSet)hostSet);
                                                                            if (exports == null) {
                                                                                exports = new ArrayList<>();
                                                                            }
                                                                            exports.add(export);
                                                                            exportsMap.put(mapKey, export);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        } else { // not host set
                                            // Handles sets and plain volumes the same way as the
                                            // branch above, but without a host set: the template
                                            // is passed to the builders, so its host name and LPID
                                            // choose between the port, host and host-and-port
                                            // types.
                                            String volumeSetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
                                            TPDBaseObject vvsetObj =
                                                    TPDDataStore
                                                            .getInstance()
                                                            .getObjectSetByName(TPDObjectSetType.VOLUME,
                                                                    stArray.getUID(), volumeSetName);
                                            if (isVvSet && (vvsetObj != null) && !setAdded) {
                                                setAdded = true;
                                                if (exportedVolumeSetUidsFull == null) {
                                                    exportedVolumeSetUidsFull = new ArrayList<>();
                                                }
                                                exportedVolumeSetUidsFull.add(vvsetObj.getUID());
                                            }
                                            if (!TPDObjectSet.isObjectSet(activeVlun.getVolumeName())) {
                                                TPDBaseObject volume =
                                                        provMgr.getVolumeByName(stArray, activeVlun.getVolumeName());
                                                // Volume is not in vvset And is not part of any vvset
                                                if (volume != null) {
                                                    // The template is passed here, so a null template
                                                    // host name makes this row a port export.
                                                    export = addVolumeExport(stArray, volume, templateVlun, null, !isVvSet);
                                                    exportsMap.put(mapKey, export);
                                                }
                                            } else { // Volume is in a vvset
                                                if (vvsetObj != null) {
                                                    if (vvsetObj instanceof TPDObjectSet) {
                                                        List<String> vvsetMembers = ((TPDObjectSet) vvsetObj).getMembers();
                                                        if (vvsetMembers != null) {
                                                            for (String vvsetMember : vvsetMembers) {
                                                                TPDBaseObject vvsetVolume =
                                                                        provMgr.getVolumeByName(stArray, vvsetMember);
                                                                if (vvsetVolume != null) {
                                                                    mapKey = vvsetVolume.getName() + "|" + activeVlun.getID();
                                                                    if (!exportsMap.containsKey(mapKey)) {
                                                                        export =
                                                                                buildVolumeExport(stArray, vvsetVolume,
                                                                                        templateVlun, null); // shouldnt be a
                                                                        // host set if not
                                                                        // vlun template
                                                                        if (exports == null) {
                                                                            exports = new ArrayList<>();
                                                                        }
                                                                        exports.add(export);
                                                                        exportsMap.put(mapKey, export);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if ((activeVlun.getHostName() == null) && (activeVlun.getHostName() != null)
                                        && (host.getName().equals(activeVlun.getHostName()))) {
                                    String mapKey = templateVlun.getVolumeName() + "|" + templateVlun.getID();
                                    HostOverviewExportViewV1 export = null;
                                    if (!exportsMap.containsKey(mapKey)) {

                                        // Is part of Template Vlun
                                        TPDBaseObject volume = provMgr.getVolumeByName(stArray, activeVlun.getVolumeName());
                                        export = buildVolumeExport(stArray, volume, templateVlun, null); // shouldnt be a host
                                        // set if not vlun
                                        // template
                                        if (exports == null) {
                                            exports = new ArrayList<>();
                                        }
                                        exports.add(export);
                                        exportsMap.put(mapKey, export);
                                    }
                                }

                            }
                        } // Loop through ActiveUIDs
                    }
                } // loop over all template vluns
            }
        } catch (TPDException ex) {
            // The exception is logged without its details and not rethrown; rows collected before
            // the failure remain, and the flag keeps the fetch from running again.
            logger.error("Failed to retrieve host/vlun information");
        }
    }

    /**
     * Builds one row and, only when it is non-null, appends it to exports and, if addUid is true,
     * records the volume's UID. It returns the row or null so that callers can store it in their
     * duplicate map.
     */
    private HostOverviewExportViewV1 addVolumeExport(TPDStorageArray stArray, TPDBaseObject volume, TPDVlun templateVlun, TPDObjectSet hostSet, boolean addUid) {
        HostOverviewExportViewV1 export = buildVolumeExport(stArray, volume, templateVlun, hostSet);
        if (export != null) {
            if (exports == null) {
                exports = new ArrayList<>();
            }
            exports.add(export);
            if (addUid) {
                if (exportedVolumeUidsFull == null) {
                    exportedVolumeUidsFull = new ArrayList<>();
                }
                exportedVolumeUidsFull.add(volume.getUID());
            }
        }
        return export;
    }

    /**
     * Picks the export type in a fixed order. A null host name on the passed VLUN gives PORT, even
     * when a host set is passed. Otherwise a host set gives HOST_SET and replaces the target name
     * and UID with the set's; otherwise a non-null LPID gives HOST_AND_PORT; otherwise HOST. A
     * null volume yields null.
     */
    private HostOverviewExportViewV1 buildVolumeExport(TPDStorageArray stArray, TPDBaseObject volume, TPDVlun templateVlun, TPDObjectSet hostSet) {
        final TPDHost host = (TPDHost) getApiObject();
        HostOverviewExportViewWrapperV1 exportWrapper = null;
        if (volume != null) {
            // The row's target defaults to this host and is changed only in the host-set case.
            String exportToName = host.getName();
            String exportToUid = host.getUID();
            final ExportType exportType;
            if (templateVlun.getHostName() == null) {
                exportType = ExportType.PORT;
            } else if (hostSet != null) {
                exportType = ExportType.HOST_SET;
                exportToName = hostSet.getName();
                exportToUid = hostSet.getUID();
            } else if (templateVlun.getLpid() != null) {
                exportType = ExportType.HOST_AND_PORT;
            } else {
                exportType = ExportType.HOST;
            }
            exportWrapper = new HostOverviewExportViewWrapperV1(volume.getName(), volume.getUID(), exportType, exportToName, exportToUid);

        }
        return exportWrapper;
    }

    /**
     * Looks up the vvols exported to this host, by system WWN and host name, on every call and
     * adds their UIDs to the set held in the field, so UIDs from earlier calls remain. When no
     * vvol has ever been found, the result is null rather than an empty set.
     */
    public Set<String> getVmwareVvolsExportedUids() {
        List<TPDVvol> vvols = TPDDataStoreHelper.getExportedVvolsByHost( super.getSystemWWN(), getName() );
        for ( TPDVvol vvol : vvols ){
            if ( vmwareVvolsExportedUids == null ){
                vmwareVvolsExportedUids = new HashSet<>();
            }
            vmwareVvolsExportedUids.add( vvol.getUID() );
        }
        return vmwareVvolsExportedUids;
    }

    /**
     * When any host path exists, the OS comes from the first path only, even if that value is
     * null; otherwise it comes from the host descriptors. A null OS is replaced by the localized
     * "Host.unknownOs" text, which defaults to "Unknown OS".
     */
    @Override
    public String getMapNodeDescription() {
        String hostOs = null;
        final List<HostPathViewV1> hostPaths = getHostPaths();
        if ( ! TPDCollectionUtil.nullOrEmpty( hostPaths ) ){
            hostOs = hostPaths.get(0).getHostOS();
        } else {
            hostOs = getDescriptors().getOS();
        }
        return ( hostOs != null ? hostOs : ViewUtils.localizedString("Host.unknownOs", "Unknown OS", new String[0]));
    }
}
