/*
 * Tests the file share logic module on a server with the store fs1, built fresh before each test.
 * createShares makes one NFS, SMB, object and FTP share through the module, and
 * FileShareRetentionTest reuses it. shares reads shares back from the file manager so tests can
 * pick UIDs and inspect the stored objects. One test walks list, read, edit and remove, and the
 * other checks through refused that bad requests get the expected HTTP status.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.BASE;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.TOKEN;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.done;
import static com.hp.tpd.provisioning.logic.FileStoreViewLogicTest.json;
import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.logic.interfaces.FileShareLogic;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FileShareV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.TPDSmbShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FileShareLogicTest {

    private TPDVirtualFileServer vfs;
    private String wwn;
    private FileShareLogic logic;

    @Before
    public void setUp() throws Exception {
        vfs = FilePoolTestSystem.withVfs();
        wwn = vfs.getArrayUID();
        FileStoreLogicTest.createStore(vfs, "fs1");
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileShareLogic.class);
    }

    /**
     * A null protocol returns shares of every protocol, which is how all UIDs are gathered for
     * bulk removal.
     */
    static List<TPDFileShare> shares(String wwn, TPDFileShareProtocol protocol) {
        return TPDApi.getInstance().getFileManager().getFileShares(TPDApi.findStorageArray(wwn), protocol);
    }

    /** Creates one share of each protocol on fs1 of the server, through the module. */
    static void createShares(TPDVirtualFileServer vfs) throws Exception {
        // NFS clients and options are comma-separated strings, while SMB permissions and clients
        // are lists of objects with an allow or deny type; all four shares go on fs1.
        FileShareLogic logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileShareLogic.class);
        String wwn = vfs.getArrayUID();
        done(logic.createNfsFileShare(BASE, TOKEN, wwn, vfs.getUID(), json("{'shareName':'nfs1','fstoreName':'fs1',"
                + "'clients':'10.0.0.5,host*','options':'rw,no_root_squash'}"), null));
        done(logic.createSmbFileShare(BASE, TOKEN, wwn, vfs.getUID(), json("{'shareName':'smb1','fstoreName':'fs1',"
                + "'cache':'manual','permissions':[{'userName':'Everyone','type':'allow','value':'read'}],"
                + "'clients':[{'client':'10.0.0.0/24','type':'allow'}]}"), null));
        done(logic.createObjectFileShare(BASE, TOKEN, wwn, vfs.getUID(),
                json("{'shareName':'obj1','fstoreName':'fs1','urlPath':'/obj1','ssl':true}"), null));
        done(logic.createFtpFileShare(BASE, TOKEN, wwn, vfs.getUID(),
                json("{'shareName':'ftp1','fstoreName':'fs1','shareip':'10.0.0.1','ssl':false}"), null));
    }

    @Test
    public void createsListsReadsEditsAndRemovesShares() throws Exception {
        createShares(vfs);
        List<FileShareV1> all = logic.getFileShareWrappers(BASE, TOKEN);
        assertEquals(4, all.size());
        assertEquals(4, logic.getFileShareWrappers(BASE, TOKEN, wwn).size());
        // The serialized list carries each share's path, built from the two vfs1 names, the store
        // fs1 and the share name.
        assertTrue(json(all).contains("/vfs1/vfs1/fs1/nfs1"));
        TPDFileShare smb = shares(wwn, TPDFileShareProtocol.SMB).get(0);
        assertEquals("smb1", logic.getFileShare(BASE, TOKEN, wwn, smb.getUID()).getShareName());
        assertEquals("SMB", logic.getFileShareWrapperByUID(BASE, TOKEN, smb.getUID()).getProtocol());

        // The edit sends a deny entry for bob, so bob is expected in the stored SMB share's deny
        // permissions; the stored object is fetched by UID to check.
        done(logic.editFileShare(BASE, TOKEN, wwn, smb.getUID(), json("{'comment':'edited','cache':'off',"
                + "'permissions':[{'userName':'bob','type':'deny','value':'fullcontrol'}]}"), null));
        TPDSmbShare edited = (TPDSmbShare) TPDApi.getInstance().getFileManager().getObject(smb.getUID());
        assertEquals("edited", edited.getComment());
        assertEquals("bob", edited.getDenyPerms().get(0).getUserName());
        // The other three protocols accept a comment-only edit, and each is checked through the
        // module's own read.
        for (TPDFileShareProtocol p : new TPDFileShareProtocol[] {TPDFileShareProtocol.NFS, TPDFileShareProtocol.OBJECT,
                TPDFileShareProtocol.FTP}) {
            TPDFileShare share = shares(wwn, p).get(0);
            done(logic.editFileShare(BASE, TOKEN, wwn, share.getUID(), json("{'comment':'e-" + p + "'}"), null));
            assertEquals("e-" + p, logic.getFileShare(BASE, TOKEN, wwn, share.getUID()).getComment());
        }
        TPDNfsShare nfs = (TPDNfsShare) shares(wwn, TPDFileShareProtocol.NFS).get(0);
        // Clients and options are replaced, not merged: the host pattern client and the
        // rw,no_root_squash options are gone afterwards.
        done(logic.editFileShare(BASE, TOKEN, wwn, nfs.getUID(), json("{'clients':'10.0.0.9','options':'ro'}"), null));
        assertEquals("[10.0.0.9] ro", nfs.getClients() + " " + nfs.getOptionsAsString());

        done(logic.removeFileShare(BASE, TOKEN, wwn, smb.getUID()));
        assertEquals(3, logic.getFileShareWrappers(BASE, TOKEN).size());
        // removeFileShares takes one comma-separated string, and the empty-length check keeps a
        // leading comma off.
        StringBuilder uids = new StringBuilder();
        for (TPDFileShare share : shares(wwn, null)) {
            uids.append(uids.length() == 0 ? "" : ",").append(share.getUID());
        }
        done(logic.removeFileShares(BASE, TOKEN, uids.toString()));
        assertEquals(0, logic.getFileShareWrappers(BASE, TOKEN).size());
    }

    /**
     * Runs the call and expects a BaseException with the given status. A call that returns any
     * response, even a failed task, counts as accepted and fails the test. Other exceptions
     * propagate and fail it too.
     */
    private static void refused(int status, Call call) throws Exception {
        try {
            ApplicationTaskResponse response = call.run();
            throw new AssertionError("accepted: " + response.getState());
        } catch (BaseException e) {
            assertEquals(e.getMessage(), status, e.getHttpStatusCode());
        }
    }

    /**
     * A functional interface of its own so the lambdas below can throw checked exceptions, which
     * Supplier does not allow.
     */
    interface Call {
        ApplicationTaskResponse run() throws Exception;
    }

    @Test
    public void refusesABadShareRequest() throws Exception {
        // createShares must run first so that nfs1 already exists for the 409 case below.
        createShares(vfs);
        // a share name that exists on the store
        refused(409, () -> logic.createNfsFileShare(BASE, TOKEN, wwn, vfs.getUID(),
                json("{'shareName':'nfs1','fstoreName':'fs1','clients':'*'}"), null));
        // an SMB permission entry with an unknown value, or the same user twice
        refused(400, () -> logic.createSmbFileShare(BASE, TOKEN, wwn, vfs.getUID(), json("{'shareName':'smb2',"
                + "'fstoreName':'fs1','permissions':[{'userName':'bob','type':'allow','value':'write'}]}"), null));
        // User names are compared without regard to case: bob and BOB count as the same user.
        refused(400, () -> logic.createSmbFileShare(BASE, TOKEN, wwn, vfs.getUID(), json("{'shareName':'smb2',"
                + "'fstoreName':'fs1','permissions':[{'userName':'bob','type':'allow','value':'read'},"
                + "{'userName':'BOB','type':'allow','value':'change'}]}"), null));
        // an NFS client with characters a host pattern cannot hold, and a share without a store
        refused(400, () -> logic.createNfsFileShare(BASE, TOKEN, wwn, vfs.getUID(),
                json("{'shareName':'nfs2','fstoreName':'fs1','clients':'a b'}"), null));
        refused(400, () -> logic.createObjectFileShare(BASE, TOKEN, wwn, vfs.getUID(), json("{'shareName':'o2'}"), null));
    }
}
