package com.hp.tpd.provisioning.web.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.model.filestoragepool.FileStoragePoolCreateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDCreateFileStoragePool;

import java.util.List;

/**
 * Request body for creating a file storage pool. Name, CPG, comment, node, remote copy group and
 * recover list go straight onto the TPDCreateFileStoragePool. Size, size unit and provisioning
 * type stay on the wrapper, and this class never copies them across.
 */
public class FileStoragePoolCreateWrapperV1 extends BaseSetWrapper implements FileStoragePoolCreateV1 {

	/**
	 * Null until set. The unit is kept apart and never combined with the size here.
	 */
	Long size = null;
	String sizeUnit = null;
	/**
	 * Starts as UNKNOWN, the same value the setter rejects, so an UNKNOWN result from the getter
	 * means no value was ever accepted.
	 */
	private ProvisioningType provisioningType = ProvisioningType.UNKNOWN;

	public FileStoragePoolCreateWrapperV1() {
		super();
		super.apiObject = new TPDCreateFileStoragePool();
	}

	/**
	 * @return the create operation object
	 */
	public TPDCreateFileStoragePool getCreateObject() {
		return (TPDCreateFileStoragePool) super.apiObject;
	}

	/**
	 * @return the FSP name
	 */
	public String getFspName() {
		return ((TPDCreateFileStoragePool) apiObject).getFspName();
	}

	@Override
	public void setSize(final Long size) {
		this.size = size;
	}

	@Override
	public Long getSize() {
		return this.size;
	}

	@Override
	public void setSizeUnit(final String sizeUnit) {
		this.sizeUnit = sizeUnit;
	}

	@Override
	public String getSizeUnit() {
		return this.sizeUnit;
	}

	@Override
	public void setCpgName(final String cpgName) {
		((TPDCreateFileStoragePool) apiObject).setCpgName(cpgName);
	}

	/**
	 * @return the CPG name
	 */
	public String getCpgName() {
		return ((TPDCreateFileStoragePool) apiObject).getCpgName();
	}

	/**
	 * @return the provisioning type
	 */
	@Override
	public ProvisioningType getProvisioningType() {
		return this.provisioningType;
	}

	/**
	 * Sets the provisioning type from its text form.
	 * 
	 * @param typeText
	 * @throws BaseException if the text is not a known provisioning type
	 */
	@Override
	public void setProvisioningType(final String typeText) throws BaseException {
		// The field is assigned before the check. After a rejected value it therefore holds
		// UNKNOWN, and the exception carries the original text as its message argument.
		this.provisioningType = ProvisioningType.getProvisioningType(typeText);
		if (this.provisioningType.equals(ProvisioningType.UNKNOWN)) {
			throw new ConversionException("Illegal value for provisioningType").setExtendedErrorMessage(
					"Provisioning.0006", new String[] { typeText });
		}
	}

	@Override
	public void setFspName(final String fspName) {
		((TPDCreateFileStoragePool) apiObject).setFspName(fspName);
	}

	@Override
	public void setComment(final String comment) {
		((TPDCreateFileStoragePool) apiObject).setComment(comment);
	}

	@Override
	public void setprimaryNode(final Integer primaryNode) {
		((TPDCreateFileStoragePool) apiObject).setPrimaryNode(primaryNode);
	}

	@Override
	public void setRemoteCopyGroup(final String remoteCopyGroup) {
		((TPDCreateFileStoragePool) apiObject).setRemoteCopyGroup(remoteCopyGroup);
	}

	/**
	 * @return the Remote Copy Group name
	 */
	public String getRemoteCopyGroup() {
		return ((TPDCreateFileStoragePool) apiObject).getRemoteCopyGroup();
	}

	/**
	 * @return the Remote Copy Group recover volumes to reuse
	 */
	public List<String> getRecoverVVList() {
		return ((TPDCreateFileStoragePool) apiObject).getRecoverVVList();
	}

	/**
	 * @param recoverVVList
	 *            the Remote Copy Group recover volumes to reuse
	 */
	@Override
	public void setRecoverVVList(List<String> recoverVVList) {
		((TPDCreateFileStoragePool) apiObject).setRecoverVVList(recoverVVList);
	}

}
