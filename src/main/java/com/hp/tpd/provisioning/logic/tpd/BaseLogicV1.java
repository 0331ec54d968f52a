/*
 * Gives provisioning logic classes an optional API object, a logger named after the runtime class,
 * and user preference lookup. Every constructor delegates to the three-argument one.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.provisioning.logic.interfaces.BaseLogic;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.preferences.UserPreferences;
import com.tpd.inform.api.TPDApi;

import java.net.URI;

public class BaseLogicV1 implements BaseLogic {

    protected TPDApi api = null;
    private Logger logger = null;

    public BaseLogicV1() {
        this(null, null, null);
    }

    public BaseLogicV1(final TPDApi apiObject) {
        this(apiObject, null, null);
    }

    public BaseLogicV1(final URI reqBaseURI, final String sessionToken) {
        this(null, reqBaseURI, sessionToken);
    }

    public BaseLogicV1(final TPDApi api, final URI reqBaseURI, final String sessionToken) {
    	this.api = api;
        // getClass() means a subclass logs under its own class name, not BaseLogicV1.
        this.logger = Logger.getLogger(getClass());
    }

    @Override
    public String getPreferenceValue(final String preferenceName) {
        // Passes a null default, so a missing preference depends on UserPreferences' handling of
        // null.
        return getPreferenceValue(preferenceName, null);
    }

    /**
     * On any exception the error is logged and null is returned, even when defaultValue is
     * non-null.
     */
    public String getPreferenceValue(final String preferenceName, final String defaultValue) {
        try {
            return UserPreferences.getPreferenceValue(preferenceName, defaultValue);
        } catch (final Exception e) {
            logger.error("Excpetion in BaseLogicV1.getPreferenceValue(" + preferenceName + ", " + defaultValue + ") " + e.getMessage());
            return null;
        }
    }
}
