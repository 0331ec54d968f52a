package com.hp.tpd.provisioning.web.v1.model.filestore;

import com.hp.tpd.share.search.IndexFieldForSearch;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

// ReadonlyModels represent information into the upstream system

public interface FileStoreV1 extends DeviceGet {

  /**
   * Marked for search indexing; no other field in this model carries that mark.
   */
  @IndexFieldForSearch
  @JsonProperty("comment")
  String getComment();

  @JsonProperty("fileStoragePoolName")
  String getFileStoragePoolName();

  @JsonProperty("fpgName")
  String getFpgName();

  @JsonProperty("virtualFileServerName")
  String getVirtualFileServerName();

  @JsonProperty("fileStoreName")
  String getFileStoreName();

  /**
   * @return A list containing the descriptions of the reasons why the file store is in warning or
   *         any error state.
   */
  @JsonProperty("stateDescription")
  public List<String> getStatesDescriptors();

  /**
   * @return The status text of the file store based on the associated state.
   */
  @JsonProperty("statusText")
  public String getAtlasStatusText();

  /**
   * @return The status key of the file store based on the associated state.
   */
  @JsonProperty("statusKey")
  public String getAtlasStatusKey();

  /**
   * The key is freeVips while the method is getFreeVIps; the annotation fixes the JSON name.
   */
  @JsonProperty("freeVips")
  public List<String> getFreeVIps();
}
