/*
 * Adds view-layer dialog data and summary reads for file snapshots to the FileSnapshotLogic
 * contract it extends, so one implementation answers both. It covers create, delete, schedule and
 * reclaim-schedule dialogs plus snapshot summaries for a VFS or for file stores. Every method
 * declares only BaseException.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotDeleteDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotReclaimScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FileSnapshotScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filesnapshot.FstoreFileSnapshotsSummaryViewV1;
import com.hp.tpd.share.BaseException;

import java.net.URI;
import java.util.List;

/**
 * This is logic layer because UI View.
 * 
 */
public interface FileSnapshotViewLogic extends FileSnapshotLogic {

	FileSnapshotCreateDialogDataViewV1 getFileSnapshotCreateDialogData(
			URI systemUri, String fileStoreName, String domain, String vfs,
			boolean showVfs) throws BaseException;

	FileSnapshotDeleteDialogDataViewV1 getFileSnapshotDeleteDialogData(URI url, String domain, List<String> datas) throws BaseException ;

	/**
	 * Takes datas as one String, while the file-store method below takes a List<String> and a
	 * showFstore flag; both return a list of FstoreFileSnapshotsSummaryViewV1.
	 */
	List<FstoreFileSnapshotsSummaryViewV1> getSnapshotSummaryWrappersForVfs(URI systemUri, String domain, String filter, String datas)
			throws BaseException ;

	List<FstoreFileSnapshotsSummaryViewV1> getSnapshotSummaryWrappersForFileStores(URI systemUri, String domain, String filter,
			List<String> datas, boolean showFstore) throws BaseException ;

	/**
	 * This and the reclaim-schedule method take the same system, domain, vfs and fs arguments and
	 * differ only in the dialog type returned.
	 */
	FileSnapshotScheduleCreateDialogDataViewV1 getFileSnapshotScheduleCreateDialogData(URI systemUri, String domain, String vfs, String fs)
			throws BaseException ;

	FileSnapshotReclaimScheduleCreateDialogDataViewV1 getFileSnapshotReclaimScheduleCreateDialogData(URI systemUri, String domain, String vfs, String fs)
			throws BaseException ;
}
