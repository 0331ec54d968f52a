/*
 * Presents a host persona record through the read-only HostPersonaV1 view and turns its capability
 * list into XlatGet entries.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.host;

import com.hp.tpd.provisioning.web.v1.model.host.HostPersonaV1;
import com.hp.tpd.share.web.model.base.XlatGet;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.list.WrappersListUtil;
import com.tpd.inform.data.host.TPDHostPersona;

import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class HostPersonaWrapperV1 extends DeviceGetWrapper implements HostPersonaV1 {

   public HostPersonaWrapperV1() {

   }

   public HostPersonaWrapperV1(TPDHostPersona obj) {
      super(obj);
   }

   public List<XlatGet> getCapabilities() {
      // The cast expects the wrapped object to be a TPDHostPersona, which the one-argument
      // constructor supplies. Nothing is cached, so WrappersListUtil converts the list again on
      // every call.
      return WrappersListUtil.makeXlatList(((TPDHostPersona) this.apiObject).getCapabilities());
   }

}
