/*
 * Defines the view-layer calls for AO configurations: dialog data for create, edit and schedule
 * dialogs, plus a DeviceMapIndex. Because it extends AOConfigLogic, one implementation must answer
 * both the plain logic calls and these view calls.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.logic.interfaces.AOConfigLogic;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigScheduleDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigSystemViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigUpdateDialogDataViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.exception.TPDException;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public interface AOConfigViewLogic extends AOConfigLogic {

    public List<AOConfigSystemViewV1> getDialogDataForAOConfigCreate(URI deviceUri, String domain) throws BaseException, TPDException ;

    public AOConfigUpdateDialogDataViewV1 getDialogDataForAOConfigEdit(String aoConfigName) throws BaseException, TPDException;

    /**
     * Unlike the schedule-only method below, takes the device as a String rather than a URI, plus
     * a list of volume names.
     */
    public AOConfigScheduleDialogDataViewV1 getDialogDataForAOConfigCreateWithSchedule(String deviceURI, List<String> volumeNames ) throws BaseException, TPDException;

    public AOConfigScheduleDialogDataViewV1 getDialogDataForAOConfigSchedule(String deviceURI) throws BaseException, TPDException;

    /**
     * The only method here that takes the request's UriInfo, and the only one that declares just
     * BaseException, so callers need not catch TPDException.
     */
    public DeviceMapIndex getAoConfigMapIndex(UriInfo uriInfo, String mapId, String optionalDomain, String systemName, int maxNumberElement, CapacityUnit capacityUnit) throws BaseException;



}
