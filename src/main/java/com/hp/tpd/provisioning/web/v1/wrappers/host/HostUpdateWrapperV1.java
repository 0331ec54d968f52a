/*
 * Gathers the fields of a host update request: name, persona id, descriptor fields, FC and iSCSI
 * path lists, CHAP settings and ports. Null, or -1 for the persona id, marks a value that was not
 * supplied. The are*Modified methods use those markers to tell callers which groups of settings
 * changed. getDescriptors merges the single descriptor fields over a stored TPDHostDescriptors. No
 * setter in this class writes into the TPDSetHost created by the constructor, so callers read the
 * values through the getters.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.host;

import com.hp.tpd.provisioning.web.v1.model.host.FCPathsWithPorts;
import com.hp.tpd.provisioning.web.v1.model.host.HostUpdateV1;
import com.hp.tpd.share.web.wrappers.base.BaseDomainSetWrapper;
import com.tpd.inform.data.host.TPDHostDescriptors;
import com.tpd.inform.data.host.op.TPDSetHost;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HostUpdateWrapperV1 extends BaseDomainSetWrapper implements HostUpdateV1 {

   /**
    * Stays null until set. arePrimaryAttributesModified treats an empty name the same as an unset
    * one.
    */
   private String name = null;
   /**
    * -1 means no persona was requested. Because arePrimaryAttributesModified compares against -1,
    * explicitly setting -1 cannot be told apart from never setting it, while 0 counts as a change.
    */
   private long personaId = -1L;

   // Descriptor
   private String location = null;
   /**
    * As with location, any non-null value, even an empty string, overrides the stored descriptors
    * and counts as a primary change.
    */
   private String ipAddress = null;
   private String operatingSystem = null;
   private String model = null;
   private String contact = null;
   private String comment = null;

   // Paths
   private List<String> fcPaths = null;
   /**
    * Each path kind has three lists: a full replacement list, additions and removals. Any non-null
    * list, even an empty one, marks that path group as modified.
    */
   private List<String> fcPathsAdd = null;
   private List<String> fcPathsRemove = null;
   private List<String> iscsiPaths = null;
   private List<String> iscsiPathsAdd = null;
   private List<String> iscsiPathsRemove = null;

   // Chap Auth
   private Boolean targetChapEnabled = null;
   /**
    * The Enabled flags are Boolean so that null can mean not supplied. Names and values count as
    * changes only when they are non-empty. The InHex flags are primitives that default to false
    * and are ignored by areChapsModified.
    */
   private String targetChapName = null;
   private String targetChapValue = null;
   private boolean targetChapInHex = false;

   private Boolean initiatorChapEnabled = null;
   private String initiatorChapName = null;
   private String initiatorChapValue = null;
   private boolean initiatorChapInHex = false;
   /**
    * This is the base that getDescriptors overlays. It starts as a descriptor built with no fields
    * set, and setDescriptors replaces it.
    */
   private TPDHostDescriptors descriptors = TPDHostDescriptors.newBuilder().build();

   /**
    * Stays null until setPorts receives at least one entry. None of the are*Modified checks look
    * at ports or the FC path/port pairs.
    */
   private List<String> ports = null;
   private List<String> portsAdd = null;
   private List<String> portsRemove = null;

   private List<FCPathsWithPorts> fcPathsWithPortsList = null;

   public HostUpdateWrapperV1() {
      super();
      // The set object is created once here with null and -1L arguments. getSetObject returns this
      // same instance.
      this.apiObject = new TPDSetHost(null, null, -1L, null);
   }

   /**
    * The cast holds because the no-argument constructor installs a TPDSetHost.
    */
   public TPDSetHost getSetObject() {
      return ((TPDSetHost) this.apiObject);
   }

   @Override
   public void setName(String name) {
      this.name = name;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public void setPersonaId(long personaId) {
      this.personaId = personaId;
   }

   public long getPersonaId() {
      return this.personaId;
   }

   public void setDescriptors(TPDHostDescriptors descriptors) {
      // Replaces the whole base, but single fields that are already set still win when
      // getDescriptors merges.
      this.descriptors = TPDHostDescriptors.newBuilder(descriptors).build();
   }

   /**
    * Built fresh on each call from the stored descriptors, overlaid with the six single descriptor
    * fields. A field left null keeps the value of the stored descriptors.
    */
   public TPDHostDescriptors getDescriptors() {
      TPDHostDescriptors.Builder builder = TPDHostDescriptors.newBuilder(this.descriptors);
      // Example: if the stored descriptors have location "Lab A" and contact "Ops", and
      // setLocation("Lab B") was called, the result has location "Lab B" and contact "Ops".
      if (this.location != null) {
         builder.setLocation(this.location);
      }
      if (this.ipAddress != null) {
         builder.setIpAddress(this.ipAddress);
      }
      if (this.operatingSystem != null) {
         // The operatingSystem field is written through the builder's setOs.
         builder.setOs(this.operatingSystem);
      }
      if (this.model != null) {
         builder.setModel(this.model);
      }
      if (this.contact != null) {
         builder.setContact(this.contact);
      }
      if (this.comment != null) {
         builder.setComment(this.comment);
      }
      return builder.build();
   }

   @Override
   public void setLocation(String location) {
      this.location = location;
   }

   public String getLocation() {
      return this.location;
   }

   @Override
   public void setIpAddress(String ipAddress) {
      this.ipAddress = ipAddress;
   }

   public String getIpAddress() {
      return this.ipAddress;
   }

   @Override
   public void setOperatingSystem(String operatingSystem) {
      this.operatingSystem = operatingSystem;
   }

   public String getOperatingSystem() {
      return this.operatingSystem;
   }

   @Override
   public void setModel(String model) {
      this.model = model;
   }

   public String getModel() {
      return this.model;
   }

   @Override
   public void setContact(String contact) {
      this.contact = contact;
   }

   public String getContact() {
      return this.contact;
   }

   @Override
   public void setComment(String comment) {
      this.comment = comment;
   }

   public String getComment() {
      return this.comment;
   }

   @Override
   public void setFcPaths(List<String> fcPaths) {
      this.fcPaths = fcPaths;
   }

   public List<String> getFcPaths() {
      return this.fcPaths;
   }

   @Override
   public void setFcPathsAdd(List<String> fcPathsAdd) {
      this.fcPathsAdd = fcPathsAdd;
   }

   public List<String> getFcPathsAdd() {
      return this.fcPathsAdd;
   }

   @Override
   public void setFcPathsRemove(List<String> fcPathsRemove) {
      this.fcPathsRemove = fcPathsRemove;
   }

   public List<String> getFcPathsRemove() {
      return this.fcPathsRemove;
   }

   @Override
   public void setIscsiPaths(List<String> iscsiPaths) {
      this.iscsiPaths = iscsiPaths;
   }

   public List<String> getIscsiPaths() {
      return this.iscsiPaths;
   }

   @Override
   public void setIscsiPathsAdd(List<String> iscsiPathsAdd) {
      this.iscsiPathsAdd = iscsiPathsAdd;
   }

   public List<String> getIscsiPathsAdd() {
      return this.iscsiPathsAdd;
   }

   @Override
   public void setIscsiPathsRemove(List<String> iscsiPathsRemove) {
      this.iscsiPathsRemove = iscsiPathsRemove;
   }

   public List<String> getIscsiPathsRemove() {
      return this.iscsiPathsRemove;
   }

   @Override
   public void setTargetChapEnabled(Boolean targetChapEnabled) {
      this.targetChapEnabled = targetChapEnabled;
   }

   public Boolean getTargetChapEnabled() {
      return this.targetChapEnabled;
   }

   @Override
   public void setTargetChapName(String targetChapName) {
      this.targetChapName = targetChapName;
   }

   public String getTargetChapName() {
      return this.targetChapName;
   }

   @Override
   public void setTargetChapValue(String targetChapValue) {
      this.targetChapValue = targetChapValue;
  }

  public String getTargetChapValue() {
      return this.targetChapValue;
  }

   @Override
   public void setTargetChapInHex(boolean inTargetChapInHex) {
      this.targetChapInHex = inTargetChapInHex;
   }

   public boolean getTargetChapInHex() {
      return this.targetChapInHex;
   }

   @Override
   public void setInitiatorChapEnabled(Boolean initiatorChapEnabled) {
      this.initiatorChapEnabled = initiatorChapEnabled;
   }

   public Boolean getInitiatorChapEnabled() {
      return this.initiatorChapEnabled;
   }

   @Override
   public void setInitiatorChapName(String initiatorChapName) {
      this.initiatorChapName = initiatorChapName;
   }

   public String getInitiatorChapName() {
      return this.initiatorChapName;
   }

   @Override
   public void setInitiatorChapValue(String initiatorChapValue) {
      this.initiatorChapValue = initiatorChapValue;
  }

  public String getInitiatorChapValue() {
      return this.initiatorChapValue;
  }

   @Override
   public void setInitiatorChapInHex(boolean initiatorChapInHex) {
      this.initiatorChapInHex = initiatorChapInHex;
   }

   public boolean getInitiatorChapInHex() {
      return this.initiatorChapInHex;
   }

   /**
    * Returns true if any primary field was supplied. Example: setName("") alone gives false
    * because isNotEmpty rejects it, but setComment("") alone gives true because only null is
    * tested there.
    */
   public Boolean arePrimaryAttributesModified() {
      return StringUtils.isNotEmpty(this.name) || this.location != null || this.ipAddress != null
            || this.operatingSystem != null || this.model != null || this.contact != null || this.comment != null ||
                this.personaId != -1L;
   }

   /**
    * An empty list still counts. Example: setFcPathsRemove with an empty list makes this return
    * true.
    */
   public Boolean areFcPathsModified() {
      return this.fcPaths != null || this.fcPathsAdd != null || this.fcPathsRemove != null;
   }

   public Boolean areIscsiPathsModified() {
      return this.iscsiPaths != null || this.iscsiPathsAdd != null || this.iscsiPathsRemove != null;
   }

   /**
    * An Enabled flag set to false counts as a change, just as true does.
    */
   public Boolean areChapsModified() {
      return this.targetChapEnabled != null || StringUtils.isNotEmpty(this.targetChapName) || StringUtils.isNotEmpty(this.targetChapValue)
            || this.initiatorChapEnabled != null || StringUtils.isNotEmpty(this.initiatorChapName) || StringUtils.isNotEmpty(this.initiatorChapValue);
   }

   /**
    * Adds the given ports to the port list, splitting comma-separated entries
    * into trimmed single ports.
    *
    * @param inPorts
    *           - a list of ports
    *
    */
   @Override
   public void setPorts(List<String> inPorts) {
      // Entries are appended, so repeated calls accumulate rather than replace. inPorts and its
      // elements must be non-null, or the loop or contains throws NullPointerException. An empty
      // list leaves ports null.
      for (String port : inPorts) {
         if (this.ports == null) {
            this.ports = new ArrayList<>();
         }
         // Example: ["0:1:1, 0:1:2", "1:2:3"] becomes ["0:1:1", "0:1:2", "1:2:3"]. Entries without
         // a comma are added as given, without trimming.
         if (port.contains(",")) {
            // String.split drops trailing empty pieces, so "a," adds only "a". However, "a,,b"
            // adds an empty entry between "a" and "b".
            for (String portSubstring : port.split(",")) {
               this.ports.add(portSubstring.trim());
            }
         } else {
            this.ports.add(port);
         }
      }
   }

   /**
    * Returns the accumulated list itself, or null if setPorts never received an entry.
    */
   public List<String> getPorts() {
      return this.ports;
   }

   /**
    *
    * @param inPathWithPorts
    *           - list of objects of type with FCPath and corresponding
    *           TPDPortIDs
    */
   @Override
   public void setPortWithFCPathsArr(List<FCPathsWithPorts> inPathWithPorts) {
      // The list is stored as given, replacing any earlier one. Nothing is split or checked here.
      this.fcPathsWithPortsList = inPathWithPorts;
   }

   public List<FCPathsWithPorts> getFcPathsWithPortsList() {
      return this.fcPathsWithPortsList;
   }

}
