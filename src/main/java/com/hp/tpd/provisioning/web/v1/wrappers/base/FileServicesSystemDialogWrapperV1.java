package com.hp.tpd.provisioning.web.v1.wrappers.base;

import com.hp.tpd.provisioning.web.v1.model.base.FileServicesSystemDialogV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Wrapper class for {@link FileServicesSystemDialogV1}.
 *
 *
 */
public class FileServicesSystemDialogWrapperV1 implements FileServicesSystemDialogV1 {

	/**
	 * Both values are fixed by the constructor and there are no setters, so the JSON names and
	 * values stay exactly what the caller passed in.
	 */
	private String systemWWN;
	private String systemName;

	/**
	 *
	 * Creates the wrapper.
	 *
	 * @param systemWWN
	 *            The system's WWN.
	 * @param systemName
	 *            The system's name.
	 */
	public FileServicesSystemDialogWrapperV1(String systemWWN, String systemName) {
		this.systemWWN = systemWWN;
		this.systemName = systemName;
	}

	@Override
	@JsonProperty("systemName")
	public String getSystemName() {
		return systemName;
	}

	@Override
	@JsonProperty("systemWWN")
	public String getSystemWWN() {
		return systemWWN;
	}

}
