/*
 * Exposes the constraints of a TPDStoragePolicy as lists for the UI. Each getter looks up one
 * named constraint through getConstraintValues, which gives an empty list when the policy lacks
 * that constraint. CPG name lists are resolved to UIDs on systemWWN by getCpgUIDs. Remote copy
 * target container entries of the form "array:container" are either localized or resolved to
 * array-qualified UIDs. Nothing is cached, so every call re-reads the policy and repeats any data
 * store lookups.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualmachine;

import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.StoragePolicyViewV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.data.vvol.TPDStoragePolicy;
import com.tpd.inform.data.vvol.TPDVvolConstraint;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class StoragePolicyViewWrapperV1 implements StoragePolicyViewV1 {

    /**
     * The system key used when CPG names are looked up by name. VirtualMachineViewWrapperV1 passes
     * the VM's array UID here.
     */
    private String systemWWN = null;
    private TPDStoragePolicy policy;

    /**
     * Constraint names passed to policy.getConstraint. They must match the constraint names stored
     * in the policy exactly.
     */
    private static final String USER_CPG = "CPG";
    private static final String SNAP_CPG = "SnapshotCPG";
    private static final String SPACE_EFFICIENCY = "SpaceEfficiency";
    private static final String THIN_PERSISTENCE = "ThinPersistence";
    private static final String DE_DUPLICATION = "Deduplication";
    private static final String ADAPTIVE_FLASH_CACHE = "AdaptiveFlashCache";

    /**
     * Names of the remote copy constraints. Target containers are stored as "array:container"
     * strings.
     */
    private static final String MODE = "rcMode";
    private static final String RPO = "rcRPO";
    private static final String TARGET_STORAGE_CONTAINER = "rcTargetStorageContainer";
    private static final String TARGET_CPG = "rcCPG";
    private static final String TARGET_SNAP_CPG = "rcSnapCPG";

    public StoragePolicyViewWrapperV1(final String systemWWN, final TPDStoragePolicy policy) {
        this.systemWWN = systemWWN;
        this.policy = policy;
    }

    @Override
    public String getName() {
        return policy.getName();
    }

    @Override
    public List<String> getSpaceEfficiencies() {
        return getConstraintValues(SPACE_EFFICIENCY);
    }

    @Override
    public List<String> getUserCpgUIDs() {
        return getCpgUIDs(getUserCpgs());
    }

    @Override
    public List<String> getUserCpgs() {
        return getConstraintValues(USER_CPG);
    }

    @Override
    public Integer getUserCpgCount() {
        List<String> cpgs = getConstraintValues(USER_CPG);
        // Returns null, not 0, when the constraint is absent or has no values. For example,
        // ["a","b"] gives 2 and [] gives null.
        return cpgs.isEmpty() ? null : cpgs.size();
    }

    @Override
    public List<String> getSnapCpgUIDs() {
        return getCpgUIDs(getSnapCpgs());
    }

    @Override
    public List<String> getSnapCpgs() {
        return getConstraintValues(SNAP_CPG);
    }

    @Override
    public Integer getSnapCpgCount() {
        List<String> cpgs = getConstraintValues(SNAP_CPG);
        return cpgs.isEmpty() ? null : cpgs.size();
    }

    @Override
    public List<String> getDeduplications() {
        return getConstraintValues(DE_DUPLICATION);
    }

    @Override
    public List<String> getThinPersistences() {
        return getConstraintValues(THIN_PERSISTENCE);
    }

    @Override
    public List<String> getAdaptiveFlashCaches() {
        return getConstraintValues(ADAPTIVE_FLASH_CACHE);
    }

    @Override
    public List<String> getRcModes() {
        return getConstraintValues(MODE);
    }

    @Override
    public List<String> getRcRpos() {
        return getConstraintValues(RPO);
    }

    @Override
    public List<String> getTargetStorageContainers() {
        // Examples: "arr1:sc1" becomes the localized form with arguments {sc1, arr1}, which
        // defaults to "sc1 on arr1". "a:b:c" splits into three parts and is re-joined unchanged.
        // "arr1:" splits to ["arr1"] because String.split drops trailing empty strings, so it
        // comes back as "arr1".
        return getConstraintValues(TARGET_STORAGE_CONTAINER).stream()
                // split by colon
                .map(targetStorageContainer -> targetStorageContainer.split(":"))
                // localize "<container> on <array>", otherwise re-join the parts
                .map(strings -> strings.length == 2 ? ViewUtils.localizedString("StorageContainer.storageContainerOnSystem",
                        String.format("%s on %s", strings[1], strings[0]), new String[] { strings[1], strings[0] }) : StringUtils.join(strings, ":"))
                .collect(Collectors.toList());
    }

    @Override
    public List<String> getTargetStorageContainerUIDs() {
        // The result has one entry per constraint value, in the same order. An entry that cannot
        // be resolved is null, so positions still line up with getTargetStorageContainers.
        List<String> storageContainerUIDs = new ArrayList<>();
        for (String targetStorageContainer : getConstraintValues(TARGET_STORAGE_CONTAINER)) {
            String[] strings = targetStorageContainer.split(":");
            if (strings.length == 2) {
                String arrayName = strings[0];
                String storageContainerName = strings[1];

                // Several arrays may share a name, so every matching array UID is tried in list
                // order.
                List<String> arrayUIDs = TPDApi.getInstance().getArrayManager().getAllArrays().stream()
                        .filter(array -> array.getName().equals(arrayName)).map(array -> array.getArrayUID()).collect(Collectors.toList());

                boolean found = false;

                for (String arrayUID : arrayUIDs) {
                    // The container is looked up by name within one array. The first array that
                    // has it wins, and the break stops the search.
                    TPDStorageContainer storageContainer = (TPDStorageContainer) TPDDataStore.getInstance().getByName(TPDStorageContainer.class, arrayUID,
                            storageContainerName);
                    if (storageContainer != null) {
                        found = true;
                        // add storage container UID with qualifier
                        storageContainerUIDs.add(arrayUID + ":" + storageContainer.getUID());
                        break;
                    }
                }

                // Neither a matching array name nor a container of that name was found.
                if (!found) {
                    storageContainerUIDs.add(null);
                }
            } else {
                // The entry does not split into exactly two parts, for example "sc1" or "a:b:c".
                storageContainerUIDs.add(null);
            }
        }

        return storageContainerUIDs;
    }

    @Override
    public List<String> getTargetCpgs() {
        return getConstraintValues(TARGET_CPG);
    }

    @Override
    public List<String> getTargetCpgUIDs() {
        return getCpgUIDs(getTargetCpgs());
    }

    @Override
    public List<String> getTargetSnapCpgs() {
        return getConstraintValues(TARGET_SNAP_CPG);
    }

    @Override
    public List<String> getTargetSnapCpgUIDs() {
        return getCpgUIDs(getTargetSnapCpgs());
    }

    /**
     * Returns the constraint's own values list when the constraint exists. Only a missing
     * constraint is replaced by an empty list.
     */
    private List<String> getConstraintValues(final String constraintName) {
        TPDVvolConstraint constraint = policy.getConstraint(constraintName);
        if (constraint == null) {
            return Collections.emptyList();
        }
        return constraint.getValues();
    }

    private List<String> getCpgUIDs(final List<String> cpgNames) {
        // CPGs might be named within a storage policy, but no longer defined within Inform
        // create empty UIDs for those missing CPGs (instead of returning null)

        if ((cpgNames == null) || cpgNames.isEmpty()) {
            return Collections.emptyList();
        }

        List<String> cpgUIDs = new ArrayList<>();
        for (String cpgName : cpgNames) {
            // One data store lookup per name on systemWWN. For names ["c1","gone"], where "gone"
            // no longer exists, the result is [uid-of-c1, ""].
            TPDCpg cpg = (TPDCpg) TPDDataStore.getInstance().getByName(TPDCpg.class, systemWWN, cpgName);
            if (cpg == null) {
                // empty string keeps the position of the missing CPG in the list
                cpgUIDs.add("");
            } else {
                cpgUIDs.add(cpg.getUID());
            }
        }
        return cpgUIDs;
    }
}
