/*
 * Collects the rows of a delete-confirmation grid for file storage objects. Each row carries a
 * name, system, UID and four nested descendant counts, and some rows add a snapshot count, denial
 * info and a delete-inhibitor flag. Callers append rows through three add methods, and each method
 * uses a different row constructor and field set. Both grid getters return the same live list.
 * isHasChildren scans that list, and equals, hashCode and compareTo are all derived from it.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.base;

import com.hp.tpd.provisioning.uiview.v1.model.base.FileStorageDeleteViewV1;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDFileStore;

import java.util.ArrayList;
import java.util.List;

public class FileStorageDeleteViewWrapperV1 extends
        BaseGetWrapper<FileStorageDeleteViewWrapperV1> implements
        FileStorageDeleteViewV1 {

    /**
     * Returned directly by both grid getters, so changes made by callers also affect
     * isHasChildren, equals and hashCode.
     */
    private List<FileStorageDeleteGridV1> deleteGrid = new ArrayList<FileStorageDeleteGridV1>();
    private boolean hasChildren = false;

    /**
     * Inner row type whose constructors each fill a different subset of fields; fields they skip
     * keep their defaults: null strings, zero counts, false inhibitor flag and null deniedInfo.
     */
    class FileStorageDeleteGridWrapperV1 implements FileStorageDeleteGridV1 {
        private String uid;
        private String name;
        private String systemName;
        private String vfsName;
        private String cpgAo;
        private String fileStorePath;

        int snapshotCount = 0;
        int childCount = 0;
        int gChildCount = 0;
        int ggChildCount = 0;
        int gggChildCount = 0;
        private boolean hasDeleteInhibitor = false;

        OperationDeniedInfoV1 deniedInfo;

        /**
         * Leaves cpgAo, vfsName, fileStorePath and deniedInfo null, snapshotCount 0 and
         * hasDeleteInhibitor false.
         */
        public FileStorageDeleteGridWrapperV1(final String name, final String systemName, final int childCount,
                                              final int gChildCount, final int ggChildCount, final int gggChildCount, final String uid) {
            this.uid = uid;
            this.name = name;
            this.systemName = systemName;
            this.childCount = childCount;
            this.gChildCount = gChildCount;
            this.ggChildCount = ggChildCount;
            this.gggChildCount = gggChildCount;
        }

        /**
         * Sets cpgAo, denial info and the inhibitor flag, but leaves vfsName and fileStorePath
         * null and snapshotCount 0.
         */
        public FileStorageDeleteGridWrapperV1(final String name, final String systemName, final String cpgAo,
                                              final int childCount, final int gChildCount, final int ggChildCount,
                                              final int gggChildCount, final String uid, final OperationDeniedInfoV1 deniedInfo,
                                              final boolean hasDeleteInhibitor) {
            this.uid = uid;
            this.name = name;
            this.systemName = systemName;
            this.cpgAo = cpgAo;
            this.childCount = childCount;
            this.gChildCount = gChildCount;
            this.ggChildCount = ggChildCount;
            this.gggChildCount = gggChildCount;
            this.hasDeleteInhibitor = hasDeleteInhibitor;
            this.deniedInfo = deniedInfo;
        }

        /**
         * Reads uid, name and vfsName from the TPDFileStore, so fileStore must be non-null; cpgAo
         * stays null.
         */
        public FileStorageDeleteGridWrapperV1(final TPDFileStore fileStore, final String fileStorePath, final String systemName, final int snapSCount,
                                              int childCount, int gChildCount, int ggChildCount, int gggChildCount,
                                              OperationDeniedInfoV1 deniedInfo, boolean hasDeleteInhibitor) {
            this.uid = fileStore.getUID();
            this.name = fileStore.getFstoreName();
            this.vfsName = fileStore.getVfsName();
            this.fileStorePath = fileStorePath;
            this.systemName = systemName;
            this.snapshotCount = snapSCount;
            this.childCount = childCount;
            this.gChildCount = gChildCount;
            this.ggChildCount = ggChildCount;
            this.gggChildCount = gggChildCount;
            this.hasDeleteInhibitor = hasDeleteInhibitor;
            this.deniedInfo = deniedInfo;
        }

        @Override
        public int getGGChildCount() {
            return ggChildCount;
        }

        @Override
        public int getGGGChildCount() {
            return gggChildCount;
        }

        @Override
        public int getChildCount() {
            return childCount;
        }

        @Override
        public int getGChildCount() {
            return gChildCount;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getSystemName() {
            return systemName;
        }

        @Override
        public String getVfsName() {
            return vfsName;
        }

        @Override
        public String getCpgAo() {
            return cpgAo;
        }

        @Override
        public int getSnapshotCount() {
            return snapshotCount;
        }

        @Override
        public String getFileStorePath() {
            return fileStorePath;
        }

        @Override
        public boolean getHasDeleteInhibitor() {
            return hasDeleteInhibitor;
        }

        @Override
        public OperationDeniedInfoV1 getDeniedInfo() {
            return deniedInfo;
        }

        @Override
        public String getUid() {
            return uid;
        }

        /**
         * The only setter on a row; a row already in the grid can have its uid changed in place.
         */
        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    public List<FileStorageDeleteGridV1> getFileStorageDeleteGrid() {
        return deleteGrid;
    }

    /**
     * Appends to the end of the grid, so rows keep the order in which they were added.
     */
    public void addFileStorageDeleteGridRow(final String name, final String systemName, final int childCount, final int gChildCount,
                                            final int ggChildCount, final int gggChildCount, final String uid) {
        FileStorageDeleteGridV1 deleteRow = new FileStorageDeleteGridWrapperV1(name,
                systemName, childCount, gChildCount, ggChildCount, gggChildCount, uid);
        deleteGrid.add(deleteRow);
    }

    /**
     * Builds a file store row; snapSCount becomes the row's snapshotCount.
     */
    public void addFileStorageDeleteGridRow(final TPDFileStore fileStore, final String fileStorePath, final String systemName,
                                            final int snapSCount, final int childCount, final int gChildCount, final int ggChildCount,
                                            final int gggChildCount, OperationDeniedInfoV1 deniedInfo,
                                            boolean hasDeleteInhibitor) {
        FileStorageDeleteGridV1 deleteRow = new FileStorageDeleteGridWrapperV1(fileStore, fileStorePath,
                systemName, snapSCount, childCount, gChildCount, ggChildCount, gggChildCount,
                deniedInfo, hasDeleteInhibitor);
        deleteGrid.add(deleteRow);
    }

    /**
     * Builds a row that carries cpgAo, through the constructor that leaves file-store-specific
     * fields unset.
     */
    public void addVirtualFileServerDeleteGridRow(String name, String systemName, String cpgAo, int childCount,
                                                  int gChildCount, int ggChildCount, int gggChildCount, String uid,
                                                  OperationDeniedInfoV1 deniedInfo, boolean hasDeleteInhibitor) {
        FileStorageDeleteGridV1 deleteRow = new FileStorageDeleteGridWrapperV1(name, systemName, cpgAo, childCount,
                gChildCount, ggChildCount, gggChildCount, uid, deniedInfo, hasDeleteInhibitor);
        deleteGrid.add(deleteRow);
    }

    @Override
    public List<FileStorageDeleteGridV1> getDeleteGridRows() {
        return deleteGrid;
    }

    /**
     * Stops at the first row with any of the four nested counts above zero. For example, a row
     * with counts 0, 0, 2, 0 makes the result true. An empty grid or all-zero counts give false.
     */
    @Override
    public boolean isHasChildren() {
        boolean bChildren = false;
        for (FileStorageDeleteGridV1 row : deleteGrid) {
            if (row.getChildCount() > 0 || row.getGChildCount() > 0
                    || row.getGGChildCount() > 0
                    || row.getGGGChildCount() > 0) {
                bChildren = true;
                break;
            }
        }
        return bChildren;
    }

    @Override
    public int hashCode() {
        // Rows do not override hashCode or equals, so the list hash and list equality depend on
        // row object identity, not row contents.
        return deleteGrid.hashCode();
    }



    @Override
    public boolean equals(final Object obj) {

        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Requires exactly the same runtime class, so a subclass instance never equals this one.
        if (obj.getClass() != this.getClass()) {
            return false;
        }

        final FileStorageDeleteViewWrapperV1 rhs = (FileStorageDeleteViewWrapperV1) obj;
        // Two views built from the same data but with separate row objects are not equal, because
        // rows compare by identity.
        return deleteGrid.equals(rhs.deleteGrid);
    }

    @Override
    public int compareTo(final FileStorageDeleteViewWrapperV1 o) {

        // Orders views by hash code alone, so distinct views whose grid hashes match compare as 0.
        return new Integer(this.hashCode()).compareTo(o.hashCode());
    }

}
