/*
 * Supplies the template-specific pieces of the generic GetApiObjects listing flow: it registers
 * the object description and a MiB default capacity unit with the base class, and turns each
 * back-end template volume into a v1 REST wrapper.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.web.v1.model.template.TemplateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.template.TemplateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;

import java.net.URI;

public class GetTemplateApiObjects
	extends GetApiObjects<TemplateV1, TPDTemplateVolume>
{

	public GetTemplateApiObjects()
	{
		super("template", CapacityUnit.MiB);
	}

	/**
	 * The wrapper is built from the template volume alone; the array and base URI are not used.
	 */
	@Override
	protected TemplateV1 newWrapper(TPDTemplateVolume apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException
	{
		TemplateWrapperV1 wrapper = new TemplateWrapperV1(apiObject);
		return wrapper;
	}

}
