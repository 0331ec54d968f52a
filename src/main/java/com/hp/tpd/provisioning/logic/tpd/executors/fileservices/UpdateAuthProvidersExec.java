/*
 * Sets the list of authentication providers used by file services on one array. The constructor
 * checks each requested name against the TPDAuthProvider values and requires the local provider to
 * be among them. All validation problems are gathered into one bad-request error, while any other
 * exception becomes an internal-error response. Accepted providers are kept both as a list for the
 * request and as a space-joined string for the command text and the check that follows.
 * executeUpdate() sends the request, then polls the file services object for up to three minutes
 * until its provider list matches.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureAuthenticationProvidersWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessages;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDAuthProvider;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.op.TPDSetFsAuth;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class UpdateAuthProvidersExec extends UpdateOperationExecutor {

    private ConfigureAuthenticationProvidersWrapperV1 configWrapper = null;
    /**
     * Providers that matched an enum value, in request order.
     */
    private List<TPDAuthProvider> authProviders = new ArrayList<TPDAuthProvider>();
    /**
     * Matched names each prefixed by a space, such as " A B", used for the command text and the
     * validator.
     */
    private String providersParam = "";
    private UserOperationExecutor taskExec;

    public UpdateAuthProvidersExec(URI reqBaseURI, String sessionToken, String systemWWN,
            ConfigureAuthenticationProvidersWrapperV1 authSettings)
            throws BaseException {
        this(reqBaseURI, sessionToken, systemWWN, authSettings, null);
    }

    public UpdateAuthProvidersExec(URI reqBaseURI, String sessionToken, String systemWWN,
            ConfigureAuthenticationProvidersWrapperV1 authSettings, UserOperationExecutor externalExector)
            throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        try {
            boolean localSet = false;
            boolean found;
            String invalidProvider = "";

            // Names must equal an enum value's toString() exactly and case-sensitively; for a
            // request [L, X] where only L matches, providersParam becomes " L" and invalidProvider
            // " X".
            for (String provider : authSettings.getAuthenticationProviders()) {
                found = false;
                for (TPDAuthProvider prov : TPDAuthProvider.values()) {
                    found = prov.toString().equals(provider);
                    if (found) {
                        providersParam += " " + provider;
                        authProviders.add(prov);
                        break;
                    }
                }

                if (!found) {
                    invalidProvider += " " + provider;
                }

                // The local check compares the raw requested name, independent of whether the name
                // matched.
                localSet = localSet || provider.equals(TPDAuthProvider.LOCAL.toString());
            }

            // When both checks fail, one exception carries the missing-local message first and the
            // invalid-provider message appended after it.
            BaseException be = null;
            if (!localSet) {
                logger.error("Configure Authentication Providers does not have Local set.");
                ExtendedErrorMessage errorMsg = new ExtendedErrorMessage("FileServices.0007", new String[] {});
                be = new BaseException(HttpURLConnection.HTTP_BAD_REQUEST, null)
                        .setExtendedErrorMessage(errorMsg);
            }

            if (invalidProvider.length() > 0) {
                logger.error("Configure Authentication Providers contains invalid providers: " + invalidProvider);
                ExtendedErrorMessage errorMsg =
                        new ExtendedErrorMessage("FileServices.0008", new String[] { invalidProvider });
                if (be == null) {
                    be = new BaseException(HttpURLConnection.HTTP_BAD_REQUEST, null)
                            .setExtendedErrorMessage(errorMsg);
                } else {
                    ExtendedErrorMessages eems = be.getExtendedErrorMessages();
                    eems.addExtendedErrorMessage(errorMsg);
                    be.setExtendedErrorMessages(eems);
                }
            }

            if (be != null) {
                throw be;
            }
        } catch (BaseException ex) {
            throw ex;
        } catch (Exception ex) {
            logger.error("Unexpected exception in Configure Authentication Providers: " + ex.getMessage());
            String exMsg;
            // A null exception message is replaced by an empty string before it goes into the
            // error text.
            exMsg = (ex.getMessage() != null) ? ex.getMessage() : "";
            ExtendedErrorMessage eem = new ExtendedErrorMessage("FileServices.0010",
                    new String[] { exMsg });
            throw new BaseException(eem.getLocalizedMessage(), HttpURLConnection.HTTP_INTERNAL_ERROR)
                    .setExtendedErrorMessage(eem);
        }

        String defaultName = String.format("Configure File Services Authentication Provider settings on %s",
                array.getName());
        setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_AUTH_PROVIDERS", defaultName,
                new String[] { array.getName() }));
        configWrapper = authSettings;
        taskExec = (externalExector == null) ? this : externalExector;
        setMaxSteps(2);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, 4);
    }

    @Override
    public void executeUpdate() throws Exception {
        // The recorded command is the edit operation name followed by " auth" and the matched
        // names, for example "<op> auth A B".
        String arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(array.getVersion()) + " auth"
                + providersParam;
        taskExec.setApplicationTaskExecCommand(arrayCommand);

        final TPDSetFsAuth fsAuth = new TPDSetFsAuth();
        fsAuth.setAuthProviders(authProviders);

        TPDApi.getInstance().getFileManager().setFsAuth(array, fsAuth);

        taskExec.setApplicationTaskCheckIfUpdated();
        TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
        ObjectUpdateValidator validator = new ObjectUpdateValidator() {
            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                if (object != null) {
                    TPDFileServices tpdFs = (TPDFileServices) object;
                    List<TPDAuthProvider> tpdAuthProviders = tpdFs.getFsAuthProviders();
                    // A missing provider list on the array counts as a match only when nothing was
                    // requested.
                    if ((tpdAuthProviders == null) && authProviders.isEmpty()) {
                        return true;
                    }

                    if (tpdAuthProviders != null) {
                        // Counts must agree, and then every reported provider's name must occur
                        // within providersParam.
                        if (tpdAuthProviders.size() != authProviders.size()) {
                            return false;
                        }

                        for (TPDAuthProvider p : tpdAuthProviders) {
                            String sProv = p.toString();
                            if (!providersParam.contains(sProv)) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
                // A null object is treated as not yet updated, so polling continues.
                return false;
            }
        };

        taskExec.setMaxCacheWait(3 * 60 * 1000); // 3 minutes
        // Returns false if the providers never matched within the wait, which leads to the error
        // below naming the requested providers.
        boolean validated = taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
        if (!validated) {
            BaseException be = new BaseException("Failed to verify auth provider: " + providersParam);
            be.setExtendedErrorMessage("FileServices.0044", new String[] { providersParam });
            throw be;
        }
    }
}
