/*
 * Uploads a user mapping file to an array's file services and waits until the array's mapping
 * entries match the file's contents. executeUpdate() imports the file by path and parses each line
 * into a mapping entry. It then deletes the local file, drops duplicate entries, and polls the
 * array's entries until they equal the parsed set regardless of order. After that it marks the
 * check step and posts a success message.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsUsermapEntry;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.immutable.IList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class UploadUserMappingExec extends UpdateOperationExecutor {
    private File file = null;
    /**
     * Entries parsed from the uploaded file, then deduplicated. The validator sorts this list in
     * place on each poll.
     */
    List<TPDFsUsermapEntry> usermapEntryList;

    /**
     * The operation string becomes the task name as given.
     */
    public UploadUserMappingExec(URI reqBaseURI, String sessionToken, String systemWWN, File file, String operation) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.file = file;
        int maxStep = 3;  //  execute (override, arrayTask), check update

        setTaskName(operation);
        setMaxSteps(maxStep);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
        // Registers getMaxSteps() + 2 steps, five with the three set above.
        return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, getMaxSteps() + 2, fsObj); // submit
    }

    @Override
    public void executeUpdate() throws Exception {
        // With a null file nothing is imported, parsed or checked.
        if (file != null) {
            try {
                // If the import fails, the TPDException is rethrown as an UntracedException, so
                // the file is neither parsed nor deleted.
                TPDApi.getInstance().getFileManager().importFsUsermapFile(array, this.file
                        .getPath());
            } catch (TPDException ex) {
                throw new UntracedException(ViewUtils.localizedString(
                        "FileServices.0106",
                        "Failed to upload user mapping file.", ex
                                .getMessage()));

            }

            usermapEntryList = new ArrayList<TPDFsUsermapEntry>();
            // file format:
            // rawUserA==winUserB
            // rawUserB=>winUserA
            // rawUserC==winUserC
            // rawUserD==winUserD
            // ......
            final Pattern pattern = Pattern.compile("(.*)(==|=>)(.*)");
            // Each trimmed line is matched against the pattern above. Group 1 is greedy, so "a==b"
            // splits into a, ==, b, while "a==b==c" splits at the last operator into a==b, ==, c.
            // Blank lines and lines without == or => are skipped.
            try (BufferedReader bufferedReader =
                    new BufferedReader(new FileReader(this.file
                            .getPath()))) {

                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    line = line.trim();
                    if(line.isEmpty()) {
                        continue;
                    }
                    Matcher m = pattern.matcher(line);
                    if (m.find()) {
                        String sourceUser = m.group(1).trim();
                        String mappingOperator = m.group(2).trim();
                        String targetUser = m.group(3).trim();
                        TPDFsUsermapEntry usermapEntry = new TPDFsUsermapEntry();
                        usermapEntry.setSourceUser(sourceUser);
                        usermapEntry.setMappingOperator(mappingOperator);
                        usermapEntry.setTargetUser(targetUser);
                        usermapEntry.setArrayUID(array.getUID());
                        // The entry name joins the trimmed parts, so "a == b" becomes "a==b".
                        usermapEntry.setName(sourceUser + mappingOperator + targetUser);

                        // The entry's UID is derived from the array UID, so parsed entries can be
                        // compared with the ones read back from the array.
                        TPDUidUtil.setUID(array.getUID(), usermapEntry);

                        usermapEntryList.add(usermapEntry);
                    }
                }
            }
            // delete file
            this.file.delete();

            // remove duplicate user mapping entries
            usermapEntryList =
                    usermapEntryList.stream().distinct().collect(Collectors
                            .toList());

            // Validate that the object was updated
            TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
            // distinct() relies on TPDFsUsermapEntry equality. The validator compares the
            // remaining entries with the array's current entries.
            ObjectUpdateValidator userMappingValidator = new ObjectUpdateValidator() {

                @Override
                public boolean isObjectUpdated(final TPDBaseObject object) {
                    // Reads the array's user map entries fresh on each poll and ignores the object
                    // passed in.
                    IList<TPDFsUsermapEntry> usermapEntryIList =
                            TPDApi.getInstance().getFileManager()
                                    .getFsUsermapEntries(array);
                    if (usermapEntryIList != null) {
                        List<TPDFsUsermapEntry> tempUsermapEntryList =
                                usermapEntryIList.cloneList();

                        // Different counts can never match, so the poll fails without sorting.
                        if (tempUsermapEntryList.size() != usermapEntryList
                                .size()) {
                            return false;
                        }
                        // Both lists are sorted by the entries' natural order so the comparison
                        // ignores order. For example, a file listing b then a still matches an
                        // array that returns a then b.
                        Collections.sort(usermapEntryList);
                        Collections.sort(tempUsermapEntryList);

                        return usermapEntryList.equals(tempUsermapEntryList);

                    }
                    return false;
                }
            };

            // The check-if-updated mark and the success message are set only after the wait
            // returns.
            waitForObjectToUpdate(fsObj.getUID(), userMappingValidator);
            super.setApplicationTaskCheckIfUpdated();
            String localizedMessage =
                    ViewUtils.localizedString("FileServices.0107",
                            "User mapping details uploaded successfully.");
            super.updateApplicationTask(localizedMessage);
        }
    }
}
