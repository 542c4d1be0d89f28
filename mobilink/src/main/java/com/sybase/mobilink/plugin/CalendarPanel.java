/*
 * Provides a date entry made of month, day and year combo boxes plus a button that opens a date
 * chooser dialog. setDate turns a Date into combo indices and getDate rebuilds a Date at midnight
 * from them. The year list covers the current year plus and minus ten, so setDate clamps other
 * years to the ends of that range. With a page controller, the combos are SQLAnyComboBox instances
 * bound to it; otherwise they are plain SybComboBox instances. setEnabled disables or restores the
 * child controls through a saved cookie.
 */
package com.sybase.mobilink.plugin;

import com.sybase.datechooser.SybDateChooserPanel;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybComboBox;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

//----------------------------------------------------------------
class CalendarPanel extends SQLAnyGridBagPanel implements ActionListener
//----------------------------------------------------------------
{
	private SybComboBox<String> _month;
	private SybComboBox<String> _date;
	private SybComboBox<String> _year;
	private SybButton _calendarButton;

	/**
	 * Non-null exactly while setEnabled(false) has disabled the child controls; it holds what
	 * DialogUtils needs to restore them.
	 */
	private Object _enablingCookie = null;
	
	private SQLAnyBasePropertiesPageController _pageController;

	//----------------------------------------------------------------
	CalendarPanel()
	//----------------------------------------------------------------
	{
		this(null);
	}
	
	
	//----------------------------------------------------------------
	CalendarPanel(SQLAnyBasePropertiesPageController controller)
	//----------------------------------------------------------------
	{
		super();
		_pageController = controller;
		
		setBorder( BorderFactory.createEmptyBorder(0,0,0,0));
		// Month names come from the default locale, and index 0 is January, matching
		// Calendar.MONTH.
		String[] months = DateFormatSymbols.getInstance().getMonths();
		
		// getMonths() may return 13 elements, the last one being blank;
		// keep only the first 12
		
		if (months.length > 12)
		{
			String[] shortMonths = new String[12];
			System.arraycopy(months, 0, shortMonths, 0, 12);
			months = shortMonths;
		}
		if(controller != null)
		{
			_month = new SQLAnyComboBox<String>(_pageController, months );
		}
		else
		{
			_month = new SybComboBox<String>( months );
		}
		
		// Always 31 day entries whatever the month; Calendar is lenient by default, so in getDate
		// February 31 of a non-leap year becomes March 3.
		String[] dates = new String[31];
		for ( int i=0; i < 31; i++ )
		{
			dates[i] = Integer.toString(i+1);
		}
		if(controller != null)
		{
			_date = new SQLAnyComboBox<String>(controller, dates);
		}
		else
		{
			_date = new SybComboBox<String>(dates);
		}
		
		Calendar cal = Calendar.getInstance();
		int thisYear = cal.get(Calendar.YEAR);
		// Index i+10 maps year offsets -10..10 to entries 0..20, so index 10 is the current year.
		String[] years = new String[21];
		for (int i = -10; i <= 10; i++)
		{
			years[(i+10)] = Integer.toString(thisYear + i);
		}
		if(controller != null)
		{
			_year = new SQLAnyComboBox<String>(controller, years);
		}
		else
		{
			_year = new SybComboBox<String>(years);
		}
		_calendarButton = new SybButton(Support.getString("CALENDAR_BTTN_CALENDAR"));
		_calendarButton.addActionListener(this);
		
		// Month
		this.add( _month, 0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0,0,0,5));

		// Date
		this.add( _date, 1, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0,0,0,5));

		// Year
		this.add( _year, 2, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0,0,0,5));

		// Calendar button
		this.add( _calendarButton, 3, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0,0,0,0));
		
		// Starts with today's date selected.
		setDate(cal.getTime());
	}

	//----------------------------------------------------------------------
	void releaseResources()
	//----------------------------------------------------------------------
	{
		_month = null;
		_date = null;
		_year = null;
		
		if (_calendarButton != null)
		{
			// Removing the listener drops the button's reference to this panel.
			_calendarButton.removeActionListener(this);
			_calendarButton = null;
		}
	}
	
	//----------------------------------------------------------------
	void setDate ( Date date )
	//----------------------------------------------------------------
	{
		Calendar today = Calendar.getInstance();
		int thisYear = today.get(Calendar.YEAR);

		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		// Calendar.MONTH is zero-based like the combo index, while Calendar.DATE starts at 1,
		// hence the minus one.
		_month.setSelectedIndex( dateCalendar.get (Calendar.MONTH));
		_date.setSelectedIndex( dateCalendar.get (Calendar.DATE) - 1);

		int setYear = dateCalendar.get(Calendar.YEAR);
		// Years outside the list are clamped; a date 15 years ahead selects the last entry, index
		// 20.
		if (setYear > thisYear + 10)
			setYear = thisYear + 10;
		if (setYear < thisYear - 10)
			setYear = thisYear - 10;

		_year.setSelectedIndex(setYear - thisYear + 10);
	}

	//----------------------------------------------------------------
	boolean verify ()
	//----------------------------------------------------------------
	{
		// No check is done, so this always returns true.
		boolean result = true;

		return result;
	}

	//----------------------------------------------------------------
	Date getDate ()
	//----------------------------------------------------------------
	{
		int month = _month.getSelectedIndex();
		int date = _date.getSelectedIndex()+1;
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// The offset is applied to the year at call time; for example, index 13 gives the current
		// year plus 3.
		int newYear = year + (_year.getSelectedIndex()-10);

		// Hours, minutes and seconds are set to zero, so the Date falls at midnight local time.
		cal.set(newYear, month, date, 0, 0, 0);
		return cal.getTime();
	}

	//--------------------------------------------------------------
	public void actionPerformed(ActionEvent event)
	//--------------------------------------------------------------
	{
		// The chooser starts at the current selection; only OK with a non-null date changes the
		// combos, and the chooser is destroyed in every case.
		SybDateChooserPanel dateChooser = new SybDateChooserPanel();
		dateChooser.setSelectedDate(getDate());

		int ret = JOptionPane.showConfirmDialog( this, dateChooser, Support.getString("CALENDAR_LABL_SELECT_A_DATE"),
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.DEFAULT_OPTION	);

		if (ret == JOptionPane.OK_OPTION)
		{
			Date selectedDate = dateChooser.getSelectedDate();
			if (selectedDate != null)
			{
				setDate(selectedDate);
			}
		}

		dateChooser.destroy();
	}
	
	//----------------------------------------------------------------
	public void setEnabled( boolean b )
	//----------------------------------------------------------------
	{
		super.setEnabled( b );

		// Enable or disable each control inside of this panel
		if (b && _enablingCookie!=null)
		{
			DialogUtils.enableControls (_enablingCookie);
			_enablingCookie = null;
		}
		else if (!b && _enablingCookie==null)
		{
			_enablingCookie = DialogUtils.disableControls(this);
		}
	}	
	
}
