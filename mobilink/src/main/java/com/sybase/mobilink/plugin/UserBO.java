/*
 * Presents one MobiLink user as a container node whose children are that user's subscriptions,
 * with six table columns describing the user itself. The constructor wires the node to its parent
 * set, the user and the user's database, and declares the column headings. open and populate load
 * the children once, wrapping each Subscription in a SubscriptionBO. Menus, toolbar buttons and
 * details panels are built lazily and cached. onCommand routes commands either to local dialogs or
 * to the provider node.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Subscription;
import com.sybase.mobilink.SubscriptionSet;
import com.sybase.mobilink.User;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class UserBO
extends SQLAnyBaseContainer{



    /**
     * Column ids run consecutively from 1 to 6, each one more than the previous; getDisplayName,
     * getComparable and the heading list all switch on these same ids.
     */
    static final int COL_PUB_NAME           = 1;
    static final int COL_REMOTE_ID          = COL_PUB_NAME + 1;
    static final int COL_SUBSCRIPTION_ID    = COL_REMOTE_ID + 1;
    static final int COL_PROGRESS           = COL_SUBSCRIPTION_ID + 1;
    static final int COL_LAST_UPLOAD_TIME   = COL_PROGRESS + 1;
    static final int COL_LAST_DOWNLOAD_TIME = COL_LAST_UPLOAD_TIME + 1;



    private UserSetBO                   _userSetBO;
    private AuthenticationPolicySetBO   _policySetBO;

    private User                        _user;
    private Database                    _database;




    UserBO(
        UserSetBO    setBO,
        User         user
    ){
        // The user's name becomes the node label, and the user is also wrapped in an MLScriptable
        // for the base container.
        super(user.getName(), false, setBO, new MLScriptable(user));

        _userSetBO = setBO;
        // Reaches the database's authentication policy set through the parent set's database node,
        // so the parent set must already be attached to a database node.
        _policySetBO = setBO.getDatabaseBO().getAuthenticationPolicySetBO();
        _user = user;
        _database = _user.getDatabase();

        // Each heading gives a sort-menu label, an abbreviated column title, the column id and a
        // width; the int array that follows lists five of the six ids, leaving out
        // COL_SUBSCRIPTION_ID.
        setHeadingInfo(new SQLAnyHeader[]{
            SQLAnyHeader.getInstance(
                Support.getString("SUBSCRIPT_TABP_SORT_MENU_PUBLICATION"),
                Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_PUBLICATION"),
                COL_PUB_NAME,
                100),

            SQLAnyHeader.getInstance(
                Support.getString("SUBSCRIPT_TABP_SORT_MENU_REMOTE_ID"),
                Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_REMOTE_ID"),
                COL_REMOTE_ID,
                250),

            SQLAnyHeader.getInstance(
                Support.getString("SUBSCRIPT_TABP_SORT_MENU_SUBSCRIPTION_ID"),
                Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_SUBSCRIPTION_ID"),
                COL_SUBSCRIPTION_ID,
                60,
                true),

            SQLAnyHeader.getInstance(
                Support.getString("SUBSCRIPT_TABP_SORT_MENU_PROGRESS"),
                Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_PROGRESS"),
                COL_PROGRESS,
                75,
                true),


            SQLAnyHeader.getInstance(
                Support.getString("SUBSCRIPT_TABP_SORT_MENU_LAST_UPLOAD_TIME"),
                Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_LAST_UPLOAD_TIME"),
                COL_LAST_UPLOAD_TIME,
                150),

            SQLAnyHeader.getInstance(
                Support.getString("SUBSCRIPT_TABP_SORT_MENU_LAST_DOWNLOAD_TIME"),
                Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_LAST_DOWNLOAD_TIME"),
                COL_LAST_DOWNLOAD_TIME,
                150),
        }, new int[]{
                COL_PUB_NAME,
                COL_REMOTE_ID,
                COL_PROGRESS,
                COL_LAST_UPLOAD_TIME,
                COL_LAST_DOWNLOAD_TIME,
            }, COL_PUB_NAME);
    }







    UserSetBO getUserSetBO(){
        return _userSetBO;
    }

    User getUser(){
        return _user;
    }

    /**
     * Shown under the COL_SUBSCRIPTION_ID column, and blank when the database does not report
     * commit state and progress.
     */
    String getDisplayCommitState(){
        if(!_database.hasUserCommitStateAndProgress()){
            return "";
        }
        return String.valueOf(_user.getCommitState());
    }

    /**
     * A null progress value also gives an empty string rather than the text "null".
     */
    String getDisplayProgress(){
        if(!_database.hasUserCommitStateAndProgress()){
            return "";
        }
        BigDecimal progress = _user.getProgress();

        return progress != null ? progress.toString() : "";
    }

    /**
     * The database capability check comes first, so on databases without upload and download times
     * even a real timestamp shows as blank.
     */
    String getDisplayTimestamp(Timestamp ts, boolean includeMs){
        if(!_database.hasUserLastUploadAndDownloadTimes()){
            return "";
        }
        // A null time or the SubscriptionBO 1900 sentinel both mean the user never synchronized,
        // and show the localized "never" text instead of a date.
        if(ts == null || ts.equals(SubscriptionBO.TS_JAN_1_1900)){
            return Support.getString("TBLC_NEVER_PARENTHESIZED");
        }
        return SQLAnyUtils.getDisplayTimestamp(ts, includeMs);
    }

    public Icon        getLargeImage               (){ return MLPluginImageConstants.ICON_USER_L; }
    /**
     * Only the progress and time columns sort on their raw values; every other column gets null
     * here.
     */
    public Comparable  getComparable               (int col){
        switch(col){
        case COL_PROGRESS:
            return _user.getProgress();
        case COL_LAST_UPLOAD_TIME:
            return _user.getLastUploadTime();
        case COL_LAST_DOWNLOAD_TIME:
            return _user.getLastDownloadTime();
        default:
            return null;
        }
    }
    /**
     * When warn is true, cancelling the confirmation dialog returns before anything is deleted.
     */
    public void        deleteItems                 (JFrame frame, ArrayList arr, boolean warn){
        if(warn && !DeleteObjectsDialog.showDialog(frame, arr)){
            return;
        }
        try{
            UserBO obj;
            // Each user is deleted in the database before its node is removed. If the second of
            // three deletions throws, the first stays deleted and removed, and the loop stops,
            // leaving the second and third in place.
            for(int n = 0, len = arr.size(); n < len; n++){
                obj = (UserBO)arr.get(n);
                obj.getUser().delete();
                obj.remove();
            }
        }catch(MLException e){
            Support.showMLException(
                frame,
                e,
                Support.getString("USER_ERRM_DELETE_FAILED"));
        }
    }

    /**
     * Returns false only when loading fails, after showing the error; an already opened node
     * returns true without reloading.
     */
    public boolean     open                (){
        if(isOpened()){
            return true;
        }
        try{
            populate();
        }catch(SQLAnyException e){
            Support.showSQLAnyException(e);
            return false;
        }
        return true;
    }
    /**
     * The guard makes repeat calls do nothing, so reloading needs the opened flag cleared first.
     */
    public void        populate                    () throws SQLAnyException{
        if(isOpened()){
            return;
        }
        // Old children are cleared before reading, so a reload never shows duplicate
        // subscriptions.
        clearItems();

        SubscriptionSet subSet = _user.getSubscriptions();

        try{
            subSet.open();
            Subscription    sub;
            SubscriptionBO  subBO;
            while(subSet.hasNext()){
                sub = subSet.next();
                subBO = new SubscriptionBO(this, sub);
                addItem(subBO);
            }
            subSet.close();
        }catch(MLException e){
            // Any MobiLink failure while opening or reading the set is wrapped with a localized
            // load-failure message for open to display.
            throw new SQLAnyException(
                Support.getString("SUBSCRIPT_ERRM_LOAD_SET_FAILED"),
                e);
        }
        // Marked opened only after every subscription is added, so a failed load leaves the node
        // unopened and the next open tries again.
        setOpened(true);
    }



    public SCProfile                getSCProfile   (){
        return Support.getProfile();
    }
    public SCMenu      getCreationMenu     (){
        // Built on the first call and cached in the inherited field, so later calls return the
        // same menu.
        if(_creationMenu != null){
            return _creationMenu;
        }
        _creationMenu = new SQLAnyMenu();

        // 4006: create a new user
        _creationMenu.addItem(new SQLAnyMenuItem(
            MLPluginCommandIdConstants.cmdNewUser,
            MLPluginImageConstants.ICON_NEW_USER,
            Support.getString("SUBSCRIPT_TABP_CREA_MENE_USER"),
            Support.getString("CREA_MHNT_NEW_USER")));

        return _creationMenu;
    }

    public SCToolBarButton[] getCreationToolBarButtons(){
        // Created once and reused, like the creation menu.
        if(_creationToolBar != null){
            return _creationToolBar;
        }

        _creationToolBar = new SQLAnyToolBarButton[]{
            new SQLAnyToolBarButton(
                MLPluginCommandIdConstants.cmdNewUser,
                MLPluginImageConstants.ICON_NEW_USER,
                Support.getString("CREA_TTIP_NEW_USER")),
        };

        return _creationToolBar;
    }

    public Object[]                 getDetailsPanels(JFrame mainFrame){
        // One details panel, a list titled for subscriptions, built once and reused.
        if(_detailsPanels != null){
            return _detailsPanels;
        }
        _detailsPanels = new Object[]{
            Support.createDetailsListPanel(Support.getString("TABP_SUBSCRIPTIONS")),
        };
        return _detailsPanels;
    }

    /**
     * Unlike the menus, a new task list is built on each call. The work-with-database label is
     * formatted with the current database display name.
     */
    public SCTaskList[] getSCTaskLists(){
      DefaultSCTaskList otherTaskList;
      otherTaskList =
        ProviderBO
        .getOtherTaskList(
          new DefaultSCTaskItem(
            MLPluginCommandIdConstants.cmdWorkWithDatabase,
            MessageText.format(Support.getString("TASK_WORK_WITH_DB"), new Object[]{_database.getDisplayName()}),
            _userSetBO.getDatabaseBO().getImage(),
            null
           ),
          new DefaultSCTaskItem(
            MLPluginCommandIdConstants.cmdHelpOnSubscriptions,
            Support.getString("TASK_HELP_ON_SUBSCRIPTIONS"),
            MLPluginImageConstants.ICON_HELP,
            null
          )
         );
       return new DefaultSCTaskList[]{otherTaskList};
    }

    public Icon        getImage                    (boolean isSelected){
        return MLPluginImageConstants.ICON_USER;
    }
    public String      getDisplayName              (int col){
        switch(col){
        // The default name column and the publication column both show the user name.
        case DISP_NAME:
        case COL_PUB_NAME:
            return _user.getName();

        case COL_REMOTE_ID:
            return String.valueOf(_user.getId());

        case COL_SUBSCRIPTION_ID:
            return getDisplayCommitState();

        case COL_PROGRESS:
            return getDisplayProgress();

        case COL_LAST_UPLOAD_TIME:
            return getDisplayTimestamp(_user.getLastUploadTime(), false);

        case COL_LAST_DOWNLOAD_TIME:
            return getDisplayTimestamp(_user.getLastDownloadTime(), false);

        // Column 7 has no heading in this class yet still returns the user's authentication
        // policy.
        case 7:
            return _user.getAuthenticationPolicy();

        default:
                return "";
        }
    }
    /**
     * Built once and cached: later calls return the same menu whatever isMulti and the enumeration
     * hold.
     */
    public SCMenu      getContextMenu              (
        boolean    isMulti,
        Enumeration enumeration){
        if(_contextMenu != null){
            return _contextMenu;
        }
        _contextMenu = new SQLAnyMenu();
        _contextMenu.addItem(new SQLAnyMenuItem(
            COPY,
            Support.ICON_COPY,
            Support.getString("USER_CTXT_MENU_COPY"),
            Support.getString("MHNT_COPY")));
        _contextMenu.addItem(new SQLAnyMenuItem(
            DELETE,
            Support.ICON_DELETE,
            Support.getString("USER_CTXT_MENU_DELETE"),
            Support.getString("MHNT_DELETE")));
        _contextMenu.addItem(new SQLAnyMenuItem());
        _contextMenu.addItem(new SQLAnyMenuItem(
            PROPERTIES,
            Support.ICON_PROPERTIES,
            Support.getString("USER_CTXT_MENU_PROPERTIES"),
            Support.getString("MHNT_PROPERTIES")));

        return _contextMenu;
    }
    public int         getEnabledViewerToolBarButtons(Enumeration enumeration){
        return 104;
    }
    public void        onCommand                   (
        JFrame frame,
        int cmd,
        Enumeration enumeration,
        int param){

        // Help and home are passed to the provider node; any unknown command falls through to the
        // provider's default handler with this node as the source.
        switch(cmd){
        case MLPluginCommandIdConstants.cmdHelpOnPlugin:
        case MLPluginCommandIdConstants.cmdHome:
            Support.getProviderBO().onCommand(frame, cmd, enumeration, param);
            break;

        case COPY:
            copyItems(frame, enumeration);
            break;

        case MLPluginCommandIdConstants.cmdNewUser:
            // Opens the user wizard against the parent set, so the new user belongs to the same
            // set as this node.
            UserWizard.showDialog(frame, _userSetBO, (byte) 1);
            break;

        case DELETE:
            deleteItems(frame, enumeration);
            break;

        case PROPERTIES:
            UserProperties.showDialog(frame, this);
            break;

        case MLPluginCommandIdConstants.cmdHelpOnSubscriptions:
            Support.showHelpIndex("HELP_ML_SUBSCRIPTION_TASK", frame);
            break;

        case MLPluginCommandIdConstants.cmdWorkWithDatabase:
            // Moves the selection to the database node that owns the parent user set.
            _userSetBO.getDatabaseBO().select();
            break;

        default:
            Support.getProviderBO().defaultOnCommand(this, frame, cmd, enumeration, param);
            break;
        }
    }
    public SCItem4      getDuplicateItem             (){
        return this;
    }
    public String      getSCItemType               (){
        return Support.getString("TBLC_USER");
    }



    /**
     * Clears the parent set, user and database references before the base class releases its own,
     * so any later call that reads the user or database on this node fails.
     */
    public void releaseResources(){
        _userSetBO = null;
        _user = null;
        _database = null;
        super.releaseResources();
    }
}
