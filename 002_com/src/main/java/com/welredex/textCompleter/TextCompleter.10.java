package com.welredex.textCompleter;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybMessageFormat;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.Collator;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileSystemView;

public class TextCompleter implements DocumentListener,
                                        KeyListener,
                                        WindowListener,
                                        ComponentListener,
                                        MouseListener {

    /////////////////////////////////////////////////////////////////////
    // nested classes

    static class TextCompletionListItem implements Comparable<TextCompletionListItem> {
        // constructors
        TextCompletionListItem(String statement, int variant){
            // Statement items have no owner and carry no option flags.
            this(STATEMENT, null, statement, variant, 0);
        }

        TextCompletionListItem(int type, String name) {
            this(type, null, name, 0, 0);
        }

        TextCompletionListItem(int type, String owner, String name,
                               int variant){
            this(type, owner, name, variant, 0);
        }

        TextCompletionListItem(int type, String owner, String name,
                               int variant, int options) {
            _type = type;
            _owner = owner;
            _name = name;
            _variant = variant;
            _options = options;
            // columns set their own display text
            if (_type != COLUMN) {
                // The qualified form is used only when owner names are shown and the owner is
                // non-empty. Otherwise the bare name is displayed.
                if (getShowOwnerNames() && owner != null && owner.length() != 0)
                {
                    TextCompleterResourcesBase resource =
                        TextCompleterResourcesBase.getBundle();
                    _displayText = resource.getFormatted("OBJECT_WITH_QUALIFIER",
                                                     name, owner);
                } else {
                    _displayText = name;
                }
            }

            // The icon cache is created once and shared by every item. It has one slot per entry
            // in _iconTags, so only the types 0 to 14 can index it.
            if(_icons == null)
                _icons = new ImageIcon[_iconTags.length];

        }

        /////////////////////////////////////////////////////////////////////
        // accessors

        ImageIcon getIcon() {
            // Each type's icon is loaded by the first item of that type to ask for it. Later items
            // reuse the cached one.
            if(_icons[_type] == null){
                if(_type == BUILT_IN_FUNCTION || _type == METHOD) {
                    _icons[_type] = ImageLoader.getImageIcon(getClass(), "bif16", 1006);
                } else if (_type == STATEMENT) {
                    _icons[_type] = ImageLoader.getImageIcon(getClass(), "statement", 1006);
                } else if (_type == SQL_KEYWORD) {
                    _icons[_type] = ImageLoader.getImageIcon(getClass(), "keyword", 1006);
                } else {
                    // This branch uses the tag at the item's type index. The types handled above
                    // have null tags and never reach here.
                    _icons[_type] = ASAComponentsImageLoader.getImageIcon(
                        _iconTags[_type],
                        1001);
                }
            }
            return _icons[_type];
        }

        String getDisplayText() {
            return _displayText;
        }

        public String toString() {
            return _displayText;
        }

        String getName() {
            return _name;
        }

        String getOwner() {
            return _owner;
        }

        int getType() {
            return _type;

        }

        int getVariant() {
            return _variant;
        }


        /////////////////////////////////////////////////////////////////////
        // Comparable methods

        public int compareTo(TextCompletionListItem o) {

            // Sorting uses locale-aware collation of the display text alone, not the type, owner
            // or name.
            return Collator.getInstance().compare(getDisplayText(), o.getDisplayText());
        }

        ////////////////////////////////////////////////////////////////////////////
        // Object methods

        public boolean equals(Object o) {

            if (o instanceof TextCompletionListItem) {
                return equals((TextCompletionListItem)o);

            } else {
                return false;
            }
        }

        public boolean equals (TextCompletionListItem otherObject){
            boolean equals = false;

            // comparing no matches items
            if (_type == otherObject._type && _type == NO_MATCHES) {
                return true;
            }
            // Equality requires the same type, the same owner (two null owners count as equal) and
            // the same name. Display text, variant and options are ignored.
            if ((_type == otherObject._type)&&
                ((_owner == null && otherObject._owner == null) ||
                 (_owner != null && _owner.equals(otherObject._owner)))  &&
                _name.equals(otherObject._name)) {
                equals = true;
            }

            return equals;

        }
        boolean shouldAddOwner() {
            // An empty owner is treated the same as no owner.
            return (_owner != null && !_owner.isEmpty() &&
                    ((_options & DONT_ADD_OWNER) == 0));
        }
        void setShouldAddOwner(boolean add) {
            // an item without an owner never adds one
            if (_owner == null || _owner.isEmpty()) {
                add = false;
            }
            if (add) {
                _options &= ~DONT_ADD_OWNER;
            }
            else {
                _options |= DONT_ADD_OWNER;
            }
        }
        boolean shouldAddTable() {
            return ((_options & DONT_ADD_TABLE) == 0);
        }
        void setShouldAddTable(boolean add) {
            // Without an owner, DONT_ADD_TABLE is always set, whatever is passed in.
            if (_owner == null || _owner.isEmpty()) {
                add = false;
            }
            if (add) {
                _options &= ~DONT_ADD_TABLE;
            }
            else {
                _options |= DONT_ADD_TABLE;
            }
        }
        boolean shouldAddParentheses() {
            return ((_options & DONT_ADD_PARENTHESES) == 0);
        }
        void setShouldAddParentheses(boolean add) {
            if (add) {
                _options &= ~DONT_ADD_PARENTHESES;
            }
            else {
                _options |= DONT_ADD_PARENTHESES;
            }
        }


        // instance variables
        protected String _owner;
        protected String _name;
        protected String _displayText;
        protected int _type;
        private int _options;
        private int _variant;
        private File _file;

        ///////////////////////////////////////////////////////////////////////////
        // enumerated list item types
        static final int PROCEDURE = 0;
        static final int TABLE = 1;
        static final int GLOBAL_TEMPORARY_TABLE = 2;
        static final int SYSTEM_TABLE = 3;
        static final int VIEW = 4;
        static final int MATERIALIZED_VIEW = 5;
        static final int BUILT_IN_FUNCTION = 6;
        static final int COLUMN = 7;
        static final int SYSTEM_VIEW = 8;
        static final int SYSTEM_PROCEDURE = 9;
        static final int METHOD = 10;
        static final int STATEMENT = 11;
        static final int SQL_KEYWORD = 12;
        static final int FILE = 13;
        static final int SCHEMA = 14;

        // special completion list item
        static final int NO_MATCHES = -1;

        /**
         * These are bit flags in _options, and a set bit suppresses that addition. An options
         * value of 0 means the owner, table and parentheses are all added.
         */
        static final int DONT_ADD_OWNER       = 0x0001;
        static final int DONT_ADD_TABLE       = 0x0002;
        static final int DONT_ADD_PARENTHESES = 0x0004;

        private static ImageIcon[] _icons = null;

        /**
         * The order of this array must match the type constants: the entry at index n is the tag
         * for type n, ending with SCHEMA at 14.
         */
        private static String[] _iconTags = {"proc",
                                             "table",
                                             "gbltemptable",
                                             "table",
                                             "view",
                                             "matview",
                                             null,
                                             "column",
                                             "view",
                                             "proc",
                                             null,
                                             null,
                                             null,
                                             null,
                                             "user"};   // SCHEMA
    }
    ////////////////////////////////////////////////////////////////////////////
    // nested subclass implementing text completion list items for files

    static class FileTextCompletionListItem extends TextCompletionListItem {

        private File _file;

        FileTextCompletionListItem(File file) {
            // The display text is the file name without its path, and there is no owner.
            super (FILE, null, file.getName(),0);
            _file = file;
        }

        ImageIcon getIcon() {
            // The icon comes from the platform's file system view. Any icon that is not an
            // ImageIcon is returned as null.
            Icon icon =
                FileSystemView.getFileSystemView().getSystemIcon(_file);
            if (icon != null && icon instanceof ImageIcon){
                return (ImageIcon)icon;
            }
            return (ImageIcon) null;
        }

        File getFile() {
            return _file;
        }

    }

    static class ISQLStatementTextCompletionListItem extends TextCompletionListItem {

        ISQLStatementTextCompletionListItem(String statement, int variant){
            super(statement, 0);
        }

    }
    ////////////////////////////////////////////////////////////////////////////
    // nested subclass implementing text completion list items for columns

    static class ColumnTextCompletionListItem extends TextCompletionListItem {



        ColumnTextCompletionListItem(String owner,
                                     String tableName,
                                     String tableAlias,
                                     String columnName,
                                     String columnType,
                                     int    variant) {
            super(COLUMN, owner, columnName, variant);

            _tableName = tableName;
            _tableAlias = tableAlias;
            _displayType = columnType;

            TextCompleterResourcesBase resource =
                TextCompleterResourcesBase.getBundle();
            // A table alias takes precedence over the owner when building the display text.
            if (tableAlias != null) {
                _displayText = resource.getFormatted(
                    "OBJECT_WITH_TABLE_ALIAS_AND_TABLE_NAME",
                    _name, tableAlias, tableName);
            } else if (getShowOwnerNames() && owner != null &&
                       owner.length() != 0)
            {
                _displayText = resource.getFormatted("OBJECT_WITH_DOTTED_QUALIFIER",
                                      _name, owner, tableName);
            } else {
                _displayText = resource.getFormatted("OBJECT_WITH_QUALIFIER",
                                      _name, tableName);
            }

        }

        String getTableName() {
            return _tableName;
        }

        String getDisplayType() {
            return _displayType;
        }

        String getTableAlias() {
            return _tableAlias;
        }


        // instance variables
        private String _tableName;
        private String _displayType;
        private String _tableAlias;
    }

    ///////////////////////////////////////////////////////////////////////////
    // nested subclass implementing special "No matches" text completion item

    static class NoMatchesTextCompletionListItem extends TextCompletionListItem {

        NoMatchesTextCompletionListItem() {
            // The name is null for this item, so equality for it relies on the NO_MATCHES check.
            super(NO_MATCHES, null, null, 0);
            // The message includes the Ctrl+A key stroke, for example "Ctrl+A" under an English
            // locale with the default delimiter.
            _displayText = SybMessageFormat.format(TextCompleterResourcesBase.getBundle().get("EMPTY_LIST_ITEM"),
                                     new Object[] { getKeyStrokeName(KeyEvent.VK_A, InputEvent.CTRL_MASK) });
        }

        /**
         * This item has no icon, which also keeps its -1 type out of the shared icon cache.
         */
        ImageIcon getIcon() {
            return null;
        }

    }



    /////////////////////////////////////////////////////////////////////
    static String getKeyStrokeName(int keyCode, int modifiers){
        // The look and feel may supply the delimiter. When it gives none, "+" is used.
        String delimiter = UIManager.getString("MenuItem.acceleratorDelimiter");
        if (delimiter == null) { delimiter = "+"; }

        return KeyEvent.getKeyModifiersText(modifiers) + delimiter + KeyEvent.getKeyText(keyCode);
    }

    private static boolean dbgEnabled() {
        return false;
    }

}
