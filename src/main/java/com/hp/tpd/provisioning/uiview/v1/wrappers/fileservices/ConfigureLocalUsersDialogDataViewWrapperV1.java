/*
 * Carries a system name, its local users and a list of group-name and gid pairs for the
 * local-users dialog. equals and hashCode consider only the system name and the users, so two
 * instances differing only in their group lists compare equal. The nested LocalGroupsMapWrapper
 * copies a TPDFsGroup's name and group ID into that pair form when it is constructed.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureLocalUsersDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalUserWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDFsGroup;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * wrapper for the configure local users dialog
 * {@link com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureLocalUsersDialogDataViewV1}
 * 
 */
public class ConfigureLocalUsersDialogDataViewWrapperV1 extends
      BaseGetWrapper<ConfigureLocalUsersDialogDataViewWrapperV1> implements
      ConfigureLocalUsersDialogDataViewV1
{

   private String system;
   private List<LocalUserV1> localUsers;
   private List<LocalGroupsMap> localGroups;

   public ConfigureLocalUsersDialogDataViewWrapperV1(String system, List<LocalUserV1> localUsers,
         List<LocalGroupsMap> localGroups)
   {
      super();
      this.system = system;
      this.localUsers = localUsers;
      this.localGroups = localGroups;
   }

   @Override
   public String getSystemName()
   {
      return system;
   }

   @Override
   public List<LocalUserV1> getLocalUsers()
   {
      // A null user list is reported as the immutable empty list from Collections, so callers must
      // not add to the result in that case.
      return localUsers != null ? localUsers : Collections.<LocalUserV1> emptyList();
   }

   public void setLocalUsers(List<LocalUserV1> localUsers)
   {
      this.localUsers = localUsers;
   }

   @Override
   public List<LocalGroupsMap> getLocalGroups()
   {
      // Unlike getLocalUsers, this returns null when no group list was given.
      return localGroups;
   }

   public void setLocalGroups(List<LocalGroupsMap> localGroups)
   {
      this.localGroups = localGroups;
   }

   @Override
   public int hashCode()
   {
      // A null user list gives 0 regardless of the system name.
      if (localUsers == null)
      {
         return 0;
      }
      StringBuffer sb = new StringBuffer();
      // The system name (or the text null) and then each user's hash in list order are
      // concatenated, and the hash of that string is returned.
      sb.append(this.system);
      Arrays.sort(localUsers.toArray());
      for (LocalUserV1 userWrapper : localUsers)
      {
         // Every element must be a LocalUserWrapperV1, or this cast throws ClassCastException.
         LocalUserWrapperV1 wrapper = (LocalUserWrapperV1) userWrapper;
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
      final ConfigureLocalUsersDialogDataViewWrapperV1 that =
            (ConfigureLocalUsersDialogDataViewWrapperV1) o;

      if (((that.system == null) && (this.system != null)) ||
            ((this.system == null) && (that.system != null)))
      {
         return false;
      }
      if ((this.system != null) && !this.system.equals(that.system))
      {
         return false;
      }

      if (((that.localUsers == null) && (this.localUsers != null)) ||
            ((this.localUsers == null) && (that.localUsers != null)))
      {
         return false;
      }

      // Both lists null counts as equal; otherwise List.equals compares the users pairwise in
      // order, and localGroups plays no part.
      return (this.localUsers == null) || this.localUsers.equals(that.localUsers);
   }

   @Override
   public int compareTo(ConfigureLocalUsersDialogDataViewWrapperV1 o)
   {
      return 0;
   }

   public static class LocalGroupsMapWrapper implements
         ConfigureLocalUsersDialogDataViewV1.LocalGroupsMap
   {
      /**
       * Filled once in the constructor, with no setters.
       */
      String groupName;
      long gid;

      /**
       * apiObject must be non-null; its name and group ID are read once here and not refreshed
       * later.
       */
      public LocalGroupsMapWrapper(TPDFsGroup apiObject)
      {
         this.groupName = apiObject.getName();
         this.gid = apiObject.getGroupID();
      }

      @Override
      public long getGid()
      {
         return gid;
      }

      @Override
      public String getGroupName()
      {
         return groupName;
      }

   }

}
