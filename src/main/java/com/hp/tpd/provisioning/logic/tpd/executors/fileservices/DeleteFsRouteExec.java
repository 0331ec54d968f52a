/*
 * Deletes a caller-supplied list of file services routes on an array as a user-operation task. The
 * constructor checks the input and sets the step count, and execute starts the task, whose update
 * step is executeUpdate. For each requested UID, executeUpdate finds the matching route in the
 * array's current route list and removes it. It then waits for the removed UIDs to leave the
 * object cache. A failure on one route is logged to the task and the loop goes on, with one
 * exception thrown at the end if any route failed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsRouteDeleteWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.InputValidationUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsRoute;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class DeleteFsRouteExec extends UpdateOperationExecutor {

   /**
    * Set once in the constructor after validation, and read only by executeUpdate.
    */
   private List<FsRouteDeleteWrapperV1> deleteFsRouteWrappers = null;
   /**
    * Overwritten on each matching route, so after the loop it holds the last route that was looked
    * up.
    */
   TPDFsRoute fsroute;
   /**
    * Receives the task command, per-route error messages and cache waits, so a caller-supplied
    * executor can collect these instead of this one.
    */
   private UserOperationExecutor taskExec;

   public DeleteFsRouteExec(URI reqBaseURI, String sessionToken, String systemWWN, List<FsRouteDeleteWrapperV1> fsRouteDeleteList) throws BaseException {
      this(reqBaseURI, sessionToken, systemWWN, fsRouteDeleteList, null);
   }

   /**
    * A null or empty list is rejected with status 400 and an extended message key, and each entry
    * must carry a non-null UID before any array work starts.
    */
   public DeleteFsRouteExec(URI reqBaseURI, String sessionToken, String systemWWN, List<FsRouteDeleteWrapperV1> fsRouteDeleteList,
         UserOperationExecutor externalExector) throws BaseException {
      super(reqBaseURI, sessionToken, systemWWN);
      if (fsRouteDeleteList == null) {
         throw new BaseException("No fs routes specified", 400).setExtendedErrorMessage("FileServices.fsRoute.0005");
      }
      else if (fsRouteDeleteList.size() == 0) {
         throw new BaseException("No fs routes specified", 400).setExtendedErrorMessage("FileServices.fsRoute.0005");
      }

      for (FsRouteDeleteWrapperV1 fsrWrapper : fsRouteDeleteList) {
         InputValidationUtil.validateNotNull(fsrWrapper.getFsRouteUid(), "UID is null", "TargetId");
      }

      // English fallback used when the localization key has no text; the array name fills the
      // placeholder in both.
      String defaultName = String.format("Delete file services routes on (%s)", array.getName());
 		setTaskName(ViewUtils.localizedString("OperationTaskName.DELETE_FS_ROUTE", defaultName,
 							array.getName()));
      // use this executor unless an external one is given
      this.taskExec = (externalExector == null) ? this : externalExector;
      deleteFsRouteWrappers = fsRouteDeleteList;
      int numsteps = 0;
      if (deleteFsRouteWrappers != null) {
         // 2 fixed steps, 1 per fs route
         numsteps = 2;
         // Three routes give 2 + 3 = 5 steps.
         numsteps += deleteFsRouteWrappers.size();
      }

      setMaxSteps(numsteps);
   }

   public ApplicationTaskResponse execute() throws BaseException {
      // Adds two more to the constructor's count, so three routes start a task of 7 steps.
      int numsteps = getMaxSteps() + 2;
      return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, numsteps);
   }

   @Override
   public void executeUpdate() throws Exception {

      List<String> deletedList = new ArrayList<String>();
      boolean anyFailed = false;
      // nothing to do ..
      if (deleteFsRouteWrappers == null || deleteFsRouteWrappers.size() == 0) {
         return;
      }

      // The command recorded on the task is the version-specific operation name followed by
      // "fsroute".
      String arrayCommand = TPDOperation.FS_ROUTE_REMOVE.getOperationName(this.array.getVersion()) + " " + "fsroute";
      taskExec.setApplicationTaskExecCommand(arrayCommand);

      for (FsRouteDeleteWrapperV1 fsrouteWrapper : deleteFsRouteWrappers) {
         // The route list is fetched anew for each requested wrapper.
         IList<TPDFsRoute> fsRoutes = TPDApi.getInstance().getFileManager().getFsRoutes(array);
         for (TPDFsRoute fsRoute : fsRoutes) {
            // UIDs match case-insensitively; a UID that matches no route is neither deleted nor
            // counted as a failure.
            if (fsRoute.getUID().equalsIgnoreCase(fsrouteWrapper.getFsRouteUid())) {
               // Looks the route up again by IP address, subnet mask and VLAN tag to get the
               // object the remove call takes.
               fsroute = TPDApi.getInstance().getFileManager().getFsRoute(this.array, fsRoute.getIpAddress(), fsRoute.getSubnetMask(),
                     fsRoute.getVlanTag());
               try {
                  TPDApi.getInstance().getFileManager().removeFsRoute(fsroute);
                  // Only successful removals are added here, and this list alone drives the later
                  // wait for objects to disappear.
                  deletedList.add(fsrouteWrapper.getFsRouteUid());
               }
               catch (TPDException ex) {
                  taskExec.updateApplicationTaskMessage(ViewUtils.localizedString("FileServices.fsRoute.0013",
 					 							"Failed to delete fs route" + fsrouteWrapper.getFsRouteName() + "with ipAddress " + fsrouteWrapper.getAddress()
                              + " ,subnet " + fsrouteWrapper.getSubnetMask() + " and gateway " + fsrouteWrapper.getGateway() + " : " + ex.getMessage(),
 							 							fsrouteWrapper.getFsRouteName(), fsrouteWrapper.getAddress(), fsrouteWrapper.getSubnetMask(), fsrouteWrapper.getGateway(), ex.getMessage()));
                  // The error is deferred so the remaining routes are still attempted.
                  anyFailed = true;
               }
            }
         }
      }
      taskExec.setApplicationTaskCheckIfUpdated();

      if (deletedList.size() > 0) {
         // Waits at most 180000 ms for the deleted routes to leave the cache.
         taskExec.setMaxCacheWait(180000L); // 3 minutes
         taskExec.waitForObjectsToDisappear(deletedList);
      }

      // Thrown only after the wait, so routes that were deleted are confirmed before the task
      // reports failure.
      if (anyFailed) {
         throw new UntracedException(ViewUtils.localizedString("FileServices.fsRoute.0012",
 					"One or more errors occured while deleting fs routes on " + array.getName(),
 					array.getName()));
      }
   }
}
