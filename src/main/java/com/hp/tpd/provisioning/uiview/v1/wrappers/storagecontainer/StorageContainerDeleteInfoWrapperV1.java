/*
 * Describes one storage container for a delete confirmation. The constructor copies the UID, name,
 * domain and the array UID and name (kept as system WWN and system name) from a
 * TPDStorageContainer, and starts with no delete inhibitor and no denied info. Two chained setters
 * then record whether deletion is blocked and the reason. equals, hashCode and compareTo all use
 * the same seven fields.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.storagecontainer;

import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.StorageContainerDeleteInfoV1;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.vvol.TPDStorageContainer;

import java.util.Objects;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class StorageContainerDeleteInfoWrapperV1 extends BaseGetWrapper<StorageContainerDeleteInfoWrapperV1>
        implements StorageContainerDeleteInfoV1 {

    private String uid;
    private String name;
    private String systemWWN;
    private String systemName;
    private String domain;
    private boolean hasDeleteInhibitor;
    private OperationDeniedInfoV1 deniedInfo;

    public StorageContainerDeleteInfoWrapperV1(TPDStorageContainer storageContainer) {
        this.uid = storageContainer.getUID();
        this.name = storageContainer.getName();
        this.systemWWN = storageContainer.getArrayUID();
        this.systemName = storageContainer.getArrayName();
        this.domain = storageContainer.getDomain();
        this.hasDeleteInhibitor = false;
        this.deniedInfo = null;
    }

    @Override
    public String getUID() {
        return uid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    /**
     * Boxed from a primitive field, so this never returns null; the multiple-delete wrapper
     * unboxes it when it decides which containers are deletable.
     */
    @Override
    public Boolean hasDeleteInhibitor() {
        return hasDeleteInhibitor;
    }

    public StorageContainerDeleteInfoWrapperV1 setHasDeleteInhibitor(boolean hasDeleteInhibitor) {
            this.hasDeleteInhibitor = hasDeleteInhibitor;
            return this;
    }

    @Override
    public OperationDeniedInfoV1 getDeniedInfo() {
        return this.deniedInfo;
    }

    public StorageContainerDeleteInfoWrapperV1 setDeniedInfo(OperationDeniedInfoV1 deniedInfo) {
        this.deniedInfo = deniedInfo;
        return this;
    }

    /**
     * Calls equals directly on domain, uid, name, systemName and systemWWN, and hashCode calls
     * hashCode on them, so both need those five fields to be non-null; only deniedInfo is compared
     * in a null-tolerant way.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StorageContainerDeleteInfoWrapperV1)) return false;

        StorageContainerDeleteInfoWrapperV1 that = (StorageContainerDeleteInfoWrapperV1) o;

        if (hasDeleteInhibitor != that.hasDeleteInhibitor) return false;

        return Objects.equals(deniedInfo, that.deniedInfo) && domain.equals(that.domain) &&
               uid.equals(that.uid) && name.equals(that.name) && systemName.equals(that.systemName) &&
               systemWWN.equals(that.systemWWN);

    }

    /**
     * Combines the same fields that equals checks using the usual multiply-by-31 scheme, counting
     * the flag as 1 or 0 and a null deniedInfo as 0.
     */
    @Override
    public int hashCode() {
        int result = uid.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + systemWWN.hashCode();
        result = 31 * result + systemName.hashCode();
        result = 31 * result + domain.hashCode();
        result = 31 * result + (hasDeleteInhibitor ? 1 : 0);
        result = 31 * result + Objects.hashCode(deniedInfo);
        return result;
    }

    /**
     * Orders by uid first, then name, WWN, system name and domain, then puts a false inhibitor
     * before a true one, and compares deniedInfo last; null strings sort before non-null ones.
     */
    @Override
    public int compareTo(StorageContainerDeleteInfoWrapperV1 o) {
        if (this == o) return 0;
        return new CompareToBuilder()
                        .append(uid, o.uid)
                        .append(name, o.name)
                        .append(systemWWN, o.systemWWN)
                        .append(systemName, o.systemName)
                        .append(domain, o.domain)
                        .append(hasDeleteInhibitor, o.hasDeleteInhibitor)
                        .append(deniedInfo, o.deniedInfo)
                        .toComparison();
    }
}
