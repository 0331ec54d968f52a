package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.VolumeTuneValidator;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.TuneVolumeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.event.internal.TPDEventComponentType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.op.TPDTuneVolumeAL;
import com.tpd.inform.data.provisioning.op.TPDTuneVolumeFP;
import com.tpd.inform.data.provisioning.op.TPDTuneVolumeTPVV;
import com.tpd.inform.data.provisioning.op.TPDTuneVolumeTpTypeConversion;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreInterface;
import com.tpd.inform.util.TPDI18N;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Executes a TuneVirtualVolume operation against the TPDApi layer. Tune
 * operations are done asynchronously and provide feedback via the TPDTask
 * framework.
 */
public class TuneVirtualVolumeExec extends UpdateOperationExecutor {
	
	private TPDProvisioningManagerIfc provisioningMgr = null;
	TPDDataStoreInterface cache = TPDDataStore.getInstance();

	/**
	 * userSpace picks the user space as the one to tune, otherwise the copy space is tuned;
	 * currentCpg makes each volume keep its own CPG for that space.
	 */
	private boolean userSpace, copySpace, currentCpg;
	
	private List<String> vvsToTune;
	
	private TPDCpg targetCpg;

	public TuneVirtualVolumeExec(URI reqBaseURI, String sessionToken, String systemWWN, 
			TPDCpg targetedCpg, 
			TuneVolumeWrapperV1 tuneWrapper)
					throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		this.targetCpg = targetedCpg;
		// When currentCpg is true, targetCpg is replaced for each volume during executeUpdate, so
		// the constructor value may never be used.
		this.currentCpg = tuneWrapper.isCurrentCpg();
		this.userSpace = tuneWrapper.isUserSpace();
		this.copySpace = tuneWrapper.isCopySpace();
		this.vvsToTune = tuneWrapper.getVvsToTune();
		provisioningMgr = TPDApi.getInstance().getProvisioningManager();
	}

	@Override
	public void executeUpdate() throws Exception {
		
		boolean anyFailures = false;
		TPDException singleVolumeException = null;
		
		List<String> sequenceNameList = new ArrayList<String>();
		
		// Holds one UID per tune request; for a sequence, only the ".0" volume is added.
		Set<String> tunnedVV = new HashSet<String>();
		
		
		for (String volumeUID : vvsToTune) {
			TPDBaseObject tpdBaseObject = cache.get(volumeUID);

			if (tpdBaseObject != null) {
				// Ok, we found the object in the cache, try the tune.

				try {

					// A TPDException for one volume is recorded and the loop carries on with the
					// next UID.
					VolumeTuneValidator validator = new VolumeTuneValidator(
							reqBaseURI, this.getSessionToken(), volumeUID);
					validator.throwFirstError();
					TPDVolume vv = (TPDVolume) tpdBaseObject;
					TPDStorageArray stArray = SystemUtil.getStorageArray(vv
							.getArrayUID());
					// The exec command is set for every volume, so the last volume processed
					// decides the final value.
					super.setApplicationTaskExecCommand(TPDOperation.VOLUME_TUNE
							.getOperationName(stArray.getVersion()));
					if(!vv.isFullyProvisioned()){
						super.setApplicationTaskExecCommand(TPDOperation.VOLUME_TUNE_TPVV
								.getOperationName(stArray.getVersion()));
					}
					
					String name = vv.getName();
					// Only members listed after their ".0" volume in vvsToTune are skipped, and
					// they are still validated first.
					if(sequenceNameList.contains(name)){
						// it is already a tune operation on all vv with the sequence name. skip them
						continue;		
					}
					
					// get the vv to be tune
					
					List sequenceList = new ArrayList();
					
					int count = 1;
					// Example: "db.0" with "db.1" and "db.2" of the same size selected gives count
					// 3 and adds "db.1" and "db.2" to sequenceNameList.
					if(name.endsWith(".0")){
						// it is a sequence name. try to find all related VVs
						// can't just retrieved them from provision, because it could include other vvs not selected
						sequenceList = getMaxVVList(vv, vvsToTune, true);
						count = sequenceList.size();
						if(count > 1){
							int index = name.lastIndexOf(".");
							String basename = name.substring(0, index);
							
							// skip the first one if it is a sequence name
							for(int i = 1; i < count; i++){
								sequenceNameList.add(basename + "." + i);
							}
							
							int last = count - 1;
							name = TPDI18N.formatWithBundle("LOCALIZED_API", "formatter.dashedPair", name, basename + "." + last);
						}
					}
					
					if(this.currentCpg){
						// The field is overwritten, so the wait below is on the CPG of the last
						// volume tuned.
						targetCpg = provisioningMgr.getCpg(vv, this.userSpace);
					}
					// do the tune on the sequence
					doTuneVV(vv, targetCpg.getName(), count);
					
					tunnedVV.add(vv.getUID());
				} catch (TPDException e) {
					anyFailures = true;
					super.updateApplicationTaskMessage(e.getLocalizedMessage());
					// Only a single-volume request rethrows the original error; larger requests
					// get a generic one at the end.
					if (vvsToTune.size() == 1) {
						singleVolumeException = e;
					}
				}

			} else {
				// A UID missing from the cache marks the task failed but does not stop the other
				// volumes.
				anyFailures = true;
				super.setApplicationTaskInvalidObject(ViewUtils.localizedString(
						"Volumes.0012", "Volume not found...", volumeUID));
			}
		}

		// The wait is only started if at least one tune request was issued.
		if(!tunnedVV.isEmpty()){
			
			super.setApplicationTaskCheckIfUpdated();
			
			final Set<String> vvstoValidate = new HashSet<String>(tunnedVV);
			// True once every tuned volume shows the target CPG name in the chosen space. With
			// currentCpg each volume keeps its own CPG, so there is no one name to wait for.
			ObjectUpdateValidator tuneVvValidator = new ObjectUpdateValidator() {
				@Override
				public boolean isObjectUpdated(TPDBaseObject object) {
					for (String volumeUid : vvstoValidate) {
						TPDVolume volOb = (TPDVolume) cache.get(volumeUid);
						if (volOb != null && !currentCpg) {
							if (userSpace) {
								if (!volOb.getUserCpgName().equals(
										targetCpg.getName())) {
									return false;
								}
							} else if (copySpace) {
								if (!volOb.getCopyCpgName().equals(
										targetCpg.getName())) {
									return false;
								}
							}
						}
					}

					return true;
				}
			};
	
			super.waitForObjectToUpdate(targetCpg.getUID(), tuneVvValidator,
					TPDEventComponentType.VOLUME);
			
		}
		
		// Thrown only after the wait, so the successful tunes are still confirmed first.
		if(anyFailures){
			BaseException be;
			if(singleVolumeException != null){
				be = new BaseException(singleVolumeException);				
			}else{
				be = new BaseException("One or more errors occured while tune volumes");
				be.setExtendedErrorMessage("Volumes.0047", new String[0]);
			}
			throw be;			
		}

	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		String taskName = null;
		TPDBaseObject resource = null;
		// An empty list takes the else branch and names the task with a count of "0".
		if(vvsToTune.size() == 1){
			taskName =  ViewUtils.localizedString(
					"OperationTaskName.TUNE_VIRTUAL_VOLUME", "Tune virtual volume");	
			resource = this.cache.get(vvsToTune.get(0));
		}else{
	
			String defaultName = String.format("Tune (%s) virtual volumes", Integer.toString(vvsToTune.size()));
			taskName =  ViewUtils.localizedString(
					"OperationTaskName.TUNE_VIRTUAL_VOLUMES", defaultName, Integer.toString(vvsToTune.size()));	
		}
		
		return super.execute(taskName, TPDTaskType.USER_OPERATION, 3, resource);
	}

	
	/**
	 * Issues the tune request for the volume, or for a sequence of count volumes
	 * starting with it, choosing the tune spec by the volume's provisioning type.
	 * @throws TPDException
	 */
	protected void doTuneVV(TPDVolume vv, String targetCPG, int count) throws TPDException {	
		// The target CPG goes in the first CPG slot for a user-space tune and in the second for a
		// copy-space tune.
		if (vv.isFullyProvisioned()) {

			TPDTuneVolumeFP tune = null;
			if (this.userSpace) {
				tune = new TPDTuneVolumeFP(count, targetCPG,
						null);
			} else {
				tune = new TPDTuneVolumeFP(count, null, 
						targetCPG);
			}
				
			provisioningMgr.tuneVolume(vv, tune);
		} else if(vv.isBaseTP()){
			// When currentCpg is true, a tdvv gets an ordinary TPVV tune instead of the
			// conversion.
			if(vv.isBaseTdvv() && !this.currentCpg && this.userSpace){
				// only call tune and convert to tpvv operation if change userspace CPG on a tdvv
				TPDTuneVolumeTpTypeConversion conversionSpec = new TPDTuneVolumeTpTypeConversion(count, targetCPG, false, true);
				conversionSpec.setKeepVVName(vv.getKeptName());
				conversionSpec.setCompressionPolicy(vv.getIsPolCompress());
				provisioningMgr.tuneVolume(vv, conversionSpec);
			}else{
			
				TPDTuneVolumeTPVV tune = null;
				if (this.userSpace) {
					tune = new TPDTuneVolumeTPVV(count, targetCPG,
							null);
				} else {
					tune = new TPDTuneVolumeTPVV(count, null, targetCPG);
				}
				provisioningMgr.tuneVolume(vv, tune);
			
			}
		} else{

			TPDTuneVolumeAL tune = null;
			if (this.userSpace) {
				tune = new TPDTuneVolumeAL(count, targetCPG,
						null);
			} else {
				tune = new TPDTuneVolumeAL(count, null, targetCPG);
			}
				
			provisioningMgr.tuneVolume(vv, tune);
		}
	}
	
	
	/**
	 * check and return the list of vvs as sequence vv matching the provided properties
	 * @param objects: UIDs of the candidate vvs
	 * @param startFromFirst: if true, the sequence is searched from suffix 1 instead of
	 *            from the suffix following the provided vv's suffix
	 * @return the provided vv followed by the matching vvs in sequence order
	 */
	private List getMaxVVList(TPDVolume vv, List<String> objects, boolean startFromFirst){
		List maxVVList = new ArrayList();
		// On null or empty input the result does not even contain vv.
		if (vv == null || objects == null || objects.size() == 0) {
			return maxVVList;
		}

		//-----------------------------------------------------
		// Retrieve the size and name of this virtual volume
		// - this enables the search to be focused
		//-----------------------------------------------------
		long size = vv.getVirtualSpace().getTotal();
		// In all other cases vv is always the first element.
		maxVVList.add(vv);

		int index = -1;
		String vvName = vv.getName();

		//-----------------------------------------------------
		// Parse the name to find the last 'dot'
		//-----------------------------------------------------
		index = vvName.lastIndexOf(".");
		if (index == -1) {
			// The name doesn't have a '.'
			return maxVVList;
		}		
			
		//-----------------------------------------------------
		// The numeric portion is everything after the last dot
		// - it must contain at least one character
		// - it must be a number (duh)
		//-----------------------------------------------------
		String suffix = vvName.substring(index + 1);
		if (suffix.length() == 0) {
			// There is no suffix
			return maxVVList;
		}
		
		int nextNo;
		try {
			// With startFromFirst true the suffix is not parsed, so a non-numeric suffix still
			// allows the search.
			nextNo = (startFromFirst)?0:Integer.parseInt(suffix);
		} catch (NumberFormatException nfe) {
			// The suffix is not a number
			return maxVVList;
		}
		
		String basename = vvName.substring(0, index);
		if (basename == null || basename.length() == 0) {
			return maxVVList;
		}
		int baseLength = basename.length() + 1; // the +1 is for the '.'
		
		//-----------------------------------------------------
		// Now look for a name with the next suffix value; this is done
		// by iterating throught the list of objects and then checking
		// to see if:
		//   - the name prefix matches, and
		//   - the suffix matches.
		// 
		// Stop iterating when the suffix isn't found.
		//-----------------------------------------------------
		boolean found = false;
		int max = 1;
		do {
			// The increment comes before the search, so with startFromFirst true the first suffix
			// tried is 1.
			nextNo++;
			String name = "";
			
			found = false;
			
			// Look for a virtual volume with the
			// size matching the one we're looking for, and
			// a name with a prefix that we're looking for and
			// a suffix that is in sequence
			for (String object : objects) {
				
				// Is this thing a volume?
				TPDBaseObject volObject = cache.get(object);
				if (!(volObject instanceof TPDVolume)) {
					continue;
				}
				TPDVolume item = (TPDVolume) volObject;
				
				// Is it the same size?
				if (item.getVirtualSpace().getTotal() != size) {
					continue;
				}
				
				// Is the name long enough?
				name = item.getName();
				// With basename "db": "db.3" passes, while "db." and "dbx.1" are rejected.
				if (!name.startsWith(basename + ".") || name.length() <= baseLength) {
					continue;
				}
				
				// Does the suffix match?
				String number = name.substring(baseLength);
				try {
					// The suffix is compared as a number, so "db.01" matches suffix 1.
					if (Integer.parseInt(number) != nextNo) {
						continue;
					}
				} catch (NumberFormatException nfe) {
					continue;
				}

				// All conditions met - it's a match!
				max++;
				maxVVList.add(item);
				found = true;
				// The first match for each suffix wins, and the search ends at the first gap: with
				// "db.1" and "db.3" only "db.1" is added.
				break;
			} // for - volume objects
				
		} while (found);
		
		return maxVVList;
	}
}
