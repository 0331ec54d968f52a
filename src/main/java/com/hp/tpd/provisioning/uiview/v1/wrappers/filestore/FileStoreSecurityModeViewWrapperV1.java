/*
 * Pairs a security-mode key with its localized display name for a UI view, and bases the object's
 * identity on the key alone.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestore;

import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreSecurityModeViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

public class FileStoreSecurityModeViewWrapperV1 extends DeviceGetClient implements FileStoreSecurityModeViewV1 {
    
    private String key;
    private String localizedDisplayName;
    
    /**
     * The second argument becomes the localized display name. No setters exist, so both values are
     * fixed once the object is built.
     */
    public FileStoreSecurityModeViewWrapperV1(String key, String value){
        this.key = key;
        this.localizedDisplayName = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getLocalizedDisplayName() {
        return localizedDisplayName;
    }

    /**
     * The key must not be null, because both hashCode and equals dereference it. Hashing on the
     * key alone keeps objects with the same key but different names in the same bucket.
     */
    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // two security modes are equal when their keys match
        if (!(obj instanceof FileStoreSecurityModeViewWrapperV1)) {
            return false;
        }
        FileStoreSecurityModeViewWrapperV1 fsSecmodeObj =  (FileStoreSecurityModeViewWrapperV1) obj;
        return this.key.equals(fsSecmodeObj.getKey());
    }

}
