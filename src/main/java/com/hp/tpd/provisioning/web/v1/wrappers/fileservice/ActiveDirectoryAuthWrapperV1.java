/*
 * Read-only view of an Active Directory setting: the getters forward to a held TPDFsAd record, and
 * equals, hashCode and compareTo are all built from the same five values (domain, forest, status,
 * online check interval, all nodes) read through those getters. The no-argument constructor
 * supplies an empty record, while the other wraps one the caller already has.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDFsAd;

public class ActiveDirectoryAuthWrapperV1 extends
        BaseGetWrapper<ActiveDirectoryAuthWrapperV1> implements ActiveDirectoryAuthV1 {

    /**
     * The wrapped record; each getter reads from it on every call rather than copying values at
     * construction.
     */
    private TPDFsAd ad;

    /**
     * Instantiates a new active directory auth wrapper V1.
     * 
     * @param ad
     *            the {@link TPDFsAd} object for a particular setting
     */
    public ActiveDirectoryAuthWrapperV1(TPDFsAd ad) {
        this.ad = ad;
    }

    public ActiveDirectoryAuthWrapperV1() {
        ad = new TPDFsAd();
    }

    /**
     * Gets the domain.
     * 
     * @return the Domain
     */
    @Override
    public String getDomain() {
        return ad.getDomain();
    }

    /**
     * Gets the forest.
     * 
     * @return the Forest
     */
    @Override
    public String getForest() {
        return ad.getForest();
    }

    /**
     * Gets the status.
     * 
     * @return the Status
     */
    @Override
    public String getStatus() {
        return ad.getStatus();
    }

    /**
     * Gets the online check int.
     * 
     * @return the Online Check Int
     */
    @Override
    public int getOnlineCheckInt() {
        return ad.getOnlineCheckInt();
    }

    /**
     * Gets the all nodes.
     * 
     * @return the All nodes
     */
    @Override
    public String getAllNodes() {
        return ad.getAllNodes();
    }

    @Override
    public int hashCode() {
        // Sums the hashes of the five values so that equal wrappers always get equal hashes; for
        // example, all strings null and an online check interval of 5 give a hash of 5.
        int hc = 0;
        // A wrapper built with a null record skips the sum and hashes to 0.
        if (ad != null) {
            hc += (this.getDomain() != null) ? this.getDomain().hashCode() : 0;
            hc += (this.getForest() != null) ? this.getForest().hashCode() : 0;
            hc += (this.getStatus() != null) ? this.getStatus().hashCode() : 0;
            hc += this.getOnlineCheckInt();
            hc += (this.getAllNodes() != null) ? this.getAllNodes().hashCode() : 0;
        }
        return hc;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;

        } else {
            final ActiveDirectoryAuthWrapperV1 that = (ActiveDirectoryAuthWrapperV1) o;

            // Each string is compared null-safely: two nulls match, while null against a value
            // does not.
            if (this.getDomain() != null ? !this.getDomain().equals(that.getDomain())
                    : that.getDomain() != null) {
                return false;
            }
            if (this.getForest() != null ? !this.getForest().equals(that.getForest())
                    : that.getForest() != null) {
                return false;
            }
            if (this.getStatus() != null ? !this.getStatus().equals(that.getStatus())
                    : that.getStatus() != null) {
                return false;
            }
            // The interval is a primitive int, so it is compared with != instead of equals.
            if (this.getOnlineCheckInt() != that.getOnlineCheckInt()) {
                return false;
            }
            if (this.getAllNodes() != null ? !this.getAllNodes().equals(that.getAllNodes())
                    : that.getAllNodes() != null) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int compareTo(ActiveDirectoryAuthWrapperV1 o) {

        // Equal wrappers compare as 0; otherwise the order follows their summed hashCode values.
        if (this.equals(o)) {
            return 0;
        } else {
            return (new Integer(this.hashCode())).compareTo(new Integer(o.hashCode()));
        }
    }
}
