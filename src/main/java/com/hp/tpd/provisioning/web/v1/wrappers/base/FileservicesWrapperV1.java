/*
 * Presents a TPDFileServices object through the FileservicesV1 interface, reading the uid and name
 * directly from the wrapped object held in the inherited apiObject field. The node list is not
 * stored; it is rebuilt from the wrapped object on every call.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base;

import com.hp.tpd.provisioning.web.v1.model.base.FileservicesV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceNodeWrapperV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Implement the {@link FileservicesV1} interface and wrap the
 * {@link TPDFileServices}.
 *
 *
 */
@URITemplate("{UID}")
public class FileservicesWrapperV1 extends DeviceGetWrapper
		implements FileservicesV1 {

	public FileservicesWrapperV1() {
	}

	public FileservicesWrapperV1(final TPDFileServices apiObject) {
		super(apiObject);
	}

	@JsonProperty("nodes")
	@Override
	public List<FileServiceNodeV1> getNodes() {
		// A new list is built on each call, so callers never share or change this wrapper's state.
		// Each element of getFsNodes is cast to TPDFsNode, so an element of any other type throws
		// ClassCastException. Each node wrapper is given the parent file-services object as well
		// as the node.
		List<FileServiceNodeV1> list = new ArrayList<FileServiceNodeV1>();
		for (TPDBaseObject obj : ((TPDFileServices) super.apiObject)
				.getFsNodes()) {
			TPDFsNode node = (TPDFsNode) obj;
			list.add(new FileServiceNodeWrapperV1(
					(TPDFileServices) super.apiObject, node));
		}

		return list;
	}

	@JsonProperty("uid")
	@Override
	public String getUid() {
		return ((TPDFileServices) super.apiObject).getUID();
	}

	@JsonProperty("name")
	@Override
	public String getName() {
		return ((TPDFileServices) super.apiObject).getName();
	}
}
