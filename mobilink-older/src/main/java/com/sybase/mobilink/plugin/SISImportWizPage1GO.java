/*
 * Lays out the wizard's first page: an icon, a multi-line welcome text, and a labelled file-name
 * editor that has a browse button, all set on one grid-bag panel with the icon alone in the first
 * column.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;

import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class SISImportWizPage1GO extends MLGridBagPanel
{

    /**
     * Builds the first page's panel: icon in column 0, welcome text, prompt and file chooser
     * stacked in column 1.
     */
    SISImportWizPage1GO(ProviderSupport ps)
    {
        iconLabel = new SQLAnyLabel();
        ((JLabel)iconLabel).setIcon(new ImageIcon(MLImages.getSISImportWiz()));
        add(iconLabel, 0, 0, 1, 0, 0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        welcome = new SQLAnyMultiLineLabel(ps.getString("SISIMPORTW1_WELCOME"));
        add(welcome, 1, 0, 0, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SPACE_INSETS, 0, 0);
        fileNameEditor = new ASAFileNameEditor(ps, ps.getString("SISIMPORTW1_BROWSE"), SwingConstants.BOTTOM, true, 0);
        // The editor is built first so setLabelFor can point the prompt at it; in Swing that makes
        // the label's mnemonic move focus to the editor and pairs them for accessibility tools.
        prompt = new SQLAnyLabel(ps.getString("SISIMPORTW1_PROMPT"));
        ((JLabel)prompt).setLabelFor(fileNameEditor);
        add(prompt, 1, 1, 0, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        add(fileNameEditor, 1, 2, 0, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    }

    /**
     * Fields are package-visible, as the other pages' controllers read their panels' widgets
     * directly.
     */
    SQLAnyLabel iconLabel;
    SQLAnyMultiLineLabel welcome;
    SQLAnyLabel prompt;
    ASAFileNameEditor fileNameEditor;
}
