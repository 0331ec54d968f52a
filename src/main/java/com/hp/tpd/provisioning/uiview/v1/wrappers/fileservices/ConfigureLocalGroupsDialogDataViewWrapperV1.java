/*
 * Carries a system name and a list of local groups for the local-groups dialog; both are set in
 * the constructor, and the groups list can be replaced later. getLocalGroups substitutes an empty
 * list for null, while equals and hashCode read the stored field, so they keep null and empty
 * apart.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureLocalGroupsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.LocalGroupViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * wrapper for the configure local groups dialog
 * {@link com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureLocalGroupsDialogDataViewV1}
 * 
 */
public class ConfigureLocalGroupsDialogDataViewWrapperV1 extends
      BaseGetWrapper<ConfigureLocalGroupsDialogDataViewWrapperV1> implements
      ConfigureLocalGroupsDialogDataViewV1
{

   private String system;
   private List<LocalGroupViewV1> localGroups;

   public ConfigureLocalGroupsDialogDataViewWrapperV1(String system,
         List<LocalGroupViewV1> localGroups)
   {
      super();
      this.system = system;
      this.localGroups = localGroups;
   }

   @Override
   public String getSystemName()
   {
      return system;
   }

   @Override
   public List<LocalGroupViewV1> getLocalGroups()
   {
      // A null field yields a fresh empty ArrayList on each call, so additions to it are not kept;
      // a non-null list is returned itself.
      return localGroups != null ? localGroups : new ArrayList<LocalGroupViewV1>(0);
   }

   public void setLocalGroups(
         List<LocalGroupViewV1> localGroups)
   {
      this.localGroups = localGroups;
   }

   @Override
   public int hashCode()
   {
      // A null list gives 0 whatever the system name is.
      if (localGroups == null)
      {
         return 0;
      }
      StringBuffer sb = new StringBuffer();
      // The hash is built from text: the system name (the text null when absent) followed by each
      // group's hash in list order, then hashed as one string.
      sb.append(this.system);
      Arrays.sort(localGroups.toArray());
      for (LocalGroupViewV1 groupWrapper : localGroups)
      {
         // Each element must be a LocalGroupViewWrapperV1, or this cast throws ClassCastException.
         LocalGroupViewWrapperV1 wrapper = (LocalGroupViewWrapperV1) groupWrapper;
         sb.append(wrapper.hashCode());
      }
      return sb.toString().hashCode();
   }

   @Override
   public boolean equals(Object o)
   {
      if (o == null)
      {
         return false;
      }
      if (o == this)
      {
         return true;
      }
      if (o.getClass() != this.getClass())
      {
         return false;
      }
      final ConfigureLocalGroupsDialogDataViewWrapperV1 that =
            (ConfigureLocalGroupsDialogDataViewWrapperV1) o;

      // A null system on exactly one side means unequal; both null falls through to the list
      // check.
      if (((that.system == null) && (this.system != null)) ||
            ((this.system == null) && (that.system != null)))
      {
         return false;
      }
      if ((this.system != null) && !this.system.equals(that.system))
      {
         return false;
      }

      if (((that.localGroups == null) && (this.localGroups != null)) ||
            ((this.localGroups == null) && (that.localGroups != null)))
      {
         return false;
      }

      // Both lists null counts as equal; otherwise List.equals compares the groups pairwise in
      // order.
      return (this.localGroups == null) || this.localGroups.equals(that.localGroups);
   }

   @Override
   public int compareTo(ConfigureLocalGroupsDialogDataViewWrapperV1 o)
   {
      return 0;
   }

}
