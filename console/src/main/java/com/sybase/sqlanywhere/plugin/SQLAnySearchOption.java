package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCSearchOption;

/**
 * A search option a container offers in the viewer's search pane (a check box with the option's
 * name). The selected options reach the search as an array of option ids.
 */
public class SQLAnySearchOption implements SCSearchOption {

    private final String _name;

    private final int _optionId;

    private boolean _selected;

    /**
     * The id is what isOptionSelected and SQLAnySearchHit.getPattern compare, such as
     * OPTION_MATCH_CASE.
     */
    public SQLAnySearchOption(String name, int optionId, boolean selected) {
        _name = name;
        _optionId = optionId;
        _selected = selected;
    }

    public String getName() {
        return _name;
    }

    public int getOptionId() {
        return _optionId;
    }

    public boolean isSelected() {
        return _selected;
    }

    public void setSelected(boolean selected) {
        _selected = selected;
    }

    /**
     * Returns whether the option's id is among the selected option ids.
     */
    public static boolean isOptionSelected(SCSearchOption option, int[] selectedOptionIds) {
        // A null option or a null id array counts as not selected.
        if (option == null || selectedOptionIds == null) {
            return false;
        }
        int id = option.getOptionId();
        for (int selectedId : selectedOptionIds) {
            if (selectedId == id) {
                return true;
            }
        }
        return false;
    }
}
