/*
 * Gives a read-only view of a VFS certificate that the wrapper holds in its own field. Each getter
 * dereferences that field, so only the constructor taking a TPDCertificate yields a usable
 * instance. Equality and hashing follow the wrapped certificate, ordering follows the hash codes,
 * and toString prints the fields with dates in year/month/day form.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerCertificateV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDCertificate;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VirtualFileServerCertificateWrapperV1 extends
        BaseGetWrapper<VirtualFileServerCertificateWrapperV1> implements
        VirtualFileServerCertificateV1 {
    /**
     * Null after the no-argument constructor. Every getter calls through it.
     */
    private TPDCertificate certificate = null;

    public VirtualFileServerCertificateWrapperV1() {
        super();
    }

    public VirtualFileServerCertificateWrapperV1(TPDCertificate object) {
        super();
        certificate = object;
    }

    @Override
    public String getVersion() {
        return certificate.getVersion();
    }

    @Override
    public String getSerialNumber() {
        return certificate.getSerialNumber();
    }

    @Override
    public String getSubIssuerDN() {
        return certificate.getSubIssuerDN();
    }

    @Override
    public String getIssuerDN() {
        return certificate.getIssuerDN();
    }

    @Override
    public Calendar getFromDate() {
        return certificate.getFromDate();
    }

    @Override
    public Calendar getToDate() {
        return certificate.getToDate();
    }

    @Override
    public String getFspName() {
        return certificate.getFspName();
    }

    @Override
    public String getVfsName() {
        return certificate.getVfsName();
    }

    @Override
    public String getContents() {
        return certificate.getContents();
    }

    @Override
    public int hashCode() {
        // Consistent with equals: wrappers of equal certificates hash alike, and a null
        // certificate hashes to 0.
        return (certificate == null) ? 0 : certificate.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass is never equal to this
        // wrapper.
        if (obj.getClass() != getClass()) {
            return false;
        }

        final VirtualFileServerCertificateWrapperV1 that = (VirtualFileServerCertificateWrapperV1) obj;
        return ((that.certificate == null && this.certificate == null) || (that
                .certificate != null
                && this.certificate != null && this.certificate
                    .equals(that.certificate)));
    }

    @Override
    public int compareTo(VirtualFileServerCertificateWrapperV1 o) {
        // Orders by hash code alone. Wrappers whose certificates differ still compare as 0 when
        // their hashes collide, and the order follows no certificate field.
        return new Integer(hashCode()).compareTo(o.hashCode());
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder();
        // A new formatter is created for each call because SimpleDateFormat keeps mutable state.
        // Both dates print with a four-digit year, then month and day.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        buf.append("Certificate{issuer=" + this.getIssuerDN()
                + "; subIssuer=" + this.getSubIssuerDN() + "; fspool="
                + this.getFspName());
        buf.append("; vfs=" + this.getVfsName() + "; version="
                + this.getVersion() + "; serial#=" + this.getSerialNumber());
        buf.append("; fromDate=" + sdf.format(this.getFromDate().getTime())
                + "; toDate=" + sdf.format(this.getToDate().getTime())
                + "; contents=" + this.getContents() + "} ");
        return buf.toString();
    }
}
