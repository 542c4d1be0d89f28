/*
 * Declares the integer command ids of the plug-in as compile-time constants of a package-private
 * interface, in blocks of one hundred. The blocks are 4001 up for creating objects, 4101 up for
 * going to another object, 4201 up for tools and object commands, 4301 up for the editors, 4401 up
 * for help and 4501 up for changing the folder worked with. 6000 starts a separate run of ids.
 * Every value in the interface is distinct. Because the fields are constant expressions, Java
 * copies the numbers into the classes that use them at compile time, so a renumbered id only takes
 * effect in classes compiled again.
 */
package com.sybase.mobilink.plugin;

/**
 * The command ids of the plug-in's menu items, toolbar buttons and tasks. The business objects
 * use these names; MLPlugin.getCommandName hands this class to
 * SQLAnySupport.getCommandName, which reads the names of these fields (ids of 3000 and up) to
 * name the commands for feature tracking ("cmdNewProject" becomes "newProject").
 */
interface MLPluginCommandIdConstants {

    // New objects (creation menus, toolbar buttons and tasks)
    int cmdNewProject = 4001;
    /**
     * Within a block the ids count up by one from the block's first number. A new command takes a
     * number not yet used inside its own block, so that no two fields share a value.
     */
    int cmdNewConsolidatedDatabase = 4002;
    int cmdNewConnectionScript = 4003;
    int cmdNewSyncTable = 4004;
    int cmdNewTableScript = 4005;
    int cmdNewUser = 4006;
    int cmdNewVersion = 4007;
    int cmdNewNotifier = 4008;
    int cmdNewGateway = 4009;
    int cmdNewCarrier = 4010;
    int cmdNewPassthroughScript = 4011;
    int cmdNewPassthroughDownload = 4012;
    int cmdNewAgent = 4013;
    int cmdNewRemoteSchemaName = 4014;
    int cmdNewGroup = 4015;
    int cmdNewRemoteTask = 4018;
    int cmdNewSyncModel = 4019;
    int cmdNewMLCmdLine = 4020;
    int cmdNewLDAPServer = 4021;
    int cmdNewAuthPolicy = 4022;

    // Go to another object
    int cmdGoToAgent = 4101;
    /**
     * The go-to block begins at 4101, so the creation block above has room for at most 99 ids
     * before it would reach these.
     */
    int cmdGoToRemoteSchemaName = 4102;
    int cmdGoToTask = 4103;
    int cmdGoToDeployedTasks = 4104;
    int cmdGoToEvents = 4105;
    int cmdGoToRemoteDatabase = 4106;

    // Tools menu and object commands
    int cmdOpenLogFileViewer = 4201;
    /**
     * Tool and object commands share one block, running up to 4247. Commands for tasks, agents,
     * sync models and notification settings are all numbered here rather than in blocks of their
     * own.
     */
    int cmdOpenInteractiveSQL = 4202;
    int cmdOpenODBCAdministrator = 4203;
    int cmdPreferences = 4204;
    int cmdOpenProject = 4205;
    int cmdConnect = 4206;
    int cmdDisconnect = 4207;
    int cmdCheckMLSystemSetup = 4208;
    int cmdRemoveFromList = 4209;
    int cmdViewDataInISQL = 4210;
    int cmdExportVersion = 4211;
    int cmdImportNotificationSettings = 4212;
    int cmdExportNotificationSettings = 4213;
    int cmdEnable = 4214;
    int cmdDisable = 4215;
    int cmdSetMaxStatusLatency = 4216;
    int cmdSetMaxSIRTLatency = 4217;
    int cmdSetMLClientNetworkProtocolOptions = 4218;
    int cmdSetManagedDatabases = 4219;
    int cmdSynchronizeAgent = 4220;
    int cmdEventDetails = 4221;
    int cmdExportAllEvents = 4222;
    int cmdImportRemoteTasks = 4224;
    int cmdAddTaskCommand = 4225;
    int cmdDeleteTaskCommand = 4226;
    int cmdMoveTaskCommandUp = 4227;
    int cmdMoveTaskCommandDown = 4228;
    int cmdDeployRemoteTask = 4229;
    int cmdInitiateRemoteTask = 4230;
    int cmdEditRecipientList = 4231;
    int cmdImportSyncModel = 4232;
    int cmdCancelTaskForRecipient = 4233;
    int cmdReactivateTaskForRecipient = 4234;
    int cmdInitiateTaskForRecipient = 4235;
    int cmdAddManagedRemoteDatabase = 4236;
    int cmdCheckRemoteTask = 4237;
    int cmdDeleteAgentEvents = 4238;
    int cmdAssignTaskToGroup = 4239;
    int cmdInitiateTaskForGroup = 4240;
    int cmdCancelTaskForGroup = 4241;
    int cmdSetConnectionString = 4242;
    int cmdImportRemoteSchemaNames = 4243;
    int cmdCancelDeployedTask = 4244;
    int cmdExportRemoteTask = 4245;
    int cmdUndeploySyncModel = 4246;
    int cmdRemoveMLSystemSetup = 4247;

    // Editors (synchronization models and scripts)
    int cmdSave = 4301;
    /**
     * Editor ids run from 4301 to 4358. From 4320 on they cover the mapping editor's choices and
     * the columns it can show.
     */
    int cmdSaveAs = 4302;
    int cmdRevert = 4303;
    int cmdUpdateSchema = 4304;
    int cmdDeploySyncModel = 4305;
    int cmdPrint = 4306;
    int cmdPrintSelected = 4307;
    int cmdUnshareScript = 4308;
    int cmdEditInNewWindow = 4309;
    int cmdIgnoreScript = 4310;
    int cmdRestoreScript = 4311;
    int cmdRemoveScript = 4312;
    int cmdFindReplace = 4313;
    int cmdFindNext = 4314;
    int cmdGoToLine = 4315;
    int cmdLanguageSQL = 4316;
    int cmdLanguageJava = 4317;
    int cmdLanguageDotNet = 4318;
    int cmdCustomizeEditor = 4319;
    int cmdNewTableMappings = 4320;
    /**
     * Each Row-prefixed id directly follows the plain id of the same choice: 4321/4322, 4344/4345,
     * 4346/4347 and 4348/4349.
     */
    int cmdMappingDirectionNotSynchronized = 4321;
    int cmdRowMappingDirectionNotSynchronized = 4322;
    int cmdMappingDirectionBidirectional = 4323;
    int cmdMappingDirectionDownloadOnly = 4324;
    int cmdMappingDirectionUploadOnly = 4325;
    int cmdDownloadTypeTimestamp = 4326;
    int cmdDownloadTypeSnapshot = 4327;
    int cmdDownloadTypeCustom = 4328;
    int cmdDownloadDeletes = 4329;
    int cmdDownloadSubsetNone = 4330;
    int cmdDownloadSubsetUser = 4331;
    int cmdDownloadSubsetRemote = 4332;
    int cmdDownloadSubsetCustom = 4333;
    int cmdDownloadDeleteSubsetNone = 4334;
    int cmdDownloadDeleteSubsetSame = 4335;
    int cmdDownloadDeleteSubsetCustom = 4336;
    int cmdConflictDetectionNone = 4337;
    int cmdConflictDetectionRowBased = 4338;
    int cmdConflictDetectionColumnBased = 4339;
    int cmdConflictResolutionRemote = 4340;
    int cmdConflictResolutionConsolidated = 4341;
    int cmdConflictResolutionTimestamp = 4342;
    int cmdConflictResolutionCustom = 4343;
    int cmdUseRemoteUser = 4344;
    int cmdRowUseRemoteUser = 4345;
    int cmdUseRemoteId = 4346;
    int cmdRowUseRemoteId = 4347;
    int cmdCustomMappingValue = 4348;
    int cmdRowCustomMappingValue = 4349;
    int cmdMoreRemoteItems = 4350;
    int cmdTestSyncModel = 4351;
    int cmdShowDownloadTypeColumn = 4353;
    int cmdShowDownloadDeletesColumn = 4354;
    int cmdShowDownloadSubsetColumn = 4355;
    int cmdShowDownloadDeleteSubsetColumn = 4356;
    int cmdShowConflictDetectionColumn = 4357;
    int cmdShowConflictResolutionColumn = 4358;

    // Help
    int cmdHelpTopics = 4401;
    /**
     * Help ids run from 4401 to 4426. The first five are general, and the rest open help on one
     * kind of object each.
     */
    int cmdOnlineResources = 4402;
    int cmdCheckForUpdates = 4403;
    int cmdConfigureUpdateChecker = 4404;
    int cmdHelpOnPlugin = 4405;
    int cmdHelpOnOwners = 4406;
    int cmdHelpOnTables = 4407;
    int cmdHelpOnColumns = 4408;
    int cmdHelpOnConnectionScripts = 4409;
    int cmdHelpOnSyncTables = 4410;
    int cmdHelpOnTableScripts = 4411;
    int cmdHelpOnRemoteDatabases = 4412;
    int cmdHelpOnSubscriptions = 4413;
    int cmdHelpOnUsers = 4414;
    int cmdHelpOnVersions = 4415;
    int cmdHelpOnNotifiers = 4416;
    int cmdHelpOnGateways = 4417;
    int cmdHelpOnCarriers = 4418;
    int cmdHelpOnAgents = 4419;
    int cmdHelpOnRemoteSchemaNames = 4420;
    int cmdHelpOnGroups = 4421;
    int cmdHelpOnRemoteTasks = 4423;
    int cmdHelpOnSyncModels = 4424;
    int cmdHelpOnLDAPServers = 4425;
    int cmdHelpOnAuthPolicies = 4426;

    // Work with another folder
    int cmdWorkWithProject = 4501;
    /**
     * This is the last hundred-block, from 4501 to 4504, ending with cmdHome. It sits well below
     * the 6000 run that follows.
     */
    int cmdWorkWithDatabase = 4502;
    int cmdWorkWithSyncModel = 4503;
    int cmdHome = 4504;

    /** The first of the ids of the remote table or column items of the mapping editors' menus. */
    int cmdSelectRemoteItem = 6000;
}
