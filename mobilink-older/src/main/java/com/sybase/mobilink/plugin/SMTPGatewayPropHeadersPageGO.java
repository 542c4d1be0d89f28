/*
 * Builds the headers tab of the SMTP gateway properties dialog: one labelled, horizontally
 * stretched text field for the From header, with glue beneath it.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * This component is created on the fly w/ a GridBagLayout as its layout manager.
 */
class SMTPGatewayPropHeadersPageGO extends MLGridBagPanel {

    SQLAnyLabel fromLabel;
    SQLAnyTextField fromTextField = new SQLAnyTextField();

    SMTPGatewayPropHeadersPageGO(ProviderSupport p) {
        fromLabel = new SQLAnyLabel(p.getString("SMTPGATEWAY_HEADERS_FROM"));
        fromLabel.setLabelFor(fromTextField);
        this.add(fromLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        this.add(fromTextField, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        // The glue absorbs all leftover space, keeping the From row at the top when the tab is
        // taller than its content.
        this.add(Box.createGlue(), 0, 1, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    }

}
