/*
 * Builds one grid row for a file-services node. It extends the generic node wrapper, which
 * supplies getNode(), and adds the couplet node. From these it derives the pair label, a status
 * and a combined n:s:p string. getNspPair also logs a warning when a node flagged as file service
 * has no n:s:p data.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceGridViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceNodeWrapperV1;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.wrappers.base.AtlasState;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FileServiceGridViewWrapperV1 extends FileServiceNodeWrapperV1 implements FileServiceGridViewV1 {

    private static final Logger logger = Logger.getLogger(FileServiceGridViewWrapperV1.class);

    private TPDFsNode coupletNode;

    public FileServiceGridViewWrapperV1(TPDFileServices fs, TPDFsNode node, TPDFsNode coupletNode) {
        super(fs, node);
        this.coupletNode = coupletNode;
    }

    // Nodes are paired as an even id with the following odd id.
    @Override
    public String getNodePair() {
        TPDFsNode node = getNode();
        // Example: id 4 gives "4-5" from this branch, and id 5 gives "4-5" from the line below.
        if (node.getNodeId() % 2 == 0) {
            return node.getNodeId() + "-" + (node.getNodeId() + 1);
        }
        return (node.getNodeId() - 1) + "-" + node.getNodeId();
    }

    @Override
    public String getCategory() {
        return "file-nodes";
    }

    @Override
    public AtlasState getAtlasStatus() {

        AtlasState state = null;

        // Only the exact, case-sensitive state "running" maps to OK. A missing node, a missing
        // state or any other state maps to UNKNOWN.
        if (getNode() != null && getNode().getState() != null && getNode().getState().equals("running")) {
            state = AtlasState.OK;
        }
        else {
            state = AtlasState.UNKNOWN;
        }

        return state;
    }

    /**
     * Takes the first comma-separated entry from the node's list and from the couplet's list and
     * joins them. Example: "a,b" and "c,d" give "a,c". If only one side has an entry, the result
     * is that entry alone.
     */
    public String getNspPair() {

        String secondNSP = null;
        String firstNSP = null;
        if (getNode() != null && getNode().getNspList() != null) {
            firstNSP = getNode().getNspList().split(",")[0];
        }
        if (coupletNode != null && coupletNode.getNspList() != null) {
            secondNSP = coupletNode.getNspList().split(",")[0];
        }

        // Now put the strings together with a comma.
        String nspList = "";
        if (firstNSP != null) {
            nspList = firstNSP;
        }
        // A comma is added only when both sides gave a non-empty entry, so the result never starts
        // or ends with a comma.
        if (nspList.length() > 0 && secondNSP != null && secondNSP.length() > 0) {
            nspList += ",";
        }
        if (secondNSP != null && secondNSP.length() > 0) {
            nspList += secondNSP;
        }

        boolean isFsvcNode = getNode() != null && getNode().isFsvc();
        boolean isFsvcCoupletNode = coupletNode != null && coupletNode.isFsvc();

        String msg2;
        String warnMsg = null;
        // Both missing-data warnings are merged into one message, so each call logs at most one
        // line.
        if (isFsvcNode && (firstNSP == null || firstNSP.isEmpty())) {
            warnMsg = "FileServicesGridViewWrapper (" + getSystemName() +
                    "): Node " + getNodeId() + " isFsvc is true but n:s:p info is missing. ";
        }

        if (isFsvcCoupletNode && (secondNSP == null || secondNSP.isEmpty())) {
            msg2 = "Node " + coupletNode.getNodeId() + " isFsvc is true but n:s:p info is missing.";
            if (warnMsg != null) {
                warnMsg = warnMsg + msg2;
            }
            else {
                warnMsg = "FileServicesGridViewWrapper (" +
                        getSystemName() + "): " + msg2;
            }
        }

        if (warnMsg != null) {
            logger.warn(warnMsg);
        }

        // Returns null rather than a blank string when neither node gave an entry.
        if (nspList.trim().length() > 0) {
            return nspList;
        }

        return null;
    }

}
