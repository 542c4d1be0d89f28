/*
 * Builds the last, read-only summary page of the service-creation wizard: a wizard icon down the
 * left, a welcome message, seven caption/value rows and a closing message. ServiceWizard builds it
 * as the sixth page and hands it to ServiceWizPage6 along with the five earlier page controllers.
 * The constructor only sets the caption texts and places each component. The seven value areas get
 * no text here; their package access lets other classes in the package set it.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;

import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

/**
 * Each add call passes layout arguments in the order of the full GridBagConstraints constructor:
 * column, row, width, height, horizontal weight, vertical weight, anchor, fill, insets and two
 * paddings. A width or height of 0 is GridBagConstraints.REMAINDER.
 */
class ServiceWizPage6GO extends MLGridBagPanel {

    SQLAnyLabel iconLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel welcome = new SQLAnyMultiLineLabel();
    SQLAnyLabel nameLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel nameTxtArea = new SQLAnyMultiLineLabel();
    SQLAnyLabel pathLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel pathTxtArea = new SQLAnyMultiLineLabel();
    SQLAnyLabel paramLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel paramTxtArea = new SQLAnyMultiLineLabel();
    SQLAnyLabel startupLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel startupTxtArea = new SQLAnyMultiLineLabel();
    SQLAnyLabel accountLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel accountTxtArea = new SQLAnyMultiLineLabel();
    SQLAnyLabel interactLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel interactTxtArea = new SQLAnyMultiLineLabel();
    SQLAnyLabel startLabel = new SQLAnyLabel();
    SQLAnyMultiLineLabel startTxtArea = new SQLAnyMultiLineLabel();
    SQLAnyMultiLineLabel doneTxtArea = new SQLAnyMultiLineLabel();

    ServiceWizPage6GO(ProviderSupport ps)
    {

        iconLabel.setIcon(new ImageIcon(MLImages.getServiceWizard()));
        // The icon sits at column 0, row 0, with height REMAINDER, so it spans every row below and
        // all text stays in columns 1 and 2. Its zero weights keep it at natural size.
        this.add(iconLabel, 0, 0, 1, 0, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

        // Captions are looked up by resource key through ProviderSupport; the value areas beside
        // them stay empty in this constructor.
        welcome.setText(ps.getString("SERVICEW6_LABL_WELCOME"));
        nameLabel.setText(ps.getString("SERVICEW6_LABL_NAME"));
        pathLabel.setText(ps.getString("SERVICEW6_LABL_PATH"));
        paramLabel.setText(ps.getString("SERVICEW6_LABL_PARAM"));
        startupLabel.setText(ps.getString("SERVICEW6_LABL_STARTUP"));
        accountLabel.setText(ps.getString("SERVICEW6_LABL_ACCOUNT"));
        interactLabel.setText(ps.getString("SERVICEW6_LABL_INTERACTION"));
        startLabel.setText(ps.getString("SERVICEW6_LABL_START"));
        doneTxtArea.setText(ps.getString("SERVICEW6_LABL_DONE"));

        // The welcome text fills the rest of row 0 from column 1. With weight 1 and HORIZONTAL
        // fill, it widens with the dialog.
        this.add(welcome, 1, 0, 0, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    MLGridBagPanel.SPACE_INSETS, 0, 0);

        //LINE 1
        this.add(nameLabel, 1, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    MLGridBagPanel.INDENT_INSETS, 0, 0);

        // Each row pairs a caption at column 1, indented by INDENT_INSETS and kept at natural
        // width, with a value area at column 2. The value area takes the rest of the row and the
        // extra width. Rows 1 to 7 follow this pattern.
        this.add(nameTxtArea, 2, 1, 0, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

        //LINE 2
        this.add(pathLabel, 1, 2, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    MLGridBagPanel.INDENT_INSETS, 0, 0);

        this.add(pathTxtArea, 2, 2, 0, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

        //LINE 3
        this.add(paramLabel, 1, 3, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    MLGridBagPanel.INDENT_INSETS, 0, 0);

        this.add(paramTxtArea, 2, 3, 0, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

        //LINE 4
        this.add(startupLabel, 1, 4, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    MLGridBagPanel.INDENT_INSETS, 0, 0);

        this.add(startupTxtArea, 2, 4, 0, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);


        //LINE 5
        this.add(accountLabel, 1, 5, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    MLGridBagPanel.INDENT_INSETS, 0, 0);

        this.add(accountTxtArea, 2, 5, 0, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

        //LINE 6
        this.add(interactLabel, 1, 6, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    MLGridBagPanel.INDENT_INSETS, 0, 0);

        this.add(interactTxtArea, 2, 6, 0, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

        //LINE 7
        this.add(startLabel, 1, 7, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    MLGridBagPanel.INDENT_INSETS, 0, 0);

        // The closing text after this row goes at row 8 with width and height REMAINDER and the
        // only nonzero vertical weight. It absorbs all spare height, so with NORTHWEST anchoring
        // the rows above stay packed at the top.
        this.add(startTxtArea, 2, 7, 0, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

        //LINE 8
        this.add(doneTxtArea, 1, 8, 0, 0, 1, 1,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);
    }
}
