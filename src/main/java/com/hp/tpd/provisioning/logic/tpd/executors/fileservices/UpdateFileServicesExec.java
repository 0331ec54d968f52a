/*
 * Builds, from one file-services configure request, an ordered queue of sub-operation executors
 * for one array, then runs them as a single user-operation task. The constructor checks the
 * request, sets a localized task name and calls buildTaskList. buildTaskList walks
 * ORDERED_CONFIG_OPERATIONS and queues an executor for each section the request supplies, adding
 * up step counts in numSteps as it goes. execute() starts the application task and keeps its UID.
 * executeUpdate then links that task to the file-services resource, runs each queued executor in
 * insertion order without stopping at a failure, and reports one failure at the end.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.TaskCommunicator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureFsNodeIpWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceConfigureWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServicesGatewayConfigureWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessages;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNodeIp;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.util.TPDI18N;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends UpdateOperationExecutor, and the constructor may store `this` in a UserOperationExecutor
 * field, so the base type is itself a UserOperationExecutor; this lets the object report its own
 * progress or be driven by an outer executor.
 */
public class UpdateFileServicesExec extends UpdateOperationExecutor
{
    /**
     * The request payload. It is assigned once after the null check, and every branch of
     * buildTaskList and addNodeIpTasks reads it.
     */
    private final FileServiceConfigureWrapperV1 configureWrapper;
    /**
     * When true, the nodeip step skips queuing the gateway removal. The flag is also passed on to
     * the local users and local groups configure executors.
     */
    boolean isInstallAndConfig = false;
    /**
     * Stays null until execute() stores the started task's UID. If executeUpdate runs while it is
     * still null, setAppTaskResource only logs an error.
     */
    private String taskUID = null;
    /**
     * The order here sets the order of taskList, and so the run order, because LinkedHashMap keeps
     * insertion order. For example, node IPs come before the gateway, and users and groups are
     * created before they are configured. Entries are matched by string equality in buildTaskList,
     * so a name with no matching branch queues nothing.
     */
    private static final String[] ORDERED_CONFIG_OPERATIONS =
    {
     "addDeleteFsPorts",
     "mtu",
     "bondmode",
     "nodeip",
     "gateway",
     "dns",
     "ntp",
     "authproviders",
     "ldap",
     "ad",
     "creategroups",
     "createusers",
     "configusers",
     "configgroups",
     "av",
     "rfc2307",
     "nfsv4domain",
     "createfsroutes",
     "editfsroutes",
     "deletefsroutes",
     "usermapping"
    };
    /**
     * Starts at 2. buildTaskList adds each queued executor's getMaxSteps, the constructor then
     * adds taskList.size(), and execute() adds 2 more. Example: a single MTU task with 3 max steps
     * gives 2+3+1=6 in setMaxSteps and 8 passed to super.execute.
     */
    int numSteps = 2;

    // Intermediate tasks for validating and kicking off config sub tasks
    LinkedHashMap<String, Object> taskList = new LinkedHashMap<>();

    /*
     * Subtask that wraps kicking off all File Services operations
     */
    private UserOperationExecutor taskExec;

    /**
     * Collects messages from sub-executors whose construction failed, so every section is tried
     * before one BaseException reports them all.
     */
    List<String> setupErrors = new ArrayList<>();

    /**
     * Convenience form with no outer executor and installAndCfg false, so this object receives its
     * own progress messages.
     */
    public UpdateFileServicesExec( URI reqBaseURI, String sessionToken, String systemWWN,
            FileServiceConfigureWrapperV1 wrapper ) throws BaseException
    {
        this( reqBaseURI, sessionToken, systemWWN, wrapper, null, false );
    }

    public UpdateFileServicesExec( URI reqBaseURI, String sessionToken, String systemWWN,
            FileServiceConfigureWrapperV1 wrapper, UserOperationExecutor externalExector, boolean installAndCfg ) throws BaseException
    {
        super( reqBaseURI, sessionToken, systemWWN );
        this.isInstallAndConfig = installAndCfg;

        // Every sub-executor is built with taskExec, and every step and message update in this
        // class goes through it, so an outer executor passed in here gets all progress reports.
        taskExec = externalExector == null ? this : externalExector;

        // A null request is rejected with status 400 and message key FileServices.0001, with
        // "configure" as its argument, before any task is built.
        if( wrapper == null )
            throw new BaseException( "No input parameters for File Services configure operation: ", 400 )
                    .setExtendedErrorMessage( "FileServices.0001", new String[]
                    { "configure" } );

        // The English text is passed as the fallback for the localization key
        // OperationTaskName.CONFIGURE_FS, with the array name as its argument.
        String defaultName = String.format( "Configure File Services on (%s)", array.getName() );
        setTaskName(
                ViewUtils.localizedString( "OperationTaskName.CONFIGURE_FS", defaultName, new String[]
                { array.getName() } ) );

        this.configureWrapper = wrapper;

        // If any section fails to build, buildTaskList throws a BaseException listing all the
        // setup errors, and construction fails before any task is started.
        buildTaskList();
        // One extra step per queued entry, which matches the updateApplicationTask call made for
        // each entry in executeUpdate.
        numSteps += taskList.size();
        setMaxSteps( numSteps );
    }

    /**
     * Must be called for taskUID to be set. The count passed on is the constructor total plus 2.
     */
    public ApplicationTaskResponse execute() throws BaseException
    {
        // add two more steps for the multi sub-task logic (calling executeUpdate
        // to start each one, and the operation complete logic)
        numSteps += 2;

        // The response carries the started application task, and its UID is read right after this
        // call.
        ApplicationTaskResponse appTaskResp = super.execute( getTaskName(),
                TPDTaskType.USER_OPERATION, numSteps );

        // Need this in order to update the TPDFileServices task resource after
        // fetching the updated TPDFileServices object in executeUpdate()
        this.taskUID = appTaskResp.getApplicationTask().getUID();

        return appTaskResp;
    }

    /**
     * Runs every queued entry even after one fails, so independent sections are still applied. It
     * throws only once, after the loop.
     */
    @Override
    public void executeUpdate() throws Exception
    {
        boolean overallSuccess = true;

        // Runs before any sub-operation. Its failures are logged, not thrown, so configuration
        // goes ahead even when the resource link cannot be set.
        this.setAppTaskResource();

        // taskList is declared with Object values, so each entry is cast unchecked. A value that
        // is not an UpdateOperationExecutor would fail with ClassCastException at the getValue
        // assignment.
        Set taskEntries = this.taskList.entrySet();
        Iterator itr = taskEntries.iterator();

        while( itr.hasNext() )
        {
            @SuppressWarnings( "unchecked" )
            Map.Entry<String, UpdateOperationExecutor> taskEntry = (Map.Entry<String, UpdateOperationExecutor>)itr
                    .next();
            String taskName = taskEntry.getKey();

            // increment number for the operation details task
            ((UserOperationExecutor)this.taskExec).updateApplicationTask( taskName );
            UpdateOperationExecutor appTask = taskEntry.getValue();

            // A false result is only remembered. The loop carries on with the next entry.
            boolean success = this.executeConfigOperation( taskName, appTask );

            if( !success )
            {
                overallSuccess = false;
            }
        }

        // Detailed per-task messages were already posted by executeConfigOperation. Here only the
        // localized generic failure text is thrown.
        if( !overallSuccess )
        {
            throw new UntracedException( TPDI18N.getLocalizedString( "TPDAppTaskMessage.FAILED" ) );
        }
    }

    /**
     * Executes the configure operation specified by taskName, using appTask.
     *
     * @param taskName
     * @param appTask
     * @return true if the operation succeeded or there was nothing to run
     */
    protected boolean executeConfigOperation( String taskName, UpdateOperationExecutor appTask )
    {
        // A null entry counts as success and posts no message.
        if( appTask == null )
        {
            return true;
        }

        try
        {
            logger.debug( "starting task: " + taskName );
            // Calls the sub-executor's executeUpdate directly. Its own progress goes to the
            // taskExec it was built with.
            appTask.executeUpdate();

            ((UserOperationExecutor)this.taskExec).updateApplicationTaskMessage( getCOMPLETEDString() );
            return true;
        }
        catch( Exception e )
        {
            String errMsg = "";

            // For a BaseException with extended messages, each localized message is posted
            // separately and joined with ".  " for the log; for example, "A" and "B" give "A.  B.
            // ". Without extended messages, its localized message is used, or the literal "null".
            if( e instanceof BaseException )
            {
                BaseException be = (BaseException)e;
                ExtendedErrorMessages eems = be.getExtendedErrorMessages();

                if( eems != null && eems.getMessages().size() > 0 )
                {
                    for( ExtendedErrorMessage eem : eems.getMessages() )
                    {
                        String localizedMsg = eem.getLocalizedMessage();
                        ((UserOperationExecutor)this.taskExec).updateApplicationTaskMessage( localizedMsg );

                        errMsg += localizedMsg + ".  ";
                    }
                }
                else
                {
                    errMsg = be.getLocalizedMessage() != null ? be.getLocalizedMessage() : "null";

                    ((UserOperationExecutor)this.taskExec).updateApplicationTaskMessage( errMsg );
                }
            }
            else
            {
                // For any other exception, the raw message is used, or the literal "Exception"
                // when it has none.
                errMsg = e.getMessage() != null ? e.getMessage() : "Exception";

                new ExtendedErrorMessage( "FileServices.configure.unidentifiedTaskError",
                        new String[]
                        { taskName, errMsg } );
                ((UserOperationExecutor)this.taskExec).updateApplicationTaskMessage( errMsg );
            }

            // Logs the joined text with the stack trace, then returns false so that executeUpdate
            // continues and fails overall at the end.
            logger.error( "UpdateFileServicesExec encountered an Exception: " + errMsg, e );
            return false;
        }
    }

    /**
     * Each name in ORDERED_CONFIG_OPERATIONS is tested against the branches, and a section is
     * queued only when the request carries its data. Exceptions are caught per name, so one bad
     * section does not stop the rest from being tried.
     */
    private void buildTaskList() throws BaseException
    {
        for( String configObj : ORDERED_CONFIG_OPERATIONS )
        {
            try
            {
                // Port changes need a non-null and non-empty list. Most other sections below only
                // check for non-null.
                if( configObj.equals( "addDeleteFsPorts" ) )
                {
                    if( configureWrapper.getAddDeleteFsPorts() != null
                            && configureWrapper.getAddDeleteFsPorts().size() > 0 )
                    {
                        AddDeleteFsPortsExec fsPortsTask = new AddDeleteFsPortsExec( reqBaseURI,
                                getSessionToken(), systemWWN,
                                configureWrapper.getAddDeleteFsPorts(), taskExec );
                        taskList.put( fsPortsTask.getTaskName(), fsPortsTask );
                        numSteps += fsPortsTask.getMaxSteps();
                    }
                }

                // This if starts a separate chain from the port check above, so for
                // "addDeleteFsPorts" this chain finds no match and does nothing.
                if( configObj.equals( "mtu" ) )
                {
                    if( configureWrapper.getMtuConfigWrapper() != null )
                    {
                        UpdateMtuExec mtuTask = new UpdateMtuExec( reqBaseURI, getSessionToken(),
                                systemWWN, configureWrapper.getMtuConfigWrapper(), taskExec );
                        taskList.put( mtuTask.getTaskName(), mtuTask );
                        numSteps += mtuTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "bondmode" ) )
                {
                    if( configureWrapper.getBondModeConfigWrapper() != null )
                    {
                        UpdateBondModeExec bondModeTask = new UpdateBondModeExec( reqBaseURI,
                                getSessionToken(), systemWWN,
                                configureWrapper.getBondModeConfigWrapper(), taskExec );
                        taskList.put( bondModeTask.getTaskName(), bondModeTask );
                        numSteps += bondModeTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "nodeip" ) )
                {
                    if( configureWrapper.getFsNodeIps() != null )
                    {
                        // When node IPs and a gateway are both supplied outside
                        // install-and-config, a gateway removal is queued before the node IP
                        // tasks. setDelete(true) changes the wrapper object that configureWrapper
                        // itself holds, so the gateway step below receives that same object after
                        // the change.
                        if( !isInstallAndConfig && configureWrapper.getGatwayConfigWrapper() != null )
                        {
                            // We need to remove existing gateway first
                            FileServicesGatewayConfigureWrapperV1 gatewayWrapper = configureWrapper.getGatwayConfigWrapper();
                            gatewayWrapper.setDelete( true );

                            UpdateGatewayExec gwTask = new UpdateGatewayExec( reqBaseURI,
                                    getSessionToken(), systemWWN, gatewayWrapper, taskExec );
                            taskList.put( gwTask.getTaskName(), gwTask );
                            numSteps += gwTask.getMaxSteps();
                        }

                        // Queues tasks only for nodes whose settings differ from the array's
                        // current node IPs.
                        addNodeIpTasks();
                    }

                }
                else if( configObj.equals( "gateway" ) )
                {
                    // Queued after the nodeip entries, following the order in
                    // ORDERED_CONFIG_OPERATIONS.
                    if( configureWrapper.getGatwayConfigWrapper() != null )
                    {
                        UpdateGatewayExec gwTask = new UpdateGatewayExec( reqBaseURI,
                                getSessionToken(), systemWWN, configureWrapper.getGatwayConfigWrapper(),
                                taskExec );
                        taskList.put( gwTask.getTaskName(), gwTask );
                        numSteps += gwTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "dns" ) )
                {
                    if( configureWrapper.getDnsSettingsConfigWrapper() != null )
                    {
                        UpdateDnsExec dnsTask = new UpdateDnsExec( reqBaseURI, getSessionToken(),
                                systemWWN, configureWrapper.getDnsSettingsConfigWrapper(), taskExec );
                        taskList.put( dnsTask.getTaskName(), dnsTask );
                        numSteps += dnsTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "authproviders" ) )
                {
                    if( configureWrapper.getAuthenticationProvidersSettingsConfigWrapper() != null )
                    {
                        UpdateAuthProvidersExec updateAutProvTask = new UpdateAuthProvidersExec(
                                reqBaseURI, getSessionToken(), systemWWN,
                                configureWrapper.getAuthenticationProvidersSettingsConfigWrapper(),
                                taskExec );
                        taskList.put( updateAutProvTask.getTaskName(), updateAutProvTask );
                        numSteps += updateAutProvTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "ldap" ) )
                {
                    if( configureWrapper.getLdapSettingsConfigWrapper() != null )
                    {
                        UpdateLdapExec updateLdapTask = new UpdateLdapExec( reqBaseURI,
                                getSessionToken(), systemWWN, configureWrapper.getLdapSettings(),
                                taskExec );
                        taskList.put( updateLdapTask.getTaskName(), updateLdapTask );
                        numSteps += updateLdapTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "ad" ) )
                {
                    if( configureWrapper.getAdSettingsConfigWrapper() != null )
                    {
                        UpdateAdExec updateAdTask = new UpdateAdExec( reqBaseURI,
                                getSessionToken(), systemWWN, configureWrapper.getAdSettings(), taskExec );
                        taskList.put( updateAdTask.getTaskName(), updateAdTask );
                        numSteps += updateAdTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "creategroups" ) )
                {
                    // Create local groups
                    if( configureWrapper.getLocalGroupsConfigWrapper() != null )
                    {
                        CreateLocalGroupsExec createGroupsTask = new CreateLocalGroupsExec(
                                reqBaseURI, getSessionToken(), systemWWN,
                                configureWrapper.getLocalGroupsConfigWrapper(), taskExec );
                        taskList.put( createGroupsTask.getTaskName(), createGroupsTask );
                        numSteps += createGroupsTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "createusers" ) )
                {
                    // Create local users
                    if( configureWrapper.getLocalUsersConfigWrapper() != null )
                    {
                        CreateLocalUsersExec createUsersTask = new CreateLocalUsersExec( reqBaseURI,
                                getSessionToken(), systemWWN,
                                configureWrapper.getLocalUsersConfigWrapper(), taskExec );
                        taskList.put( createUsersTask.getTaskName(), createUsersTask );
                        numSteps += createUsersTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "configusers" ) )
                {
                    // Reuses the same local users wrapper as "createusers". When it is present,
                    // both steps are queued, with creation first.
                    if( configureWrapper.getLocalUsersConfigWrapper() != null )
                    {
                        // Configure local users
                        UpdateLocalUsersExec configUsersTask = new UpdateLocalUsersExec( reqBaseURI,
                                getSessionToken(), systemWWN,
                                configureWrapper.getLocalUsersConfigWrapper(), isInstallAndConfig, taskExec );
                        taskList.put( configUsersTask.getTaskName(), configUsersTask );
                        numSteps += configUsersTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "configgroups" ) )
                {
                    // Like the user steps, this reuses the local groups wrapper, so groups are
                    // configured only after the "creategroups" step earlier in the order.
                    if( configureWrapper.getLocalGroupsConfigWrapper() != null )
                    {
                        // Configure local groups
                        UpdateLocalGroupsExec configGroupsTask = new UpdateLocalGroupsExec(
                                reqBaseURI, getSessionToken(), systemWWN,
                                configureWrapper.getLocalGroupsConfigWrapper(), isInstallAndConfig,
                                taskExec );
                        taskList.put( configGroupsTask.getTaskName(), configGroupsTask );
                        numSteps += configGroupsTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "av" ) )
                {
                    if( configureWrapper.getVirusScanEngineConfigWrapper() != null )
                    {
                        UpdateAvVseExec updateAvVseTask = new UpdateAvVseExec( reqBaseURI,
                                getSessionToken(), systemWWN,
                                configureWrapper.getVirusScanEngineConfigWrapper(), taskExec );
                        taskList.put( updateAvVseTask.getTaskName(), updateAvVseTask );
                        numSteps += updateAvVseTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "rfc2307" ) )
                {
                    // The test is only whether the flag was supplied, not its value, so an
                    // explicit false still queues the task. The array is passed in as well.
                    if( configureWrapper.isRfc2307Enabled() != null )
                    {
                        UpdateRFC2307Exec updateRfc2307Task = new UpdateRFC2307Exec( reqBaseURI,
                                getSessionToken(), systemWWN,
                                configureWrapper.getRfc2307ConfigWrapper(),this.array, taskExec );
                        taskList.put( updateRfc2307Task.getTaskName(), updateRfc2307Task );
                        numSteps += updateRfc2307Task.getMaxSteps();
                    }
                }
                else if( configObj.equals( "nfsv4domain" ) )
                {
                    // Gated on the domain value being present, but the executor is built from the
                    // separate domain config wrapper together with the array.
                    if( configureWrapper.getNfsV4Domain() != null )
                    {
                        UpdateNfsV4DomainExec updateNfsV4DomainTask = new UpdateNfsV4DomainExec(
                                reqBaseURI, getSessionToken(), systemWWN,
                                configureWrapper.getNfsV4DomainConfigWrapper(),this.array, taskExec );
                        taskList.put( updateNfsV4DomainTask.getTaskName(), updateNfsV4DomainTask );
                        numSteps += updateNfsV4DomainTask.getMaxSteps();
                    }
                }
                else if( configObj.equals( "createfsroutes" ) )
                {
                    // Create, modify and delete are three separate steps run in that order, each
                    // gated on its own list. An empty but non-null list still queues a task.
                    if( configureWrapper.getFsRoutesConfigWrapper() != null )
                    {
                        if( configureWrapper.getFsRoutesConfigWrapper().getFsRoutesCreateList() != null )
                        {
                            CreateFsRouteExec createFsRouteTask = new CreateFsRouteExec( reqBaseURI,
                                    getSessionToken(), systemWWN,
                                    configureWrapper.getFsRoutesConfigWrapper().getFsRoutesCreateList(),
                                    taskExec );
                            taskList.put( createFsRouteTask.getTaskName(), createFsRouteTask );
                            numSteps += createFsRouteTask.getMaxSteps();
                        }
                    }
                }
                else if( configObj.equals( "editfsroutes" ) )
                {
                    if( configureWrapper.getFsRoutesConfigWrapper() != null )
                    {
                        if( configureWrapper.getFsRoutesConfigWrapper().getFsRoutesModifyList() != null )
                        {
                            ModifyFsRouteExec modifyFsRouteTask = new ModifyFsRouteExec( reqBaseURI,
                                    getSessionToken(), systemWWN,
                                    configureWrapper.getFsRoutesConfigWrapper().getFsRoutesModifyList(),
                                    taskExec );
                            taskList.put( modifyFsRouteTask.getTaskName(), modifyFsRouteTask );
                            numSteps += modifyFsRouteTask.getMaxSteps();
                        }
                    }
                }
                else if( configObj.equals( "deletefsroutes" ) )
                {
                    if( configureWrapper.getFsRoutesConfigWrapper() != null )
                    {
                        if( configureWrapper.getFsRoutesConfigWrapper().getFsRoutesDeleteList() != null )
                        {
                            DeleteFsRouteExec deleteFsRouteTask = new DeleteFsRouteExec( reqBaseURI,
                                    getSessionToken(), systemWWN,
                                    configureWrapper.getFsRoutesConfigWrapper().getFsRoutesDeleteList(),
                                    taskExec );
                            taskList.put( deleteFsRouteTask.getTaskName(), deleteFsRouteTask );
                            numSteps += deleteFsRouteTask.getMaxSteps();
                        }
                    }
                }
                else if( configObj.equals( "usermapping" ) )
                {
                    // The supplied flag itself is handed to the executor, so both true and false
                    // queue a task.
                    if( configureWrapper.isUserMappingEnabled() != null )
                    {
                        UpdateUserMappingExec updateUserMapTask = new UpdateUserMappingExec( reqBaseURI,
                                getSessionToken(), systemWWN, configureWrapper.isUserMappingEnabled(),
                                taskExec );
                        taskList.put( updateUserMapTask.getTaskName(), updateUserMapTask );
                        numSteps += updateUserMapTask.getMaxSteps();
                    }
                }

            }
            catch( Exception e )
            {
                // Setup errors keep the localized text of every extended message when there are
                // any. Otherwise the exception's plain message is kept.
                if( e instanceof BaseException )
                {
                    BaseException be = (BaseException)e;

                    List<ExtendedErrorMessage> eems = be.getExtendedErrorMessages().getMessages();

                    if( eems.size() > 0 )
                    {
                        for( ExtendedErrorMessage em : eems )
                        {
                            this.setupErrors.add( em.getLocalizedMessage() );
                        }
                    }
                    else
                    {
                        this.setupErrors.add( be.getMessage() );
                    }
                }
                else
                {
                    // Non-BaseException failures add their message, or the literal "null" when
                    // there is none.
                    String errMsg = e.getMessage() != null ? e.getMessage() : "null";
                    this.setupErrors.add( errMsg );
                }
            }
        }

        // Runs after every section was tried. Messages are joined with trailing spaces, for
        // example "X Y ", into one extended message thrown with status 400.
        if( this.setupErrors.size() > 0 )
        {
            StringBuilder errorMsg = new StringBuilder();

            for( String msg : setupErrors )
            {
                errorMsg.append( msg + " " );
            }

            ExtendedErrorMessage extendedErrorMessage = new ExtendedErrorMessage( errorMsg.toString() );

            throw new BaseException( "Some error occurred while configuring file services",
                    400 ).setExtendedErrorMessage( extendedErrorMessage );
        }
    }

    /**
     * Node IP entries are compared against the array's current node IPs, and an UpdateNodeIpExec
     * is queued for each entry that changed. Any failure is thrown as a BaseException, so
     * buildTaskList records it and the remaining nodes in the list are not processed.
     */
    private void addNodeIpTasks() throws BaseException
    {
        List<ConfigureFsNodeIpWrapperV1> nodeIpWrappers = this.configureWrapper.getFsNodeIps();

        // A null or empty list queues nothing and does not query the array.
        if( nodeIpWrappers == null || nodeIpWrappers.isEmpty() )
        {
            return;
        }

        // sort nodeIpWrappers by node number
        List<ConfigureFsNodeIpWrapperV1> sortedNodeIpList = new ArrayList<ConfigureFsNodeIpWrapperV1>();
        sortedNodeIpList.addAll( nodeIpWrappers );

        // Sorts by the node string in plain string order, treating null as empty, so nodes with no
        // value come first and "10" sorts before "2". The list is copied first, so the wrapper's
        // own list is left unchanged.
        Collections.sort( sortedNodeIpList, new Comparator<ConfigureFsNodeIpWrapperV1>()
        {
            @Override
            public int compare( ConfigureFsNodeIpWrapperV1 obj1, ConfigureFsNodeIpWrapperV1 obj2 )
            {
                String s1 = ( obj1.getNode() != null && !obj1.getNode().isEmpty() ) ? obj1.getNode()
                        : "";
                String s2 = ( obj2.getNode() != null && !obj2.getNode().isEmpty() ) ? obj2.getNode()
                        : "";

                return ( s1.compareTo( s2 ) );
            }
        } );

        // Reads the array's current file services. A null result means there are no existing node
        // IPs, so every entry is compared against null.
        TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices( this.array );

        Map<String, TPDFsNodeIp> existingFsNodeIpMap = new HashMap<String, TPDFsNodeIp>();
        List<TPDFsNodeIp> existingFsNodeIps = fsObj != null ? ((TPDFileServices)fsObj).getFsNodeIps()
                : Collections.<TPDFsNodeIp> emptyList();

        for( TPDFsNodeIp nip : existingFsNodeIps )
        {
            // Keyed by the decimal text of the node id, so a lookup matches only the exact wrapper
            // string; for example, "01" does not find node 1. If a node id repeats, the later
            // entry replaces the earlier one.
            existingFsNodeIpMap.put( Integer.toString( nip.getNodeId() ), nip );
        }

        for( ConfigureFsNodeIpWrapperV1 nodeIpWrapper : sortedNodeIpList )
        {
            String sNodeId = "";

            try
            {
                if( nodeIpWrapper != null )
                {

                    sNodeId = nodeIpWrapper.getNode();

                    TPDFsNodeIp existingNip = existingFsNodeIpMap.get( sNodeId );

                    // isModified is given the existing entry, or null when the node has none, and
                    // decides on its own whether a task is needed. Unchanged nodes queue nothing.
                    boolean modified = nodeIpWrapper.isModified( existingNip );

                    if( modified )
                    {
                        // The node string is passed to the executor separately from the wrapper.
                        UpdateNodeIpExec configureNodeIpTask = new UpdateNodeIpExec( reqBaseURI,
                                getSessionToken(), systemWWN, nodeIpWrapper, sNodeId, taskExec );
                        taskList.put( configureNodeIpTask.getTaskName(), configureNodeIpTask );

                        numSteps += configureNodeIpTask.getMaxSteps();
                    }
                }
            }
            catch( Exception e )
            {
                // A NumberFormatException raised in this block is reported as a bad node id with
                // key FileServices.0022. A BaseException is rethrown unchanged, and anything else
                // is wrapped with key FileServices.0043 together with the node and its message.
                if( e instanceof NumberFormatException )
                {
                    throw new BaseException( "Error configuring node ip. Bad node id: " + sNodeId )
                            .setExtendedErrorMessage( "FileServices.0022", new String[]
                            { sNodeId } );
                }
                else if( e instanceof BaseException )
                {
                    throw (BaseException)e;
                }
                else
                {
                    throw new BaseException( "Error configuring node ip for node " + sNodeId + ": "
                            + e.getMessage() ).setExtendedErrorMessage( "FileServices.0043", new String[]
                    { sNodeId, e.getMessage() } );
                }
            }
        }
    }

    // Relates the UpdateFileServicesExec task to its TPDFileServices resource.
    private void setAppTaskResource() throws BaseException
    {
        // Depends on execute() having stored taskUID before executeUpdate runs. Every failure path
        // here only logs.
        if( this.taskUID != null )
        {
            // Get updated TPDFileServices object to create ApplicationTask
            // resource
            TPDBaseObject tpdFs = TPDApi.getInstance().getFileManager().getFileServices( this.array );

            if( tpdFs != null )
            {
                // Sets the fetched object as the resource of the application task identified by
                // taskUID.
                TaskCommunicator.updateApplicationTask( this.reqBaseURI,
                        this.getSessionToken(), this.systemWWN, this.taskUID, (TPDBaseObject)tpdFs );
            }
            else
            {
                logger.error( "Failed to set resource for UpdateFileServices application task because TPDFileServices object is null" );
            }
        }
        else
        {
            logger.error( "Failed to set resource for UpdateFileServices application task because taskUID is null" );
        }
    }
}
