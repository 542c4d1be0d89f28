package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.Dbg;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.common.StatusReport;
import welredex.ml.design.event.MLConnectionEvent;
import welredex.ml.design.event.MLEvent;
import welredex.ml.design.event.MLEventID;
import welredex.ml.design.event.MLScript;
import welredex.ml.design.event.MLScriptType;
import welredex.ml.design.event.MLTableEvent;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DTableReference;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JColorChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

class MLEventEditor extends SQLAnyGridBagPanel implements ItemListener, PopupMenuListener, CaretListener, MouseListener, StatusCallback
{
    //----------------------------------------------------------------------------
    //  CONSTANTS
    //----------------------------------------------------------------------------

    /**
     * Character that indicates that a hidden comment "formally" indicates
     * a script section.  This will be used to simplify parsing.
     */
    static final char FORMAL_COMMENT_CHAR = (char)0x200B;       // zero-width space

    /**
     * Text that begins a section header.
     */
    private static final String HEADER_COMMENT_BEGIN = String.valueOf(FORMAL_COMMENT_CHAR);

    /**
     * Text that ends a section header.
     */
    private static final String HEADER_COMMENT_END = String.valueOf(FORMAL_COMMENT_CHAR) + '\n';

    /**
     * Text that is placed at the end of a script section.
     */
    private static final String FOOTER = "\n";

    /**
     * Comparator for a table mapping.
     */
    private static final MLEventEditorTableMappingComparator TABLE_COMPARATOR = new MLEventEditorTableMappingComparator();

    /**
     * List of all connection-level (e.g. not table-level) events.
     */
    private static final List<MLEventID> CONNECTION_EVENTS        = MLEventID.getConnectionEventsAsList();

    /**
     * List of all table-level events.
     */
    private static final List<MLEventID> TABLE_EVENTS             = MLEventID.getTableEventsAsList();

    /**
     * Combo box model containing all connection-level events.
     */
    private static final DefaultComboBoxModel<SQLAnyIconTextUserData>    CONNECTION_EVENTS_MODEL  = _createEventComboBoxModel(CONNECTION_EVENTS);

    /**
     * Combo box model containing all table-level events.
     */
    private static final DefaultComboBoxModel<SQLAnyIconTextUserData>    TABLE_EVENTS_MODEL       = _createEventComboBoxModel(TABLE_EVENTS);

    //
    // Text related to the formal comment "protocol".
    //
    private static final String                         STR_NEWLINE                 = "\n";
    private static final String                         STR_IGNORE_COMMENT          = "--{ml_ignore}" + STR_NEWLINE;

    //----------------------------------------------------------------------------
    //  MEMBER VARIABLES
    //----------------------------------------------------------------------------

    /**
     * List of listeners for specific events.
     */
    private EventListenerList                               _listeners                      = new EventListenerList();

    /**
     * Key to use when searching external collections for contained entries.
     */
    private MLEventEditorSectionKey                         _key                            = new MLEventEditorSectionKey(null, null);

    /**
     * Last key to "be on".
     */
    private MLEventEditorSectionKey                         _prevKey                        = new MLEventEditorSectionKey(null, null);

    /**
     * The host panel.
     */
    private EventEditorPanel _eventEditorPanel;

    /**
     * The sync model being edited.
     */
    private SyncModelBO                              _syncModelBO;

    /**
     * The sync model being edited.
     */
    private DatabaseSyncModel                               _databaseSyncModel;

    /**
     * The group label.
     */
    private SQLAnyLabel                                     _groupLabel;

    /**
     * The group combo box.
     */
    private SQLAnyComboBox<SQLAnyIconTextUserData>                 _groupComboBox;

    /**
     * The event label.
     */
    private SQLAnyLabel                                     _eventLabel;

    /**
     * The event combo box.
     */
    private SQLAnyComboBox<SQLAnyIconTextUserData>                 _eventComboBox;

    /**
     * List cell renderer for the event combo box.
     */
    private MLEventEditorEventListCellRenderer              _eventComboBoxRenderer;

    /**
     * The type text label.
     */
    private SQLAnyLabel                                     _typeTextLabel;

    /**
     * The type color panel.
     */
    private JPanel                                          _typeColorPanel;

    /**
     * The type text value.
     */
    private SQLAnyLabel                                     _typeLabel;

    /**
     * The language text label.
     */
    private SQLAnyLabel                                     _languageTextLabel;

    /**
     * The language text value.
     */
    private SQLAnyLabel                                     _languageLabel;

    /**
     * The editor component.
     */
    private SQLAnyEditor                                    _editor;

    /**
     * The line header component.
     */
    private MLEventEditorLineHeader                         _lineHeader;

    /**
     * The error panel.
     */
    private MLEventEditorErrorPanel                         _errorPanel;

    /**
     * The tree set of table mappings.
     */
    private TreeSet<TableMapping>                   _tableMappings;

    /**
     * The map from keys to script sections.
     */
    private HashMap<MLEventEditorSectionKey, MLEventEditorSection> _sectionsMap;

    /**
     * The list of script sections.
     */
    private ArrayList<MLEventEditorSection>                        _sectionsList;

    /**
     * The index of the previous section in the sections list as a result of a call to "findSectionIndexAtOffset".
     */
    private int                                             _prevSectionsListIndex;

    /**
     * Set to "true" while adjusting sections.
     */
    private boolean                                         _isAdjustingSections;

    /**
     * Set to "true" if a group popup was canceled.
     */
    private boolean                                         _wasGroupPopupCanceled;

    /**
     * Set to "true" while processing a group popup;
     */
    private boolean                                         _isProcessingGroupPopup;

    /**
     * Set to "true" if an event popup was canceled.
     */
    private boolean                                         _wasEventPopupCanceled;

    /**
     * Set to "true while processing an event popup.
     */
    private boolean                                         _isProcessingEventPopup;

    /**
     * Set to "true" while processing a caret update event.
     */
    private boolean                                         _isProcessingCaretUpdate;

    /**
     * "true" if the editor has been loaded since it was last populated and not detached.
     */
    private boolean                                         _isLoaded;

    // Find-section hit statistics.
    private int                                             _1stHitFindSectionCount;
    private int                                             _2ndHitFindSectionCount;
    private int                                             _3rdHitFindSectionCount;
    private int                                             _binarySearchFindSectionCount;

    //----------------------------------------------------------------------------
    //  STATIC METHODS
    //----------------------------------------------------------------------------

    /**
     * Helper method to create a combo box model of sorted event IDs.
     */
    private static DefaultComboBoxModel<SQLAnyIconTextUserData> _createEventComboBoxModel(List<MLEventID> eventList)
    {
        TreeSet<SQLAnyIconTextUserData> set = new TreeSet<>();

        for (MLEventID event : eventList)
        {
            set.add(new SQLAnyIconTextUserData(event.isConnectionEvent() ? MLPluginImageConstants.ICON_CONNSCRIPT : MLPluginImageConstants.ICON_TABLESCRIPT, event.getEventName(), event));
        }

        // The TreeSet sorts entries by SQLAnyIconTextUserData's natural ordering and drops any
        // entries that compare equal.
        return new DefaultComboBoxModel<>(set.toArray(new SQLAnyIconTextUserData[set.size()]));
    }

    /**
     * Helper method to calculate the maximum required width of an item in the given combo box.
     */
    private static int _calculateRequiredComboBoxWidth(ListCellRenderer renderer, DefaultComboBoxModel model)
    {
        int max = 0;
        JList list = new JList();

        for (int ii = 0, nn = model.getSize(); ii < nn; ++ii)
        {
            // Every item is rendered as an unselected, unfocused cell so that its preferred width
            // can be measured.
            max = Math.max(renderer.getListCellRendererComponent(list, model.getElementAt(ii), 0, false, false).getPreferredSize().width, max);
        }

        return max;
    }

    //----------------------------------------------------------------------------
    //  METHODS
    //----------------------------------------------------------------------------

    /**
     * Creates a new instance of the sync model editor.
     */
    MLEventEditor(EventEditorPanel eventEditorPanel, SyncModelBO syncModelBO)
    {
        super(SQLAnyPanelConstants.INSETS_NONE);

        _eventEditorPanel = eventEditorPanel;
        _syncModelBO = syncModelBO;
        _databaseSyncModel = (DatabaseSyncModel)syncModelBO.getSyncModel();

        _init();
    }

    /**
     * Initializes the UI.
     */
    private void _init()
    {
        //
        // top = Group, event, type and language information
        //
        SQLAnyGridBagPanel top = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

        _groupComboBox = new SQLAnyComboBox<SQLAnyIconTextUserData>();
        _groupComboBox.setMaximumRowCount(16);
        _groupComboBox.setPopupExpandable(true);
        _groupComboBox.setMinimumSize(new Dimension(100, _groupComboBox.getPreferredSize().height));

        _groupLabel = new SQLAnyLabel(Support.getString("EVENTEDIT_LBCM_EVENT_GROUP"));
        _groupLabel.setLabelFor(_groupComboBox);

        _eventComboBox = new SQLAnyComboBox<SQLAnyIconTextUserData>();
        _eventComboBox.setMaximumRowCount(16);
        _eventComboBoxRenderer = new MLEventEditorEventListCellRenderer(this);
        _eventComboBox.setRenderer(_eventComboBoxRenderer);
        _setEventComboBoxSize();

        _eventLabel = new SQLAnyLabel(Support.getString("EVENTEDIT_LBCM_EVENT"));
        _eventLabel.setLabelFor(_eventComboBox);

        top.add(_groupLabel,                0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST);
        top.add(_groupComboBox,             1, 0, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST);
        top.add(_eventLabel,                3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST);
        top.add(_eventComboBox,             4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST);

        _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));

        _typeColorPanel = new JPanel();
        int size = _typeTextLabel.getPreferredSize().height;
        Dimension typeColorPanelSize = new Dimension(size, size);
        _typeColorPanel.setMinimumSize(typeColorPanelSize);
        _typeColorPanel.setPreferredSize(typeColorPanelSize);
        _typeColorPanel.setMaximumSize(typeColorPanelSize);
        _typeColorPanel.setOpaque(true);
        _typeColorPanel.setBorder(new LineBorder(Color.BLACK, 1));

        _typeLabel = new SQLAnyLabel();

        _languageTextLabel = new SQLAnyLabel(Support.getString("LABC_LANGUAGE"));
        _languageLabel = new SQLAnyLabel();

        top.add(_typeTextLabel,             0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS);
        top.add(_typeColorPanel,            1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS);
        top.add(_typeLabel,                 2, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
        top.add(_languageTextLabel,         3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS);
        top.add(_languageLabel,             4, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS);

        //
        // Main panel
        //
        add(top,                            0, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE);

        _editor = new SQLAnyEditor(_eventEditorPanel);
        _editor.setEditorType(MLEventEditorParser.getInstance());
        ((AbstractDocument)_editor.getDocument()).setDocumentFilter(new MLEventEditorDocumentFilter(this));

        _lineHeader = new MLEventEditorLineHeader(this);
        _editor.getScrollPane().setRowHeaderView(_lineHeader);

        _errorPanel = new MLEventEditorErrorPanel(this);
        add(_editor.getScrollPane(),         0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,       SQLAnyPanelConstants.INSETS_NONE);
        add(_errorPanel,                     1, 1, 1, 1, 0, 1, GridBagConstraints.EAST,   GridBagConstraints.VERTICAL,   SQLAnyPanelConstants.INSETS_NONE);

        // Install the listeners to catch UI activity
        _typeColorPanel.addMouseListener(this);
        _groupComboBox.addItemListener(this);
        _groupComboBox.addPopupMenuListener(this);
        _eventComboBox.addItemListener(this);
        _eventComboBox.addPopupMenuListener(this);
        _editor.addCaretListener(this);
        _lineHeader.addMouseListener(this);
    }

    /**
     * Sets the size of the event combo box based on the length of the longest name.
     */
    private void _setEventComboBoxSize()
    {
        int maxWidth1 = _calculateRequiredComboBoxWidth(_eventComboBoxRenderer, CONNECTION_EVENTS_MODEL);
        int maxWidth2 = _calculateRequiredComboBoxWidth(_eventComboBoxRenderer, TABLE_EVENTS_MODEL);
        // One width is used for both event models, so the combo box does not change size when the
        // group switches.
        int maxWidth = Math.max(maxWidth1, maxWidth2);
        Insets insets = _eventComboBox.getInsets();

        if (insets != null)
        {
            maxWidth += insets.left + insets.right;
        }

        // Fixed extra padding is added beyond the widest item and the insets.
        maxWidth += 20;

        Dimension size = new Dimension(maxWidth, _eventComboBox.getPreferredSize().height);
        // Minimum, preferred and maximum are all set the same, so the layout cannot stretch or
        // shrink the box.
        _eventComboBox.setMinimumSize(size);
        _eventComboBox.setPreferredSize(size);
        _eventComboBox.setMaximumSize(size);
    }

    /**
     * Destroys an instance.
     */
    void destroy()
    {
        _typeColorPanel.removeMouseListener(this);
        _groupComboBox.removeItemListener(this);
        _groupComboBox.removePopupMenuListener(this);
        _eventComboBox.removeItemListener(this);
        _eventComboBox.removePopupMenuListener(this);
        _editor.removeCaretListener(this);
        _lineHeader.removeMouseListener(this);

        _editor.destroy();
        _lineHeader.destroy();
        _errorPanel.destroy();

        // Fields are cleared after all listeners are removed. Later calls on this instance would
        // then meet null fields.
        _key = null;
        _prevKey = null;
        _eventEditorPanel = null;
        _syncModelBO = null;
        _databaseSyncModel = null;
        _groupComboBox = null;
        _eventComboBox = null;
        _eventComboBoxRenderer = null;
        _editor = null;
        _lineHeader = null;
        _errorPanel = null;
        _tableMappings = null;
        _sectionsMap = null;
        _sectionsList = null;
    }

    /**
     * Returns the host panel.
     */
    EventEditorPanel getEventEditorPanel()
    {
        return _eventEditorPanel;
    }

    /**
     * Returns the sync model BO being edited.
     */
    SyncModelBO getSyncModelBO()
    {
        return _syncModelBO;
    }

    /**
     * Returns the database sync model being edited.
     */
    DatabaseSyncModel getDatabaseSyncModel()
    {
        return _databaseSyncModel;
    }

    /**
     * Returns the group combo box.
     */
    SQLAnyComboBox getGroupComboBox()
    {
        return _groupComboBox;
    }

    /**
     * Returns the event combo box.
     */
    SQLAnyComboBox getEventComboBox()
    {
        return _eventComboBox;
    }

    /**
     * Returns the editor.
     */
    SQLAnyEditor getEditor()
    {
        return _editor;
    }

    /**
     * Returns the line header.
     */
    MLEventEditorLineHeader getLineHeader()
    {
        return _lineHeader;
    }

    /**
     * "true" if the editor has been loaded since it was last populated and not detached.
     */
    boolean isLoaded()
    {
        return _isLoaded;
    }

    void setLoaded(boolean isLoaded)
    {
        _isLoaded = isLoaded;
    }

    /**
     * Returns "true" if the script has been modified.
     */
    boolean isModified()
    {
        return _editor.isChanged();
    }

    /**
     * Clears the "modified" flag.
     */
    void clearModified()
    {
        _editor.setChanged(false);
    }

    /**
     * Returns "true" if there are no script sections.
     */
    boolean isEmpty()
    {
        return _sectionsList.size() == 0;
    }

    boolean isAdjustingSections()
    {
        return _isAdjustingSections;
    }

    /**
     * Loads the editor from in-memory objects representing the synchronization model.
     */
    void loadFromMemory()
    {
        // Make sure all object level scripts have been refreshed -- if not performed then don't
        // continue.

        if (! SyncModelBO.regenerateEventScripts(Support.getViewerFrame(), _databaseSyncModel, this))
        {
            return;
        }

        //
        // Prepare the sorted table mappings.
        //
        _tableMappings = new TreeSet<>(TABLE_COMPARATOR);

        // Disabled mappings and mappings without a remote table get no group entry and no
        // sections.
        for (Iterator it = Arrays.asList(_databaseSyncModel.getTableMappings()).iterator(); it.hasNext(); )
        {
            TableMapping m = (TableMapping)it.next();

            // Only include enabled table mappings that have a remote table.
            if (m.isEnabled() && m.getRemoteTable() != null)
            {
                _tableMappings.add(m);
            }
        }

        _sectionsMap = new HashMap<>();
        _sectionsList = new ArrayList<>();
        // -1 makes the first findSectionIndexAtOffset skip the neighbour probes.
        _prevSectionsListIndex = -1;

        // populate all UI elements
        _populateGroupComboBox();
        _populateEventComboBox();
        _populateEditor();

        //  Try to set the caret position to where it last was, otherwise move it to the first script section.
        MLEventEditorSection section;

        // The caret returns to the previous section if it still exists after reload; otherwise it
        // goes to the first section.
        if (_prevKey.getEventID() != null && (section = _sectionsMap.get(_prevKey)) != null)
        {
            _setCaretPosition(section);
        }
        else
        {
            if (_sectionsList.size() > 0)
            {
                _setCaretPosition(_sectionsList.get(0));
            }
        }

        _isLoaded = true;
    }

    /**
     * Saves the script back to the in-memory synchronization model data.
     */
    void saveToMemory()
    {
        if (! _isLoaded)
        {
            return;
        }

        // The current group and event are remembered before writing, so the next loadFromMemory
        // can put the caret back on the same section.
        _prevKey.initialize((DTableReference)_groupComboBox.getSelectedUserData(), (MLEventID)_eventComboBox.getSelectedUserData());

        // Write out all of the recorded script sections.
        for (int ii = 0, size = _sectionsList.size(); ii < size; ++ii)
        {
            MLEventEditorSection section = _sectionsList.get(ii);

            // Only write the sections that were defined as being part of a user script.
            switch (section.getType())
            {
                // Types 1 and 2 both carry a user script. loadFromMemory assigns 1 when a
                // generated script also exists and 2 when it does not.
                case 1:
                case 2:
                {
                    DTableReference table = section.getTable();
                    MLEventID eventID = section.getEventID();
                    MLScriptType language = section.getLanguage();
                    MLEvent mlEvent;

                    // Find the event to update
                    if (table == null)
                    {
                        mlEvent = _databaseSyncModel.getConnectionEvent(eventID);
                        if (mlEvent == null)
                        {
                            // A user script can exist with no model event yet, so the event is
                            // created and registered before the script is stored on it.
                            mlEvent = new MLConnectionEvent(eventID);
                            _databaseSyncModel.updateEvent(mlEvent);
                        }
                    }
                    else
                    {
                        mlEvent = _databaseSyncModel.getTableEvent(eventID, table);

                        if (mlEvent == null)
                        {
                            mlEvent = new MLTableEvent(eventID, table);
                            _databaseSyncModel.updateEvent(mlEvent);
                        }
                    }

                    int startOffset = getHeaderEndOffset(ii);
                    int endOffset = getFooterBeginOffset(ii);

                    // Save the event's script
                    try
                    {
                        // The body lies strictly between the header's last character and the
                        // footer's first. For example, headerEnd 11 and footerBegin 14 read
                        // getText(12, 2).
                        String script = _editor.getText(startOffset + 1, endOffset - startOffset - 1);
                        mlEvent.setUserScript(new MLScript(script, language));
                    }

                    catch (BadLocationException ex)
                    {}

                    break;
                }

                // Type 0 sections hold only generated text, which the model already owns.
                case 0:
                {
                    // Generated scripts are not written.
                    break;
                }
            }
        }
    }

    /**
     * Verifies the script; always succeeds.
     */
    boolean verify()
    {
        return true;
    }

    /**
     * Returns the index in the list of sections of the section that the given offset lives in,
     * or -1 if the offset lives in no section.
     */
    int findSectionIndexAtOffset(int offset)
    {
        if (_sectionsList == null)
        {
            return -1;
        }

        //
        // Try the most likely possibilities based on the previous section index in an attempt to quickly find the one.
        //
        if (_prevSectionsListIndex != -1)
        {
            // Caret-driven lookups usually land in the same section or one next to it. These three
            // probes avoid the binary search in the common case.
            if (_isOffsetWithinSection(offset, _prevSectionsListIndex))
            {
                return _prevSectionsListIndex;
            }
            else if (_isOffsetWithinSection(offset, _prevSectionsListIndex + 1))
            {
                // The cached index moves with the hit, so the next lookup probes around the new
                // section.
                return ++_prevSectionsListIndex;
            }
            else if (_isOffsetWithinSection(offset, _prevSectionsListIndex - 1))
            {
                return --_prevSectionsListIndex;
            }
        }

        //
        // Resort to using a binary-search algorithm as a last and most expensive resort.
        //
    int ret = -1;
    int last = _sectionsList.size() - 1;
    int lo = 0;
    int hi = last;

    main: do
        {
            if (lo > hi)
            {

                break main;
            }

            // lo and hi are never negative here, so the shift halves their sum the same way
            // division would.
            int mid = (lo + hi) >> 1;

            if (offset < getHeaderBeginOffset(mid))
            {
                hi = mid - 1;
            }
            else if (mid == last)
            {
                // The last section extends to the end of the document.
                ret = last;

                break main;
            }
            else if (offset <= getFooterEndOffset(mid))
            {
                ret = mid;

                break main;
            }
            else
            {
                lo = mid + 1;
            }
        }
        while (true);

        // The result, including -1, is cached as the next starting guess. The probes above
        // tolerate -1 because it makes them skip.
        return _prevSectionsListIndex = ret;
    }

    /**
     * Returns the absolute offset of the beginning of the specified section.
     */
    int getHeaderBeginOffset(int index)
    {
        return _sectionsList.get(index).getHeaderBeginOffset();
    }

    /**
     * Returns the absolute offset of the end of the header of the specified section.
     */
    int getHeaderEndOffset(int index)
    {
        return _sectionsList.get(index).getHeaderEndOffset();
    }

    /**
     * Returns the absolute offset of the beginning of the footer of the specified section.
     */
    int getFooterBeginOffset(int index)
    {
        return _sectionsList.get(index).getFooterBeginOffset();
    }

    /**
     * Returns the absolute offset of the end of the footer of the specified section.
     */
    int getFooterEndOffset(int index)
    {
        return _sectionsList.get(index).getFooterEndOffset();
    }

    /**
     * Returns the script display name of the specified section.
     */
    String getSectionScriptDisplayName(int index)
    {
        return _sectionsList.get(index).getDisplayName();
    }

    /**
     * Returns the section type of the specified section.
     */
    byte getSectionType(int index)
    {
        return _sectionsList.get(index).getType();
    }

    /**
     * Sets the section type of the specified section.
     */
    void setSectionType(int index, byte type)
    {
        _sectionsList.get(index).setType(type);
    }

    /**
     * Returns the script language of the specified section.
     */
    MLScriptType getSectionLanguage(int index)
    {
        return _sectionsList.get(index).getLanguage();
    }

    /**
     * Sets the section language of the specified section.
     */
    void setSectionLanguage(int index, MLScriptType language)
    {
        _sectionsList.get(index).setLanguage(language);
    }

    /**
     * Returns "true" if the script corresponding to the section has been modified.
     */
    boolean isSectionModified(int index)
    {
        return _sectionsList.get(index).isModified();
    }

    /**
     * Turns the "modified" flag on or off.
     */
    void setSectionModified(int index, boolean modified)
    {
        _sectionsList.get(index).setModified(modified);
    }

    /**
     * Returns the tooltip text associated with the given section index.
     */
    String getSectionToolTip(int index)
    {
        return _sectionsList.get(index).getToolTipText();
    }

    /**
     * Returns "true" if there exists a script section with the specified table and event combination.
     */
    boolean isEventImplemented(MLEventID eventID)
    {
        if (_groupComboBox != null && _key != null && _sectionsMap != null)
        {
            return _getSection((DTableReference)_groupComboBox.getSelectedUserData(), eventID) != null;
        }

        // Before loading or after destroy, every event counts as implemented.
        return true;
    }

    /**
     * Returns the name of the only selected script if there is only one selected script or
     * "null" otherwise.
     */
    String getSelectedScriptName()
    {
        int startIndex = findSectionIndexAtOffset(_editor.getSelectionStart());
        int endIndex = findSectionIndexAtOffset(_editor.getSelectionEnd());

        // A selection that starts and ends in the same section names that section. A selection
        // crossing sections gives null.
        if (startIndex != -1 && endIndex != -1 && startIndex == endIndex)
        {
            return _sectionsList.get(startIndex).getDisplayName();
        }

        return null;
    }

    /**
     * Returns the language of the selected script(s) if they are all the same or null if they
     * are not the same.
     */
    MLScriptType getSelectedScriptsLanguage()
    {
        int startIndex = findSectionIndexAtOffset(_editor.getSelectionStart());
        int endIndex = findSectionIndexAtOffset(_editor.getSelectionEnd());
        MLScriptType language = null;

        if (startIndex != -1 && endIndex != -1)
        {
            // One section with a different language makes the result null.
            for (int ii = startIndex; ii <= endIndex; ++ii)
            {
                MLEventEditorSection section = _sectionsList.get(ii);

                if (language == null             )
                {
                    language = section.getLanguage();
                }
                else if (language != section.getLanguage())
                {
                    language = null;
                    break;
                }
            }
        }

        return language;
    }

    /**
     * Sets the language of all selected scripts.
     */
    void setSelectedScriptsLanguage(MLScriptType language)
    {
        int startIndex = findSectionIndexAtOffset(_editor.getSelectionStart());
        int endIndex = findSectionIndexAtOffset(_editor.getSelectionEnd());

        if (startIndex == -1 || endIndex == -1)
        {
            return;
        }

        for (int ii = startIndex; ii <= endIndex; ++ii)
        {
            MLEventEditorSection section = _sectionsList.get(ii);
            section.setLanguage(language);

            // A language change on a generated section makes it a user override, so the change
            // gets saved.
            if ((section.getType() == 0))
            {
                section.setType((byte) 1);
            }

            section.setModified(true);
        }
        _updateComboBoxesAndLabels();
        ((MLEventEditorLineHeaderTableModel)_lineHeader.getModel()).fireTableChanged(new TableModelEvent(_lineHeader.getModel()));
    }

    /**
     * Returns "true" if all selected scripts can be ignored.
     */
    boolean canIgnoreSelectedScripts()
    {
        return _isSelectionOfTypes((byte) 0, (byte) 1);
    }

    /**
     * Returns "true" if all selected scripts can be restored.
     */
    boolean canRestoreSelectedScripts()
    {
        return _isSelectionOfTypes((byte) 1);
    }

    /**
     * Returns "true" if all selected scripts can be removed.
     */
    boolean canRemoveSelectedScripts()
    {
        return _isSelectionOfTypes((byte) 2);
    }

    /**
     * Ignores all selected scripts.
     */
    void ignoreSelectedScripts()
    {
        int startIndex = findSectionIndexAtOffset(_editor.getSelectionStart());
        int endIndex = findSectionIndexAtOffset(_editor.getSelectionEnd());

        if (startIndex == -1 || endIndex == -1)
        {
            return;
        }

        if (! warnIfOverridden(startIndex, endIndex)) 
        {
            return;
        }

        for (int ii = startIndex; ii <= endIndex; ++ii)
        {
            _ignoreSection(ii);
        }

        // After ignoring, the caret goes to the first affected section.
        _setCaretPosition(_sectionsList.get(startIndex));
    }

    /**
     * Checks for overridden scripts and optionally warns about them if they are in the given range.
     * For use when ignoring selected scripts.
     */
    boolean warnIfOverridden(int startIndex, int endIndex)
    {
        boolean overridesUserScripts = false;

        for (int ii = startIndex; ii <= endIndex; ++ii)
        {
            int startOffset = getHeaderEndOffset(ii);
            int endOffset = getFooterBeginOffset(ii);
            String body;

            try
            {
                body = _editor.getText(startOffset + 1, endOffset - startOffset - 1);
            }
            catch (BadLocationException ex)
            {
                // An unreadable body counts as empty, so it is treated as overriding user text
                // rather than skipped.
                body = "";
            }
            
            if ((_sectionsList.get(ii).getType() == 1) && ! body.equals(STR_IGNORE_COMMENT))
            {
                overridesUserScripts = true;
                break;
            }
        }

        // The dialog's checkbox state is stored in the profile under this key, and Cancel aborts
        // the whole ignore operation.
        if (overridesUserScripts && ! DoNotShowAgainDialog.showWarningOkCancelDialog(Support.getViewerFrame(), Support.getString("EVENTEDIT_WARN_IGNORE_OVERRIDDEN_SCRIPT"), Support.getProfile(), "WarnIgnoreOverriddenScript", false))
        {
            return false;
        }
        
        return true;
    }

    /**
     * Restores all selected scripts.
     */
    void restoreSelectedScripts()
    {
        int startIndex = findSectionIndexAtOffset(_editor.getSelectionStart());
        int endIndex = findSectionIndexAtOffset(_editor.getSelectionEnd());

        if (startIndex == -1 || endIndex == -1)
        {
            return;
        }

        for (int ii = startIndex; ii <= endIndex; ++ii)
        {
            _replaceSection(ii);
        }

        _setCaretPosition(_sectionsList.get(startIndex));
    }

    /**
     * Removes all selected scripts.
     */
    void removeSelectedScripts()
    {
        int startIndex = findSectionIndexAtOffset(_editor.getSelectionStart());
        int endIndex = findSectionIndexAtOffset(_editor.getSelectionEnd());

        if (startIndex == -1 || endIndex == -1)
        {
            return;
        }

        // Delete in reverse
        for (int ii = endIndex; ii >= startIndex; --ii)
        {
            _deleteSection(ii);
        }

        int listSize = _sectionsList.size();

        if (listSize > 0)
        {
            // After deletion startIndex may be past the end, so it is clamped to the last
            // remaining section.
            _setCaretPosition(_sectionsList.get(Math.min(startIndex, listSize - 1)));
        }
        else
        {
            // With no sections left the caret cannot land anywhere, so the combo boxes and labels
            // are reset directly.
            _updateComboBoxesAndLabels();
        }
    }

    // Undo the edit (UI hook)
    void undo()
    {
        _editor.getUndoManager().undo();
    }

    // Redo the undone edit (UI hook)
    void redo()
    {
        _editor.getUndoManager().redo();
    }

    // Cut the current selection (UI hook).
    void cut()
    {
        _editor.cutActionPerformed();
    }

    // Copy the current selection (UI hook).
    void copy()
    {
        _editor.copyActionPerformed();
    }

    // Delete the current selection (UI hook)
    void delete()
    {
        _editor.deleteSelection();
    }

    // Paste over the current selection (UI hook).
    void paste()
    {
        _editor.pasteActionPerformed();
    }

    // Select the entire presentation (UI hook).
    void selectAll()
    {
        _editor.selectAll();
    }

    // Deselect all selected text (UI hook).
    void deselectAll()
    {
        // Setting the caret to its current position collapses the selection.
        _editor.setCaretPosition(_editor.getCaretPosition());
    }

    // Invert the current selection (UI hook).
    void invertSelection()
    {
        // An empty selection becomes select-all, and any selection is cleared.
        if (_editor.getSelectionStart() == _editor.getSelectionEnd())
        {
            _editor.selectAll();
        }
        else
        {
            _editor.setCaretPosition(_editor.getCaretPosition());
        }
    }

    // Go directly to the first occurrence of the specified table mapping's events.
    void goToEvents(DTableReference table)
    {
        for (MLEventEditorSection section : _sectionsList)
        {
            DTableReference sectionTable;

            if ((sectionTable = section.getTable()) != null && sectionTable.equals(table))
            {
            // A local copy is captured, so the deferred focus request uses this editor even if
            // destroy clears the field first.
            final SQLAnyEditor f_editor = _editor;

                _setCaretPosition(section);

                // Force focus onto editor so that the user can "type away" without having to press a mouse button first.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        f_editor.requestFocusInWindow();
                    }
                });

                return;
            }
        }

        // No section found; just update the group combo box
        _groupComboBox.setSelectedUserData(table);
    }

    // Customize the event editor.
    void customize()
    {
        // Edits are written back before customizing, because the editor is then rebuilt from the
        // model.
        saveToMemory();
        _editor.customizeActionPerformed();

        // Reinstall the document filter.
        ((AbstractDocument)_editor.getDocument()).setDocumentFilter(new MLEventEditorDocumentFilter(this));

        // Re-populate the editor.
        _isLoaded  = false;
        loadFromMemory();
    }

    /**
     * Sets the displayed color of the given section type.
     */
    void setSectionTypeColor(byte sectionType, Color color)
    {
        ((MLEventEditorLineHeaderTableModel)_lineHeader.getModel()).setSectionTypeColor(sectionType, color);
        _updateComboBoxesAndLabels();
    }

    /**
     * Returns a list of all errors.
     */
    ArrayList<MLEventEditorError> getErrors()
    {
        ArrayList<MLEventEditorError> errors = new ArrayList<>();

        if (_sectionsList == null)
        {
            return errors;
        }

        for (MLEventEditorSection section : _sectionsList)
        {
            if (! section.hasError())
            {
                continue;
            }

            // The error is anchored at the first body character of its section.
            errors.add(new MLEventEditorError(section.getHeaderEndOffset() + 1, section.getErrorMessage()));
        }

        return errors;
    }

    /**
     * Adds a listener for the given event type.
     */
    void addEventEditorColorListener(MLEventEditorColorListener listener)
    {
        _listeners.add(MLEventEditorColorListener.class, listener);
    }

    /**
     * Removes a listener for the given event type.
     */
    void removeEventEditorColorListener(MLEventEditorColorListener listener)
    {
        _listeners.remove(MLEventEditorColorListener.class, listener);
    }

    /**
     * Fires a "color" event to all registered color listeners.
     */
    protected void fireEventEditorColorChanged(byte sectionType, Color color)
    {
        Object[] listeners = _listeners.getListenerList();
        MLEventEditorColorEvent event = null;

        // EventListenerList stores alternating class and listener entries, so the loop steps by
        // two. It walks from the end, which notifies the most recently added listener first.
        for (int ii = (listeners.length - 2); ii >= 0; ii -= 2)
        {
            if (listeners[ii] == MLEventEditorColorListener.class)
            {
                if (event == null)
                {
                    // The event is created lazily, only when at least one color listener exists.
                    event = new MLEventEditorColorEvent(this, sectionType, color);
                }

                ((MLEventEditorColorListener)listeners[ii + 1]).colorChanged(event);
            }
        }
    }

    //
    // ItemListener interface methods.
    //

    /**
     * Refreshes the event combo box when the group or event selection changes.
     */
    public void itemStateChanged(java.awt.event.ItemEvent event)
    {
        Object source = event.getSource();

        if (source == _groupComboBox)
        {
            _populateEventComboBox();
            _updateEventComboBoxFont();
        }
        else if (source == _eventComboBox)
        {
            _updateEventComboBoxFont();
        }
    }

    //
    // PopupMenuListener interface methods.
    //

    /**
     * Fired when the combo box's popup menu will disappear.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
    {
        Object source = event.getSource();

        if (source == _groupComboBox)
        {
            // Suppressed when the popup was canceled, or when the selection changed because the
            // caret moved. Moving the caret again in that case would loop.
            if (_wasGroupPopupCanceled || _isProcessingCaretUpdate)
            {
                return;
            }

            // This flag makes caretUpdate ignore the caret move it triggers, so the combo boxes
            // are not reset while the popup is being handled.
            _isProcessingGroupPopup = true;
            _updateCaretPosition(false);
            _isProcessingGroupPopup = false;
        }
        else if (source == _eventComboBox)
        {
            if (_wasEventPopupCanceled || _isProcessingCaretUpdate)
            {
                return;
            }

            _isProcessingEventPopup = true;
            // Choosing an event with no section creates an empty one; choosing only a group does
            // not.
            _updateCaretPosition(true);
            _isProcessingEventPopup = false;
        }
    }

    /**
     * Fired when the combo box's popup menu will appear.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent event)
    {
        Object source = event.getSource();

        if (source == _groupComboBox)
        {
            _wasGroupPopupCanceled = false;
        }
        else if (source == _eventComboBox)
        {
            _wasEventPopupCanceled = false;
        }
    }

    /**
     * Fired when the combo box's popup menu were canceled.
     */
    public void popupMenuCanceled(PopupMenuEvent event)
    {
        Object source = event.getSource();

        if (source == _groupComboBox)
        {
            _wasGroupPopupCanceled = true;
        }
        else if (source == _eventComboBox)
        {
            _wasEventPopupCanceled = true;
        }
    }

    //
    // CaretListener interface methods.
    //

    /**
     * Called when the caret is repositioned.
     */
    public void caretUpdate(CaretEvent e)
    {
        // Caret moves caused by a popup selection must not overwrite the combo box selection that
        // caused them.
        if (_isProcessingGroupPopup || _isProcessingEventPopup)
        {
            return;
        }

        _isProcessingCaretUpdate = true;
        _updateComboBoxesAndLabels();
        _isProcessingCaretUpdate = false;
    }

    //
    // MouseListener interface methods.
    //

    /**
     * Invoked when a mouse button is pressed; shows the popup menu over the line header.
     * 
     * @param e
     *            the resulting mouse event.
     */
    public void mousePressed(MouseEvent e)
    {
        if (e.getSource() == _lineHeader && e.isPopupTrigger())
        {
            _showPopupMenu(e);
        }
    }

    /**
     * Invoked when a mouse button is released on the line header panel.
     * 
     * @param e
     *            the resulting mouse event.
     */
    public void mouseReleased(MouseEvent e)
    {
        if (e.getSource() == _lineHeader && e.isPopupTrigger())
        {
            _showPopupMenu(e);
        }
    }

    /**
     * Invoked when the mouse button has been clicked; shows the color chooser for the type color panel.
     * 
     * @param e
     *            the resulting mouse event.
     */
    public void mouseClicked(MouseEvent e)
    {
        if (e.getSource() == _typeColorPanel)
        {
            _showColorChooser();
        }
    }

    /**
     * Irrelevant.
     */
    public void mouseEntered(MouseEvent e)
    {
    }

    /**
     * Irrelevant.
     */
    public void mouseExited(MouseEvent e)
    {
    }

    //
    // StatusCallback methods
    //
    public void reportStatus(StatusReport report, Object source)
    {
    }

    //----------------------------------------------------------------------------
    //  PRIVATE METHODS
    //----------------------------------------------------------------------------

    /**
     * Shows the color chooser for the current section.
     */
    private void _showColorChooser()
    {
        int index = findSectionIndexAtOffset(_editor.getCaret().getDot());

        if (index == -1)
        {
            return;
        }

        String title = Support.getViewerName();
        Color color = JColorChooser.showDialog(this, title, _typeColorPanel.getBackground());

        if (color != null)
        {
            byte type = getSectionType(index);
            setSectionTypeColor(type, color);
            fireEventEditorColorChanged(type, color);
        }
    }

    /**
     * Displays the popup menu for the section pointed to by the event.
     */
    private void _showPopupMenu(MouseEvent e)
    {
    int row;
    int offset;
    int lineIndex;
    int startIndex;
    int endIndex;

        // Each lookup is short-circuited, so a point off any row or section, or a selection
        // outside all sections, shows no menu.
        if ((row = _lineHeader.rowAtPoint(e.getPoint())) == -1 || (offset = _lineHeader.getOffsetAtLine(row)) == -1 || (lineIndex = findSectionIndexAtOffset(offset)) == -1 || (startIndex = findSectionIndexAtOffset(_editor.getSelectionStart())) == -1 || (endIndex = findSectionIndexAtOffset(_editor.getSelectionEnd())) == -1)
        {
            return;
        }

        // If the line the mouse is over is not part of the selection then move the caret to that position
        // such that it is the only thing that is selected now.  This will help the user see what they
        // are "up against".

        if (lineIndex < startIndex || lineIndex > endIndex)
        {
            _setCaretPosition(_sectionsList.get(lineIndex));
        }

        _eventEditorPanel.showPopupMenu(e);
    }

    /**
     * Populates the group combo box from the model.
     */
    private void _populateGroupComboBox()
    {
        _groupComboBox.clear();
        // Index 0 always carries null user data. Null selects connection events elsewhere, and
        // _updateComboBoxesAndLabels falls back to index 0.
        _groupComboBox.addItem(new SQLAnyIconTextUserData(Support.ICON_BLANK, Support.getString("EVENTEDIT_CMBO_CONNECTION_EVENTS"), null));

        // Build each new item with the remote table's owner-qualified name.
        for (Iterator it = _tableMappings.iterator(); it.hasNext(); )
        {
            TableMapping m = (TableMapping)it.next();
            DTableReference remoteTable = m.getRemoteTable();
            _groupComboBox.addItem(new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_REMTABLE, MessageText.format(Support.getString("EVENTEDIT_CMBO_TABLE_EVENTS"), new Object[]{SQLAnyUtils.buildNameWithOwner(remoteTable.getTableName(), remoteTable.getOwnerName())}), remoteTable));
        }
    }
    
    /**
     * Populates the event combo box from the model.
     */
    private void _populateEventComboBox()
    {
        // The two event models are shared static instances, so swapping the model does not rebuild
        // the lists.
        _eventComboBox.setModel(_groupComboBox.getSelectedUserData() == null ? CONNECTION_EVENTS_MODEL : TABLE_EVENTS_MODEL);
    }

    /**
     * Populates the editor with all table and connection event scripts from the model.
     */
    private void _populateEditor()
    {
        // setText and the inserts mark the editor changed. The flag is restored afterwards so that
        // reloading alone does not count as a user modification.
        boolean changed = _editor.isChanged();

        // The document filter may consult isAdjustingSections. Clearing the text is flagged as a
        // structural change.
        _isAdjustingSections = true;
        _editor.setText("");
        _isAdjustingSections = false;

        //
        // Connection Events
        //

        for (Iterator it1 = CONNECTION_EVENTS.iterator(); it1.hasNext(); )
        {
            MLEventID eventID = (MLEventID)it1.next();
            _populateEditorSection(null, eventID);
        }

        //
        // Table Events
        //

        for (Iterator it2 = _tableMappings.iterator(); it2.hasNext(); )
        {
            TableMapping m = (TableMapping)it2.next();

            for (Iterator it3 = TABLE_EVENTS.iterator(); it3.hasNext(); )
            {
                MLEventID eventID = (MLEventID)it3.next();
                _populateEditorSection(m.getRemoteTable(), eventID);
            }
        }

        _editor.setChanged(changed);
    }

    /**
     * Populates a single section in the editor from the model.
     */
    private void _populateEditorSection(DTableReference table, MLEventID eventID)
    {
        MLEvent mlEvent;

        // Find the corresponding event
        if (table == null)
        {
            mlEvent = _databaseSyncModel.getConnectionEvent(eventID);
        }
        else
        {
            mlEvent = _databaseSyncModel.getTableEvent(eventID, table);
        }

        // Nothing to display if the event was not found?!
        if (mlEvent == null)
        {
            return;
        }

        // A user script wins over a generated one. Type 1 marks a user script overriding a
        // generated script, type 2 a user script alone, and type 0 generated text only. With
        // neither script, no section is shown.
        MLScript userScript = mlEvent.getUserScript();
        MLScript generatedScript = mlEvent.getGeneratedScript();

        // Should something be displayed?
        if (userScript != null)
        {
            if (generatedScript == null)
            {
                _insertSection(table, eventID, (byte) 2, userScript);
            }
            else
            {
                _insertSection(table, eventID, (byte) 1, userScript);
            }
        }
        else if (generatedScript != null)
        {
            _insertSection(table, eventID, (byte) 0, generatedScript);
        }

    }

    /**
     * Positions the caret to the beginning of the specified section.
     */
    private void _setCaretPosition(MLEventEditorSection section)
    {
        Rectangle startRect;
        Rectangle endRect;

        try
        {
            if ((startRect = _editor.modelToView(section.getHeaderBeginOffset())) != null && (endRect = _editor.modelToView(section.getFooterEndOffset())) != null)
            {
                // The rectangle spans from header begin to footer end, so the whole section is
                // scrolled into view when it fits.
                _editor.scrollRectToVisible(new Rectangle(startRect.x, startRect.y, startRect.width, (endRect.y - startRect.y) + startRect.height));
            }
        }
        catch (BadLocationException ex)
        {}

        // One past the header's last character is the first character of the body.
        _editor.setCaretPosition(section.getHeaderEndOffset() + 1);
        _editor.requestFocusInWindow();
        _updateComboBoxesAndLabels();
    }

    /**
     * Helper method to determine if the given offset lives within the specified section.
     */
    private boolean _isOffsetWithinSection(int offset, int index)
    {
        // Out-of-range indices return false, so callers can probe index - 1 and index + 1 freely.
        return index >= 0 && index < _sectionsList.size() && offset >= getHeaderBeginOffset(index) && offset <= getFooterEndOffset(index);
    }

    /**
     * Returns the section with the specified table and event ID or "null" if none exists.
     */
    private MLEventEditorSection _getSection(DTableReference table, MLEventID eventID)
    {
        // A single reusable key avoids an allocation on each lookup. It is overwritten on every
        // call, so the lookup result must be used before the next call.
        _key.initialize(table, eventID);
        return _sectionsMap.get(_key);
    }

    /**
     * Returns "true" if the selected scripts are all of the given types.
     */
    private boolean _isSelectionOfTypes(byte...types)
    {
        int startIndex = findSectionIndexAtOffset(_editor.getSelectionStart());
        int endIndex = findSectionIndexAtOffset(_editor.getSelectionEnd());

        if (startIndex == -1 || endIndex == -1)
        {
            return false;
        }

        // Every section from the first selected to the last must match. An empty types list
        // matches nothing.
        for (int ii = startIndex; ii <= endIndex; ++ii)
        {
            byte sectionType = _sectionsList.get(ii).getType();
            boolean found = false;

            for (byte type : types)
            {
                if (sectionType == type)
                {
                    found = true;
                    break;
                }
            }

            if (! found)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Generates a hidden formal header comment intended to tag a script section.
     */
    private String _buildSectionHeader(DTableReference table, MLEventID eventID)
    {
        StringBuilder sb = new StringBuilder(64);
        sb.append(HEADER_COMMENT_BEGIN);

        if (table != null)
        {
            sb.append(SQLAnyUtils.buildNameWithOwner(table.getTableName(), table.getOwnerName()));
            // Table sections are headed "owner-qualified table: event", connection sections by the
            // event name alone. Both are wrapped in the zero-width formal comment characters.
            sb.append(": ").append(eventID.getEventName());
        }
        else
        {
            sb.append(eventID.getEventName());
        }

        sb.append(HEADER_COMMENT_END);
        return sb.toString();
    }

    /**
     * Prepares to adjust sections.
     */
    private void _beginSectionAdjustment()
    {
        // Undo history is cleared on entry. _cancelSectionAdjustment can then undo only the edits
        // made by this adjustment, and the user cannot later undo a structural change.
        _isAdjustingSections = true;
        _editor.getUndoManager().discardAllEdits();
    }

    /**
     * Commits to adjusting sections.
     */
    private void _endSectionAdjustment()
    {
        // Runs in finally for both success and failure, so these structural edits never stay in
        // the undo history.
        _editor.getUndoManager().discardAllEdits();
        _isAdjustingSections = false;
    }

    /**
     * Rolls back adjusting sections.
     */
    private void _cancelSectionAdjustment()
    {
        // Reverts every edit recorded since _beginSectionAdjustment, leaving the document as it
        // was before the failed operation.
        while (_editor.getUndoManager().canUndo())
        {
            _editor.getUndoManager().undo();
        }
    }

    /**
     * Inserts a new section with the given script at its sorted position in the editor.
     */
    private MLEventEditorSection _insertSection(DTableReference table, MLEventID eventID, byte sectionType, MLScript script)
    {
    // Trailing whitespace is trimmed and one newline appended, so every body ends in exactly one
    // newline. A null script gives a body that is only a newline.
    String text = (script != null) ? (SQLAnyUtils.trimEnd(script.getText()) + STR_NEWLINE) : STR_NEWLINE;
    int textLength = text.length();
    // A section created with no script, such as one added from the event combo box, defaults to
    // SQL.
    MLScriptType language = (script != null) ? script.getType() : MLScriptType.SQL;
    boolean hasError = (script != null) && script.hasError();
    String errorMessage = hasError ? script.getErrorMessage() : null;
    String newHeader = _buildSectionHeader(table, eventID);
    String newFooter = FOOTER;
    MLEventEditorSection newSection = null;

        // Find the sorted insertion position in the list.
        MLEventEditorSectionKey key = new MLEventEditorSectionKey(table, eventID);
    // Collections.binarySearch returns -(insertionPoint) - 1 when the key is absent, so negating
    // and subtracting one gives the sorted insertion index. This relies on the key not already
    // being in the list.
    int index = -Collections.binarySearch(_sectionsList, key) - 1;

        int insertOffset;
    boolean fixupHeaderBeginPosition;

        if (index == 0)
        {
            insertOffset = 0;
            fixupHeaderBeginPosition = _sectionsList.size() > 0;
        }
        else if (index == _sectionsList.size())
        {
            insertOffset = _editor.getDocument().getLength();
            fixupHeaderBeginPosition = false;
        }
        else
        {
            insertOffset = getHeaderBeginOffset(index);
            fixupHeaderBeginPosition = false;
        }

        try
        {
            _beginSectionAdjustment();

            // Determine the proper indexes for subsequent events.
        int headerBeginOffset, headerEndOffset, footerBeginOffset, footerEndOffset;

            headerBeginOffset = insertOffset;
            // Offsets are inclusive. For example, with insertOffset 0, a 12-character header and a
            // 2-character body "x\n": headerBegin 0, headerEnd 11, footerBegin 14, footerEnd 14.
            // That spans exactly the 15 inserted characters.
            headerEndOffset = (headerBeginOffset + newHeader.length()) - 1;
            footerBeginOffset = (headerEndOffset + textLength) + 1;
            footerEndOffset = (footerBeginOffset + newFooter.length()) - 1;

            // Header, body and footer go in as one insert, so the computed offsets stay
            // contiguous.
            String insertion = newHeader + text + newFooter;

            // Insert the header/footer comments (which should force the line header to grow)
            _editor.insert(insertion, insertOffset);

            // The four offsets become document Positions so that they track later edits made
            // anywhere else in the document.
            newSection = new MLEventEditorSection(key, _editor.getDocument().createPosition(headerBeginOffset), _editor.getDocument().createPosition(headerEndOffset), _editor.getDocument().createPosition(footerBeginOffset), _editor.getDocument().createPosition(footerEndOffset), sectionType, language, hasError, errorMessage);

            // When inserting before the existing first section, move its header begin position past the new section.
            if (fixupHeaderBeginPosition)
            {
                // A Swing Position at offset 0 stays at 0 when text is inserted at 0. So when the
                // new section goes in front of the existing first section, that section's
                // header-begin position would still point at the new header. Re-anchoring it at
                // footerEndOffset + 1 puts it back at its own header.
                Position pos = _editor.getDocument().createPosition(footerEndOffset + 1);
                _sectionsList.get(0).fixupHeaderBeginPosition(pos);
            }

            _sectionsMap.put(key, newSection);
            _sectionsList.add(index, newSection);
        }

        catch (Exception ex)
        {
            Support.showDetailsError(ex, Support.getString("EVENTEDIT_ERRM_INSERT_SCRIPT_FAILED"));
            _cancelSectionAdjustment();
        }
        
        finally
        {
            _endSectionAdjustment();
        }

        return newSection;
    }

    /**
     * Replaces the body of the specified section with the ignore comment.
     */
    private void _ignoreSection(int index)
    {
    MLEventEditorSection section = _sectionsList.get(index);
        section.getKey();

        try
        {
            _beginSectionAdjustment();

        int startOffset = getHeaderEndOffset(index) + 1;
        int endOffset = getFooterBeginOffset(index);

            _editor.select(startOffset, endOffset);
            _editor.replaceSelection(STR_IGNORE_COMMENT);

            // Ignoring a generated-only section turns it into an overriding user script, so that
            // saveToMemory writes the ignore comment back.
            if (section.getType() == 0)
            {
                section.setType((byte) 1);
            }

            // Consider the section modified -- since it is.
            section.setModified(true);

            // Flush the section to the model now that the replacment is finished.
            saveToMemory();
        }

        catch (Exception ex)
        {
            Support.showDetailsError(ex, Support.getString("EVENTEDIT_ERRM_REPLACE_SCRIPT_FAILED"));
            _cancelSectionAdjustment();
        }

        finally
        {
            _endSectionAdjustment();
        }
    }

    /**
     * Replace the specified section with the generated script.
     */
    private void _replaceSection(int index)
    {
    MLEventEditorSection section = _sectionsList.get(index);
    MLEventEditorSectionKey key = section.getKey();
    DTableReference table = key.getTable();
    MLEventID eventID = key.getEventID();
    MLEvent mlEvent = null;
    MLScript generatedScript;
    int startOffset;
    int endOffset;
    String generatedText;
    MLScriptType generatedLanguage;

        // Find the corresponding event
        if (table == null)
        {
            mlEvent = _databaseSyncModel.getConnectionEvent(eventID);
        }
        else
        {
            mlEvent = _databaseSyncModel.getTableEvent(eventID, table);
        }

        // Get the script
        generatedScript = mlEvent.getGeneratedScript();
        generatedText = (generatedScript != null) ? (SQLAnyUtils.trimEnd(generatedScript.getText()) + STR_NEWLINE) : STR_NEWLINE;
        generatedLanguage = (generatedScript != null) ? generatedScript.getType() : MLScriptType.SQL;

        try
        {
            _beginSectionAdjustment();

            startOffset = getHeaderEndOffset(index) + 1;
            endOffset = getFooterBeginOffset(index);

            _editor.select(startOffset, endOffset);
            _editor.replaceSelection(generatedText);

            // Restoring makes the section generated-only, type 0, with the generated language.
            section.setType((byte) 0);
            section.setLanguage(generatedLanguage);

            // Consider the section modified -- since it is.
            section.setModified(true);

            // Flush the section to the model now that the replacment is finished.
            mlEvent.setUserScript(null);
            saveToMemory();
        }

        catch (Exception ex)
        {
            Support.showDetailsError(ex, Support.getString("EVENTEDIT_ERRM_REPLACE_SCRIPT_FAILED"));
            _cancelSectionAdjustment();
        }

        finally
        {
            _endSectionAdjustment();
        }
    }

    /**
     * Deletes the specified section and removes any documented overrides from the sync model for the associated event.
     */
    private void _deleteSection(int index)
    {
        MLEventEditorSectionKey key = _sectionsList.get(index).getKey();
    DTableReference table = key.getTable();
    MLEventID eventID = key.getEventID();
    MLEvent mlEvent;

        // Find the corresponding event
        if (table == null)
        {
            mlEvent = _databaseSyncModel.getConnectionEvent(eventID);
        }
        else
        {
            mlEvent = _databaseSyncModel.getTableEvent(eventID, table);
        }

    int startOffset = getHeaderBeginOffset(index);
    int endOffset = getFooterEndOffset(index);

        try
        {
            _beginSectionAdjustment();

            // Delete the section from the document
            _editor.select(startOffset, endOffset + 1);
            _editor.deleteSelection();

            // Delete the section from the internal structures.
            _sectionsMap.remove(key);
            _sectionsList.remove(index);

            // If an event will be deleted then flush the "deletion" to the sync model.
            if (mlEvent != null)
            {
                // Update the event to delete the user script portion (which will mark the "deletion" in the sync model)
                mlEvent.setUserScript(null);

                // Flush the section to the model now that the replacment is finished.
                saveToMemory();
            }
        }

        catch (Exception ex)
        {
            Support.showDetailsError(ex, Support.getString("EVENTEDIT_ERRM_DELETE_SCRIPT_FAILED"));
            _cancelSectionAdjustment();
        }

        finally
        {
            _endSectionAdjustment();
        }
    }

    /**
     * Updates the caret position based on the current group and selected event.
     */
    private void _updateCaretPosition(boolean addIfMissing)
    {
        DTableReference group = (DTableReference)_groupComboBox.getSelectedUserData();
        MLEventID eventID = (MLEventID)_eventComboBox.getSelectedUserData();
        MLEventEditorSection section = _getSection(group, eventID);

        if (section == null && addIfMissing)
        {
            section = _insertSection(group, eventID, (byte) 2, null);
        }

        if (section != null)
        {
            _setCaretPosition(section);
        }
    }

    /**
     * Updates the selected items in the group and event combo boxes.
     */
    private void _updateComboBoxesAndLabels()
    {
        int index;

        if ((index = findSectionIndexAtOffset(_editor.getCaret().getDot())) == -1)
        {
            // With the caret outside every section, the combo boxes fall back to their first
            // entries and the type and language fields are blanked.
            _groupComboBox.setSelectedIndex(0);
            _eventComboBox.setSelectedIndex(0);
            _updateEventComboBoxFont();

            _typeColorPanel.setVisible(false);
            _typeLabel.setText("");
            _languageLabel.setText("");
        }
        else
        {
            MLEventEditorSection section = _sectionsList.get(index);

            _groupComboBox.setSelectedUserData(section.getTable());
            _eventComboBox.setSelectedUserData(section.getEventID());
            _updateEventComboBoxFont();

            _typeColorPanel.setVisible(true);
            _typeColorPanel.setBackground(((MLEventEditorLineHeaderTableModel)_lineHeader.getModel()).getSectionTypeColor(section.getType()));
            _typeLabel.setText(MLEventEditorSection.getDisplayType(section.getType()));
            _languageLabel.setText(MLEventEditorSection.getDisplayLanguage(section.getLanguage()));
        }
    }

    /**
     * Bold the event if it is implemented; otherwise, leave it plain.
     */
    private void _updateEventComboBoxFont()
    {
        MLEventID eventID = (MLEventID)_eventComboBox.getSelectedUserData();

        _eventComboBox.setFont(isEventImplemented(eventID) ? MLEventEditorEventListCellRenderer.FONT_BOLD : MLEventEditorEventListCellRenderer.FONT_NORMAL);
    }

    /**
     * Returns "true" if load/save method diagnostics are necessary.
     */
    private boolean _isLoadSaveDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLEventEditor.+loadSave");
    }

    /**
     * Returns "true" if caret diagnostics are necessary.
     */
    private boolean _isCaretDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLEventEditor.+caret");
    }

    /**
     * Returns "true" if sections map diagnostics are necessary.
     */
    private boolean _isSectionsMapDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLEventEditor.+sectionsMap");
    }

    /**
     * Returns "true" if sections list diagnostics are necessary.
     */
    private boolean _isSectionsListDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLEventEditor.+sectionsList");
    }

    /**
     * Returns "true" if script diagnostics are necessary.
     */
    private boolean _isScriptDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLEventEditor.+scripts");
    }

    /**
     * Returns "true" if find-section diagnostics are necessary.
     */
    private boolean _isFindSectionDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLEventEditor.+findSection");
    }

    /**
     * Diagnostic hook for checking the internal section state; does nothing.
     */
    private void _checkSections()
    {
        // Nothing to do
    }

    /**
     * Diagnostic hook for the contents of the sections map; does nothing.
     */
    private void _dumpSectionsMap()
    {
        // Nothing to do
    }

    /**
     * Diagnostic hook for the contents of the sections list; does nothing.
     */
    private void _dumpSectionsList()
    {
        // Nothing to do
    }

    /**
     * Diagnostic hook for the sections list and the associated document text; does nothing.
     */
    private void _dumpScripts()
    {
        // Nothing to do
    }

    /**
     * Diagnostic hook for find-section hit percentages; does nothing.
     */
    private void _dumpFindSectionHitPercentages(String type)
    {
        // Nothing to do
    }
}
