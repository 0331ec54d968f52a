package com.hp.tpd.provisioning.host;

import static com.hp.tpd.provisioning.host.HostTestSystem.WWN1;
import static com.hp.tpd.provisioning.host.HostTestSystem.done;
import static com.hp.tpd.provisioning.host.HostTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostViewLogic;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.host.TPDHost;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;
import org.junit.Test;

public class HostLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;

    private TPDStorageArray array;
    private String wwn;
    private HostViewLogic logic;

    @Before
    public void setUp() {
        array = HostTestSystem.seed();
        wwn = array.getUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, HostViewLogic.class);
    }

    @Test
    public void createsListsEditsAndDeletesHost() throws Exception {
        done(logic.createHost(BASE, TOKEN, json("{'systemWWN':'" + wwn + "','name':'h1','personaId':2,'fcPaths':['"
                + WWN1.toLowerCase() + "']}"), null));
        TPDHost host = HostTestSystem.host(array, "h1");
        List<HostV1> hosts = logic.getHostWrappers(BASE, TOKEN, CapacityUnit.GiB);
        assertEquals(1, hosts.size());
        System.out.println(new ObjectMapper().writeValueAsString(hosts));
        assertEquals("Generic-ALUA", hosts.get(0).getPersona().getName());
        assertEquals("0:1:1", logic.getHostPathWrappers(BASE, TOKEN, wwn, host.getUID()).get(0).getPort());
        assertTrue(logic.isExistingHostName(wwn, "h1"));
        done(logic.updateHost(BASE, TOKEN, wwn, host.getUID(), json("{'name':'h2'}"), null));
        assertEquals("h2", logic.getHostWrapperByUID(BASE, TOKEN, host.getUID(), CapacityUnit.GiB).getName());
        done(logic.deleteMultipleHosts(BASE, TOKEN, Arrays.asList(host.getUID()), false));
        assertTrue(logic.getHostWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB).isEmpty());
    }
}
