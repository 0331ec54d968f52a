/*
 * Turns an SMB share's audit settings into one string per file operation for the view. The
 * share-taking constructor reads the first audit entry, a comma-separated list of key=value pairs,
 * and stores each recognised key's value in its field. The no-arg constructor leaves every field
 * null. Equality is identity only.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareAuditDataView;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDSmbShare;

import java.util.List;

public class FileShareAuditDataViewWrapper extends BaseGetWrapper<FileShareAuditDataViewWrapper> implements FileShareAuditDataView {

    /**
     * Each field holds the raw value text for its operation, or null when the audit entry has no
     * such key.
     */
    private String open;
    private String close;
    private String read;
    private String write;
    private String delete;
    private String rename;
    private String changeSecurity;
    private String treeConnect;
    private String treeDisconnect;


    /**
     * Leaves every operation value null.
     */
    public FileShareAuditDataViewWrapper() {

    }

    @Override
    public int hashCode() {
        // A constant hash code stays consistent with identity equality, since equal objects are
        // always the same instance.
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return false;
    }


    @Override
    public int compareTo(FileShareAuditDataViewWrapper o) {
        if(this.equals(o)) {
            return 0;
        }
        return new java.lang.Integer(hashCode()).compareTo(new Integer(o.hashCode()));
    }

    public FileShareAuditDataViewWrapper(TPDSmbShare apiObject){
        List<String> auditOperations = ((TPDSmbShare)apiObject).getAuditOperations();
        // Only the first list element is parsed. An empty list or a null first element leaves
        // every field null.
        if(auditOperations.size() != 0 && auditOperations.get(0) != null){
            String auditBundle = auditOperations.get(0);
            // Splits the entry into pairs. For example, "open=a,close=b" sets open to "a" and
            // close to "b" and leaves the rest null.
            String[] auditOperationArray = auditBundle.split(",");
            for (String auditOperation : auditOperationArray) {
                // Some pairs make index 1 throw ArrayIndexOutOfBoundsException: a pair with no
                // "=", or one with nothing after it, because split drops trailing empty strings.
                // With a second "=", only the text between the first and second "=" is kept.
                String auditKey = auditOperation.split("=")[0];
                String auditValue = auditOperation.split("=")[1];
                // Keys match ignoring case, so "OPEN=a" also sets open. Unrecognised keys are
                // skipped, and a repeated key keeps its last value.
                if (auditKey.equalsIgnoreCase("open")) {
                    open = auditValue;
                } else if (auditKey.equalsIgnoreCase("close")) {
                    close = auditValue;
                } else if (auditKey.equalsIgnoreCase("read")) {
                    read = auditValue;
                } else if (auditKey.equalsIgnoreCase("write")) {
                    write = auditValue;
                } else if (auditKey.equalsIgnoreCase("delete")) {
                    delete = auditValue;
                } else if (auditKey.equalsIgnoreCase("rename")) {
                    rename = auditValue;
                } else if (auditKey.equalsIgnoreCase("changeSecurity")) {
                    changeSecurity = auditValue;
                } else if (auditKey.equalsIgnoreCase("treeConnect")) {
                    treeConnect = auditValue;
                } else if (auditKey.equalsIgnoreCase("treeDisconnect")) {
                    treeDisconnect = auditValue;
                }
            }
        }
    }

    @Override
    public String getTreeDisconnect(){
        return treeDisconnect;
    }

    @Override
    public String getTreeConnect(){
        return treeConnect;
    }

    @Override
    public String getChangeSecurity(){
        return changeSecurity;
    }

    @Override
    public String getRename(){
        return rename;
    }

    @Override
    public String getDelete(){
        return delete;
    }

    @Override
    public String getWrite(){
        return write;
    }

    @Override
    public String getRead(){
        return read;
    }

    @Override
    public String getClose(){
        return close;
    }

    @Override
    public String getOpen(){
        return open;
    }
}
