/*
 * Holds the data for a node-pair dialog: a system name and WWN, a list of node pair summaries and
 * a list of selected node pair names, exposed through the view interface. Nested wrappers describe
 * one node pair (NIC slot, brand, model, both nodes' UIDs and NSP ids) and the NICs and ports
 * added to it through addNicPair and addNicPort. The outer wrapper's equals, hashCode and
 * compareTo all work on its toString, which sorts both lists' strings so element order does not
 * matter. Port and NIC equality each look at one string only, compared through
 * TPDStringUtil.nonNullEquals.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsGridDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.util.TPDStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartFsNodePairsGridDialogDataViewWrapperV1 extends BaseGetWrapper<StartFsNodePairsGridDialogDataViewWrapperV1> implements StartFsNodePairsGridDialogDataViewV1 {

    /**
     * These start null and are concatenated as-is in toString, so a missing name shows as the text
     * "null".
     */
    String systemName=null,systemWWN = null;
	List<FsNodePairSummary> nodePairs = null;
	List<String> selectedNodePairs = null;

	/**
	 * One node pair. Its NIC and port lists start empty in the constructor and grow only through
	 * addNicPair and addNicPort; the getters hand out those same lists, so callers can change
	 * them.
	 */
	public static class FsNodePairSummaryWrapper implements StartFsNodePairsGridDialogDataViewV1.FsNodePairSummary {
		String nodePairName;
		String nicBrand;
		String nicModel;
		String firstNodeUid;
		String firstNodeNspId;
		String secondNodeUid;
		String secondNodeNspId;
        List<NicWrapper> nicPairs;
        List<PortWrapper> nicPorts;
        /**
         * -1 is only the field default; the only constructor always replaces it with the caller's
         * slot.
         */
        int nicSlot = -1;

		public FsNodePairSummaryWrapper(String nodePairName, int nicSlot, String nicBrand, String nicModel,
		                                String firstNodeUid, String firstNodeNspId, String secondNodeUid, String secondNodeNspId) {
            this.nodePairName = nodePairName;
            this.nicSlot = nicSlot;
			this.nicBrand = nicBrand;
            this.nicModel = nicModel;
            this.firstNodeUid = firstNodeUid;
            this.firstNodeNspId = firstNodeNspId;
            this.secondNodeUid = secondNodeUid;
            this.secondNodeNspId = secondNodeNspId;
            this.nicPairs = new ArrayList<NicWrapper>();
            this.nicPorts = new ArrayList<PortWrapper>();
        }

		public String getNodePairName() {
            return nodePairName;
        }

        public void setNodePairName(String nodePairName) {
            this.nodePairName = nodePairName;
        }

		public int getNicSlot() {
			return this.nicSlot;
		}

		public void setNicSlot(int nicSlot) {
			this.nicSlot = nicSlot;
		}

        public String getNicBrand() {
            return nicBrand;
        }

        public void setNicBrand(String nicBrand) {
            this.nicBrand = nicBrand;
        }

        public String getNicModel() {
            return nicModel;
        }

        public void setNicModel(String nicModel) {
            this.nicModel = nicModel;
        }

        public String getFirstNodeUid() {
            return firstNodeUid;
        }

        public void setFirstNodeUid(String firstNodeUid) {
            this.firstNodeUid = firstNodeUid;
        }

        public String getFirstNodeNspId() {
            return firstNodeNspId;
        }

        public void setFirstNodeNspId(String firstNodeNspId) {
            this.firstNodeNspId = firstNodeNspId;
        }

        public String getSecondNodeUid() {
            return secondNodeUid;
        }

        public void setSecondNodeUid(String secondNodeUid) {
            this.secondNodeUid = secondNodeUid;
        }

        public String getSecondNodeNspId() {
            return secondNodeNspId;
        }

        public void setSecondNodeNspId(String secondNodeNspId) {
            this.secondNodeNspId = secondNodeNspId;
        }

		/**
		 * Leaves out the NSP ids and the NIC and port lists, so when the outer list holds these
		 * wrappers, the outer equals and hashCode ignore those values.
		 */
		public String toString() {
			String s = this.nodePairName + ", " + this.nicSlot + ", " + this.nicBrand + ", " + this.nicModel + ", "
			           + this.firstNodeUid + ", " + this.secondNodeUid;
			return s;
		}

		public void addNicPair(NicWrapper nicPair) {
			this.nicPairs.add(nicPair);
		}

		public void addNicPort(PortWrapper port) {
			this.nicPorts.add(port);
		}

        public List<NicWrapper> getNicPairs() {
            return nicPairs;
        }

        public List<PortWrapper> getNicPorts() {
            return nicPorts;
        }
	}

	public static class PortWrapper implements StartFsNodePairsGridDialogDataViewV1.Port {

		String nsp, model, rate, type, serialNumber;
		/**
		 * Stays -1 unless setNodeId is called, because neither constructor sets it.
		 */
		long nodeId = -1;

        public PortWrapper() {}

		public PortWrapper(String nsp, String model, String rate, String type, String serialNumber) {
			this.nsp = nsp;
			this.model = model;
			this.rate = rate;
			this.type = type;
			this.serialNumber = serialNumber;
		}

		public String getNsp() {
			return this.nsp;
		}

		public String getModel() {
			return this.model;
		}

		public String getRate() {
			return this.rate;
		}

		public String getType() {
			return this.type;
		}

		/**
		 * Only the NSP is compared, so two ports with the same NSP but different model, rate or
		 * serial number are equal, and List.contains or remove treat them as one.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if ( !(obj instanceof PortWrapper) ) {
				return false;
			}

			PortWrapper other = (PortWrapper) obj;

			if ( !TPDStringUtil.nonNullEquals(this.getNsp(), other.getNsp()) ) {
				return false;
			}

			return true;
		}

		public String getSerialNumber() {
			return serialNumber;
		}

		@Override
		public long getNodeId() {
			return nodeId;
		}

        public void setNodeId(long nodeId) {
            this.nodeId = nodeId;
        }
    }


	/**
	 * The no-arg constructor leaves every field null or false. The five-argument one sets name,
	 * model, rate, onboard flag and the NSP string; the FS flag and the per-node NSP values come
	 * only from the setters.
	 */
	public static class NicWrapper implements StartFsNodePairsGridDialogDataViewV1.Nic {
		String name;
		String model;
		String rate;
		String spaceSeparatedNsps;
		boolean isOnboard;
		boolean isFsNic;
        String firstNodeNsp;
        String firstNodeNspType;
        String secondNodeNsp;
        String secondNodeNspType;

		public NicWrapper() {}

        public NicWrapper(String nicName, String nicModel, String nicRate, boolean isOnboard, String nsps) {
			this.name = nicName;
			this.model = nicModel;
			this.rate = nicRate;
			this.isOnboard = isOnboard;
			this.spaceSeparatedNsps = nsps;
		}

		public String getName() {
			return this.name;
		}

		public String getModel() {
			return this.model;
		}

		public String getRate() {
			return this.rate;
		}

		/**
		 * Returns the NSP string exactly as given to the constructor; nothing here splits it.
		 */
		public String getSpaceSeperatedNsps() {
			return this.spaceSeparatedNsps;
		}

		/**
		 * Only the name is compared; model, rate, NSPs and flags play no part in equality.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if ( !(obj instanceof NicWrapper) ) {
				return false;
			}

			NicWrapper other = (NicWrapper) obj;

			if ( !TPDStringUtil.nonNullEquals(this.getName(), other.getName()) ) {
				return false;
			}

			return true;
		}

		public boolean isOnboard() {
			return isOnboard;
		}

		public boolean isFsNic() {
            return isFsNic;
        }

        public String getFirstNodeNsp() {
            return firstNodeNsp;
        }

        public String getSecondNodeNsp() {
            return secondNodeNsp;
        }

        public String getFirstNodeNspType() {
            return firstNodeNspType;
        }

        public String getSecondNodeNspType() {
            return secondNodeNspType;
        }

        public void setFsNic(boolean fsNic) {
            isFsNic = fsNic;
        }

        public void setFirstNodeNsp(String firstNodeNsp) {
            this.firstNodeNsp = firstNodeNsp;
        }

        public void setSecondNodeNsp(String secondNodeNsp) {
            this.secondNodeNsp = secondNodeNsp;
        }

        public void setFirstNodeNspType(String firstNodeNspType) {
            this.firstNodeNspType = firstNodeNspType;
        }

        public void setSecondNodeNspType(String secondNodeNspType) {
            this.secondNodeNspType = secondNodeNspType;
        }
    }

    /**
     * Keeps the list references it is given, so later changes to those lists by the caller show up
     * in the getters and in toString.
     */
    public StartFsNodePairsGridDialogDataViewWrapperV1(String systemName, String systemWWN,
	                                                   List<FsNodePairSummary> nodePairs, List<String> selectedNodePairs) {
	    this.systemName = systemName;
		this.systemWWN = systemWWN;
		this.nodePairs = nodePairs;
		this.selectedNodePairs = selectedNodePairs;
	}

	@Override
	public List<FsNodePairSummary> getNodePairs() {
		return this.nodePairs;
	}

	public void setNodePairs(List<FsNodePairSummary> nodePairs) {
		this.nodePairs = nodePairs;
	}

	@Override
	public List<String> getSelectedNodePairs() {
		return this.selectedNodePairs;
	}

	public void setSelectedNodePairs(List<String> selectedNodePairs) {
		this.selectedNodePairs = selectedNodePairs;
	}

    @Override
    public String getSystemName() {
        return this.systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    @Override
	public String getSystemWwn() {
		return this.systemWWN;
	}

	public void setSystemWwn(String systemWwn) {
		this.systemWWN = systemWwn;
	}

    /**
     * Built from toString so it agrees with equals. Changing the lists or names changes the hash,
     * so an instance must not be changed while it sits in a hashed collection.
     */
    public int hashCode() {
        final String thisString = this.toString();

        return thisString.hashCode();
    }

    /**
     * Needs an exact class match, so a subclass instance is never equal to this one; otherwise the
     * two toString results decide.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }

        if (o.getClass() != this.getClass()) {
            return false;
        }

        final StartFsNodePairsGridDialogDataViewWrapperV1 rhs = (StartFsNodePairsGridDialogDataViewWrapperV1) o;

        final String thisString = this.toString();
        final String oString = rhs.toString();

        return thisString.equals(oString);
    }

    /**
     * A null argument counts as smaller (returns 1). For the same class the two toString results
     * are compared in lexical order.
     */
    public int compareTo(StartFsNodePairsGridDialogDataViewWrapperV1 o) {
        if (o == null) {
            return 1;
        }

        if (o == this) {
            return 0;
        }

        if (o.getClass() != this.getClass()) {
            // No type match - just deal with it somehow
            return -1;
        }

        // From now on the class type has to be the same
        final StartFsNodePairsGridDialogDataViewWrapperV1 rhs = (StartFsNodePairsGridDialogDataViewWrapperV1) o;


        final String thisString = this.toString();
        final String oString = rhs.toString();

        return thisString.compareTo(oString);
    }

    /**
     * Example: systemName "S1", WWN "W", nodePairs null, selected ["b", "a"]. str starts as "S1,
     * W, ", the node pair list stays empty and prints "[]", the selected names sort to "[a, b]",
     * giving "S1, W, [], [a, b]". A null list and an empty list give the same text.
     */
    public String toString() {
        String str = "" + this.systemName + ", " + this.systemWWN + ", "; // system details

        List<String> nodePairStrings = new ArrayList<String>();
        List<String> selectedNodePairStrings = new ArrayList<String>();

        if (this.nodePairs != null) {
            for (FsNodePairSummary nodePair : this.nodePairs) {
                final String nodePairString = nodePair.toString();
                nodePairStrings.add(nodePairString);
            }

            // Sorting makes the result, and so equals and hashCode, independent of list order. A
            // null element in nodePairs throws a NullPointerException at its toString call.
            Collections.sort(nodePairStrings);
        }

        if (this.selectedNodePairs != null) {
            for (String nodePairName : this.selectedNodePairs) {
                final String nodePairString = nodePairName;
                selectedNodePairStrings.add(nodePairString);
            }

            // Sorting by natural order throws a NullPointerException if any selected name is null.
            Collections.sort(selectedNodePairStrings);
        }

        str += nodePairStrings.toString() + ", " + selectedNodePairStrings.toString();

        return str;
    }

}
