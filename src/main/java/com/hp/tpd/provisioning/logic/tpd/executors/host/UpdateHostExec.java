/*
 * Applies a host update request to a storage array as a tracked task: execute registers the task
 * and executeUpdate makes the changes. executeUpdate first sends changed name, persona and
 * descriptors, waits for them to reach the cache and reloads the host. It then reconciles paths by
 * one of two routes: a per-path FC port map (prepareCurrentFCPathsForHost and
 * evaluateAndProcessUpdate), or the FC and iSCSI path lists. On the list route, updateFcPaths and
 * updateIscsiPaths record diffs in shared fields that updatePathsAndPorts then sends. CHAP
 * settings follow, and when path calls were made waitForHostPathsToUpdate polls until added paths
 * appear and removed ones vanish. The path and port fields build up within one executeUpdate call
 * and are never reset.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.host;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.model.host.FCPathsWithPorts;
import com.hp.tpd.provisioning.web.v1.wrappers.host.HostUpdateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDFCHostPath;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostPath;
import com.tpd.inform.data.host.TPDISCSIHostPath;
import com.tpd.inform.data.host.op.TPDAddPath;
import com.tpd.inform.data.host.op.TPDSetHost;
import com.tpd.inform.data.host.op.TPDSetHostChap;
import com.tpd.inform.data.port.TPDAllInitiator;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class UpdateHostExec extends UpdateOperationExecutor {

    /**
     * Request holding the desired host state; updateFcPaths uppercases its FC path lists in place,
     * and its add/remove lists become this executor's own lists when supplied.
     */
    private HostUpdateWrapperV1 updateWrapper;
    /**
     * Host being updated; executeUpdate replaces it with the datastore copy after a primary
     * attribute change, so later operations use the reloaded object.
     */
    private TPDHost             host;

    /**
     * Host manager fetched once when the executor is built; evaluateAndProcessUpdate and
     * updateDifference fetch the manager again from TPDApi instead of using this field.
     */
    private TPDHostManagerIfc   hostMgr = TPDApi.getInstance().getHostManager();

    /**
     * Path names to add or remove, set by updateFcPaths and updateIscsiPaths and left null on the
     * per-path port map route; the path wait validator removes names from them as it confirms
     * them, so after waiting they hold only unconfirmed names.
     */
    private List<String>        fcPathsAdd;
    private List<String>        fcPathsRemove;
    private List<String>        iscsiPathsAdd;
    private List<String>        iscsiPathsRemove;
    /**
     * Uppercase hex WWNs of the host's FC paths as read by updateFcPaths, without duplicates;
     * updatePathsAndPorts also searches it for the path that should carry added ports.
     */
    List<String>                fcPathsBefore                      = new ArrayList<String>();

    /**
     * iSCSI names of the host's existing iSCSI paths, without duplicates, in the case the array
     * reports; getPathForPort uppercases this list in place.
     */
    List<String>                iscsiPathsBefore                   = new ArrayList<String>();
    /**
     * Set when a family with existing paths is updated while the other family's path list was
     * requested; it stops updatePathsAndPorts from passing portsToAdd with path additions and from
     * the port-only additions.
     */
    private boolean             removeAllPorts                     = false;
    /**
     * Set by updateFcPaths whenever the host path lookup returns a list, whether or not it holds
     * FC paths; existingPortsIscsi is the iSCSI counterpart.
     */
    private boolean             existingPortsFc                    = false;
    private boolean             existingPortsIscsi                 = false;

    /**
     * The single path name under which updatePathsAndPorts removes every port in portsToRemove;
     * each updatePortChanges call may overwrite it.
     */
    private String              portsRemovePath;

    /**
     * Port identifiers to unzone and to zone, collected by updatePortChanges; portsToAdd may be
     * replaced by the request's own port list, which can be null.
     */
    private List<String>        portsToRemove                      = new ArrayList<String>();
    private List<String>        portsToAdd                         = new ArrayList<String>();

    /**
     * Public constructor for UpdateHost creation
     * 
     * @param updateWrapper
     *            Input base object
     * @param reqBaseURI
     *            Request base URI
     * @param sessionToken
     *            Session token header value
     * @param host
     *            TPDHost object for update
     * 
     * @throws BaseException
     *             Base exception
     */
    public UpdateHostExec(HostUpdateWrapperV1 updateWrapper, URI reqBaseURI, String sessionToken, TPDHost host) throws BaseException {
        // The base executor is bound to the array that owns the host.
        super(reqBaseURI, sessionToken, host.getArrayUID());
        this.updateWrapper = updateWrapper;
        this.host = host;
    }

    /**
     * Creates and returns ApplicationTaskResponse object
     * 
     * @return ApplicationTaskResponse object with task details
     *         (id,resource,exec command, etc.)
     * @throws BaseException
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // Registers the task under a localized name with the host as its object; executeUpdate
        // holds the changes themselves.
        return super.execute(
                ViewUtils.localizedString("OperationTaskName.UPDATE_HOST", "Update Host"),
                TPDTaskType.USER_OPERATION, 6, host);
    }

    /**
     * Returns the live FC add list, not a copy; it is null until updateFcPaths runs and loses
     * names as the path wait confirms them.
     */
    public List<String> getFcPathsAdd() {
        return fcPathsAdd;
    }


    /**
     * Keys FC path names in uppercase to their port strings; a null list gives a null map rather
     * than an empty one, a duplicate path keeps the ports of its last record, and a null path name
     * stays a null key.
     */
    private Map<String, String> convertFCPathsListToMap(List<FCPathsWithPorts> fcPathsWithPortsList) {

        Map<String, String> fcPathsWithPortsMap = null;
        if (fcPathsWithPortsList != null) {
            fcPathsWithPortsMap = new HashMap<String, String>();
            for (FCPathsWithPorts record : fcPathsWithPortsList) {
                fcPathsWithPortsMap.put(record.getFcPath() != null ? record.getFcPath().toUpperCase() : null, record.getPorts());
            }
        }

        return fcPathsWithPortsMap;
    }

    /**
     * Updates host properties and paths as specified by the user
     * 
     * @throws Exception
     */
    @Override
    public void executeUpdate() throws Exception {

        if (updateWrapper.arePrimaryAttributesModified()) {
            // Remember exec time before adding operation
            Calendar execTime = Calendar.getInstance();
            // The task's exec command names the HOST_MODIFY operation for this array's version.
            super.setApplicationTaskExecCommand(TPDOperation.HOST_MODIFY.getOperationName(array.getVersion()));
            // Only when modifyHost was actually called does the task wait for the host in the
            // cache, using the time taken before the call, and reload it; host lookups after this
            // block read the reloaded object.
            if (updatePrimaryAttributes(host, updateWrapper)) {
                super.setApplicationTaskCheckIfUpdated();
                // Need to wait for property to appear in cache
                waitForObjectToUpdate(host.getUID(), execTime);
                // Reload updated host, so that we have latest UID for update
                // below
                host = (TPDHost) TPDDataStore.getInstance().get(host.getUID());
            }
        }

        // A non-empty map selects the per-path port route below instead of the path list route.
        Map<String, String> newFCPathsWithPortsMap = convertFCPathsListToMap(updateWrapper.getFcPathsWithPortsList());

        if (updateWrapper.areFcPathsModified() || updateWrapper.areIscsiPathsModified() || updateWrapper.areChapsModified()) {
            // At this point, we have something to do related to paths or chaps
            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.UPDATE_HOSTPATHS",
                    "Update Host Paths"));

            // Only path and port calls set this flag; CHAP changes alone never trigger the path
            // wait.
            boolean hostPathsChanged = false;
            // Per-path route: each FC path carries its own port list, and the array state is
            // diffed path by path.
            if (newFCPathsWithPortsMap != null && newFCPathsWithPortsMap.size() > 0) {
                Map<String, String> currFCPathsWithPortsMap = prepareCurrentFCPathsForHost();
                hostPathsChanged = evaluateAndProcessUpdate(newFCPathsWithPortsMap, currFCPathsWithPortsMap);
            } else {
                // Compute the FC and iSCSI path changes, then apply them
                // together with the port changes.
                // All paths are recorded to further determine which path should
                // be used for adding and removing port later
                if (TPDCollectionUtil.nullOrEmpty(updateWrapper.getFcPaths())) {
                    // updateFcPaths and updateIscsiPaths only compute diffs and always return
                    // false. Both feed the shared port fields through updatePortChanges, where a
                    // later call can replace portsToAdd and portsRemovePath, so this order decides
                    // which family's values remain: with no FC list requested the iSCSI pass runs
                    // last, otherwise the FC pass does.
                    hostPathsChanged |= updateFcPaths(host, updateWrapper);
                    hostPathsChanged |= updateIscsiPaths(host, updateWrapper);
                } else {
                    hostPathsChanged |= updateIscsiPaths(host, updateWrapper);
                    hostPathsChanged |= updateFcPaths(host, updateWrapper);
                }
                // All array calls for the list route happen here, and its result alone decides
                // hostPathsChanged.
                hostPathsChanged |= updatePathsAndPorts();
            }
            // CHAP settings are applied whenever this block runs, on either route, and their
            // result is ignored.
            updateChaps(host, updateWrapper);

            if (hostPathsChanged) {
                super.setApplicationTaskCheckIfUpdated();
                // Need to wait for changes to appear in cache
                waitForHostPathsToUpdate();
            }
        }
    }

    /**
     * Reconciles FC paths with the requested per-path ports. With no current zoned paths every
     * requested path is added with its ports, and an empty request removes every current path.
     * Otherwise common paths get a port diff, new ones are added and leftover current ones are
     * removed. Keys are split on spaces, so one key can name several paths. Returns true whenever
     * any path was handled, even if a common path needed no port change.
     */
    private boolean evaluateAndProcessUpdate(Map<String, String> newFCPathsWithPortsMap, Map<String, String> currFCPathsWithPortsMap) throws TPDException {
        boolean result = false;
        if (currFCPathsWithPortsMap == null || currFCPathsWithPortsMap.size() == 0) {
            for (String path : newFCPathsWithPortsMap.keySet()) {
                TPDApi.getInstance().getHostManager().addFCPath(host, new TPDAddPath(host.getName(), path.split(" "), false, true),
                        convertToList(newFCPathsWithPortsMap.get(path)));
            }
            result = true;
        } else {

            if (newFCPathsWithPortsMap.size() == 0) {
                for (String path : currFCPathsWithPortsMap.keySet()) {
                    TPDApi.getInstance().getHostManager().removeFCPath(host, path.split(" "), true, convertToList(currFCPathsWithPortsMap.get(path)));
                }
                result = true;
            } else {
                Set<String> newPathsSet = newFCPathsWithPortsMap.keySet();
                Set<String> currPathsSet = currFCPathsWithPortsMap.keySet();

                for (String newPath : newPathsSet) {
                    if (currPathsSet.contains(newPath)) {
                        updateDifference(newPath, newFCPathsWithPortsMap, currFCPathsWithPortsMap);
                        // currPathsSet is the key view of the current map, so this also drops the
                        // map entry; updateDifference must read it first, and the keys left after
                        // the loop are the paths to remove.
                        currPathsSet.remove(newPath);
                        result = true;

                    } else {
                        TPDApi.getInstance().getHostManager().addFCPath(host, new TPDAddPath(host.getName(), newPath.split(" "), false, true),
                                convertToList(newFCPathsWithPortsMap.get(newPath)));
                        result = true;
                    }
                }

                if (currPathsSet.size() > 0) {
                    for (String currPath : currPathsSet) {
                        TPDApi.getInstance().getHostManager().removeFCPath(host, currPath.split(" "), true,
                                convertToList(currFCPathsWithPortsMap.get(currPath)));
                    }
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Diffs the comma-separated port lists of one path, ignoring spaces: new ports missing from
     * the current list are added, and current ports matched by a new port are struck off so the
     * rest are removed. For new '0:1:1,0:1:2' and current '0:1:2, 0:2:1' it adds [0:1:1] and
     * removes [0:2:1]; identical lists make no call.
     */
    private void updateDifference(String path, Map<String, String> newFCPathsWithPortsMap, Map<String, String> currFCPathsWithPortsMap)
            throws TPDException {

        List<String> portsTobeAdded = new ArrayList<String>(5);

        String[] newPortsArr = newFCPathsWithPortsMap.get(path).replaceAll(" ", "").split(",");

        // A mutable copy is needed because matched ports are removed from it.
        ArrayList<String> currPortsList = new ArrayList<String>(Arrays.asList(currFCPathsWithPortsMap.get(path).replaceAll(" ", "").split(",")));

        for (String newPort : newPortsArr) {
            if (currPortsList.contains(newPort)) {
                currPortsList.remove(newPort);
            } else {
                portsTobeAdded.add(newPort.trim());
            }
        }
        if (portsTobeAdded.size() > 0) {
            TPDApi.getInstance().getHostManager().addFCPath(host, new TPDAddPath(host.getName(), path.split(" "), false, true), portsTobeAdded);
        }

        if (currPortsList.size() > 0) {
            TPDApi.getInstance().getHostManager().removeFCPath(host, path.split(" "), true, currPortsList);
        }

    }

    /**
     * Turns a comma-separated port string into a fixed-size list with spaces stripped, so '0:1:1,
     * 1:1:1' gives [0:1:1, 1:1:1]; null stays null and is passed on as the port list of that path.
     */
    private List<String> convertToList(String ports) {

        List<String> list = null;
        if (ports != null) {
            list = Arrays.asList(ports.replaceAll(" ", "").split(","));
        }
        return list;
    }

    /**
     * Maps each FC path's uppercase hex WWN to a comma-joined string of its zoned ports as found
     * by getZonePort, so a WWN seen on ports 0:1:1 and 1:1:1 maps to '0:1:1,1:1:1'. Paths without
     * a zone port are left out, so an empty map means no zoned FC path and
     * evaluateAndProcessUpdate then only adds.
     */
    private Map<String, String> prepareCurrentFCPathsForHost() {

        Map<String, String> prvPathPortsMap = new HashMap<String, String>();
        IList<TPDHostPath> hostPathsListBefore = hostMgr.getHostPaths(host);
        String ports = null;
        for (TPDBaseObject pathBefore : hostPathsListBefore) {
            if (pathBefore instanceof TPDFCHostPath) {
                String name = ((TPDFCHostPath) pathBefore).getHostWWN().toString(16).toUpperCase();
                String port = getZonePort((TPDHostPath) pathBefore, name);
                if (name != null && port != null) {
                    if (prvPathPortsMap.containsKey(name)) {
                        ports = prvPathPortsMap.get(name);
                        prvPathPortsMap.put(name, ports + "," + port);
                    } else {
                        prvPathPortsMap.put(name, port);
                    }
                }
            }
        }

        return prvPathPortsMap;
    }

    /**
     * Sends one modifyHost call carrying only the attributes that differ from the host, and
     * returns whether it sent it. A request value of null, or -1 for persona, counts as unchanged.
     * Descriptors are sent as the whole request set whenever any single descriptor differs.
     */
    private boolean updatePrimaryAttributes(TPDHost host, HostUpdateWrapperV1 updateWrapper) throws TPDException {

        boolean status = false;
        boolean isNameChanged = isChangedString(host.getName(), updateWrapper.getName());
        boolean isAnyDescriptorChanged = isChangedString(host.getDescriptors().getLocation(), updateWrapper.getLocation())
                || isChangedString(host.getDescriptors().getIpAddress(), updateWrapper.getIpAddress())
                || isChangedString(host.getDescriptors().getOS(), updateWrapper.getOperatingSystem())
                || isChangedString(host.getDescriptors().getModel(), updateWrapper.getModel())
                || isChangedString(host.getDescriptors().getContact(), updateWrapper.getContact())
                || isChangedString(host.getDescriptors().getComment(), updateWrapper.getComment());
        boolean isPersonaChanged = isChangedLong(host.getPersona(), updateWrapper.getPersonaId());

        if (isNameChanged || isAnyDescriptorChanged || isPersonaChanged) {
            // The set object comes from the request; the fields below are filled only as needed.
            TPDSetHost setHost = updateWrapper.getSetObject();
            setHost.setName(host.getName()); // Object for modification is
                                             // always identified by current
                                             // value of its property, not new,
                                             // so this is a "current" name
            if (isNameChanged) {
                setHost.setNewName(updateWrapper.getName());
            }
            if (isPersonaChanged) {
                setHost.setPersona(updateWrapper.getPersonaId());
            }
            if (isAnyDescriptorChanged) {
                setHost.setDescriptors(updateWrapper.getDescriptors());
            }
            hostMgr.modifyHost(host, setHost);
            status = true;
        }
        return status;
    }

    /**
     * Reads the host's FC paths into fcPathsBefore and a port-to-path map, records port changes,
     * and fills fcPathsAdd and fcPathsRemove; it makes no array change itself. With a full FC list
     * in the request, existing paths missing from it are removed and listed paths not yet present
     * are added: before [A, B] and request [B, C] give remove [A] and add [C], and an empty list
     * removes every path.
     */
    private boolean updateFcPaths(TPDHost host, HostUpdateWrapperV1 updateWrapper) throws TPDException {

        boolean status = false;
        IList<TPDHostPath> hostPathsListBefore = hostMgr.getHostPaths(host);
        Map<String, String> portsPathMapBefore = new HashMap<String, String>();
        if (hostPathsListBefore != null) {
            existingPortsFc = true;
            for (TPDBaseObject pathBefore : hostPathsListBefore) {
                if (pathBefore instanceof TPDFCHostPath) {
                    String name = ((TPDFCHostPath) pathBefore).getHostWWN().toString(16).toUpperCase();
                    String port = getZonePort((TPDHostPath) pathBefore, name);
                    // Each zoned port maps to the first path seen on it; that path can become the
                    // target of port removal.
                    if (port != null && !portsPathMapBefore.containsKey(port)) {
                        portsPathMapBefore.put(port, name);
                    }
                    if (!fcPathsBefore.contains(name)) {
                        fcPathsBefore.add(name);
                    }
                }
            }
        }

        // The last argument is true when the request names no iSCSI path list, which keeps the
        // add-and-keep port mode for FC.
        updatePortChanges(fcPathsBefore, portsPathMapBefore, TPDCollectionUtil.nullOrEmpty(updateWrapper.getIscsiPaths()));

        // Normalize requested FC path names to uppercase
        uppercaseList(updateWrapper.getFcPaths());
        uppercaseList(updateWrapper.getFcPathsAdd());
        uppercaseList(updateWrapper.getFcPathsRemove());

        // When the request supplies add or remove lists they are used directly, so entries derived
        // below are appended to the request's own lists.
        fcPathsAdd = updateWrapper.getFcPathsAdd() != null ? updateWrapper.getFcPathsAdd() : new ArrayList<String>();
        fcPathsRemove = updateWrapper.getFcPathsRemove() != null ? updateWrapper.getFcPathsRemove() : new ArrayList<String>();

        if (updateWrapper.getFcPaths() != null) {
            List<String> fcPathsAfter = updateWrapper.getFcPaths();

            for (String fcPathBefore : fcPathsBefore) {
                if (!fcPathsAfter.contains(fcPathBefore) && !fcPathsRemove.contains(fcPathBefore)) {
                    fcPathsRemove.add(fcPathBefore);
                }
            }

            hostMgr.getHostPaths(array);
            for (String fcPathAfter : fcPathsAfter) {
                if (hostPathsListBefore != null) {
                    for (TPDBaseObject pathBefore : hostPathsListBefore) {
                        if (pathBefore instanceof TPDFCHostPath) {
                            ((TPDFCHostPath) pathBefore).getHostWWN().toString(16).toUpperCase();
                        }
                    }
                }

                if (!fcPathsBefore.contains(fcPathAfter) && !fcPathsAdd.contains(fcPathAfter)) {
                    fcPathsAdd.add(fcPathAfter);
                }
            }
        }

        return status;
    }

    /**
     * Mirrors updateFcPaths for iSCSI paths, but names are compared exactly as given with no
     * uppercasing, so a request name differing only in case counts as a different path.
     */
    private boolean updateIscsiPaths(TPDHost host, HostUpdateWrapperV1 updateWrapper) throws TPDException {

        boolean status = false;
        IList<TPDHostPath> pathsBefore = hostMgr.getHostPaths(host);
        Map<String, String> portsBefore = new HashMap<String, String>();

        if (pathsBefore != null) {
            existingPortsIscsi = true;
            for (TPDBaseObject pathBefore : pathsBefore) {
                if (pathBefore instanceof TPDISCSIHostPath) {
                    String name = ((TPDISCSIHostPath) pathBefore).getISCSIName();
                    String port = getZonePort((TPDHostPath) pathBefore, name);
                    if (port != null && !portsBefore.containsKey(port)) {
                        portsBefore.put(port, name);
                    }
                    if (!iscsiPathsBefore.contains(name)) {
                        iscsiPathsBefore.add(name);
                    }
                }
            }
        }

        updatePortChanges(iscsiPathsBefore, portsBefore, TPDCollectionUtil.nullOrEmpty(updateWrapper.getFcPaths()));

        iscsiPathsAdd = updateWrapper.getIscsiPathsAdd() != null ? updateWrapper.getIscsiPathsAdd() : new ArrayList<String>();
        iscsiPathsRemove = updateWrapper.getIscsiPathsRemove() != null ? updateWrapper.getIscsiPathsRemove() : new ArrayList<String>();

        if (updateWrapper.getIscsiPaths() != null) {
            List<String> iscsiPathsAfter = updateWrapper.getIscsiPaths();

            for (String iscsiPathBefore : iscsiPathsBefore) {
                if (!iscsiPathsAfter.contains(iscsiPathBefore) && !iscsiPathsRemove.contains(iscsiPathBefore)) {
                    iscsiPathsRemove.add(iscsiPathBefore);
                }
            }

            for (String iscsiPathAfter : iscsiPathsAfter) {
                if (!iscsiPathsBefore.contains(iscsiPathAfter) && !iscsiPathsAdd.contains(iscsiPathAfter)) {
                    iscsiPathsAdd.add(iscsiPathAfter);
                }
            }
        }

        return status;
    }

    /**
     * Chooses between two port modes for one path family. If the family has paths and the other
     * family's list was requested, every zoned port is scheduled for removal under one path and
     * the request's ports replace portsToAdd. If it has paths and the other list was not
     * requested, only differences are scheduled: zoned {0:1:1, 0:1:2} against requested [0:1:2,
     * 0:2:1] adds 0:2:1 and removes 0:1:1. A family with no paths changes nothing.
     */
    private void updatePortChanges(List<String> pathsBefore, Map<String, String> portsBefore, boolean otherPathsEmpty) {

        // remove all existing ports, then add new ones
        if (!pathsBefore.isEmpty() && !otherPathsEmpty) {
            removeAllPorts = true;
            if (!portsBefore.isEmpty()) {
                // The removal path is the first value in HashMap order, so it can be any one of
                // the zoned paths.
                portsRemovePath = (String) portsBefore.values().toArray()[0];
                portsToRemove.addAll((portsBefore.keySet()));
            }
            // This replaces the list rather than extending it, and may set it to null.
            portsToAdd = updateWrapper.getPorts();

            // add new ports, existing ones are preserved
        } else if (!pathsBefore.isEmpty()) {

            if (!TPDCollectionUtil.nullOrEmpty(updateWrapper.getPorts())) {
                for (String port : updateWrapper.getPorts()) {
                    if (!portsBefore.containsKey(port) && !portsToAdd.contains(port)) {
                        portsToAdd.add(port);
                    }
                }
            }

            if (portsBefore != null && !portsBefore.isEmpty()) {
                for (String port : portsBefore.keySet()) {
                    if ((updateWrapper.getPorts() == null || !updateWrapper.getPorts().contains(port)) && !portsToRemove.contains(port)) {
                        // Only the path of the last removed port is kept; updatePathsAndPorts
                        // removes all listed ports under that one path.
                        portsRemovePath = portsBefore.get(port);
                        portsToRemove.add(port);
                    }
                }
            }
        }

    }

    /**
     * Sends the recorded changes in a fixed order: port removal, FC path or port addition, FC path
     * removal, then addition and removal for iSCSI. Returns true if any call was made, which is
     * what triggers the path wait in executeUpdate.
     */
    private boolean updatePathsAndPorts() throws TPDException {

        boolean status = false;
        if (portsToRemove.size() > 0) {
            // existingPortsFc is set whenever the host path lookup returned a list, even one
            // without FC paths, so the FC removal is chosen only when FC paths exist.
            if (existingPortsFc && !fcPathsBefore.isEmpty()) {
                hostMgr.removeFCPath(host, new String[] { portsRemovePath }, false, portsToRemove);
                status = true;
            } else if (existingPortsIscsi) {
                hostMgr.removeISCSIPath(host, new String[] { portsRemovePath }, true, portsToRemove);
                status = true;
            }
        }
        // New FC paths carry portsToAdd only when the path lookup returned a list and ports were
        // not being reset; otherwise they are added with no ports.
        if (fcPathsAdd.size() > 0) {
            hostMgr.addFCPath(host, new TPDAddPath(host.getName(), fcPathsAdd.toArray(new String[fcPathsAdd.size()]), false, true),
                    ((existingPortsFc && !removeAllPorts) ? portsToAdd : null));
            status = true;
        } else if (!TPDCollectionUtil.nullOrEmpty(portsToAdd) && existingPortsFc && !removeAllPorts) {
            String portsAddPath = getPathForPort(portsToAdd.get(0), fcPathsBefore);
            if (portsAddPath != null) {
                hostMgr.addFCPath(host, new TPDAddPath(host.getName(), new String[] { portsAddPath }, false, true), portsToAdd);
                status = true;
            }
        }
        // Path removals carry no port list.
        if (fcPathsRemove.size() > 0) {
            hostMgr.removeFCPath(host, fcPathsRemove.toArray(new String[fcPathsRemove.size()]), true, null);
            status = true;
        }
        if (iscsiPathsAdd.size() > 0) {
            hostMgr.addISCSIPath(host, new TPDAddPath(host.getName(), iscsiPathsAdd.toArray(new String[iscsiPathsAdd.size()]), false, true),
                    ((existingPortsIscsi && !removeAllPorts) ? portsToAdd : null));
            status = true;
        } else if (!TPDCollectionUtil.nullOrEmpty(portsToAdd) && existingPortsIscsi && !removeAllPorts) {
            // getPathForPort uppercases iscsiPathsBefore in place before matching, and returns the
            // initiator's own name.
            String portsAddPath = getPathForPort(portsToAdd.get(0), iscsiPathsBefore);
            if (portsAddPath != null) {
                hostMgr.addISCSIPath(host, new TPDAddPath(host.getName(), new String[] { portsAddPath }, false, true), portsToAdd);
                status = true;
            }

        }

        if (iscsiPathsRemove.size() > 0) {
            hostMgr.removeISCSIPath(host, iscsiPathsRemove.toArray(new String[iscsiPathsRemove.size()]), true, null);
            status = true;
        }
        return status;
    }


    /**
     * Returns the path's port as a string only when the array knows that port, its SmartSAN type
     * is 'enabled', and one of its initiators matches the path name ignoring case and has a port
     * hostname; every other case gives null, which callers treat as not zoned.
     */
    private String getZonePort(TPDHostPath pathBefore, String name) {

        String port = null;
        if (pathBefore.getPort() != null) {
            TPDPort tpdPort = array.findPort(pathBefore.getPort());
            if (tpdPort != null && tpdPort.getSmartSANType() != null && tpdPort.getSmartSANType().getShortDescription().equals("enabled")
                    && tpdPort.getInitiators() != null) {
                List<TPDAllInitiator> initiators = tpdPort.getInitiators();
                if (!TPDCollectionUtil.nullOrEmpty(initiators)) {
                    for (TPDAllInitiator initiator : initiators) {
                        if (initiator.getName().equalsIgnoreCase(name)) {
                            if (initiator.getPortInfo().getPortHostname() != null) {
                                port = pathBefore.getPort().toString();
                                break;
                            }

                        }
                    }
                }
            }
        }

        return port;
    }

    /**
     * Finds which existing path a port should be added under: parses the port as an lpid, looks it
     * up on the array and, if SmartSAN is enabled there, returns the first initiator name that
     * appears in pathsBefore, compared in uppercase. Null when the list is empty, the port is not
     * found or not enabled, or no initiator matches.
     */
    private String getPathForPort(String lpidString, List<String> pathsBefore) {

        String path = null;
        if (!TPDCollectionUtil.nullOrEmpty(pathsBefore)) {
            uppercaseList(pathsBefore);
            TPDPort tpdPort = array.findPort(getLpid(lpidString));
            if (tpdPort != null && tpdPort.getSmartSANType() != null && tpdPort.getSmartSANType().getShortDescription().equals("enabled")
                    && tpdPort.getInitiators() != null) {
                List<TPDAllInitiator> initiators = tpdPort.getInitiators();
                if (!TPDCollectionUtil.nullOrEmpty(initiators)) {
                    for (TPDAllInitiator initiator : initiators) {
                        if (pathsBefore.contains(initiator.getName().toUpperCase())) {
                            path = initiator.getName();
                            break;
                        }
                    }
                }
            }
        }

        return path;
    }


    /**
     * Parses 'a:b:c', so '0:1:2' builds the lpid (0, 1, 2); null input or any other token count
     * gives null, and a non-numeric token throws NumberFormatException.
     */
    private static TPDLpid getLpid(String lpidString) {

        if (lpidString == null)
            return null;
        String[] tokens = lpidString.split(":");
        if (tokens.length != 3)
            return null;
        TPDLpid lpid = TPDLpid.build(Long.parseLong(tokens[0]), Long.parseLong(tokens[1]), Long.parseLong(tokens[2]));
        return lpid;
    }

    /**
     * Applies CHAP per request flag: TRUE sets the initiator or target CHAP from the request, null
     * leaves it as is, and FALSE clears it only when the host currently has it enabled.
     * TPDSetHostChap gets true for initiator and false for target, while clearCHAP takes false for
     * initiator and true for target.
     */
    private boolean updateChaps(TPDHost host, HostUpdateWrapperV1 updateWrapper) throws TPDException {

        boolean status = false;

        if (Boolean.TRUE.equals(updateWrapper.getInitiatorChapEnabled())) {
            TPDSetHostChap initChap = new TPDSetHostChap(host.getName(), true, updateWrapper.getInitiatorChapName(),
                    updateWrapper.getInitiatorChapInHex(), updateWrapper.getInitiatorChapValue());
            hostMgr.setInitiatorCHAP(host, initChap);
            status = true;
        } else if (updateWrapper.getInitiatorChapEnabled() == null) {
            // No change is done in this branch, therefore we return status true
            status = true;
        }

        if (Boolean.TRUE.equals(updateWrapper.getTargetChapEnabled())) {
            TPDSetHostChap targetChap = new TPDSetHostChap(host.getName(), false, updateWrapper.getTargetChapName(),
                    updateWrapper.getTargetChapInHex(), updateWrapper.getTargetChapValue());
            hostMgr.setTargetCHAP(host, targetChap);
            status = true;
        } else if (updateWrapper.getTargetChapEnabled() == null) {
            // No change of target CHAP is done in this branch, therefore we
            // return status true
            status = true;
        }

        if (Boolean.FALSE.equals(updateWrapper.getInitiatorChapEnabled())) {
            if (host.getInitChapEnabled()) {
                hostMgr.clearCHAP(host, false);
                status = true;
            }
        } else if (Boolean.FALSE.equals(updateWrapper.getTargetChapEnabled())) {
            if (host.getTargetChapEnabled()) {
                hostMgr.clearCHAP(host, true);
                status = true;
            }
        }

        return status;
    }

    /**
     * Uppercases in place through a list iterator, so callers see the change in the list they
     * passed; null is ignored.
     */
    private void uppercaseList(List<String> strings) {
        if (strings != null) {
            for (ListIterator<String> iterator = strings.listIterator(); iterator.hasNext();) {
                iterator.set(iterator.next().toUpperCase());
            }
        }
    }

    /**
     * A null new value means not supplied, so it never counts as a change; old null with new 'x'
     * does.
     */
    private boolean isChangedString(String oldStr, String newStr) {
        return newStr != null && (oldStr == null || !oldStr.equals(newStr));
    }

    /**
     * -1 means no persona was requested; old 2 with new 2 or -1 is unchanged, old 2 with new 3 is
     * changed.
     */
    private boolean isChangedLong(long oldLong, long newLong) {
        return newLong != -1 && newLong != oldLong;
    }

    /**
     * Polls through the base executor until the host's added FC and iSCSI paths appear and removed
     * ones are gone, rereading every host path of the array on each check. Each verify call trims
     * its list to what is still unconfirmed, so later checks look only at those names and the
     * lists end empty on success.
     */
    private boolean waitForHostPathsToUpdate() throws Exception {
        ObjectUpdateValidator pathValidator = new ObjectUpdateValidator() {
            public boolean isObjectUpdated(TPDBaseObject object) {
                String hostUID = object.getUID();
                IList<TPDHostPath> hostPaths = hostMgr.getHostPaths(array);
                boolean isUpdated = true;
                isUpdated &= verifyHostPathsAppeared(hostPaths, TPDFCHostPath.class, hostUID, fcPathsAdd);
                isUpdated &= verifyHostPathsDisappeared(hostPaths, TPDFCHostPath.class, hostUID, fcPathsRemove);
                isUpdated &= verifyHostPathsAppeared(hostPaths, TPDISCSIHostPath.class, hostUID, iscsiPathsAdd);
                isUpdated &= verifyHostPathsDisappeared(hostPaths, TPDISCSIHostPath.class, hostUID, iscsiPathsRemove);
                return isUpdated;
            }
        };

        return super.waitForObjectToUpdate(host.getUID(), pathValidator);
    }

    /**
     * Strikes each listed name found among this host's paths of the given class, FC by uppercase
     * hex WWN and iSCSI by exact name, and returns true once the list is empty; an empty or absent
     * list passes at once.
     */
    private <T extends TPDHostPath> boolean verifyHostPathsAppeared(IList<T> hostPaths, Class cls, String hostUID, List<String> pathNames) {
        if (TPDCollectionUtil.nullOrEmpty(pathNames))
            return true;

        for (T hostPath : hostPaths) {
            if (cls.isInstance(hostPath)) {
                if (cls.equals(TPDFCHostPath.class)) {
                    TPDFCHostPath fcHostPath = (TPDFCHostPath) hostPath;
                    String fcPathName = fcHostPath.getHostWWN().toString(16).toUpperCase();

                    if (hostUID.equals(fcHostPath.getHostUID()) && pathNames.contains(fcPathName)) {
                        pathNames.remove(fcPathName);
                    }
                } else if (cls.equals(TPDISCSIHostPath.class)) {
                    TPDISCSIHostPath iscsiHostPath = (TPDISCSIHostPath) hostPath;
                    String iscsiPathName = iscsiHostPath.getISCSIName();
                    if (hostUID.equals(iscsiHostPath.getHostUID()) && pathNames.contains(iscsiPathName)) {
                        pathNames.remove(iscsiPathName);
                    }
                }
            }
        }

        return pathNames.isEmpty();
    }

    /**
     * Reduces pathNames to the names still present on this host: names not found are collected in
     * a copy and then removed from the list. For remove [A, B] with A still present, the list
     * becomes [A] and the check fails; once A is gone it empties and passes.
     */
    private <T extends TPDHostPath> boolean verifyHostPathsDisappeared(IList<T> hostPaths, Class cls, String hostUID, List<String> pathNames) {
        if (TPDCollectionUtil.nullOrEmpty(pathNames))
            return true;

        List<String> pathNamesNotFound = new ArrayList<String>(pathNames);
        for (T hostPath : hostPaths) {
            if (cls.isInstance(hostPath)) {
                if (cls.equals(TPDFCHostPath.class)) {
                    TPDFCHostPath fcHostPath = (TPDFCHostPath) hostPath;
                    String fcPathName = fcHostPath.getHostWWN().toString(16).toUpperCase();
                    if (hostUID.equals(fcHostPath.getHostUID()) && pathNames.contains(fcPathName)) {
                        pathNamesNotFound.remove(fcPathName);
                    }
                } else if (cls.equals(TPDISCSIHostPath.class)) {
                    TPDISCSIHostPath iscsiHostPath = (TPDISCSIHostPath) hostPath;
                    String iscsiPathName = iscsiHostPath.getISCSIName();
                    if (hostUID.equals(iscsiHostPath.getHostUID()) && pathNames.contains(iscsiPathName)) {
                        pathNamesNotFound.remove(iscsiPathName);
                    }
                }
            }
        }
        pathNames.removeAll(pathNamesNotFound);
        return pathNames.isEmpty();
    }
}
