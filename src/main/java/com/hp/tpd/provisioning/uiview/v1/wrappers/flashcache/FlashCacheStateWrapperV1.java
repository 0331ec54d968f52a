/*
 * Turns the raw flash cache state reported for an array into the status, mode, scope, policy,
 * counts and capacity figures shown in the UI. A builder must first supply the raw state, the
 * capability and the RAID type through chained setters, since most getters read those fields
 * directly. Mode is derived from capability and status. The scope, the system policy and all
 * cached counts build on that mode, so a change in getCurrentMode affects nearly every other
 * result. Sizes come from the system config, except the used GiB figure, which is summed over the
 * per-node configs.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheMode;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCachePolicy;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheScope;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheStateV1;
import com.hp.tpd.share.web.model.base.XlatGet;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.data.array.TPDFlashCacheNodeConfig;
import com.tpd.inform.data.array.TPDFlashCacheVvConfig;
import com.tpd.inform.data.array.TPDFlashCacheVvSetConfig;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDFlashCachePolicy;
import com.tpd.inform.data.base.TPDFlashCacheRaid;
import com.tpd.inform.data.base.TPDFlashCacheState;
import com.tpd.inform.data.base.TPDFlashCacheStatus;
import com.tpd.inform.data.base.op.TPDFlashCacheCapability;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlashCacheStateWrapperV1 extends DeviceGetWrapper implements
		FlashCacheStateV1
{
	private TPDFlashCacheState tpdState;
	private String systemModel;
	private TPDFlashCacheCapability capability;
	private int arrayNodePairs;
	private TPDFlashCacheRaid raid;
	private boolean canDisplayCapacityInfo;

	public FlashCacheStateWrapperV1(TPDBaseObject apiObject)
	{
		super(apiObject);
	}

	@Override
	public String getFlashCacheCapable()
	{
		return capability.toString();
	}

	@Override
	public String getSystemModel()
	{
		return systemModel;
	}

	@Override
	public OverallState getState()
	{
		OverallState state = OverallState.UNKNOWN;
		// UNKNOWN and NOT_CONFIGURED both map to UNKNOWN, and any status not listed also keeps the
		// UNKNOWN start value.
		switch (tpdState.getStatus()) // FC state
		{
		case UNKNOWN:
		case NOT_CONFIGURED:
			state = OverallState.UNKNOWN;
			break;
		case NORMAL:
			state = OverallState.NORMAL;
			break;
		case DEGRADED:
			state = OverallState.DEGRADED;
			break;
		case FAILED:
			state = OverallState.FAILED;
			break;
		}
		return state;
	}

	@Override
	public String getMode()
	{
		return getCurrentMode().getUnlocalizedString();
	}

	@Override
	public String getLocalizedMode()
	{
		return getCurrentMode().getLocalizedString();
	}

	public FlashCacheMode getCurrentMode()
	{
		FlashCacheMode ret = FlashCacheMode.UNKNOWN;
		// Any capability other than CAPABLE, UNKNOWN or INSUFFICIENT_PRIVILEGE means the array
		// cannot run flash cache, so the status is not consulted.
		if (!(capability.equals(TPDFlashCacheCapability.CAPABLE)
				|| capability.equals(TPDFlashCacheCapability.UNKNOWN)
				|| capability.equals(TPDFlashCacheCapability.INSUFFICIENT_PRIVILEGE)))
		{
			ret = FlashCacheMode.NOT_SUPPORTED;
		}
		else
		{
			// UNKNOWN and FAILED statuses match no case and leave the mode UNKNOWN. NORMAL and
			// DEGRADED pick SIMULATION or STANDARD from the system config flag.
			switch (tpdState.getStatus()) // FC state
			{
			case NOT_CONFIGURED:
				ret = FlashCacheMode.NOT_CONFIGURED;
				break;
			case NORMAL:
			case DEGRADED:
				ret = tpdState.getSysConfig().isSimulation()
						? FlashCacheMode.SIMULATION
						: FlashCacheMode.STANDARD;
				break;
			}
		}
		return ret;
	}

	@Override
	public String getScope()
	{
		return getCurrentScope().getUnlocalizedString();
	}

	@Override
	public String getLocalizedScope()
	{
		return getCurrentScope().getLocalizedString();
	}

	private FlashCacheScope getCurrentScope()
	{
		// Only a NORMAL status yields a scope; DEGRADED, for example, gives UNKNOWN even though
		// its mode is STANDARD or SIMULATION. A NONE system policy means caching is chosen per
		// set, while ENABLED or DISABLED applies to all volumes.
		if (tpdState.getStatus().equals(TPDFlashCacheStatus.NORMAL)) // FC state
		{
			switch (tpdState.getSysPolicy()) // System policy
			{
			case NONE:
				return FlashCacheScope.SELECTED_SETS;
			case ENABLED:
			case DISABLED:
				return FlashCacheScope.ALL_VOLUMES;
			}
		}
		return FlashCacheScope.UNKNOWN;
	}

	public FlashCachePolicy getCurrentSystemPolicy()
	{
		switch (tpdState.getSysPolicy())
		{
		// NONE is reported as CLEAR only when the mode is SIMULATION or STANDARD; otherwise it
		// falls through to UNKNOWN. ENABLED and DISABLED are reported whatever the mode.
		case NONE:
			if (getCurrentMode().equals(FlashCacheMode.SIMULATION)
					|| getCurrentMode().equals(FlashCacheMode.STANDARD))
			{
				return FlashCachePolicy.CLEAR;
			}
			break;
		case ENABLED:
			return FlashCachePolicy.ENABLED;
		case DISABLED:
			return FlashCachePolicy.DISABLED;
		}
		return FlashCachePolicy.UNKNOWN;
	}

	@Override
	public String getSystemPolicy()
	{
		return getCurrentSystemPolicy().getUnlocalizedString();
	}

	@Override
	public String getLocalizedSystemPolicy()
	{
		return getCurrentSystemPolicy().getLocalizedString();
	}

	public FlashCacheStateWrapperV1 setCapability(TPDFlashCacheCapability capability)
	{
		this.capability = capability;
		return this;
	}

	public FlashCacheStateWrapperV1 setSystemModel(String systemModel)
	{
		this.systemModel = systemModel;
		return this;
	}

	public FlashCacheStateWrapperV1 setTpdState(TPDFlashCacheState tpdState)
	{
		this.tpdState = tpdState;
		return this;
	}

	public FlashCacheStateWrapperV1 setArrayNodePairs(int arrayNodePairs)
	{
		this.arrayNodePairs = arrayNodePairs;
		return this;
	}

	public FlashCacheStateWrapperV1 setRaid(TPDFlashCacheRaid raid)
	{
		this.raid = raid;
		return this;
	}

	@Override
	public long getObjectsCached()
	{
		long num = 0L;
		// Counting needs a configured mode. Under NONE the count is the number of enabled sets,
		// under ENABLED it is every volume of the array found by its UID, and DISABLED or any
		// other policy gives 0.
		if (isConfigured())
		{
			switch (tpdState.getSysPolicy())
			{
			case NONE:
				num = getSetsCached();
				break;

			case ENABLED:
				TPDStorageArray array = SystemUtil.getStorageArray(tpdState.getArrayUID());
				IList<TPDVolume> volumes = TPDApi.getInstance().getProvisioningManager().getVolumes(array);
				num = (long)volumes.size();
				break;

			default:
				num = 0L;
				break;
			}
		}
		return num;
	}

	private boolean isConfigured()
	{
		return getCurrentMode().equals(FlashCacheMode.SIMULATION)
				|| getCurrentMode().equals(FlashCacheMode.STANDARD);
	}

	@Override
	public long getSetsCount()
	{
		return (long) (tpdState.getVvSetConfigs().size());
	}

	@Override
	public long getSetsCached()
	{
		long num = 0;
		if (isConfigured())
		{
			// All three known policies count the same way, taking the sets whose own policy is
			// ENABLED. For example, three sets with policies ENABLED, DISABLED and ENABLED give 2.
			switch (tpdState.getSysPolicy())
			{
			case NONE:
			case ENABLED:
			case DISABLED:
				for (TPDFlashCacheVvSetConfig config : tpdState.getVvSetConfigs())
				{
					if (config.getPolicy().equals(TPDFlashCachePolicy.ENABLED))
					{
						num += 1;
					}
				}
				break;
			}
		}
		return num;
	}

	@Override
	public long getVolumesCount()
	{
		return tpdState.getVvConfigs().size();
	}

	@Override
	public long getVolumesCached()
	{
		long num = 0;
		if (isConfigured())
		{
			// Under NONE only volumes with their own ENABLED policy count, under ENABLED every
			// volume config counts, and DISABLED gives 0.
			switch (tpdState.getSysPolicy())
			{
			case NONE:
				for (TPDFlashCacheVvConfig config : tpdState.getVvConfigs())
				{
					if (config.getPolicy().equals(TPDFlashCachePolicy.ENABLED))
					{
						num += 1;
					}
				}
				break;

			case ENABLED:
				num = getVolumesCount();
				break;
			}
		}
		return num;
	}

	@Override
	public List<String> getVvsetsCachedUids()
	{
		List<String> uids = new ArrayList<String>();
		// The result is null, not an empty list, unless all of these hold: the mode is configured,
		// the policy is NONE, the array and set manager are found, and at least one enabled set
		// resolves to an object set.
		if (isConfigured())
		{
			switch (tpdState.getSysPolicy()) // System policy
			{
			case NONE:
				TPDStorageArray array = SystemUtil.getStorageArray(tpdState.getArrayUID());
				if (array != null)
				{
					TPDObjectSetManagerIfc setManager = TPDApi.getInstance().getObjectSetManager();
					if (setManager != null)
					{
						for (TPDFlashCacheVvSetConfig config : tpdState.getVvSetConfigs())
						{
							if (config.getPolicy().equals(TPDFlashCachePolicy.ENABLED))
							{
								// Sets are looked up by name as volume sets; a name that no longer
								// resolves is skipped rather than failing.
								TPDBaseObject vvSet = setManager.getObjectSet(array, config.getName(), TPDObjectSetType.VOLUME);
								if (vvSet != null)
								{
									uids.add(vvSet.getUID());
								}
							}
						}
						if (uids.size() > 0)
						{
							return uids;
						}
					}
				}
				break;
			}
		}
		return null;
	}

	@Override
	public int getNodePairs()
	{
		return arrayNodePairs;
	}

	@Override
	public String getRaid()
	{
		return raid.getLocalizedString();
	}

	@Override
	public double getAfcSizeGB()
	{
		// Converts MiB to bytes, then to decimal GB; for example 2048 MiB is 2,147,483,648 bytes,
		// or about 2.147 GB.
		double bytes = tpdState.getSysConfig().getSizeInMiB() * 1024L * 1024L;
		return bytes / (1000 * 1000 * 1000);
	}

	@Override
	public long getAfcSizeGiB()
	{
		// Integer division truncates, so 1500 MiB gives 1 GiB, not 1.46.
		return tpdState.getSysConfig().getSizeInMiB() / 1024L;
	}

	@Override
	public double getAfcUsedSizeGB()
	{
		double bytes = tpdState.getSysConfig().getUsedInMiB() * 1024L * 1024L;
		return bytes / (1000 * 1000 * 1000);
	}

	@Override
	public double getAfcUsedSizeGiB()
	{
		double usedInMiB = 0.0;
		// Sums used space over the per-node configs rather than reading the system config that
		// getAfcUsedSizeGB uses.
		List<TPDFlashCacheNodeConfig> nodeConfigs = tpdState.getNodeConfigs();
		for (TPDFlashCacheNodeConfig nodeConfig : nodeConfigs)
		{
			usedInMiB += (double) nodeConfig.getUsedInMiB();
		}
		return usedInMiB / 1024.0;
	}

	@Override
	public double getAfcFreeSizeGB()
	{
		return getAfcSizeGB() - getAfcUsedSizeGB();
	}

	@Override
	public double getAfcFreeSizeGiB()
	{
		// Uses the truncated total, so the result can fall below zero when used space exceeds the
		// whole GiB; percent then reports 0.
		return getAfcSizeGiB() - getAfcUsedSizeGiB();
	}

	@Override
	public int getAfcUsedPercent()
	{
		return percent(getAfcSizeGiB(), getAfcUsedSizeGiB());
	}

	@Override
	public int getAfcFreePercent()
	{
		return percent(getAfcSizeGiB(), getAfcFreeSizeGiB());
	}

	private int percent(double whole, double part)
	{
		if (part < 0.0) 
		{
			return 0;
		}
		// Works in tenths of a percent and adds 5 before the integer division by 10 to round. For
		// example, a part of 0.3366 of a whole of 1 gives 336.6 + 5 = 341.6, which truncates to
		// 341 and then to 34. A zero or negative whole gives 0, and results above 100 are capped.
		int pInt = (whole > 0.0) ? (int) (part * 1000.0 / whole + 5.0) / 10 : 0;  // percent rounded to the nearest whole number
		return pInt > 100 ? 100 : pInt;
	}

	@Override
	public int hashCode()
	{
		return 0;
	}

	@Override
	public boolean equals(Object o)
	{
		return super.equals(o);
	}

	public String getCategory()
	{
		return "flash-cache";
	}

	public List<XlatGet> getFailedStates()
	{
		return null;
	}

	public List<XlatGet> getDegradedStates()
	{
		return null;
	}

	public List<XlatGet> getAdditionalStates()
	{
		return null;
	}

	/**
	 * Returns one localized state name for NORMAL, DEGRADED or FAILED, and null for any other
	 * status.
	 */
	public List<String> getStatesDescriptors()
	{
		switch (tpdState.getStatus())
		{
		case NORMAL:
			return Arrays.asList(OverallState.NORMAL.getLocalizedString());
		case DEGRADED:
			return Arrays.asList(OverallState.DEGRADED.getLocalizedString());
		case FAILED:
			return Arrays.asList(OverallState.FAILED.getLocalizedString());
		default:
			return null;
		}
	}
	
	/**
	 * Unlike the other setters it returns nothing, so it cannot be chained.
	 */
	public void setCanDisplayCapacityInfo(boolean displayCapacityInfo)
	{
		this.canDisplayCapacityInfo = displayCapacityInfo;
	}
	
	@Override
	public boolean getCanDisplayCapacityInfo()
	{
		return canDisplayCapacityInfo;
	}
}
