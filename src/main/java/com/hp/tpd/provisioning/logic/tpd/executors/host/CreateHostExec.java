/*
 * Creates a host on a storage array as a tracked task, optionally with Fibre Channel paths grouped
 * by port string and optionally adding the host to a host set. execute names the task and hands
 * off to the base executor. The executeCreate override issues the create, waits for the real host
 * to appear, adds the remaining path groups, then modifies an existing host set or creates a new
 * one. A partial failure from the create call is held until every later step has run and is then
 * rethrown. The shadow-object overrides give the base class a placeholder host, its view URI and
 * the name to wait for.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.host;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetCreateWrapperV1;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetUpdateWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.host.FCPathsWithPorts;
import com.hp.tpd.provisioning.web.v1.wrappers.host.HostCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.exception.TPDPartialException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostDescriptors;
import com.tpd.inform.data.host.op.TPDAddPath;
import com.tpd.inform.data.host.op.TPDCreateHost;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CreateHostExec extends CreateOperationExecutor {

    /**
     * Set once in the constructor; it supplies the create object, name, FC path groups, set name
     * and domains, and descriptor fields used by every step.
     */
    private HostCreateWrapperV1 createWrapper = null;

    public CreateHostExec(URI reqBaseURI, String sessionToken, HostCreateWrapperV1 createWrapper) throws BaseException {
        super(reqBaseURI, sessionToken, createWrapper.getSystemWWN(), TPDNotificationSubType.HOST_GENERAL);
        this.createWrapper = createWrapper;
    }

    public ApplicationTaskResponse execute() throws BaseException {
        // The English text is the fallback when no localized string exists for the key, and the
        // wrapper name fills its single placeholder.
        String defaultName = String.format("Create Host (%s)", createWrapper.getName());
        return super.execute(
            ViewUtils.localizedString("OperationTaskName.CREATE_HOST", defaultName, new String[] { createWrapper.getName() }),
            TPDTaskType.USER_OPERATION, 6);
    }

    /**
     * Removes all spaces and then splits on commas, so "1:2:3, 1:2:4" gives ["1:2:3", "1:2:4"];
     * null input gives null.
     */
    private List<String> convertToList(String ports) {
        List<String> list = null;
        if (ports != null) {
            list = Arrays.asList(ports.replaceAll(" ", "").split(","));
        }
        return list;
    }

    /**
     * Groups FC paths by their exact ports string. "1:2:3,1:2:4" and "1:2:3, 1:2:4" become
     * separate keys. Every path for a key is split on commas, and later paths for that key are
     * appended to its list.
     */
    private Map<String, List<String>> convertFCPathsListToMap(List<FCPathsWithPorts> fcPathsWithPortsList) {
        Map<String, List<String>> fcPathsWithPortsMap = new HashMap<String, List<String>>();
        List<String> pathList;
        for (FCPathsWithPorts record : fcPathsWithPortsList) {
            if (fcPathsWithPortsMap.containsKey(record.getPorts())) {
                // Copies into an ArrayList because the stored list may be the fixed-size one from
                // Arrays.asList in convertToList, which cannot grow.
                pathList = new ArrayList<String>(fcPathsWithPortsMap.get(record.getPorts()));
                pathList.addAll(convertToList(record.getFcPath()));
                fcPathsWithPortsMap.put(record.getPorts(), pathList);
            } else {
                fcPathsWithPortsMap.put(record.getPorts(), convertToList(record.getFcPath()));
            }
        }
        return fcPathsWithPortsMap;
    }

    @Override
    protected void executeCreate() throws Exception {
        String partialExceptionMessage = null;
        TPDCreateHost createHost = null;
        Iterator<String> portsItr = null;

        // Add the host to tpd-inform
        super.setApplicationTaskExecCommand(TPDOperation.HOST_CREATE.getOperationName(array.getVersion()));

        createHost = createWrapper.getCreateObject();

        List<FCPathsWithPorts> fcPathsWithPortsList = createWrapper.getFcPathsWithPortsList();
        Map<String, List<String>> fcPathsWithPortsMap = null;
        String portsVal = null;
        if (fcPathsWithPortsList != null && fcPathsWithPortsList.size() > 0) {
            // The first port group goes with the create call, the rest are added afterwards
            fcPathsWithPortsMap = convertFCPathsListToMap(fcPathsWithPortsList);
            // HashMap key order is unspecified, so the group sent with the create is whichever key
            // the iterator yields first, not necessarily the first request record; the iterator is
            // kept so the later loop resumes with the remaining keys.
            portsItr = fcPathsWithPortsMap.keySet().iterator();
            portsVal = portsItr.next();
            createHost.setPorts(convertToList(portsVal));
            // Ports come from the key with spaces removed, while the paths are looked up by the
            // original key string.
            createHost.setFCPaths(createWrapper.getName(), fcPathsWithPortsMap.get(portsVal).toArray(new String[0]), true);
        }

        try {
            // TPDPartialException is caught and only its message kept, so the wait, path additions
            // and set membership still run.
            TPDApi.getInstance().getHostManager().createHost(array, createHost);
        } catch (TPDPartialException ex) {
            partialExceptionMessage = ex.getMessage();
        }

        // Waits for the created host to show up, because addFCPath below takes that real host
        // object rather than the request object.
        TPDHost host = (TPDHost) waitForRealSINGLEObjectToAppear(TPDHost.class);
        TPDAddPath path = null;
        // portsItr stays null when no FC paths were given, so the loop is skipped; with a single
        // port group hasNext is false at once.
        if (portsItr != null) {
            while (portsItr.hasNext()) {
                portsVal = portsItr.next();

                path = new TPDAddPath(createWrapper.getName(), fcPathsWithPortsMap.get(portsVal).toArray(new String[0]), false, true);
                path.setPorts(convertToList(portsVal));
                // Each remaining group is a separate call, with its ports both set on the path and
                // passed alongside it.
                TPDApi.getInstance().getHostManager().addFCPath(host, path, convertToList(portsVal));
            }
        }

        // Add the host to a set if we are supposed to
        if (createWrapper.getSetName() != null) {
            // A null result means no host set with that name exists on this array and selects the
            // create branch.
            TPDObjectSet hostSet = TPDApi.getInstance().getObjectSetManager().getObjectSet(array, createWrapper.getSetName(),
                TPDObjectSetType.HOST);
            if (hostSet != null) {
                // have to modify the set
                super.setApplicationTaskExecCommand(TPDOperation.HOST_SET_MODIFY.getOperationName(array.getVersion()));

                // Taken before the modify so waitForObjectToUpdate can look for a change after
                // this moment.
                Calendar fromTime = Calendar.getInstance();
                // The update keeps the existing set's domain and lists only the new host's name as
                // its member.
                ObjectSetUpdateWrapperV1 updateSetWrapper = new ObjectSetUpdateWrapperV1(createWrapper.getSetName(),
                    hostSet.getDomain(), ObjectSetType.HOST.toString(), Arrays.asList(createWrapper.getName()), "", null, new ArrayList<>());

                TPDApi.getInstance().getObjectSetManager().modifyObjectSet(hostSet, updateSetWrapper.getModifyObject(array));
                super.setApplicationTaskCheckIfUpdated();

                waitForObjectToUpdate(hostSet.getUID(), fromTime);
            } else {
                // have to create the new set
                super.setApplicationTaskExecCommand(TPDOperation.HOST_SET_CREATE.getOperationName(array.getVersion()));

                // A new set takes its domain from getDomainInSet rather than the host's domain,
                // and holds only this host.
                ObjectSetCreateWrapperV1 createSetWrapper = new ObjectSetCreateWrapperV1(createWrapper.getSetName(),
                    createWrapper.getDomainInSet(), ObjectSetType.HOST.toString(), Arrays.asList(createWrapper.getName()), "");

                TPDApi.getInstance().getObjectSetManager().createObjectSet(array, createSetWrapper.getCreateObject(array));
                super.setApplicationTaskCheckIfAdded();

                // The new set is waited for by name and type, since no UID for it is known here.
                waitForObjectSetToAppear(createWrapper.getSetName(), TPDObjectSetType.HOST);
            }
        }

        // Throw now if we have an error
        if (partialExceptionMessage != null) {
            // Thrown last so a partial create is still reported as a failure even after the set
            // steps succeed.
            throw new TPDException(partialExceptionMessage);
        }
    }

    @Override
    protected void createShadowObjects() throws BaseException {
        // The shadow host always gets the persona, and gets descriptors only when the wrapper
        // reports them as set.
        TPDHost.Builder shadowObjectBuilder = TPDHost.newBuilder();

        shadowObjectBuilder.setPersona(createWrapper.getPersonaId());

        if (createWrapper.isDescriptorsSet()) {
            TPDHostDescriptors descriptors = TPDHostDescriptors.newBuilder().setIpAddress(createWrapper.getIpAddress())
                .setModel(createWrapper.getModel()).setOs(createWrapper.getOperatingSystem()).setComment(createWrapper.getComment())
                .setContact(createWrapper.getContact()).setLocation(createWrapper.getLocation()).build();

            shadowObjectBuilder.setDescriptors(descriptors);
        }

        TPDHost shadowObject = shadowObjectBuilder.build();

        super.initShadowObject(createWrapper.getCreateObject(), createWrapper.getDomain(), shadowObject);

        // The UID is assigned after initShadowObject and is derived from this executor's system
        // WWN.
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {
        // No extra shadow object actions necessary
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {
        // No extra shadow object extra actions necessary
    }

    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        String pluginName = "provisioning";
        String serviceName = "hostviewservice";
        String relLinkName = "host";

        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName, shadowObject.getArrayUID(), shadowObject.getUID());
    }

    @Override
    protected CreateOperationExecutor.CacheValidationParams getWaitForObjectValidationParams() {
        CreateOperationExecutor.CacheValidationParams validationParams = new CreateOperationExecutor.CacheValidationParams(this);
        // The wait matches the created host only by its name from the create object.
        validationParams.objectNames.add(createWrapper.getCreateObject().getName());

        return validationParams;
    }

}
