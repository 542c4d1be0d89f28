package com.sybase.central.editor;

import com.sybase.util.PrintJobListener;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.swing.Action;
import javax.swing.BoundedRangeModel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.Keymap;

/**
 * Specifies the methods and properties that must be implemented by rich text
 * editor classes based on <code>Swing</code>. This provides the necessary
 * API for common editor functionality such as caret handling, selection
 * handling, loading and saving content, searching, printing, and breakpoint
 * and tooltip support.
 * 
 * @see SCEditor
 * 
 */
public interface Editor {

    /**
     * Reloads the document with the specified <code>FileReader</code>.
     * 
     * @param reader
     *            <code>FileReader</code> to access the contents to load into
     *            the document.
     * @param position
     *            The position to begin insertion of the contents in the
     *            document.
     */
    public void reload(FileReader reader, int position);

    /**
     * Reloads the document with the specified <code>Reader</code>.
     * 
     * @param reader
     *            <code>Reader</code> to access the contents to load into the
     *            document.
     * @param position
     *            The position to begin insertion of the contents in the
     *            document.
     */
    public void reload(Reader reader, int position);

    /**
     * Reloads the document with the specified <code>FileReader</code>,
     * passing in a bounded range model to report progress.
     * 
     * @param reader
     *            <code>FileReader</code> to access the content to load into
     *            the document.
     * @param position
     *            The position to begin insertion of the contents in the
     *            document.
     * @param brm
     *            Model to use in reporting progress.
     */
    public void reload(FileReader reader, int position, BoundedRangeModel brm);

    /**
     * Reloads the document with the specified <code>Reader</code>, passing in
     * a bounded range model to report progress.
     * 
     * @param reader
     *            <code>Reader</code> to access the contents to load into the
     *            document.
     * @param position
     *            The position to begin insertion of the contents in the
     *            document.
     * @param brm
     *            Model to use in reporting progress.
     */
    public void reload(Reader reader, int position, BoundedRangeModel brm);

    /**
     * Marks the editor's content as changed.
     * 
     * @param changed
     *            Value indicating whether the editor's content has changed.
     */
    public void setChanged(boolean changed);

    /**
     * Returns a <code>boolean</code> value indicating whether the editor's
     * content has changed.
     * 
     * @return <code>boolean</code> value indicating whether the editor's
     *         content has changed.
     */
    public boolean isChanged();

    /**
     * Applies the editor styles based on the editor type.
     * 
     * @see #setEditorType(String)
     */
    public void setEditorStyles();

    /**
     * Sets the editor type. The editor's type determines the editor kit and
     * document that is passed to the editor's styles.
     * 
     * @param type
     *            Type of editor to associate with this editor.
     * @see #setEditorStyles
     * @see #setEditorType(Parser)
     */
    public void setEditorType(String type);

    /**
     * Sets the <code>Parser</code> that should be associated with this editor.
     * 
     * @param parser
     *            Parser to associate with this editor.
     * @see #setEditorType(String)
     */
    public void setEditorType(Parser parser);

    /**
     * Returns the editor type associated with this editor.
     * 
     * @return The editor type associated with this editor.
     */
    public String getEditorType();

    /**
     * Sets whether this editor should retain tabs on load.
     * 
     * @param keepTabs
     *            Whether the editor should keep tabs on load.
     */
    public void setKeepTabs(boolean keepTabs);

    /**
     * Returns whether this editor should retain tabs on load.
     * 
     * @return Whether this editor should retain tabs on load.
     */
    public boolean getKeepTabs();

    /**
     * Sets the number of spaces to use during indentation.
     * 
     * @param indentSize
     *            The indent size to use.
     */
    public void setIndentSize(int indentSize);

    /**
     * Returns the current number of spaces used during automatic indentation.
     * 
     * @return Number of spaces used during automatic indentation.
     */
    public int getIndentSize();

    /**
     * Sets the number of spaces that a tab consists of.
     * <p>
     * Note that if such an option isn't available in an editor one is using,
     * this method can be safely implemented as a "no-op".
     * 
     * @param tabSize
     *            Number of spaces per tab.
     */
    public void setTabSize(int tabSize);

    /**
     * Gets the number of spaces that a tab consists of.
     * <p>
     * If such an option isn't available, the value 0 should be returned.
     * 
     * @return Number of spaces per tab.
     */
    public int getTabSize();

    /**
     * Positions the cursor at the beginning of the specified line.
     * 
     * @param line
     *            Line number at which to position the cursor.
     */
    public void goTo(int line);

    /**
     * Positions the cursor at the beginning of the line specified by the
     * <code>line</code> argument. The cursor will be positioned at the
     * column specified by the <code>column</code> argument.
     * 
     * @param line
     *            Line number at which to position the cursor.
     * @param column
     *            Column number at which to position the cursor.
     */
    public void goTo(int line, int column);

    /**
     * Adds a listener that will be notified of changes in the caret position.
     * 
     * @param listener
     *            <code>CaretListener</code> to be notified of positional
     *            changes.
     */
    public void addCaretListener(CaretListener listener);

    /**
     * Removes a <code>CaretListener</code> from the list of registered
     * listeners.
     * 
     * @param listener
     *            <code>CaretListener</code> to be removed from registration.
     */
    public void removeCaretListener(CaretListener listener);

    /**
     * Sets the document that is being used by the editor.
     * 
     * @param document
     *            <code>Document</code> to use as the editor's document.
     */
    public void setDocument(Document document);

    /**
     * Returns the document being used by the editor.
     * 
     * @return <code>Document</code> being used as the editor's document.
     */
    public Document getDocument();

    /**
     * Returns the <code>Action</code>s supported by the editor.
     * 
     * @return <code>Action</code>s supported by the editor.
     */
    public Action[] getActions();

    /**
     * Sets the current value of the margin (in pixels) between the edge of the
     * editor and the text content.
     * 
     * @param margin
     *            <code>Insets</code> representing the current margin.
     */
    public void setMargin(Insets margin);

    /**
     * Returns the value of the margin between the edge of the editor and the
     * text content.
     * 
     * @return <code>Insets</code> representing the current margin.
     */
    public Insets getMargin();

    /**
     * Returns the object responsible for maintaining the position of the
     * caret.
     * 
     * @return <code>Caret</code> implementation responsible for maintaining
     *         the position of the caret.
     */
    public Caret getCaret();

    /**
     * Sets the current <code>Caret</code>, which is responsible for
     * maintaining the position of the caret in the editor.
     * 
     * @param caret
     *            The new <code>Caret</code>.
     */
    public void setCaret(Caret caret);

    /**
     * Returns the object responsible for selection highlighting.
     * 
     * @return <code>Highlighter</code> implementation responsible for
     *         selection highlighting.
     */
    public Highlighter getHighlighter();

    /**
     * Sets the current <code>Highlighter</code> implementation, which is
     * responsible for selection highlighting.
     * 
     * @param highlighter
     *            Instance of a <code>Highlighter</code> implementation for
     *            selection highlighting.
     */
    public void setHighlighter(Highlighter highlighter);

    /**
     * Sets the keymap being used for the editor.
     * 
     * @param keymap
     *            <code>Keymap</code> to use.
     */
    public void setKeymap(Keymap keymap);

    /**
     * Returns the keymap being used for the editor. Keymaps are used for
     * binding platform-dependent keystrokes to actions.
     * 
     * @return The <code>Keymap</code> bound to this editor.
     */
    public Keymap getKeymap();

    /**
     * Gets the current color used to render the caret.
     * 
     * @return <code>Color</code> used to render the caret.
     */
    public Color getCaretColor();

    /**
     * Sets the color used to render the caret.
     * 
     * @param color
     *            Color to be used to render the caret.
     */
    public void setCaretColor(Color color);

    /**
     * Gets the current color used to render the selection.
     * 
     * @return <code>Color</code> used to render the selection.
     */
    public Color getSelectionColor();

    /**
     * Sets the color used to render the selection.
     * 
     * @param color
     *            <code>Color</code> to be used to render the selection.
     */
    public void setSelectionColor(Color color);

    /**
     * Gets the current color used to render the selected text.
     * 
     * @return <code>Color</code> used to render the selected text.
     */
    public Color getSelectedTextColor();

    /**
     * Sets the color used to render the selected text.
     * 
     * @param color
     *            <code>Color</code> to be used to render the selected text.
     */
    public void setSelectedTextColor(Color color);

    /**
     * Gets the color used to render the disabled text.
     * 
     * @return <code>Color</code> used to render the disabled text.
     */
    public Color getDisabledTextColor();

    /**
     * Sets the color used to render the disabled text.
     * 
     * @param color
     *            <code>Color</code> used to render the disabled text.
     */
    public void setDisabledTextColor(Color color);

    /**
     * Replaces the current selection with the specified content. Replacing the
     * selection with <code>null</code> will result in clearing the current
     * selection. This behavior is consistent with <code>JTextComponent</code>'s
     * <code>replaceSelection</code> method.
     * 
     * @param content
     *            <code>String</code> to use to replace the current selection.
     */
    public void replaceSelection(String content);

    /**
     * Returns a <code>String</code> representing the specified range of text.
     * 
     * @param start
     *            Staring position of the text to retrieve.
     * @param length
     *            Length of the text to retrieve.
     * @return <code>String</code> containing the requested text.
     */
    public String getText(int start, int length) throws BadLocationException;

    /**
     * Translates an offset into the components text to a corresponding
     * location in the coordinate system.
     * 
     * @param offset
     *            Offset position to convert to a coordinate.
     * @return <code>Rectangle</code> that indicates the location, not the
     *         text size. Returns <code>null</code> if the location isn't
     *         shown (for example, if outside the viewport).
     */
    public Rectangle modelToView(int offset) throws BadLocationException;

    /**
     * Translates a coordinate location to the nearest offset position in the
     * model.
     * 
     * @param point
     *            <code>Point</code> containing the coordinates to be
     *            translated.
     * @return Offset corresponding to the <code>Point</code>; -1 if the point
     *         isn't in the actual text.
     */
    public int viewToModel(Point point);

    /**
     * Performs a cut operation to remove the currently selected text.
     */
    public void cut();

    /**
     * Performs a copy operation to copy the currently selected text to the
     * system clipboard.
     */
    public void copy();

    /**
     * Performs a paste operation to paste the contents of the system clipboard
     * at the current cursor position.
     */
    public void paste();

    /**
     * Moves the caret to the specified position.
     * 
     * @param position
     *            Position offset at which to position the caret.
     */
    public void moveCaretPosition(int position);

    /**
     * Sets the focus accelerator for this editor.
     * 
     * @param focusAccelerator
     *            A <code>char</code> value used to select the editor in
     *            conjunction with the ALT key.
     */
    public void setFocusAccelerator(char focusAccelerator);

    /**
     * Returns the focus accelerator for this editor.
     * 
     * @return <code>char</code> value used to select the editor in
     *         conjunction with the ALT key.
     */
    public char getFocusAccelerator();

    /**
     * Reads content from a stream into the editor.
     * 
     * @param reader
     *            <code>Reader</code> to use to read the contents into the
     *            editor.
     * @param desc
     *            An object describing the input.
     */
    public void read(Reader reader, Object desc) throws IOException;

    /**
     * Saves the current content of the editor to a specified stream.
     * 
     * @param writer
     *            <code>Writer</code> to use in saving the current contents of
     *            the editor.
     */
    public void write(Writer writer) throws IOException;

    /**
     * Sets the position of the cursor to the specified offset into the text.
     * 
     * @param offset
     *            The offset into the text for the editor's cursor.
     */
    public void setCaretPosition(int offset);

    /**
     * Returns the offset into the text where the cursor is positioned.
     */
    public int getCaretPosition();

    /**
     * Sets the content of the editor.
     * 
     * @param text
     *            Content of the editor.
     */
    public void setText(String text);

    /**
     * Sets the content of the editor with a specified file type.
     * 
     * @param text
     *            Content of the editor.
     * @param parser
     *            Type of the file being set.
     */
    public void setText(String text, Parser parser);

    /**
     * Returns the content of the editor.
     * 
     * @return The contents of the editor.
     */
    public String getText();

    /**
     * Returns the currently selected text.
     * 
     * @return The currently selected text.
     */
    public String getSelectedText();

    /**
     * Returns a <code>boolean</code> indicating whether the editor content can
     * be modified.
     * 
     * @return <code>true</code> if the editor content can be modified;
     *         <code>false</code> if otherwise.
     */
    public boolean isEditable();

    /**
     * Sets whether the contents of the editor can be modified. This property
     * should be <code>true</code> if the content of the editor is intended to
     * be modified.
     * 
     * @param editable
     *            <code>true</code> if the contents of the editor can be
     *            modified; otherwise, <code>false</code>.
     */
    public void setEditable(boolean editable);

    /**
     * Returns the selected text's start position.
     * 
     * @return The selected text's start position.
     */
    public int getSelectionStart();

    /**
     * Sets the selection's start position. If the new start position is
     * greater than the end position then the end position matches the new
     * start position.
     * 
     * @param start
     *            The selection's start position.
     */
    public void setSelectionStart(int start);

    /**
     * Returns the selected text's end position.
     * 
     * @return The selected text's end position.
     */
    public int getSelectionEnd();

    /**
     * Sets the selection end to the specified position. If the end position is
     * less than the start position, the start position matches the new end
     * position.
     * 
     * @param end
     *            The selection's end position.
     */
    public void setSelectionEnd(int end);

    /**
     * Selects the text between the specified start and end points.
     * 
     * @param start
     *            Starting position of the selected text.
     * @param end
     *            Ending position of the selected text.
     */
    public void select(int start, int end);

    /**
     * Selects all the text in the editor.
     */
    public void selectAll();

    /**
     * Returns the preferred size of the viewport for a view component.
     * 
     * @return <code>Dimension</code> object specifying the desired size of the
     *         viewport.
     */
    public Dimension getPreferredScrollableViewportSize();

    /**
     * Returns the distance to scroll to expose the next or previous "row" for
     * an unrectified location.
     * 
     * @param visibleRect
     *            The view area visible within the viewport.
     * @param orientation
     *            <code>SwingConstants.VERTICAL</code> or
     *            <code>SwingConstants.HORIZONTAL</code>.
     * @param direction
     *            Less than zero to scroll up/left; otherwise down/right.
     * @return The "row" or "column" specified by the <code>visibleRect</code>
     *         and the <code>orientation</code> parameters.
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction);

    /**
     * Components that display logical rows or columns should compute the
     * scroll increment that will completely expose one block of rows or
     * columns, depending on the value of orientation.
     * 
     * @param visibleRect
     *            The view area visible within the viewport.
     * @param orientation
     *            <code>SwingConstants.VERTICAL</code> or
     *            <code>SwingConstants.HORIZONTAL</code>.
     * @param direction
     *            Less than zero to scroll up/left; otherwise down/right.
     * @return The "block" increment for scrolling in the specified direction.
     */
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction);

    /**
     * Returns <code>true</code> if a viewport should always force the width
     * of this editor to match the width of the viewport. An editor that can be
     * expanded horizontally and can shrink to be smaller than the viewport
     * should return <code>false</code>.
     * 
     * @return <code>true</code> if a viewport should always force the width
     *         of this editor to match the width of the viewport; otherwise,
     *         <code>false</code>.
     */
    public boolean getScrollableTracksViewportWidth();

    /**
     * Returns <code>true</code> if a viewport should always force the height
     * of this component to match the height of the viewport. An editor that
     * can be expanded vertically and can shrink to be smaller than the
     * viewport should return <code>false</code>.
     * 
     * @return <code>true</code> if a viewport should always force the height
     *         of this editor to match the height of the viewport, otherwise
     *         <code>false</code>.
     */
    public boolean getScrollableTracksViewportHeight();

    /**
     * Inserts the specified string at the specified position.
     * 
     * @param str
     *            <code>String</code> to insert.
     * @param pos
     *            Position to insert <code>str</code>.
     */
    public void insert(String str, int pos);

    /**
     * Inserts the specified string at the specified position. If the bounded
     * range model has a maximum value, the model will be updated as the
     * insertion occurs.
     * 
     * @param str
     *            <code>String</code> to insert.
     * @param pos
     *            Position to insert <code>str</code>.
     * @param brm
     *            The <code>BoundedRangeModel</code> to update.
     */
    public void insert(String str, int pos, BoundedRangeModel brm);

    /**
     * Inserts the specified reader at the specified position. If the bounded
     * range model has a maximum value, the model will be updated as the
     * insertion occurs.
     * 
     * @param reader
     *            <code>Reader</code> containing the text to insert.
     * @param pos
     *            The position for insertion of the reader.
     * @param brm
     *            The <code>BoundedRangeModel</code> to update.
     */
    public void insert(Reader reader, int pos, BoundedRangeModel brm);

    /**
     * Appends the specified string to the current content of the editor.
     * 
     * @param str
     *            The <code>String</code> to append
     */
    public void append(String str);

    /**
     * Sets the focus to this editor.
     */
    public void requestFocus();

    /**
     * Returns the cursor that will be displayed if the <code>hasCursor</code>
     * property is <code>true</code>.
     * 
     * @return The <code>Cursor</code> used for the editor.
     */
    public Cursor getCursor();

    /**
     * Sets the <code>Cursor</code> image. If the <code>Cursor</code> is
     * <code>null</code> this editor will inherit the <code>Cursor</code> of
     * its parent.
     * 
     * @param c
     *            The new <code>Cursor</code> to place in this editor.
     */
    public void setCursor(Cursor c);

    /**
     * Associates the drop target with this editor.
     * 
     * @param dt
     *            The <code>DropTarget</code> to register with this component.
     */
    public void setDropTarget(DropTarget dt);

    /**
     * Returns the <code>DropTarget</code> associated with this editor; or
     * <code>null</code> if no drop target has been set.
     * 
     * @return The <code>DropTarget</code> associated with this editor; or
     *         <code>null</code> if no drop target has been set.
     */
    public DropTarget getDropTarget();

    /**
     * Enables/disables the popup menu for the editor.
     * 
     * @param enable
     *            If <code>true</code>, the popup menu will be enabled; if
     *            <code>false</code>, the popup menu will be disabled.
     */
    public void setPopupMenuEnabled(boolean enable);

    /**
     * Returns <code>true</code> if the popup menu has been enabled for this
     * editor; otherwise returns <code>false</code> .
     * 
     * @return <code>true</code> if the popup menu has been enabled for this
     *         editor; otherwise, <code>false</code>.
     */
    public boolean isPopupMenuEnabled();

    /**
     * Returns the popup menu being used by this editor.
     * 
     * @return The <code>JPopupMenu</code> being used by this editor.
     */
    public JPopupMenu getPopupMenu();

    /**
     * Searches for the specified target in the editor.
     * 
     * @param target
     *            <code>String</code> value to be searched for in the editor.
     * @param caseSensitive
     *            If <code>true</code>, the search will be case-sensitive.
     * @param wholeWord
     *            If <code>true</code>, the search will occur on whole words
     *            ignoring partial matches.
     * @param up
     *            If <code>true</code>, search up from the current cursor
     *            position.
     * @param wrap
     *            If <code>true</code>, search to the beginning of the
     *            document if the target isn't found.
     * @return <code>true</code> if the search was successful, otherwise
     *         <code>false</code>.
     */
    public boolean find(String target, boolean caseSensitive, boolean wholeWord, boolean wrap, boolean up);

    /**
     * Searches for the specified target in the editor and replaces it with the
     * specified replacement.
     * 
     * @param target
     *            <code>String</code> value to be searched for in the editor.
     * @param replacement
     *            <code>String</code> to replace target with.
     * @return <code>true</code> if the search was successful, otherwise
     *         <code>false</code>.
     */
    public boolean replace(String target, String replacement);

    /**
     * Replaces all occurrences of the specified target with the specified
     * replacement. The selection will be re-placed at the original selection
     * if the replaceAll was unsuccessful; otherwise, the last occurrence's
     * replacement selection will be retained.
     * 
     * @param target
     *            The string to replace.
     * @param replacement
     *            Replacement text to use.
     * @return <code>true</code> if any replacement was successful, otherwise
     *         <code>false</code>.
     */
    public boolean replaceAll(String target, String replacement);

    /**
     * Adds an action to the editor.
     * 
     * @param a
     *            The <code>Action</code> to add.
     * @param ks
     *            The <code>KeyStroke</code> for the action.
     */
    public void addAction(Action a, KeyStroke ks);

    /**
     * Returns the cut action for the editor.
     * 
     * @return <code>Action</code> for cutting the editor.
     */
    public Action getCutAction();

    /**
     * Returns the copy action for the editor.
     * 
     * @return <code>Action</code> for copying the editor.
     */
    public Action getCopyAction();

    /**
     * Returns the paste action for the editor.
     * 
     * @return <code>Action</code> for pasting into the editor.
     */
    public Action getPasteAction();

    /**
     * Returns the customize action for the editor.
     * 
     * @return <code>Action</code> for customizing the editor.
     */
    public Action getCustomizeAction();

    /**
     * Returns the Find and Replace action for the editor.
     * 
     * @return <code>Action</code> for Find and Replace for the editor.
     */
    public Action getFindReplaceAction();

    /**
     * Returns the Find Next action for the editor.
     * 
     * @return <code>Action</code> for Find Next for the editor.
     */
    public Action getFindNextAction();

    /**
     * Returns the Find Next Selected action for the editor.
     * 
     * @return <code>Action</code> for Find Next Selected for the editor.
     */
    public Action getFindNextSelectedAction();

    /**
     * Returns the Find Previous action for the editor.
     * 
     * @return <code>Action</code> for Find Previous for the editor.
     */
    public Action getFindPreviousAction();

    /**
     * Returns the Find Previous Selected action for the editor.
     * 
     * @return <code>Action</code> for Find Previous Selected for the editor.
     */
    public Action getFindPreviousSelectedAction();

    /**
     * Returns the &quot;Find Matching Brace&quot; action for the editor.
     * 
     * @return <code>Action</code> for built-in &quot;Find Matching Brace&quot;
     *         action for the editor.
     */
    public Action getFindMatchingBraceAction();

    /**
     * Returns the &quot;Select to Matching Brace&quot; action for the editor.
     * 
     * @return <code>Action</code> for built-in &quot;Select to Matching
     *         Brace&quot; action for the editor.
     */
    public Action getSelectToMatchingBraceAction();

    /**
     * Returns the &quot;Delete Next Word&quot; action for the editor.
     * 
     * @return <code>Action</code> for built-in &quot;Delete Next Word&quot;
     *         action for the editor.
     */
    public Action getDeleteNextWordAction();

    /**
     * Returns the &quot;Delete Previous Word&quot; action for the editor.
     * 
     * @return <code>Action</code> for built-in &quot;Delete Previous Word&quot;
     *         action for the editor.
     */
    public Action getDeletePreviousWordAction();

    /**
     * Returns the &quot;Go to Beginning of Line&quot; action for the editor.
     * 
     * @return <code>Action</code> for built-in &quot;Go to Beginning
     *         of Line&quot; action for the editor.
     */
    public Action getBeginLineAction();

    /**
     * Returns the &quot;Go to End of Line&quot; action for the editor.
     * 
     * @return <code>Action</code> for built-in &quot;Go to End of Line&quot;
     *         action for the editor.
     */
    public Action getEndLineAction();

    /**
     * Returns the &quot;Select to Beginning of Line&quot; action for the
     * editor.
     * 
     * @return <code>Action</code> for built-in &quot;Select to Beginning
     *         of Line&quot; action for the editor.
     */
    public Action getSelectBeginLineAction();

    /**
     * Returns the &quot;Go to Start of Line&quot; action for the editor. The
     * cursor moves to the first non-whitespace character of the line unless
     * it's already at that position in which case it moves to the beginning of
     * the line.
     * 
     * @return <code>Action</code> for built-in &quot;Go to Start of Line&quot;
     *         action for the editor.
     */
    public Action getHomeAction();

    /**
     * Returns the &quot;Select to Start of Line&quot; action for the editor.
     * The cursor moves to the first non-whitespace character of the line unless
     * it's already at that position in which case it moves to the beginning of
     * the line.
     * 
     * @return <code>Action</code> for built-in &quot;Select to Start of
     *         Line&quot; action for the editor.
     */
    public Action getHomeSelectAction();

    /**
     * Returns the &quot;Cut Line&quot; action for the editor.
     * 
     * @return <code>Action</code> for built-in &quot;Cut Line&quot; action for
     *         the editor.
     */
    public Action getLineCutAction();

    /**
     * Returns the &quot;Delete Line&quot; action for the editor.
     * 
     * @return <code>Action</code> for built-in &quot;Delete Line&quot; action
     *         for the editor.
     */
    public Action getLineDeleteAction();

    /**
     * Returns the &quot;Select to End of Line&quot; action for the editor.
     * 
     * @return <code>Action</code> for built-in &quot;Select to End of
     *         Line&quot; action for the editor.
     */
    public Action getSelectEndLineAction();

    /**
     * Returns the &quot;Go to Line&quot; action for the editor.
     * 
     * @return <code>Action</code> for built-in &quot;Go to Line&quot; action
     *         for the editor.
     */
    public Action getGoToLineAction();

    /**
     * Returns the To Upper Case action for this editor.
     * 
     * @return <code>Action</code> for To Upper Case action for this editor.
     */
    public Action getToUpperCaseAction();

    /**
     * Returns the To Lower Case action for this editor.
     * 
     * @return <code>Action</code> for To Lower Case action for this editor.
     */
    public Action getToLowerCaseAction();

    /**
     * Returns <code>true</code> if lines are soft-wrapped, otherwise
     * <code>false</code>.
     * 
     * @return <code>true</code> if lines are soft-wrapped, otherwise
     *         <code>false</code>.
     */
    public boolean getLineWrap();

    /**
     * Sets the line-wrapping policy of the text component. If true, lines are
     * soft-wrapped if they're longer than the width of the viewport. If
     * false, lines will not be wrapped.
     * 
     * @param wrap
     *            Indicates if lines should be wrapped.
     */
    public void setLineWrap(boolean wrap);

    /**
     * Gets the wrapping style being used.
     * 
     * @return <code>true</code> if the lines are wrapped at word
     *         boundaries; otherwise, <code>false</code>.
     */
    public boolean getWrapStyleWord();

    /**
     * Indicates if the lines should be wrapped at word boundaries or not.
     * 
     * @param word
     *            <code>true</code> if lines should be wrapped at word
     *            boundaries; otherwise, <code>false</code>.
     */
    public void setWrapStyleWord(boolean word);

    /**
     * Prints the editor using the specified dialog.
     * 
     * @param dialogTitle
     *            The title for the dialog to be displayed.
     * @param listener
     *            A <code>PrinterJobListener</code> that allows a server to
     *            listen for the result of a printing task.
     */
    public void print(String dialogTitle, PrinterJobListener listener);

    /**
     * Prints the editor using the specified dialog.
     * 
     * @param dialogTitle
     *            The title for the dialog to be displayed.
     * @param listener
     *            A <code>PrintJobListener</code> that allows a server to
     *            listen for the result of a printing task.
     */
    public void print(String dialogTitle, PrintJobListener listener);

    /**
     * @return <code>true</code> if the editor is printing at the time this
     *         method is called; otherwise, <code>false</code>.
     */
    public boolean isPrinting();

    /**
     * If a print had been initiated, the task will be canceled.
     */
    public void cancelPrint();

    /**
     * Sets whether this editor should function as a debugger editor, allowing
     * various debugging operations such as adding, removing, and setting
     * breakpoints.
     * 
     * @param debugging
     *            If <code>true</code>, allows debugging operations; if
     *            <code>false</code>, removes debugging operations.
     */
    public void setDebuggingEditor(boolean debugging);

    /**
     * @return <code>true</code> if this editor is functioning as a debugger
     *         editor at the time this method is called; otherwise,
     *         <code>false</code>.
     */
    public boolean isDebuggingEditor();

    /**
     * Sets a breakpoint at the current line under the cursor.
     * 
     * @see #toggleBreakPoint(int)
     */
    public void toggleBreakPoint();

    /**
     * Sets a breakpoint at the specified line.
     * 
     * @param line
     *            The line on which to set a breakpoint.
     */
    public void toggleBreakPoint(int line);

    /**
     * Sets a breakpoint at the specified line with the specified state.
     * 
     * @param line
     *            The line on which to set a breakpoint.
     * @param breakPoint
     *            The state of the breakpoint, which must be one of
     *            <code>BREAK_POINT</code>, <code>DISABLED_BREAK_POINT</code>,
     *            or <code>NO_BREAK_POINT</code>.
     */
    public void setBreakPoint(int line, int breakPoint);

    /**
     * Sets the line number representing the program counter.
     * 
     * @param line
     *            The line corresponding to the current location.
     */
    public void setCurrentLine(int line);

    /**
     * Returns the line number representing the program counter.
     * 
     * @return The line corresponding to the current location.
     */
    public int getCurrentLine();

    /**
     * Adds a listener to be notified when a breakpoint has changed; for
     * example, when a breakpoint has been set, removed, enabled, or
     * disabled.
     * 
     * @param listener
     *            The listener to be notified of breakpoint changes.
     */
    public void addBreakPointListener(BreakPointListener listener);

    /**
     * Removes a listener from the list of those notified when a breakpoint has
     * changed.
     * 
     * @param listener
     *            The listener to be removed as a notifiable client.
     */
    public void removeBreakPointListener(BreakPointListener listener);

    /**
     * Sets the <code>BreakPointClient</code> for this editor. The client 
     * should implement all methods in order to function properly.
     * 
     * @param client
     *            An instance of <code>BreakPointClient</code>, which should
     *            implement any necessary functionality.
     */
    public void setBreakPointClient(BreakPointClient client);

    /**
     * Returns an associated <code>BreakPointClient</code> for this editor.
     * 
     * @return <code>BreakPointClient</code> instance currently associated with
     *         this editor.
     */
    public BreakPointClient getBreakPointClient();

    /**
     * Sets the list of breakpoints for this editor. The <code>state</code>
     * value of each corresponding breakpoint will be set or unset through the
     * {@link #setBreakPoint(int, int)} method.
     * 
     * @param locations
     *            Array of <code>BreakPointLocation</code> objects,
     *            representing each breakpoint to be set.
     */
    public void setBreakPoints(BreakPointLocation[] locations);

    /**
     * Removes all breakpoints set in the document.
     */
    public void clearAllBreakPoints();

    /**
     * Returns all breakpoints that are currently set.
     * 
     * @return An array of <code>BreakPointLocation</code> objects,
     *         representing the editor's breakpoints.
     */
    public BreakPointLocation[] getBreakPoints();

    /**
     * Sets the <code>ToolTipClient</code> for this editor. The client 
     * should implement all methods in order to function properly.
     * 
     * @param client
     *            <code>ToolTipClient</code> instance used to retrieve
     *            corresponding tips.
     */
    public void setToolTipClient(ToolTipClient client);

    /**
     * Returns the tooltip client used to display proper tooltips.
     * 
     * @return <code>ToolTipClient</code> currently associated with this
     *         editor.
     */
    public ToolTipClient getToolTipClient();

    /**
     * Sets whether the editor will attempt to match dotted pairs for tooltip
     * client purposes.
     * 
     * @param match
     *            If <code>true</code>, the editor will attempt to match
     *            dotted pairs for tooltip client purposes.
     */
    public void setMatchDottedPairsForToolTips(boolean match);

    /**
     * Returns whether the editor will attempt to match dotted pairs for tooltip
     * client purposes.
     * 
     * @return <code>true</code> if the editor currently attempts to match
     *         dotted pairs for tooltip purposes; otherwise,
     *         <code>false</code>.
     */
    public boolean getMatchDottedPairsForToolTips();

    /**
     * Adds a listener for one of the asynchronous tasks that require communication back
     * to the client application.
     *
     * @param listener  A listener to add for notification.
     */
    public void addAsynchronousTaskListener(AsynchronousTaskListener listener);

    /**
     * Removes an asynchronous task listener from a specified editor.
     *
     * @param listener  A listener to remove from communication.
     */
    public void removeAsynchronousTaskListener(AsynchronousTaskListener listener);

    /**
    * This method is responsible for telling the <code>UndoableEditListener</code> instances that could be
    * interested that the underlying editor is starting an undoable sequence of operations.
    *
    * @see EditorFrame
    */
    public abstract void startUndoableSequence();

    /**
    * This method is responsible for telling the <code>UndoableEditListener</code> instances that could be
    * interested that the underlying editor is ending an undoable sequence of operations.
    *
    * @see EditorFrame
    */
    public abstract void endUndoableSequence();

    /**
    * Convenience method for this editor to update the indentation status of the current line.
    *
    * @param decrement <code>true</code> if the text should be unindented; otherwise, <code>false</code>
    */
    public void indentText(boolean decrement);

    /**
    * Convenience method to add or remove headers which are typically used in code. For example,
    * c-style comment blocks are used in c/c++, java, sql, etc.
    *
    * @param header the header to check for. If it's found to be at the beginning of a line, then it is removed. Otherwise, it's added
    */
    public void addRemoveComment(String header);
}
