/*
 * Relays tuning progress to an optional Swing display: status and substatus labels get text, the
 * progress bar is reset to 0% or filled to 100% around each phase, and showResults appends one row
 * per phase to a table model. Each display method checks its widgets for null, so an instance from
 * the no-argument constructor accepts every call and shows nothing. The two nested Number types
 * wrap a double and format it for table cells, with fixed or variable fraction digits.
 */
package com.sybase.indexConsultant;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.table.DefaultTableModel;

/**
 * A class for setting feedback to the user
 */
public class IxtFeedback {
	JProgressBar _progressBar;

	JLabel _statusLabel;

	JLabel _substatusLabel;

	DefaultTableModel _phaseSummary;

	/**
	 * Leaves all widgets null, so every display call becomes a no-op.
	 */
	public IxtFeedback() {
		_progressBar = null;
		_statusLabel = null;
		_substatusLabel = null;
		_phaseSummary = null;
	}

	/**
	 * The user interface to display the statuses and result
	 * 
	 */
	public IxtFeedback(JProgressBar _progressB, JLabel _statusL,
			JLabel _substatusL, DefaultTableModel _phaseS) {
		_progressBar = _progressB;
		_statusLabel = _statusL;
		_substatusLabel = _substatusL;
		_phaseSummary = _phaseS;
	}

	/**
	 * Shows results on the GUI for each phase.
	 * 
	 * @param thephase
	 *            number of the phase to be reported
	 * @param curphase
	 *            phase to be reported
	 */
	public void showResults(int thephase, IxtPhase curphase) {
		// A row needs both the table and the progress bar, because the bar's maximum is the
		// divisor for the ratio column.
		if (curphase == null || _phaseSummary == null ||
				_progressBar == null) {
			return;
		}
		double costsaving = curphase.getTotalPhaseCost();
		double cost = curphase.getImprovementSum();
		// Ratio of the improvement sum to the bar maximum, not scaled to 100; for example 50 over
		// a maximum of 200 gives 0.25, and a maximum of 0 or below gives 0 instead of dividing by
		// it.
		double percent = (_progressBar.getMaximum() <= 0) ? 0
				: (cost / _progressBar.getMaximum());

		// Row order is phase number, total phase cost, recommended size, the ratio above, and the
		// current time as text.
		_phaseSummary.addRow(new Object[] { new Integer(thephase),
				new IxtDecimal(costsaving),
				new Long(curphase.getTotalRecommendedSize()),
				new IxtDecimal(percent),
				(new Timestamp((new Date()).getTime())).toString() });
	}

	public void showSubstatus(String msg) {
		if (_substatusLabel != null)
			_substatusLabel.setText(msg);
	}

	public void showStatus(String msg) {
		if (_statusLabel != null)
			_statusLabel.setText(msg);
	}

	public void setProgressComplete() {
		if (_progressBar != null) {
			// Value and text are set together so the bar's string matches its full position.
			_progressBar.setValue(_progressBar.getMaximum());
			_progressBar.setString("100%");
		}
	}

	public void setProgressRestart() {
		if (_progressBar != null) {
			_progressBar.setValue(0);
			_progressBar.setString("0%");
		}
	}

	/**
	 * A number displayed with exactly two fraction digits.
	 */
	public static class IxtDecimal extends Number {
		private Double _dObject;

		private static DecimalFormat _form;

		// Static constructor
		static {
			// Always two fraction digits and no grouping, so 1234.5 shows as "1234.50"; the
			// separator follows the default locale.
			_form = new DecimalFormat();
			_form.setMaximumFractionDigits(2);
			_form.setMinimumFractionDigits(2);
			_form.setDecimalSeparatorAlwaysShown(true);
			_form.setGroupingUsed(false);
		}

		// Constructor
		public IxtDecimal(double d) {
			_dObject = new Double(d);
		}

		public IxtDecimal(String d) {
			// Text that Double cannot parse makes this constructor throw NumberFormatException.
			_dObject = new Double(d);
		}

		public byte byteValue() {
			return _dObject.byteValue();
		}

		public double doubleValue() {
			return _dObject.doubleValue();
		}

		public float floatValue() {
			return _dObject.floatValue();
		}

		public int intValue() {
			return _dObject.intValue();
		}

		public long longValue() {
			return _dObject.longValue();
		}

		public short shortValue() {
			return _dObject.shortValue();
		}

		// Compares by value, not by the formatted string
		public int compareTo(IxtDecimal source) {
			// Ordering follows Double.compareTo on the wrapped values.
			return this._dObject.compareTo(source._dObject);
		}

		public int hashCode() {
			return _dObject.hashCode();
		}

		public String toString() {
			return _form.format(this.doubleValue());
		}
	}

	/**
	 * A number displayed with up to two fraction digits.
	 */
	public static class IxtVariableDecimal extends Number {
		private Double _dObject;

		private static DecimalFormat _form;

		// Static constructor
		static {
			// Trailing zeros are dropped, so 1234.5 shows as "1234.5" and 3.0 as "3".
			_form = new DecimalFormat();
			_form.setMaximumFractionDigits(2);
			_form.setMinimumFractionDigits(0);
			_form.setDecimalSeparatorAlwaysShown(false);
			_form.setGroupingUsed(false);
		}

		// Constructor
		public IxtVariableDecimal(double d) {
			_dObject = new Double(d);
		}

		public IxtVariableDecimal(String d) {
			_dObject = new Double(d);
		}

		public byte byteValue() {
			return _dObject.byteValue();
		}

		public double doubleValue() {
			return _dObject.doubleValue();
		}

		public float floatValue() {
			return _dObject.floatValue();
		}

		public int intValue() {
			return _dObject.intValue();
		}

		public long longValue() {
			return _dObject.longValue();
		}

		public short shortValue() {
			return _dObject.shortValue();
		}

		public int compareTo(IxtDecimal source) {
			return this._dObject.compareTo(source._dObject);
		}

		public int hashCode() {
			return _dObject.hashCode();
		}

		public String toString() {
			return _form.format(this.doubleValue());
		}
	}
}
