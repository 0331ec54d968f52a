// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

import com.tpd.inform.data.provisioning.TPDTemplateValueBool;
import com.tpd.inform.data.provisioning.TPDTemplateValueEnum;
import com.tpd.inform.data.provisioning.TPDTemplateValueNumber;
import com.tpd.inform.data.provisioning.TPDTemplateValueString;

/**
 * Request to create a volume template, or to set the properties of one. A property given as null
 * is not set; with remove, the given properties are taken out of the template instead.
 */
public class TPDCreateSetTemplateVolumeTPVV {

    private final String name;
    private final String description;
    private final boolean remove;
    private final TPDTemplateValueEnum tpType;
    private final TPDTemplateValueString userCpg;
    private final TPDTemplateValueNumber userAllocWarn;
    private final TPDTemplateValueNumber userAllocLimit;
    private final TPDTemplateValueString copyCpg;
    private final TPDTemplateValueNumber copyAllocWarn;
    private final TPDTemplateValueNumber copyAllocLimit;
    private final TPDTemplateValueNumber userSize;
    private final TPDTemplateValueBool polStaleSnapshot;
    private final TPDTemplateValueBool polOneHost;
    private final TPDTemplateValueNumber retentionInterval;
    private final TPDTemplateValueNumber expirationInterval;
    private final TPDTemplateValueBool compression;

    public TPDCreateSetTemplateVolumeTPVV(String name, String description, boolean remove, TPDTemplateValueEnum tpType,
            TPDTemplateValueString userCpg, TPDTemplateValueNumber userAllocWarn, TPDTemplateValueNumber userAllocLimit,
            TPDTemplateValueString copyCpg, TPDTemplateValueNumber copyAllocWarn, TPDTemplateValueNumber copyAllocLimit,
            TPDTemplateValueNumber userSize, TPDTemplateValueBool polStaleSnapshot, TPDTemplateValueBool polOneHost,
            TPDTemplateValueBool polZeroDetect, TPDTemplateValueBool polNoCache, TPDTemplateValueNumber retentionInterval,
            TPDTemplateValueNumber expirationInterval, TPDTemplateValueBool compression) {
        this.name = name;
        this.description = description;
        this.remove = remove;
        this.tpType = tpType;
        this.userCpg = userCpg;
        this.userAllocWarn = userAllocWarn;
        this.userAllocLimit = userAllocLimit;
        this.copyCpg = copyCpg;
        this.copyAllocWarn = copyAllocWarn;
        this.copyAllocLimit = copyAllocLimit;
        this.userSize = userSize;
        this.polStaleSnapshot = polStaleSnapshot;
        this.polOneHost = polOneHost;
        this.retentionInterval = retentionInterval;
        this.expirationInterval = expirationInterval;
        this.compression = compression;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRemove() {
        return remove;
    }

    public TPDTemplateValueEnum getTpType() {
        return tpType;
    }

    public TPDTemplateValueString getUserCpg() {
        return userCpg;
    }

    public TPDTemplateValueNumber getUserAllocWarn() {
        return userAllocWarn;
    }

    public TPDTemplateValueNumber getUserAllocLimit() {
        return userAllocLimit;
    }

    public TPDTemplateValueString getCopyCpg() {
        return copyCpg;
    }

    public TPDTemplateValueNumber getCopyAllocWarn() {
        return copyAllocWarn;
    }

    public TPDTemplateValueNumber getCopyAllocLimit() {
        return copyAllocLimit;
    }

    public TPDTemplateValueNumber getUserSize() {
        return userSize;
    }

    public TPDTemplateValueBool getPolStaleSnapshot() {
        return polStaleSnapshot;
    }

    public TPDTemplateValueBool getPolOneHost() {
        return polOneHost;
    }

    public TPDTemplateValueBool getCompression() {
        return compression;
    }
}
