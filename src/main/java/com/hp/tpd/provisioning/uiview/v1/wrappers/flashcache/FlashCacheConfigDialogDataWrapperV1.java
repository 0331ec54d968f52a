/*
 * Collects the data a flash cache configuration dialog reads: the current cache state, a mode
 * selector, a policy selector, per-set policies, available SSD space and whether RAID may be
 * changed. A builder fills it through setters that each return the same instance, so calls can be
 * chained. The getters required by FlashCacheConfigDialogDataV1 then hand the values back
 * unchanged. Set policies are appended one at a time with addVvSetPolicy rather than replaced as a
 * whole.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheConfigDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheModeSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheStateV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheVvSetV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

public class FlashCacheConfigDialogDataWrapperV1 extends BaseGetWrapper implements FlashCacheConfigDialogDataV1
{
	private FlashCacheStateV1 currentState;
	private FlashCacheModeSelectorV1 modeSelector;
	private SelectorV1 policySelector;
	/**
	 * Starts empty rather than null, so getVvSetPolicies yields an empty list when no set policy
	 * was added. The getter returns this same list object, so changes made through it show up
	 * here.
	 */
	private List<FlashCacheVvSetV1> vvSetPolicies = new ArrayList<FlashCacheVvSetV1>();
	private Double ssdSpaceAvailableGiB; //Null if not available/cannot be determined
	private Double ssdR0SpaceAvailableGiB; //Null if not available/cannot be determined
	/**
	 * Stays false unless setAllowRaidModify is called.
	 */
	private boolean allowRaidModify = false;

	@Override
	public FlashCacheStateV1 getCurrentState()
	{
		return currentState;
	}

	@Override
	public FlashCacheModeSelectorV1 getModeSelector()
	{
		return modeSelector;
	}

	@Override
	public Double getSsdSpaceAvailableGiB()
	{
		return ssdSpaceAvailableGiB;
	}

	@Override
	public Double getSsdR0SpaceAvailableGiB()
	{
		return ssdR0SpaceAvailableGiB;
	}

	@Override
	public SelectorV1 getPolicySelector()
	{
		return policySelector;
	}

	@Override
	public List<FlashCacheVvSetV1> getVvSetPolicies()
	{
		return vvSetPolicies;
	}

	@Override
	public boolean getAllowRaidModify()
	{
		return allowRaidModify;
	}

	public FlashCacheConfigDialogDataWrapperV1 setCurrentState(FlashCacheStateV1 currentState)
	{
		this.currentState = currentState;
		return this;
	}

	public FlashCacheConfigDialogDataWrapperV1 setModeSelector(FlashCacheModeSelectorV1 modeSelector)
	{
		this.modeSelector = modeSelector;
		return this;
	}

	/**
	 * Fills the field read by getSsdSpaceAvailableGiB, though the setter orders its words
	 * differently from the getter. Passing null leaves the value reported as unavailable.
	 */
	public FlashCacheConfigDialogDataWrapperV1 setAvailableSsdSpaceGiB(Double ssdSpaceAvailableGiB)
	{
		this.ssdSpaceAvailableGiB = ssdSpaceAvailableGiB;
		return this;
	}

	public FlashCacheConfigDialogDataWrapperV1 setAvailableSsdR0SpaceGiB(Double ssdR0SpaceAvailableGiB)
	{
		this.ssdR0SpaceAvailableGiB = ssdR0SpaceAvailableGiB;
		return this;
	}

	public FlashCacheConfigDialogDataWrapperV1 setPolicySelector(SelectorV1 policySelector)
	{
		this.policySelector = policySelector;
		return this;
	}

	public FlashCacheConfigDialogDataWrapperV1 setAllowRaidModify(boolean allowRaidModify)
	{
		this.allowRaidModify = allowRaidModify;
		return this;
	}

	public void addVvSetPolicy(FlashCacheVvSetV1 vvSetPolicy)
	{
		this.vvSetPolicies.add(vvSetPolicy);
	}

	@Override
	public int hashCode()
	{
		return 0;
	}

	@Override
	public boolean equals(Object o)
	{
		return false;
	}

	public int compareTo(Object o)
	{
		return 0;
	}
}
