/*
 * Builds the shared fixture for the host tests on top of the example system, and supplies small
 * helpers for them. seed adds an FC port with its host path, two personas and two volumes. Each of
 * these is stored through put, which gives the object an ID and a UID under the array before it
 * enters the process-wide TPDDataStore. The assertion helpers check the task responses and
 * exceptions that logic modules return, and json turns single-quoted text into request parameters.
 */
package com.hp.tpd.provisioning.host;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.host.TPDFCHostPath;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.port.TPDAllInitiator;
import com.tpd.inform.data.port.TPDInitiatorPortInfo;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.data.port.TPDSASPort;
import com.tpd.inform.data.provisioning.TPDSpace;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeSpace;
import com.tpd.inform.datastore.TPDDataStore;

import java.math.BigInteger;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The example's storage system with an FC port (Smart SAN enabled, reporting the initiator WWN2 of
 * host "srv2"), the available host path WWN1 seen on it, two personas and two volumes.
 */
public final class HostTestSystem {

    /**
     * Public because tests create hosts whose fcPaths name this WWN; fcPort stores it as a host
     * path seen on port 0:1:1.
     */
    public static final String WWN1 = "10000000C9AABB01";
    static final String WWN2 = "10000000C9AABB02";

    private HostTestSystem() {
    }

    static TPDStorageArray seed() {
        TPDStorageArray array = ProvisioningExample.seed();
        fcPort(array);
        for (String persona : new String[] {"Generic", "Generic-ALUA"}) {
            TPDHostPersona object = new TPDHostPersona();
            object.setName(persona);
            // Worked IDs: "Generic" has 7 characters, so it gets ID 1, and "Generic-ALUA" has 12,
            // so it gets ID 2.
            put(array, object, persona.length() > 7 ? 2 : 1);
        }
        put(array, volume("vol1"), 0);
        put(array, volume("vol2"), 1);
        return array;
    }

    /** The FC port 0:1:1 with the available host path WWN1 seen on it. */
    public static TPDSASPort fcPort(TPDStorageArray array) {
        TPDSASPort port = new TPDSASPort();
        port.setName("0:1:1");
        port.setType(TPDPortType.FC);
        // The LPID 0,1,1 matches the name 0:1:1, which is what active VLUNs on this port report as
        // their LPID.
        port.setLpid(TPDLpid.build(0, 1, 1));
        // The WWN is written in hex, so it is parsed in base 16.
        port.setPortWWN(new BigInteger("20010002AC01B3C8", 16));
        port.setSmartSANType(new TPDXlatType(1, "enabled", "Smart SAN enabled"));
        TPDInitiatorPortInfo info = new TPDInitiatorPortInfo();
        info.setPortHostname("srv2");
        info.setHbaOsNameVersion("Red Hat Enterprise Linux 6.5");
        port.setInitiators(Arrays.asList(new TPDAllInitiator(WWN2, info)));
        put(array, port, 0);
        TPDFCHostPath path = new TPDFCHostPath(WWN1);
        // Gives the path the port's LPID, recording which port WWN1 is seen on.
        path.setPort(port.getLpid());
        put(array, path, 0);
        return port;
    }

    /** A 1 KiB thin volume (space in bytes). */
    static TPDVolume volume(String name) {
        TPDVolumeSpace used = new TPDVolumeSpace(256, 256, 256, 0);
        return TPDVolume.newBuilder().setName(name).setVirtualSpace(new TPDSpace(1024, 1024, 256, 768))
                .setAdminSpace(used).setUserSpace(used).setSnapSpace(TPDVolumeSpace.ZERO_SPACE).build();
    }

    static <T extends TPDBaseObject> T put(TPDStorageArray array, T object, long id) {
        // The ID is set before setUID derives the UID from the array's UID and the object. The
        // object is returned so callers can read its UID.
        object.setID(id);
        TPDUidUtil.setUID(array.getUID(), object);
        TPDDataStore.getInstance().put(object);
        return object;
    }

    static TPDHost host(TPDStorageArray array, String name) {
        return TPDDataStore.getInstance().getByName(TPDHost.class, array.getUID(), name);
    }

    static <T> JsonActionParameters<T> json(String json) throws ConversionException {
        // Lets tests write JSON inside Java strings without escapes. Every single quote becomes a
        // double quote, so no value can itself contain a single quote.
        return new JsonActionParameters<T>(json.replace('\'', '"'));
    }

    static void done(ApplicationTaskResponse response) {
        // The task's error message serves as the failure text, so a failed task shows why it
        // failed.
        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
    }

    static void failed(ApplicationTaskResponse response) {
        assertEquals(State.FAILED, response.getState());
    }

    /** Runs the call and checks that it fails with the HTTP status and extended error key. */
    static void rejects(int status, String key, Call call) {
        try {
            call.run();
            // fail throws an AssertionError, which is not a BaseException, so it escapes the catch
            // below and the test fails whenever the call succeeds.
            fail("expected " + key);
        } catch (BaseException e) {
            assertEquals(e.getMessage(), status, e.getHttpStatusCode());
            // Passing a null key checks only the HTTP status.
            if (key != null) {
                assertEquals(key, e.getExtendedErrorMessage().getMessageId());
            }
        }
    }

    /**
     * Like Runnable, but allowed to throw the checked BaseException, so lambdas can wrap logic
     * calls.
     */
    interface Call {
        void run() throws BaseException;
    }
}
