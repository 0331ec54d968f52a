// Stand-in for the storage array's client library: a controller node of an array and its memory.
package com.tpd.inform.data.node;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.datastore.TPDDataStore;
import java.util.ArrayList;
import java.util.List;

public class TPDControllerNode extends TPDBaseObject
{
	private int nodeId;
	private long controlMemory;

	public TPDControllerNode( String arrayUID, String UID, int nodeId, String name )
	{
		super( arrayUID, UID, nodeId, name );
		this.nodeId = nodeId;
	}

	public int getNodeId()
	{
		return nodeId;
	}

	/** The memory of the given kind (control memory is the one kind), in bytes. */
	public long getTotalMemory( TPDCacheType type )
	{
		return controlMemory;
	}

	/** The ports of the node, as the data store holds them. */
	public List<TPDPort> getPorts()
	{
		List<TPDPort> ports = new ArrayList<>();
		for ( TPDPort port : TPDDataStore.getInstance().get( TPDPort.class, getArrayUID() ) )
		{
			if ( port.getLpid() != null && port.getLpid().getNode() == nodeId )
			{
				ports.add( port );
			}
		}
		return ports;
	}

	/** The PCI cards in the slots of the node, as the data store holds them. */
	public List<TPDPCICard> getPCICards()
	{
		List<TPDPCICard> cards = new ArrayList<>();
		for ( TPDPCICard card : TPDDataStore.getInstance().get( TPDPCICard.class, getArrayUID() ) )
		{
			if ( card.getNode() == nodeId )
			{
				cards.add( card );
			}
		}
		return cards;
	}

	/** The PCI card in the slot of the node, or null. */
	public TPDPCICard getPCICard( long slot )
	{
		for ( TPDPCICard card : getPCICards() )
		{
			if ( card.getSlot() == slot )
			{
				return card;
			}
		}
		return null;
	}
}
