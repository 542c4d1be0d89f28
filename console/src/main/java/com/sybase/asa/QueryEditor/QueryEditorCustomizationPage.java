/*
 * Shows the query editor's three boolean options as check boxes in one column and keeps them in
 * step with a shared properties object: initialize copies the property values into the boxes, and
 * acceptChanges copies the boxes back. The page never reads or writes the preferences file itself;
 * the owning customizable calls acceptChanges and then stores the properties.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.customization.CustomizationPage;
import com.sybase.util.SybCheckBox;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The page of the query editor's options: fully qualified names, quoted names and whether the
 * list of tables is read when the editor opens.
 */
class QueryEditorCustomizationPage extends JPanel implements CustomizationPage
{
    QueryEditorCustomizationPage(QueryEditorProperties properties, QueryEditorCustomizable customizable)
    {
        _properties = properties;
        _fullyQualify = new SybCheckBox(QueryEditor.getI18NMessage("customizer.fullyQualifyNames"));
        _fullyQualify.setToolTipText(QueryEditor.toHTML(QueryEditor.getI18NMessage("customizer.fullyQualifyNamesTip")));
        _quote = new SybCheckBox(QueryEditor.getI18NMessage("customizer.quoteNames"));
        _quote.setToolTipText(QueryEditor.toHTML(QueryEditor.getI18NMessage("customizer.quoteNamesTip")));
        _listTables = new SybCheckBox(QueryEditor.getI18NMessage("customizer.getListOfTablesOnStartup"));
        _listTables.setToolTipText(QueryEditor.toHTML(QueryEditor.getI18NMessage("customizer.getListOfTablesOnStartupTip")));
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        GridBagConstraints c = new GridBagConstraints();
        // With gridx fixed at 0 and gridy left relative, each added box goes below the previous
        // one.
        c.gridx = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = QueryEditor._insets_0_5_5_5;
        c.weightx = 1.0;
        add(_fullyQualify, c);
        add(_quote, c);
        // Only the last box gets vertical weight, so it takes all spare height and the NORTHWEST
        // anchor keeps the three boxes packed at the top-left.
        c.weighty = 1.0;
        add(_listTables, c);
    }

    public Component getComponent()
    {
        return this;
    }

    public void initialize()
    {
        // The boxes take whatever the properties hold now, so after the properties are reloaded,
        // calling this again shows the reloaded values.
        _fullyQualify.setSelected(_properties.getFullyQualifyNames());
        _quote.setSelected(_properties.getQuoteNames());
        _listTables.setSelected(_properties.getListOfTablesOnStartup());
    }

    public String getTitle()
    {
        return QueryEditor.getI18NMessage("queryeditor.customizationGroupTitle");
    }

    public boolean validateChanges()
    {
        // Any mix of the three booleans is acceptable, so validation cannot fail.
        return true;
    }

    /** The page has no help of its own (the options dialog shows the group's). */
    public void showHelp()
    {
    }

    /** Puts the page's choices into the properties. */
    void acceptChanges()
    {
        // This only changes the values in memory; they reach the file when the owner calls store
        // afterwards.
        _properties.setFullyQualifyNames(_fullyQualify.isSelected());
        _properties.setQuoteNames(_quote.isSelected());
        _properties.setListOfTablesOnStartup(_listTables.isSelected());
    }

    public void destroy()
    {
        removeAll();
    }

    private final QueryEditorProperties _properties;
    private final SybCheckBox _fullyQualify;
    private final SybCheckBox _quote;
    private final SybCheckBox _listTables;
}
