/*
 * First page of a script wizard: it loads version names from the ml_script_version table into a
 * combo box, offers three script languages, and lets subclasses fill the event list with the
 * events that have no script yet in the chosen version. Its widgets come from a ScriptWizPage1GO
 * panel, and this page listens to them, so choosing a version rebuilds the event list through
 * addEventChoice, getScriptEnum and isExampleScript. The chosen version and language indexes live
 * in static fields, so the next wizard starts from the same choices. On finish the chosen event,
 * language, version name and version id are written into the Script given to the constructor.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLConnection;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SQLQuery;
import com.sybase.mobilink.Script;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public abstract class ScriptWizPage1 extends DefaultSCPageController
	implements ActionListener, MLResourceConstants
{
	/**
	 * Version index remembered across wizard instances; the constructor resets it to 0 when it is
	 * past the last index of the newly loaded list, e.g. a stored 5 with only 3 versions becomes
	 * 0.
	 */
	private static int _stickyVersion = 0;
	/**
	 * Remembered language index; 2 is the third language added in the constructor, the SQL entry,
	 * so SQL is preselected on first use.
	 */
	private static int _stickyLang = 2;

	private JComboBox _langChoice;
	private JComboBox _versionChoice;
	private JCheckBox _scriptBox;
	private SQLAnyMultiLineLabel _welcome;

	private Script _script;
	private Database _db;
	protected ProviderSupport _ps;

	protected JComboBox _eventChoice;

	protected ScriptWizPage1(SCDialogSupport sds, ProviderSupport ps,
		JPanel panel, String name, Script script)
	{
		super(sds, panel, name);

		_db = script.getDatabase();

		_script = script;
		_ps = ps;

		// The panel must be a ScriptWizPage1GO; any other panel type fails here with a
		// ClassCastException.
		ScriptWizPage1GO p = (ScriptWizPage1GO)panel;
		_versionChoice = p.versionChoice;
		_eventChoice = p.eventChoice;
		_langChoice = p.langChoice;
		_scriptBox = p.scriptBox;
		_welcome = p.welcome;

		// Listeners are attached before the boxes are filled, so selecting a version below (the
		// first addItem on an empty box, or setSelectedIndex) runs actionPerformed and fills the
		// event list during construction; the event-count checks later in the constructor rely on
		// that.
		_eventChoice.addActionListener(this);
		_langChoice.addActionListener(this);
		_versionChoice.addActionListener(this);

		p.welcome.setText(getWelcomeText());

		SQLQuery query = null;
		MLConnection broker = null;

		try
		{
			String sql = "select name from ml_script_version";
			broker = _db.getMLConnection();
			query = broker.createQuery();
			query.open(sql);

			// For product type 2 all names are collected and the query is closed before any item
			// reaches the combo box, so no selection event runs while the result set is open;
			// other types add each name while reading.
			if(broker.getProductType() == 2)
			{
				Vector res = new Vector();

				while(query.next())
				{
					String tmp = query.getString(1);

					if(tmp != null)
						res.addElement(tmp);
				}

				query.close();
				query = null;

				Enumeration enm = res.elements();

				while(enm.hasMoreElements())
					_versionChoice.addItem((String)enm.nextElement());
			}

			else
			{
				while(query.next())
				{
					String tmp = query.getString(1);

					if(tmp != null)
						_versionChoice.addItem(tmp);
				}

				query.close();
				query = null;
			}
		}

		catch(MLException e)
		{
			// A failed query only shows the error; construction goes on with whatever names were
			// added before the failure, possibly none.
			ps.showError(sds.getJDialog(), e.getLocalizedMessage());
		}

		if(_versionChoice.getItemCount() != 0)
		{
			// make sure the sticky value we have stored for the version is
			// valid for this set of versions

			if((_versionChoice.getItemCount() - 1) < _stickyVersion)
				_stickyVersion = 0;

			// setSelectedIndex fires an action event even when the index is unchanged, so this
			// rebuilds the event list for the remembered version.
			_versionChoice.setSelectedIndex(_stickyVersion);
		}

		// The order matters: indexes 0, 1 and 2 are what _stickyLang stores, and getLangName maps
		// these same strings back to codes.
		_langChoice.addItem(_ps.getString("MSG_LANG_DNET"));
		_langChoice.addItem(_ps.getString("MSG_LANG_JAVA"));
		_langChoice.addItem(_ps.getString("MSG_LANG_SQL"));
		_langChoice.setSelectedIndex(_stickyLang);

		if(ScriptBO.isPre80(_db))
			_langChoice.setEnabled(false);

    // enable next button if events exist

    if(_versionChoice.getItemCount() > 0)
		{
      // With versions present, the event box, the edit-now box and the buttons depend on whether
      // any event is left; the same rules are repeated at the end of actionPerformed, so both
      // copies must change together.
      if(_eventChoice.getItemCount() > 0)
  		{
    	  _eventChoice.setEnabled(true);
    	  _eventChoice.setSelectedIndex(0);
    	  _scriptBox.setEnabled(true);
    	  _scriptBox.setSelected(true);
    	  _dialogSupport.setEnabledStandardButtons(16777290);
  		}

      else
  		{
    	  _eventChoice.setEnabled(false);
    	  _scriptBox.setEnabled(false);
    	  _dialogSupport.setEnabledStandardButtons(10);
  		}
		}

  	else
		{
    	_eventChoice.setEnabled(false);
    	_versionChoice.setEnabled(false);
    	_scriptBox.setSelected(false);
    	_scriptBox.setEnabled(false);
    	_dialogSupport.setEnabledStandardButtons(10);

    	if(_versionChoice.getItemCount() == 0)
    		_ps.showWarning(_dialogSupport.getJDialog(),
    			_ps.getString("ERR_VERSION_NONE"));
		}
	}

	protected abstract String
	getWelcomeText();

	protected abstract Enumeration
	getScriptEnum(Script script);

	protected abstract boolean
	isExampleScript(Script script);

	protected abstract void
	addEventChoice();

	public String
	getVersionName()
	{
		// Reading the version also stores its index as the sticky default for the next wizard, as
		// a side effect of this getter.
		_stickyVersion = _versionChoice.getSelectedIndex();

		return (String)_versionChoice.getSelectedItem();
	}

	public String
	getEventName()
	{
		return (String)_eventChoice.getSelectedItem();
	}

	public String
	getLangName()
	{
		// The displayed text is compared with the same resource strings used to fill the box; text
		// matching neither the dnet nor the java string yields "sql".
		_stickyLang = _langChoice.getSelectedIndex();

		String s = _langChoice.getSelectedItem().toString();

		if(s.equals(_ps.getString("MSG_LANG_DNET")))
			return "dnet";
		else if(s.equals(_ps.getString("MSG_LANG_JAVA")))
			return "java";
		else
			return "sql";
	}

	public boolean
	isEditNow()
	{
		return _scriptBox.isSelected();
	}

	public void
	onHelp()
	{
		_ps.showHelpIndex("MLH_WIZ_SCRIPT_NAME", _dialogSupport);
	}

	public boolean
	onWizardFinish()
	{
		// check if we can finish now

		boolean finish = false;
		// Finishing needs a non-empty event, a non-empty version list and a selected version;
		// otherwise false is returned and the Script is left unchanged.
		String eventName = getEventName();

		if(eventName != null && eventName.length() != 0)
		{
			String versionName;

			if(_versionChoice.getItemCount() == 0)
			{
				_ps.showWarning(_dialogSupport.getJDialog(),
					_ps.getString("ERR_VERSION_NONE"));
			}

			else if(((versionName = getVersionName()) == null) ||
				(versionName.length() == 0))
			{
				// nothing is selected which means finish is disabled.

				// we shouldn't get here
			}

			else
			{
				// update the script with its default properties

				_script.setEventName(eventName);
				ScriptBO.setLangName(_script, getLangName());
				_script.setVersionName(versionName);
				// The version id is looked up by name through ScriptBO, so the name must match a
				// row in the database.
				_script.setVersionId(ScriptBO.getVersionId(_db, versionName));

				finish = true;
			}
		}

		return finish;
	}

	public void
	releaseResources()
	{
		// Listeners are removed before the fields are cleared, so a later event cannot reach the
		// nulled boxes.
		_versionChoice.removeActionListener(this);
		_eventChoice.removeActionListener(this);
		_langChoice.removeActionListener(this);

		_versionChoice = null;
		_eventChoice = null;
		_langChoice = null;
		_scriptBox = null;

		_script = null;
		_db = null;
		_ps = null;

		super.releaseResources();
	}

  // ActionListener interface

  public void
  actionPerformed(ActionEvent event)
  {
    // Only version-box events with a real selection rebuild the list; index -1 means an empty box,
    // and events from the event and language boxes do nothing.
    if((event.getSource() == _versionChoice) &&
      (_versionChoice.getSelectedIndex() != -1))
    {
      // The list is cleared, refilled by the subclass with every candidate event, and then
      // stripped of events that already have a non-example script in the selected version, e.g.
      // candidates A, B, C with scripts for B in this version and C in another leave A and C.
      _eventChoice.removeAllItems();

      addEventChoice();

      // remove the events that already have a script in the selected version

      Enumeration enm = getScriptEnum(_script);

      while (enm.hasMoreElements())
      {
        Script script = (Script)enm.nextElement();

        // skip example scripts

        if(!isExampleScript(script))
        {
          // only scripts of the selected version count

          if (script.getVersionName().equals(
            (String)_versionChoice.getSelectedItem()))
          {
            // Removing a name that is not in the box leaves the box unchanged.
            _eventChoice.removeItem(script.getEventName());
          }
        }
      }

      // enable next button if events exist

      if(_versionChoice.getItemCount() > 0)
  		{
        if(_eventChoice.getItemCount() > 0)
    		{
      	  _eventChoice.setEnabled(true);
      	  _eventChoice.setSelectedIndex(0);
      	  _scriptBox.setEnabled(true);
      	  _scriptBox.setSelected(true);
      	  _dialogSupport.setEnabledStandardButtons(16777290);
    		}

        else
    		{
      	  _eventChoice.setEnabled(false);
      	  _scriptBox.setEnabled(false);
      	  _dialogSupport.setEnabledStandardButtons(10);
    		}
  		}

    	else
  		{
      	_eventChoice.setEnabled(false);
      	_versionChoice.setEnabled(false);
      	_scriptBox.setSelected(false);
      	_scriptBox.setEnabled(false);
      	_dialogSupport.setEnabledStandardButtons(10);

      	if(_versionChoice.getItemCount() == 0)
      		_ps.showWarning(_dialogSupport.getJDialog(),
      			_ps.getString("ERR_VERSION_NONE"));
  		}
    }
  }
}
