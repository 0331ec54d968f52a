/*
 * Supplies the host set unexport dialog with its export rows, which Jackson writes as a list under
 * the key "exports".
 */
package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.data.exception.TPDException;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface HostSetUnexportHostSetDialogDataViewV1 extends DeviceGet
{
    //
    // Returns the exports.
    //
    @JsonProperty("exports")
    public List<HostSetExportViewV1> getExports() throws TPDException;
}
