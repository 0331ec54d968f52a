package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCompressionState;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.array.TPDStorageArray;

import java.net.URI;
import java.util.Collection;

/**
 * Compression support related utilities.
 *
 */
public class CompressionUtils {

    /**
     * Formats the compressionPolicy boolean flag into a localized "Yes" or
     * "No" string, or returns null if the flag is null.
     *
     * @param compressionPolicy
     */
    public static String formatCompressionPolicy(Boolean compressionPolicy) {
        // Null stays null, so an unknown policy is not shown as "No".
        if (compressionPolicy == null) {
            return null;
        } else if (compressionPolicy) {
            return VolumeCompressionState.YES.getLocalizedString();
        } else {
            return VolumeCompressionState.NO.getLocalizedString();
        }
    }

    /**
     * Returns true if any of the arrays that the caller has access to supports
     * compression.
     *
     * @param baseUri
     * @param sessionToken
     * @throws BaseException
     */
    public static Boolean showCompressionFields(URI baseUri, String sessionToken) throws BaseException {
        // Returns at the first array that supports compression. Arrays that cannot be resolved are
        // skipped, and an empty collection yields false.
        Collection<String> accessibleSystems = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, false);
        for (String systemWWN : accessibleSystems) {
            TPDStorageArray stArray = SystemUtil.getStorageArray(systemWWN);
            if (stArray != null && stArray.getSupportsCompression()) {
                return true;
            }
        }
        // no array supports compression
        return false;
    }
}
