package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDetailsPanel8;
import com.sybase.central.SCSearchHit;

import java.util.regex.Pattern;

import javax.swing.Icon;

/**
 * A search hit that a plug-in reports to the viewer's search pane. It shows an icon, a name, a
 * type and a context (where the hit is). Showing it selects, from the plug-in's root container,
 * the tree container named by a path of display names, then a details tab of that container; the
 * subclass then shows the hit inside that tab.
 */
public abstract class SQLAnySearchHit implements SCSearchHit {

    /** The option id of the viewer's "match case" search option. */
    public static final int OPTION_MATCH_CASE = Integer.MAX_VALUE;

    /** The option id of the viewer's "match whole word" search option. */
    public static final int OPTION_MATCH_WHOLE_WORD = Integer.MAX_VALUE - 1;

    protected Icon _icon;

    protected String _name;

    protected String _type;

    protected String[] _context;

    /** The plug-in's root container, where the search for the tree container starts. */
    protected SQLAnyBaseContainer _pluginRoot;

    /** Display names from the root container (included) down to the tree container. */
    protected String[] _treeContainerNames;

    protected String _detailsTabName;

    private SQLAnyBaseContainer _treeContainer;

    protected SQLAnySearchHit(Icon icon, String name, String type, String[] context,
                              SQLAnyBaseContainer pluginRoot, String[] treeContainerNames,
                              String detailsTabName, boolean shouldReload) {
        // The arrays are kept as given, not copied.
        _icon = icon;
        _name = name;
        _type = type;
        _context = context;
        _pluginRoot = pluginRoot;
        _treeContainerNames = treeContainerNames;
        _detailsTabName = detailsTabName;
    }

    /**
     * Returns the pattern that finds the text as the search options say: the text is taken
     * literally; case is ignored unless OPTION_MATCH_CASE is selected; with
     * OPTION_MATCH_WHOLE_WORD it must stand as a whole word.
     */
    public static Pattern getPattern(String text, int[] options) {
        boolean matchCase = false;
        boolean wholeWord = false;
        // Null options means every option is off. Ids other than the two constants are ignored.
        if (options != null) {
            for (int option : options) {
                if (option == OPTION_MATCH_CASE) {
                    matchCase = true;
                } else if (option == OPTION_MATCH_WHOLE_WORD) {
                    wholeWord = true;
                }
            }
        }
        // Quoting makes regex characters in the text match literally, so "a.b" matches only "a.b",
        // not "axb".
        String regex = Pattern.quote(text);
        if (wholeWord) {
            // A word character may not stand directly before or after the match. This holds even
            // when the text starts or ends with a non-word character, where \b would behave
            // differently. For example, "col" is found in "a col," but not in "column".
            regex = "(?<![\\w])" + regex + "(?![\\w])";
        }
        // UNICODE_CASE makes the case-insensitive match hold beyond ASCII letters.
        int flags = matchCase ? 0 : (Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return Pattern.compile(regex, flags);
    }

    public Icon getIcon() {
        return _icon;
    }

    public String getName() {
        return _name;
    }

    public String getType() {
        return _type;
    }

    public String[] getContext() {
        return _context;
    }

    public abstract Comparable getComparable();

    public abstract boolean show();

    public void releaseResources() {
        // Drops the references so that a kept hit does not hold containers alive. Name, type and
        // tab name stay.
        _icon = null;
        _context = null;
        _pluginRoot = null;
        _treeContainerNames = null;
        _treeContainer = null;
    }

    /**
     * Finds the container named by the display names below the root (the first name is the
     * root's own), opening each container on the way, and selects it in the tree. Returns it,
     * or null if a name is not found or the container can't be selected.
     */
    protected SQLAnyBaseContainer selectTreeContainer(SQLAnyBaseContainer root, String[] names) {
        // Cleared first so that a failed lookup leaves no container from an earlier call for
        // getDetailsContainer.
        _treeContainer = null;
        // The first name must be the root's display name, compared ignoring case.
        if (root == null || names == null || names.length == 0
                || !names[0].equalsIgnoreCase(root.getDisplayName())) {
            return null;
        }
        SQLAnyBaseContainer container = root;
        for (int i = 1; i < names.length; i++) {
            // A container is expanded before its child is looked up, so its children are there for
            // findItem.
            if (!container.isOpened()) {
                container.expand();
            }
            Object child = container.findItem(names[i]);
            // A missing name, or an item that is not a container, ends the search with null.
            if (!(child instanceof SQLAnyBaseContainer)) {
                return null;
            }
            container = (SQLAnyBaseContainer) child;
        }
        if (!container.selectInTree()) {
            return null;
        }
        _treeContainer = container;
        return container;
    }

    /**
     * Selects the details tab of the given name.
     */
    protected boolean selectDetailsTab(String tabName) {
        // A null tab name selects nothing and returns false.
        return tabName != null && SQLAnySupport.setSelectedDetailsTab(tabName);
    }

    /**
     * Returns the details container of the tree container's details panel named as the details
     * tab of this hit, or null.
     */
    protected SQLAnyBaseDetailsContainer getDetailsContainer() {
        // Gives a result only after a successful selectTreeContainer.
        if (_treeContainer == null) {
            return null;
        }
        Object[] panels = _treeContainer.getDetailsPanels();
        if (panels == null) {
            return null;
        }
        for (Object panel : panels) {
            if (panel instanceof SCDetailsPanel8) {
                SCDetailsPanel8 detailsPanel = (SCDetailsPanel8) panel;
                // The panel name must equal the tab name exactly, case included, unlike the tree
                // names.
                if (_detailsTabName != null && _detailsTabName.equals(detailsPanel.getPanelName())
                        && detailsPanel.getSCDetailsContainer() instanceof SQLAnyBaseDetailsContainer) {
                    return (SQLAnyBaseDetailsContainer) detailsPanel.getSCDetailsContainer();
                }
            }
        }
        return null;
    }
}
