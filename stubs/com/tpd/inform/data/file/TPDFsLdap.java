// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import java.util.Objects;

public class TPDFsLdap extends TPDBaseObject {
    private String bindDN;
    private TPDCertificate cert;
    private String certCommonName;
    private String enableSSL;
    private String netBios;
    private String schema;
    private String searchBase;
    private String server;

    /** Whether the other LDAP settings hold the same values as these. */
    public boolean equalProperties(TPDFsLdap other) {
        return other != null && Objects.equals(server, other.server) && Objects.equals(bindDN, other.bindDN)
                && Objects.equals(searchBase, other.searchBase) && Objects.equals(netBios, other.netBios)
                && Objects.equals(enableSSL, other.enableSSL) && Objects.equals(certCommonName, other.certCommonName)
                && Objects.equals(schema, other.schema) && Objects.equals(cert, other.cert);
    }

    public String getBindDN() {
        return bindDN;
    }

    public void setBindDN(String bindDN) {
        this.bindDN = bindDN;
    }

    public TPDCertificate getCert() {
        return cert;
    }

    public void setCert(TPDCertificate cert) {
        this.cert = cert;
    }

    public String getCertCommonName() {
        return certCommonName;
    }

    public void setCertCommonName(String certCommonName) {
        this.certCommonName = certCommonName;
    }

    public String getEnableSSL() {
        return enableSSL;
    }

    public void setEnableSSL(String enableSSL) {
        this.enableSSL = enableSSL;
    }

    public String getNetBios() {
        return netBios;
    }

    public void setNetBios(String netBios) {
        this.netBios = netBios;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSearchBase() {
        return searchBase;
    }

    public void setSearchBase(String searchBase) {
        this.searchBase = searchBase;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
