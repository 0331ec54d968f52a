/*
 * Translates a stored QoS rule into the set-QoS operation object. The target type is matched
 * against the values the array allows for the operation's target-type parameter, the priority is
 * rebuilt field by field as an operation type, and the remaining values are copied across, with
 * bandwidths optionally scaled. convertQosConfigToTPDSetQosType combines the two converters and
 * assembles the result.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.definition.operation.provisioning.TPDSetQosDef;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.opdef.TPDParamXlatList;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.provisioning.op.TPDSetQos;

import java.util.List;

public class QoSUtils {
    
    private static final Logger logger = Logger.getLogger(QoSUtils.class);

    /**
     * Matches by short description against the array's allowed target types and returns the first
     * match, or null when none matches; the result is the array's own value object, not a new one.
     */
    public static TPDOpXlatType convertTargetTypeToTPDOpXlatType(
            TPDXlatType targetType, TPDStorageArray array) {
        TPDParamXlatList targetTypes = (TPDParamXlatList) TPDSetQosDef.TARGET_TYPE.getAllowedValues(array.getUID());
        List<TPDOpXlatType> targets = targetTypes.getValues();
        TPDOpXlatType convertedTargetType = null;
        for (TPDOpXlatType target: targets) {
            if (targetType.getShortDescription().equals(target.getShortDescription())) {
                convertedTargetType = target;
                break;
            }
        }
        return convertedTargetType;
    }
    
    /**
     * Copies ID, description and short description into a new operation-type value; no check
     * against the array's allowed values is made.
     */
    public static TPDOpXlatType convertPriorityToTPDOpXlatType(TPDXlatType priority) {
        final TPDOpXlatType convertedPriority = TPDOpXlatType.newBuilder().setId(priority.getID())
                .setDescription(priority.getDescription()).setShortDescription(priority.getShortDescription()).build();
        return convertedPriority;
    }
    


    public static TPDSetQos convertQosConfigToTPDSetQosType(TPDQos qosConfig, TPDStorageArray array, boolean adjustBandwidth) {
        TPDOpXlatType targetType = convertTargetTypeToTPDOpXlatType(qosConfig.getTargetType(), array);
        TPDOpXlatType priority = convertPriorityToTPDOpXlatType(qosConfig.getPriority());

        long minGoalBandwidth = qosConfig.getMinGoalBandwidth();
        long maxLimitBandwidth = qosConfig.getMaxLimitBandwidth();
        
        // When adjusting, each bandwidth is multiplied by 1000 unless it equals -1, which passes
        // through unchanged; e.g. 250 becomes 250000, while -1 stays -1.
        if (adjustBandwidth) {
            if (minGoalBandwidth != -1L) {
                minGoalBandwidth = qosConfig.getMinGoalBandwidth() * 1000L;
            }
            
            if (maxLimitBandwidth != -1L) {
                maxLimitBandwidth = qosConfig.getMaxLimitBandwidth() * 1000L;
            }
        }
        
         
        // The target type passed here may be null when the array offers no matching value.
        final TPDSetQos convertedQosConfigQos = new TPDSetQos(targetType, qosConfig.getName(), qosConfig.getMinGoalIops(), qosConfig.getMaxLimitIops(), 
                minGoalBandwidth, maxLimitBandwidth, qosConfig.getEnable(), priority, qosConfig.getLatencyGoal());
        
        return convertedQosConfigQos;
    }
    
   
    
}
