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
import com.tpd.inform.data.host.TPDFCHostPath;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.data.port.TPDSASPort;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.math.BigInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The example's storage system with an FC port, a host path seen on it, personas and a volume. */
final class HostTestSystem {

    static final String WWN1 = "10000000C9AABB01";
    static final String WWN2 = "10000000C9AABB02";

    private HostTestSystem() {
    }

    static TPDStorageArray seed() {
        TPDStorageArray array = ProvisioningExample.seed();
        TPDSASPort port = new TPDSASPort();
        port.setName("0:1:1");
        port.setType(TPDPortType.FC);
        port.setLpid(TPDLpid.build(0, 1, 1));
        port.setPortWWN(new BigInteger("20010002AC01B3C8", 16));
        put(array, port, 0);
        TPDFCHostPath path = new TPDFCHostPath(WWN1);
        path.setPort(port.getLpid());
        put(array, path, 0);
        for (String persona : new String[] {"Generic", "Generic-ALUA"}) {
            TPDHostPersona object = new TPDHostPersona();
            object.setName(persona);
            put(array, object, persona.length() > 7 ? 2 : 1);
        }
        put(array, TPDVolume.newBuilder().setName("vol1").build(), 0);
        put(array, TPDVolume.newBuilder().setName("vol2").build(), 1);
        return array;
    }

    static <T extends TPDBaseObject> T put(TPDStorageArray array, T object, long id) {
        object.setID(id);
        TPDUidUtil.setUID(array.getUID(), object);
        TPDDataStore.getInstance().put(object);
        return object;
    }

    static TPDHost host(TPDStorageArray array, String name) {
        return TPDDataStore.getInstance().getByName(TPDHost.class, array.getUID(), name);
    }

    static <T> JsonActionParameters<T> json(String json) throws ConversionException {
        return new JsonActionParameters<T>(json.replace('\'', '"'));
    }

    static void done(ApplicationTaskResponse response) {
        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
    }

    static void failed(ApplicationTaskResponse response) {
        assertEquals(State.FAILED, response.getState());
    }

    /** Runs the call and checks that it fails with the HTTP status and extended error key. */
    static void rejects(int status, String key, Call call) {
        try {
            call.run();
            fail("expected " + key);
        } catch (BaseException e) {
            assertEquals(e.getMessage(), status, e.getHttpStatusCode());
            if (key != null) {
                assertEquals(key, e.getExtendedErrorMessage().getMessageId());
            }
        }
    }

    interface Call {
        void run() throws BaseException;
    }
}
