/*
 * Serves the VLUN (volume export) endpoints: creating exports, listing them, and deleting them in
 * bulk. Both createVlun overloads end in the static createVlun. That method runs
 * validateCreateParams, turns the wrapper into TPDCreateVlun objects and dispatches a
 * CreateVlunExec. Reads go through GetVlunApiObjects. Before a delete, makeVlunTemplateList maps
 * each requested UID to the VLUN template that should actually be removed, and the result is
 * handed to DeleteVlunsExec.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.VlunLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.vlun.CreateVlunExec;
import com.hp.tpd.provisioning.logic.tpd.executors.vlun.DeleteVlunsExec;
import com.hp.tpd.provisioning.web.v1.model.vlun.VlunCreateV1;
import com.hp.tpd.provisioning.web.v1.model.vlun.VlunV1;
import com.hp.tpd.provisioning.web.v1.wrappers.vlun.VlunCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.op.TPDCreateVlun;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeviceVlunLogicV1 implements VlunLogic
{
    @Override
    public ApplicationTaskResponse createVlun(URI reqBaseURI, String sessionToken,
            JsonActionParameters<VlunCreateV1> parameters, URI reqAbsolutURI)
            throws BaseException
    {
        // With no system in the request, the system is inferred from the first volume id. With an
        // empty volume list, get(0) throws before the Vlun.0003 check in validateCreateParams is
        // reached.
        VlunCreateWrapperV1 createWrapper = parameters.convert(VlunCreateWrapperV1.class);

        List<String> volUIDs = createWrapper.getVolumeIds();
        TPDBaseObject object = TPDApi.getInstance().getProvisioningManager().getObject(volUIDs.get(0));

        if (object == null)
        {
            // Raised when the first id resolves to nothing in the provisioning manager. The
            // remaining ids are not looked up here.
            throw new ObjectNotFoundException("could not find volume/volume set").setExtendedErrorMessage("Vlun.0031");
        }
        // set the system wwn based on the first volume
        createWrapper.setSystemWWN(object.getArrayUID());

        // The parameters are converted again in the overload, which sets the same system on its
        // own wrapper.
        return createVlun(reqBaseURI, sessionToken, createWrapper.getSystemWWN(), parameters, reqAbsolutURI);
    }

    @Override
    public ApplicationTaskResponse createVlun(URI reqBaseURI, String sessionToken, String systemWWN,
            JsonActionParameters<VlunCreateV1> parameters, URI reqAbsolutURI)
            throws BaseException
    {
        VlunCreateWrapperV1 createWrapper = parameters.convert(VlunCreateWrapperV1.class);
        // The given systemWWN replaces any system carried in the body.
        createWrapper.setSystemWWN(systemWWN);

        return createVlun(reqBaseURI, sessionToken, systemWWN, createWrapper, reqAbsolutURI);

    }

    /**
     * Static so it can be called with an already-built wrapper and no instance. Validation always
     * precedes building the create objects and dispatching the executor.
     */
    public static ApplicationTaskResponse createVlun(URI reqBaseURI, String sessionToken, String systemWWN,
            VlunCreateWrapperV1 createWrapper, URI reqAbsolutURI)
            throws BaseException
    {
        // step 1 forbidden check
        validateCreateParams(reqBaseURI, sessionToken, systemWWN, createWrapper);

        // get the list of export objects
        List<TPDCreateVlun> vluns = createWrapper.getCreateObjects();

        CreateVlunExec exec = new CreateVlunExec(reqBaseURI, reqAbsolutURI, sessionToken, systemWWN, vluns);

        // dispatch task
        return exec.execute();
    }

    /**
     * Checks run in order: at least one volume, then hosts or a port name, then VLUN_CREATE
     * permission, then the port lookup. The first failure is the one reported.
     */
    public static void validateCreateParams(URI reqBaseURI, String sessionToken, String systemWWN,
            VlunCreateWrapperV1 createWrapper)
            throws BaseException
    {
        // make sure volumes are in params
        if (createWrapper.getVolumeIds().isEmpty())
        {
            throw new BaseException("Export volume requires volumes parameter", 400).setExtendedErrorMessage("Vlun.0003");
        }
        // make sure the hosts are selected or portName is set
        if (createWrapper.getHostIds().isEmpty() && StringUtils.isEmpty(createWrapper.getPortName()))
        {
            throw new BaseException("Export volume requires hosts or portName parameter", 400)
                    .setExtendedErrorMessage("Vlun.0004");
        }
        // check exportable state
        List<String> ids = new ArrayList<String>(createWrapper.getVolumeIds());
        ids.addAll(createWrapper.getHostIds());
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, ids,
                TPDOperation.VLUN_CREATE);

        // grab the storage array
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        // Only a null portName skips this check. A non-empty host list with an empty portName
        // still searches the ports for a name equal to "".
        if (createWrapper.getPortName() != null)
        {
            // check port permissions
            List<TPDPort> allPorts = array.getExportablePorts();
            boolean portFound = false;
            for (TPDPort port : allPorts)
            {
                // Names are compared with equals, so the match is exact and case-sensitive.
                if (port.getName().equals(createWrapper.getPortName()))
                {
                    portFound = true;
                    break;
                }
            }

            if (!portFound)
            {
                // An unknown or non-exportable port is reported as forbidden rather than not
                // found.
                throw ErrorsUtil.makeObjectForbidden("host port", createWrapper.getPortName());
            }
        }
    }

    @Override
    public List<VlunV1> getVlunWrappers(URI baseUri, String sessionToken)
            throws BaseException
    {
        return getApiObjects().getWrappers(baseUri, sessionToken);
    }

    @Override
    public List<VlunV1> getVlunWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException
    {
        return getApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    @Override
    public VlunV1 getVlunWrapper(URI reqBaseURI, String sessionToken, String systemWWN,
            String vlunUID)
            throws BaseException
    {
        return getApiObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, vlunUID);
    }

    /**
     * A new retriever on each call. Being protected lets a subclass supply a different one.
     */
    protected GetVlunApiObjects getApiObjects()
    {
        return new GetVlunApiObjects();
    }

    @Override
    public ApplicationTaskResponse deleteMultipleVluns(URI reqBaseURI, String sessionToken,
            List<String> vlunUIDs, boolean notify)
            throws BaseException
    {
        // based on the vlunUID, make a list of vlunUIDs and vlunTemplateUIDs
        // to be deleted; active vluns are replaced by their templates
        List<String> vlunTemplateUIDs = makeVlunTemplateList(vlunUIDs);

        // get the exec to run the bulk delete
        DeleteVlunsExec execResponse = new DeleteVlunsExec(reqBaseURI, sessionToken, vlunTemplateUIDs, notify);

        // dispatch the bulk exec task
        ApplicationTaskResponse response = execResponse.execute();

        return response;
    }

    /**
     * An active VLUN is replaced by its template's UID. If the template lookup returns null or
     * throws TPDException, that entry is dropped entirely. An inactive VLUN keeps its own UID, and
     * a UID that does not resolve to a TPDVlun is passed through unchanged. Duplicates are removed
     * while keeping first-seen order. For example, active a1 and a2 sharing template t1, plus t1
     * itself, give [t1].
     */
    private List<String> makeVlunTemplateList(List<String> vlunUIDs)
    {
        List<String> vlunTemplateUIDs = new ArrayList<String>();
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

        // figure out which vlun templates correspond to the vluns specified
        for (String vlunUID : vlunUIDs)
        {
            TPDBaseObject obj = provMgr.getObject(vlunUID);

            if (obj != null && obj instanceof TPDVlun)
            {
                TPDVlun vlun = (TPDVlun) obj;

                if (vlun.isActive())
                {
                    try
                    {
                        vlun = (TPDVlun) provMgr.getTemplateVlun(vlun);

                        if (vlun != null)
                        {
                            if (vlunTemplateUIDs.contains(vlun.getUID()) == false)
                                vlunTemplateUIDs.add(vlun.getUID());
                        }
                    }
                    catch (TPDException tpde)
                    {
                        // skip it, could not find vlun template
                    }
                }
                else
                {
                    if (vlunTemplateUIDs.contains(vlun.getUID()) == false)
                        vlunTemplateUIDs.add(vlun.getUID());
                }
            }
            else
            {
                if (vlunTemplateUIDs.contains(vlunUID) == false)
                    vlunTemplateUIDs.add(vlunUID);
            }

        }
        return vlunTemplateUIDs;
    }

    @Override
    public List<VlunV1> getActiveVluns(URI reqBaseURI, String sessionToken,
            String systemWWN) throws BaseException
    {
        List<VlunV1> allVluns = getApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
        List<VlunV1> activeVluns = new ArrayList<>();
        // Filters the system's wrappers on getIsActive and keeps their original order. A system
        // with no active VLUNs yields an empty list.
        allVluns.forEach(vlun -> {
            if(vlun.getIsActive())
                activeVluns.add(vlun);
        });

        return activeVluns;
    }
}
