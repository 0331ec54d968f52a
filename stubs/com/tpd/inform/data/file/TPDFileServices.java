// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDOverallState;
import java.util.ArrayList;
import java.util.List;

public class TPDFileServices extends TPDBaseObject {
    private String arrayName;
    private TPDFsAd fsAd;
    private List<TPDFsAd> fsAds = new ArrayList<>();
    private List<TPDAuthProvider> fsAuthProviders = new ArrayList<>();
    private TPDFsDns fsDnsInfo;
    private TPDFsGateway fsGateway;
    private TPDFsLdap fsLdap;
    private List<TPDFsNodeIp> fsNodeIps = new ArrayList<>();
    private List<TPDFsNode> fsNodes = new ArrayList<>();
    private TPDFsNtp fsNtpInfo;
    private String nfsv4Domain;
    private TPDObjectProfile objectProfile;
    private TPDOverallState overallState = TPDOverallState.NORMAL;
    private TPDSmbGlobals smbGlobals;
    private Boolean rfc2307 = Boolean.FALSE;
    /** Whether the antivirus service of the file services runs. */
    private Boolean antivirusServiceEnabled = Boolean.FALSE;

    public String getArrayName() {
        return arrayName;
    }

    public void setArrayName(String arrayName) {
        this.arrayName = arrayName;
    }

    public TPDFsAd getFsAd() {
        return fsAd;
    }

    public void setFsAd(TPDFsAd fsAd) {
        this.fsAd = fsAd;
    }

    public List<TPDFsAd> getFsAds() {
        return fsAds;
    }

    public void setFsAds(List<TPDFsAd> fsAds) {
        this.fsAds = fsAds;
    }

    public List<TPDAuthProvider> getFsAuthProviders() {
        return fsAuthProviders;
    }

    public void setFsAuthProviders(List<TPDAuthProvider> fsAuthProviders) {
        this.fsAuthProviders = fsAuthProviders;
    }

    public TPDFsDns getFsDnsInfo() {
        return fsDnsInfo;
    }

    public void setFsDnsInfo(TPDFsDns fsDnsInfo) {
        this.fsDnsInfo = fsDnsInfo;
    }

    public TPDFsGateway getFsGateway() {
        return fsGateway;
    }

    public void setFsGateway(TPDFsGateway fsGateway) {
        this.fsGateway = fsGateway;
    }

    public TPDFsLdap getFsLdap() {
        return fsLdap;
    }

    public void setFsLdap(TPDFsLdap fsLdap) {
        this.fsLdap = fsLdap;
    }

    public List<TPDFsNodeIp> getFsNodeIps() {
        return fsNodeIps;
    }

    public List<TPDFsNode> getFsNodes() {
        return fsNodes;
    }

    public TPDFsNtp getFsNtpInfo() {
        return fsNtpInfo;
    }

    public void setFsNtpInfo(TPDFsNtp fsNtpInfo) {
        this.fsNtpInfo = fsNtpInfo;
    }

    public String getNfsv4Domain() {
        return nfsv4Domain;
    }

    public void setNfsv4Domain(String nfsv4Domain) {
        this.nfsv4Domain = nfsv4Domain;
    }

    public TPDObjectProfile getObjectProfile() {
        return objectProfile;
    }

    public void setObjectProfile(TPDObjectProfile objectProfile) {
        this.objectProfile = objectProfile;
    }

    public TPDOverallState getOverallState() {
        return overallState;
    }

    public TPDSmbGlobals getSmbGlobals() {
        return smbGlobals;
    }

    public void setSmbGlobals(TPDSmbGlobals smbGlobals) {
        this.smbGlobals = smbGlobals;
    }

    public Boolean isRfc2307() {
        return rfc2307;
    }

    public void setRfc2307(Boolean rfc2307) {
        this.rfc2307 = rfc2307;
    }

    public Boolean getAntivirusServiceEnabled() {
        return antivirusServiceEnabled;
    }

    public void setAntivirusServiceEnabled(Boolean antivirusServiceEnabled) {
        this.antivirusServiceEnabled = antivirusServiceEnabled;
    }
}
