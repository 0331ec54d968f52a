/*
 * Holds the values a client submits to create or edit a volume template and turns them into
 * storage-layer template objects. Setters fill the fields, and the provisioning type is parsed
 * from a string. getCreateSetObject then builds a new create/set operation, while
 * populateShadowObject copies the same values onto an existing template volume. Both paths wrap
 * each non-null field in a typed template value and leave absent fields out. Both also get the TP
 * type from getTpType, which combines provisioningType with dedup. Dedup has no template property
 * of its own here; it only shapes that TP type.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.template;

import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.model.template.TemplateCreateEditVolumeV1;
import com.tpd.inform.data.provisioning.TPDTemplateType;
import com.tpd.inform.data.provisioning.TPDTemplateValueBool;
import com.tpd.inform.data.provisioning.TPDTemplateValueEnum;
import com.tpd.inform.data.provisioning.TPDTemplateValueNumber;
import com.tpd.inform.data.provisioning.TPDTemplateValueString;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.data.provisioning.TPDTpType;
import com.tpd.inform.data.provisioning.op.TPDCreateSetTemplateVolumeTPVV;

public class TemplateCreateEditVolumeWrapperV1 implements TemplateCreateEditVolumeV1 {
	/**
	 * Fields use boxed types so that null can mean "not supplied". Both builders skip null fields
	 * instead of sending a default.
	 */
	private String name;
	private String systemWWN;
	private ProvisioningType provisioningType;
	private Long size;
	private String comments;
	private String userCpgName;
	private Long userCpgAllocLimit;
	private Long userCpgAllocWarning;
	private String copyCpgName;
	private Long copyCpgAllocLimit;
	private Long copyCpgAllocWarning;
	private Boolean allowStaleSnapshots;
	private Boolean restrictExportToOneHost;
	private Boolean compressionPolicy;
	/**
	 * Only consulted when provisioningType is THIN, where a true value turns the template into
	 * DEDUP instead of TPVV.
	 */
	private Boolean dedup;
	
	/**
	 * Builds a fresh create/set operation from the fields. Any field the client omitted reaches
	 * the constructor as a null argument. tpType is null when no provisioning type was given.
	 */
	public TPDCreateSetTemplateVolumeTPVV getCreateSetObject(){
		TPDTemplateValueEnum tpType = getTpType();
		TPDTemplateValueString copyName = null;
		TPDTemplateValueNumber copyLimit = null;
		TPDTemplateValueNumber copyWarn = null;
		TPDTemplateValueString userName = null;
		TPDTemplateValueNumber userLimit = null;
		TPDTemplateValueNumber userWarn= null;
		TPDTemplateValueNumber userSize = null;
		TPDTemplateValueBool snapshots= null;
		TPDTemplateValueBool oneHost = null;
		TPDTemplateValueBool compression = null;
			
		// Each block below wraps one field only when it is set. The same field-to-value pairs are
		// repeated in populateShadowObject, so a new field has to be added in both places.
		if(copyCpgName != null){
			copyName = new TPDTemplateValueString();
			copyName.setValue(copyCpgName);
		}
		if(copyCpgAllocLimit != null){
			copyLimit = new TPDTemplateValueNumber();
			copyLimit.setValue(copyCpgAllocLimit);
		}
		if(copyCpgAllocWarning != null){
			copyWarn = new TPDTemplateValueNumber();
			copyWarn.setValue(copyCpgAllocWarning);
		}
		if(userCpgName != null){
			userName = new TPDTemplateValueString();
			userName.setValue(userCpgName);
		}
		if(userCpgAllocLimit != null){
			userLimit = new TPDTemplateValueNumber();
			userLimit.setValue(userCpgAllocLimit);
		}
		if(userCpgAllocWarning != null){
			userWarn = new TPDTemplateValueNumber();
			userWarn.setValue(userCpgAllocWarning);
		}
		if(size != null){
			userSize = new TPDTemplateValueNumber();
			userSize.setValue(size);
		}
		if(allowStaleSnapshots != null){
			snapshots = new TPDTemplateValueBool();
			snapshots.setValue(allowStaleSnapshots);
		}
		if(restrictExportToOneHost != null){
			oneHost = new TPDTemplateValueBool();
			oneHost.setValue(restrictExportToOneHost);
		}
		if(compressionPolicy != null){
			compression = new TPDTemplateValueBool();
			compression.setValue(this.getCompressionPolicy());
		}
		// Argument order matters: the user warning value comes before the user limit, and likewise
		// for copy, which is the reverse of the field order. The literal false and the four nulls
		// are passed unchanged whatever the client sent.
		TPDCreateSetTemplateVolumeTPVV templateSet =
				new TPDCreateSetTemplateVolumeTPVV(
					name,
					comments,
					false,
					tpType, 
					userName, 
					userWarn, 
					userLimit, 
					copyName, 
					copyWarn, 
					copyLimit, 
					userSize, 
					snapshots, 
					oneHost,
					null,
					null,
					null,
					null,
					compression
					);
		return templateSet;
	}
	
	/**
	 * Applies the fields to an existing template volume for an edit. The type is always forced to
	 * VV. Every other property is set only when its field is non-null, so omitted fields leave
	 * whatever the shadow object already holds.
	 */
	public void populateShadowObject(TPDTemplateVolume shadowObject){
		shadowObject.setType(TPDTemplateType.VV);
		
		// Only set when a type was requested, so an existing TP type on the shadow object is kept
		// otherwise.
		if(provisioningType != null)
			shadowObject.setTpTypeProp(getTpType());
		
		if(copyCpgName != null){
			TPDTemplateValueString copyName = new TPDTemplateValueString();
			copyName.setValue(copyCpgName);
			shadowObject.setCopyCpgProp(copyName);
		}
		if(copyCpgAllocLimit != null){
			TPDTemplateValueNumber copyLimit = new TPDTemplateValueNumber();
			copyLimit.setValue(copyCpgAllocLimit);
			shadowObject.setCopyAllocLimitProp(copyLimit);
		}
		if(copyCpgAllocWarning != null){
			TPDTemplateValueNumber copyWarn = new TPDTemplateValueNumber();
			copyWarn.setValue(copyCpgAllocWarning);
			shadowObject.setCopyAllocWarnProp(copyWarn);
		}
		if(userCpgName != null) {
			TPDTemplateValueString userName = new TPDTemplateValueString();
			userName.setValue(userCpgName);
			shadowObject.setUserCpgProp(userName);
		}
		if(userCpgAllocLimit != null) {
			TPDTemplateValueNumber userLimit = new TPDTemplateValueNumber();
			userLimit.setValue(userCpgAllocLimit);
			shadowObject.setUserAllocLimitProp(userLimit);
		}
		if(userCpgAllocWarning != null){
			TPDTemplateValueNumber userWarn = new TPDTemplateValueNumber();
			userWarn.setValue(userCpgAllocWarning);
			shadowObject.setUserAllocWarnProp(userWarn);
		}
		if(size != null){
			TPDTemplateValueNumber userSize = new TPDTemplateValueNumber();
			userSize.setValue(size);
			shadowObject.setUserSizeProp(userSize);
		}
		if(allowStaleSnapshots != null){
			TPDTemplateValueBool snapshots = new TPDTemplateValueBool();
			snapshots.setValue(allowStaleSnapshots);
			shadowObject.setPolStaleSnapshotProp(snapshots);
		}
		if(restrictExportToOneHost != null){
			TPDTemplateValueBool oneHost = new TPDTemplateValueBool();
			oneHost.setValue(restrictExportToOneHost);
			shadowObject.setPolOneHostProp(oneHost);
		}
		if(compressionPolicy != null){
			TPDTemplateValueBool compression = new TPDTemplateValueBool();
			compression.setValue(this.getCompressionPolicy());
			shadowObject.setCompressionPolicy(compression);
		}
		
		// Comments map to the template description, which takes a plain string rather than a typed
		// template value.
		if(comments != null){
			shadowObject.setDescription(comments);
		}
	}
	
	/**
	 * Maps the requested provisioning type to a TP type. Returns null when none was given. THIN
	 * becomes TPVV, or DEDUP when dedup is true. DEDUP always becomes DEDUP, whatever dedup says.
	 */
	private TPDTemplateValueEnum getTpType(){
		TPDTemplateValueEnum tpType = null;
		if(provisioningType != null){
			tpType = new TPDTemplateValueEnum();
			switch (provisioningType) {
				case THIN :
					// Null dedup counts as false. For example, THIN with dedup null or false gives
					// TPVV, and THIN with dedup true gives DEDUP.
					if(dedup == null || !dedup){
						tpType.setValue(TPDTpType.TPVV);
					}else{
						tpType.setValue(TPDTpType.DEDUP);
					}
					break;
				case DEDUP :
					tpType.setValue(TPDTpType.DEDUP);
					break;
				// Any other provisioning type still yields a non-null value, set to UNKNOWN, so
				// callers get a TP type even for unmapped types.
				default:
					tpType.setValue(TPDTpType.UNKNOWN);
					break;
			}
		}
		return tpType;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getSystemWWN() {
		return systemWWN;
	}

	public void setSystemWWN(String wwn) {
		this.systemWWN = wwn;
	}

	@Override
	public ProvisioningType getProvisioningType() {
		return provisioningType;
	}

	@Override
	public void setProvisioningType(String provisioningType) {
		// Stores the parsed enum rather than the raw string, and getTpType switches on this value.
		this.provisioningType = ProvisioningType.getProvisioningType(provisioningType);
	}

	@Override
	public Long getSize() {
		return size;
	}

	@Override
	public void setSize(Long size) {
		this.size = size;
	}

	@Override
	public String getComments() {
		return comments;
	}

	@Override
	public void setComments(String comments) {
		this.comments = comments;
	}

	@Override
	public String getUserCpgName() {
		return userCpgName;
	}

	@Override
	public void setUserCpgName(String userCpgName) {
		this.userCpgName = userCpgName;
	}

	@Override
	public Long getUserCpgAllocLimit() {
		return userCpgAllocLimit;
	}

	@Override
	public void setUserCpgAllocLimit(Long userCpgAllocLimit) {
		this.userCpgAllocLimit = userCpgAllocLimit;
	}

	@Override
	public Long getUserCpgAllocWarning() {
		return userCpgAllocWarning;
	}

	@Override
	public void setUserCpgAllocWarning(Long userCpgAllocWarning) {
		this.userCpgAllocWarning = userCpgAllocWarning;
	}

	@Override
	public String getCopyCpgName() {
		return copyCpgName;
	}

	@Override
	public void setCopyCpgName(String copyCpgName) {
		this.copyCpgName = copyCpgName;
	}

	@Override
	public Long getCopyCpgAllocLimit() {
		return copyCpgAllocLimit;
	}

	@Override
	public void setCopyCpgAllocLimit(Long copyCpgAllocLimit) {
		this.copyCpgAllocLimit = copyCpgAllocLimit;
	}

	@Override
	public Long getCopyCpgAllocWarning() {
		return copyCpgAllocWarning;
	}

	@Override
	public void setCopyCpgAllocWarning(Long copyCpgAllocWarning) {
		this.copyCpgAllocWarning = copyCpgAllocWarning;
	}

	@Override
	public Boolean getAllowStaleSnapshots() {
		return allowStaleSnapshots;
	}

	@Override
	public void setAllowStaleSnapshots(Boolean allowStaleSnapshots) {
		this.allowStaleSnapshots = allowStaleSnapshots;
	}

	@Override
	public Boolean getRestrictExportToOneHost() {
		return restrictExportToOneHost;
	}

	@Override
	public void setRestrictExportToOneHost(Boolean restrictExportToOneHost) {
		this.restrictExportToOneHost = restrictExportToOneHost;
	}

	@Override
	public Boolean getCompressionPolicy() {
		return compressionPolicy;
	}

	@Override
	public void setCompressionPolicy(Boolean compressionPolicy) {
		this.compressionPolicy = compressionPolicy;
	}

	@Override
	public Boolean getDedup() {
		return dedup;
	}

	@Override
	public void setDedup(Boolean dedup) {
		this.dedup = dedup;
	}

}
