/*
 * Base for the health sub-wrappers: it holds the protected overallState they update and merges
 * per-state counts into a map the caller owns, returning the worst state of the incoming batch.
 * Subclasses pass their own maps, so each keeps separate tallies, and counts grow with every call
 * rather than being replaced.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.health;

import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.provisioning.web.v1.model.base.OverallStateCountsV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class OverallStateData<T> extends BaseGetWrapper<T> {

    /**
     * Shared with subclasses; starts at NORMAL and is the only field compared by equals and
     * hashCode here.
     */
    protected OverallState overallState = OverallState.NORMAL;

    /**
     * Update the overall counts
     *
     * @param states
     * @param counts
     */
    protected OverallState updateStates(Map<OverallState, Integer> states, HealthCountsV1 counts) {
        // Counts are added into the map, but the returned state reflects only this batch. FAILED
        // is checked last so it wins: degraded 2 and failed 1 returns FAILED, and all zero returns
        // NORMAL.
        OverallStateCountsV1 stateCounts = counts.getStateCounts();
        incrementState(states, OverallState.DEGRADED, stateCounts.getDegraded());
        incrementState(states, OverallState.FAILED, stateCounts.getFailed());
        incrementState(states, OverallState.NORMAL, stateCounts.getNormal());
        OverallState worst = OverallState.NORMAL;
        if (stateCounts.getDegraded() > 0) {
            worst = OverallState.DEGRADED;
        }
        if (stateCounts.getFailed() > 0) {
            worst = OverallState.FAILED;
        }
        return worst;
    }

    private void incrementState(Map<OverallState, Integer> states, OverallState state,
            Integer newCount) {
        // The first count for a state is stored as given; later ones are added, so 3 then 4 gives
        // 7.
        Integer currentCount = states.get(state);
        if (currentCount == null) {
            currentCount = newCount;
        }
        else {
            currentCount += newCount;
        }
        states.put(state, currentCount);
    }

    /**
     * Counts individual objects by their "state" entry, converted through OverallState.getState,
     * adding 1 per object. An empty list leaves the map untouched and returns NORMAL.
     */
    protected OverallState updateStates(Map<OverallState, Integer> states,
            List<HashMap<String, Object>> objects) {
        OverallState worstState = OverallState.NORMAL;
        for (HashMap<String, Object> obj : objects) {
            String val = (String) obj.get("state");
            OverallState state = OverallState.getState(val);
            Integer count = states.get(state);
            if (count == null) {
                count = new Integer(1);
            }
            else {
                count++;
            }
            states.put(state, count);
            if (state.worseThan(worstState)) {
                worstState = state;
            }
        }
        return worstState;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return overallState.hashCode();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        OverallStateData<?> rhs = (OverallStateData<?>) obj;
        return overallState == rhs.overallState;
    }
}
