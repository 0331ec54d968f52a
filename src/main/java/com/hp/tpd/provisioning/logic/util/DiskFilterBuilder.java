/*
 * Builds a disk filter option string that starts with -p and gains a -devtype or -rpm clause for
 * each accepted call; for example, appendSpeed(15) alone gives "-p -rpm 15".
 */
package com.hp.tpd.provisioning.logic.util;

import com.tpd.inform.data.base.TPDDevType;

/**
 * Builder for disk filter strings.
 * 
 *
 */
public class DiskFilterBuilder {

	private static final String DEV_TYPE = "-devtype";
	private static final String DEV_SPEED = "-rpm";

	private StringBuilder builder = null;

	private boolean empty = true;

	public DiskFilterBuilder() {
		builder = new StringBuilder("-p");
	}

	public DiskFilterBuilder append(TPDDevType devType) {
		// Skipped types add nothing and leave the builder empty.
		if (devType == null || devType == TPDDevType.UNKNOWN || devType == TPDDevType.IN_FILTER) {
			return this;
		}

		builder.append(" ").append(DEV_TYPE).append(" ").append(devType.toString());
		this.empty = false;
		return this;
	}

	public DiskFilterBuilder appendSpeed(int speed) {
		if (speed == -1) {
			return this;
		}
		builder.append(" ").append(DEV_SPEED).append(" ").append(speed);
		this.empty = false;
		return this;
	}

	@Override
	public String toString() {
		// A builder that has accepted no value returns null rather than the bare "-p".
		if (this.empty) {
			return null;
		}

		return builder.toString().trim();
	}
}
