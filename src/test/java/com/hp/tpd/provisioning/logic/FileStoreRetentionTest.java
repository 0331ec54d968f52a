/*
 * Tests the retention features of one file store against the test system. The features covered are
 * starting, pausing, resuming and deleting an archive scan, editing the store's archive policy,
 * and reading the retention view and dialog data. They also cover changing the retention of files,
 * named either in a string or in an uploaded list. setUp builds a virtual file server holding
 * store "fs1" and resolves its array. Each test then calls the logic modules with the shared base
 * URI and session token, and checks the result through done() or through the cached scans. The
 * upload helper builds the multipart form with dynamic proxies.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.BASE;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.TOKEN;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.done;
import static com.hp.tpd.provisioning.logic.FileStoreViewLogicTest.json;
import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.provisioning.logic.interfaces.FileStoreLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoreViewLogic;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsArchiveScan;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.jboss.resteasy.plugins.providers.multipart.InputPart;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;
import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class FileStoreRetentionTest {

    /**
     * The array holding the store, found through the server's array UID so that scans() can query
     * the file manager for it.
     */
    private TPDStorageArray array;
    private String wwn;
    private TPDFileStore store;
    private FileStoreLogic logic;
    private FileStoreViewLogic view;

    @Before
    public void setUp() throws Exception {
        // Every test starts from a fresh server and store built here; wwn, array and store are
        // shared by the test methods and by scans().
        TPDVirtualFileServer vfs = FilePoolTestSystem.withVfs();
        wwn = vfs.getArrayUID();
        array = TPDApi.findStorageArray(wwn);
        store = FileStoreLogicTest.createStore(vfs, "fs1");
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoreLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoreViewLogic.class);
    }

    /**
     * Reads the archive scans cached for this store, keyed by its pool, server and store names;
     * the tests only ever look at element 0.
     */
    private List<TPDFsArchiveScan> scans() {
        return TPDApi.getInstance().getFileManager().getCachedFsArchiveScans(array, store.getFspName(),
                store.getVfsName(), store.getFstoreName());
    }

    @Test
    public void startsPausesResumesAndDeletesRetentionScans() throws Exception {
        done(logic.startRetentionScan(BASE, TOKEN, wwn, store.getUID(), null));
        // The job ID of the started scan is what the pause, resume and delete actions below must
        // name.
        long jobId = scans().get(0).getJobId();
        done(logic.pauseResumeRetentionScan(BASE, TOKEN, wwn, store.getUID(),
                json("{'action':'PAUSE','jobId':" + jobId + "}"), null));
        // Pausing is checked through the cached scan's status, which must read "paused" once the
        // task is done.
        assertEquals("paused", scans().get(0).getJobStatus());
        done(logic.pauseResumeRetentionScan(BASE, TOKEN, wwn, store.getUID(),
                json("{'action':'RESUME','jobId':" + jobId + "}"), null));
        assertEquals("running", scans().get(0).getJobStatus());
        done(logic.editFileStore(BASE, TOKEN, wwn, store.getUID(), json("{'fileStoreName':'fs1','archivePolicy':"
                + "{'retenValidation':true}}"), null, CapacityUnit.GiB, 2));
        // The results of these three view calls are only serialised and dropped: each call passes
        // if every getter of the returned view can be read without an exception.
        json(view.getRetentionPolicyAndScanDetails(new ResteasyUriInfo(BASE, BASE), TOKEN, wwn, store.getUID()));
        json(view.getDialogDataForDataRetentionDialog(BASE, TOKEN, wwn, store.getUID()));
        json(view.getDialogDataForScheduleDataRetentionScan(BASE, TOKEN, wwn, store.getUID()));
        // DELETE goes through the same pause/resume call with a different action and removes the
        // scan from the cache, so the list ends empty.
        done(logic.pauseResumeRetentionScan(BASE, TOKEN, wwn, store.getUID(),
                json("{'action':'DELETE','jobId':" + jobId + "}"), null));
        assertEquals(0, scans().size());
    }

    @Test
    public void managesRetentionOfNamedOrUploadedFiles() throws Exception {
        // Files can be named as a comma-separated string, with no uploaded form.
        done(logic.manageRetention(BASE, TOKEN, wwn, store.getUID(), "LEGALHOLD", null, "a.txt,b.txt", BASE));
        // no files named and none uploaded: the array refuses the operation
        assertEquals(State.FAILED,
                logic.manageRetention(BASE, TOKEN, wwn, store.getUID(), "DELETE", null, (String) null, BASE).getState());
        // The expiration date is given with its space percent-encoded, and the file list arrives
        // as an upload instead of a string.
        done(logic.manageRetention(BASE, TOKEN, wwn, store.getUID(), "MODIFYEXPIRATIONDATE", "2030-01-01%2000:00:00",
                upload("files.txt", "a.txt\n"), BASE));
        done(logic.manageRetention(BASE, TOKEN, wwn, store.getUID(), "LEGALHOLD", null, upload("holdlist", "a.txt\n"), BASE));
    }

    /** A multipart form holding the file under "file", as the host hands it on. */
    static MultipartFormDataInput upload(String name, String content) {
        // The Content-Disposition header names the form part "file" and carries the file name;
        // with the body it is all the proxy part exposes.
        MultivaluedMap<String, String> headers = new MultivaluedHashMap<>();
        headers.putSingle("Content-Disposition", "form-data; name=\"file\"; filename=\"" + name + "\"");
        // The dynamic proxy implements only getHeaders and getBody; any other call throws
        // UnsupportedOperationException, so a test fails loudly if the code under test needs more
        // of the part.
        InputPart part = (InputPart) Proxy.newProxyInstance(InputPart.class.getClassLoader(),
                new Class<?>[] {InputPart.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getHeaders")) {
                        return headers;
                    }
                    if (method.getName().equals("getBody")) {
                        // A new stream is made on every call, so the body can be read more than
                        // once; getBytes uses the platform default charset.
                        return (InputStream) new ByteArrayInputStream(content.getBytes());
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        return (MultipartFormDataInput) Proxy.newProxyInstance(MultipartFormDataInput.class.getClassLoader(),
                new Class<?>[] {MultipartFormDataInput.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getFormDataMap")) {
                        // The form map holds exactly one entry, key "file", with the single part
                        // built above.
                        return Collections.singletonMap("file", Arrays.asList(part));
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }
}
