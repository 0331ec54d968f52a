package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureProtocolSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.SetSmbGlobalParamsV1;
import com.tpd.inform.data.file.op.TPDSetObjectProfile;

/**
 * Extends the object profile request with an NFSv4 domain and SMB global parameters, both held in
 * fields.
 */
public class ConfigureProtocolSettingsWrapperV1 extends ConfigureObjectProfileWrapperV1 implements
        ConfigureProtocolSettingsV1 {

    String nfsv4Domain;

    SetSmbGlobalParamsV1 smbGlobalParams;

    /**
     * Instantiates a new configure protocol settings wrapper V1.
     */
    public ConfigureProtocolSettingsWrapperV1() {
        // The superclass constructor has already created an apiObject. This replaces it with a
        // fresh TPDSetObjectProfile before any setter can run.
        super.apiObject = new TPDSetObjectProfile();
    }

    /**
     * Gets the object profile modifier object.
     * 
     * @return the object profile modifier object
     */
    public TPDSetObjectProfile getObjectProfileModifierObject() {
        // Returns the same object as getModifyObject.
        return (TPDSetObjectProfile) super.apiObject;
    }

    /**
     * Sets the nfs V 4 domain.
     * 
     * @param nfsv4Domain
     *            the new nfs V 4 domain
     */
    @Override
    public void setNfsV4Domain(String nfsv4Domain) {
        this.nfsv4Domain = nfsv4Domain;
    }

    /**
     * Gets the nfs V 4 domain.
     * 
     * @return the nfs V 4 domain
     */
    public String getNfsV4Domain() {
        return nfsv4Domain;
    }

    /**
     * Sets the SMB global params.
     * 
     * @param smbGlobalParams
     *            the new SMB global params
     */
    @Override
    public void setSmbGlobalParams(SetSmbGlobalParamsWrapperV1 smbGlobalParams) {
        // Accepts the wrapper type but stores it as the SetSmbGlobalParamsV1 interface, which is
        // what the getter returns.
        this.smbGlobalParams = smbGlobalParams;
    }

    /**
     * Gets the SMB global params.
     * 
     * @return the SMB global params
     */
    public SetSmbGlobalParamsV1 getSmbGlobalParams() {
        return this.smbGlobalParams;
    }
}
