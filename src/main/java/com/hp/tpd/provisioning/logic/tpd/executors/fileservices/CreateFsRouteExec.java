package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.InputValidationUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsRoute;
import com.tpd.inform.data.file.op.TPDCreateFsRoute;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.util.TPDIpAddressMap;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * This Executor exclusively deals with the file services routes present on
 * physical array Tasks: Create file services routes on the physical array Once
 * the fs route is created application polls for object to update in the cache
 * 
 */

public class CreateFsRouteExec extends UpdateOperationExecutor {

  /**
   * Set only by the constructor, which rejects a null or empty list, so this list always has at
   * least one route.
   */
  private List<FsRouteCreateWrapperV1> createFsRouteWrappers = null;
  TPDCreateFsRoute createFsRoute;
  private UserOperationExecutor taskExec;

  /**
   * Passes no external executor, so commands, messages and cache waits are reported on this
   * executor itself.
   */
  public CreateFsRouteExec(URI reqBaseURI, String sessionToken, String systemWWN,
      List<FsRouteCreateWrapperV1> fsRouteCreateList) throws BaseException {
    this(reqBaseURI, sessionToken, systemWWN, fsRouteCreateList, null);
  }

  public CreateFsRouteExec(URI reqBaseURI, String sessionToken, String systemWWN,
      List<FsRouteCreateWrapperV1> fsRouteCreateList, UserOperationExecutor externalExector)
          throws BaseException {
    super(reqBaseURI, sessionToken, systemWWN);

    // A null list and an empty list both end in the same 400 error, "FileServices.fsRoute.0005".
    if (fsRouteCreateList != null) {
      // error if no routes specified
      if (fsRouteCreateList.size() == 0) {
        throw new BaseException("No fs routes specified", 400)
            .setExtendedErrorMessage("FileServices.fsRoute.0005");

      }

      // validate the fsRoute
      // must have an IpAddress, Subnet, Gateway and Vlan tag
      // for creation
      for (FsRouteCreateWrapperV1 fsrWrapper : fsRouteCreateList) {

        // validate the create arguments
        InputValidationUtil.validateNotNullOrEmpty(fsrWrapper.getAddress(), "IPAddress is null",
            "TargetIPAddress");
        InputValidationUtil.validateNotNullOrEmpty(fsrWrapper.getSubnetMask(), "Subnet is null",
            "TargetSubnet");
        InputValidationUtil.validateNotNullOrEmpty(fsrWrapper.getGateway(), "Gateway is null",
            "TargetGateway");

        // The VLAN tag is only checked for presence, not for emptiness like the string fields
        // above.
        InputValidationUtil.validateNotNull(fsrWrapper.getVlanTag(), "Vlan is null",
            "TargetVlanTag");
      }

      String defaultName = String.format("Configure file services routes on (%s)", array.getName());

      setTaskName(
          ViewUtils.localizedString("OperationTaskName.CREATE_FS_ROUTE", defaultName, array.getName()));
      // The cast goes through Object so it compiles; it succeeds at run time only if this executor
      // is also a UserOperationExecutor.
      taskExec = externalExector == null ? (UserOperationExecutor) (Object) this : externalExector;

      createFsRouteWrappers = fsRouteCreateList;
      int numsteps = 0;
      if (createFsRouteWrappers != null) {
        // Two fixed steps plus one per route, e.g. 3 routes give 5 steps.
        numsteps = 2;
        numsteps += createFsRouteWrappers.size();

      }
      setMaxSteps(numsteps);
    } else {
      throw new BaseException("No fs routes specified", 400)
          .setExtendedErrorMessage("FileServices.fsRoute.0005");
    }
  }

  public ApplicationTaskResponse execute() throws BaseException {
    // Adds 2 more steps, so 3 routes run as 7 steps.
    int numsteps = getMaxSteps() + 2;
    return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, numsteps);
  } // execute()

  /**
   * Creates all the fs routes, then polls for all of them at the end
   * 
   * @throws Exception if any problem during lengthy create operation
   */
  @Override
  public void executeUpdate() throws Exception {
    boolean anyFailed = false;
    TPDIpAddressMap shortenedIPMap = new TPDIpAddressMap();
    if ((createFsRouteWrappers == null) || (createFsRouteWrappers.size() == 0)) {
      // do nothing, there's no work to do
      return;
    }

    // One command text covers the whole batch; it is not set again per route.
    String arrayCommand =
        TPDOperation.FS_ROUTE_CREATE.getOperationName(array.getVersion()) + " fsroute";

    taskExec.setApplicationTaskExecCommand(arrayCommand);

    // Variables for waiting
    final List<String> toAddList = new ArrayList<String>();

    // Submit the fs route create operation on each fsroute

    for (FsRouteCreateWrapperV1 fsRouteWrapper : createFsRouteWrappers) {

      // The field is overwritten on each pass and afterwards holds only the last submitted route.
      createFsRoute = new TPDCreateFsRoute(fsRouteWrapper.getAddress(), fsRouteWrapper.getSubnetMask(),
          fsRouteWrapper.getGateway(), fsRouteWrapper.getVlanTag());

      try {
        // Only routes the array accepted are added to the poll list; a failed route is never
        // waited for.
        TPDApi.getInstance().getFileManager().createFsRoute(array, createFsRoute);
        // Add the fs route to the poll list; the cached object is in short form,
        // so the shortened ip address is used
        if (com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils
            .isValidIPAddressFsRoutes(fsRouteWrapper.getAddress())) {
          // IPV4 address
          String networkAddress = "";
          // Any address not accepted as an fs-route IPv4 address falls through to the IPv6 branch.
          networkAddress = TPDIpAddressMap.shortenedIPV4Address(fsRouteWrapper.getAddress(),
              fsRouteWrapper.getSubnetMask());
          toAddList.add(networkAddress);
        } else {
          // IPV6 address:
          String shortIPAddress = "";
          // For IPv6 the subnet mask field carries the prefix, which is converted to hex before
          // shortening.
          String prefixHexaValue = TPDIpAddressMap.getHexadecimalValue(fsRouteWrapper.getSubnetMask());
          shortIPAddress =
              TPDIpAddressMap.shortenedIPV6Address(fsRouteWrapper.getAddress(), prefixHexaValue);
          toAddList.add(shortIPAddress);
        }
      } catch (TPDException ex) {
        // A failure does not stop the loop; the remaining routes are still submitted.
        taskExec.updateApplicationTaskMessage(ViewUtils.localizedString("FileServices.fsRoute.0009",
            "Failed to create fs route on " + array.getName() + " : " + ex.getMessage(),
            array.getName(), ex.getMessage()));
        anyFailed = true;
      }
    }
    // Get a fresh copy
    taskExec.setApplicationTaskCheckIfUpdated();

    // Waiting routine
    // Address expected to be found in cache
    final TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
    // Removals from toAddList persist across polls. ArrayList.remove drops one match per call, so
    // a duplicated address clears one copy per poll.
    ObjectUpdateValidator validator = new ObjectUpdateValidator() {
      @Override
      public boolean isObjectUpdated(TPDBaseObject object) {
        TPDFileManagerIfc baseObjects = TPDApi.getInstance().getFileManager();
        if (baseObjects != null) {
          IList<TPDFsRoute> tpdFsRoutes = TPDApi.getInstance().getFileManager().getFsRoutes(array);
          if (tpdFsRoutes != null) {
            for (TPDFsRoute fsRoute : tpdFsRoutes) {
              String appendFsRoute = fsRoute.getIpAddress();

              toAddList.remove(appendFsRoute);
            } // for
            if (toAddList.isEmpty()) {
              return true;
            }
          }
        }

        return false;
      }
    };
    // Check if object has to be updated
    if (toAddList.size() > 0) {
      // Set the max cache wait
      taskExec.setMaxCacheWait(180000L); // Polling for 3 mins
      // Waits only if at least one route was created; 180000 ms is 3 minutes.
      taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
    }

    // The error is raised after the wait, so routes that were created still show up in the cache
    // first.
    if (anyFailed) {

      throw new UntracedException(
          ViewUtils.localizedString("FileServices.fsRoute.0010", "One or more errors occurred while creating fs routes on " + array.getName(),
              array.getName()));
    }

  }// executeUpdate

}
