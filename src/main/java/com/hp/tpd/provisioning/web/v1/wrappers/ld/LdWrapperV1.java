/*
 * Exposes a stored logical disk record through the LdV1 view. Most getters hand back the TPDLd
 * value unchanged. RAID, device type, device speed and minimum availability go through WrapperUtil
 * conversions. Allocation settings and create time are wrapped in their own web types.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.ld;

import com.hp.tpd.provisioning.web.v1.model.base.LdAllocationV1;
import com.hp.tpd.provisioning.web.v1.model.ld.LdV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.LdAllocationWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ProvisioningWrapperV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.model.base.XlatGet;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDLd;
import com.tpd.inform.data.provisioning.TPDLdData;

public class LdWrapperV1 extends ProvisioningWrapperV1 implements LdV1 {

   /**
    * Every getter casts the wrapped object to TPDLd, and the one-argument constructor is how one
    * is supplied.
    */
   public LdWrapperV1() {

   }

   public LdWrapperV1(TPDLd obj) {
      super(obj);
   }

   @Override
   public String getRaid() {
      // WrapperUtil turns the stored RAID value into the string the web model returns. Device type
      // is handled the same way below.
      return WrapperUtil.getRaid(((TPDLd) this.apiObject).getRaid());
   }

   @Override
   public String getDeviceType() {
      return WrapperUtil.getDeviceType(((TPDLd) this.apiObject).getDeviceType());
   }

   @Override
   public DeviceSpeedGet getDeviceSpeed() {
      // A new DeviceSpeedGet is produced by WrapperUtil on each call, not cached.
      return WrapperUtil.makeDeviceSpeed(((TPDLd) this.apiObject).getDeviceSpeed());
   }

   @Override
   public Long getOwnerNode() {
      // Node ids are boxed Long values passed straight through, so a null from TPDLd reaches the
      // caller unchanged.
      return ((TPDLd) this.apiObject).getOwnerNode();
   }

   @Override
   public Long getBackupNode() {
      return ((TPDLd) this.apiObject).getBackupNode();
   }

   @Override
   public Long getBackupNode2() {
      return ((TPDLd) this.apiObject).getBackupNode2();
   }

   @Override
   public Long getBackupNode3() {
      return ((TPDLd) this.apiObject).getBackupNode3();
   }

   @Override
   public Long getTocOwnerNode() {
      return ((TPDLd) this.apiObject).getTocOwnerNode();
   }

   /**
    * Unlike the other node getters, these three drop the "get" prefix, but each still reads the
    * matching getTocBackupNode* value.
    */
   @Override
   public Long tocBackupNode() {
      return ((TPDLd) this.apiObject).getTocBackupNode();
   }

   @Override
   public Long tocBackupNode2() {
      return ((TPDLd) this.apiObject).getTocBackupNode2();
   }

   @Override
   public Long tocBackupNode3() {
      return ((TPDLd) this.apiObject).getTocBackupNode3();
   }

   @Override
   public Long getSize() {
      // Sizes and block counts are returned as stored, with no unit conversion in this class.
      return ((TPDLd) this.apiObject).getSize();
   }

   @Override
   public Long getUsedSize() {
      return ((TPDLd) this.apiObject).getUsedSize();
   }

   @Override
   public Long getRawSize() {
      return ((TPDLd) this.apiObject).getRawSize();
   }

   @Override
   public Long getUsedRawSize() {
      return ((TPDLd) this.apiObject).getUsedRawSize();
   }

   @Override
   public Boolean isLogging() {
      return ((TPDLd) this.apiObject).isLogging();
   }

   @Override
   public Boolean isWriteThru() {
      // Reads TPDLd.getWriteThru, although this interface method is named isWriteThru.
      return ((TPDLd) this.apiObject).getWriteThru();
   }

   @Override
   public Boolean isPreserved() {
      return ((TPDLd) this.apiObject).isPreserved();
   }

   @Override
   public Boolean isPreservedMeta() {
      return ((TPDLd) this.apiObject).isPreservedMeta();
   }

   @Override
   public Integer getRefCount() {
      return ((TPDLd) this.apiObject).getRefCount();
   }

   @Override
   public XlatGet getMinAvailability() {
      // Minimum availability is translated into an XlatGet by WrapperUtil.
      return WrapperUtil.makeXlat(((TPDLd) this.apiObject).getMinAvailability());
   }

   @Override
   public Long getCpgID() {
      return ((TPDLd) this.apiObject).getCpgID();
   }

   @Override
   public LdAllocationV1 getSettings() {
      // Settings that are absent give null. Otherwise a new LdAllocationWrapperV1 is built on
      // every call.
      TPDLdData ldAllocation = ((TPDLd) this.apiObject).getSettings();
      if (ldAllocation == null) {
         return null;
      } else {
         return new LdAllocationWrapperV1(ldAllocation);
      }
   }

   @Override
   public LocalizedCalendar getCreateTime() {
      // Unlike getSettings, the create time is wrapped without a null check, so a new
      // LocalizedCalendar is built on every call.
      return new LocalizedCalendar(((TPDLd) this.apiObject).getCreateTime());
   }

   @Override
   public Integer getTotalNodes() {
      return ((TPDLd) this.apiObject).getTotalNodes();
   }

   @Override
   public Boolean isMappedToVolume() {
      return ((TPDLd) this.apiObject).isMappedToVolume();
   }

   @Override
   public String getPattern() {
      return ((TPDLd) this.apiObject).getPattern();
   }

   @Override
   public Boolean getSystem() {
      // Backed by TPDLd.isSystem, although the interface calls this getSystem.
      return ((TPDLd) this.apiObject).isSystem();
   }

   @Override
   public Long getSnapBlocks() {
      return ((TPDLd) this.apiObject).getSnapBlocks();
   }

   @Override
   public Long getThinBlocks() {
      return ((TPDLd) this.apiObject).getThinBlocks();
   }

}
