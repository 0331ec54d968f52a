/*
 * A network summary for file services that adds a per-controller-node grid on top of the inherited
 * summary fields. Grid rows are not read from the TPD objects here. A caller supplies each row
 * through addNodeInformation, which wraps the values in FsControllerNodesSummaryWrapper and
 * appends the row to nodeList in call order. getControllerNodeGrid returns that same list, so the
 * grid is empty until rows are added.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsNetworkSummaryViewV1;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileServices;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 *
 * TPD wrapper for File Services Network Summary View
 *
 */
@URITemplate("{UID}")
public class FileServiceSystemsNetworkSummaryViewWrapperV1 extends FileServiceSummaryViewWrapperV1 implements FileServiceSystemsNetworkSummaryViewV1 {

    private static final Logger logger = Logger.getLogger(FileServiceSystemsNetworkSummaryViewWrapperV1.class);

    /**
     * Starts empty and only grows, and rows keep the order in which they were added.
     */
    private List<FsControllerNodesSummary> nodeList = new ArrayList<>();

    /**
     * Constructs wrapper for File Services Network Summary View from TPD apiObject
     */
    public FileServiceSystemsNetworkSummaryViewWrapperV1 (TPDStorageArray array, TPDFileServices fs) {
        super(array, fs);
    }

    /**
     * An inner value holder whose fields are set once in the constructor and have no setters.
     */
    class FsControllerNodesSummaryWrapper implements FsControllerNodesSummary {

        private int nodeId;
        private String ipAddress;
        private int nicSlot;
        private String nicBrand;
        private String nicModel;
        private OverallState state;

        public FsControllerNodesSummaryWrapper(OverallState state, int nodeId, String ip, int nicSlot, String nicBrand, String nicModel) {
            this.ipAddress = ip;
            this.nodeId = nodeId;
            this.nicSlot = nicSlot;
            this.nicBrand = nicBrand;
            this.nicModel = nicModel;
            this.state = state;
        }

        /**
         * @return the overall status
         */
        @Override
        public OverallState getState() {
            return state;
        }

        /**
         * @return the nodeId
         */
        @Override
        public int getNodeId() {
            return nodeId;
        }

        /**
         * @return the ipAddress
         */
        @Override
        public String getIpAddress() {
            return ipAddress;
        }

        /**
         * @return the nicSlot
         */
        @Override
        public int getNicSlot() {
            return nicSlot;
        }
        /**
         * @return the nicBrand
         */
        @Override
        public String getNicBrand() {
            return nicBrand;
        }
        /**
         * @return the nicModel
         */
        @Override
        public String getNicModel() {
            return nicModel;
        }
    }

    /**
     * Performs no validation or de-duplication, so adding the same nodeId twice yields two rows.
     */
    public void addNodeInformation(OverallState state, int nodeId, String ip, int nicSlot, String nicBrand, String nicModel) {
        FsControllerNodesSummary node = new FsControllerNodesSummaryWrapper(state, nodeId, ip, nicSlot, nicBrand, nicModel);
        nodeList.add(node);
    }

    @Override
    public List<FsControllerNodesSummary> getControllerNodeGrid() {
        // Returns the field itself, so rows added after this call also show up in the returned
        // list.
        return nodeList;
    }

}
