// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

/** A volume template: the properties new volumes made from it get; a property left null is not set. */
public class TPDTemplateVolume extends TPDTemplate {

    private TPDTemplateValueEnum tpTypeProp;
    private TPDTemplateValueNumber userSizeProp;
    private TPDTemplateValueString userCpgProp;
    private TPDTemplateValueNumber userAllocLimitProp;
    private TPDTemplateValueNumber userAllocWarnProp;
    private TPDTemplateValueString copyCpgProp;
    private TPDTemplateValueNumber copyAllocLimitProp;
    private TPDTemplateValueNumber copyAllocWarnProp;
    private TPDTemplateValueBool polStaleSnapshotProp;
    private TPDTemplateValueBool polOneHostProp;
    private TPDTemplateValueBool compressionPolicy;

    public TPDTemplateVolume() {
        setType(TPDTemplateType.VV);
    }

    public TPDTemplateValueEnum getTpTypeProp() {
        return tpTypeProp;
    }

    public void setTpTypeProp(TPDTemplateValueEnum tpTypeProp) {
        this.tpTypeProp = tpTypeProp;
    }

    public TPDTemplateValueNumber getUserSizeProp() {
        return userSizeProp;
    }

    public void setUserSizeProp(TPDTemplateValueNumber userSizeProp) {
        this.userSizeProp = userSizeProp;
    }

    public TPDTemplateValueString getUserCpgProp() {
        return userCpgProp;
    }

    public void setUserCpgProp(TPDTemplateValueString userCpgProp) {
        this.userCpgProp = userCpgProp;
    }

    public TPDTemplateValueNumber getUserAllocLimitProp() {
        return userAllocLimitProp;
    }

    public void setUserAllocLimitProp(TPDTemplateValueNumber userAllocLimitProp) {
        this.userAllocLimitProp = userAllocLimitProp;
    }

    public TPDTemplateValueNumber getUserAllocWarnProp() {
        return userAllocWarnProp;
    }

    public void setUserAllocWarnProp(TPDTemplateValueNumber userAllocWarnProp) {
        this.userAllocWarnProp = userAllocWarnProp;
    }

    public TPDTemplateValueString getCopyCpgProp() {
        return copyCpgProp;
    }

    public void setCopyCpgProp(TPDTemplateValueString copyCpgProp) {
        this.copyCpgProp = copyCpgProp;
    }

    public TPDTemplateValueNumber getCopyAllocLimitProp() {
        return copyAllocLimitProp;
    }

    public void setCopyAllocLimitProp(TPDTemplateValueNumber copyAllocLimitProp) {
        this.copyAllocLimitProp = copyAllocLimitProp;
    }

    public TPDTemplateValueNumber getCopyAllocWarnProp() {
        return copyAllocWarnProp;
    }

    public void setCopyAllocWarnProp(TPDTemplateValueNumber copyAllocWarnProp) {
        this.copyAllocWarnProp = copyAllocWarnProp;
    }

    public TPDTemplateValueBool getPolStaleSnapshotProp() {
        return polStaleSnapshotProp;
    }

    public void setPolStaleSnapshotProp(TPDTemplateValueBool polStaleSnapshotProp) {
        this.polStaleSnapshotProp = polStaleSnapshotProp;
    }

    public TPDTemplateValueBool getPolOneHostProp() {
        return polOneHostProp;
    }

    public void setPolOneHostProp(TPDTemplateValueBool polOneHostProp) {
        this.polOneHostProp = polOneHostProp;
    }

    public TPDTemplateValueBool getCompressionPolicy() {
        return compressionPolicy;
    }

    public void setCompressionPolicy(TPDTemplateValueBool compressionPolicy) {
        this.compressionPolicy = compressionPolicy;
    }
}
