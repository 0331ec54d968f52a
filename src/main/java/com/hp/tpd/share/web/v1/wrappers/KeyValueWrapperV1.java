/*
 * Immutable KeyValueV1 holding a key and its already localized display name; it does no localizing
 * of its own.
 */
package com.hp.tpd.share.web.v1.wrappers;

import com.hp.tpd.share.web.v1.model.KeyValueV1;

/**
 * A key with its display text.
 */
public class KeyValueWrapperV1 implements KeyValueV1 {

    private final String key;

    private final String localizedDisplayName;

    /**
     * Either argument may be null; nothing is checked or derived.
     */
    public KeyValueWrapperV1(String key, String localizedDisplayName) {
        this.key = key;
        this.localizedDisplayName = localizedDisplayName;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getLocalizedDisplayName() {
        return localizedDisplayName;
    }
}
