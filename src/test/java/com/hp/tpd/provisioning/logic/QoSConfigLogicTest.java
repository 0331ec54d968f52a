/*
 * Tests create, read, update, disable and delete QoS rules through the view logic, on the example
 * system with one volume set named set1. setUp stores that set under the system's WWN and fetches
 * the latest-version logic module. Each test then makes rules through the logic and checks them
 * two ways: through the logic's wrappers and by reading TPDQos straight from TPDDataStore. The
 * create helper always builds the same high-priority vvset rule. The uid helper reads the first
 * stored rule, so it must run only after a rule exists.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.CpgTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.uiview.logic.interfaces.QoSConfigViewLogic;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class QoSConfigLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;

    private String wwn;
    private TPDObjectSet set;
    private QoSConfigViewLogic logic;

    @Before
    public void setUp() {
        // The seeded system's UID is the WWN that keys the volume set, the stored rules and every
        // per-system logic call below.
        wwn = ProvisioningExample.seed().getUID();
        set = new TPDObjectSet();
        set.setName("set1");
        set.setType(TPDObjectSetType.VOLUME);
        // The UID is set under wwn before put, so the stored set already belongs to the seeded
        // system when the logic resolves targetName set1.
        TPDUidUtil.setUID(wwn, set);
        TPDDataStore.getInstance().put(set);
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, QoSConfigViewLogic.class);
    }

    /**
     * iopsMinGoal 100 is below iopsMaxLimit 1000, so this body passes the goal-versus-limit check
     * that the refusal test trips with 9 over 5.
     */
    private ApplicationTaskResponse create(String target) throws BaseException {
        return logic.createQoSConfig(BASE, TOKEN, wwn, json("{'targetType':'vvset','targetName':'" + target
                + "','priority':'high','iopsMinGoal':100,'iopsMaxLimit':1000,'enable':true}"), null);
    }

    private String uid() {
        // get(0) fails when no rule is stored for wwn. With several rules it returns whichever the
        // store lists first.
        return TPDDataStore.getInstance().get(TPDQos.class, wwn).get(0).getUID();
    }

    @Test
    public void createdRuleIsListedAndRead() throws Exception {
        ApplicationTaskResponse response = create("set1");

        // Using the task's error message as the assertion message shows why a task did not reach
        // DONE.
        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
        List<QoSConfigV1> rules = logic.getQoSConfigWrappers(BASE, TOKEN);
        assertEquals(1, rules.size());
        // The rule's target UID must equal the UID given to set1 in setUp, which proves the name
        // was resolved to that set.
        assertEquals(set.getUID(), rules.get(0).getTargetUid());
        assertEquals(1000, logic.getQoSConfigWrappers(BASE, TOKEN, wwn).get(0).getIopsMaxLimit());
        // The priority goes in as lower-case high and comes back as High.
        assertEquals("High", logic.getQoSConfigWrapperByUID(BASE, TOKEN, uid()).getPriority());
        assertTrue(logic.getQoSConfigWrapperByUID(BASE, TOKEN, wwn, uid()).isVolumeSetTarget());
    }

    @Test
    public void ruleOnTheSystemTakesItsSystemFromTheBody() throws Exception {
        // This overload takes no wwn argument, so the system is named by systemWWN inside the
        // body.
        assertEquals(State.DONE, logic.createQoSConfig(BASE, TOKEN, json("{'systemWWN':'" + wwn
                + "','targetType':'sys','targetName':'all_others','priority':'low','bandwidthMaxLimit':5}"), null)
                .getState());
        // bandwidthMaxLimit 5 in the body is stored as 5000, a factor of 1000 between the request
        // and the stored rule.
        assertEquals(5000, TPDDataStore.getInstance().get(TPDQos.class, wwn).get(0).getMaxLimitBandwidth());
    }

    @Test
    public void ruleOnAnUnknownSetOrWithAGoalAboveItsLimitIsRefused() throws Exception {
        // An unknown set ends as a FAILED task, while a goal above its limit is thrown as a
        // BaseException with HTTP 400.
        assertEquals(State.FAILED, create("nosuchset").getState());
        try {
            logic.createQoSConfig(BASE, TOKEN, wwn,
                    json("{'targetType':'vvset','targetName':'set1','priority':'low','iopsMinGoal':9,'iopsMaxLimit':5}"),
                    null);
            fail("goal above limit");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
        // Neither refused request leaves a rule behind for the system.
        assertTrue(TPDDataStore.getInstance().get(TPDQos.class, wwn).isEmpty());
    }

    @Test
    public void updatedRuleShowsItsNewValues() throws Exception {
        create("set1");

        // The update sends only priority, iopsMaxLimit and enable. The asserts then check the
        // changed priority and limit.
        ApplicationTaskResponse response = logic.updateQoSConfig(BASE, TOKEN, wwn, uid(),
                json("{'priority':'low','iopsMaxLimit':2000,'enable':true}"), null);

        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
        QoSConfigV1 rule = logic.getQoSConfigWrapperByUID(BASE, TOKEN, uid());
        assertEquals("Low", rule.getPriority());
        assertEquals(2000, rule.getIopsMaxLimit());
    }

    @Test
    public void disabledThenDeletedRule() throws Exception {
        create("set1");

        // Passing false disables the listed rules.
        assertEquals(State.DONE,
                logic.enableDisableMultipleQoSConfigs(BASE, TOKEN, false, Arrays.asList(uid())).getState());
        assertFalse(logic.getQoSConfigWrapperByUID(BASE, TOKEN, uid()).getEnable());

        assertEquals(State.DONE, logic.deleteMultipleQoSConfigs(BASE, TOKEN, Arrays.asList(uid())).getState());
        assertTrue(TPDDataStore.getInstance().get(TPDQos.class, wwn).isEmpty());
    }

    @Test
    public void dialogsShowTheRulesAndTheFreeTargets() throws Exception {
        // Before any rule exists, set1 is offered as a free target. After create("set1") the list
        // is empty, so a set that already has a rule is no longer offered.
        assertEquals(Arrays.asList("set1"), logic.getDialogDataForQoSConfigCreate(BASE, TOKEN).getSystems().get(0)
                .getVolumeSetNames());
        create("set1");
        String uid = uid();

        assertTrue(logic.getDialogDataForQoSConfigCreate(BASE, TOKEN).getSystems().get(0).getVolumeSetNames()
                .isEmpty());
        assertEquals("set1", logic.getDialogDataForQoSConfigUpdate(BASE, TOKEN, uid).getQosConfig().getTargetName());
        assertEquals(1, logic.getDialogDataForQoSConfigDelete(BASE, TOKEN, Arrays.asList(uid)).getQosConfigs().size());
        assertEquals(1, logic.getDialogDataForQoSConfigEnableDisable(BASE, TOKEN, Arrays.asList(uid)).getQosConfigs()
                .size());
        // A UID that matches no rule gives null rather than an exception.
        assertNull(logic.getQoSConfigWrapperByUID(BASE, TOKEN, wwn + "/none"));
    }

    @Test
    public void mapIndexLinksTheRuleToItsSet() throws Exception {
        create("set1");

        DeviceMapIndex map = logic.getQoSConfigMapIndex(new ResteasyUriInfo(BASE, URI.create("")), TOKEN, wwn, uid(),
                10, CapacityUnit.GiB);

        List<String> uids = new ArrayList<String>();
        for (DeviceMapEntry entry : map.getEntries()) {
            uids.add(entry.getUid());
        }
        // The map must hold the system, the rule and its set. The uids list is the assertion
        // message, so a failure shows what was found.
        assertTrue(uids.toString(), uids.containsAll(Arrays.asList(wwn, uid(), set.getUID())));
    }
}
