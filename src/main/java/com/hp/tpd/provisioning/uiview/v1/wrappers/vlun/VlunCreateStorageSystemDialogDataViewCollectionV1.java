/*
 * Holds a filterable list of storage-system views for the VLUN create dialog, plus a flag
 * serialized as prepopulateExportDialog. The list and element class go to FilterableCollection.
 * filter delegates to it and returns this same object, so the flag survives filtering and calls
 * can be chained.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.vlun;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.collections.CollectionFilter;
import com.hp.tpd.share.collections.FilterableCollection;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class VlunCreateStorageSystemDialogDataViewCollectionV1 extends
        FilterableCollection<StorageSystemViewV1> {

    /**
     * Boxed, so it stays null (and serializes as null) until the setter runs; the setter takes a
     * primitive, so after any call it is never null again.
     */
    private Boolean prepopulateExportDialog;

    public VlunCreateStorageSystemDialogDataViewCollectionV1(List<StorageSystemViewV1> sourceList) throws BaseException {
        super(sourceList, StorageSystemViewV1.class);
    }

    @JsonProperty("prepopulateExportDialog")
    public Boolean getPrepopulateExportDialog() {
        return prepopulateExportDialog;
    }

    public void setPrepopulateExportDialog(boolean prepopulateExportDialog) {
        this.prepopulateExportDialog = prepopulateExportDialog;
    }

    @Override
    @JsonIgnore
    public VlunCreateStorageSystemDialogDataViewCollectionV1 filter(CollectionFilter<StorageSystemViewV1> filter)
            throws BaseException {
        super.filter(filter);
        return this;
    }

}
