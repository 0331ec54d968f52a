/*
 * Supplies the bond mode dialog with a system name, the bond mode choices and an index that the
 * caller passes in and getIndex returns unchanged. Equality compares the system name and the bond
 * mode list in its stored order.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFSBondModeDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsBondModeComboViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.Arrays;
import java.util.List;

public class ConfigureFSBondModeDialogDataViewWrapperV1 extends
		BaseGetWrapper<ConfigureFSBondModeDialogDataViewWrapperV1> implements
		ConfigureFSBondModeDialogDataViewV1 {

	private List<FsBondModeComboViewV1> bondModes;
	private String system;
	private int index = 0;

	public ConfigureFSBondModeDialogDataViewWrapperV1(String system,
			List<FsBondModeComboViewV1> bondModes, int index) {
		super();
		this.system = system;
		this.bondModes = bondModes;
		this.index = index;
	}

	@Override
	public String getSystemName() {

		return system;
	}

	@Override
	public List<FsBondModeComboViewV1> getBondModes() {

		return bondModes;
	}

	@Override
	public int hashCode() {
		// A null list gives 0 whatever the system name.
		if (bondModes == null) {
			return 0;
		}
		final StringBuffer sb = new StringBuffer();
		// A null system name is appended as "null".
		sb.append(system);

		Arrays.sort(bondModes.toArray());

		for (final FsBondModeComboViewV1 userWrapper : bondModes) {
			// Every element must be an FsBondModeComboViewWrapperV1 or the cast throws
			// ClassCastException; element hashes are appended in list order, so the same modes in
			// another order give a different hash.
			sb.append(((FsBondModeComboViewWrapperV1) userWrapper).hashCode());
		}

		return sb.toString().hashCode();

	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o == this) {
			return true;
		}

		if (o.getClass() != this.getClass()) {
			return false;
		}
		ConfigureFSBondModeDialogDataViewWrapperV1 that = (ConfigureFSBondModeDialogDataViewWrapperV1) o;

		if (that.system == null && this.system != null || this.system == null
				&& that.system != null) {
			return false;
		}
		if (!this.system.equals(that.system)) {
			return false;
		}
		if (that.bondModes == null && this.bondModes != null
				|| this.bondModes == null && that.bondModes != null) {
			return false;
		}
		// List.equals is order-sensitive, which matches the hash built in list order.
		if (!this.bondModes.equals(that.bondModes)) {
			return false;
		}
		return true;
	}

	@Override
	public int compareTo(ConfigureFSBondModeDialogDataViewWrapperV1 o) {
		return 0;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

}
