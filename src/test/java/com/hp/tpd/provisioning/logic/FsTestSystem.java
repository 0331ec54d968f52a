/*
 * Builds a file-services test fixture on top of ProvisioningExample.seed(). It adds two controller
 * nodes to the shared TPDDataStore, each with an Ethernet PCI card in slot 2 carrying two free
 * FSIP ports. installed() runs a file-services install on one port per node through the file
 * manager, and fs() reads back what the file manager holds for an array. json() turns
 * single-quoted test JSON into action parameters. Every call to seed() or installed() starts again
 * from the base example system.
 */
package com.hp.tpd.provisioning.logic;

import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.op.TPDInstallFileService;
import com.tpd.inform.data.node.TPDControllerNode;
import com.tpd.inform.data.node.TPDPCICard;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.Arrays;

/**
 * The example system with nodes 0 and 1, each with an Ethernet card in slot 2 holding the free
 * ports n:2:1 and n:2:2.
 */
public final class FsTestSystem {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private FsTestSystem() {
    }

    public static TPDStorageArray seed() {
        // Set before seeding, so any code that reads jetty.base during or after the seed sees a
        // directory named fs-test under java.io.tmpdir.
        System.setProperty("jetty.base", System.getProperty("java.io.tmpdir") + "/fs-test");
        TPDStorageArray array = ProvisioningExample.seed();
        String wwn = array.getUID();
        TPDDataStore store = TPDDataStore.getInstance();
        // Nodes 0 and 1. The node number also picks the card UID and serial number suffix and the
        // first field of each port name.
        for (int n = 0; n < 2; n++) {
            store.put(new TPDControllerNode(wwn, wwn + "/node" + n, n, "node" + n));
            TPDPCICard card = new TPDPCICard();
            card.setArrayUID(wwn);
            card.setUID(wwn + "/card" + n);
            card.setNode(n);
            card.setSlot(2);
            card.setManufacturer("Acme");
            card.setModel("NIC-10G");
            card.setSerialNumber("SN" + n);
            card.setType(new TPDXlatType(1, "eth", "Ethernet"));
            store.put(card);
            // Two ports per card, numbered from 1.
            for (int p = 1; p <= 2; p++) {
                TPDPort port = new TPDPort();
                port.setArrayUID(wwn);
                // The name is node:slot:port, so n=1 and p=2 gives "1:2:2" with UID wwn +
                // "/port1:2:2". The LPID is built from the same three numbers.
                port.setName(n + ":2:" + p);
                port.setUID(wwn + "/port" + port.getName());
                port.setLpid(TPDLpid.build(n, 2, p));
                port.setType(TPDPortType.FSIP);
                // Every seeded port starts as FREE; installed() picks two of these names.
                port.setDeviceConnected("FREE");
                store.put(port);
            }
        }
        return array;
    }

    /** The seeded system with file services installed on ports 0:2:1 and 1:2:1. */
    public static TPDStorageArray installed() throws TPDException {
        // Reseeds from scratch, so calling installed() discards anything earlier tests put into
        // the store.
        TPDStorageArray array = seed();
        TPDInstallFileService op = new TPDInstallFileService();
        // One port per node, using names created by seed(). The second port on each card stays
        // free.
        op.setNodeSlotPortList(Arrays.asList("0:2:1", "1:2:1"));
        TPDApi.getInstance().getFileManager().installFileServices(array, op);
        return array;
    }

    public static TPDFileServices fs(TPDStorageArray array) {
        return TPDApi.getInstance().getFileManager().getFileServices(array);
    }

    public static <T> JsonActionParameters<T> json(String json) throws ConversionException {
        // Replaces every single quote with a double quote, so {'a':'b'} becomes {"a":"b"}.
        // Apostrophes inside values cannot be expressed this way.
        return new JsonActionParameters<T>(json.replace('\'', '"'));
    }
}
