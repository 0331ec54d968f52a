/*
 * Modifies an existing NFS, SMB, object or FTP file share through the file manager, then waits
 * until the cached copy of the share shows the requested changes. execute() builds a localized
 * task name from the share's protocol and passes it, with curShare, to the base class's execute;
 * executeUpdate() issues the protocol-specific modify call and then the wait. Both the stored
 * share and the modify wrapper are cast to the types for the share's protocol, so the wrapper
 * given to the constructor must match that protocol. NFS and FTP shares are checked by a validator
 * that compares each requested field with the refreshed share; the other protocols wait using a
 * time taken before the modify.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileshare;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDFtpOptions;
import com.tpd.inform.data.file.TPDFtpShare;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.TPDObjectShare;
import com.tpd.inform.data.file.TPDSmbShare;
import com.tpd.inform.data.file.op.TPDModifyFtpShare;
import com.tpd.inform.data.file.op.TPDModifyNfsShare;
import com.tpd.inform.data.file.op.TPDModifyObjectShare;
import com.tpd.inform.data.file.op.TPDModifySmbShare;
import com.tpd.inform.data.file.op.TPDSetFileShare;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class UpdateFileShareExec extends UpdateOperationExecutor {

	/**
	 * Requested changes; a null field means that field is not being changed, and the validators
	 * below skip it.
	 */
	private TPDSetFileShare modifywrapper = null ;
	private TPDFileShare curShare = null;
	/**
	 * Suffix expected on the cached NFS option string when the request has no other options; a
	 * request of "rw" must come back as "rw" followed by this whole suffix.
	 */
	private String DEFAULT_EXPORT_SETTINGS = ",crossmnt,hide,sec=sys,subtree_check,sync";
	/**
	 * Options to put back on ftpShare if the modify call fails; nothing is restored when ftpShare
	 * is null.
	 */
	private TPDFtpOptions oldFtpOptions=null;
	private TPDFtpShare ftpShare=null;
	
	/**
	 * Only stores its arguments; nothing is checked here, so a share whose type does not match its
	 * protocol fails later at a cast in executeUpdate.
	 */
	public UpdateFileShareExec(URI reqBaseURI, String sessionToken, TPDSetFileShare modifywrapper, String systemWWN, TPDFileShare share, TPDFtpShare fshare,TPDFtpOptions ftpOptions) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		this.modifywrapper = modifywrapper ;	
		this.curShare = share ;	
		this.ftpShare=fshare;
		this.oldFtpOptions=ftpOptions;
				
	}

	public ApplicationTaskResponse execute() throws BaseException {

		// The protocol's string form feeds both the localization key and the fallback name; for a
		// protocol shown as NFS the key is "OperationTaskName.UPDATE_NFS_SHARE" and the fallback
		// is "Update NFS File Share".
		String protocol = curShare.getProtocol().toString();
		String defaultName = String.format("Update %s File Share", protocol);
		return super.execute(ViewUtils.localizedString(
				"OperationTaskName.UPDATE_" + protocol + "_SHARE", defaultName),
				TPDTaskType.USER_OPERATION, 4, curShare);
	}

	@Override
	public void executeUpdate() throws Exception {
		// Records the edit operation's name for the array's version before the modify is issued.
		super.setApplicationTaskExecCommand(TPDOperation.FILE_SHARE_EDIT
				.getOperationName(super.array.getVersion()));
		// Taken before the modify so that the time-based wait used for SMB and object shares gets
		// a time from before the change.
		Calendar execTime = Calendar.getInstance();

		try {
			// A protocol outside these four branches issues no modify call, yet still reaches the
			// time-based wait below.
			if (curShare.getProtocol() == TPDFileShareProtocol.NFS) {
				TPDApi.getInstance().getFileManager()
						.modifyNfsShare((TPDNfsShare) curShare, (TPDModifyNfsShare) this.modifywrapper);
			} else if (curShare.getProtocol() == TPDFileShareProtocol.SMB) {
				TPDApi.getInstance().getFileManager()
						.modifySmbShare((TPDSmbShare) curShare, (TPDModifySmbShare) this.modifywrapper);
			} else if (curShare.getProtocol() == TPDFileShareProtocol.OBJECT){
				TPDApi.getInstance().getFileManager()
				.modifyObjectShare((TPDObjectShare)curShare, (TPDModifyObjectShare)this.modifywrapper);
			} else if (curShare.getProtocol() == TPDFileShareProtocol.FTP) {
				TPDApi.getInstance().getFileManager()
						.modifyFtpShare((TPDFtpShare) curShare, (TPDModifyFtpShare) this.modifywrapper);
                // After a successful FTP modify, a non-null requested comment is also copied onto
                // the local share object.
                if(((TPDModifyFtpShare) this.modifywrapper).getComment()!=null){
                	curShare.setComment(((TPDModifyFtpShare)this.modifywrapper).getComment());
                }
			} 
		} catch (TPDException ex) {
			// Undoes the option change on the FTP share object when the array rejects the modify,
			// so it keeps its earlier options.
			if(this.ftpShare !=null){
				this.ftpShare.setOptions(oldFtpOptions);
			}
			// The localized message carries the share name and the library's error text as its two
			// arguments.
			throw new UntracedException(ViewUtils.localizedString("FileShares.0023",
					"Failed to modify file share " + this.modifywrapper.getShareName() + " : " + ex.getMessage(), 
					this.modifywrapper.getShareName(),ex.getMessage()));
		}

		// Reached only after a successful modify; the wait for the update is capped at 120000 ms,
		// two minutes.
		super.setApplicationTaskCheckIfUpdated();
		super.setMaxCacheWait(120000l);
		if (curShare.getProtocol() == TPDFileShareProtocol.NFS) {
			// Returns false at the first requested field the refreshed share does not yet show,
			// and true once every requested field matches; an empty requested comment is treated
			// like a null one and not checked.
			ObjectUpdateValidator validator = new ObjectUpdateValidator() {
				@Override
				public boolean isObjectUpdated(TPDBaseObject object) {
					TPDNfsShare fshare  =((TPDNfsShare)object);
					if ((UpdateFileShareExec.this.modifywrapper.getVfsName()!=null) && (!UpdateFileShareExec.this.modifywrapper.getVfsName().equals(fshare.getVfsName()))){
						return false;
					}
					if((UpdateFileShareExec.this.modifywrapper.getFspName()!=null) && (! UpdateFileShareExec.this.modifywrapper.getFspName().equals(fshare.getFspName()))){
						return false;
					}
					if((UpdateFileShareExec.this.modifywrapper.getComment()!=null) && (!UpdateFileShareExec.this.modifywrapper.getComment().isEmpty()) && (!UpdateFileShareExec.this.modifywrapper.getComment().equals(fshare.getComment()))){
						return false;
					}
					if((UpdateFileShareExec.this.modifywrapper.getShareName()!=null) && (!UpdateFileShareExec.this.modifywrapper.getShareName().equals(fshare.getShareName()))){
						return false;
					}
					// Client lists are compared regardless of order by sorting both first: a
					// request of [b, a] matches a cache of [a, b], but a repeated client on only
					// one side still makes them differ.
					if(((TPDModifyNfsShare) UpdateFileShareExec.this.modifywrapper).getClientsAsString()!=null){
						List<String>clientList=fshare.getClients();
						List<String>modifiedClientList=((TPDModifyNfsShare) UpdateFileShareExec.this.modifywrapper).getClients();
						Collections.sort(clientList);
						Collections.sort(modifiedClientList);
						if (!modifiedClientList.equals(clientList))
						{
							return false;
						}
					}
					if((UpdateFileShareExec.this.modifywrapper.getFstoreName()!=null) && (!UpdateFileShareExec.this.modifywrapper.getFstoreName().equals(fshare.getFstoreName()))){
						return false;
					}
					// Options are checked in one of two ways, depending on whether the request
					// carries other options.
					if(((TPDModifyNfsShare)UpdateFileShareExec.this.modifywrapper).getOptions()!=null){
						// With no other options, the cached string must equal the requested string
						// plus DEFAULT_EXPORT_SETTINGS exactly.
						if((((TPDModifyNfsShare)UpdateFileShareExec.this.modifywrapper).getOptions().getOtherOptions()==null)||(((TPDModifyNfsShare)UpdateFileShareExec.this.modifywrapper).getOptions().getOtherOptions()=="")){
							if(((((TPDModifyNfsShare)UpdateFileShareExec.this.modifywrapper).getOptionsAsString()!=null) && (!(((TPDModifyNfsShare)UpdateFileShareExec.this.modifywrapper).getOptionsAsString() + UpdateFileShareExec.this.DEFAULT_EXPORT_SETTINGS).equals(fshare.getOptionsAsString()))))
							{
								return false;
							}
						}
						else
						{
							// With other options, the cached options need only contain every
							// requested option, so options added on the array side do not hold up
							// the wait.
							if(((TPDModifyNfsShare) UpdateFileShareExec.this.modifywrapper).getOptionsAsString() != null &&!validateExportOptionsAsString(fshare.getOptionsAsString()))
							{
								return false;
							}
						}
						
					}
					return true;
				}
				// Splits both strings on commas and checks that the cache contains every requested
				// token; a request of "rw,sync" against a cache of "rw,sync,hide" passes, while
				// "rw,async" fails. Tokens must match exactly, so a space after a comma makes a
				// token differ.
				private boolean validateExportOptionsAsString(String cacheExportOptions) {
					String[]cacheExportOptionsArray = cacheExportOptions.split(",");
					String[]newExportOptions = ((TPDModifyNfsShare) UpdateFileShareExec.this.modifywrapper).getOptionsAsString().split(",");
					if(Arrays.asList(cacheExportOptionsArray).containsAll(Arrays.asList(newExportOptions))){
						return true;
					}
					return false;
				}
			};
			// Repeats the check against the share with this UID until it passes or the wait limit
			// above runs out.
			super.waitForObjectToUpdate(curShare.getUID(), validator);
		} 
		
		else if (curShare.getProtocol() == TPDFileShareProtocol.FTP) {
			
			// Uses the same pattern as the NFS check, but also covers SSL, the share IP and each
			// FTP option, again stopping at the first mismatch.
			ObjectUpdateValidator validator = new ObjectUpdateValidator() {
				@Override
				public boolean isObjectUpdated(TPDBaseObject object) {
					TPDFtpShare fshare  =((TPDFtpShare)object);
					TPDModifyFtpShare modifywrapperRef = ((TPDModifyFtpShare) UpdateFileShareExec.this.modifywrapper);
					if ((UpdateFileShareExec.this.modifywrapper.getVfsName()!=null) && (!UpdateFileShareExec.this.modifywrapper.getVfsName().equals(fshare.getVfsName()))){
						return false;
					}
					if((UpdateFileShareExec.this.modifywrapper.getFspName()!=null) && (!UpdateFileShareExec.this.modifywrapper.getFspName().equals(fshare.getFspName()))){
						return false;
					}
					if((UpdateFileShareExec.this.modifywrapper.getComment()!=null) && (!UpdateFileShareExec.this.modifywrapper.getComment().isEmpty()) && (!UpdateFileShareExec.this.modifywrapper.getComment().equals(fshare.getComment()))){
						return false;
					}
					// The requested SSL flag is compared by equals against the cached isSsl()
					// value, so a requested false still has to be seen as false.
					if((modifywrapperRef.getSsl()!=null) && (!modifywrapperRef.getSsl().equals(fshare.isSsl()))){
						return false;
					}
					if((UpdateFileShareExec.this.modifywrapper.getShareName()!=null) && (!UpdateFileShareExec.this.modifywrapper.getShareName().equals(fshare.getShareName()))){
						return false;
					}
					if((UpdateFileShareExec.this.modifywrapper.getFstoreName()!=null) && (!UpdateFileShareExec.this.modifywrapper.getFstoreName().equals(fshare.getFstoreName()))){
						return false;
					}
					if((modifywrapperRef.getShareIp()!=null) && (!((TPDModifyFtpShare) UpdateFileShareExec.this.modifywrapper).getShareIp().equals(fshare.getShareIp()))){
						return false;
					}
					// Each non-null requested FTP option must equal the same option on the
					// refreshed share; options left null in the request are not checked.
					if((modifywrapperRef.getOptions()!=null)){
						
						
						if((modifywrapperRef.getOptions().getHome_dir_prefix()!=null) && (!modifywrapperRef.getOptions().getHome_dir_prefix().equals(fshare.getOptions().getHome_dir_prefix()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getHome_dir_support()!=null) && (!modifywrapperRef.getOptions().getHome_dir_support().equals(fshare.getOptions().getHome_dir_support()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getConnection_mode()!=null) && (!modifywrapperRef.getOptions().getConnection_mode().equals(fshare.getOptions().getConnection_mode()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getPasv_min_port()!=null) && (!modifywrapperRef.getOptions().getPasv_min_port().equals(fshare.getOptions().getPasv_min_port()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getPasv_max_port()!=null) && (!modifywrapperRef.getOptions().getPasv_max_port().equals(fshare.getOptions().getPasv_max_port()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getMax_clients()!=null) && (!modifywrapperRef.getOptions().getMax_clients().equals(fshare.getOptions().getMax_clients()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getFile_open_mode()!=null) && (!modifywrapperRef.getOptions().getFile_open_mode().equals(fshare.getOptions().getFile_open_mode()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getLocal_umask()!=null) && (!modifywrapperRef.getOptions().getLocal_umask().equals(fshare.getOptions().getLocal_umask()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getAnon_upload_enable()!=null) && (!modifywrapperRef.getOptions().getAnon_upload_enable().equals(fshare.getOptions().getAnon_upload_enable()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getChown_upload_mode()!=null) && (!modifywrapperRef.getOptions().getChown_upload_mode().equals(fshare.getOptions().getChown_upload_mode()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getNo_anon_password()!=null) && (!modifywrapperRef.getOptions().getNo_anon_password().equals(fshare.getOptions().getNo_anon_password()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getAnon_world_readable_only()!=null) && (!modifywrapperRef.getOptions().getAnon_world_readable_only().equals(fshare.getOptions().getAnon_world_readable_only()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getAnon_other_write_enable()!=null) && (!modifywrapperRef.getOptions().getAnon_other_write_enable().equals(fshare.getOptions().getAnon_other_write_enable()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getAnon_mkdir_write_enable()!=null) && (!modifywrapperRef.getOptions().getAnon_mkdir_write_enable().equals(fshare.getOptions().getAnon_mkdir_write_enable()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getRequire_ssl_reuse()!=null) && (!modifywrapperRef.getOptions().getRequire_ssl_reuse().equals(fshare.getOptions().getRequire_ssl_reuse()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getAscii_mode()!=null) && (!modifywrapperRef.getOptions().getAscii_mode().equals(fshare.getOptions().getAscii_mode()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getFile_access_mode()!=null) && (!modifywrapperRef.getOptions().getFile_access_mode().equals(fshare.getOptions().getFile_access_mode()))){
							return false;
						}
						if((modifywrapperRef.getOptions().getLogin_access_mode()!=null) && (!modifywrapperRef.getOptions().getLogin_access_mode().equals(fshare.getOptions().getLogin_access_mode()))){
							return false;
						}
						
						
					}

					return true;
				}
			};
			super.waitForObjectToUpdate(curShare.getUID(), validator);
		}
		
		else {
			// SMB and object shares have no field-by-field check; the wait relies on the time
			// captured before the modify.
			super.waitForObjectToUpdate(curShare.getUID(), execTime);
		}

	}
}
