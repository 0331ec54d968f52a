/*
 * Declares the flash-cache operations: reading the state for one uid or for all, fetching the data
 * a configuration dialog needs, configuring flash cache on a system, and setting or validating a
 * policy across several volumes. These methods identify the caller with a sessionKey where the
 * neighbouring interfaces use a cookie. The two policy calls take a list of volume uids plus a
 * single FlashCachePolicy, so one policy covers every listed volume.
 */
package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheConfigDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCachePolicy;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheStateV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache.FlashCacheStateWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.flashcache.FlashCacheConfigureV1;
import com.hp.tpd.provisioning.web.v1.model.volume.FlashCacheSystemPolicyValidationV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * validateFlashCacheSystemPolicy declares no BaseException, and it returns a validation model
 * rather than a task response. The same volume list and policy can therefore be checked before
 * being passed to setFlashCacheSystemPolicy.
 */
public interface FlashCacheLogic extends LogicModule {

    // Flash Cache state
    FlashCacheStateWrapperV1 getFlashCacheState(URI uri, String sessionKey, String uid)
            throws BaseException;

    // list of Flash Cache states
    List<FlashCacheStateV1> getAllFlashCacheStates(URI uri, String sessionKey)
            throws BaseException;

    // data for config dialog
    FlashCacheConfigDialogDataV1 getFlashCacheConfigDialogData(URI uri, String sessionKey, String systemUid)
            throws BaseException;

    // configure AFC
    ApplicationTaskResponse configureFlashCache(URI uri, String sessionKey, String systemUid,
            JsonActionParameters<FlashCacheConfigureV1> parameters)
            throws BaseException;

    // set AFC policy for multiple volumes
    ApplicationTaskResponse setFlashCacheSystemPolicy(URI uri, String sessionKey,
            List<String> volumeUids, FlashCachePolicy policy) throws BaseException;

    // validate AFC policy for multiple volumes
    FlashCacheSystemPolicyValidationV1 validateFlashCacheSystemPolicy(URI uri,
            String sessionKey, List<String> volumeUids, FlashCachePolicy policy);

}
