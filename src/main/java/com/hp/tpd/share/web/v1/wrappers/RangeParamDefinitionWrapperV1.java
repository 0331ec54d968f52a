/*
 * Exposes a TPDParamRange as a RangeParamDefinitionV1 by delegating each getter to it.
 */
package com.hp.tpd.share.web.v1.wrappers;

import com.hp.tpd.share.web.v1.model.RangeParamDefinitionV1;
import com.tpd.inform.data.opdef.TPDParamRange;

/**
 * Holds the range by reference, so each getter reads it at call time; a null range is accepted
 * here and fails only when a getter is called.
 */
public class RangeParamDefinitionWrapperV1 implements RangeParamDefinitionV1 {

    private final TPDParamRange range;

    public RangeParamDefinitionWrapperV1(TPDParamRange range) {
        this.range = range;
    }

    @Override
    public long getMin() {
        return range.getMin();
    }

    @Override
    public long getMax() {
        return range.getMax();
    }

    @Override
    public long getIncrement() {
        return range.getIncrement();
    }
}
