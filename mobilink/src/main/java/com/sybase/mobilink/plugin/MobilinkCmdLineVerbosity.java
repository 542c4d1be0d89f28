/*
 * Builds a panel with one checkbox per MobiLink verbosity flag character, used to edit a -v option
 * string. The constructor ticks each box whose flag character appears anywhere in the initial
 * string. showDlg shows the panel in an OK/Cancel dialog, and getVerbosityString then rebuilds the
 * option from the ticked boxes in table order.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybOptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JPanel;

public class MobilinkCmdLineVerbosity extends JPanel {
	/**
	 * Fixed table whose order sets both the checkbox rows and the order of flag characters in the
	 * output.
	 */
	private VerbosityOption		_verbosityOpts[];
	private String				_initVal;

	/**
	 * Links one label and flag character to the checkbox the panel constructor creates for it.
	 */
	private static class VerbosityOption {
		private String		_desc;
		private char		_flag;
		private SybCheckBox	_chkBx;

		VerbosityOption(String desc, char flag) {
			_desc = desc;
			_flag = flag;
		}

		String getDesc() {
			return _desc;
		}

		char getFlagChar() {
			return _flag;
		}

		/**
		 * @param box
		 *            The _chkBx to set.
		 */
		void setCheckBox(SybCheckBox box) {
			_chkBx = box;
		}

		/**
		 * @return Returns the _chkBx.
		 */
		SybCheckBox getCheckBox() {
			return _chkBx;
		}

		/**
		 * Used as the checkbox text, for example the description followed by "(-vs)" for flag s.
		 */
		public String toString() {
			return (_desc + " (-v" + _flag + ")"); //$NON-NLS-1$
		}
	}

	/**
	 * initVal must not be null. The test is a plain character search, so "-vsc" ticks the s and c
	 * boxes.
	 */
	public MobilinkCmdLineVerbosity(String initVal) {
		super(new GridBagLayout());
		Insets allAround = new Insets(5, 5, 5, 5);
		Insets ourInsets;

		ourInsets = new Insets(0, 10, 0, 5);

		_verbosityOpts = new VerbosityOption[] { new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_SCRIPT_NAMES"), 's'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_SCRIPT_CONTENTS"), 'c'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_SYS_EVENT_SCRIPTS"), 'e'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_UNDEF_TABLE_SCRIPTS"), 'u'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_TRANSLATED_SCRIPT_CONTENTS"), 't'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_UPLOAD_ROW_VALUES"), 'i'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_DOWNLOAD_ROW_VALUES"), 'q'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_ROW_VALUES"), 'r'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_ROW_COUNTS"), 'n'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_REMOTE_ID"), 'R'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_ML_USER_NAME"), 'U'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_FIRST_READ_ERROR"), 'f'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_TABLE_SCHEMA"), 'h'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_MEM_CACHE_RESIZING"), 'k'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_MONITOR_PHASE_TIMES"), 'm'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_SQL_PASSTHROUGH"), 'o'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_PROGRESS_OFFSETS"), 'p'), //$NON-NLS-1$
				new VerbosityOption(Support.getString("MLCMDVERB_DLG_CHKB_SHOW_RTNOTIFIER_ACTIVITY"), 'N'), //$NON-NLS-1$
		};

		_initVal = initVal;
		// The prompt label takes row 0, and the checkboxes take rows 1 to 18.
		add(new SQLAnyLabel(Support.getString("MLCMDVERB_DLG_SENT_SELECT_VERBOSITY_OPTS")), new GridBagConstraints(0, 0, 1, //$NON-NLS-1$
				1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, allAround, 0, 0));

		for (int itr = 0; itr < _verbosityOpts.length; itr++) {
			SybCheckBox chkBx = new SybCheckBox(_verbosityOpts[itr].toString());

			chkBx.setSelected(_initVal.indexOf(_verbosityOpts[itr].getFlagChar()) != -1);
			_verbosityOpts[itr].setCheckBox(chkBx);
			// A horizontal weight of 1 with horizontal fill lets each checkbox stretch across the
			// panel.
			add(chkBx, new GridBagConstraints(0, itr + 1, 1, 1, 1, 0, GridBagConstraints.LINE_START,
					GridBagConstraints.HORIZONTAL, ourInsets, 0, 0));
		}
	}

	/**
	 * With s and n ticked this returns "-vsn". With nothing ticked it returns an empty string
	 * rather than a bare "-v". Output follows table order, so an initial "-vns" comes back as
	 * "-vsn".
	 */
	public String getVerbosityString() {
		StringBuilder retStr = null;
		boolean firstEncountered = true;
		for (VerbosityOption verbosity : _verbosityOpts) {
			if (verbosity.getCheckBox().isSelected()) {
				if (firstEncountered) {
					retStr = new StringBuilder("-v"); //$NON-NLS-1$
					firstEncountered = false;
				}

				retStr.append(verbosity.getFlagChar());
			}
		}

		return ((retStr == null) ? "" : retStr.toString()); //$NON-NLS-1$
	}

	/**
	 * Returns true only for OK. Checkbox changes are not undone on cancel, so getVerbosityString
	 * still reflects them.
	 */
	public boolean showDlg(Window par_parent) {
		int rv;

		rv = SybOptionPane.showOptionDialog(par_parent, this, Support.getString("MLCMDVERB_DLG_TPNL_CUSTOM_VERBOSITY_OPTIONS"), //$NON-NLS-1$
				SybOptionPane.OK_CANCEL_OPTION, SybOptionPane.PLAIN_MESSAGE, null, null, null);

		return (rv == SybOptionPane.OK_OPTION);
	}
}
