/*
 * Holds the data a file store create dialog shows: the system list, the capacity unit menu and
 * default, scan settings, antivirus policies, the security mode and the error-suppression flag.
 * Callers fill the fields through setters. The capacity getters delegate to the CapacityUnitV1
 * passed to the one-argument constructor. Equality, hash code and ordering depend only on the
 * system list.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestore;

import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreCreateDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Wrapper for holding data to be displayed in create dialog for file store.
 * 
 */
public class FileStoreCreateDialogDataViewWrapperV1 extends BaseGetWrapper<FileStoreCreateDialogDataViewWrapperV1>
		implements
			FileStoreCreateDialogDataViewV1 {

	/**
	 * The only field that equals, hashCode and compareTo consult.
	 */
	private List<FileservicesSystemV1> system;

    /** capacity unit */
    private CapacityUnitV1 capacityUnitAndPreference;
    
    /** scan settings value */
    protected List<KeyValueV1> scanSettings;
    
    /** anti virus policies */
    protected List<KeyValueV1> avPolicies;

	private String secmode;

	private boolean secOpErrorSuppression;

	/**
	 * Leaves capacityUnitAndPreference null, so getCapacityUnitsDefault and getCapacityUnitMenu
	 * throw NullPointerException on objects built this way.
	 */
	public FileStoreCreateDialogDataViewWrapperV1() {
		scanSettings = new ArrayList<KeyValueV1>();
        avPolicies = new ArrayList<KeyValueV1>();
	}
    
    /**
     * Unlike the no-argument constructor, this one leaves scanSettings and avPolicies null until
     * their setters run.
     */
    public FileStoreCreateDialogDataViewWrapperV1(final CapacityUnitV1 capacityUnit) {
    	this.capacityUnitAndPreference = capacityUnit;
    }

	@Override
	@JsonProperty("system")
	public List<FileservicesSystemV1> getSystem() {
		return this.system;
	}

	public void setSystem(List<FileservicesSystemV1> system) {
		this.system = system;
	}

	@Override
	public boolean equals(Object thatObject) {
		if (this == thatObject) {
			return true;
		}
		if (thatObject == null || getClass() != thatObject.getClass()) {
			return false;
		}

		FileStoreCreateDialogDataViewWrapperV1 thatObj = (FileStoreCreateDialogDataViewWrapperV1) thatObject;

		// Null-safe: two null lists count as equal. Because other fields are ignored, two dialogs
		// with the same systems but different secmode values are equal.
		if (this.system != null ? !this.system.equals(thatObj.system) : thatObj.system != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so objects that are equal share a hash code.
		return (this.system != null ? this.system.hashCode() : 0);
	}

	@Override
	public int compareTo(FileStoreCreateDialogDataViewWrapperV1 o) {
		if (this.equals(o)) {
			return 0;
		} else {
			// Unequal objects are ordered by hash code. For example, hashes 5 and 9 give -1, which
			// puts this object first.
			return (new Integer(this.hashCode())).compareTo(o.hashCode());
		}
	}

    @Override
    public int getCapacityUnitsDefault() {
        return capacityUnitAndPreference.getCapacityUnitsDefault();
    }

    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
        return capacityUnitAndPreference.getCapacityUnitMenu();
    }

    /**
	 * @return the scanSettings
	 */
	@Override
	public List<KeyValueV1> getScanSettings() {
		return scanSettings;
	}

	/**
	 * @param scanSettings
	 *            the scanSettings to set
	 */
	public void setScanSettings(List<KeyValueV1> scanSettings) {
		// Replaces the list reference, including the empty list the no-argument constructor
		// created. The list is not copied.
		this.scanSettings = scanSettings;
	}

    /*
     * (non-Javadoc)
     * @see com.hp.tpd.provisioning.uiview.v1.model.filestore.
     * FileStoreCreateDialogDataViewV1#getAVPolicies()
     */
    @Override
    public List<KeyValueV1> getAVPolicies() {
        return avPolicies;
    }

    /**
     * @param avPolicies
     *            the avPolicies to set
     */
    public void setAvPolicies(List<KeyValueV1> avPolicies) {
        this.avPolicies = avPolicies;
    }

	@Override
	@JsonProperty("secmode")
	public String getSecmode() {
		return this.secmode;
	}

	public void setSecmode(String secmode) {
		this.secmode = secmode;
	}

	@Override
	@JsonProperty("secOpErrorSuppression")
	public boolean getSecOpErrorSuppression() {
		return this.secOpErrorSuppression;
	}

	public void setSecOpErrorSuppression(boolean secOpErrorSuppression) {
		this.secOpErrorSuppression = secOpErrorSuppression;
	}
}
