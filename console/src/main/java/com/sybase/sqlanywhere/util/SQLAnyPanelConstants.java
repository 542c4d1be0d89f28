package com.sybase.sqlanywhere.util;

import java.awt.Insets;

/**
 * Spacing of the components on the property sheets, wizards and dialogs. A single component gets
 * INSETS; components stacked as a group (radio buttons, a label over its field) get FIRST, MIDDLE
 * and LAST, which leave no gap between them; INDENT puts a component under the text of the check
 * box or radio button above it. Callers must not change these objects.
 */
public interface SQLAnyPanelConstants {
    /** The indentation of a component under a check box or radio button. */
    static final int INDENT = 22;

    /**
     * Insets are mutable and these objects are shared, so a change to one would move every
     * component that uses it. Copy one before adjusting it.
     */
    static final Insets INSETS = new Insets(5, 5, 5, 5);
    static final Insets INSETS_NONE = new Insets(0, 0, 0, 0);
    /**
     * Stacked FIRST, MIDDLE, LAST leave 5 pixels above the group, 5 below and 0 between its
     * members.
     */
    static final Insets INSETS_FIRST = new Insets(5, 5, 0, 5);
    static final Insets INSETS_MIDDLE = new Insets(0, 5, 0, 5);
    static final Insets INSETS_LAST = new Insets(0, 5, 5, 5);

    /**
     * INDENT takes the place of the usual left inset of 5; the other sides match the unindented
     * set.
     */
    static final Insets INSETS_INDENT = new Insets(5, INDENT, 5, 5);
    static final Insets INSETS_INDENT_FIRST = new Insets(5, INDENT, 0, 5);
    static final Insets INSETS_INDENT_MIDDLE = new Insets(0, INDENT, 0, 5);
    static final Insets INSETS_INDENT_LAST = new Insets(0, INDENT, 5, 5);
    /** The border of a panel whose whole content is indented. */
    static final Insets INSETS_INDENT_NONE = new Insets(0, INDENT, 0, 0);

    /** The closing text of a wizard's last page, set apart from what stands above it. */
    static final Insets INSETS_WIZARD_FINISH = new Insets(20, 5, 5, 5);
}
