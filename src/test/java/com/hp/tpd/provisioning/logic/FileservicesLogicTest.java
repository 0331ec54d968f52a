/*
 * Exercises the file services logic module on the test array. It covers installing, starting,
 * stopping and removing file services on a node pair, and the combined configure call. It also
 * covers the network, authentication, protocol and object profile settings, local users and
 * groups, virus scan engines and user mapping. setUp gives every test an array with file services
 * already installed, and tests that need a bare array call FsTestSystem.seed() first. Tasks are
 * checked through done(), and results are read back both through the logic getters and straight
 * from the data store, so stored state is checked as well as task outcome.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FsTestSystem.fs;
import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.FileservicesLogic;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsFileInfo;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.TPDFsUsermapEntry;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.datastore.TPDDataStore;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.jboss.resteasy.plugins.providers.multipart.InputPart;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;
import org.junit.Before;
import org.junit.Test;

public class FileservicesLogicTest {

    /**
     * Shared by every logic call in these tests.
     */
    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;

    private TPDStorageArray array;
    private String wwn;
    private FileservicesLogic logic;

    @Before
    public void setUp() throws Exception {
        // wwn is read once here; tests that reseed keep using it together with the array returned
        // by seed().
        array = FsTestSystem.installed();
        wwn = array.getUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileservicesLogic.class);
    }

    /**
     * Puts the task's error message into the failure, so a refused task shows the array's reason
     * and not just the state.
     */
    private static void done(ApplicationTaskResponse response) {
        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
    }

    /**
     * Reads which service a named port is connected to: the tests expect "FSVC" while file
     * services use it and "FREE" once it is released.
     */
    private String portState(String name) {
        return TPDDataStore.getInstance().getByName(TPDPort.class, wwn, name).getDeviceConnected();
    }

    /**
     * Linear search of the current file services nodes; returns null when no node has that ID,
     * which is how removal is checked. fs(array) must not be null here.
     */
    private TPDFsNode node(int id) {
        for (TPDFsNode node : fs(array).getFsNodes()) {
            if (node.getNodeId() == id) {
                return node;
            }
        }
        return null;
    }

    @Test
    public void installsStartsStopsAndRemovesFileServices() throws Exception {
        // Starts from a seeded array without file services, so install has work to do.
        array = FsTestSystem.seed();
        // One node pair is given by two node:slot:port IDs, one per node, plus the CPG to use.
        done(logic.installFileServices(BASE, TOKEN, wwn,
                json("{'installNodePairs':[{'nodeSlotPortList':['0:2:1','1:2:1'],'cpgName':'fs_cpg'}]}"), null));
        assertEquals(2, fs(array).getFsNodes().size());
        assertEquals("FSVC", portState("1:2:1"));

        // Only node 0 is named; node 1 must keep running, which shows the node list is honoured
        // per node.
        done(logic.stopFileServices(BASE, TOKEN, wwn, json("{'nodes':[0]}"), null));
        assertEquals(TPDFsNode.SHUTOFF, node(0).getState());
        assertEquals(TPDFsNode.RUNNING, node(1).getState());
        done(logic.startFileServices(BASE, TOKEN, wwn, json("{'nodes':[0]}"), null));
        assertEquals(TPDFsNode.RUNNING, node(0).getState());

        // Removal names the same ports; afterwards the file services object is gone and the ports
        // read FREE again.
        done(logic.removeFileServices(BASE, TOKEN, wwn, json("{'nodeSlotPortList':['0:2:1','1:2:1']}"), null));
        assertNull(fs(array));
        assertEquals("FREE", portState("0:2:1"));
    }

    @Test
    public void installsAndConfiguresInOneTask() throws Exception {
        array = FsTestSystem.seed();
        // Install takes the MTU and local groups in the same body and applies them in the same
        // task, so node 1 reads MTU 9000 and group staff has GID 3000.
        done(logic.installFileServices(BASE, TOKEN, wwn, json("{'installNodePairs':[{'nodeSlotPortList':"
                + "['0:2:1','1:2:1']}],'mtuSize':9000,'localGroups':[{'groupName':'staff','gid':3000}]}"), null));
        assertEquals(9000, node(1).getMtu());
        assertEquals(3000, logic.getLocalGroup(BASE, TOKEN, wwn, "staff").getGid());
    }

    @Test
    public void installsWithOnlyAnNfsV4Domain() throws Exception {
        array = FsTestSystem.seed();
        // An install body whose only extra setting is the NFSv4 domain must still finish and store
        // that domain.
        done(logic.installFileServices(BASE, TOKEN, wwn, json("{'installNodePairs':[{'nodeSlotPortList':"
                + "['0:2:1','1:2:1']}],'nfsV4Domain':'example.com'}"), null));
        assertEquals("example.com", logic.getNfsV4Domain(BASE, TOKEN, wwn).getNfsV4Domain());
    }

    @Test
    public void readsOfASystemWithoutFileServices() throws Exception {
        array = FsTestSystem.seed();
        // Without file services, a node read gives null, while reading the AD settings is refused
        // with HTTP 403.
        assertNull(logic.getFileServiceNodeWrapper(BASE, TOKEN, wwn, "0"));
        try {
            logic.getAdAuth(BASE, TOKEN, wwn);
            fail("AD settings of no file services read");
        } catch (BaseException e) {
            assertEquals(403, e.getHttpStatusCode());
        }
    }

    @Test
    public void installRejectsPortsOfMixedCardModels() throws Exception {
        array = FsTestSystem.seed();
        // Changes the model of the second PCI card, so the two requested ports sit on cards of
        // different models.
        TPDDataStore.getInstance().get(com.tpd.inform.data.node.TPDPCICard.class, wwn).get(1).setModel("NIC-25G");
        try {
            logic.installFileServices(BASE, TOKEN, wwn,
                    json("{'installNodePairs':[{'nodeSlotPortList':['0:2:1','1:2:1']}]}"), null);
            fail("mixed models installed");
        } catch (BaseException e) {
            // The install is rejected with 400 before anything is installed, as the null file
            // services after the catch shows.
            assertEquals(400, e.getHttpStatusCode());
        }
        assertNull(fs(array));
    }

    @Test
    public void configuresSeveralSettingsInOneTask() throws Exception {
        // One body mixes MTU, bond mode, DNS, providers, RFC 2307, a port to add, a gateway and
        // node IPs, and all of them must land from a single task.
        done(logic.configureFileServices(BASE, TOKEN, wwn, null, json("{'mtuSize':9000,'bondMode':6,"
                + "'dnsAddresses':['10.1.1.5'],'dnsSuffixes':[],'authenticationProviders':['AD','LOCAL'],'rfc2307':true,"
                + "'addDeleteFsPorts':[{'name':'0:2:2','isAdd':true}],'gatewayAddress':'10.1.1.1',"
                + "'nodeIps':[{'node':'0','ipAddress':'10.1.1.20','subnetMask':'255.255.255.0'}]}"), null));
        // Some values are read from the stored file services object and some through the logic
        // getters, so both paths are covered.
        TPDFileServices fs = fs(array);
        assertEquals(9000, logic.getMTUSettings(BASE, TOKEN, wwn).getMtuSize());
        assertEquals(6, (int) logic.getFileServiceBondMode(BASE, TOKEN, wwn).getBondMode());
        assertEquals(Arrays.asList("10.1.1.5"), fs.getFsDnsInfo().getDnsAddresses());
        assertEquals(Arrays.asList("AD", "LOCAL"),
                logic.getAuthenticationProviders(BASE, TOKEN, wwn).getAuthenticationProviders());
        assertTrue(logic.getRfc2307Setting(BASE, TOKEN, wwn).getRfc2307());
        // Port 0:2:2 was added through addDeleteFsPorts with isAdd true and now reads FSVC.
        assertEquals("FSVC", portState("0:2:2"));
        // the old gateway is deleted ahead of the node IPs, then the new one is set
        assertEquals("10.1.1.1", fs.getFsGateway().getGatewayAddress());
        assertEquals("10.1.1.20", fs.getFsNodeIps().get(0).getIpAddress());
    }

    @Test
    public void fileServicesOfTheSystemStopAtTheLicence() throws Exception {
        // setUp installed file services, yet these system-wide reads come back empty or null.
        assertTrue(logic.getFileservicesSystemWrappers(BASE, TOKEN).isEmpty());
        assertTrue(logic.getFileservicesSystemWrappers(BASE, TOKEN, wwn).isEmpty());
        assertTrue(logic.getFileservicesWrappers(BASE, TOKEN).isEmpty());
        assertNull(logic.getFileservicesWrapper(BASE, TOKEN, wwn));
    }

    @Test
    public void readsNodesSetsANodeIpAndRemovesANode() throws Exception {
        // Both node listings, across all systems and for this one, count the two nodes of the
        // installed pair.
        assertEquals(2, logic.getFileServiceNodeWrappers(BASE, TOKEN).size());
        assertEquals(2, logic.getFileServiceNodeWrappersBySystem(BASE, TOKEN, wwn).size());
        // Node 0's NIC is the port it was installed with.
        assertEquals("0:2:1", logic.getFileServiceNodeWrapper(BASE, TOKEN, wwn, "0").getNic());

        // The node ID is both an argument and a body field; the VLAN tag is a string and is read
        // back as one.
        done(logic.configureNodeIp(BASE, TOKEN, wwn, "1",
                json("{'node':'1','ipAddress':'10.1.1.21','subnetMask':'255.255.255.0','vlanTag':'12'}"), null));
        assertEquals("10.1.1.21", logic.getFileServiceNodeIp(BASE, TOKEN, wwn, 1).getIpAddress());
        assertEquals("12", logic.getFileServiceNodeIp(BASE, TOKEN, wwn, 1).getVlanTag());

        // Removing node 1 by UID deletes just that node and releases its port 1:2:1.
        done(logic.removeMultipleFileServicesNodes(BASE, TOKEN, wwn, node(1).getUID()));
        assertNull(node(1));
        assertEquals("FREE", portState("1:2:1"));
    }

    @Test
    public void setsAndReadsTheNetworkSettings() throws Exception {
        // Gateway, DNS, MTU and bond mode are each set by their own task and read back; MTU 4000
        // and bond mode 6 must come back unchanged.
        done(logic.configureGateway(BASE, TOKEN, wwn, json("{'gatewayAddress':'10.1.1.1'}"), null));
        assertEquals("10.1.1.1", logic.getFileServiceGateway(BASE, TOKEN, wwn).getGatewayAddress());
        done(logic.configureFileservicesDNSSettings(BASE, TOKEN, wwn,
                json("{'dnsAddresses':['10.1.1.2','10.1.1.3'],'dnsSuffixes':['example.com']}")));
        assertEquals(Arrays.asList("example.com"),
                logic.getFileServiceDnsSettings(BASE, TOKEN, wwn).getDnsSuffixes());
        done(logic.configureMTUSettings(BASE, TOKEN, wwn, json("{'mtuSize':4000}"), null));
        assertEquals(4000, logic.getMTUSettings(BASE, TOKEN, wwn).getMtuSize());
        done(logic.configureFsBondMode(BASE, TOKEN, wwn, json("{'bondMode':6}"), null));
        assertEquals(6, (int) logic.getFileServiceBondMode(BASE, TOKEN, wwn).getBondMode());
        // A body with delete true clears the gateway; the settings object is still returned, but
        // its address is null.
        done(logic.configureGateway(BASE, TOKEN, wwn, json("{'delete':true}"), null));
        assertNull(logic.getFileServiceGateway(BASE, TOKEN, wwn).getGatewayAddress());
    }

    @Test
    public void refusesBadAddressesAndNetmasks() throws Exception {
        // Each row pairs the call to make with one malformed value: an octet of 300, a three-part
        // netmask and a three-part DNS address.
        String[][] bad = { { "gateway", "{'gatewayAddress':'10.1.1.300'}" },
                { "nodeip", "{'node':'0','ipAddress':'10.1.1.20','subnetMask':'255.255.0'}" },
                { "dns", "{'dnsAddresses':['10.1.1']}" } };
        // Each bad value must be rejected with 400 by the call itself; fail() throws an
        // AssertionError, which the BaseException catch does not catch.
        for (String[] each : bad) {
            try {
                if (each[0].equals("gateway")) {
                    logic.configureGateway(BASE, TOKEN, wwn, json(each[1]), null);
                } else if (each[0].equals("nodeip")) {
                    logic.configureNodeIp(BASE, TOKEN, wwn, "0", json(each[1]), null);
                } else {
                    logic.configureFileservicesDNSSettings(BASE, TOKEN, wwn, json(each[1]));
                }
                fail(each[0] + " took " + each[1]);
            } catch (BaseException e) {
                assertEquals(each[0], 400, e.getHttpStatusCode());
            }
        }
        // No partial change is left behind: there is still no gateway and no node IP.
        assertNull(fs(array).getFsGateway());
        assertTrue(fs(array).getFsNodeIps().isEmpty());
    }

    @Test
    public void setsAndReadsTheAuthenticationSettings() throws Exception {
        done(logic.configureAuthenticationProviders(BASE, TOKEN, wwn,
                json("{'authenticationProviders':['LDAP','LOCAL']}")));
        assertEquals(Arrays.asList("LDAP", "LOCAL"),
                logic.getAuthenticationProviders(BASE, TOKEN, wwn).getAuthenticationProviders());
        done(logic.setAdAuth(BASE, TOKEN, wwn, null,
                json("{'user':'admin','password':'pw','domain':'corp.example.com'}")));
        assertEquals("corp.example.com", logic.getAdAuth(BASE, TOKEN, wwn).getDomain());
        // useSSL true is read back as enableSSL "SSL", and the certificate text is kept as given.
        done(logic.setLdapAuth(BASE, TOKEN, wwn, null, json("{'server':'10.1.1.7','bindDN':'cn=admin',"
                + "'searchBase':'dc=example','useSSL':true,'useTLS':false,'certData':'PEM'}")));
        assertEquals("SSL", logic.getLdapAuth(BASE, TOKEN, wwn).getEnableSSL());
        assertEquals("PEM", logic.getLdapAuth(BASE, TOKEN, wwn).getCertData());
        done(logic.configureRfc2307Setting(BASE, TOKEN, wwn, json("{'rfc2307':true}")));
        assertTrue(logic.getRfc2307Setting(BASE, TOKEN, wwn).getRfc2307());
        done(logic.configureNfsV4Domain(BASE, TOKEN, wwn, json("{'nfsV4Domain':'example.com'}")));
        assertEquals("example.com", logic.getNfsV4Domain(BASE, TOKEN, wwn).getNfsV4Domain());
        // Block sizes take a unit: rBlockSize 2 with unit K is stored as 2 × 1024 = 2048.
        done(logic.configureObjectProfile(BASE, TOKEN, wwn,
                json("{'keepAlive':true,'maxClients':40,'rBlockSize':2,'rBlockSizeUnit':'K'}")));
        assertEquals(Long.valueOf(2048), logic.getObjectProfile(BASE, TOKEN, wwn).getRBlockSize());
        assertEquals(Integer.valueOf(40), logic.getObjectProfile(BASE, TOKEN, wwn).getMaxClients());
        // A second call that gives only maxClients, plus a unit without a size, updates maxClients
        // to 50; only maxClients is checked afterwards.
        done(logic.configureObjectProfile(BASE, TOKEN, wwn, json("{'maxClients':50,'wBlockSizeUnit':'K'}")));
        assertEquals(Integer.valueOf(50), logic.getObjectProfile(BASE, TOKEN, wwn).getMaxClients());
        // An empty NFSv4 domain string clears the domain, which then reads null, while the SMB
        // signing flag is set in the same call.
        done(logic.configureProtocolSettings(BASE, TOKEN, wwn,
                json("{'nfsV4Domain':'','smbGlobalParams':{'signingEnabled':true}}"), null));
        assertNull(fs(array).getNfsv4Domain());
        assertTrue(fs(array).getSmbGlobals().getSigningEnabled());
    }

    @Test
    public void authenticationProvidersNeedLocal() throws Exception {
        // A provider list without LOCAL is rejected with 400.
        try {
            logic.configureAuthenticationProviders(BASE, TOKEN, wwn, json("{'authenticationProviders':['AD']}"));
            fail("providers without LOCAL taken");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
    }

    @Test
    public void configuresLocalGroupsAndUsers() throws Exception {
        // A group created with an explicit GID is read back by name.
        done(logic.configureLocalGroups(BASE, TOKEN, wwn,
                json("{'localGroups':[{'groupName':'staff','gid':3000}]}")));
        assertEquals(3000, logic.getLocalGroup(BASE, TOKEN, wwn, "staff").getGid());
        // bob has no UID and no primary group; ann has both, and her primary group makes her a
        // member of staff.
        done(logic.configureLocalUsers(BASE, TOKEN, wwn, json("{'localUsers':[{'userName':'ann','uid':2001,"
                + "'passwd':'pw','enabled':true,'primaryGroup':'staff'},{'userName':'bob','passwd':'pw'}]}")));
        List<LocalUserV1> users = logic.getLocalUsers(BASE, TOKEN, wwn);
        assertEquals(2, users.size());
        assertEquals("staff", logic.getLocalUser(BASE, TOKEN, wwn, "ann").getPrimaryGroup());
        // The group's member list follows the users' primary groups, so only ann appears.
        assertEquals(Arrays.asList("ann"), logic.getLocalGroups(BASE, TOKEN, wwn).get(0).getGroupMembers());

        // the list given is the whole list: bob goes, and carl may not take ann's user ID
        ApplicationTaskResponse response = logic.configureLocalUsers(BASE, TOKEN, wwn, json(
                "{'localUsers':[{'userName':'ann','enabled':true,'primaryGroup':'staff'},"
                        + "{'userName':'carl','uid':2001,'passwd':'pw'}]}"));
        // The task fails on carl's duplicate UID, yet bob is already gone and carl was not added,
        // so earlier steps of the task are not rolled back.
        assertEquals(State.FAILED, response.getState());
        assertEquals(Arrays.asList("ann"), Arrays.asList(logic.getLocalUsers(BASE, TOKEN, wwn).get(0).getUserName()));
        assertEquals(1, logic.getLocalUsers(BASE, TOKEN, wwn).size());
    }

    @Test
    public void configuresVirusScanEngines() throws Exception {
        // One engine is given by address and port, and the service is switched on in the same
        // task.
        done(logic.configureVirusScanEngines(BASE, TOKEN, wwn, json(
                "{'virusScanEngineList':[{'vendorIPAddr':'10.1.1.9','vendorPort':'1344'}],'enableService':true}"),
                null));
        assertEquals("1344", logic.getVseWrappers(BASE, TOKEN, wwn).get(0).getVendorPort());
        assertTrue(logic.getAvSvcStatusWrapper(BASE, TOKEN, wwn).isServiceEnabled());
        // Asking the engines to update their definitions takes no body and must finish DONE.
        done(logic.triggerVseDefinitionsUpdate(BASE, TOKEN, wwn));
    }

    @Test
    public void editsExportsAndUploadsTheUserMapping() throws Exception {
        // The Java literal CORP\\\\ann is CORP\\ann in JSON, which decodes to CORP\ann with a
        // single backslash, as the next check shows.
        done(logic.editUserMappingInfo(BASE, TOKEN, wwn, json("{'editMappingInfo':[{'userName':'CORP\\\\ann',"
                + "'mappedOperator':'=>','mappedUserName':'ann'}]}"), null));
        TPDFsUsermapEntry entry = TPDApi.getInstance().getFileManager().getFsUsermapEntries(array).get(0);
        assertEquals("CORP\\ann", entry.getSourceUser());
        assertEquals("=>", entry.getMappingOperator());
        // Export writes the mappings to a file and records one TPDFsFileInfo for this array whose
        // location ends in the file name.
        done(logic.exportUserMapping(BASE, TOKEN, wwn));
        String link = TPDDataStore.getInstance().get(TPDFsFileInfo.class).get(0).getExportFileLocation();
        assertEquals(wwn, TPDDataStore.getInstance().get(TPDFsFileInfo.class).get(0).getArrayUID());
        // The file name is the last path segment of the export location; the file sits in the
        // exportedfiles directory, one mapping per line as source, operator, target.
        String file = link.substring(link.lastIndexOf('/') + 1);
        assertEquals("CORP\\ann => ann\n", new String(Files.readAllBytes(
                Paths.get(ScheduleUtils.getUploadDownloadPath("exportedfiles"), file)), StandardCharsets.UTF_8));

        // The uploaded file holds two mappings and the entry count becomes 2, not 3, so the upload
        // replaced the earlier CORP\ann entry.
        done(logic.uploadUserMappingFile(BASE, TOKEN, wwn, upload("map.txt", "bob == robert\ncarl => carlos\n")));
        assertEquals(2, TPDApi.getInstance().getFileManager().getFsUsermapEntries(array).size());
    }

    /** A multipart upload of one file in the form part "file". */
    private static MultipartFormDataInput upload(String fileName, String content) {
        MultivaluedMap<String, String> headers = new MultivaluedHashMap<>();
        headers.putSingle("Content-Disposition", "form-data; name=\"file\"; filename=\"" + fileName + "\"");
        // The proxy part answers getHeaders and getBody, encodes the body as UTF-8 with a new
        // stream per call, and returns null for any other method.
        InputPart part = (InputPart) Proxy.newProxyInstance(InputPart.class.getClassLoader(),
                new Class<?>[] { InputPart.class }, (proxy, method, args) -> method.getName().equals("getHeaders")
                        ? headers : method.getName().equals("getBody")
                                ? new ByteArrayInputStream(content.getBytes("UTF-8")) : null);
        // The form map has the single key "file" holding that part; other form methods return
        // null.
        return (MultipartFormDataInput) Proxy.newProxyInstance(MultipartFormDataInput.class.getClassLoader(),
                new Class<?>[] { MultipartFormDataInput.class }, (proxy, method, args) -> method.getName()
                        .equals("getFormDataMap") ? Collections.singletonMap("file", Arrays.asList(part)) : null);
    }
}
