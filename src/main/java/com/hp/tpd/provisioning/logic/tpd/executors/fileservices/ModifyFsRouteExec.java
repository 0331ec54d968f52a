/*
 * Changes the gateway of each file services route in a caller-supplied list as a user-operation
 * task. The constructor checks the input and sets the step count, and execute starts the task,
 * which runs executeUpdate. For each requested UID, executeUpdate finds the matching route and
 * applies the new gateway. It records each success in a map from UID to new gateway. A validator
 * then waits on the file services object until every recorded route shows its new gateway, and any
 * single failure becomes one exception at the end.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteModifyWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.InputValidationUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsRoute;
import com.tpd.inform.data.file.op.TPDModifyFsRoute;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModifyFsRouteExec extends UpdateOperationExecutor {

   /**
    * Set once in the constructor, and read only by executeUpdate.
    */
   private List<FsRouteModifyWrapperV1> modifyFsRouteWrappers = null;
   /**
    * Rebuilt for each matching route, so it carries only the new gateway.
    */
   TPDModifyFsRoute modifyFsRoute;
   TPDFsRoute fsroute;
   /**
    * Receives the command, error messages and cache waits, so a caller-supplied executor can
    * collect them instead of this one.
    */
   private UserOperationExecutor taskExec;

   public ModifyFsRouteExec(URI reqBaseURI, String sessionToken, String systemWWN, List<FsRouteModifyWrapperV1> fsRouteModifyList)
         throws BaseException {
      this(reqBaseURI, sessionToken, systemWWN, fsRouteModifyList, null);
   }

   /**
    * A null list is rejected with status 400, and every entry must have a non-null, non-empty new
    * gateway.
    */
   public ModifyFsRouteExec(URI reqBaseURI, String sessionToken, String systemWWN, List<FsRouteModifyWrapperV1> fsRouteModifyList,
         UserOperationExecutor externalExector) throws BaseException {
      super(reqBaseURI, sessionToken, systemWWN);
      if (fsRouteModifyList == null) {
         throw new BaseException("No fs routes specified", 400).setExtendedErrorMessage("FileServices.fsRoute.0005");
      }
      else if (fsRouteModifyList.size() == 0 && fsRouteModifyList.equals(null)) {
         throw new BaseException("No fs routes specified", 400).setExtendedErrorMessage("FileServices.fsRoute.0005");
      }

      for (FsRouteModifyWrapperV1 fsrWrapper : fsRouteModifyList) {
         InputValidationUtil.validateNotNullOrEmpty(fsrWrapper.getNewGateway(), "Gateway is null", "TargetGateway");
      }

      String defaultName = String.format("Modify file services routes on (%s)", array.getName());
  		setTaskName(ViewUtils.localizedString("OperationTaskName.EDIT_FS_ROUTE", defaultName,
  							array.getName()));

      // use this executor unless an external one is given
      this.taskExec = (externalExector == null) ? this : externalExector;
      modifyFsRouteWrappers = fsRouteModifyList;
      int numsteps = 0;
      if (modifyFsRouteWrappers != null) {
         // 2 fixed steps, 1 per fs route
         numsteps = 2;
         // Two routes give 2 + 2 = 4 steps, and execute adds two more for 6.
         numsteps += modifyFsRouteWrappers.size();
      }
      setMaxSteps(numsteps);

   }

   public ApplicationTaskResponse execute() throws BaseException {
      int numsteps = getMaxSteps() + 2;
      return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, numsteps);
   }

   @Override
   public void executeUpdate() throws Exception {
      // nothing to do ..
      if (modifyFsRouteWrappers == null || modifyFsRouteWrappers.size() == 0) {
         return;
      }

      boolean anyFailed = false;

      // The task command is the version-specific edit operation name followed by "fsroute".
      String arrayCommand = TPDOperation.FS_ROUTE_EDIT.getOperationName(this.array.getVersion()) + " " + "fsroute";
      taskExec.setApplicationTaskExecCommand(arrayCommand);

      // Maps each successfully modified UID to its new gateway; only these entries are checked by
      // the validator.
      final Map<String, String> validateFsRoutes = new HashMap<String, String>();

      for (FsRouteModifyWrapperV1 fsrouteWrapper : modifyFsRouteWrappers) {
         IList<TPDFsRoute> fsRoutes = TPDApi.getInstance().getFileManager().getFsRoutes(array);
         for (TPDFsRoute fsRoute : fsRoutes) {
            // UIDs match case-insensitively; a UID with no matching route is skipped and is not
            // counted as a failure.
            if (fsRoute.getUID().equalsIgnoreCase(fsrouteWrapper.getFsRouteUid())){
               fsroute = TPDApi.getInstance().getFileManager().getFsRoute(this.array, fsRoute.getIpAddress(),
               												fsRoute.getSubnetMask(), fsRoute.getVlanTag());
               // Only the new gateway goes into the edit; the route itself is identified by the
               // object looked up by address, mask and VLAN tag.
               modifyFsRoute = new TPDModifyFsRoute(fsrouteWrapper.getNewGateway());
               try {
                  TPDApi.getInstance().getFileManager().modifyFsRoute(fsroute, modifyFsRoute);
                  validateFsRoutes.put(fsrouteWrapper.getFsRouteUid(), fsrouteWrapper.getNewGateway());
               }
               catch (TPDException ex) {
                  // The failure message quotes the wrapper's old gateway, not the requested new
                  // one.
                  taskExec.updateApplicationTaskMessage(ViewUtils.localizedString("FileServices.fsRoute.0011",
 								"Failed to modify fs route with ipAddress " + fsrouteWrapper.getAddress() + " ,subnet "
                        + fsrouteWrapper.getSubnetMask() + " and gateway " + fsrouteWrapper.getOldGateway() + " : " + ex.getMessage(),
                        fsrouteWrapper.getAddress(), fsrouteWrapper.getSubnetMask(), fsrouteWrapper.getOldGateway(),
                        ex.getMessage()));
                  // The error is deferred so the remaining routes are still attempted.
                  anyFailed = true;
               }
            }
         }
      }

      taskExec.setApplicationTaskCheckIfUpdated();

      // wait for the new gateways to show up in the object cache
      TPDBaseObject fsObj = TPDApi.getInstance().getFileManager()
              .getFileServices(this.array);
      // Declared outside the validator, so confirmed UIDs accumulate across repeated checks.
      final Set<String> validatedFsRoutes = new HashSet<String>();
      ObjectUpdateValidator validator = new ObjectUpdateValidator() {

         public boolean isObjectUpdated(TPDBaseObject object) {
            IList<TPDFsRoute> tpdFsRoutes = TPDApi.getInstance().getFileManager().getFsRoutes(array);
            if (tpdFsRoutes != null) {
               for (TPDFsRoute fsRoute : tpdFsRoutes) {
                  // A route not in the map yields null, and equalsIgnoreCase(null) is false, so
                  // that route is never counted.
                  String newGateway = validateFsRoutes.get(fsRoute.getUID());
                  if (fsRoute.getGateway().equalsIgnoreCase(newGateway)) {
                     validatedFsRoutes.add(fsRoute.getUID());
                  }
                  // Checked inside the loop, so a check returns true as soon as the counts match.
                  // For example, when routes A and B were modified, a first check that sees only A
                  // updated gives 1 of 2 and returns false. A later check that sees B gives 2 of 2
                  // and returns true.
                  if (validatedFsRoutes.size() == validateFsRoutes.size()) {
                     return true;
                  }
               }
            }
            // Reached on a null route list or when some gateways have not yet appeared, so waiting
            // continues.
            return false;
         }
      };

      // The wait is skipped when no modification succeeded; otherwise it lasts at most 180000 ms.
      if (validateFsRoutes.size() > 0){
         taskExec.setMaxCacheWait(180000L); // 3 minutes
         taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
      }

      // Thrown after the wait, so successful edits are confirmed before the task reports failure.
      if (anyFailed) {
         throw new UntracedException(ViewUtils.localizedString("FileServices.fsRoute.0012",
					"One or more errors occured while modifying fs routes on " + array.getName(),
					array.getName()));
      }
   }
}
