/*
 * Holds the result of a file-store check for the create-share dialog: a message, a setup-guide URL
 * and an overall state. The state starts as NORMAL and becomes DEGRADED once either value is
 * accepted. Equality, hashing and ordering all use the same three fields, so equals and compareTo
 * agree.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.CreateFileShareValidationV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * The Class CreateFileShareValidationWrapperV1.
 */
public class CreateFileShareValidationWrapperV1 extends BaseGetWrapper<CreateFileShareValidationWrapperV1>
		implements CreateFileShareValidationV1 {
	/**
	 * Starts NORMAL and is only ever moved to DEGRADED by the two setters; nothing here resets it.
	 */
	private OverallState overallState = OverallState.NORMAL;
	private String filestoreMsg = "";
	private String fsSetUpGuideUrl = "";

	/*
	 * (non-Javadoc)
	 *
	 * @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.
	 * CreateFileShareValidationV1#getFileStoreValidationMessage()
	 */
	@Override
	public String getFileStoreValidationMessage() {
		return this.filestoreMsg;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.
	 * CreateFileShareValidationV1#getFsSetupGuideUrl()
	 */
	@Override
	public String getFsSetupGuideUrl() {
		return this.fsSetUpGuideUrl;
	}

	/**
	 * Sets the error message to be displayed.
	 */
	public void setFileStoreMsg(String error) {
		// Only the first non-null message is kept. For example, setFileStoreMsg("a") followed by
		// setFileStoreMsg("b") leaves "a". A null argument changes neither the message nor the
		// state.
		if (error != null && this.filestoreMsg.isEmpty()) {
			this.filestoreMsg = error;
			this.overallState = OverallState.DEGRADED;
		}
	}

	public void setFsSetUpGuideUrl(String url) {
		// filestoreMsg starts as "" and is only ever assigned non-null values, so any non-null url
		// passes. Unlike the message, each call replaces the previous URL, and each call sets
		// DEGRADED.
		if (this.filestoreMsg != null && url != null) {
			this.fsSetUpGuideUrl = url;
			this.overallState = OverallState.DEGRADED;
		}
	}

	/**
	 * @return the overallState
	 */
	@Override
	public OverallState getOverallValidationState() {
		return this.overallState;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.overallState).append(this.filestoreMsg).append(this.fsSetUpGuideUrl)
				.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CreateFileShareValidationWrapperV1)) {
			return false;
		}
		CreateFileShareValidationWrapperV1 other = (CreateFileShareValidationWrapperV1) o;
		// Equality is defined through compareTo, so it matches the ordering on state, message and
		// URL.
		return this.compareTo(other) == 0;
	}

	@Override
	public int compareTo(CreateFileShareValidationWrapperV1 o) {
		if (this == o) {
			return 0;
		}
		// Orders by state first, then message, then URL. OverallState values compare by their enum
		// declaration order.
		return new CompareToBuilder().append(this.overallState, o.overallState)
				.append(this.filestoreMsg, o.filestoreMsg).append(this.fsSetUpGuideUrl, o.fsSetUpGuideUrl)
				.toComparison();
	}
}
