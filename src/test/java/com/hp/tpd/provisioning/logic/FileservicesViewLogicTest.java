/*
 * Exercises the file services view logic and the systems view logic against a test array from
 * FsTestSystem: each test reads dialogs and views, often after changing the array's file services
 * through FileservicesLogic. setUp runs before each test and fills the shared fields: the array,
 * its UID (wwn) and the three logic modules looked up for the latest API version, so every test
 * starts from the same kind of array. Tests that change state first call configure,
 * stopFileServices or another logic method and only then read the views, since the assertions
 * check the values those calls set. The refused helper checks that a view call fails with a given
 * message ID.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.FileservicesLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileServicesSystemsViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileservicesViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsGridDialogDataViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class FileservicesViewLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;
    /**
     * Built from the base URI and an empty request URI; passed to the view methods that take URI
     * info instead of a base URI.
     */
    private static final ResteasyUriInfo URI_INFO = new ResteasyUriInfo(BASE, URI.create(""));

    private TPDStorageArray array;
    private String wwn;
    private FileservicesLogic logic;
    private FileservicesViewLogic view;
    private FileServicesSystemsViewLogic systems;

    @Before
    public void setUp() throws Exception {
        array = FsTestSystem.installed();
        wwn = array.getUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileservicesLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, FileservicesViewLogic.class);
        systems = ServerResource.getLogicModule(ApiVersion.LATEST, FileServicesSystemsViewLogic.class);
    }

    /**
     * Runs the job and passes only when it throws BaseException with the given message ID. The
     * fail call sits inside the try, but it throws AssertionError, which the BaseException catch
     * does not take, so a job that returns normally fails the test; any other exception also
     * leaves the method and fails it.
     */
    private static void refused(String messageId, Callable<?> job) throws Exception {
        try {
            job.call();
            fail("not refused: " + messageId);
        } catch (BaseException e) {
            assertEquals(messageId, e.getExtendedErrorMessage().getMessageId());
        }
    }

    /**
     * Applies the settings through configureFileServices and asserts that the returned task state
     * is DONE, so a test stops here when the settings are not taken instead of going on to read
     * the views.
     */
    private void configure(String json) throws Exception {
        assertEquals(State.DONE, logic.configureFileServices(BASE, TOKEN, wwn, null, json(json), null).getState());
    }

    @Test
    public void installDialogsOfferTheFreeNodePairs() throws Exception {
        // Replaces the array with the one FsTestSystem.seed gives; the calls below still pass the
        // wwn read in setUp.
        array = FsTestSystem.seed();
        StartFsNodePairsGridDialogDataViewV1 grid = view.getInstallFsNodePairsGridDialogData(BASE, TOKEN, wwn, "s");
        // The install grid offers pair 0-1 first, with 1:2:1 as the port of its second node.
        assertEquals("0-1", grid.getNodePairs().get(0).getNodePairName());
        assertEquals("1:2:1", grid.getNodePairs().get(0).getSecondNodeNspId());
        // The start dialog's grid holds exactly one node pair.
        assertEquals(1, view.getStartFsNodePairsAndCpgDialogData(URI_INFO, TOKEN, wwn, null).getNodePairsGridData()
                .getNodePairs().size());
        assertEquals(wwn, view.getFsCpgsSelector(BASE, TOKEN, wwn, null, URI_INFO).getSystemWwn());
        assertEquals(wwn, view.getCpgDeviceTypeAndSpeedCombo(BASE, TOKEN, wwn).getSystemWwn());
    }

    @Test
    public void jobsThatCheckTheFileLicenceStopThere() throws Exception {
        // The system lists are expected empty and the virus scan engine total 0, while the
        // configure dialog, which names a system, is refused with the licence pre-check message
        // ID.
        assertTrue(view.getStartFsSystemSelector(URI_INFO, TOKEN).getMembers().isEmpty());
        assertTrue(view.getStartFileServicesDialogData(URI_INFO, TOKEN).getSystems().isEmpty());
        assertTrue(systems.getFileServiceSystemsGridViewWrappers(BASE, TOKEN).isEmpty());
        assertEquals(0, view.getVirusScanEngineConfigureDialogData(URI_INFO, TOKEN).getTotal());
        refused("ConfigureFilePersona.DialogData.LicensePreCheck",
                () -> view.getConfigureFileServicesDialogData(URI_INFO, TOKEN, wwn, null));
    }

    @Test
    public void editAndDeleteDialogsShowTheInstalledNodes() throws Exception {
        // The edit dialog for node 0 shows pair 0-1, and both delete dialogs are expected to list
        // two rows.
        assertEquals("0-1", view.getEditFileServicesDialogData(URI_INFO, TOKEN, wwn, "0").getNodePairsGridData()
                .getNodePairs().get(0).getNodePairName());
        assertEquals(2, view.getFileServicesDeleteDialogData(BASE, TOKEN, wwn, 0).getDeleteGridRows().size());
        assertEquals(2, view.getFileServiceNodesDeleteDialogdata(BASE, TOKEN, wwn).size());
    }

    @Test
    public void systemViewsSummariseTheFileServices() throws Exception {
        // Sets the gateway, one DNS server and one DNS suffix; the assertions below read these
        // values back through the summary, dialog and DNS views.
        configure("{'gatewayAddress':'10.1.1.1','dnsAddresses':['10.1.1.2'],'dnsSuffixes':['example.com']}");
        assertEquals("Running", systems.getFileServiceSystemsGridViewWrapper(BASE, TOKEN, wwn).getFileServicesStatusText());
        assertEquals(2, systems.getFileServiceSummaryViewWrapper(BASE, TOKEN, wwn).getControllerNodeList().size());
        assertEquals("10.1.1.1", systems.getFileServiceNetworkSummaryViewWrapper(BASE, TOKEN, wwn).getGatewayIp());
        // No protocol settings are set in this test; the expected max clients is 0.
        assertEquals(Integer.valueOf(0),
                systems.getFileServiceProtocolSettingsViewWrapper(BASE, TOKEN, wwn).getMaxClients());
        assertEquals(wwn, systems.getFileServicesSystemDialogData(BASE, TOKEN).getSystem().get(0).getSystemWWN());
        assertEquals("example-system", view.getConfigureProtocolSettingsDialogData(URI_INFO, TOKEN, wwn).getSystemName());
        assertEquals("example.com", view.getFileservicesDNSSettings(BASE, TOKEN, wwn).getDnsSuffixes().get(0));
        assertEquals("10.1.1.1", view.getFSGatewayConfigureDialogData(BASE, TOKEN, wwn).getGatewayAddress());
        // the system, its file services (which go by the system's UID) under it and the two nodes under those
        DeviceMapIndex map = systems.getFilePersonaMapIndex(URI_INFO, TOKEN, wwn, 10, CapacityUnit.GiB);
        List<DeviceMapEntry> entries = map.getEntries();
        assertEquals(4, entries.size());
        assertTrue(entries.get(0).getParentURIs().isEmpty());
        assertEquals(Arrays.asList(entries.get(0).getUri()), entries.get(1).getParentURIs());
        assertEquals(Arrays.asList(entries.get(1).getUri()), entries.get(2).getParentURIs());
        assertEquals(Arrays.asList(entries.get(1).getUri()), entries.get(3).getParentURIs());
        // The map's origin is the file services entry at index 1, not the system at its root.
        assertEquals(entries.get(1).getUri(), map.getOriginURI());
    }

    @Test
    public void nodeViewsFollowTheNodeStates() throws Exception {
        // Two node rows across all systems; for this system the first row is in pair 0-1, and node
        // 1 is found by its ID "1".
        assertEquals(2, view.getFileServiceGridViewWrappers(BASE, TOKEN).size());
        List<FileServiceGridViewV1> nodes = view.getFileServiceGridViewWrappersForSystem(BASE, TOKEN, wwn);
        assertEquals("0-1", nodes.get(0).getNodePair());
        assertEquals(Integer.valueOf(1), view.getFileServiceGridViewWrapper(BASE, TOKEN, wwn, "1").getNodeId());
        assertEquals(2, view.getFileservicesNodeCombo(BASE, TOKEN, wwn).size());
        assertEquals(2, view.getDialogueDataForFSNodesPause(BASE, TOKEN, wwn).size());
        // Both nodes are offered for pausing, and resume is refused with FileServices.0085 before
        // any node has been stopped.
        refused("FileServices.0085", () -> view.getDialogueDataForFSNodesResume(BASE, TOKEN, wwn));

        // Stops node 0 only; from here on, the resume dialog lists node 0 first and its node
        // summary reads shutoff.
        logic.stopFileServices(BASE, TOKEN, wwn, json("{'nodes':[0]}"), null);
        assertEquals(Integer.valueOf(0), view.getDialogueDataForFSNodesResume(BASE, TOKEN, wwn).get(0).getNodeId());
        // The resume dialog without a system lists two nodes in its first selector.
        assertEquals(2, view.getDialogueDataForFSNodesResume(BASE, TOKEN).getFsNodesSelector().get(0).getFsNodes().size());
        assertEquals("shutoff", view.getFileServiceNodeSummaryViewWrapper(BASE, TOKEN, wwn, 0).getFileServicesStatus());

        // Gives node 0 an address and mask, which the node IP dialog then returns.
        logic.configureNodeIp(BASE, TOKEN, wwn, "0",
                json("{'node':'0','ipAddress':'10.1.1.20','subnetMask':'255.255.255.0'}"), null);
        assertEquals("10.1.1.20", view.getFSNodeIpDialogData(BASE, TOKEN, wwn, 0).getIpAddress());

        // with node 0 removed, node 1 is offered without a partner
        logic.removeMultipleFileServicesNodes(BASE, TOKEN, wwn, FsTestSystem.fs(array).getFsNodes().get(0).getUID());
        assertEquals(Integer.valueOf(1), view.getFileservicesNodeCombo(BASE, TOKEN, wwn).get(0).getNodeId());
        assertNull(view.getFileservicesNodeCombo(BASE, TOKEN, wwn).get(0).getCoupletId());
    }

    @Test
    public void networkDialogsAndRoutes() throws Exception {
        // The test array starts with an MTU of 1500 and offers two bond modes.
        assertEquals(1500, view.getMTUSettings(BASE, TOKEN, wwn).getMtuSize());
        assertEquals(2, view.getConfigureFsBondModeDialogData(BASE, TOKEN, wwn).getBondModes().size());
        String route = "{'createFsRoutes':[{'address':'192.168.5.7','subnetMask':'255.255.255.0',"
                + "'gateway':'10.1.1.1','vlanTag':0}]}";
        configure(route);
        assertEquals("192.168.5.0", view.getFsRoutesViewForSystem(BASE, TOKEN, wwn).get(0).getTargetIPAddr());
        assertEquals(wwn, systems.getFsRouteDialogData(BASE, TOKEN, wwn).getSystem().get(0).getSystemWWN());
        // the same network again: the array refuses it and the task fails
        assertEquals(State.FAILED, logic.configureFileServices(BASE, TOKEN, wwn, null, json(route), null).getState());
        // The failed task leaves only the one route from the first call.
        assertEquals(1, view.getFsRoutesViewForSystem(BASE, TOKEN, wwn).size());
    }

    @Test
    public void authenticationDialogsFollowTheSettings() throws Exception {
        // AD and LDAP are offered in that order; before either is set, unconfiguring AD is refused
        // with FileServices.0081 and configuring LDAP with FileServices.0080.
        assertEquals(Arrays.asList("AD", "LDAP"),
                view.getConfigureAuthenticationServicesDialogData(URI_INFO, TOKEN, wwn).getAvailableAuthenticationProviders());
        refused("FileServices.0081", () -> view.getUnconfigureActiveDirectoryAuthDialogData(BASE, TOKEN, wwn));
        refused("FileServices.0080", () -> view.getConfigureLdapAuthDialogData(BASE, TOKEN, wwn));

        // Joins a domain, sets an LDAP server with neither SSL nor TLS, then turns on RFC 2307
        // with an NFSv4 domain; the dialogs below read each of these back.
        logic.setAdAuth(BASE, TOKEN, wwn, null, json("{'user':'a','password':'p','domain':'corp.example.com'}"));
        logic.setLdapAuth(BASE, TOKEN, wwn, null, json("{'server':'10.1.1.7','useSSL':false,'useTLS':false}"));
        configure("{'rfc2307':true,'nfsV4Domain':'example.com'}");
        assertEquals("corp.example.com", view.getUnconfigureActiveDirectoryAuthDialogData(BASE, TOKEN, wwn).getDomain());
        assertEquals("example-system", view.getConfigureActiveDirectoryAuthDialogData(BASE, TOKEN, wwn).getSystemName());
        assertEquals("example-system", view.getConfigureLdapAuthDialogData(BASE, TOKEN, wwn).getSystemName());
        assertEquals("10.1.1.7", view.getAuthenticationSettingsSummaryViewWrapper(BASE, TOKEN, wwn).getLdapSettings()
                .getServer());
        assertTrue(view.getConfigureRfc2307SettingsDialogData(URI_INFO, TOKEN, wwn).getRfc2307());
        assertEquals("example.com", view.getConfigureNfsV4DomainDialogData(URI_INFO, TOKEN, wwn).getNfsV4Domain());
    }

    @Test
    public void localUserAndGroupDialogs() throws Exception {
        // One group and one user whose primary group is that group; the group is listed before the
        // user in the settings.
        configure("{'localGroups':[{'groupName':'staff'}],'localUsers':[{'userName':'ann','passwd':'p',"
                + "'enabled':true,'primaryGroup':'staff'}]}");
        assertEquals("ann", view.getConfigureLocalUsersDialogData(BASE, TOKEN, wwn).getLocalUsers().get(0).getUserName());
        assertEquals("staff", view.getConfigureLocalGroupsDialogData(BASE, TOKEN, wwn).getLocalGroups().get(0)
                .getGroupName());
    }

    @Test
    public void antivirusViews() throws Exception {
        // Before any engine is configured, the engine view is refused with FileServices.0083.
        refused("FileServices.0083", () -> view.getVirusScanEnginesViewForSystem(BASE, TOKEN, wwn));
        configure("{'virusScanEngines':[{'vendorIPAddr':'10.1.1.9','vendorPort':'1344'}],'enableAVService':true}");
        assertEquals("10.1.1.9", view.getVirusScanEnginesViewForSystem(BASE, TOKEN, wwn).get(0).getVendorIPAddr());
        assertTrue(view.getVirusScanEngineConfigureDialogDataForSystem(BASE, TOKEN, wwn).isServiceEnabled());
        assertEquals(1, view.getVirusScanEngineDetailsViewForSystem(BASE, TOKEN, wwn).getVirusScanEngines().size());
        assertEquals(1, view.getVseVendorWrappers(BASE, TOKEN, wwn).size());
    }

    @Test
    public void userMappingViews() throws Exception {
        // The edit dialog gives null while user mapping has not been set up.
        assertNull(view.getEditUserMappingDialogData(BASE, TOKEN, wwn));
        configure("{'enableUserMapping':true}");
        // After mapping is turned on, maps user ann to anna with the == operator; the list, edit
        // and export views below then show the mapping as enabled and filled.
        logic.editUserMappingInfo(BASE, TOKEN, wwn, json("{'editMappingInfo':[{'userName':'ann',"
                + "'mappedOperator':'==','mappedUserName':'anna'}]}"), null);
        assertTrue(view.getUserMappedListViewForSystem(BASE, TOKEN, wwn).getMappingStatus());
        assertEquals("anna", view.getEditUserMappingDialogData(BASE, TOKEN, wwn).getUserMapList().get(0)
                .getMappedUserName());
        assertTrue(view.getExportUserMappingDialogData(BASE, TOKEN, wwn).isEnable());
        assertFalse(view.getUserMappedListViewForSystem(BASE, TOKEN, wwn).getUserMapList().isEmpty());
    }
}
