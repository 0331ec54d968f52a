/*
 * Creates a virtual copy of a volume set. The parent set UID from the request is resolved in the
 * data store. The request is validated with VolumeSetVCopyValidator, and a CreateVCopyExec is
 * dispatched on the array that owns the set.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.provisioning.logic.interfaces.VolumeSetLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.CreateVCopyExec;
import com.hp.tpd.provisioning.logic.util.VolumeSetVCopyValidator;
import com.hp.tpd.provisioning.web.v1.model.volume.VCopyCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VCopyCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

public class DeviceVolumeSetLogicV1 implements VolumeSetLogic
{
    @Override
    public Object createVolumeSetVCopy(URI reqBaseURI, String sessionToken,
            JsonActionParameters<VCopyCreateV1> parameters, URI reqAbsoluteURI)
            throws BaseException
    {
        VCopyCreateWrapperV1 createWrapper = parameters.convert(VCopyCreateWrapperV1.class);

        TPDBaseObject vvSetObj = TPDDataStore.getInstance().get(createWrapper.getParentSetUID());
        // A missing UID or an object that is not a TPDObjectSet both end in the not-found error
        // below. In either case validation never runs.
        if (vvSetObj != null && vvSetObj instanceof TPDObjectSet)
        {
            TPDObjectSet vvSet = (TPDObjectSet) vvSetObj;

            // Verify that the data on the form is good and run the appropriate validation
            VolumeSetVCopyValidator validator = new VolumeSetVCopyValidator(reqBaseURI, sessionToken, createWrapper);
            // Stops at the first validation error, before anything is dispatched.
            validator.throwFirstError();

            // Create and run the exec that makes the virtual copy
            CreateVCopyExec exec = new CreateVCopyExec(reqBaseURI, sessionToken, vvSet.getArrayUID(), createWrapper);
            return exec.execute();
        }
        else
        {
            // The message is localized under VCopy.0001, with the English text as fallback and no
            // substitution arguments.
            throw new ObjectNotFoundException(
                    ViewUtils.localizedString("VCopy.0001", "parent volume set must be specified", new String[] {}));
        }
    }
}
