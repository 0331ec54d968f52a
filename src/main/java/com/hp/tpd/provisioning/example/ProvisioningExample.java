/*
 * Walks the provisioning logic modules from start to end. seed() clears the TPDDataStore
 * singleton, stores one array and sets the session data in the ClientSessionDataStore singleton.
 * main then reads that session back and asks the capability module for system capabilities. It
 * stores a host persona for the first system, creates a host through the host module and prints
 * the resulting hosts as JSON. seed() must run first, because every logic call takes its base URI
 * and token from the session it sets.
 */
package com.hp.tpd.provisioning.example;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.logic.interfaces.CapabilityLogic;
import com.hp.tpd.provisioning.logic.interfaces.HostLogic;
import com.hp.tpd.provisioning.web.v1.model.host.HostCreateV1;
import com.hp.tpd.provisioning.web.v1.model.capability.SystemCapabilityV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.host.TPDHostPersona;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.util.TPDStringUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.jboss.resteasy.spi.ResteasyUriInfo;

/**
 * Does the host's part for the provisioning module: puts one storage system into the stand-in
 * array's data store, sets the request's session data, takes logic modules from ServerResource
 * and prints what they return as JSON.
 */
public final class ProvisioningExample {

    /** The session token of the example's requests. */
    public static final String SESSION_TOKEN = "example-session";

    /** The base URI of the example's requests. */
    public static final URI BASE_URI = URI.create("http://localhost:8080/");

    /** The WWN of the seeded storage system. */
    public static final BigInteger SYSTEM_WWN = new BigInteger("2FF70002AC01B3C8", 16);

    /**
     * Holds only static members, so the private constructor keeps it from being instantiated.
     */
    private ProvisioningExample() {
    }

    /**
     * Empties the stand-in data store, puts one storage system into it and sets the request's
     * session data; returns the system.
     */
    public static TPDStorageArray seed() {
        // Clearing the store first means each call leaves exactly one array, with nothing left
        // over from an earlier run.
        TPDDataStore store = TPDDataStore.getInstance();
        store.clear();
        // The array is keyed by the text form of SYSTEM_WWN and also given the numeric WWN, so
        // both forms name the same system.
        TPDStorageArray array = new TPDStorageArray(TPDStringUtil.getWWNString(SYSTEM_WWN));
        array.setWWN(SYSTEM_WWN);
        array.setName("example-system");
        array.setVersion(TPDVersion.newBuilder().setBase("3.3.1").setBuild("410").build());
        array.setSupportsCompression(true);
        store.put(array);
        // The session holds the token, a URI info built from BASE_URI and an empty relative URI,
        // and a formatLocale of en-US; later calls read the base URI and token back from it.
        ClientSessionDataStore.INSTANCE.setSessionData(
                new ClientSessionData(SESSION_TOKEN, new ResteasyUriInfo(BASE_URI, URI.create("")),
                        Collections.singletonMap("formatLocale", "en-US")));
        return array;
    }

    public static void main(String[] args) throws BaseException, IOException {
        seed();
        ClientSessionData session = ClientSessionDataStore.INSTANCE.getSessionData();
        // Logic modules are looked up from ServerResource by API version and interface rather than
        // constructed here.
        CapabilityLogic capabilityLogic = ServerResource.getLogicModule(ApiVersion.LATEST, CapabilityLogic.class);
        List<SystemCapabilityV1> capabilities = capabilityLogic.getSystemCapabilityWrappers(
                session.getCurrentRequestUri().getBaseUri(), session.getSessionToken());
        ObjectMapper mapper = new ObjectMapper();
        // Jackson's default pretty printer writes the capability list as indented JSON.
        System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(capabilities));

        // The array's host personas, which a host create names.
        TPDHostPersona persona = new TPDHostPersona();
        persona.setName("Generic-ALUA");
        // ID 2 is the personaId that the create request below refers to, so the two must stay
        // equal.
        persona.setID(2);
        // Uses index 0, so an empty capability list throws here before any host is created.
        TPDUidUtil.setUID(capabilities.get(0).getSystemWWN(), persona);
        TPDDataStore.getInstance().put(persona);

        HostLogic hostLogic = ServerResource.getLogicModule(ApiVersion.LATEST, HostLogic.class);
        // The host is created on the first system, and its body is given as a JSON string naming
        // the host and persona 2.
        ApplicationTaskResponse created = hostLogic.createHost(session.getCurrentRequestUri().getBaseUri(),
                session.getSessionToken(), capabilities.get(0).getSystemWWN(),
                new JsonActionParameters<HostCreateV1>("{\"name\":\"example-host\",\"personaId\":2}"), null);
        // Prints the task response through its toString, then lists the hosts with capacities in
        // GiB.
        System.out.println(created);
        System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(hostLogic.getHostWrappers(
                session.getCurrentRequestUri().getBaseUri(), session.getSessionToken(), CapacityUnit.GiB)));
    }
}
