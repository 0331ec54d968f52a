/*
 * Applies one request's changes to a virtual file server as a single application task. These can
 * be its base settings, removing, adding and editing virtual IPs, growing its file storage pool,
 * and setting antivirus, retention, SMB audit and audit policies. execute sizes the task's step
 * count from the parts of the request that are present, then passes it to the base class's
 * execute. executeUpdate runs each step in a fixed order. Most steps catch their own failure, set
 * anyFailed and let later steps run, while queuing array task ids and ObjectUpdateValidator
 * callbacks in shared lists. waitForCacheToUpdate then waits on the queued tasks, the validators
 * and the retention task, and a set anyFailed becomes one exception.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.FileAccessAuditSMBSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualFileServerModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpModifyWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsAuditPolicy;
import com.tpd.inform.data.file.TPDFsAuditSmb;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.op.TPDCreateVirtualIp;
import com.tpd.inform.data.file.op.TPDFileStoragePoolOp;
import com.tpd.inform.data.file.op.TPDModifyVirtualFileServer;
import com.tpd.inform.data.file.op.TPDModifyVirtualIp;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusPolicy;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditPolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperation;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;
import com.tpd.inform.data.file.op.TPDSetFsAuditSmb;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateVirtualFileServerExec
extends UpdateOperationExecutor {

	/**
	 * Request wrapper; its getters decide which steps run and supply the requested values.
	 */
	private VirtualFileServerModifyWrapperV1	modifyWrapper	= null;
	/**
	 * Server as read before the update; VIP lookups for delete and modify use this snapshot, and
	 * its UID is what the validators poll.
	 */
	private TPDVirtualFileServer				vfs				= null;

	/**
	 * Set by any step that catches a failure. When it is set, waitForCacheToUpdate skips the
	 * validator phase and executeUpdate throws.
	 */
	boolean										anyFailed		= false;

	/**
	 * Filled by the modify, delete-VIP, create-VIP and modify-VIP steps; run only after every
	 * queued array task completed without error.
	 */
	List<ObjectUpdateValidator>					objectUpdateValidators	= new ArrayList<ObjectUpdateValidator>();
	/**
	 * UIDs of VIPs whose removal call returned without TPDException; read later by the delete
	 * validator's closure.
	 */
	final List<String>							validateCacheDeleteVipUIDs	= new ArrayList<>();
	/**
	 * Create wrappers whose create call succeeded; the combined create validator checks only
	 * these.
	 */
	List<VirtualIpCreateWrapperV1>				validateCacheCreateVips	= new ArrayList<>();
	/**
	 * Modify wrappers whose modify call succeeded; the modify validator checks only these.
	 */
	List<VirtualIpModifyWrapperV1>				validateCacheModifyVips	= new ArrayList<>();
	/**
	 * Task ids returned by modifyVirtualIp and growFileStoragePool, waited on in the order they
	 * were added.
	 */
	List<Long>									listArrayTask	= new ArrayList<>();
	/**
	 * Zero means no retention task was started, so waitForCacheToUpdate skips the retention phase.
	 */
	long										policyTaskId	= 0;

	public UpdateVirtualFileServerExec(	URI reqBaseURI,
										String sessionToken,
										String systemWWN,
										VirtualFileServerModifyWrapperV1 modifyWrapper,
										TPDVirtualFileServer vfs ) throws BaseException {
		super( reqBaseURI, sessionToken, systemWWN );
		this.modifyWrapper = modifyWrapper;
		this.vfs = vfs;
	}

	/**
	 * Step count is 2 plus 2 for base settings, 3 per VIP deleted, created or modified, 3 for a
	 * positive grow size and 2 per policy. Example: a comment change, one deleted VIP, two new
	 * VIPs and an antivirus policy give 2+2+3+6+2 = 15.
	 */
	public ApplicationTaskResponse execute() throws BaseException {
		int maxStep = 2; // default
		if (isModifyObject()) {
			maxStep = maxStep + 2;
		}
		if (modifyWrapper.getDeleteVipCount() != 0) {
			maxStep = maxStep + (modifyWrapper.getDeleteVipCount() * 3);
		}

		if (modifyWrapper.getCreateVipCount() != 0) {
			maxStep = maxStep + (modifyWrapper.getCreateVipCount() * 3);
		}

		if (modifyWrapper.getModifyVipCount() != 0) {
			maxStep = maxStep + (modifyWrapper.getModifyVipCount() * 3);
		}
		// Only a positive grow size adds steps here, while growFspool runs for any non-null value.
		if (modifyWrapper.getGrowFspool() != null && modifyWrapper.getGrowFspool() > 0) {
			maxStep = maxStep + 3;
		}
		if (modifyWrapper.getAntivirusPolicy() != null) {
			maxStep = maxStep + 2;
		}
		if (modifyWrapper.getArchivePolicy() != null) {
			maxStep = maxStep + 2;
		}
		if (modifyWrapper.getAuditSmbs() != null) {
			maxStep = maxStep + 2;
		}
		if(modifyWrapper.getAuditPolicy() != null) {
			maxStep = maxStep + 2;
		}
		return super.execute( ViewUtils.localizedString( "OperationTaskName.UPDATE_VFS","Update Virtual File Server" ),
				TPDTaskType.USER_OPERATION, maxStep, vfs );
	}

	@Override
	public void executeUpdate() throws Exception {
		// This larger limit covers the inline waits in the SMB audit and audit policy steps;
		// waitForCacheToUpdate lowers it to 120000 before polling validators.
		super.setMaxCacheWait( 180000 );
		// Taken before any change so every array task wait measures from the same starting point.
		long startTime = super.getArrayTimeInMillis();
		// Steps run in this fixed order. Only a retention failure, an SMB enum name that does not
		// parse, or an exception type a step does not catch ends the sequence early.
		modifyVfs();
		deleteMultipleVirtualIps();
		createMultipleVirtualIps();
		modifyMultipleVirtualIps();
		growFspool();
		setAvPolicy();
		setRetentionPolicy();
		setAuditSmb();
		setAuditPolicy();
		// All deferred waits happen once, after every step has been submitted.
		waitForCacheToUpdate(startTime);
		// Per-step messages were already posted with updateApplicationTask; this turns any
		// recorded failure into one localized error naming the server.
		if (anyFailed)
			throw new UntracedException( ViewUtils.localizedString( "VirtualFileServer.0039","error in task",
					vfs.getVfsName() ) );
	}

	/**
	 * Works in three phases: queued array tasks, then queued validators, then the retention task
	 * with its own validator.
	 */
	private void waitForCacheToUpdate(long startTime) throws Exception {
		// A failed task wait is logged and marked, and the loop goes on to the next task id.
		for ( Long taskId : listArrayTask ) {
			super.setApplicationTaskWait4ArrayTask( taskId );
			try {
				super.waitForArrayTaskToComplete( taskId, startTime );
			} catch ( Exception ex ) {
				super.updateApplicationTask( ex.getMessage() );
				anyFailed = true;
			}
		}
		super.setMaxCacheWait( 120000 );
		// Skipped completely when any step or task failed, so no cache polling runs on a partly
		// applied request.
		if ( !anyFailed )
			for ( ObjectUpdateValidator validator : objectUpdateValidators ) {
				super.setApplicationTaskCheckIfUpdated();
				try {
					// Each validator is polled against the cached server with this UID.
					super.waitForObjectToUpdate( vfs.getUID(), validator );
				} catch ( Exception ex ) {
					super.updateApplicationTask( ex.getMessage() );
					anyFailed = true;
				}
			}
		// Waited last and outside anyFailed: a failure here throws at once, with the error message
		// in the localized text.
		if ( policyTaskId != 0 ) {
			super.setApplicationTaskWait4ArrayTask( policyTaskId );
			try {
				super.waitForArrayTaskToComplete( policyTaskId, startTime );
			} catch ( Exception ex ) {
				super.updateApplicationTask( ex.getMessage() );
				throw new UntracedException( ViewUtils.localizedString( "VirtualFileServer.0052","error in task",
						vfs.getVfsName(), ex.getMessage() ) );
			}
			TPDSetFsArchivePolicy retentionPolicy = modifyWrapper.getArchivePolicy().getCreateObject();
			retentionPolicy = com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils.getFormattedArchivePolicy( retentionPolicy );
			// Each requested field that is null matches anything. Periods compare
			// case-insensitively and the validation flag compares as a boolean. Example: requested
			// default period "1d" with all else null passes once the cached policy shows "1D".
			ObjectUpdateValidator policyValidator = new ObjectUpdateValidator() {

				@Override
				public boolean isObjectUpdated( TPDBaseObject object ) {
					final TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;
					TPDSetFsArchivePolicy retentionPolicy = modifyWrapper.getArchivePolicy().getCreateObject();
					// Re-reads the archive policy on each poll using the pool and server names of
					// the object being checked.
					TPDFsArchivePolicy archivePolicy = TPDApi.getInstance().getFileManager().getFsArchivePolicy(array, vfs2check.getFspName(),
							vfs2check.getVfsName());
					if (archivePolicy != null) {
						if ((retentionPolicy.getDefaultPeriod() == null || archivePolicy.getDefaultPeriod().equalsIgnoreCase(
								retentionPolicy.getDefaultPeriod()))
								&& (retentionPolicy.getMinPeriod() == null || archivePolicy.getMinPeriod().equalsIgnoreCase(
										retentionPolicy.getMinPeriod())) &&
								(retentionPolicy.getMaxPeriod() == null || archivePolicy.getMaxPeriod().equalsIgnoreCase(
										retentionPolicy.getMaxPeriod()))
								&& (retentionPolicy.getAutoCommitPeriod() == null || archivePolicy.getAutoCommitPeriod().equalsIgnoreCase(
										retentionPolicy.getAutoCommitPeriod()))
								&& (retentionPolicy.getRetenValidation() == null
								|| archivePolicy.isRetenValidation() == retentionPolicy.getRetenValidation().booleanValue())) {
							return true;
						}
					}
					return false;
				}
			};
			// Waited on directly instead of through objectUpdateValidators, so it runs even when
			// anyFailed is set.
			waitForObjectToUpdate( vfs.getUID(), policyValidator );
		}
	}

	/**
	 * True only when the modify object exists and at least one of comment, inode grace, block
	 * grace or certificate is set. execute uses it for the step count and modifyVfs uses it to
	 * skip.
	 */
	private boolean isModifyObject() {
		final TPDModifyVirtualFileServer modifyVfs = modifyWrapper.getModifyObject();
		if (modifyVfs == null)
			return false;
		if (modifyVfs.getComment() == null && modifyVfs.getInodeGrace() == null && modifyVfs.getBlockGrace() == null
				&& modifyVfs.getCertificate() == null) {
			return false;
		}
		return true;
	}

	private void modifyVfs() throws Exception {
		if ( !isModifyObject() )
			return;

		final TPDModifyVirtualFileServer modifyVfs = modifyWrapper.getModifyObject();

		final Calendar c = Calendar.getInstance();

		// Command text for the task comes from the operation and the array's version.
		super.setApplicationTaskExecCommand( TPDOperation.FILE_VIRTUAL_FILE_SERVER_EDIT.getOperationName( array
				.getVersion() ) );

		// Names are taken from the server being updated, overriding whatever the wrapper's modify
		// object held.
		modifyVfs.setVfsName( vfs.getVfsName() );
		modifyVfs.setFspName( vfs.getFspName() );
		try {
			TPDApi.getInstance().getFileManager().modifyVirtualFileServer( vfs, modifyVfs );
			// Checks only the comment. It passes when no comment was requested or the cached one
			// equals it; grace periods and certificate are not compared.
			ObjectUpdateValidator modifyVfsValidator = new ObjectUpdateValidator() {

				@Override
				public boolean isObjectUpdated( TPDBaseObject object ) {
					final TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;
					if ( vfs2check == null )
						return false;
					if ( modifyWrapper.getModifyObject().getComment() == null
							|| modifyWrapper.getModifyObject().getComment().equals( vfs2check.getComment() ) ) {
						// vfs is updated
					} else {
						// an empty requested comment matches a cleared (null) comment
						if ( ( !"".equals( modifyWrapper.getModifyObject().getComment() ) )
								|| ( vfs2check.getComment() != null ) ) {
							return false;
						}
					}
					return true;
				}
			};
			objectUpdateValidators.add( modifyVfsValidator );

		} catch ( TPDException ex ) {
			super.updateApplicationTask( "Failed to modify VFS " + vfs.getVfsName() + ", " + ex.getMessage() );
			anyFailed = true;
		}
	}

	private void deleteMultipleVirtualIps() throws Exception {

		List<String> deleteVips = modifyWrapper.getDeleteVipUIDs();

		if ( deleteVips == null || deleteVips.size() == 0 )
			return;

		for ( String vipUID : deleteVips ) {
			// VIP is resolved by UID from the pre-update snapshot, not from the cache.
			final TPDVirtualIp vip = vfs.getVip( vipUID );
			String subStep = String.format( "Delete Virtual IP (%s)", vip.getAddress() );
			super.updateApplicationTask( ViewUtils.localizedString( "OperationTaskName.DELETE_VIP",subStep,
					vip.getAddress() ));

			super.setApplicationTaskExecCommand( TPDOperation.FILE_VIRTUALIP_REMOVE.getOperationName( array
					.getVersion() ) );
			try {
				TPDApi.getInstance().getFileManager().removeVirtualIp( vfs, vip );
				// Removal returns no task id, so completion is confirmed only by the validator
				// below, and only for UIDs recorded here.
				validateCacheDeleteVipUIDs.add( vip.getUID() );
			} catch ( TPDException ex ) {
				super.updateApplicationTask( "Failed to delete VIP " + vip.getAddress() + ", " + ex.getMessage() );
				anyFailed = true;
			}
		}
		if ( validateCacheDeleteVipUIDs.size() > 0 ) {
			// Passes once none of the recorded UIDs is found on the cached server.
			ObjectUpdateValidator validator = new ObjectUpdateValidator() {

				@Override
				public boolean isObjectUpdated( TPDBaseObject object ) {
					final TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;
					for ( String vipUid : validateCacheDeleteVipUIDs ) {
						TPDVirtualIp vip = vfs2check.getVip( vipUid );
						if ( vip != null )
							return false;
					}
					return true;
				}
			};
			objectUpdateValidators.add( validator );
		}
	}

	private void createMultipleVirtualIps() throws Exception {

		List<VirtualIpCreateWrapperV1> createVips = modifyWrapper.getCreateVipObjects();

		if ( createVips == null || createVips.size() == 0 )
			return;

		for ( VirtualIpCreateWrapperV1 virtualIp : createVips ) {
			String subStep = String.format( "Create Virtual IP (%s)", virtualIp.getAddress() );
			super.updateApplicationTask( ViewUtils.localizedString( "OperationTaskName.CREATE_VIP",subStep,
					virtualIp.getAddress() )  );
			super.setApplicationTaskExecCommand( TPDOperation.FILE_VIRTUALIP_CREATE.getOperationName( array
					.getVersion() ) );
			try {
				// The validator this helper returns is not kept; confirmation for all created
				// addresses comes from the combined validator below.
				UpdateVirtualFileServerExec.createVirtualIp( vfs, virtualIp.getAddress(), virtualIp.getSubnetMask(),
						virtualIp.getVlanTag() );
				validateCacheCreateVips.add( virtualIp );
			} catch ( TPDException ex ) {
				anyFailed = true;
				super.updateApplicationTask( "Failed to create VIP " + virtualIp.getAddress() + " - "
						+ ex.getMessage() );
			}
		}

		if ( validateCacheCreateVips.size() > 0 ) {

			// Every recorded wrapper needs a cached VIP with equal address, subnet mask and VLAN
			// tag. Example: two created addresses where the cache shows only one make it return
			// false and keep waiting.
			ObjectUpdateValidator validatorForVipInVfsCreation = new ObjectUpdateValidator() {

				@Override
				public boolean isObjectUpdated( TPDBaseObject object ) {
					final TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;
					if ( vfs2check == null )
						return false;
					if ( vfs2check.getVips() == null && createVips == null ) {
						// case where no vips were provided in both add and
						// vip of vfs
						return true;
					} else if ( vfs2check.getVips() != null && createVips != null ) {
						for ( VirtualIpCreateWrapperV1 expectedVip : validateCacheCreateVips ) {
							boolean found = false;
							for ( TPDBaseObject vipOb : vfs2check.getVips() ) {
								TPDVirtualIp actualVip = (TPDVirtualIp) vipOb;
								if ( actualVip.getAddress().equals( expectedVip.getAddress() ) ) {
									if ( actualVip.getSubnetMask().equals( expectedVip.getSubnetMask() ) ) {
										// Unboxes the requested tag, so each create wrapper
										// compared here needs a non-null VLAN tag.
										if ( actualVip.getVlanTag() == expectedVip.getVlanTag().intValue() ) {
											// vip found
											found = true;
											break;
										}
									}
								}
							}
							if ( !found ) {
								return false;
							}
						}
						return true;
					} else
						return false;

				}
			};
			objectUpdateValidators.add( validatorForVipInVfsCreation );
		}// end if
	}

	/**
	 * Builds a create request from the server's pool and server names plus address, mask and VLAN
	 * tag, stamps the server's array UID and submits it. The returned validator passes once one
	 * cached VIP matches all three values.
	 */
	public static ObjectUpdateValidator createVirtualIp( TPDVirtualFileServer vfs, String ipAddress, String subnetMask,
			Integer vlanTag) throws Exception {
		final TPDCreateVirtualIp createVip = new TPDCreateVirtualIp(vfs.getFspName(), vfs.getVfsName(), ipAddress, subnetMask, vlanTag);
		createVip.setVfsName(vfs.getVfsName());
		createVip.setFspName(vfs.getFspName());
		createVip.setArrayUID( vfs.getArrayUID() );
		final TPDCreateVirtualIp newIp = createVip;
		TPDApi.getInstance().getFileManager().createVirtualIp( vfs, newIp );

		ObjectUpdateValidator  validatorForVipInVfs = new ObjectUpdateValidator() {
			@Override
			public boolean isObjectUpdated( TPDBaseObject object ) {
				final TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;
				if ( vfs2check == null ) {
					return false;
				}
				// A cached server with no VIP list cannot hold the new address yet.
				if ( vfs2check.getVips() == null ) {
					return false;
				}
				for ( TPDBaseObject vipOb : vfs2check.getVips() ) {
					TPDVirtualIp vip = (TPDVirtualIp) vipOb;
					if ( vip.getAddress().equals( newIp.getIpAddress() ) ) {
						if ( vip.getSubnetMask().equals( newIp.getSubnetMask() ) ) {
							if ( vip.getVlanTag() == newIp.getVlanTag().intValue() ) {
								// vip found
								return true;
							}
						}
					}
				}
				return false;
			}
		};
		return validatorForVipInVfs;

	}

	private void modifyMultipleVirtualIps() throws Exception {
		List<VirtualIpModifyWrapperV1> modifyVips = modifyWrapper.getModifyVipObjects();

		if ( modifyVips == null || modifyVips.size() == 0 )
			return;

		// Each wrapper is matched to an existing VIP by policy id. A wrapper with no match is
		// skipped without marking a failure.
		for ( VirtualIpModifyWrapperV1 modifyVip : modifyVips ) {
			TPDVirtualIp vip = null;
			for ( TPDBaseObject baseObj : vfs.getVips() ) {
				if ( ( (TPDVirtualIp) baseObj ).getPolicyId().equals( modifyVip.getPolicyId() ) ) {

					vip = (TPDVirtualIp) baseObj;
					break;
				}
			}

			if ( vip != null ) {
				String subStep = String.format( "Update Virtual IP (%s)", vip.getAddress() );
				super.updateApplicationTask( ViewUtils.localizedString( "OperationTaskName.UPDATE_VIP",subStep,
						vip.getAddress() ) );
				// The pool name comes from the server, while the server name, address, mask and
				// tag come from the wrapper.
				TPDModifyVirtualIp tpdModifyVip = new TPDModifyVirtualIp(vfs.getFspName(), modifyVip.getVfsName(),  modifyVip.getAddress(), modifyVip.getSubnetMask(), modifyVip.getVlanTag());

				tpdModifyVip.setPolicyId( modifyVip.getPolicyId() );
				tpdModifyVip.setFspName( vfs.getFspName() );
				super.setApplicationTaskExecCommand( TPDOperation.FILE_VIRTUALIP_EDIT.getOperationName( array
						.getVersion() ) );
				try {
					// The returned task id is queued so waitForCacheToUpdate waits for the array
					// to finish the edit.
					Long taskId = TPDApi.getInstance().getFileManager().modifyVirtualIp( vfs, vip, tpdModifyVip );
					listArrayTask.add( taskId );
					validateCacheModifyVips.add( modifyVip );
				} catch ( TPDException ex ) {
					anyFailed = true;
					super.updateApplicationTask( "Failed to modify VIP " + vip.getAddress() + " - " + ex.getMessage() );
				}

			}

		}

		if ( validateCacheModifyVips.size() > 0 ) {
			ObjectUpdateValidator validatorForModifyVip = new ObjectUpdateValidator() {

				@Override
				public boolean isObjectUpdated( TPDBaseObject object ) {
					final TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;
					for ( VirtualIpModifyWrapperV1 modifyVip : validateCacheModifyVips ) {
						TPDVirtualIp vip = null;
						for ( TPDBaseObject baseObj : vfs2check.getVips() ) {
							if ( ( (TPDVirtualIp) baseObj ).getPolicyId().equals( modifyVip.getPolicyId() ) ) {
								vip = (TPDVirtualIp) baseObj;
								break;
							}
						}
						// A VIP missing from the cache keeps the validator failing until it
						// appears.
						if ( vip == null ) // vip not found
							return false;

						if ( modifyVip.getVfsName() != null ) {
							if ( !modifyVip.getVfsName().equals( vip.getVfsName() ) ) {
								return false;
							}
						}
						if ( modifyVip.getAddress() != null ) {
							if ( !modifyVip.getAddress().equals( vip.getAddress() ) ) {
								return false;
							}
						}
						if ( modifyVip.getSubnetMask() != null ) {
							if ( !modifyVip.getSubnetMask().equals( vip.getSubnetMask() ) ) {
								return false;
							}
						}
						if ( modifyVip.getVlanTag() != null ) {
							if ( modifyVip.getVlanTag().intValue() != -1 ) {
								if ( modifyVip.getVlanTag().intValue() != vip.getVlanTag() ) {
									return false;
								}
							}
						}
					}
					return true;
				}
			};
			objectUpdateValidators.add( validatorForModifyVip );
		}
	}

	private void growFspool() throws Exception {
		// Runs for any non-null grow value, including zero or negative ones.
		if ( modifyWrapper.getGrowFspool() != null ) {
			final TPDFileStoragePool fsp = TPDApi.getInstance().getFileManager().getFileStoragePool( array,
					vfs.getFspName() );
			// A pool the file manager does not return is reported as Forbidden and marked failed,
			// with no grow request sent.
			if ( fsp == null ) {
				super.updateApplicationTask( "Failed to grow FPG " + vfs.getFspName() + " - Forbidden" );
				anyFailed = true;
				return;
			}
			String subStep = String.format( "Grow File Storage Pool (%s)", fsp.getName() );
			super.updateApplicationTask( ViewUtils.localizedString("OperationTaskName.GROW_FSP", subStep,
					fsp.getName() )  );
			super.setApplicationTaskExecCommand( TPDOperation.FILE_STORAGE_POOL_GROW.getOperationName( array
					.getVersion() ) );
			TPDFileStoragePoolOp growFileStoragePool = new TPDFileStoragePoolOp();
			// Requested size is passed through as given; any check on its range is not made here.
			growFileStoragePool.setRequestedSize(modifyWrapper.getGrowFspool());
			try {
				// Task id is queued so the final wait covers the grow.
				Long taskId = TPDApi.getInstance().getFileManager().growFileStoragePool( fsp, growFileStoragePool );
				listArrayTask.add( taskId );
			} catch ( TPDException ex ) {
				super.updateApplicationTask( "Failed to grow FPG " + fsp.getFspName() + " - " + ex.getMessage() );
				anyFailed = true;
			}
		}
	}

	private void setAvPolicy() throws Exception {
		if ( modifyWrapper.getAntivirusPolicy() == null )
			return;
		super.updateApplicationTask(  ViewUtils.localizedString("OperationTaskName.SET_AV_POLICY",  "Set antivirus policy")	 );
		super.setApplicationTaskExecCommand( TPDOperation.FILE_AV_POL_SET.getOperationName( array.getVersion() ) );
		// Cast is needed to reach getCreateObject on the antivirus set wrapper.
		AntivirusPolicySetWrapperV1 avPolicyWrapper = (AntivirusPolicySetWrapperV1) modifyWrapper.getAntivirusPolicy();
		TPDSetFsAntivirusPolicy avPolicy = avPolicyWrapper.getCreateObject();
		try {
			// Sent with the array rather than the server. No task id or validator is recorded, so
			// no later wait covers this step.
			TPDApi.getInstance().getFileManager().setFsAntivirusPolicy( array, avPolicy );
		} catch ( TPDException ex ) {
			super.updateApplicationTask( "Failed to set Antivirus policy for VFS " + vfs.getVfsName() + " - "
					+ ex.getMessage() );
			anyFailed = true;
		}
	}

	private void setRetentionPolicy() throws Exception {
		if ( modifyWrapper.getArchivePolicy() == null ) {
			// Reset to zero so waitForCacheToUpdate skips the retention phase.
			policyTaskId = 0;
			return;
		}

		super.updateApplicationTask( ViewUtils.localizedString( "OperationTaskName.SET_RETENTION_POLICY","Set Retention Policy" )  );
		final TPDSetFsArchivePolicy retentionPolicy = modifyWrapper.getArchivePolicy().getCreateObject();
		// With a null create object no call is made and policyTaskId keeps its current value.
		if ( retentionPolicy != null ) {
			try {
				policyTaskId = TPDApi.getInstance().getFileManager().setFsArchivePolicy( vfs, retentionPolicy );
				// taskId will be used later to wait for cache to update
			} catch ( Exception ex ) {
				throw new UntracedException( ViewUtils.localizedString("DataRetention.0007","Failed to set retention policy "+vfs.getVfsName()+" : "+ex.getMessage(),vfs.getVfsName(), ex
						.getMessage() ));
			}
		}
	}

	private void setAuditSmb() throws Exception {
		if ( modifyWrapper.getAuditSmbs() == null )
			return;

		super.updateApplicationTask( ViewUtils.localizedString("OperationTaskName.SET_FILE_ACCESS_SMB","Set file access for SMB protocol")  );
		TPDSetFsAuditSmb setFsAuditSmbWrapper = modifyWrapper.getAuditSmbTpdObject();
		try {
			TPDApi.getInstance().getFileManager().setFsAuditSmb( vfs, setFsAuditSmbWrapper );
			// Current SMB audit settings are read after the set call and merged with the request
			// to build the full expected state.
			final TPDFsAuditSmb tpdFsAuditSmb = TPDApi.getInstance().getFileManager()
					.getFsAuditSmb( array, vfs.getFspName(), vfs.getVfsName() );
			final TPDSetFsAuditSmb tpdSetFsAuditSmb = setAuditSmbTpdObject( tpdFsAuditSmb,
					modifyWrapper.getAuditSmbTpdObject(), modifyWrapper.getAuditSmbs() );
			// Re-reads SMB audit settings on each poll and compares them with the merged expected
			// object through the shared view helper.
			ObjectUpdateValidator auditSmbValidator = new ObjectUpdateValidator() {

				@Override
				public boolean isObjectUpdated( TPDBaseObject object ) {
					TPDFsAuditSmb auditSmb = TPDApi.getInstance().getFileManager()
							.getFsAuditSmb( array, vfs.getFspName(), vfs.getVfsName() );
					if ( auditSmb != null ) {
						return com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils.checkIfSmbPolicyUpdatedInCache( auditSmb, tpdSetFsAuditSmb );
					}
					return false;
				}
			};
			// Waits inline instead of queuing, under the larger cache wait limit set in
			// executeUpdate.
			waitForObjectToUpdate( vfs.getUID(), auditSmbValidator );
		} catch ( Exception ex ) {
			super.updateApplicationTask( ViewUtils.localizedString( "VirtualFileServer.0062","Failed to set file access smb details for VFS "+vfs.getVfsName()+" : "+ex.getMessage() ,
					vfs.getVfsName(),ex.getMessage() ));
			anyFailed = true;
		}

	}

	private void setAuditPolicy() throws Exception {
		if ( modifyWrapper.getAuditPolicy() == null )
			return;
		super.updateApplicationTask(  ViewUtils.localizedString("OperationTaskName.SET_FILE_ACCESS_AUDIT_POLICIES","Set file access audit policies")	 );
		// Set calls and validator both use this one object, so the comparison matches exactly what
		// was sent.
		final TPDSetFsAuditPolicy setFsAuditPolicyWrapper = modifyWrapper.getAuditPolicyTpdObject();
		try {
			TPDApi.getInstance().getFileManager().setFsAuditPolicy( vfs, setFsAuditPolicyWrapper );
			//as set file access policy doesn't have any task returned along with so we have to make a validator and do the rest process
			ObjectUpdateValidator auditPolicyValidator = new ObjectUpdateValidator() {
				@Override
				public boolean isObjectUpdated(TPDBaseObject object) {
					TPDFsAuditPolicy auditPolicy = TPDApi.getInstance().getFileManager()
								.getFsAuditPolicy(array, vfs.getFspName(), vfs.getVfsName());
					if (auditPolicy != null) {
						// Comparison logic sits in the shared view helper; this validator only
						// supplies the freshly read policy.
						return com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils.checkIfAuditPolicyUpdatedInCache(auditPolicy, setFsAuditPolicyWrapper);
					}
					return false;
				}
			};

			// Inline wait, like the SMB step, so later code runs only after this policy shows in
			// the cache or the wait fails.
			waitForObjectToUpdate(vfs.getUID(), auditPolicyValidator);
		} catch (Exception ex) {
			super.updateApplicationTask(ViewUtils.localizedString("VirtualFileServer.0063",
					"Failed to set file access policy details for VFS " + vfs.getVfsName() + " : " + ex.getMessage(),
					vfs.getVfsName(), ex.getMessage()));
			// Failure is recorded instead of thrown, so executeUpdate still reaches
			// waitForCacheToUpdate.
			anyFailed = true;
		}
	}

	/**
	 * Builds the full operation map expected after the SMB update. It starts from a copy of the
	 * cached map or, when none exists, from Global, Logon and Logoff all set to none, and then
	 * applies each requested entry. Example: no cached map and one request for Logon gives Global
	 * and Logoff at none and Logon at its requested value.
	 */
	private TPDSetFsAuditSmb setAuditSmbTpdObject(TPDFsAuditSmb cachedTpdFsAuditSmbs,
			TPDSetFsAuditSmb tpdSetFsAuditSmb, List<FileAccessAuditSMBSetWrapperV1> modifiedAuditSmbs) {
		Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> auditOperationsMap;
		if (cachedTpdFsAuditSmbs != null && cachedTpdFsAuditSmbs.getAuditOperationsMap() != null) {
			// an AuditOperationsMap already exists
			// create HashMap from TPDFsAuditSmb
			auditOperationsMap =
					new HashMap<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue>(
							cachedTpdFsAuditSmbs.getAuditOperationsMap());
		} else {
			// none exists yet
			// create new HashMap with the Global, Logon and Logoff entries set to 'none'
			auditOperationsMap =
					new HashMap<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue>();
			// Defaults give the expected map all three keys even when the request names only some
			// of them.
			auditOperationsMap.put(TPDSetFsAuditSMBAuditOperation.Global, TPDSetFsAuditSMBAuditOperationValue.none);
			auditOperationsMap.put(TPDSetFsAuditSMBAuditOperation.Logon, TPDSetFsAuditSMBAuditOperationValue.none);
			auditOperationsMap.put(TPDSetFsAuditSMBAuditOperation.Logoff, TPDSetFsAuditSMBAuditOperationValue.none);
		}
		// overwrite the previous HashMap with any declared in the object
			for (FileAccessAuditSMBSetWrapperV1 auditSmb : modifiedAuditSmbs) {
				// Enum valueOf throws IllegalArgumentException for a name that is not a constant;
				// setAuditSmb's catch records it as a failure.
				auditOperationsMap.put(
						TPDSetFsAuditSMBAuditOperation.valueOf(auditSmb.getOperationKey()),
						TPDSetFsAuditSMBAuditOperationValue.valueOf(auditSmb
								.getOperationValue()));
			}
		// overwrite existing HashMap with new one
		tpdSetFsAuditSmb.setAuditOperationsMap(auditOperationsMap);
		// The passed object is changed in place and returned, so the caller's wrapper object now
		// carries the merged map.
		return tpdSetFsAuditSmb;
	}

}
