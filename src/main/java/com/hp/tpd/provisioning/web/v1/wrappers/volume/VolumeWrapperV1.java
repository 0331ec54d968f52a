/*
 * Presents one storage array volume to the v1 REST layer by reading the wrapped TPDVolume and
 * reshaping its values. Sizes are scaled to the wrapper's capacity unit through WrapperUtil, and
 * CPG and parent IDs are resolved to names and UIDs through the provisioning manager on every
 * call. Space percentages and compaction and dedup ratios are computed on first request and kept
 * in fields guarded by boolean flags, so later reads reuse them. Feature flags for flash cache,
 * adaptive optimization, QoS and remote copy combine array license checks with lookups on the
 * array, and the flash cache state is cached through PerRequestCache. Methods marked
 * HypermediaLinkDisabler decide per session token whether an operation link is offered, while tree
 * fields set by callers (descendants, their count, filter match, depth) take part in equals and
 * hashCode.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.provisioning.web.v1.model.base.LdAllocationV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumePolicyV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeSpaceV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.LdAllocationWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ProvisioningWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.json.util.JsonCollectionType;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFlashCacheManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.array.TPDFlashCacheVvSetConfig;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDFlashCacheMode;
import com.tpd.inform.data.base.TPDFlashCachePolicy;
import com.tpd.inform.data.base.TPDFlashCacheState;
import com.tpd.inform.data.exception.TPDConnectionException;
import com.tpd.inform.data.exception.TPDConnectionShutdownException;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDLdData;
import com.tpd.inform.data.provisioning.TPDSpace;
import com.tpd.inform.data.provisioning.TPDTpType;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeHostDif;
import com.tpd.inform.data.provisioning.TPDVolumeType;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeSpaceSaving;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.PerRequestCache;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate( "{UID}" )
public class VolumeWrapperV1 extends ProvisioningWrapperV1 implements VolumeV1
{
	/**
	 * Used only to log, at debug level, a failed flash cache state lookup in getAfcState.
	 */
	private static final Logger logger = Logger.getLogger( VolumeWrapperV1.class );

	/**
	 * When non-null, getRaidType returns this value instead of the RAID level read from the
	 * volume; it is set only through setRaidType.
	 */
	private String raidOverride = null;
	/**
	 * Child volumes attached by whoever builds the volume tree; returned as the descendants and
	 * compared in equals and hashCode.
	 */
	private List<VolumeV1> snapshots;

	/**
	 * Descendant count exactly as passed to setNumDescendants; nothing here derives it from the
	 * snapshots list.
	 */
	private Integer numSnapshots;

	/**
	 * Whether this volume matched a caller's filter, as set by the caller; stays null until set.
	 */
	private Boolean matchedFilter;

	/**
	 * Nesting level of this volume in the descendant tree, as set by the caller; 0 until set.
	 */
	private int depth;

	/* private vars used for calculating the various percentages */
	private boolean sizePercentsCalculated;

	/**
	 * These seven fields are filled only by calcSizePercents; each stays null when the volume is a
	 * virtual copy, has no virtual space, reports an unknown snapshot total of -1, or has a
	 * virtual total of zero or less.
	 */
	private Integer userSizeToTotalPercent;
	private Integer copyUsedToVirtualPercent;
	private Integer copySizeToTotalPercent;
	private Integer adminSizeToTotalPercent;
	private Integer userUsedToVirtualPercent;
	private Integer userReservedToVirtualPercent;
	private Integer usedSizeToVirtualPercent;

	/** The wrapped volume, typed, as the subclasses use it; the same object as the base wrapper's. */
	protected TPDVolume apiObject;

	/**
	 * Creates a wrapper without a volume; getters that read apiObject need the TPDVolume
	 * constructor.
	 */
	public VolumeWrapperV1()
	{
		super();
	}

	/**
	 * Stores the volume both in the base wrapper and in the typed field, so the getters and
	 * super.getApiObject() see the same object.
	 */
	public VolumeWrapperV1( TPDVolume apiObject )
	{
		super( apiObject );
		this.apiObject = apiObject;
	}

	public String getWWN()
	{
		return WrapperUtil.makeWWN( ((TPDVolume) this.apiObject).getWWN() );
	}

	public String getType()
	{
		// Maps the same volume type value as getAllocationType, so both report identical strings.
		return WrapperUtil.getVolumeType( ((TPDVolume) this.apiObject).getType() );
	}

	public String getProvisioning()
	{
		return WrapperUtil.getProvisioningType( (TPDVolume) this.apiObject, true );
	}

	public String getAllocationType()
	{
		return WrapperUtil.getVolumeType( ((TPDVolume) this.apiObject).getType() );
	}

	public String getCopyOf()
	{
		return ((TPDVolume) this.apiObject).getCopyOfName();
	}

	/**
	 * An override set through setRaidType takes precedence over the RAID level stored on the
	 * volume.
	 */
	public String getRaidType()
	{
		if ( this.raidOverride != null )
		{
			return this.raidOverride;
		}

		return WrapperUtil.getRaid( ((TPDVolume) this.apiObject).getRaid() );
	}

	public void setRaidType( String raid )
	{
		this.raidOverride = raid;
	}

	public String getDeviceType()
	{
		return WrapperUtil.getDeviceType( ((TPDVolume) this.apiObject).getDeviceType() );
	}

	public DeviceSpeedGet getDeviceSpeed()
	{
		return WrapperUtil.makeDeviceSpeed( ((TPDVolume) this.apiObject).getDeviceSpeed() );
	}

	public Double getVirtualSize()
	{
		// The virtual space total in bytes, converted to the capacity unit configured in the base
		// wrapper; getVirtualSizeInBytes returns the unscaled figure.
		return WrapperUtil.getValueScaledAsDouble( ((TPDVolume) this.apiObject).getVirtualSpace().getTotal(), super.getCapacityUnit() );
	}

	public Long getVirtualSizeInBytes()
	{
		return ((TPDVolume) this.apiObject).getVirtualSpace().getTotal();
	}

	public Long getUserUsedSizeInBytes()
	{
		return ((TPDVolume) this.apiObject).getUserSpace().getUsed();
	}

	public VolumeSpaceV1 getUserSpace()
	{
		// Virtual copies expose no space breakdown, so the user, copy and admin space getters all
		// return null for them, and getFreeSizeInBytes relies on that to count them as zero.
		if ( ((TPDVolume) this.apiObject).isVirtualCopy() )
		{
			return null;
		}

		return new VolumeSpaceWrapperV1( ((TPDVolume) this.apiObject).getUserSpace(), super.getCapacityUnit() );
	}

	public String getUserCPGName()
	{
		final TPDVolume vol = (TPDVolume) this.apiObject;
		// Builds an array handle from the volume's array UID and resolves the user CPG ID on each
		// call; a CPG that cannot be found gives a null name.
		final TPDCpg cpg = TPDApi.getInstance().getProvisioningManager().getCpgByID( new TPDStorageArray( vol.getArrayUID() ), vol.getUserCpgID() );

		return cpg != null ? cpg.getName() : null;
	}

	public VolumeSpaceV1 getCopySpace()
	{
		if ( ((TPDVolume) this.apiObject).isVirtualCopy() )
		{
			return null;
		}

		return new VolumeSpaceWrapperV1( ((TPDVolume) this.apiObject).getSnapSpace(), super.getCapacityUnit() );
	}

	public String getSnapCPGName()
	{
		final TPDVolume vol = (TPDVolume) this.apiObject;
		// The snapshot CPG is the copy CPG, so this returns the same name as getCopyCpgName.
		final TPDCpg cpg = TPDApi.getInstance().getProvisioningManager().getCpgByID( new TPDStorageArray( vol.getArrayUID() ), vol.getCopyCpgID() );

		return cpg != null ? cpg.getName() : null;
	}

	public VolumeSpaceV1 getAdminSpace()
	{
		if ( ((TPDVolume) this.apiObject).isVirtualCopy() )
		{
			return null;
		}

		return new VolumeSpaceWrapperV1( ((TPDVolume) this.apiObject).getAdminSpace(), super.getCapacityUnit() );
	}

	public Integer getUserUsedToVirtualPercent()
	{
		// Every percent getter goes through calcSizePercents, which computes all seven values
		// together on its first call.
		calcSizePercents();

		return this.userUsedToVirtualPercent;
	}

	public Integer getUserReservedToVirtualPercent()
	{
		calcSizePercents();

		return this.userReservedToVirtualPercent;
	}

	public Integer getCopyUsedToVirtualPercent()
	{
		calcSizePercents();

		return this.copyUsedToVirtualPercent;
	}

	public Integer getUserSizeToTotalPercent()
	{
		calcSizePercents();

		return this.userSizeToTotalPercent;
	}

	public Integer getCopySizeToTotalPercent()
	{
		calcSizePercents();

		return this.copySizeToTotalPercent;
	}

	public Integer getAdminSizeToTotalPercent()
	{
		calcSizePercents();

		return this.adminSizeToTotalPercent;
	}

	/**
	 * Fills all seven percentage fields in one pass. The flag is set before the early returns, so
	 * a volume that yields no percentages is never re-examined and its getters keep returning
	 * null.
	 */
	private void calcSizePercents()
	{
		if ( !this.sizePercentsCalculated )
		{
			this.sizePercentsCalculated = true;

			final TPDVolume volume = (TPDVolume) this.apiObject;
			if ( volume.getType() == TPDVolumeType.VIRT_COPY )
			{
				// no percentages for virtual copies
				return;
			}

			final TPDSpace tpdVirtualSpace = volume.getVirtualSpace();
			if ( tpdVirtualSpace == null )
			{
				return;
			}

			// A snapshot total of -1 marks an unknown value; with it, or with a virtual total that
			// is not positive, no percentage is computed.
			final long snapSpaceT = volume.getSnapSpace().getTotal();
			final long virtualSpaceT = tpdVirtualSpace.getTotal();

			if ( snapSpaceT != -1 && virtualSpaceT > 0 )
			{
				/* total = admin total + snap total + user total */
				final long adminSpaceT = volume.getAdminSpace().getTotal();
				final long userSpaceT = volume.getUserSpace().getTotal();
				final long userSpaceU = volume.getUserSpace().getUsed();

				// Example: admin 10, snap 90 and user 900 give a total of 1000, so user to total
				// is 90, copy to total 9 and admin to total 1; with virtual 1000 and user used
				// 450, user used to virtual is 45.
				final long totalSpaceT = adminSpaceT + snapSpaceT + userSpaceT;

				this.userSizeToTotalPercent = roundedPercent( userSpaceT, totalSpaceT );
				this.userReservedToVirtualPercent = roundedPercent( userSpaceT, virtualSpaceT );
				this.userUsedToVirtualPercent = roundedPercent( userSpaceU, virtualSpaceT );
				this.copyUsedToVirtualPercent = roundedPercent( snapSpaceT, virtualSpaceT );
				this.copySizeToTotalPercent = roundedPercent( snapSpaceT, totalSpaceT );
				this.adminSizeToTotalPercent = roundedPercent( adminSpaceT, totalSpaceT );
				// Used size here is consumed user plus snapshot space from getUsedSizeInBytes,
				// with admin space excluded.
				this.usedSizeToVirtualPercent = roundedPercent( getUsedSizeInBytes(), virtualSpaceT );
			}
		}
	}

	/**
	 * Integer percent of numerator over denominator, rounded half up to a whole number; a zero
	 * denominator yields 0 instead of dividing.
	 */
	private Integer roundedPercent( long numerator, long denominator )
	{
		if ( denominator == 0 )
		{
			return new Integer( 0 );
		}

		// multiply numerator by 1000 so the integer division keeps one decimal place of the percentage
		// then round up by adding 5
		// then divide by 10 to strip out the decimal place.
		final int percent = (int) (((numerator * 1000) / denominator) + 5) / 10;

		// Example: 333 of 1000 gives 333000 / 1000 = 333, plus 5 is 338, divided by 10 is 33; 335
		// of 1000 gives 340 / 10 = 34.
		return new Integer( percent );
	}

	public Boolean isReadOnly()
	{
		return ((TPDVolume) this.apiObject).isReadOnly();
	}

	public LocalizedCalendar getCreationDate()
	{
		return new LocalizedCalendar( ((TPDVolume) this.apiObject).getCreateTime() );
	}

	public LocalizedCalendar getExpirationDate()
	{
		return new LocalizedCalendar( ((TPDVolume) this.apiObject).getExpirationTime() );
	}

	public LocalizedCalendar getRetentionDate()
	{
		return new LocalizedCalendar( ((TPDVolume) this.apiObject).getRetentionTime() );
	}

	public LocalizedCalendar getSpaceCalculationDate()
	{
		return new LocalizedCalendar( ((TPDVolume) this.apiObject).getSpaceCalcTime() );
	}

	public VolumePolicyV1 getPolicy()
	{
		return new VolumePolicyWrapperV1( ((TPDVolume) this.apiObject).getPolicy() );
	}

	public String getComment()
	{
		return ((TPDVolume) this.apiObject).getComments();
	}

	public LdAllocationV1 getUserAllocation()
	{
		// Returns null rather than an empty wrapper when the volume carries no user LD settings;
		// the copy and admin allocation getters follow the same rule.
		final TPDLdData ldData = ((TPDVolume) this.apiObject).getUserLdSettings();
		if ( ldData == null )
		{
			return null;
		}

		return new LdAllocationWrapperV1( ldData );
	}

	public LdAllocationV1 getCopyAllocation()
	{
		final TPDLdData ldData = ((TPDVolume) this.apiObject).getSnapLdSettings();
		if ( ldData == null )
		{
			return null;
		}

		return new LdAllocationWrapperV1( ldData );
	}

	public LdAllocationV1 getAdminAllocation()
	{
		final TPDLdData ldData = ((TPDVolume) this.apiObject).getAdminLdSettings();
		if ( ldData == null )
		{
			return null;
		}

		return new LdAllocationWrapperV1( ldData );
	}

	public Boolean isStarted()
	{
		return ((TPDVolume) this.apiObject).isStarted();
	}

	public Long getMasterNode()
	{
		return ((TPDVolume) this.apiObject).getMasterNode();
	}

	public Long getReplicantNode()
	{
		return ((TPDVolume) this.apiObject).getReplicantNode();
	}

	public Long getReplicantNode2()
	{
		return ((TPDVolume) this.apiObject).getReplicantNode2();
	}

	public Long getParentID()
	{
		return ((TPDVolume) this.apiObject).getParentID();
	}

	public String getCopyOfUID()
	{
		final TPDProvisioningManagerIfc provManager = TPDApi.getInstance().getProvisioningManager();
		// Asks the provisioning manager for the volume's parent object; a volume with no parent
		// yields a null UID.
		final TPDVolume copyObject = (TPDVolume) provManager.getParent( (TPDVolume) apiObject );
		if ( copyObject != null )
		{
			return copyObject.getUID();
		}
		else
		{
			return null;
		}
	}

	public Long getPhysParentID()
	{
		return ((TPDVolume) this.apiObject).getPhysParentID();
	}

	public Long getRoChildID()
	{
		return ((TPDVolume) this.apiObject).getRoChildID();
	}

	public Long getRwChildID()
	{
		return ((TPDVolume) this.apiObject).getRwChildID();
	}

	@Override
	public Long getCopyOfID()
	{
		return ((TPDVolume) this.apiObject).getCopyOfID();
	}

	public String getCopyOfName()
	{
		return ((TPDVolume) this.apiObject).getCopyOfName();
	}

	public Double getTotalSpace()
	{
		return WrapperUtil.getValueScaledAsDouble( ((TPDVolume) this.apiObject).getTotalSpace(), super.getCapacityUnit() );
	}

	public Boolean isPolicySystem()
	{
		return ((TPDVolume) this.apiObject).isPolicySystem();
	}

	public Boolean isPolicyOneHost()
	{
		return ((TPDVolume) this.apiObject).isPolicyOneHost();
	}

	public Boolean isPolicyZeroDetect()
	{
		return ((TPDVolume) this.apiObject).isPolicyZeroDetect();
	}

	public Boolean isPolicyStaleSnapshot()
	{
		return ((TPDVolume) this.apiObject).isPolicyStaleSnapshot();
	}

	public Boolean isPolicyZeroFill()
	{
		return ((TPDVolume) this.apiObject).isPolicyZeroFill();
	}

	public Boolean isPolicyNoCache()
	{
		return ((TPDVolume) this.apiObject).isPolicyNoCache();
	}

	@Override
	public Long getCopyCpgID()
	{
		return ((TPDVolume) this.apiObject).getCopyCpgID();
	}

	public String getCopyCpgUID()
	{
		final TPDVolume vol = (TPDVolume) this.apiObject;
		// Resolves the copy CPG from its ID on the volume's array each call and returns its UID,
		// or null when the CPG is not found.
		final TPDCpg cpg = TPDApi.getInstance().getProvisioningManager().getCpgByID( new TPDStorageArray( vol.getArrayUID() ), vol.getCopyCpgID() );

		return cpg == null ? null : cpg.getUID();
	}

	public String getCopyCpgName()
	{
		final TPDVolume vol = (TPDVolume) this.apiObject;
		final TPDCpg cpg = TPDApi.getInstance().getProvisioningManager().getCpgByID( new TPDStorageArray( vol.getArrayUID() ), vol.getCopyCpgID() );

		return cpg != null ? cpg.getName() : null;
	}

	@Override
	public Long getUserCpgID()
	{
		return ((TPDVolume) this.apiObject).getUserCpgID();
	}

	public String getUserCpgUID()
	{
		final TPDVolume vol = (TPDVolume) this.apiObject;
		// Same lookup as getUserCPGName but returns the CPG's UID, or null when it is not found.
		final TPDCpg cpg = TPDApi.getInstance().getProvisioningManager().getCpgByID( new TPDStorageArray( vol.getArrayUID() ), vol.getUserCpgID() );

		return cpg == null ? null : cpg.getUID();
	}

	public Long getUserAllocWarning()
	{
		return ((TPDVolume) this.apiObject).getUserAllocWarning();
	}

	public Long getUserAllocLimit()
	{
		return ((TPDVolume) this.apiObject).getUserAllocLimit();
	}

	public Long getCopyAllocWarning()
	{
		return ((TPDVolume) this.apiObject).getCopyAllocWarning();
	}

	public Long getCopyAllocLimit()
	{
		return ((TPDVolume) this.apiObject).getCopyAllocLimit();
	}

	public Boolean isRetentionTimeSet()
	{
		return ((TPDVolume) this.apiObject).isRetentionTimeSet();
	}

	public Long getRetentionTimeRemainder()
	{
		return ((TPDVolume) this.apiObject).getRetentionTimeRemainder();
	}

	public Boolean isExpirationTimeSet()
	{
		return ((TPDVolume) this.apiObject).isExpirationTimeSet();
	}

	public Long getExpirationTimeRemainder()
	{
		return ((TPDVolume) this.apiObject).getExpirationTimeRemainder();
	}

	public Boolean isExpired()
	{
		return ((TPDVolume) this.apiObject).isExpired();
	}

	@Override
	public Boolean isVirtualCopy()
	{
		return ((TPDVolume) this.apiObject).isVirtualCopy();
	}

	public Boolean isPhysicalCopy()
	{
		return ((TPDVolume) this.apiObject).isPhysicalCopy();
	}

	public Boolean isThinProvisioned()
	{
		return ((TPDVolume) this.apiObject).isThinProvisioned();
	}

	public Boolean isFullyProvisioned()
	{
		final TPDVolume volume = (TPDVolume) this.apiObject;
		final TPDTpType tpType = volume.getTpType();
		// Only the BASE and CPVV thin-provisioning types count as fully provisioned; any other
		// type, including null, gives false.
		return tpType == TPDTpType.BASE || tpType == TPDTpType.CPVV;
	}

	public Boolean isDedup()
	{
		// Dedup is reported from the volume's TDVV provisioning flag.
		return ((TPDVolume) this.apiObject).isTdvvProvisioned();
	}

	public Integer getSectorsPerTrack()
	{
		return ((TPDVolume) this.apiObject).getSectorsPerTrack();
	}

	public Integer getHeadsPerCylinder()
	{
		return ((TPDVolume) this.apiObject).getHeadsPerCylinder();
	}

	public Integer getVlunSectorSize()
	{
		return ((TPDVolume) this.apiObject).getVlunSectorSize();
	}

	public Boolean isPhysCopyInProgress()
	{
		return ((TPDVolume) this.apiObject).isPhysCopyInProgress();
	}

	public Double getDDCSize()
	{
		// Scales the byte figure from getDDCSizeInBytes; the DDS and written sizes below follow
		// the same pattern.
		return WrapperUtil.getValueScaledAsDouble( getDDCSizeInBytes(), super.getCapacityUnit() );
	}

	public Long getDDCSizeInBytes()
	{
		return ((TPDVolume) this.apiObject).getDDCSize();
	}

	public Double getDDSSize()
	{
		return WrapperUtil.getValueScaledAsDouble( getDDSSizeInBytes(), super.getCapacityUnit() );
	}

	public Long getDDSSizeInBytes()
	{
		return ((TPDVolume) this.apiObject).getDDSSize();
	}

	public Double getTdvvWrittenSize()
	{
		return WrapperUtil.getValueScaledAsDouble( getTdvvWrittenSizeInBytes(), super.getCapacityUnit() );
	}

	public Long getTdvvWrittenSizeInBytes()
	{
		return ((TPDVolume) this.apiObject).getTdvvWrittenSize();
	}

	public Double getDedupSavingsSize()
	{
		return WrapperUtil.getValueScaledAsDouble( getDedupSavingsSizeInBytes(), super.getCapacityUnit() );
	}

	public Long getDedupSavingsSizeInBytes()
	{
		// display value from Inform but cap at 0
		final Long savings = ((TPDVolume) this.apiObject).getDedupeSaving();
		// Example: a reported saving of -4096 becomes 0, while 8192 is returned unchanged.
		return savings > 0 ? savings : 0;
	}

	/**
	 * Filled by calculateRatios; both stay 0 until computed and remain 0 when no savings data
	 * exists for the volume.
	 */
	private float dedupRatio;
	private float compactionRatio;
	/**
	 * Set at the start of the first calculateRatios call, before any work, so an empty or failed
	 * savings lookup is not retried on this wrapper.
	 */
	private boolean compactionRatiosCalculated = false;
	/**
	 * Set by calculateRatios and readable by subclasses: compacted when the chosen used size is
	 * positive, deduped when a TDVV volume has a positive written size.
	 */
	protected boolean somethingCompacted;
	protected boolean somethingDeduped;

	/**
	 * Triggers the shared ratio computation; the savings lookup can throw BaseException on the
	 * first call.
	 */
	public float getDedupeRatio() throws BaseException
	{
		calculateRatios();
		return dedupRatio;
	}

	public float getCompactionRatio() throws BaseException
	{
		calculateRatios();
		return compactionRatio;
	}

	/**
	 * Fetches snapshot savings for the volume's family as a map keyed by device type and returns
	 * the entry for this volume's device type, or null when absent; TPDException is rethrown as
	 * BaseException.
	 */
	private static TPDVolumeSpaceSaving getSnapshotSavingsVVFamily( TPDVolume volume ) throws BaseException
	{
		try
		{
			TPDDevType devType = volume.getDeviceType();
			TPDProvisioningManagerIfc provisioningManager = TPDApi.getInstance().getProvisioningManager();
			Map<TPDDevType, TPDVolumeSpaceSaving> map = provisioningManager.getSnapshotSavingsVVFamily( volume );
			return map.get( devType );
		}
		catch ( TPDException e )
		{
			throw new BaseException( e );
		}
	}

	/**
	 * Synchronized so concurrent callers on the same wrapper compute the ratios once. Virtual
	 * copies skip the work and keep both ratios at 0.
	 */
	private synchronized void calculateRatios() throws BaseException
	{
		if ( !compactionRatiosCalculated )
		{
			compactionRatiosCalculated = true;

			final TPDVolume vol = (TPDVolume) this.apiObject;
			if ( !vol.isVirtualCopy() )
			{
				TPDVolumeSpaceSaving spaceSavings = getSnapshotSavingsVVFamily( vol );
				if ( spaceSavings == null )
				{
					return;
				}

				// Chooses which used-size figure applies for this array; see getUsed.
				long used = getUsed( spaceSavings, vol.getArrayUID() );

				CompactionData cd = new CompactionData( spaceSavings.getVirtualSizeWithSnap(), used );

				// Example: virtual size with snapshots 1000 and used 250 give a compaction ratio
				// of 4.0; zero in either value leaves the ratio at 0.
				if ( cd.usedT > 0 && cd.virtualT > 0 )
				{
					compactionRatio = (float) cd.virtualT / cd.usedT;
				}
				somethingCompacted = cd.usedT > 0;

				dedupRatio = 0;

				// The dedup ratio applies only to TDVV volumes. Example: written size with
				// snapshots 800 over TDDV used with snapshots 400 gives 2.0.
				if ( vol.isTdvvProvisioned() )
				{
					if ( spaceSavings.getTotalTDDVUsedWithSnap() > 0 )
					{
						dedupRatio = (float) spaceSavings.getWrittenSizeWithSnap() / spaceSavings.getTotalTDDVUsedWithSnap();
					}
					somethingDeduped = spaceSavings.getWrittenSize() > 0;
				}
			}
		}
	}

	/**
	 * Returns the adjusted used size when the array passes TPDValidationUtil.isValidVersion for
	 * the fixed version string, otherwise the used size with snapshots. The check result is stored
	 * in PerRequestCache under a label plus the array UID, so repeated calls for the same array
	 * reuse it while cached; a failure inside the check is rethrown as BaseException.
	 */
	@SuppressWarnings( "unused" )
	public long getUsed( final TPDVolumeSpaceSaving spaceSavings, String arrayUID ) throws BaseException
	{
		Boolean useAdjustment = null;

		try
		{
			useAdjustment = (Boolean) PerRequestCache.getOrCreate( new Callable<Boolean>()
			{
				@Override
				public Boolean call() throws Exception
				{
					return TPDValidationUtil.isValidVersion( arrayUID, "3.2.1.142", null );
				}
			}, new String[] { "correctWayToGetUsed", arrayUID } );
		}
		catch ( InvocationTargetException e )
		{
			throw new BaseException( e );
		}

		long used;
		if ( useAdjustment )
		{
			used = spaceSavings.getUsedSizeWithAdjustment();
		}
		else
		{
			used = spaceSavings.getUsedSizeWithSnap();
		}

		return used;
	}

	/**
	 * Pairs the virtual size with snapshots and the chosen used size for the compaction ratio
	 * test.
	 */
	class CompactionData
	{
		public long virtualT, usedT;

		public CompactionData( long virtualT, long usedT )
		{
			this.virtualT = virtualT;
			this.usedT = usedT;
		}
	}

	public Double getSavingsSize()
	{
		return WrapperUtil.getValueScaledAsDouble( getSavingsSizeInBytes(), super.getCapacityUnit() );
	}

	/**
	 * Savings are usable size (the virtual total) minus used size, floored at 0. Example: usable
	 * 1000 and used 750 give 250, while used 1200 gives 0.
	 */
	protected Long getSavingsSizeInBytes()
	{
		final Long used = getUsedSizeInBytes();
		final Long usable = getUsableSizeInBytes();

		return Math.max( 0l, usable - used );
	}

	/**
	 * Usable size is the virtual size; the protected byte form can be overridden by subclasses,
	 * which changes savings and the usable-based percents too.
	 */
	public Double getUsableSize()
	{
		return getVirtualSize();
	}

	protected Long getUsableSizeInBytes()
	{
		return getVirtualSizeInBytes();
	}

	public Double getUsedSize()
	{
		return WrapperUtil.getValueScaledAsDouble( getUsedSizeInBytes(), super.getCapacityUnit() );
	}

	/**
	 * Sums consumed snapshot and user space as total minus free for each. A missing space, or a
	 * total or free of -1, contributes 0, and admin stays 0. Example: user 1000 total with 400
	 * free plus snap 200 total with 50 free gives 750.
	 */
	private Long getUsedSizeInBytes()
	{
		Long user = 0L;
		Long admin = 0L;
		Long snap = 0L;

		final TPDVolume volume = (TPDVolume) this.apiObject;
		/* admin space is not counted */
		if ( volume.getSnapSpace() != null )
		{
			final long snapSpaceT = volume.getSnapSpace().getTotal();
			final long snapSpaceF = volume.getSnapSpace().getFree();
			if ( snapSpaceT != -1 && snapSpaceF != -1 )
			{
				snap = snapSpaceT - snapSpaceF;
			}
		}

		if ( volume.getUserSpace() != null )
		{
			final long userSpaceT = volume.getUserSpace().getTotal();
			final long userSpaceF = volume.getUserSpace().getFree();
			if ( userSpaceT != -1 && userSpaceF != -1 )
			{
				user = userSpaceT - userSpaceF;
			}
		}

		return user + admin + snap;
	}

	public Double getFreeSize()
	{
		return WrapperUtil.getValueScaledAsDouble( getFreeSizeInBytes(), super.getCapacityUnit() );
	}

	/**
	 * Sums free bytes of user, admin and copy space. Through getUserSpace and its siblings,
	 * virtual copies contribute nothing, and a space whose used value is null is skipped as well.
	 */
	private Long getFreeSizeInBytes()
	{
		Long user = 0L, admin = 0L, copy = 0L;

		/* virtual copies do not report free size so ignore */
		if ( getUserSpace() != null && getUserSpace().getUsed() != null )
		{
			user = getUserSpace().getFreeInBytes();
		}
		if ( getAdminSpace() != null && getAdminSpace().getUsed() != null )
		{
			admin = getAdminSpace().getFreeInBytes();
		}
		if ( getCopySpace() != null && getCopySpace().getUsed() != null )
		{
			copy = getCopySpace().getFreeInBytes();
		}

		return user + admin + copy;
	}

	/**
	 * Rounds to the nearest whole percent: savings 250 of usable 1000 gives 25.0, returned as 25.
	 */
	public Integer getSavingsToUsablePercent()
	{
		final Long savings = getSavingsSizeInBytes();
		final Long usable = getUsableSizeInBytes();

		/* assume value is over 1 byte */
		final Long savingsToUsablePercent = Math.round( savings * 100.0 / usable );

		return savingsToUsablePercent.intValue();
	}

	/**
	 * Used over usable, rounded to the nearest whole percent: 750 of 1000 gives 75.
	 */
	public Integer getUsedToUsablePercent()
	{
		final Long used = getUsedSizeInBytes();
		final Long usable = getUsableSizeInBytes();

		/* assume value is over 1 byte */
		final Long usedToUsablePercent = Math.round( used * 100.0 / usable );

		return usedToUsablePercent.intValue();
	}

	/**
	 * Unlike getUsedToUsablePercent, this uses the half-up integer rounding from calcSizePercents
	 * and returns null wherever that computation was skipped.
	 */
	public Integer getUsedToVirtualPercent()
	{
		calcSizePercents();

		return this.usedSizeToVirtualPercent;
	}

	@Override
	@JsonCollectionType(type = VolumeV1.class)
	public List<VolumeV1> getDescendants()
	{
		return this.snapshots;
	}

	@Override
	public void setDescendants( List<VolumeV1> snapshots )
	{
		this.snapshots = snapshots;
	}

	public Integer getNumDescendants()
	{
		return this.numSnapshots;
	}

	@Override
	public void setNumDescendants( Integer numSnapshots )
	{
		this.numSnapshots = numSnapshots;
	}

	public Boolean getMatchedFilter()
	{
		return this.matchedFilter;
	}

	public void setMatchedFilter( final Boolean matchedFilter )
	{
		this.matchedFilter = matchedFilter;
	}

	public int getDepth()
	{
		return depth;
	}

	public void setDepth( int depth )
	{
		this.depth = depth;
	}

	/**
	 * Reads the array's flash cache state through PerRequestCache, keyed by a label plus the array
	 * UID. A connection failure stores an empty TPDFlashCacheState, while a failure surfacing as
	 * InvocationTargetException is logged and yields null. JsonIgnore keeps it out of the
	 * serialized volume.
	 */
	@JsonIgnore
	protected TPDFlashCacheState getAfcState()
	{
		try
		{
			final String arrayUID = super.getApiObject().getArrayUID();

			return (TPDFlashCacheState) PerRequestCache.getOrCreate( () -> {
				try
				{
					final TPDFlashCacheManagerIfc fcManager = TPDApi.getInstance().getFlashCacheManager();
					return fcManager.getFlashCacheState( arrayUID );
				}
				catch ( TPDConnectionException | TPDConnectionShutdownException e )
				{
					// If we get a connection exception, return an empty FlashCacheState object
					return new TPDFlashCacheState();
				}
			}, new String[] { "FlashCacheState", arrayUID } );
		}
		catch ( InvocationTargetException e )
		{
			logger.debug( 1, "Unable to get Flash Cache state because", e );
		}

		return null;
	}

	/**
	 * Counts the volume as flash cached when flash cache is configured and the system policy is
	 * ENABLED or DISABLED, or when the policy is NONE and one of the volume's set names matches a
	 * configured VV set. Each getAfcState call goes back through the cache.
	 */
	public boolean getIsAfc()
	{
		boolean isAfc = false;
		final TPDVolume vol = (TPDVolume) this.apiObject;

		if ( getAfcState() != null && !getAfcState().getConfiguredMode().equals( TPDFlashCacheMode.NOT_CONFIGURED ) )
		{
			// System policy is enabled or disabled, so it's AFC
			// no need to check anything else
			if ( getAfcState().getSysPolicy().equals( TPDFlashCachePolicy.ENABLED ) ||
					getAfcState().getSysPolicy().equals( TPDFlashCachePolicy.DISABLED ) )
			{
				isAfc = true;
			}

			// System policy is NONE, but this volume is part of an AFC volume set
			else if ( getAfcState().getSysPolicy().equals( TPDFlashCachePolicy.NONE ) )
			{
				final List<String> setNames = vol.getSetNames();

				if ( !TPDCollectionUtil.nullOrEmpty( setNames ) )
				{
					for (final String setName : setNames)
					{
						for (final TPDFlashCacheVvSetConfig config : getAfcState().getVvSetConfigs())
						{
							if ( setName.equals( config.getName() ) )
							{
								isAfc = true;
								// Leaves only the inner loop; the outer loop keeps checking names,
								// but the result is already true.
								break;
							}
						}

					}
				}
			}

		}

		return isAfc;
	}

	/**
	 * Requires an AO license, then looks for an adaptive optimization config on the user CPG first
	 * and the copy CPG second; either one is enough.
	 */
	public boolean getIsAo()
	{
		boolean isAo = false;

		/*
		 * Get the CPG-ID for the user space, get the appropriate CPG, get the AO Config for that CPG, if the AO Config exists, volume got AO'd.
		 */
		if ( getHasAoLicense() )
		{
			final TPDVolume vol = (TPDVolume) this.apiObject;
			TPDCpg cpg = TPDApi.getInstance().getProvisioningManager().getCpgByID( new TPDStorageArray( vol.getArrayUID() ), vol.getUserCpgID() );

			if ( cpg != null && TPDApi.getInstance().getProvisioningManager().getAdaptiveOptimizationConfig( cpg ) != null )
			{
				isAo = true;
			}
			else
			{
				cpg = TPDApi.getInstance().getProvisioningManager().getCpgByID( new TPDStorageArray( vol.getArrayUID() ), vol.getCopyCpgID() );
				if ( cpg != null && TPDApi.getInstance().getProvisioningManager().getAdaptiveOptimizationConfig( cpg ) != null )
				{
					isAo = true;
				}
			}
		}

		return isAo;
	}

	/**
	 * Requires a QoS license, then checks QoS rules in order: the all_others target, the volume's
	 * domain when set, and each volume set name, stopping at the first match.
	 */
	public boolean getIsQos()
	{
		boolean isQos = false;

		if ( getHasQosLicense() )
		{
			final TPDVolume vol = (TPDVolume) this.apiObject;
			final String volDomain = vol.getDomain();

			if ( TPDApi.getInstance().getProvisioningManager().hasQos( getSystemWWN(), "all_others" ) )
			{
				isQos = true;
			}
			else if ( volDomain != null && TPDApi.getInstance().getProvisioningManager().hasQos( getSystemWWN(), volDomain ) )
			{
				isQos = true;
			}
			else
			{
				final List<String> setNames = vol.getSetNames();
				if ( !TPDCollectionUtil.nullOrEmpty( setNames ) )
				{
					for (final String setName : setNames)
					{
						if ( TPDApi.getInstance().getProvisioningManager().hasQos( getSystemWWN(), setName ) )
						{
							isQos = true;
							break;
						}
					}
				}
			}
		}
		return isQos;
	}

	public boolean getIsRemoteCopy()
	{
		boolean isRemoteCopy = false;

		if ( getHasRemoteCopyLicense() )
		{
			final TPDVolume vol = (TPDVolume) this.apiObject;

			// The volume's own remote copy flag is consulted only when the array license allows
			// remote copy; otherwise the result is false.
			isRemoteCopy = vol.isRemoteCopy();
		}

		return isRemoteCopy;
	}

	/**
	 * False when the array is unknown or carries no license record; the QoS and remote copy
	 * license checks below follow the same pattern.
	 */
	public boolean getHasAoLicense()
	{
		final TPDVolume vol = (TPDVolume) this.apiObject;
		final TPDStorageArray array = TPDApi.getInstance().getArrayManager().getArray( vol.getArrayUID() );
		if ( array != null )
		{
			final TPDLicense license = array.getLicense();

			if ( license != null && license.isAOEnabled() )
			{
				return true;
			}
		}

		return false;
	}

	public boolean getHasQosLicense()
	{
		final TPDVolume vol = (TPDVolume) this.apiObject;
		final TPDStorageArray array = TPDApi.getInstance().getArrayManager().getArray( vol.getArrayUID() );
		if ( array != null )
		{
			final TPDLicense license = array.getLicense();

			if ( license != null && license.isQOSEnabled() )
			{
				return true;
			}
		}
		return false;
	}

	public boolean getHasRemoteCopyLicense()
	{
		final TPDVolume vol = (TPDVolume) this.apiObject;
		final TPDStorageArray array = TPDApi.getInstance().getArrayManager().getArray( vol.getArrayUID() );
		if ( array != null )
		{
			final TPDLicense license = array.getLicense();

			if ( license != null && license.isRemoteCopyEnabled() )
			{
				return true;
			}
		}
		return false;
	}

	public boolean getCompressionPolicy()
	{
		return ((TPDVolume) this.apiObject).getIsPolCompress();
	}

	/**
	 * Returns the string form of the host DIF policy, or null when none is set.
	 */
	public String getPolicyHostDif()
	{
		final TPDVolumeHostDif hostDif = ((TPDVolume) this.apiObject).getPolicyHostDif();
		if ( hostDif != null )
		{
			return hostDif.toString();
		}
		return null;
	}

	/**
	 * Each HypermediaLinkDisabler method answers, for the session token at the request's base URI,
	 * whether the named link and HTTP method should be offered; this one needs the TP volume
	 * create right on any system.
	 */
	@HypermediaLinkDisabler(rel = "volumes", method = "POST")
	public boolean isCreateVolumeEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.TP_VOLUME_CREATE );
	}

	@HypermediaLinkDisabler(rel = "createvcopy", method = "POST")
	public boolean isCreateVCopyEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.VCOPY_CREATE );
	}

	@HypermediaLinkDisabler(rel = "dedupestimatevolumes", method = "POST")
	public boolean isDedupEstimateEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.DEDUP_ESTIMATE );
	}

	@HypermediaLinkDisabler(rel = "compressionestimatevolumes", method = "POST")
	public boolean isCompressionEstimateEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.COMPRESSION_ESTIMATE );
	}

	@HypermediaLinkDisabler(rel = "createpcopy", method = "POST")
	public boolean isCreatePCopyEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.PCOPY_CREATE );
	}

	@HypermediaLinkDisabler(rel = "stopcopy", method = "PUT")
	public boolean isStopPCopyEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.PCOPY_STOP );
	}

	/**
	 * Offered when the session may promote either a virtual copy or a physical copy.
	 */
	@HypermediaLinkDisabler(rel = "promotevolumecopy", method = "PUT")
	public boolean isPromoteCopyEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.VCOPY_PROMOTE )
				|| SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.PCOPY_PROMOTE );
	}

	/**
	 * Resync uses the same physical copy create right as isCreatePCopyEnabled.
	 */
	@HypermediaLinkDisabler(rel = "resyncpcopy", method = "PUT")
	public boolean isResyncPCopyEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.PCOPY_CREATE );
	}

	/**
	 * Picks the modify right by volume kind, checking virtual copy first, then physical copy, then
	 * ordinary volume.
	 */
	@HypermediaLinkDisabler(rel = "self", method = "PUT")
	public boolean isEditVolumeEnabled( UriInfo uriInfo, String sessionToken )
	{
		if ( ((TPDVolume) this.apiObject).isVirtualCopy() )
		{
			return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.VCOPY_MODIFY );
		}
		else if ( ((TPDVolume) this.apiObject).isPhysicalCopy() )
		{
			return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.PCOPY_MODIFY );
		}
		else
		{
			return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.VOLUME_MODIFY );
		}
	}

	/**
	 * Picks the remove right by the same order of volume kinds as isEditVolumeEnabled.
	 */
	@HypermediaLinkDisabler(rel = "self", method = "DELETE")
	public boolean isDeleteVirtualVolumeEnabled( UriInfo uriInfo, String sessionToken )
	{
		boolean enabled = false;
		if ( ((TPDVolume) this.apiObject).isVirtualCopy() )
		{
			enabled = SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.VCOPY_REMOVE );
		}
		else if ( ((TPDVolume) this.apiObject).isPhysicalCopy() )
		{
			enabled = SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.PCOPY_REMOVE );
		}
		else
		{
			enabled = SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.VOLUME_REMOVE );
		}

		return enabled;
	}

	@HypermediaLinkDisabler(rel = "volumeset", method = "DELETE")
	public boolean isDeleteVirtualVolumeSetDialogEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.VOLUME_SET_MODIFY );
	}

	@HypermediaLinkDisabler(rel = "vluns", method = "POST")
	public boolean isCreateVlunEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.VLUN_CREATE );
	}

	@HypermediaLinkDisabler(rel = "volumeset", method = "POST")
	public boolean isCreateVolumeSetEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.VOLUME_SET_CREATE );
	}

	@HypermediaLinkDisabler(rel = "vluns", method = "DELETE")
	public boolean isDeleteVlunEnabled( UriInfo uriInfo, String sessionToken )
	{
		return SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.VLUN_REMOVE );
	}

	/**
	 * Needs both the user create right on any system and a federation license on at least one
	 * system the session can reach; any exception, including failure to list accessible systems,
	 * yields false.
	 */
	@HypermediaLinkDisabler(rel = "migrationsourceitem", method = "POST")
	public boolean isMigrationEnabled( UriInfo uriInfo, String sessionToken ) throws BaseException
	{
		boolean enabled = false;

		try
		{
			final Collection<String> accessibleSystems = SessionCommunicator.getAccessibleSystems( uriInfo.getBaseUri(), sessionToken, true );
			enabled = SessionCommunicator.isOperationAuthorizedAnySystem( uriInfo.getBaseUri(), sessionToken, TPDOperation.USER_CREATE )
					&& TPDApi.getInstance().getProvisioningManager().atLeastOneSystemHasFederationLicense( accessibleSystems );
		}
		catch ( Exception ex )
		{
			/* couldn't get accessible systems, so leave 'enabled' set to false */
		}

		return enabled;
	}

	/**
	 * Hashes the base wrapper plus the four tree fields, the same fields equals compares, so equal
	 * wrappers hash alike.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash( super.hashCode(), snapshots, numSnapshots, matchedFilter, depth );
	}

	/**
	 * Equal only for the exact same class with equal base state and equal descendants, descendant
	 * count, filter flag and depth; the cached percentages, ratios and RAID override are not
	 * compared.
	 */
	@Override
	public boolean equals( Object obj )
	{
		if ( obj == null )
		{
			// LCOV_EXCL_START
			return false;
			// LCOV_EXCL_STOP
		}
		if ( obj == this )
		{
			return true;
		}
		// Exact class comparison keeps a subclass instance from being equal to a plain
		// VolumeWrapperV1.
		if ( obj.getClass() != getClass() )
		{
			// LCOV_EXCL_START
			return false;
			// LCOV_EXCL_STOP
		}
		final VolumeWrapperV1 rhs = (VolumeWrapperV1) obj;
		// @formatter:off
		return new EqualsBuilder()
				.appendSuper(super.equals(obj))
				.append(snapshots, rhs.snapshots)
				.append(numSnapshots, rhs.numSnapshots)
				.append(matchedFilter, rhs.matchedFilter)
				.append(depth, rhs.depth)
				.isEquals();
		// @formatter:on
	}

}
