package com.sybase.indexConsultant;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Main controller class for index consultant.
 * Responsible for the tuning process.
 * 
 * @see IxtAnalysis
 * @see IxtInstance
 */
public class IxtDriver {
	/**
	 * reduction factor passed to the trimming of each new phase
	 */
	static final double PHASE_REDUCTION = 0.2;

	/**
	 * Holds the most recently constructed driver; every static accessor reads through it, so they
	 * fail with a NullPointerException before any driver exists, and a second driver redirects
	 * them all away from the first.
	 */
	static IxtDriver _global; // for the static access
	Statement _stmt; // The internal statement used for all SQL operations
	IxtAnalysis _analysis; // The analysis we are working on
	IxtPhase _curphase; // The phase we are working on
	boolean _clustered_option;
	boolean _keep_existing_option;
	long _size_constraint;
	long _master_id;
	boolean _in_progress;
	boolean _is_done;
	boolean _can_stop_early;
	boolean _cancelTuning;
	boolean _was_autocommit;
	/**
	 * Replaced by a GUI-less IxtFeedback in the constructor, so a caller must call
	 * setFeedbackControl after construction to see any output.
	 */
	IxtFeedback _feedbackControl = null;


	/**
	 * If this option is set to true, the driver recommends a clustered index.
	 *
	 * @return clustered index option of the current process
	 */
	static public boolean getClusteredOption(){
		return _global._clustered_option;
	}


	/**
	 * If this option is set to true, the driver considers any clustered and/or
	 * nonclustered indexes that already exist in the caller database.
	 *
	 * @return exist index option of the current process
	 */
	static public boolean getKeepExistingOption(){
		return _global._keep_existing_option;
	}


	/**
	 * Returns the master ID of the current tuning process.
	 *
	 * @return master_id the global master ID of the process
	 */
	static public long getMasterID(){
		return _global._master_id;
	}


	/**
	 * Gets the current user-specified storage constraint for the recommended
	 * indexes.
	 *
	 * @return The size constraint
	 */
	static public long getSizeConstraint(){
		return _global._size_constraint;
	}


	/**
	 * Shows substatus message.
	 *
	 * @param msg substatus text
	 */
	static public void showSubstatus(String msg){
		_global._feedbackControl.showSubstatus(msg);
	}


	/**
	 * Shows status message.
	 *
	 * @param msg status text
	 */
	static public void showStatus(String msg){
		_global._feedbackControl.showStatus(msg);
	}


	/**
	 * Returns the current phase.
	 *
	 * @return Current phase
	 */
	static public IxtPhase getCurrentPhase(){
		return _global._curphase;
	}


	/**
	 * Obtains the size of the physical indexes that are useless for the current
	 * workload and would be dropped if keep_existing option was turned OFF.
	 *
	 * @return size of useless physical indexes
	 */
	private int getSizeOfUselessPhysicalIndexes(){
		// With keep_existing on, physical indexes are never dropped, so none of their space can be
		// counted as reclaimable.
		if (_keep_existing_option){
			return 0;
		}

		Vector phys;
		int phys_size = 0;
		int size;
		try{
			// Any failure here or per index is treated as zero so that the size check in tune()
			// can still proceed.
			phys = _analysis.getUselessPhysicalIndexes();
		}
		catch (SQLException e){
			// on any exception treat it as having no useless indexes
			return 0;
		}

		if (phys == null){
			return 0;
		}

		String obj_name;
		for (int i = 0; i < phys.size(); i++){
			size = 0;
			obj_name = (String) phys.get(i);
			try{
				size = _analysis.getIxtDB().getPhysicalIndexStats(obj_name);
			}
			catch (SQLException e){
				size = 0;
			}
			// Only positive sizes are added; a zero or negative stat from an index does not reduce
			// the total.
			if (size > 0){
				phys_size += size;
			}
		}
		return phys_size;
	}


	/**
	 * If the tuning process is in progress return true, false otherwise
	 *
	 */
	public boolean inProgress(){
		return _in_progress;
	}


	/**
	 * If the tuning process is finished return true, false otherwise
	 *
	 */
	public boolean isDone(){
		return _is_done;
	}


	/**
	 * If the tuning process can be stopped before final phase return true,
	 * false otherwise
	 *
	 */
	public boolean canStopEarly(){
		return _can_stop_early;
	}


	/**
	 * Triggers the cancellation of the algorithm
	 *
	 */
	public void cancel(){
		_cancelTuning = true;
	}


	/**
	 * Sets the feedback control for the current process
	 *
	 */
	public void setFeedbackControl(IxtFeedback thefeedbackControl){
		_feedbackControl = thefeedbackControl;
	}

	/** Resource bundle for I18N */
	static ResourceBundle _resourceBundle = null;
	
	static {		

		// First check if the properties "language" and "country" are set;
		// if yes, try to load the ResourceBundle with these properties,
		// otherwise fall back to the default locale and then to the base bundle.
		
		String lang = System.getProperty("language",
							System.getProperty("user.language", null));
		// Falls back to "user.region" rather than "user.country"; when neither is set the
		// default-locale lookup below is used.
		String country = System.getProperty("country",
							System.getProperty("user.region", null));
		
		if ((lang != null) && (country != null)) { // both are set
			try {	
				_resourceBundle = java.util.ResourceBundle.getBundle(
						"com.sybase.indexConsultant.IndexConsultantResourceBundle", 
						new Locale(lang, country));
			} catch (Exception e) {
				// All exceptions are ignored; _resourceBundle stays null
				// and is checked by the code following
			}
		}

		if (_resourceBundle == null) {// not set or failed above
			try {
				_resourceBundle = java.util.ResourceBundle.getBundle(
						"com.sybase.indexConsultant.IndexConsultantResourceBundle",
						Locale.getDefault());
			} catch (Exception e) {	}	
		}

		if (_resourceBundle == null) {
			try {
				_resourceBundle = java.util.ResourceBundle.getBundle(
						"com.sybase.indexConsultant.IndexConsultantResourceBundle");
			} catch (Exception e) {	}	
		}
		
		// Reached only if even the base bundle is missing; the class then fails to initialize.
		if (_resourceBundle == null) { // the last line of defensive code
			throw new java.util.MissingResourceException(
					"Can't find resource for base name "
							+ "com.sybase.indexConsultant.IndexConsultantResourceBundle",
					"", "");
		}
	}

	/** Keys for the I18N substatus/status display */
	static final String GOT_NEW_MASTER_ID = "GOT_NEW_MASTER_ID";

	static final String GENERATING_INDEXES = "GENERATING_INDEXES";

	static final String GENERATING_STRUCTURES = "GENERATING_STRUCTURES";

	static final String GETTING_PHASE_ONE = "GETTING_PHASE_ONE";

	static final String FOLDING_INDEXES = "FOLDING_INDEXES";

	static final String SUBSUMING_INDEXES = "SUBSUMING_INDEXES";

	static final String GENERATING_NEW_PHASE = "GENERATING_NEW_PHASE";

	static final String ELIM_DUP = "ELIM_DUP";

	static final String ACCOUNTING_FOR_UPDATES = "ACCOUNTING_FOR_UPDATES";

	static final String TRIMMING_EXCESS = "TRIMMING_EXCESS";

	static final String GENERATING_SUMMARY = "GENERATING_SUMMARY";

	static final String WRITING_REPORT = "WRITING_REPORT";
	
	static final String GETTING_CONFIGURATIONS = "GETTING_CONFIGURATIONS";

	static final String GETTING_CONFIGURATION = "GETTING_CONFIGURATION";

	static final String GETTING_VIRT_INDEXES = "GETTING_VIRT_INDEXES";

	static final String GETTING_VIRT_INDEX = "GETTING_VIRT_INDEX";

	static final String ACCOUNTING_FOR_UPDATE = "ACCOUNTING_FOR_UPDATE";

	static final String INDEX_PHYSICAL = "INDEX_PHYSICAL";

	static final String INDEX_VIRTUAL = "INDEX_VIRTUAL";

	static final String ERROR_INDEX_TABLES_NOT_FOUND = "ERROR_INDEX_TABLES_NOT_FOUND";

	static final String ERROR_ONLY_SEL_UPD_DEL_ALLOWED = "ERROR_ONLY_SEL_UPD_DEL_ALLOWED";

	static final String SQL_FILE_DESCRIPTION = "SQL_FILE_DESCRIPTION";
	
	static final String DBA_PERMISSION_REQUIRED = "DBA_PERMISSION_REQUIRED";

	static final String DBA_PERMISSION_REQUIRED_11 = "DBA_PERMISSION_REQUIRED_11";

	static final String DBA_PERMISSION_REQUIRED_16 = "DBA_PERMISSION_REQUIRED_16";

	/**
	 * Constructor for IxtDriver
	 *
	 * @param clustered A value that be used to indicate if a clustered index
	 * can be recommended.
	 * @param exist A value that be used to indicate if the recommendations will
	 * consider existing indices.
	 * @param mbytes Size constraint for physical data size of recommended
	 * indexes
	 * @param analysis Analysis which contains all information necessary against
	 * which to tune
	 * @param con Connection to the database
	 */
	public IxtDriver(boolean clustered, boolean exist, long mbytes,
			IxtAnalysis analysis, Connection con) throws SQLException{

		// Registers this instance for the static accessors before anything else, so later steps of
		// construction can already use them.
		_global = this;
		_clustered_option = clustered;
		_keep_existing_option = exist;
		_size_constraint = mbytes;
		_in_progress = false;
		_is_done = false;
		_can_stop_early = false;
		_cancelTuning = false;
		_feedbackControl = new IxtFeedback();
		_analysis = analysis;
		_stmt = con.createStatement();
		// Remembers the caller's autocommit mode so tune() can restore it on every exit path;
		// tuning itself runs in one transaction.
		_was_autocommit = _stmt.getConnection().getAutoCommit();
		_stmt.getConnection().setAutoCommit(false);
		IxtDB.setStatement(_stmt);
		// Stops any tuning still running before a new master ID is taken, so the new process
		// starts from a clean state.
		IxtDB.runStopIndexTuningStatement();
		_master_id = IxtDB.getNewMasterID(analysis.getName());

		// Insert the master_id into the tuning process.
		analysis.setID(_master_id);

		// Send message to debug output
		IxtDB.debug(getI18NMessage("GOT_NEW_MASTER_ID") + " "
				+ Long.toString(_master_id));

	}


	/**
	 * The actual tuning algorithm. Relies on the constructor having been run.
	 *
	 */
	public int tune() throws SQLException{
		_in_progress = true;
		try{

		// canceled before to start
		if (_cancelTuning){
			_stmt.getConnection().setAutoCommit(_was_autocommit);
			_in_progress = false;
			_is_done = true;
			return 0;
		}

		// Generate the indexes using the Index Consultant
		showStatus(getI18NMessage("GENERATING_INDEXES"));
		// Invoke "recommend_indexes" stored procedure here
		IxtDB.runRecommendIndexesStatement(_master_id, 1, _clustered_option,
				_keep_existing_option);

		/**
		 * Generate the new index structures from the ones created by the index
		 * consultant. This routine also discard the indexes on queries with
		 * costly estimation errors.
		 */
		showStatus(getI18NMessage("GENERATING_STRUCTURES"));
		// Built from the recommendations stored by the procedure call above, so that call must
		// come first.
		IxtInstance newinstance = new IxtInstance(_analysis);
		newinstance.discardQueries(); // remove costly error queries from workload
		/**
		 * Generate Phase One
		 */
		showStatus(getI18NMessage("GETTING_PHASE_ONE"));
		_curphase = new IxtPhase(1, newinstance, _keep_existing_option);

		//////////////////////////////////////
		// The actual algorithm starts here //
		//////////////////////////////////////

		// Phase numbers displayed start with one
		int phase_cnt = 1;
		boolean keep_going = true;

		// Fold all relevant physical indexes at the beginning
		showStatus(getI18NMessage("FOLDING_INDEXES"));
		// Physical indexes are merged in before duplicate folding, so a candidate identical to an
		// existing index folds into it.
		_curphase.augmentIndexesWithPhysical();
		_curphase.foldIndexes(new IxtPhase.DuplicateFoldMatcher());
		_curphase.clearNegatives();

		// Assign index penalties
		_curphase.assignIndexPenalties();

		// Fold subsumed indexes only
		showStatus(getI18NMessage("SUBSUMING_INDEXES"));
		_curphase.foldIndexes(new IxtPhase.SubsumingFoldMatcher());
		_curphase.clearNegatives();

		// Add summary report
		_curphase.addReport();

		// Ensure completion & Show results
		_feedbackControl.setProgressComplete();
		_feedbackControl.showResults(phase_cnt, _curphase);

		/**
		 * Generate new phases using the current phase until the size constraint
		 * is satisfied.
		 */
		while (!_cancelTuning && keep_going
				&& (_curphase.getTotalSize()
						- getSizeOfUselessPhysicalIndexes() > _size_constraint)){
			_feedbackControl.setProgressRestart();

			showStatus(getI18NMessage("GENERATING_NEW_PHASE"));
			phase_cnt++;

			/**
			 * The following routine generates a new Phase.
			 */
			_curphase = _curphase.genNewPhase();

			// Eliminate any literal duplicates
			showStatus(getI18NMessage("ELIM_DUP"));
			_curphase.foldIndexes(new IxtPhase.DuplicateFoldMatcher());

			// Assign index penalties
			showStatus(getI18NMessage("ACCOUNTING_FOR_UPDATES"));
			_curphase.assignIndexPenalties();

			// Fold subsumed indexes only
			showStatus(getI18NMessage("SUBSUMING_INDEXES"));
			_curphase.foldIndexes(new IxtPhase.SubsumingFoldMatcher());

			// Trim the new phase using the phase reduction factor
			showStatus(getI18NMessage("TRIMMING_EXCESS"));
			// trimPhase returns false when no further trimming should be tried, which ends the
			// loop even if the size is still above the constraint.
			keep_going = _curphase.trimPhase(_size_constraint, PHASE_REDUCTION);

			// Add summary report
			_curphase.addReport();

			// Ensure completion & Show us results
			_feedbackControl.setProgressComplete();
			_feedbackControl.showResults(phase_cnt, _curphase);
		}

		// Final summary phase, unless cancelled or nothing is recommended
		if (!_cancelTuning && _curphase.getTotalSize() != 0){

			_feedbackControl.setProgressRestart();

			showStatus(getI18NMessage("GENERATING_SUMMARY"));
			phase_cnt++;

			if (getClusteredOption()){
				_curphase.selectClustered();
			}

			_curphase = _curphase.genNewPhase();

			// Eliminate any literal duplicates
			showStatus(getI18NMessage("ACCOUNTING_FOR_UPDATES"));
			_curphase.foldIndexes(new IxtPhase.DuplicateFoldMatcher());

			// Assign index penalties
			_curphase.assignIndexPenalties();

			// Choose the clustered index
			_curphase.selectClustered();

			// Add summary report
			showStatus(getI18NMessage("WRITING_REPORT"));
			_curphase.addReport();

			// Lets see results
			_feedbackControl.setProgressComplete();
			_feedbackControl.showResults(phase_cnt, _curphase);

			// Clean up
			IxtDB.runStopIndexTuningStatement();
			// Commit precedes the autocommit restore; switching autocommit on first would commit
			// implicitly under JDBC rules.
			_stmt.getConnection().commit();
			_stmt.getConnection().setAutoCommit(_was_autocommit);
			_in_progress = false;
			_is_done = true;
			_analysis.sendPhase(_curphase);
		}
		else{
			// Clean up
			_stmt.getConnection().commit();
			_stmt.getConnection().setAutoCommit(_was_autocommit);
			_in_progress = false;
			_is_done = true;
		}
		// Always 0 regardless of outcome; callers learn the result from isDone and the reported
		// phases.
		return 0;
		}
		catch (SQLException e){
			try{
				_stmt.getConnection().rollback();
				_stmt.getConnection().setAutoCommit(_was_autocommit);
			}
			catch (SQLException e2){
				// the original error is rethrown below
			}
			_in_progress = false;
			throw e;
		}
	}


	/**
	 * Gets a String from the I18N resourceBundle
	 *
	 * @param id ID of the string to be gotten
	 * @return The message from the I18N resourceBundle
	 */
	final static String getI18NMessage(String id){
		// A missing key yields an empty string instead of an exception, so status texts may be
		// blank.
		String result = "";
		try{
			result = (String) _resourceBundle.getObject(id);
		}
		catch (java.util.MissingResourceException e){
			// we cannot log anything here
		}
		return result;
	}
} // End IxtDriver class
