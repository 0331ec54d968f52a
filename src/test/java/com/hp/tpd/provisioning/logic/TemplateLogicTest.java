/*
 * Tests template volumes: validation, create, edit, list and remove through TemplateViewLogic, on
 * a CpgTestSystem system with one FC CPG named cpg1. Each create or edit is first validated and
 * checked with isValid. Results are then confirmed through the logic's wrappers and by reading
 * TPDTemplateVolume back from the store by name.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.CpgTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.uiview.logic.interfaces.TemplateViewLogic;
import com.hp.tpd.provisioning.web.v1.wrappers.template.TemplateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class TemplateLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;

    private TPDStorageArray array;
    private String wwn;
    private TemplateViewLogic logic;

    @Before
    public void setUp() throws Exception {
        array = CpgTestSystem.seed();
        wwn = array.getUID();
        // cpg1 has to exist here because the create body names it as userCpgName.
        CpgTestSystem.cpg(array, "cpg1", TPDDevType.FC);
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, TemplateViewLogic.class);
    }

    /**
     * Returns null once the template is gone, which the final removal assert depends on.
     */
    private TPDTemplateVolume stored(String name) {
        return TPDDataStore.getInstance().getByName(TPDTemplateVolume.class, wwn, name);
    }

    @Test
    public void templateIsCreatedEditedListedAndRemoved() throws Exception {
        // The size 1073741824 is 2^30. The comments field is later read back through getComments
        // and, after editing, through getDescription.
        String body = "{'name':'tpl1','userCpgName':'cpg1','size':1073741824,'provisioningType':'FULL','comments':'first'}";
        assertTrue(logic.validateCreateTemplateVolume(BASE, TOKEN, wwn, json(body)).isValid());
        assertEquals(State.DONE, logic.createTemplateVolume(BASE, TOKEN, wwn, json(body), null).getState());
        String uid = stored("tpl1").getUID();

        assertEquals(1, logic.getTemplateWrappers(BASE, TOKEN).size());
        assertEquals(1, logic.getTemplateWrappersBySystem(BASE, TOKEN, wwn).size());
        TemplateWrapperV1 read = (TemplateWrapperV1) logic.getTemplateWrapperBySystemByUID(BASE, TOKEN, wwn, uid);
        assertEquals("first", read.getComments());
        // Validating the same body after the create reports the clash in the name validation
        // message, rather than throwing.
        assertEquals("template tpl1 exists", logic.validateCreateTemplateVolume(BASE, TOKEN, wwn, json(body))
                .getNameValidationMessage());
        // without a thin provisioning licence only full volumes are offered
        assertEquals(1, logic.getCreateTemplateVolumeDialogData(BASE, TOKEN, null).getSystemData().get(0)
                .getSupportedAllocationTypes().size());
        // The edit dialog reports the CPG named at create time.
        assertEquals("cpg1", logic.getEditTemplateVolumeDialogData(BASE, TOKEN, uid).getCurrentCPGName());

        // comments is stored as the description and allowStaleSnapshots as the stale-snapshot
        // policy property, as the two asserts after the edit show.
        String edit = "{'comments':'second','allowStaleSnapshots':false}";
        assertTrue(logic.validateEditTemplateVolume(BASE, TOKEN, uid, json(edit)).isValid());
        assertEquals(State.DONE, logic.editTemplateVolume(BASE, TOKEN, wwn, uid, json(edit), null).getState());
        assertEquals("second", stored("tpl1").getDescription());
        assertEquals(Boolean.FALSE, stored("tpl1").getPolStaleSnapshotProp().getValue());

        assertEquals(Arrays.asList(uid), logic.getMultiTemplateDeleteInfo(BASE, TOKEN, Arrays.asList(uid)).getDeletableIdsList());
        assertEquals(State.DONE, logic.removeTemplates(BASE, TOKEN, Arrays.asList(uid)).getState());
        assertNull(stored("tpl1"));
    }

    @Test
    public void templateRulesAreKept() throws Exception {
        logic.createTemplateVolume(BASE, TOKEN, wwn, json("{'name':'tpl1','provisioningType':'FULL'}"), null);
        try {
            // A second template with the same name throws a BaseException with HTTP 400.
            logic.createTemplateVolume(BASE, TOKEN, wwn, json("{'name':'tpl1','provisioningType':'FULL'}"), null);
            fail("a template name is used once");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
        try {
            // A name in the edit body is refused with message id Templates.0008.
            logic.editTemplateVolume(BASE, TOKEN, wwn, stored("tpl1").getUID(), json("{'name':'tpl2'}"), null);
            fail("a template is not renamed");
        } catch (BaseException e) {
            assertEquals("Templates.0008", e.getExtendedErrorMessage().getMessageId());
        }
        // The refused rename leaves the template listed under tpl1.
        assertTrue(logic.getTemplateWrappersBySystem(BASE, TOKEN, wwn).get(0).getName().equals("tpl1"));
    }
}
