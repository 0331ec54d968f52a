/*
 * Mutable JSON view of an export, built as a tree. Each node holds a path count, LUN, port, leaf
 * flag and a list of child exports of the same type. Identity setters let a node be filled in
 * field by field.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide data for an Export
 */
public interface ExportViewV1 extends DeviceGet {
    @JsonProperty("activePathCount")
    public Integer getActivePathCount();

    /**
     * Each getter and setter pair shares one JSON key, so a field reads and writes under the same
     * name.
     */
    @JsonProperty("activePathCount")
    public void setActivePathCount(Integer count);

    @JsonProperty("lun")
    public Long getLun();

    @JsonProperty("lun")
    public void setLun(Long lun);

    @JsonProperty("port")
    public String getPort();

    @JsonProperty("port")
    public void setPort(String port);

    @JsonProperty("leaf")
    public Boolean isLeaf();

    @JsonProperty("leaf")
    public void setLeaf(Boolean isLeaf);

    /**
     * Children are ExportViewV1 nodes, so the tree can nest to any depth.
     */
    @JsonProperty("members")
    public List<ExportViewV1> getMembers();

    @JsonProperty("members")
    public void setMembers(List<ExportViewV1> exports);

    /**
     * Adds one child at a time, whereas setMembers replaces the whole list. It has no JSON key.
     */
    public void addMember(ExportViewV1 value);

    /**
     * These three setters write to fields whose getters come from DeviceGet.
     */
    void setUID(String uid);

    void setName(String name);

    void setSystemWWN(String systemWWN);
}
