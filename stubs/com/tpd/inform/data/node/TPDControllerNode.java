// Stand-in for the storage array's client library: a controller node of an array and its memory.
package com.tpd.inform.data.node;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDControllerNode extends TPDBaseObject
{
	private int nodeId;
	private long controlMemory;
	private long dataMemory;

	public TPDControllerNode()
	{
	}

	public TPDControllerNode( String arrayUID, String UID, int nodeId, String name )
	{
		super( arrayUID, UID, nodeId, name );
		this.nodeId = nodeId;
	}

	public int getNodeId()
	{
		return nodeId;
	}

	public void setNodeId( int nodeId )
	{
		this.nodeId = nodeId;
	}

	/** The memory of the given kind, in bytes. */
	public long getTotalMemory( TPDCacheType type )
	{
		return type == TPDCacheType.CONTROL ? controlMemory : dataMemory;
	}

	public void setTotalMemory( TPDCacheType type, long bytes )
	{
		if ( type == TPDCacheType.CONTROL )
		{
			controlMemory = bytes;
		}
		else
		{
			dataMemory = bytes;
		}
	}

	/** The ports of the node, as the data store holds them. */
	public java.util.List<com.tpd.inform.data.port.TPDPort> getPorts()
	{
		java.util.List<com.tpd.inform.data.port.TPDPort> ports = new java.util.ArrayList<>();
		for ( com.tpd.inform.data.port.TPDPort port : com.tpd.inform.datastore.TPDDataStore.getInstance()
				.get( com.tpd.inform.data.port.TPDPort.class, getArrayUID() ) )
		{
			if ( port.getLpid() != null && port.getLpid().getNode() == nodeId )
			{
				ports.add( port );
			}
		}
		return ports;
	}

	/** The PCI cards in the slots of the node, as the data store holds them. */
	public java.util.List<TPDPCICard> getPCICards()
	{
		java.util.List<TPDPCICard> cards = new java.util.ArrayList<>();
		for ( TPDPCICard card : com.tpd.inform.datastore.TPDDataStore.getInstance().get( TPDPCICard.class, getArrayUID() ) )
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
