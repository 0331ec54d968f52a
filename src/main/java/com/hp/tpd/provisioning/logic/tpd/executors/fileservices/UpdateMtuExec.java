/*
 * Sets the file services MTU on a storage array and then confirms that the array reports it. The
 * constructor checks the requested size, names the task and picks which executor records the
 * command and does the waiting. That executor is the one passed in, or this object when none is
 * given. execute starts a user-operation task through the base class, which leads to
 * executeUpdate. executeUpdate records the command text and sends the MTU change through the file
 * manager. It then reads the file services object and waits until the file services nodes show the
 * new MTU, throwing if that check never passes.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureMTUSettingsWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.op.TPDSetFsMtu;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.List;

public class UpdateMtuExec extends UpdateOperationExecutor {
	private ConfigureMTUSettingsWrapperV1 configWrapper = null;
	private UserOperationExecutor taskExec;
	

	/**
	 * Constructor
	 * @param reqBaseURI The URI provisioning was called on
	 * @param sessionToken The session token 
	 * @param systemWWN The WWN for this system 
	 * @param mtuSettings the MTU settings for file services operation
	 * @throws BaseException
	 */
	public UpdateMtuExec(URI reqBaseURI, String sessionToken,
                         String systemWWN,
                         ConfigureMTUSettingsWrapperV1 mtuSettings) throws BaseException {
		this(reqBaseURI, sessionToken, systemWWN, mtuSettings, null);
	}
	
	public UpdateMtuExec(URI reqBaseURI, String sessionToken,
                         String systemWWN,
                         ConfigureMTUSettingsWrapperV1 mtuSettings,  UserOperationExecutor externalExector) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		// Only a positive size passes. A null wrapper, or a size of zero or less, goes to the 400
		// error below. Its message argument is the literal "null" for a missing wrapper, or the
		// size itself otherwise, such as "-5".
		if ((mtuSettings != null) && (mtuSettings.getMtuSize() > 0)) {
			String defaultName = String.format("Configure File Services MTU on (%s)",  this.array.getName());
			this.setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_MTU", defaultName, new String[]{this.array.getName()}));
			
			this.configWrapper = mtuSettings;
			// The progress and waiting calls in executeUpdate go through taskExec. A caller
			// running this inside a larger operation can pass its own executor; with null, this
			// object fills that role.
			this.taskExec = externalExector == null ? this : externalExector;
			setMaxSteps(2);
		} else {
			throw new BaseException("Invalid MTU Size", 400).setExtendedErrorMessage("FileServices.0029", new String[]{(mtuSettings == null) ? "null" : Integer.toString(mtuSettings.getMtuSize())});
		}
	}

	public ApplicationTaskResponse execute() throws BaseException {
		return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, 4);
	}

	@Override
	public void executeUpdate() throws Exception {
		
		// The command text only labels the task, for example the edit operation name for the
		// array's version followed by " mtu 9000". The change itself is sent by the setFsMtu call
		// below.
		String arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(this.array.getVersion()) + " mtu " +
				this.configWrapper.getMtuSize();
		
		this.taskExec.setApplicationTaskExecCommand(arrayCommand);
		// This is kept as a final local so that the anonymous validator can compare each node
		// against it.
		final int mtuSize = this.configWrapper.getMtuSize();
		final TPDSetFsMtu fsMtu = new TPDSetFsMtu(this.configWrapper.getMtuSize());
		
		// Execute the operation
		TPDApi.getInstance().getFileManager().setFsMtu(this.array, fsMtu);
		//Use result to validate submitted information is saved on TPD
		this.taskExec.setApplicationTaskCheckIfUpdated();
		
		//get our file services object
		final TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
		
		
		// A null object, or one with a null or empty node list, counts as not updated. Nodes for
		// which isFsvc is false are skipped, and any other node with a different MTU fails the
		// check. If no node passes isFsvc, the loop finds no mismatch and the check passes.
		ObjectUpdateValidator validator = new ObjectUpdateValidator() {

            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                if (object != null) {
                    TPDFileServices tpdFs = (TPDFileServices) object;
                    final List<TPDFsNode> fsNodes = tpdFs.getFsNodes();
                    if (fsNodes == null || fsNodes.isEmpty()) {
                        return false;
                    }
                    // every file services node must report the requested MTU
                    for (TPDBaseObject obj : fsNodes) {
                        final TPDFsNode fsnode = (TPDFsNode) obj;
                        final int configuredMtuSize = fsnode.getMtu();
                        if (fsnode.isFsvc()) {
                            if (configuredMtuSize != mtuSize) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
		};

		// now set the timeout;
		this.taskExec.setMaxCacheWait(180000);
		// wait for the file services object to reflect the change
		boolean validated = this.taskExec.waitForObjectToUpdate(fsObj.getUID(), validator); 
		// A false result means the validator never accepted the file services object during the
		// wait. The error carries the requested size as its message argument.
		if (!validated) {
			BaseException be = new BaseException("Failed to verify MTU: "+ mtuSize);
			be.setExtendedErrorMessage("FileServices.0036", new String[]{Integer.toString(mtuSize)});
			throw be;
		}
	}

}
