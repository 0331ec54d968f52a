package com.hp.tpd.provisioning.web.v1.wrappers.base;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.array.TPDStorageArray;

import org.codehaus.jackson.annotate.JsonProperty;
import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Wrapper class for {@link FileservicesSystemV1}
 * Reflected from {@link FileservicesSystemV1} interface.
 *
 */
@URITemplate("{UID}")
public class FileservicesSystemWrapperV1 extends DeviceGetWrapper
		implements FileservicesSystemV1 {

	/**
	 * These defaults hold only for the no-argument constructor. The array constructor recomputes
	 * all four flags, but allNodes stays empty until setAllNodes is called.
	 */
	private boolean isFtpSupport = false;
	private String allNodes = "";
	private boolean isEnterpriseWormSupported = false;
	private boolean isFaaSupported = false;
	private boolean isPushButtonSupported = false;

	/**
	 * Default constructor.
	 */
	public FileservicesSystemWrapperV1() {
	}

	/**
	 * Constructor with {@link TPDStorageArray} parameter.
	 *
	 * @param apiObject
	 */
	public FileservicesSystemWrapperV1(TPDStorageArray apiObject) {
		super(apiObject);
		// Flags are read from the array once, at construction. Later changes to the array are not
		// seen unless the matching setter is called.
		isFtpSupport = ViewUtils.isFtpSupported(apiObject);
		isEnterpriseWormSupported = ViewUtils
				.isEnterpriseWormSupported(apiObject);
		isFaaSupported = ViewUtils.isFaaSupported(apiObject);
		isPushButtonSupported = ViewUtils.isPushButtonSupported(apiObject);
	}

	/**
	 * Sets whether FTP is supported.
	 *
	 * @param isFtpSupport
	 */
	public void setFtpSupport(boolean isFtpSupport) {
		this.isFtpSupport = isFtpSupport;
	}

	/**
	 * Sets the the "all nodes" string representation.
	 *
	 * @param allnodes
	 */
	public void setAllNodes(String allnodes) {
		allNodes = allnodes;
	}

	/**
	 * Gets the object UID
	 *
	 * @return UID
	 */
	@JsonProperty("uid")
	@Override
	public String getUid() {
		// Assumes the wrapper was built from a TPDStorageArray. Any other apiObject type throws
		// ClassCastException here and in getName.
		return ((TPDStorageArray) apiObject).getUID();
	}

	/**
	 * Gets the object name
	 *
	 * @return Name
	 */
	@JsonProperty("name")
	@Override
	public String getName() {
		return ((TPDStorageArray) apiObject).getName();
	}

	/**
	 * Gets whether FTP is supported.
	 *
	 * @return boolean
	 */
	@JsonProperty("isFtpSupported")
	@Override
	public boolean isFtpSupport() {
		return isFtpSupport;
	}

	/**
	 * Gets the the "all nodes" string representation.
	 *
	 * @return String
	 */
	@JsonProperty("allNodes")
	public String getAllNodes() {
		// Returns an empty string unless setAllNodes has stored something else.
		return allNodes;
	}

	/**
	 * Gets the object isEnterpriseWormSupported field.
	 *
	 * @return Boolean
	 */
	@JsonProperty("isEnterpriseWormSupported")
	@Override
	public boolean isEnterpriseWormSupported() {
		return isEnterpriseWormSupported;
	}

	/**
	 * Sets the object isEnterpriseWormSupported field.
	 *
	 * @param isEnterpriseWormSupported
	 */
	public void setEnterpriseWormSupported(boolean isEnterpriseWormSupported) {
		this.isEnterpriseWormSupported = isEnterpriseWormSupported;
	}

	/**
	 * Gets the object isFaaSupported field.
	 *
	 * @return Boolean
	 */
	@JsonProperty("isFaaSupported")
	@Override
	public boolean isFaaSupported() {
		return isFaaSupported;
	}

	/**
	 * Sets the object isFaaSupported field.
	 *
	 * @param isFaaSupported
	 */
	public void setFaaSupported(boolean isFaaSupported) {
		this.isFaaSupported = isFaaSupported;
	}

	/**
	 * Gets the object isPushButtonSupported field.
	 *
	 * @return Boolean
	 */
	@JsonProperty("isPushButtonSupported")
	@Override
	public boolean isPushButtonSupported() {
		return isPushButtonSupported;
	}

	/**
	 * Sets the object isPushButtonSupported field.
	 *
	 * @param isPushButtonSupported
	 */
	public void setPushButtonSupported(boolean isPushButtonSupported) {
		this.isPushButtonSupported = isPushButtonSupported;
	}

}
