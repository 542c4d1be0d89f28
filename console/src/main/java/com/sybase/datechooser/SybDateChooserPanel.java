/*
 * Shows a one-month calendar as a Swing panel and lets the user pick a day by mouse, arrow keys,
 * Page Up/Page Down, a month popup or the today labels, reporting picks to registered
 * DateChangeListeners. One GregorianCalendar holds the selected date. Each navigation path changes
 * that calendar and then calls update(), which refills a 7×7 label grid (weekday header plus six
 * week rows) and, through selectDay, moves the highlight to the label for the calendar's day.
 * init() builds actions, menus, labels and layout in a fixed order and registers listeners last.
 * Keyboard actions are enabled only while the panel has focus, and localized texts come from a
 * resource bundle looked up on each request.
 */
package com.sybase.datechooser;

import com.sybase.util.SybMenuItem;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A specialized, lightweight day chooser that provides a simple calendar view
 * for appropriate date selection.
 */

public class SybDateChooserPanel extends JPanel implements MouseListener, ActionListener, FocusListener {

    /**
     * Construct a default <code>SybDateChooserPanel</code>.
     */
    public SybDateChooserPanel() {
        // Delegates to the date constructor with the current moment, so the panel opens on today's
        // month with today selected.
        this(new Date());
    }

    /**
     * Construct a <code>SybDateChooserPanel</code> with the given date.
     * @param date The date to initialize the SybDateChooserPane with.
     */
    public SybDateChooserPanel(Date date) {
        // init() must run first because it creates _calendar and the label grid that
        // setSelectedDate reads and writes.
        init();
        setSelectedDate(date);
    }

    /**
     * Sets today's date.
     * @param date Today's date.
     */

    public void setTodaysDate(Date date) {
        // Only the stored date and the footer label change here; the grid's today border is
        // recomputed from _today on the next update().
        _today = date;
        _todayLabel.setText(_todayDateFormat.format(_today));
    }

    /**
     * Internal use. Sets up the date chooser.
     */

    private void init() {
        // declare all actions

        setFocusable(true);

        // Created with the default locale, whose first day of the week decides both the weekday
        // header order and each month's column offset.
        _calendar = new GregorianCalendar();

        _previousMonthKeyAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Bound to Page Down below, so Page Down shows the following month; Calendar.add
                // pins the day to the new month's end (January 31 becomes February 28 or 29).
                _calendar.add(Calendar.MONTH, 1);
                update();
            }
        };
        // All keyboard bindings go into the WHEN_FOCUSED input map of the panel itself, so they
        // fire only while the panel owns focus.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,0);
        ActionMap am = this.getActionMap();
        InputMap im = this.getInputMap(WHEN_FOCUSED);
        if (im != null && am != null) {
            im.put(ks,"previousMonth");
            am.put("previousMonth",_previousMonthKeyAction);
        }

        _nextMonthKeyAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Bound to Page Up, so Page Up shows the preceding month, with the same day
                // pinning as above.
                _calendar.add(Calendar.MONTH, -1);
                update();
            }
        };
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,0);
        if (im != null && am != null) {
            im.put(ks,"nextMonth");
            am.put("nextMonth",_nextMonthKeyAction);
        }

        // The label comes from the resource bundle; the same action object is handed to the
        // right-click popup menu item further down, and Ctrl+G triggers it from the keyboard.
        _goToTodayAction = new AbstractAction(getI18NMessage(GO_TO_TODAY)) {
            public void actionPerformed(ActionEvent e) {
                goToToday();
                // Focus is requested again so the keyboard bindings keep working after the popup
                // menu item was used.
                requestFocusInWindow();
            }
        };
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_G,KeyEvent.CTRL_MASK);
        if (im != null && am != null) {
            im.put(ks,"goToToday");
            am.put("goToToday",_goToTodayAction);
        }

        _previousDayAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                int day = getSelectedDay();
                // The guard keeps Left from leaving the month: on day 1 nothing happens, and a
                // blank selection (-1) is ignored too.
                if(day > 1) selectDay(day -1);
            }
        };
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,0);
        if (im != null && am != null) {
            im.put(ks,"previousDay");
            am.put("previousDay",_previousDayAction);
        }

        _nextDayAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                int day = getSelectedDay();
                // Right stops at the month's last day, e.g. 30 in April, rather than moving into
                // the next month.
                if(day < _calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) selectDay(day + 1);
            }
        };
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,0);
        if (im != null && am != null) {
            im.put(ks,"nextDay");
            am.put("nextDay",_nextDayAction);
        }

        _previousWeekAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                int day = getSelectedDay();
                // Up moves back seven days only from day 8 onward, so days 1–7 stay put.
                if(day > 7) selectDay(day - 7);
            }
        };
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP,0);
        if (im != null && am != null) {
            im.put(ks,"previousWeek");
            am.put("previousWeek",_previousWeekAction);
        }

        _nextWeekAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                int day = getSelectedDay();
                // Down moves forward seven days only while the target still exists: in a 30-day
                // month day 23 goes to 30, while day 24 stays.
                if(day <= _calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 7) selectDay(day + 7);
            }
        };
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0);
        if (im != null && am != null) {
            im.put(ks,"nextWeek");
            am.put("nextWeek",_nextWeekAction);
        }

        DateFormatSymbols s = new DateFormatSymbols();

        _monthPopupMenu = new JPopupMenu();

        // Only the first twelve entries are used; item position in the menu equals the
        // Calendar.MONTH value (0 = January), which mouseClicked relies on when preselecting an
        // item.
        String months[] = s.getMonths();

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[0]) {
              public void actionPerformed(ActionEvent e) {
                  // Each item switches to its month while keeping the day where possible; see
                  // updateMonthDisplay.
                  updateMonthDisplay(0);
              }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[1]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(1);
            }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[2]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(2);
            }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[3]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(3);
            }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[4]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(4);
            }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[5]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(5);
            }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[6]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(6);
            }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[7]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(7);
            }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[8]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(8);
            }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[9]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(9);
            }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[10]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(10);
            }
          }));

        _monthPopupMenu.add(new SybMenuItem(new AbstractAction(months[11]) {
            public void actionPerformed(ActionEvent e) {
                updateMonthDisplay(11);
            }
          }));

        // Right-click context menu; its single entry jumps to today.
        _popupMenu = new JPopupMenu();
        _popupMenu.add(new SybMenuItem(_goToTodayAction));

        // "yyyy" gives the four-digit year and "MMMM" the full month name in the default locale
        // for the header labels.
        _yearDateFormat = new SimpleDateFormat("yyyy");
        _monthDateFormat = new SimpleDateFormat("MMMM");

        String days[] = s.getShortWeekdays();
        // Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7, matching the index range of the weekday
        // name array.
        int firstDayOfWeek = _calendar.getFirstDayOfWeek();

        // Row 0 holds the weekday header; rows 1 to 6 hold the weeks of the month, which is enough
        // for any month layout.
        _days = new JLabel[7][7];

        String filler = "   ";

        for(int i = 0; i < 7; i++) {
            // Wraps the index back into 1..7 once it passes the end of the array. Example with
            // Monday first (2): columns 0–5 read indices 2–7; for column 6, 6+2=8, so
            // firstDayOfWeek becomes 2+1-8=-5 and the index is 1 (Sunday).
            if(i + firstDayOfWeek >= days.length) firstDayOfWeek = firstDayOfWeek + 1 - days.length;
            String day = days[i + firstDayOfWeek];
            // Names shorter than three characters are left-padded to width three, e.g. "Mo"
            // becomes " Mo", so header columns stay aligned.
            if(day.length() < 3) day = filler.substring(0, 3 - day.length()) + day;
            _days[0][i] = new JLabel(day, SwingConstants.RIGHT);
            _days[0][i].setForeground(SystemColor.textText);
            _days[0][i].setBorder(UNDERLINE_BORDER);
        }

        for(int i = 1; i < 7; i++)
            for(int c = 0; c < 7; c++) {
                // A single space, not an empty string, marks a blank cell; mouseClicked and update
                // both use " " as the empty value.
                _days[i][c] = new JLabel(" ", SwingConstants.RIGHT);
                _days[i][c].setForeground(SystemColor.textText);
                // This background appears only while the label is opaque, which selectDay turns on
                // for the selected day alone.
                _days[i][c].setBackground(SystemColor.textHighlight);
                _days[i][c].setBorder(EMPTY_BORDER);
            }

        // First fill of the grid; selectDay returns early here because _daysGrid does not exist
        // yet, so the highlight is set later by setSelectedDate in the constructor.
        update();

        // now display everything

        _previousMonth = new BasicArrowButton(SwingConstants.WEST);
        // The arrow buttons cannot take focus, so focus and the WHEN_FOCUSED key bindings stay on
        // the panel after a click.
        _previousMonth.setFocusable(false);
        _nextMonth = new BasicArrowButton(SwingConstants.EAST);
        _nextMonth.setFocusable(false);

        _monthYearPanel = new JPanel();
        _monthYearPanel.setForeground(SystemColor.textHighlightText);
        _monthYearPanel.setBackground(SystemColor.textHighlight);
        _displayMonth.setForeground(SystemColor.textHighlightText);
        _displayMonth.setBackground(SystemColor.textHighlight);
        _displayMonth.setHorizontalAlignment(SwingConstants.RIGHT);
        _displayMonth.setHorizontalTextPosition(SwingConstants.RIGHT);
        _displayYear.setForeground(SystemColor.textHighlightText);
        _displayYear.setBackground(SystemColor.textHighlight);
        _displayYear.setHorizontalAlignment(SwingConstants.LEFT);
        _displayYear.setHorizontalTextPosition(SwingConstants.LEFT);

        _monthYearPanel.add(_previousMonth);
        _monthYearPanel.add(_displayMonth);
        _monthYearPanel.add(_displayYear);
        _monthYearPanel.add(_nextMonth);

        GridBagLayout grid = new GridBagLayout();
        _monthYearPanel.setLayout(grid);

        GridBagConstraints cstr = new GridBagConstraints();
        cstr.fill = GridBagConstraints.NONE;
        cstr.anchor = GridBagConstraints.EAST;
        cstr.gridx = 0;
        cstr.gridy = 0;
        cstr.insets = new Insets(5, 5, 5, 5);
        grid.setConstraints(_previousMonth, cstr);

        cstr.fill = GridBagConstraints.HORIZONTAL;
        cstr.anchor = GridBagConstraints.EAST;
        cstr.gridx = 1;
        cstr.weightx = 0.5;
        grid.setConstraints(_displayMonth, cstr);

        cstr.fill = GridBagConstraints.HORIZONTAL;
        cstr.anchor = GridBagConstraints.WEST;
        cstr.gridx = 2;
        cstr.weightx = 0.5;
        grid.setConstraints(_displayYear, cstr);

        cstr.fill = GridBagConstraints.NONE;
        cstr.anchor = GridBagConstraints.WEST;
        cstr.gridx = 3;
        cstr.weightx = 0;
        grid.setConstraints(_nextMonth, cstr);

        // Trims the buttons' left and right margins to 2 pixels and applies the same insets to
        // both arrows.
        Insets btnInsets = _previousMonth.getMargin();
        btnInsets.left = 2;
        btnInsets.right = 2;
        _previousMonth.setMargin(btnInsets);
        _nextMonth.setMargin(btnInsets);

        // Seven rows by seven columns with 5-pixel horizontal gaps; labels are added row by row
        // below so that grid cell [row][column] maps to the same place on screen.
        _daysGrid = new JPanel(new GridLayout(7, 7, 5, 0));

        for(int i = 0; i < 7; i++)
            for(int k = 0; k < 7; k++)
                _daysGrid.add(_days[i][k]);

        _daysGrid.setBackground(SystemColor.text);

        // Wrapping the grid in a default FlowLayout panel keeps it at its preferred size,
        // centered, instead of stretching with the BorderLayout center.
        JPanel daysPanel = new JPanel();
        daysPanel.setBackground(SystemColor.text);
        daysPanel.add(_daysGrid);

        // Fills _todayLabel with today's date in the locale's short format.
        setTodaysDate(new Date());

        JPanel todayPanel = new JPanel();
        todayPanel.setBackground(SystemColor.text);
        // A blank label carrying TODAY_BORDER serves as a legend showing how today's cell is
        // marked in the grid.
        _todaySampleDate = new JLabel("   ");
        _todaysDateLabel = new JLabel(getI18NMessage(TODAY));
        _todaySampleDate.setBorder(TODAY_BORDER);

        todayPanel.add(_todaySampleDate);
        todayPanel.add(_todaysDateLabel);
        todayPanel.add(_todayLabel);

        grid = new GridBagLayout();
        todayPanel.setLayout(grid);

        cstr = new GridBagConstraints();
        cstr.fill = GridBagConstraints.NONE;
        cstr.anchor = GridBagConstraints.EAST;
        cstr.gridx = 0;
        cstr.gridy = 0;
        cstr.insets = new Insets(0, 5, 5, 0);
        grid.setConstraints(_todaySampleDate, cstr);
        cstr.gridx = 1;
        grid.setConstraints(_todaysDateLabel, cstr);
        cstr.fill = GridBagConstraints.HORIZONTAL;
        // Only today's date label takes extra width, so the legend and caption stay packed to the
        // left.
        cstr.gridx = 2;
        cstr.weightx = 1;
        grid.setConstraints(_todayLabel, cstr);

        setBorder(BorderFactory.createLineBorder(SystemColor.textText, 1));

        setLayout(new BorderLayout());
        add(BorderLayout.NORTH, _monthYearPanel);
        add(BorderLayout.CENTER, daysPanel);
        add(BorderLayout.SOUTH, todayPanel);

        setBackground(SystemColor.text);

        // Listeners are attached last, after every component they refer to exists.
        enableListeners();
    }

    /**
     * Paints the border of this sybase-specific panel.
     *
     * @param g the <code>Graphics</code> context in which the border should
     * be painted.
     */

    protected void paintBorder(Graphics g) {
        // Only width and height of the bounds are used; drawing happens in the panel's own
        // coordinates starting at 0,0.
        Rectangle r = new Rectangle();
        r.setBounds(getBounds());
        g.setColor(SystemColor.controlShadow);
        // Draws a sunken bevel: shadow on the top and left edges, highlight on the right and
        // bottom.
        g.drawLine(0, 0, r.width - 1, 0);
        g.drawLine(0, 0, 0, r.height - 1);
        g.setColor(SystemColor.controlHighlight);
        g.drawLine(r.width - 1, 0, r.width - 1, r.height - 1);
        g.drawLine(0, r.height - 1, r.width - 1, r.height - 1);

        if(hasFocus()) {
            g.setColor(SystemColor.textText);
            // With focus, a dotted rectangle 2 pixels inside the edge is drawn as 2-pixel dashes
            // every 3 pixels along each side.
            int i = r.width - 4;
            for(int j = 2; j < i; j += 3) {
                g.drawLine(j, 2, j + 1, 2);
                g.drawLine(j, r.height - 3, j + 1, r.height - 3);
            }

            i = r.height - 4;
            for(int k = 2; k < i; k += 3) {
                g.drawLine(2, k, 2, k + 1);
                g.drawLine(r.width - 3, k, r.width - 3, k + 1);
            }
        }
        else {
            g.setColor(getBackground());
            // Without focus the same rectangle is overdrawn in the background color, erasing any
            // earlier focus marks.
            g.drawRect(2, 2, r.width - 5, r.height - 5);
        }
    }

    /*
     * Overrides <code>getInsets()</code>.
     *
     * @return Fixed insets of 4 pixels on every side.
     */

    public Insets getInsets() {
        // Four pixels on each side leave room for the bevel at the edge and the focus rectangle 2
        // pixels in.
        return new Insets(4, 4, 4, 4);
    }

    /**
     * Go to today.
     */

    public void goToToday() {
        // Selects the current moment, not _today, and then redraws the grid once more.
        setSelectedDate(new Date());
        update();
    }

    /**
     * Gets the selected day.
     * @return The selected day.
     */

    private int getSelectedDay() {
        // Returns -1 when nothing is selected or the selected label holds the blank " " text;
        // callers treat -1 as "no day".
        if(_selectedDay == null) return -1;
        try { return Integer.parseInt(_selectedDay.getText()); }
        catch(NumberFormatException e) {
        }
        return -1;
    }

    /**
     * Select a day.
     */

    private void selectDay(int day) {
        // The day is clamped to the month length, e.g. 31 in a 30-day month becomes 30, before the
        // calendar is set and listeners are told.
        int maxDay = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if(day != -1) {
            if(day > maxDay) day = maxDay;
            _calendar.set(Calendar.DATE, day);
            fireDateChanged(_calendar.getTime(), null);
        }

        // Column of the day within a week that starts on the locale's first day. Example with
        // Monday first (2): a Thursday (5) gives column 3, a Sunday (1) gives -1, corrected to 6.
        int i = _calendar.get(Calendar.DAY_OF_WEEK);
        i = i - _calendar.getFirstDayOfWeek();
        if(i < 0) i += 7;
        // With one minimal day, week 1 is the week containing the 1st, which matches row 1 of the
        // grid; row j then equals WEEK_OF_MONTH.
        _calendar.setMinimalDaysInFirstWeek(1);
        int j = _calendar.get(Calendar.WEEK_OF_MONTH);

        // Day -1 skips the calendar change above but still re-highlights the label for the
        // calendar's current day.
        selectDay(_days[j][i]);
    }

    /**
     * Select a day.
     */

    private void selectDay(JLabel label) {
        // Skips all highlighting while init() is still building the panel.
        if(_daysGrid == null) return;

        Calendar today = Calendar.getInstance();
        today.setTime(_today);

        // Resets the previous selection to plain text and restores its today border if it shows
        // today's date in the calendar's month and year.
        if(_selectedDay != null) {
            _selectedDay.setForeground(SystemColor.textText);
            _selectedDay.setOpaque(false);
            _selectedDay.setBorder(EMPTY_BORDER);
            try {
                if(today.get(Calendar.YEAR) == _calendar.get(Calendar.YEAR) && today.get(Calendar.MONTH) == _calendar.get(Calendar.MONTH) && today.get(Calendar.DATE) == Integer.parseInt(_selectedDay.getText())) {
                    _selectedDay.setBorder(TODAY_BORDER);
                }
            }
            catch(NumberFormatException e) {
            }
        }

        // The new label is made opaque so its highlight background shows, and gets the focus
        // border if the grid has focus.
        _selectedDay = label;
        _selectedDay.setForeground(SystemColor.textHighlightText);
        _selectedDay.setOpaque(true);
        if(_daysGrid.hasFocus()) {
            _selectedDay.setBorder(DAY_FOCUSED_BORDER);
        }

        try {
            // Today's border takes precedence over the focus border when the selected day is
            // today.
            if(today.get(Calendar.YEAR) == _calendar.get(Calendar.YEAR) && today.get(Calendar.MONTH) == _calendar.get(Calendar.MONTH) && today.get(Calendar.DATE) == Integer.parseInt(_selectedDay.getText())) {
                _selectedDay.setBorder(TODAY_BORDER);
            }
        }
        catch(NumberFormatException e) {
        }
    }

    /**
     * Internal use.
     */

    private void update() {
        // Rows 2–4 need no clearing because every month fills them completely: even with the
        // largest offset of 6, the cells span days 2 through 28. Only row 1 and rows 5–6 can hold
        // blanks.
        for(int i = 0; i < 7; i++)  {
            _days[1][i].setText(" ");
            _days[5][i].setText(" ");
            _days[6][i].setText(" ");
            _days[1][i].setBorder(EMPTY_BORDER);
            _days[5][i].setBorder(EMPTY_BORDER);
            _days[6][i].setBorder(EMPTY_BORDER);
        }

        int offset = getOffset();
        int numDays = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        today.setTime(_today);

        for(int j = 0; j < numDays; j++) {
            int value = j + 1;
            // Places day j+1 after offset leading blanks. Example: the 1st falls on column 3
            // (offset 3); day 31 has j=30, so row (30+3)/7+1 = 5 and column 33%7 = 5.
            int row = (j + offset) / 7 + 1;
            int column =  (j + offset) % 7;
            _days[row][column].setText(String.valueOf(value));
            if(today.get(Calendar.YEAR) == _calendar.get(Calendar.YEAR) && today.get(Calendar.MONTH) == _calendar.get(Calendar.MONTH) && today.get(Calendar.DATE) == value) {
                _days[row][column].setBorder(TODAY_BORDER);
            } else {
                _days[row][column].setBorder(EMPTY_BORDER);
            }
        }

        // Runs after the text refill so the highlight lands on the cell that now shows the
        // calendar's day.
        selectDay(_calendar.get(Calendar.DAY_OF_MONTH));
        // Header labels are refreshed from the calendar, so any month or year change shows here.
        _displayMonth.setText(_monthDateFormat.format(_calendar.getTime()));
        _displayYear.setText(_yearDateFormat.format(_calendar.getTime()));
    }

    /**
     * Internal use.
     */

    private int getOffset() {
        // Builds a calendar for the 1st of the shown month and returns how many blank cells
        // precede it. Example with Sunday first: a month starting on Wednesday (4) gives 4-1 = 3.
        Calendar calendar = Calendar.getInstance();
        calendar.set(_calendar.get(Calendar.YEAR), _calendar.get(Calendar.MONTH), 1);
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        i = i - calendar.getFirstDayOfWeek();
        if(i < 0) i += 7;
        return i;
    }

    /**
     * actionPerformed event.
     */

    public void actionPerformed(ActionEvent e) {
        // Only the two arrow buttons are registered here; each moves one month and then takes
        // focus back for the keyboard bindings.
        if(e.getSource() == _previousMonth) {
            _calendar.add(Calendar.MONTH, -1);
            update();
            requestFocusInWindow();
        }
        else if(e.getSource() == _nextMonth) {
            _calendar.add(Calendar.MONTH, 1);
            update();
            requestFocusInWindow();
        }
    }

    /**
     * mouseClicked event.
     */

    public void mouseClicked(MouseEvent e) {
        // Set by mousePressed or mouseReleased when a popup was shown, so the click that ends a
        // popup gesture does not also select a day.
        if(_popupTrigger) {
            _popupTrigger = false;
            return;
        }

        // Any of the three footer labels jumps to the stored today date.
        if(e.getSource() == _todayLabel || e.getSource() == _todaysDateLabel || e.getSource() == _todaySampleDate) {
            setSelectedDate(_today);
            requestFocusInWindow();
        }
        else if(e.getSource() == _displayMonth) {
            // Preselects the menu entry for the shown month, using the fact that item index equals
            // the Calendar.MONTH value.
            _monthPopupMenu.setSelected(_monthPopupMenu.getComponent(_calendar.get(Calendar.MONTH)));
            UIUtils.showJPopupMenu(_monthPopupMenu,(JComponent)e.getComponent(),new Point(e.getX(),e.getY()));
        }
        else {
            // Any other source is one of the day cells from rows 1–6 registered in
            // enableListeners; blank cells are ignored.
            JLabel label = (JLabel)e.getSource();
            if(!label.getText().equals(" ")) {
                try {
                    selectDay(Integer.parseInt(label.getText()));
                    fireDateChanged(getSelectedDate(),e);
                }
                catch(NumberFormatException ex) {
                }
            }
        }
    }

    /**
     * mouseEntered event.
     */

    public void mouseEntered(MouseEvent e) {
    }

    /**
     * mouseExited event.
     */

    public void mouseExited(MouseEvent e) {
    }

    /**
     * mousePressed event.
     */

    public void mousePressed(MouseEvent e) {
        // Cleared on every press so a flag left from an earlier popup cannot swallow the next
        // ordinary click.
        _popupTrigger = false;
        if(e.isPopupTrigger()) {
            // Popup triggers differ by platform, firing on press on some and release on others, so
            // both handlers check isPopupTrigger.
            UIUtils.showJPopupMenu(_popupMenu,(JComponent)e.getComponent(),new Point(e.getX(),e.getY()));
            _popupTrigger = true;
            requestFocusInWindow();
        }
    }

    /**
     * mouseReleased event.
     */

    public void mouseReleased(MouseEvent e) {
        if(e.isPopupTrigger()) {
            UIUtils.showJPopupMenu(_popupMenu,(JComponent)e.getComponent(),new Point(e.getX(),e.getY()));
            _popupTrigger = true;
            requestFocusInWindow();
        }
    }

    /**
     * focusGained event.
     */

    public void focusGained(FocusEvent e) {
        // Repaints the border at once so the focus rectangle appears or disappears, and turns the
        // keyboard actions on or off with focus.
        paintBorder(getGraphics());
        enableActions();
    }

    /**
     * focusLost event.
     */

    public void focusLost(FocusEvent e) {
        paintBorder(getGraphics());
        disableActions();
    }

    /**
     * Internal use.
     */

    private void enableActions() {
        // Enables all seven actions, including the go-to-today action that the context menu item
        // also uses.
        _previousMonthKeyAction.setEnabled(true);
        _nextMonthKeyAction.setEnabled(true);
        _goToTodayAction.setEnabled(true);
        _previousDayAction.setEnabled(true);
        _nextDayAction.setEnabled(true);
        _previousWeekAction.setEnabled(true);
        _nextWeekAction.setEnabled(true);
    }

    /**
     * Internal use.
     */

    private void disableActions() {
        _previousMonthKeyAction.setEnabled(false);
        _nextMonthKeyAction.setEnabled(false);
        _goToTodayAction.setEnabled(false);
        _previousDayAction.setEnabled(false);
        _nextDayAction.setEnabled(false);
        _previousWeekAction.setEnabled(false);
        _nextWeekAction.setEnabled(false);
    }

    /**
     * Internal use.
     */

    private void enableListeners() {
        // Attached both in init() and when re-enabling; setEnabled returns early when the state is
        // unchanged, which keeps the panel from being registered twice.
        addFocusListener(this);
        _previousMonth.addActionListener(this);
        _nextMonth.addActionListener(this);
        _displayMonth.addMouseListener(this);
        _todayLabel.addMouseListener(this);
        _todaySampleDate.addMouseListener(this);
        _todaysDateLabel.addMouseListener(this);
        for(int i = 1; i < 7; i++)
            for(int j = 0; j < 7; j++) {
                // Header row 0 is skipped, so weekday names never react to clicks.
                _days[i][j].addMouseListener(this);
            }
    }

    private void disableListeners() {
        // Mirrors enableListeners exactly, removing the same registrations.
        removeFocusListener(this);
        _previousMonth.removeActionListener(this);
        _nextMonth.removeActionListener(this);
        _displayMonth.removeMouseListener(this);
        _todayLabel.removeMouseListener(this);
        _todaySampleDate.removeMouseListener(this);
        _todaysDateLabel.removeMouseListener(this);
        for(int i = 1; i < 7; i++)
            for(int j = 0; j < 7; j++) {
                _days[i][j].removeMouseListener(this);
            }
    }

    /**
     * Set the current date of this SybDateChooserPane to today's date.
     */

    public void setSelectedDate() {
        // Selects the current moment; _today and the footer label are left as they are.
        setSelectedDate(new Date());
    }

    /**
     * Sets the current date of this SybDateChooserPanel.
     * @param date according to which the SybDateChooserPane is tuned.
     *
     */

    public void setSelectedDate(Date date) {
        // The calendar is set first, then the matching cell is highlighted, the grid refilled and
        // re-highlighted, and listeners told with no source event.
        _calendar.setTime(date);
        selectDay(_calendar.get(Calendar.DAY_OF_MONTH));
        update();
        fireDateChanged(date,null);
    }

    /**
     * Gets the current date of this SybDateChooserPanel.
     * @return The current date of this SybDateChooserPanel.
     */

    public Date getSelectedDate() {
        // Null only before init() has created the calendar; afterwards the result comes from the
        // calendar, so changing the returned Date does not move the selection.
        if(_calendar == null) {
            return null;
        }
        else { 
            return _calendar.getTime();
        }
    }

    /**
     * Sets enables this component when True. Disables this component when false.
     * @param enabled Indicates whether or not this component should be enabled.
     * true to enable this component; false to disable this component.
     */

    public void setEnabled(boolean enabled) {
        // isEnabled() still reports the old state here because super.setEnabled runs last.
        if(isEnabled() == enabled) {
            return;
        }
        else if(enabled) {
            // Enabled state uses the highlight colors of the month header and selected day;
            // disabled state switches them to the inactive caption colors.
            _displayMonth.setForeground(SystemColor.textHighlightText);
            _displayYear.setForeground(SystemColor.textHighlightText);
            _selectedDay.setForeground(SystemColor.textHighlightText);
            _monthYearPanel.setForeground(SystemColor.textHighlightText);
            _displayMonth.setBackground(SystemColor.textHighlight);
            _displayYear.setBackground(SystemColor.textHighlight);
            _selectedDay.setBackground(SystemColor.textHighlight);
            _monthYearPanel.setBackground(SystemColor.textHighlight);
            enableActions();
            enableListeners();
        }
        else {
            _displayMonth.setForeground(SystemColor.inactiveCaptionText);
            _displayYear.setForeground(SystemColor.inactiveCaptionText);
            _selectedDay.setForeground(SystemColor.inactiveCaptionText);
            _monthYearPanel.setForeground(SystemColor.inactiveCaptionText);
            _displayMonth.setBackground(SystemColor.inactiveCaption);
            _displayYear.setBackground(SystemColor.inactiveCaption);
            _selectedDay.setBackground(SystemColor.inactiveCaption);
            _monthYearPanel.setBackground(SystemColor.inactiveCaption);
            disableActions();
            disableListeners();
        }

        // A disabled panel also cannot take focus, so its key bindings cannot fire.
        setFocusable(enabled);
        _daysGrid.setEnabled(enabled);
        _previousMonth.setEnabled(enabled);
        _nextMonth.setEnabled(enabled);
        _selectedDay.setEnabled(enabled);
        _todaysDateLabel.setEnabled(enabled);
        _todaySampleDate.setEnabled(enabled);
        _todayLabel.setEnabled(enabled);
        _displayMonth.setEnabled(enabled);
        _displayYear.setEnabled(enabled);
        // Every label in all 49 cells, the header row included, follows the enabled state.
        for(int i = 0; i < 7; i++)
            for(int j = 0; j < 7; j++)
                _days[i][j].setEnabled(enabled);

        // Calls the JPanel setter last so the early return at the top compared against the
        // previous state.
        super.setEnabled(enabled);
    }

    /**
     * updateMonthDisplay event.
     */

    private void updateMonthDisplay(int month) {
        // keep the selected day within the target month instead of rolling over
        int day = _calendar.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 first stops a lenient rollover. Example: March 31 to February: the day
        // is stored as 31, set to 1, the month to February, then min(31, 28) = 28 gives February
        // 28 instead of March 3.
        _calendar.set(Calendar.DAY_OF_MONTH, 1);
        _calendar.set(Calendar.MONTH, month);
        _calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, _calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        StringBuffer sb = new StringBuffer();
        // Writes the month name into the buffer; update() below then rewrites both header labels
        // from the calendar.
        sb = _monthDateFormat.format(_calendar.getTime(),sb, new FieldPosition(DateFormat.YEAR_FIELD));
        _displayMonth.setText(sb.toString());
        update();
    }

    /**
     * Destroys this SybDateChooserPanel after removing all of its listeners and components.
     */

    public void destroy() {
        // remove all my user listeners
        if(_popupMenu != null) {
            // Removes items from the last index down so earlier indices stay valid while the menu
            // shrinks.
            for(int i = (_popupMenu.getComponentCount() - 1); i >= 0; --i) {
                _popupMenu.remove(i);
            }
            _popupMenu = null;
        }

        // Detaches the panel from its own components and from focus events.
        disableListeners();
    }

    /**
     * Gets the current resource bundle.
     * @return The current resource bundle.
     */

    private static ResourceBundle getResourceBundle()
    {
        ResourceBundle bundles = null;
        // A "country" system property wins over "user.region", and "language" over
        // "user.language"; either ends up null if neither property is set.
        String country  = System.getProperty("country" , System.getProperty("user.region"   , null));
        String language = System.getProperty("language", System.getProperty("user.language" , null));

        // The explicit locale is tried only when both language and country are known.
        if (language != null && country != null) {
            try {
                bundles = ResourceBundle.getBundle("com.sybase.datechooser.SybDateChooserResourceBundle",new Locale(language, country));
            }
            catch(Exception ex) {
            }
        }

        if(bundles == null) {
            try {
                // Each failed attempt is swallowed and the next, broader lookup is tried: the
                // default locale, then the base bundle.
                bundles = ResourceBundle.getBundle("com.sybase.datechooser.SybDateChooserResourceBundle", Locale.getDefault());
            }
            catch(Exception ex) {
            }
        }

        if(bundles == null) {
            try {
                bundles = ResourceBundle.getBundle("com.sybase.datechooser.SybDateChooserResourceBundle");
            }
            catch(Exception ex) {
            }
        }

        if(bundles == null) {
            // Thrown only after all three lookups failed; getI18NMessage catches it.
            throw new MissingResourceException("Can't find resource for base name com.sybase.datechooser.SybDateChooserResourceBundle","","");
        }

        return(bundles);
    }

    /**
     * Gets internationalized messages for the current locale—language pair.
     * @param key Specifies the key to use for querying the current locale - language pair.
     * @return The String encapsulating the INTERNATIONALIZED messages.
     */

    static final String getI18NMessage(String key)
    {
        // The bundle is looked up again on every call, since nothing is cached.
        String message = "";
        try
        {
            message = (String)getResourceBundle().getObject(key);
        }
        catch(MissingResourceException e)
        {
            // A missing bundle or key yields the key itself, e.g. getI18NMessage(TODAY) returns
            // "TODAY", so labels still show text.
            message = key;
        }
        return(message);
    }

    /**
     * Allow other components to register.
     * @param listener the object to notify when a date is chosen.
     */

    public void addDateChangeListener(DateChangeListener listener)
    {
        // Listeners are stored under the DateChangeListener class so fireDateChanged can pick them
        // out of the shared list.
        _listenerList.add(DateChangeListener.class, listener);
    }

    /**
     * Allow other components to unregister.
     * @param listener the object to notify when a date is chosen.
     */

    public void removeDateChangeListener(DateChangeListener listener)
    {
        _listenerList.remove(DateChangeListener.class, listener);
    }

    /**
     * Report that a date in the calendar has been chosen.
     */

    void fireDateChanged(Date date,EventObject sourceEvent)
    {
        // EventListenerList returns pairs laid out as class then listener, so entries are read two
        // at a time.
        Object listeners[] = _listenerList.getListenerList();
        DateChangeEvent e = null;

        // Walks from the end, so the most recently added listener is told first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {

            if (listeners[i] == DateChangeListener.class) {

                if (e == null) {
                    // The event is built lazily, only if a listener exists, and one instance is
                    // shared by all listeners of this firing.
                    e = new DateChangeEvent(this,date,sourceEvent);
                }

                ((DateChangeListener)listeners[i+1]).dateChanged(e);
            }
        }
    }

    /** Persistent border to replace the one with size changes. */
    private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    /** Border to replace the one when day of month selected and focused. */
    private static final Border DAY_FOCUSED_BORDER = BorderFactory.createLineBorder(SystemColor.activeCaptionBorder, 1);

    /** Border to replace the one when day of month is today. */
    private static final Border TODAY_BORDER = BorderFactory.createLineBorder(SystemColor.windowBorder, 1);

    /** Border to replace the one for displaying weekdays at the top of the chooser. */
    private static final Border UNDERLINE_BORDER = BorderFactory.createMatteBorder(0, 0, 1, 0, SystemColor.textText);

    /** Action to use for navigating to previous month. */
    private Action _previousMonthKeyAction;

    /** Action to use for navigating to next month. */
    private Action _nextMonthKeyAction;

    /** Action to use for navigating to today. */
    private Action _goToTodayAction;

    /** Action to use for navigating to previous day. */
    private Action _previousDayAction;

    /** Action to use for navigating to next day. */
    private Action _nextDayAction;

    /** Action to use for navigating to previous week. */
    private Action _previousWeekAction;

    /** Action to use for navigating to the following week. */
    private Action _nextWeekAction;

    /** Calendar holding the currently selected date. */
    private GregorianCalendar _calendar;

    /** Labels of the weekday header and the days of the month. @see init().*/
    private JLabel _days[][];

    /** Panel laying out the day labels. */
    private JPanel _daysGrid;

    /** Month indicator arrow pointing backwards. */
    private BasicArrowButton _previousMonth;

    /** Month indicator arrow pointing forewards. */
    private BasicArrowButton _nextMonth;

    /** Label of the currently selected day. */
    private JLabel _selectedDay;

    /** Label used to indicate that this is the "Today"-button. */
    private JLabel _todaysDateLabel;

    /** Shows today - for a visual clue. */
    private JLabel _todaySampleDate;

    /** Stores today's date. */
    private Date _today = new Date();

    /** Format of the date. Date to string. */
    private DateFormat _todayDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    /** Shows today's date in a label. */
    private JLabel _todayLabel = new JLabel();

    /** Displays the current month's name. (January, February...) */
    private JLabel _displayMonth = new JLabel();

    /** Displays the year value. */
    private JLabel _displayYear = new JLabel();

    /** Panel of the Month and Year components. */
    private JPanel _monthYearPanel;

    /** Displays year value. */
    private SimpleDateFormat _yearDateFormat;

    /** Displays month name. */
    private SimpleDateFormat _monthDateFormat;

    /** Pop-up menu for this component. */
    private JPopupMenu _popupMenu;

    /** False is normal. See mousePressed/mouseReleased/mouseClicked. */
    private boolean _popupTrigger = false;

    /** List of months. Pops up when you click on the month-name-text-label. */
    private JPopupMenu _monthPopupMenu;

    /** Date change listeners registered with this panel. */
    private EventListenerList _listenerList = new EventListenerList();

    /** Bundle key word to acquire this day's date. */
    static final String TODAY = "TODAY";

    /** Bundle key word to acquire the go-to-today date. */
    static final String GO_TO_TODAY = "GO_TO_TODAY";
}
