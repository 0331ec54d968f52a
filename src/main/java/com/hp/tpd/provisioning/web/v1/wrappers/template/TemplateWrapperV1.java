/*
 * Presents a stored provisioning template to API clients as read-only properties. The constructor
 * copies the description and type from the template. Only for VV templates does it also call
 * loadVolumeTemplateProperties, which turns the stored TP type into a localized provisioning label
 * plus a dedup flag and asks the provisioning manager for the template's domain. Getters mostly
 * return these cached values. Size is scaled to the capacity unit and the compression policy is
 * formatted as text on each call, and compression support is looked up from the storage array each
 * time. The two show flags start false and are set by callers.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.template;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.CompressionUtils;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.web.v1.model.template.TemplateV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.provisioning.TPDTemplate;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.data.provisioning.TPDTpType;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Wrapper that exposes provisioning template object properties to an API client
 */
@URITemplate("{UID}")
public class TemplateWrapperV1 extends DeviceGetWrapper implements  TemplateV1 {

	private String comments;
	private String domain;
	private String localizedType;
	private String type;
	
	/**
	 * Null until a VV template is loaded, so non-VV templates keep every volume field below null.
	 */
	private String provisioningType = null;
	private Long size = null;
	private String userCpgName = null;
	private Long userCpgAllocLimit = null;
	private Long userCpgAllocWarning = null;
	private String copyCpgName = null;
	private Long copyCpgAllocLimit = null;
	private Long copyCpgAllocWarning = null;
	private Boolean allowStaleSnapshots = null;
	private Boolean restrictExportToOneHost = null;

	/**
	 * Start false and change only through their setters.
	 */
	private Boolean showCompressionFields = false;
	private Boolean showDedupFields = false;
	
	private Boolean compressionPolicy = null;
	private Boolean dedup = null;
	
	public TemplateWrapperV1() {
		super();
	}
	
	public TemplateWrapperV1(TPDTemplate apiObject) {
		super(apiObject);
		comments = apiObject.getDescription();
		// localizedType uses the enum's toString while type uses its constant name, so the two may
		// differ.
		localizedType = apiObject.getType().toString();
		type = apiObject.getType().name();
		
		// Only VV templates have their volume properties read; for other types the volume fields
		// stay null.
		switch (apiObject.getType()) {
			case VV:
				loadVolumeTemplateProperties((TPDTemplateVolume) apiObject);
				break;
			default:
				break;
		}
	}

	/**
	 * Reads each optional template property into its field, skipping any the template does not
	 * have.
	 */
	private void loadVolumeTemplateProperties(TPDTemplateVolume template) {

		TPDProvisioningManagerIfc provManager = TPDApi.getInstance()
				.getProvisioningManager();

		if (template.getTpTypeProp() != null) {
			TPDTpType templateType = (TPDTpType) template.getTpTypeProp().getValue();
			switch (templateType){
			// TPVV is shown as Thin. dedup becomes false only if the array supports dedup, and
			// stays null otherwise.
			case TPVV:
				provisioningType = ViewUtils.localizedString("Templates.thin", "Thin");
				// Uses the system WWN held by the base class, so this has to run after
				// super(apiObject).
				if(ValidationUtils.dedupSupportedOnArray(SystemUtil.getStorageArray(this.getSystemWWN()))){
					dedup = false;
				}
				break;
			// DEDUP is also shown as Thin, with dedup true. This matches the create wrapper, where
			// Thin plus dedup maps back to DEDUP.
			case DEDUP: 
				provisioningType = ViewUtils.localizedString("Templates.thin", "Thin");
				dedup = true;
				break;
			// Any other TP type is labelled Full and leaves dedup null.
			default:
				provisioningType = ViewUtils.localizedString("Templates.full", "Full");
				break;
			}
		}

		// Fetched for every volume template, whatever properties it has.
		domain = provManager.getVolumeTemplateDomain(template);

		if (template.getUserSizeProp() != null) {
			size = template.getUserSizeProp().getValue();
		}
		if (template.getUserCpgProp() != null) {
			userCpgName = template.getUserCpgProp().getValue();
		}
		if (template.getUserAllocLimitProp() != null) {
			userCpgAllocLimit = template.getUserAllocLimitProp().getValue();
		}
		if (template.getUserAllocWarnProp() != null) {
			userCpgAllocWarning = template.getUserAllocWarnProp().getValue();
		}
		if (template.getCopyCpgProp() != null) {
			copyCpgName = template.getCopyCpgProp().getValue();
		}
		if (template.getCopyAllocLimitProp() != null) {
			copyCpgAllocLimit = template.getCopyAllocLimitProp().getValue();
		}
		if (template.getCopyAllocWarnProp() != null) {
			copyCpgAllocWarning = template.getCopyAllocWarnProp().getValue();
		}
		if (template.getPolStaleSnapshotProp() != null) {
			allowStaleSnapshots = template.getPolStaleSnapshotProp().getValue();
		}
		if (template.getPolOneHostProp() != null) {
			restrictExportToOneHost = template.getPolOneHostProp().getValue();
		}
		
		if(template.getCompressionPolicy() != null){
			compressionPolicy = template.getCompressionPolicy().getValue();
		}	
	}

	public String getCategory() {
		return "templates";
	}
	@Override
	public String getComments() {
		return comments;
	}
	@Override
	public String getDomain() {
		return domain;
	}
	@Override
	public String getLocalizedType() {
		return localizedType;
	}
	@Override
	public String getType() {
		return type;
	}
	@Override
	public String getProvisioningType() {
		return provisioningType;
	}
	@Override
	public Double getSize() {
		// The stored size is converted to the base wrapper's capacity unit each time it is read.
		return WrapperUtil.getValueScaledAsDouble(size, getCapacityUnit());
	}
	@Override
	public String getUserCpgName() {
		return userCpgName;
	}
	@Override
	public Long getUserCpgAllocLimit() {
		return userCpgAllocLimit;
	}
	@Override
	public Long getUserCpgAllocWarning() {
		return userCpgAllocWarning;
	}
	@Override
	public String getCopyCpgName() {
		return copyCpgName;
	}
	@Override
	public Long getCopyCpgAllocLimit() {
		return copyCpgAllocLimit;
	}
	@Override
	public Long getCopyCpgAllocWarning() {
		return copyCpgAllocWarning;
	}
	@Override
	public Boolean getAllowStaleSnapshots() {
		return allowStaleSnapshots;
	}
	@Override
	public Boolean getRestrictExportToOneHost() {
		return restrictExportToOneHost;
	}

	@Override
	public Boolean getShowCompressionFields() {
		return showCompressionFields;
	}

	@Override
	public void setShowCompressionFields(Boolean showCompressionFields) {
		this.showCompressionFields = showCompressionFields;
	}

	@Override
	public Boolean getSupportsCompression() {
		// Looks up the storage array on every call instead of caching it.
		TPDStorageArray stArray = SystemUtil.getStorageArray(getSystemWWN()) ;
		return stArray.getSupportsCompression();
	}

	@Override
	public String getCompressionPolicy() {
		// Converts the stored Boolean, which may be null, to text through CompressionUtils.
		return CompressionUtils.formatCompressionPolicy(compressionPolicy);
	}

	@Override
	public Boolean getShowDedupFields() {
		return showDedupFields;
	}

	@Override
	public void setShowDedupFields(Boolean showDedupFields) {
		this.showDedupFields = showDedupFields;
	}

	@Override
	public Boolean getDedup() {
		return dedup;
	}

}
