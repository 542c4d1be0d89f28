package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * This class creates the User Interface for the ML Carrier Property
 * Dialog SMTP Tab.
 * <br>
 * This tab contains all of the components necessary to manage and display
 * an ML carrier's SMS e-mail user prefix and domain fields.
 */
class CarrierPropSMTPPageGO extends MLGridBagPanel
{
    /**
     * Creates the display user interface graphic objects.
     * <br>
     * This method extends from <code>MLGridBagPanel</code>, which arranges
     * user interface components in a grid bag panel container.
     * <br>
     * This method initilaizes and arranges the following graphic objects.
     * <br>   User Prefix Label
     * <br>   User Prefix Field
     * <br>   Domain Label
     * <br>   Domain Field
     *
     * @param   ps  Provider support.
     */
    CarrierPropSMTPPageGO( ProviderSupport ps )
    {
        // Y_DELTA goes up after each field, giving rows 0 and 1 and the glue row 2.
        int X_DELTA = 0, Y_DELTA = 0, WIDTH = 1, HEIGHT = 1;

        // SMTP Prefix label and field in row 0
        prefixTextField = new SQLAnyTextField();
        prefixLabel =
            new SQLAnyLabel(ps.getString("CARRIER_SMTP_USER_PREFIX"));
        prefixLabel.setLabelFor(prefixTextField);
        add(prefixLabel,X_DELTA,Y_DELTA, WIDTH, HEIGHT, 0.0,0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            SQLAnyPanelConstants.INSETS,0,0);
        // A width of WIDTH-1, which is 0, is GridBagConstraints.RELATIVE, so the field spans to
        // the row's end; weightx 1.0 lets it grow sideways.
        add(prefixTextField,X_DELTA+1,Y_DELTA++, WIDTH-1, HEIGHT, 1.0,0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            SQLAnyPanelConstants.INSETS,0,0);

        // SMTP Domain label and field in row 1
        domainTextField = new SQLAnyTextField();
        domainLabel =
            new SQLAnyLabel(ps.getString("CARRIER_SMTP_DOMAIN"));
        domainLabel.setLabelFor(domainTextField);
        add(domainLabel,X_DELTA,Y_DELTA, WIDTH, HEIGHT, 0.0,0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            SQLAnyPanelConstants.INSETS,0,0);
        add(domainTextField,X_DELTA+1,Y_DELTA++, WIDTH-1, HEIGHT, 1.0,0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            SQLAnyPanelConstants.INSETS,0,0);

        // Glue fills the remaining space below the fields
        add(Box.createGlue(), X_DELTA,Y_DELTA, WIDTH-1, HEIGHT-1,
            1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE,
            0,0);
    } // CarrierPropSMTPPageGO


    // Components
    SQLAnyTextField prefixTextField; // Prefix Field
    SQLAnyLabel prefixLabel; // Prefix Label

    SQLAnyTextField domainTextField; // Domain Field.
    SQLAnyLabel domainLabel; // Domain Label
} // CarrierPropSMTPPageGO
