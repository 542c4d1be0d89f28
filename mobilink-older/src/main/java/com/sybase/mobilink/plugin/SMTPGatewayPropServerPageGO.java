/*
 * Builds the Server page of the SMTP gateway properties dialog as a grid with three rows: a host
 * label and text field, then a titled group box holding an authentication check box with indented
 * user name and password rows, then glue that takes up leftover vertical space. All label text
 * comes from resource strings read through the ProviderSupport passed in. This class only places
 * the components and attaches no listeners, so another class must read and fill them.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * SMTPGatewayPropServerPageGO lays out the Server page of the SMTP Gateway
 * Properties dialog in the MobiLink plug-in.
 *
 **************************************************
 * Server panel ...
 * 
 * <p><ul>
 * <li>SMTP Host settings
 * <ul>
 * <li>Host Name (String)
 * </ul>
 * <li>SMTP Authentication (boolean)
 * <ul>
 * <li>User Name
 * <li>Password
 * </ul>
 * </ul></p>
 *
 */
class SMTPGatewayPropServerPageGO extends MLGridBagPanel {

    /**
     * Package-visible so a page controller in the same package can read and set these components
     * directly.
     */
    SQLAnyLabel hostLabel;
    /**
     * Created at declaration, so it already exists when the constructor links the host label to
     * it.
     */
    SQLAnyTextField hostTextField = new SQLAnyTextField();
    SQLAnyGroupBoxGridBagPanel authPanel;
    SQLAnyCheckBox authCheckBox;
    SQLAnyLabel userLabel;
    SQLAnyTextField userTextField;
    SQLAnyLabel passwordLabel; 
    SQLAnyPasswordField passwordTextField;

    /**
     * Construct/initialize a SMTPGatewayPropServerPageGO panel.
     * Set layout
     */
    SMTPGatewayPropServerPageGO(ProviderSupport ps) {

        hostLabel = new SQLAnyLabel(ps.getString("SMTPGATEWAY_SERVER_HOST"));
        // Links the label to the field it names.
        hostLabel.setLabelFor(hostTextField);
        add(hostLabel, 0, 0, 1, 1, 0.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.NONE,
                     SQLAnyPanelConstants.INSETS,
                     0, 0);
        // A width of 0 equals GridBagConstraints.REMAINDER, so this field takes the rest of row 0;
        // the weight of 1.0 lets it take extra width.
        add(hostTextField, 1, 0, 0, 1, 1.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                     SQLAnyPanelConstants.INSETS,
                     0, 0);
                     
        // Authentication ...
        authPanel = new SQLAnyGroupBoxGridBagPanel(
            ps.getString("SMTPGATEWAY_SERVER_AUTH_TITLE"));
        authCheckBox = new SQLAnyCheckBox(
            ps.getString("SMTPGATEWAY_SERVER_LOGIN"));
        // The check box spans the whole first row of the group box, above the user and password
        // rows.
        authPanel.add(authCheckBox, 0, 0, 0, 1, 1.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                     SQLAnyPanelConstants.INSETS,
                     0, 0);
                     
        // Created before its label so that setLabelFor on the next lines receives a real
        // component.
        userTextField = new SQLAnyTextField();
        userLabel = new SQLAnyLabel(ps.getString("SMTPGATEWAY_SERVER_USER"));
        userLabel.setLabelFor(userTextField);
        // The 20-pixel strut in column 0 indents the user and password rows under the check box;
        // the password row has no strut of its own and lines up through this column's width.
        Component hstrut = Box.createHorizontalStrut(20);
        authPanel.add(hstrut, 0, 1, 1, 1, 0.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.NONE,
                     SQLAnyPanelConstants.INSETS, 
                     0, 0);
        authPanel.add(userLabel, 1, 1, 1, 1, 0.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.NONE,
                     SQLAnyPanelConstants.INSETS,
                     0, 0);
        authPanel.add(userTextField, 2, 1, 0, 1, 1.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                     SQLAnyPanelConstants.INSETS,
                     0, 0);

        // Same order as the user row: the field exists before the label is linked to it.
        passwordTextField = new SQLAnyPasswordField();
        passwordLabel = new SQLAnyLabel(
                ps.getString("SMTPGATEWAY_SERVER_PASSWORD"));
        passwordLabel.setLabelFor(passwordTextField);
        authPanel.add(passwordLabel, 1, 2, 1, 1, 0.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.NONE,
                     SQLAnyPanelConstants.INSETS,
                     0, 0);
        authPanel.add(passwordTextField, 2, 2, 0, 1, 1.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                     SQLAnyPanelConstants.INSETS,
                     0, 0);

        // The group box fills row 1 of the outer grid and stretches across its full width.
        add(authPanel, 0, 1, 0, 1, 1.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                     SQLAnyPanelConstants.INSETS,
                     0, 0);

        //add extra filler to gobble up extra space
        add(Box.createGlue(), 0, 2, 0, 0, 1.0, 1.0,
                     GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                     SQLAnyPanelConstants.INSETS_NONE, 
                     0, 0);
    }

} // End of SMTPGatewayPropServerPageGO class
