/*
 * Checks the capability logic module against the example system, which is seeded again before each
 * test. Listing capabilities must return exactly that system, with its name and its compression
 * and dedup flags. Asking for a system by a WWN the store does not hold must be refused with HTTP
 * 403.
 */
package com.hp.tpd.provisioning.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.CapabilityLogic;
import com.hp.tpd.provisioning.web.v1.model.capability.SystemCapabilityV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.tpd.inform.data.array.TPDStorageArray;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CapabilityLogicTest {

    private TPDStorageArray array;
    private CapabilityLogic logic;

    @Before
    public void setUp() {
        // Reseeded before every test, so both tests see one system, and its UID is what the first
        // test compares against.
        array = ProvisioningExample.seed();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, CapabilityLogic.class);
    }

    @Test
    public void systemCapabilitiesCarryTheSeededSystem() throws BaseException {
        // Listing takes no WWN, so a single result shows that the seeded system is the only one in
        // the store.
        List<SystemCapabilityV1> capabilities = logic.getSystemCapabilityWrappers(ProvisioningExample.BASE_URI,
                ProvisioningExample.SESSION_TOKEN);

        assertEquals(1, capabilities.size());
        SystemCapabilityV1 capability = capabilities.get(0);
        assertEquals(array.getUID(), capability.getSystemWWN());
        assertEquals("example-system", capability.getName());
        assertEquals(Boolean.TRUE, capability.getSupportsCompression());
        assertEquals(Boolean.FALSE, capability.getSupportsDedup());
    }

    @Test
    public void systemCapabilityOfAnUnknownSystemIsRefused() {
        try {
            // A WWN other than the seeded array's UID must raise a BaseException with status 403
            // rather than return an empty or null wrapper; reaching fail means the call returned
            // normally.
            logic.getSystemCapabilityWrapperWithWwn(ProvisioningExample.BASE_URI, ProvisioningExample.SESSION_TOKEN,
                    "2FF70002AC000000");
            fail("an unknown system must be refused");
        } catch (BaseException e) {
            assertEquals(403, e.getHttpStatusCode());
        }
    }
}
