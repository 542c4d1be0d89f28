/*
 * Builds the print settings page: header and footer text fields, a popup of insertable codes for
 * each, and an editable font size combo box. Every edit is written straight to SCEditorProperties
 * as it happens, through the document listeners on both fields and the item listener on the combo
 * box. Both helper buttons share one popup menu, and _insertIntoHeader records which field the
 * chosen entry appends its code to. initialize loads the stored values into the controls, and
 * destroy removes the listeners the constructor added.
 */
package com.sybase.central.editor;

import com.sybase.customization.CustomizationPage;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class PrintCustomizationPage extends JPanel 
                             implements ActionListener, 
                                        ItemListener, 
                                        DocumentListener,
                                        CustomizationPage {
  public PrintCustomizationPage() {

    // Fixed size choices; the default print size is merged into this ascending list below, so the
    // list stays sorted.
    int[] commonFontSizes = {8, 10, 12, 14, 16, 18, 20, 22, 24};

    GridBagLayout gridbag = new GridBagLayout();
    SybLabel      headerlabel = new SybLabel();
    SybLabel      footerlabel = new SybLabel();
    SybLabel      fontLabel = new SybLabel();
    JPanel        filler = new JPanel();
    // One extra slot leaves room for a default size that is not among the common sizes.
    Vector        fontSizeVector = new Vector(commonFontSizes.length + 1);
    int           currentFontSize = SCEditorProperties.getDefaultPrintFontSize();
    int           i = 0;

    // Build the size list, inserting the default size in sorted order.
    //
    while( i < commonFontSizes.length && 
           currentFontSize != commonFontSizes[i] ) {

      if( currentFontSize < commonFontSizes[i] ) {
	fontSizeVector.add( Integer.toString( currentFontSize ) );
	break;
      }

      fontSizeVector.add( Integer.toString( commonFontSizes[i] ) );
      i ++;
    }

    // Appends the rest of the common sizes, starting at the index where the first loop stopped.
    while( i < commonFontSizes.length ) {
      fontSizeVector.add( Integer.toString( commonFontSizes[i] ) );
      i ++;
    }

    _printFontSize = new JComboBox( fontSizeVector );

    // Add all components.
    //
    setLayout( gridbag );
    add( headerlabel );
    add( _header );
    add( _headerHelperButton );
    add( footerlabel );
    add( _footer );
    add( _footerHelperButton );
    add( fontLabel );
    add( _printFontSize );
    filler.setLayout( null );
    add( filler );

    // Configure the labels, text fields and helper buttons.
    //
    headerlabel.setText( ResourceManager.getI18NMessage( "PrintHeader" ) );
    headerlabel.setLabelFor( _header );
    _header.getDocument().addDocumentListener( this );
    _headerHelperButton.addActionListener( this );
    _headerHelperButton.setText( ">" );
    _headerHelperButton.setToolTipText( ResourceManager.getI18NMessage( "PrintHeaderTip" ) );

    footerlabel.setText( ResourceManager.getI18NMessage( "PrintFooter" ) );
    footerlabel.setLabelFor( _footer );
    _footer.getDocument().addDocumentListener( this );
    _footerHelperButton.addActionListener( this );
    _footerHelperButton.setText( ">" );
    _footerHelperButton.setToolTipText( ResourceManager.getI18NMessage( "PrintFooterTip" ) );

    _printFontSize.setEditable( true );
    // The casts in initialize and itemStateChanged depend on this editor's component being an
    // IntegerTextField.
    _printFontSize.setEditor( new IntegerComboBoxEditor() );
    // The list is built from the default size, while the selection shows the current stored size.
    _printFontSize.setSelectedItem( String.valueOf( SCEditorProperties.getPrintFontSize() ) );
    _printFontSize.addItemListener( this );

    fontLabel.setText( ResourceManager.getI18NMessage( "PrintFontSize" ) );
    // The label points at the editor's text component, because that is where typing happens in an
    // editable combo box.
    fontLabel.setLabelFor( _printFontSize.getEditor().getEditorComponent() );

    // One constraints object is reused for every component, so each value set for one component
    // carries over to the next until it is changed again. Example: gridy stays 0 for the header
    // field and its button, and the font combo keeps fill NONE and weightx 0 from the footer
    // button, so it keeps its preferred width.
    GridBagConstraints gbc = new GridBagConstraints();

    // headerlabel.
    //
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets( 5, 5, 5, 5 );
    gridbag.setConstraints( headerlabel, gbc );

    // _header.
    //
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.insets = new Insets( 0, 0, 0, 0 );
    gridbag.setConstraints( _header, gbc );

    // _headerHelperButton.
    //
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 2;
    gbc.weightx = 0.0;
    gbc.insets = new Insets( 5, 5, 5, 5 );
    gridbag.setConstraints( _headerHelperButton, gbc );

    // footerlabel.
    //
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.insets = new Insets( 0, 5, 5, 5 );
    gridbag.setConstraints( footerlabel, gbc );

    // _footer.
    //
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.insets = new Insets( 0, 0, 0, 0 );
    gridbag.setConstraints( _footer, gbc );

    // _footerHelperButton.
    //
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 2;
    gbc.weightx = 0.0;
    gbc.insets = new Insets( 0, 5, 0, 5 );
    gridbag.setConstraints( _footerHelperButton, gbc );

    // fontLabel.
    //
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.insets = new Insets( 5, 5, 0, 5 );
    gridbag.setConstraints( fontLabel, gbc );

    // _printFontSize.
    //
    gbc.gridx = 1;
    gbc.insets = new Insets( 5, 0, 0, 0 );
    gridbag.setConstraints( _printFontSize, gbc );

    // filler.
    //
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.gridwidth = 3;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gridbag.setConstraints( filler, gbc );

    // Fill the popup menu with the insertable variable codes.
    //
    _popupMenu.add( new ReflectiveAction( this, 
                                          "insertFileNameCode", 
                                          ResourceManager.getI18NMessage( "PrintFilename" ) ) );
    _popupMenu.add( new ReflectiveAction( this, 
                                          "insertFileTimeCode", 
                                          ResourceManager.getI18NMessage( "PrintFileTime" ) ) );
    _popupMenu.add( new ReflectiveAction( this, 
                                          "insertFileDateCode", 
                                          ResourceManager.getI18NMessage( "PrintFileDate" ) ) );
    _popupMenu.addSeparator();

    _popupMenu.add( new ReflectiveAction( this, 
                                          "insertPageNumberCode", 
                                          ResourceManager.getI18NMessage( "PrintPageNumber" ) ) );
    _popupMenu.add( new ReflectiveAction( this, 
                                          "insertPageCountCode", 
                                          ResourceManager.getI18NMessage( "PrintPageCount" ) ) );
    _popupMenu.add( new ReflectiveAction( this, 
                                          "insertCurrentTimeCode", 
                                          ResourceManager.getI18NMessage( "PrintCurrentTime" ) ) );
    _popupMenu.add( new ReflectiveAction( this, 
                                          "insertCurrentDateCode", 
                                          ResourceManager.getI18NMessage( "PrintCurrentDate" ) ) );
    _popupMenu.addSeparator();

    _popupMenu.add( new ReflectiveAction( this, 
                                          "insertLeftAlignCode", 
                                          ResourceManager.getI18NMessage( "PrintLeftAlign" ) ) );
    _popupMenu.add( new ReflectiveAction( this, 
                                          "insertCenterCode", 
                                          ResourceManager.getI18NMessage( "PrintCenter" ) ) );
    _popupMenu.add( new ReflectiveAction( this, 
                                          "insertRightAlignCode", 
                                          ResourceManager.getI18NMessage( "PrintRightAlign" ) ) );
  }

  // Implementation of CustomizationPage interface.
  //
  public void initialize() {
    // setText fires the document listeners, so loading these values also writes the same text back
    // to the properties.
    _header.setText( SCEditorProperties.getPrintHeader() );
    _footer.setText( SCEditorProperties.getPrintFooter() );
    ((IntegerTextField)_printFontSize.getEditor().getEditorComponent()).setValue( SCEditorProperties.getPrintFontSize() );
  }

  public boolean validateChanges() {
    // Always true, because each change is already stored as it is made.
    return true;
  }

  public String getTitle() {
    return ResourceManager.getI18NMessage( "Print" );
  }

  public void destroy() {
    // Undoes the listener registrations made in the constructor.
    _printFontSize.removeItemListener( this );
    _headerHelperButton.removeActionListener( this );
    _footerHelperButton.removeActionListener( this );
    _printFontSize.removeItemListener( this );
    _header.getDocument().removeDocumentListener( this );
    _footer.getDocument().removeDocumentListener( this );
  }

  public void showHelp() {

    // The help manager is static, so it is created on first use and shared by every instance of
    // this page.
    if( _saHelpManager == null ) {
      _saHelpManager = new SAHelpManager();
    }
    _saHelpManager.showHelpIndex( "HELP_SCEDITOR_PRINT_CUSTOMIZATION",
                                 SwingUtilities.windowForComponent( this ) );
  }

  public Component getComponent() {
    return this;
  }

  // Implement ActionListener.
  //
  public void actionPerformed( ActionEvent e ) {

    // Display a popup menu when the user clicks on a button.
    //
    Object source = e.getSource();

    // Show popup for header view.
    //
    if( source == _headerHelperButton ) {
      // The flag must be set before the popup is shown, because the menu callbacks read it to
      // choose the target field.
      _insertIntoHeader = true;
      // The popup opens at the button's top-left corner.
      UIUtils.showJPopupMenu( _popupMenu, _headerHelperButton, new Point ( 0, 0 ) );

      // Show popup for footer view.
      //
    } else if( source == _footerHelperButton ) {
      _insertIntoHeader = false;
      UIUtils.showJPopupMenu( _popupMenu, _footerHelperButton, new Point ( 0, 0 ) );
    }
  }

  // Implement ItemListener.
  //
  public void itemStateChanged( ItemEvent e ) {

    Object source = e.getSource();

    if( source == _printFontSize ) {
      // It is important that this font size is within a reasonable range.
      //
      int value = ((IntegerTextField)_printFontSize.getEditor().getEditorComponent()).getValue();

      // Clamps the size to the range 4 to 255; for example 2 is stored as 4, and 300 as 255.
      if( value < 4 ) {
	value = 4;

      } else if( value > 255 ) {
	value = 255;
      }
      SCEditorProperties.setPrintFontSize( value );
    }
  }

  // Implement DocumentListener.
  //
  public void changedUpdate( DocumentEvent e ) {

    // Identity comparison against each field's document decides which property receives the
    // field's full text.
    Document source = e.getDocument();

    if( source == _header.getDocument() ) {
      SCEditorProperties.setPrintHeader( _header.getText() );

    } else if( source == _footer.getDocument() ) {
      SCEditorProperties.setPrintFooter( _footer.getText() );
    }
  }

  public void insertUpdate( DocumentEvent e ) {
    // Inserts and removals are handled the same way, so each keystroke stores the field's whole
    // current text.
    changedUpdate( e );
  }

  public void removeUpdate( DocumentEvent e ) {
    changedUpdate( e );
  }

  // Implement callbacks for the code insertion popup menus.
  //
  public void insertFileNameCode() {

    // Appends to the end of the text, not at the caret. setText fires the document listener, so
    // the property is updated too; for example "Page " becomes "Page &P" in insertPageNumberCode.
    if( _insertIntoHeader ) {
      _header.setText( _header.getText() + "&F" );
    } else {
      _footer.setText( _footer.getText() + "&F" );
    }
  }

  public void insertPageNumberCode() {

    if( _insertIntoHeader ) {
      _header.setText( _header.getText() + "&P" );
    } else {
      _footer.setText( _footer.getText() + "&P" );
    }
  }

  public void insertPageCountCode() {

    if( _insertIntoHeader ) {
      _header.setText( _header.getText() + "&p" );
    } else {
      _footer.setText( _footer.getText() + "&p" );
    }
  }

  public void insertFileTimeCode() {

    if( _insertIntoHeader ) {
      _header.setText( _header.getText() + "&t" );
    } else {
      _footer.setText( _footer.getText() + "&t" );
    }
  }

  public void insertFileDateCode() {

    if( _insertIntoHeader ) {
      _header.setText( _header.getText() + "&d" );
    } else {
      _footer.setText( _footer.getText() + "&d" );
    }
  }

  public void insertCurrentTimeCode() {

    if( _insertIntoHeader ) {
      _header.setText( _header.getText() + "&T" );
    } else {
      _footer.setText( _footer.getText() + "&T" );
    }
  }

  public void insertCurrentDateCode() {

    if( _insertIntoHeader ) {
      _header.setText( _header.getText() + "&D" );
    } else {
      _footer.setText( _footer.getText() + "&D" );
    }
  }

  public void insertLeftAlignCode() {

    if( _insertIntoHeader ) {
      _header.setText( _header.getText() + "&L" );
    } else {
      _footer.setText( _footer.getText() + "&L" );
    }
  }

  public void insertCenterCode() {

    if( _insertIntoHeader ) {
      _header.setText( _header.getText() + "&C" );
    } else {
      _footer.setText( _footer.getText() + "&C" );
    }
  }

  public void insertRightAlignCode() {

    if( _insertIntoHeader ) {
      _header.setText( _header.getText() + "&R" );
    } else {
      _footer.setText( _footer.getText() + "&R" );
    }
  }


  /**
   * Created lazily by showHelp.
   */
  private static SAHelpManager _saHelpManager = null;

  // UI fields.
  //
  JTextField _header = new JTextField();
  SybButton _headerHelperButton = new SybButton();
  JTextField _footer = new JTextField();
  SybButton _footerHelperButton = new SybButton();
  /**
   * Replaced in the constructor by a combo box built from the merged size list.
   */
  JComboBox<String> _printFontSize = new JComboBox<String>();
  /**
   * Shared by both helper buttons; filled in the constructor.
   */
  JPopupMenu _popupMenu = new JPopupMenu();

  // Instance fields.
  //
  boolean _insertIntoHeader = false;
}
