// Stand-in: part of the small in-memory replacement for the storage array's client library (not the real library).
package com.tpd.inform.data.base.op;

import com.tpd.inform.data.base.TPDFlashCachePolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A policy change for the whole system (no set names) or for the named volume sets. */
public class TPDFlashCachePolicyOp {
    private final TPDFlashCachePolicy policy;
    private final List<String> vvSetNames;

    private TPDFlashCachePolicyOp(TPDFlashCachePolicy policy, Collection<String> vvSetNames) {
        this.policy = policy;
        this.vvSetNames = vvSetNames == null ? null : new ArrayList<String>(vvSetNames);
    }

    public static TPDFlashCachePolicyOp makeGlobalPolicyEnableOp() {
        return new TPDFlashCachePolicyOp(TPDFlashCachePolicy.ENABLED, null);
    }

    public static TPDFlashCachePolicyOp makeGlobalPolicyDisableOp() {
        return new TPDFlashCachePolicyOp(TPDFlashCachePolicy.DISABLED, null);
    }

    public static TPDFlashCachePolicyOp makeGlobalPolicyClearOp() {
        return new TPDFlashCachePolicyOp(TPDFlashCachePolicy.NONE, null);
    }

    public static TPDFlashCachePolicyOp makeVvSetPolicyEnableOp(Collection<String> vvSetNames) {
        return new TPDFlashCachePolicyOp(TPDFlashCachePolicy.ENABLED, vvSetNames);
    }

    public static TPDFlashCachePolicyOp makeVvSetPolicyDisableOp(Collection<String> vvSetNames) {
        return new TPDFlashCachePolicyOp(TPDFlashCachePolicy.DISABLED, vvSetNames);
    }

    public boolean isGlobal() {
        return vvSetNames == null;
    }

    public TPDFlashCachePolicy getPolicy() {
        return policy;
    }

    public List<String> getVvSetNames() {
        return vvSetNames;
    }
}
