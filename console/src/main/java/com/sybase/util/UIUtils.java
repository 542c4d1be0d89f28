package com.sybase.util;

import com.sybase.util.win32.Registry;
import com.sybase.util.win32.Win32Util;
import com.sybase.util.win32.WindowsSystemFont;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Miscellaneous Swing utility functions.
 */
public class UIUtils
{
    private static boolean       _lafInstalled  = false;
    private static Locale        _originalLocale = null;

    /**
     * Set a Sybase locale based on a language underscore country string.
     * The variant of the new locale always ends with "_sybase". If the
     * language and country is zh_HK, zh_MO, or zh_TW, change the
     * locale to English ("en", "", "").
     */
    public static void setLocale(String locale)
    {
        Locale curLocale = Locale.getDefault();
        
        // The first call records the locale that was in effect before any Sybase change, and
        // installs the symbols provider exactly once. Later calls leave both alone.
        if (_originalLocale == null)
        {
            // Set the original locale once
            _originalLocale = curLocale;
            // Install our DecimalFormatSymbols provider.
            SybDecimalFormatSymbolsProvider.install();
        }
        
        String language = curLocale.getLanguage();
        String country = curLocale.getCountry();
        String variant = curLocale.getVariant();
        
        // Parts are read from the right so that a shorter string keeps the current default's
        // remaining fields. "fr" changes only the language, and "fr_CA" changes the language and
        // country. A fourth part or more is ignored.
        String[] components = locale.split("_");
        if (components.length == 3)
        {
            // With exactly three parts the given variant replaces the current one. Any other count
            // keeps the current default's variant.
            variant = components[2];
        }
        if (components.length >= 2)
        {
            country = components[1];
        }
        if (components.length >= 1)
        {
            language = components[0];
        }

        // check for zh_HK, zh_MO, and zh_TW
        if (language.equalsIgnoreCase("zh")
                && (country.equalsIgnoreCase("HK")
                || country.equalsIgnoreCase("MO")
                 || country.equalsIgnoreCase("TW")))
        {
            language = "en";
            country = "";
            variant = "";
        }

        // Mark this as a sybase Locale. This extra part of the variant
        // is stripped out by getLocale()
        if (!variant.endsWith("_sybase"))
        {
            variant = variant + "_sybase";
        }
        
        Locale newLocale = new Locale(language, country, variant);
        
        // The default locale is set, and a feature is counted, only when the locale actually
        // changes. Setting the same locale again is therefore a no-op for both.
        if (newLocale.equals(curLocale) == false)
        {
            Locale.setDefault(newLocale);
            FeatureTracker.increment("locale", language + "_" + country);
        }
    }

    /**
     * Get the current Locale, with any sybase modifications
     * (that is, remove the trailing _sybase we add onto our variant)
     * hidden from the public API. To consumers of this method, the
     * locale "is" what they told us to set it to.
     */
    public static Locale getLocale()
    {
        Locale curLocale = Locale.getDefault();
        String variant = curLocale.getVariant();
        if ((variant != null) && variant.endsWith("_sybase"))
        {
            // Seven is the length of "_sybase". Removing it returns the variant the caller passed
            // to setLocale, so "de_DE" stored as variant "_sybase" reads back with an empty
            // variant.
            variant = variant.substring(0, variant.length() - 7);
            curLocale = new Locale(curLocale.getLanguage(),
                                   curLocale.getCountry(),
                                   variant);
        }
        return curLocale;
    }

    /**
     * The original (i.e. default system pre-Sybase) locale.
     */
    static Locale getOriginalLocale()
    {
        // If setLocale was never called, the current default is taken as the original and kept
        // from then on. A later setLocale will not replace it.
        if (_originalLocale == null)
        {
            _originalLocale = Locale.getDefault();
        }
        return _originalLocale;
    }
    
    /**
     * Install the appropriate L&F along with any fixes and tweaks.
     * The L&F is set to the "swing.defaultlaf" JVM property if it's set
     * and if not, then it's set to the system L&F for Windows and Macintosh
     * or Metal for everything else.
     */
    public static void installLookAndFeel()
    {
        // The flag is set even when installation failed with a caught Throwable. Repeated calls
        // therefore never retry the look-and-feel setup.
        if (_lafInstalled)
        {
            return;
        }

        try
        {
            String lafName = System.getProperty("swing.defaultlaf");
            if (lafName == null)
            {
                if (Platform.isWindows() || Platform.isMacOS())
                {
                    lafName = UIManager.getSystemLookAndFeelClassName();
                }
                else
                {
                    lafName = "javax.swing.plaf.metal.MetalLookAndFeel";
                }
            }
            UIManager.setLookAndFeel(lafName);
            
            String flag = System.getProperty("com.sybase.util.sybFocusManager");
            // Setting any of these com.sybase.util properties to "0" turns the matching fix off. A
            // missing property, or any other value, leaves the fix on.
            if ((flag == null) || flag.equals("0") == false)
            {
                SybFocusManager.install();
            }
            
            Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
            
            defaultToolkit.addAWTEventListener(new SybAWTEventListener(),
                    AWTEvent.MOUSE_EVENT_MASK);

            // The default locale is read here, so setLocale must run before this method for the
            // Japanese button texts to apply.
            if (Locale.getDefault().getLanguage().equals("ja"))
            {
                // Japanese button texts
                UIManager.put("ColorChooser.okText", "OK");
                UIManager.put("ColorChooser.cancelText", "キャンセル");
                UIManager.put("OptionPane.cancelButtonText", "キャンセル");
            }

            // Each look-and-feel fix is chosen by the exact class name that was set. A subclass or
            // renamed look and feel gets none of them, except the Mac and cross-platform fixes.
            if (lafName.equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"))
            {
                installWindowsFixes();
            }

            if (lafName.equals("javax.swing.plaf.metal.MetalLookAndFeel"))
            {
                installMetalFixes();
            }

            if (lafName.equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel"))
            {
                installMotifFixes();
            }
            
            if (Platform.isMacOS())
            {
                installMacFixes();
            }
            
            flag = System.getProperty("com.sybase.util.crossPlatformFixes");
            if ((flag == null) || (flag.equals("0") == false))
            {
                // The cross-platform fixes run after the per-platform ones. Their table header and
                // font entries therefore take precedence over anything set earlier.
                installCrossPlatformFixes();
            }
        }
        catch (Throwable t)
        {
            // A failure caused by the Java Access Bridge ends the VM
            String msg = t.getMessage();
            // Only failures whose message mentions AccessBridge stop the VM, with a beep first.
            // Any other failure is swallowed and the remaining steps below still run.
            if ((msg != null) && msg.indexOf("AccessBridge") != -1)
            {
                Toolkit.getDefaultToolkit().beep();
                System.exit(-1);
            }
        }
        
        _lafInstalled = true;
        
        String flag = System.getProperty("com.sybase.util.eventMonitor");
        if ((flag == null) || flag.equals("0") == false)
        {
            EventMonitor.install();
        }

        // Make sure the AWT Toolkit resources match the current locale.
        resetAWTToolkitResources();

        // VISTA fix
        if (Platform.isVista())
        {
            // On Vista, a start directory that is missing, is not a directory, or ends in
            // Windows\system32 is replaced by HOMEDRIVE plus HOMEPATH. This happens only when that
            // home path exists as a directory.
            String startDir = Fortify.cleanse(System.getProperty("user.dir"));
            File startDirFile = new File(startDir);
            // If the startDir is not usable - replace it with home directory.
            if (!startDirFile.exists() || !startDirFile.isDirectory()
                    || startDir.toLowerCase().endsWith(":\\windows\\system32"))
            {
                File userDirFile = new File(Fortify.checkedGetenv("HOMEDRIVE")
                        + Fortify.checkedGetenv("HOMEPATH"));
                if (userDirFile.exists() && userDirFile.isDirectory())
                {
                    System.setProperty("user.dir", userDirFile.getAbsolutePath());
                }
            }
        }

        // Record the screen resolution of each monitor as a feature.
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice devs[] = env.getScreenDevices();

        for (int dix = 0; dix < devs.length; dix++)
        {
            int monX = 0;
            int monY = 0;
            // A device without a display mode is recorded as "0x0" rather than skipped, so every
            // monitor is counted once.
            DisplayMode dm = devs[dix].getDisplayMode();
            if (dm != null)
            {
                monX = dm.getWidth();
                monY = dm.getHeight();
            }

            FeatureTracker.increment("monitor", Integer.toString(monX) + "x"
                    + Integer.toString(monY));
        }
    }

    /**
     * If the static resources bundle of java.awt.Toolkit has been loaded,
     * replace it with the bundle from KeyNameResourcesBase.getBundle() so
     * that AWT uses resources for the current locale.
     */
    public static void resetAWTToolkitResources()

    {
        try
        {
            // Initialize the Toolkit
            Toolkit.getDefaultToolkit();
            // Make the resources field readable
            java.lang.reflect.Field resField = java.awt.Toolkit.class
                    .getDeclaredField("resources");
            resField.setAccessible(true);
            ResourceBundle resStaticMember = (ResourceBundle) resField
                    .get(null);
            // The bundle is replaced only when AWT has already loaded one. A null field is left as
            // it is.
            if (resStaticMember != null)
            {
                resField.set(null, KeyNameResourcesBase.getBundle());
            }
        }
        catch (Exception e)
        {
            // Any reflection failure, for example when the field is missing or cannot be opened,
            // becomes an AssertionError. Unlike the other reflective lookups here, this one is not
            // silently ignored.
            throw new AssertionError(
                    "The fix that ensures AWT uses the correct localized resources is broken. "
                            + "See UIUtils.resetAWTToolkitResources() for details.");
        }

    }
    
    /**
     * Whether mnemonic characters are hidden. Always false.
     */
    static boolean isMnemonicHidden()
    {
        return false;
    }
    
    /**
     * Is the L&F Windows.
     */
    static boolean isWindowsLAF()
    {
        return UIManager.getLookAndFeel().getClass().getName().
                                    equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    }

    /**
     * Fixes for Macintosh.
     */
    static void installMacFixes()
    {
        MacRootPaneUI.install();
    }
    
    /**
     * Whether the Windows XP visual style is active.
     */
    public static boolean isXPLookAndFeelActive()
    {
        return isXP();
    }

    /**
     * Whether the Windows XP visual style is active.
     */
    static boolean isXP()
    {
        boolean xpIsActive = false;
        Object result = Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive");
        if (result != null && result instanceof Boolean)
        {
            xpIsActive = (Boolean)result;
        }
        return xpIsActive;
    }
    
    /**
     * A way to get some UI changes for all platforms instead of just having a Windows if/then.
     */
    static void installCrossPlatformFixes()
    {
        UIDefaults defaults = UIManager.getDefaults();

        // Don't install the SybTable UI for Synth or GTK look and feels.
        String lafID = UIManager.getLookAndFeel().getID();
        // Synth and GTK keep their own table UI. For the other look and feels the original TableUI
        // class stays reachable under the key "Default_TableUI".
        if (!lafID.equals("Synth") && !lafID.equals("GTK"))
        {
            // Keep the default table UI available under another key.
            defaults.putDefaults(new Object[]
                { "Default_TableUI", defaults.get("TableUI"),
                  "TableUI", "com.sybase.util.SybTableUI" });
       }

        // Remove the Ctrl-H bindings
        removeKeystrokeBinding(defaults, "ctrl H", "TextField.focusInputMap",
                "PasswordField.focusInputMap", "TextArea.focusInputMap",
                "TextPane.focusInputMap", "EditorPane.focusInputMap");
        
        // Remove the Ctrl-N bindings
        removeKeystrokeBinding(defaults, "ctrl N", "TextArea.focusInputMap",
                "TextPane.focusInputMap", "EditorPane.focusInputMap");
        
        // Remove the Ctrl-P bindings
        removeKeystrokeBinding(defaults, "ctrl P", "TextArea.focusInputMap",
                "TextPane.focusInputMap", "EditorPane.focusInputMap");
        
        defaults.putDefaults(new Object[]
            { "Default_TableHeaderUI", defaults.get("TableHeaderUI"),
              "TableHeaderUI", "com.sybase.util.SybTableHeaderUI" });

        // If the text area font is proportional, switch to a mono spaced font.
        boolean makeFixedWidthFont = true;
        Font anyProportionalFont = (Font)defaults.get("TextArea.font");
        // Metrics come from a throwaway JLabel only to measure glyph widths. The label is never
        // shown.
        FontMetrics fontMetrics = (anyProportionalFont!= null) ? new JLabel().getFontMetrics(anyProportionalFont) : null;
        if (anyProportionalFont != null)
        {
            // A font counts as fixed-width only if 'l' and 'W' both display and have equal advance
            // widths. A missing font, or one lacking either glyph, is replaced by 12 point
            // Monospaced.
            if (anyProportionalFont.canDisplay('l') && anyProportionalFont.canDisplay('W'))
            {
                if (fontMetrics.charWidth('l') == fontMetrics.charWidth('W'))
                {
                    makeFixedWidthFont = false;
                }
            }
        }

        if (makeFixedWidthFont)
        {
            defaults.putDefaults(new Object[]
                    { "TextArea.font", new Font("Monospaced", Font.PLAIN, 12) });
        }

    }
    
    /**
     * Removes a key stroke binding from the given input maps.
     */
    private static void removeKeystrokeBinding(UIDefaults defaults, String keystrokeStr, String ... bindings)
    {
        KeyStroke ks = KeyStroke.getKeyStroke(keystrokeStr);
        for (int i=0; i<bindings.length; i++)
        {
            InputMap txtFocusInputMap = (InputMap) defaults.get(bindings[i]);
            if (txtFocusInputMap != null)
            {
                // The lookup result is not used. Only the removal below changes the map.
                txtFocusInputMap.get(ks);
                // Only bindings held directly in this map are removed. Input maps that are absent
                // from the defaults are skipped.
                txtFocusInputMap.remove(ks);
            }
        }
        
    }
    
    /**
     * Reinstall the old metal optionpane.
     */
    private static void installMetalFixes()
    {
        ArrayList<Object> defaults = new ArrayList<Object>();
        defaults.add("OptionPaneUI");
        defaults.add("com.sybase.util.OptionPaneUI");
        UIManager.getDefaults().putDefaults(defaults.toArray());
    }

    /**
     * Add the standard cut/copy/paste key sequences to the text components
     * of the Motif L&F.
     */
    private static void installMotifFixes()
    {
        UIDefaults defaults = UIManager.getDefaults();

        ArrayList<Object> table_defs = new ArrayList<Object>();

        table_defs.add("OptionPaneUI");
        table_defs.add("com.sybase.util.OptionPaneUI");

        // add standard cut/copy/paste bindings to the text components' focus input maps
        Object inputMap = defaults.get("TextField.focusInputMap");
        if (inputMap != null && inputMap instanceof InputMap)
        {
            addCutCopyPasteKeyMap((InputMap)inputMap);
        }
        inputMap = defaults.get("TextArea.focusInputMap");
        if (inputMap != null && inputMap instanceof InputMap)
        {
            addCutCopyPasteKeyMap((InputMap)inputMap);
        }
        inputMap = defaults.get("PasswordField.focusInputMap");
        if (inputMap != null && inputMap instanceof InputMap)
        {
            addCutCopyPasteKeyMap((InputMap)inputMap);
        }

        defaults.putDefaults(table_defs.toArray());
    }

    private static void addCutCopyPasteKeyMap(InputMap map)
    {
        KeyStroke cutkey = KeyStroke.getKeyStroke("CUT");
        // Each Ctrl key is bound to whatever action the CUT, COPY or PASTE key already maps to. If
        // there is no such binding, the Ctrl key is mapped to null.
        map.put(KeyStroke.getKeyStroke("ctrl X"), map.get(cutkey));
        KeyStroke copykey = KeyStroke.getKeyStroke("COPY");
        map.put(KeyStroke.getKeyStroke("ctrl C"), map.get(copykey));
        KeyStroke pastekey = KeyStroke.getKeyStroke("PASTE");
        map.put(KeyStroke.getKeyStroke("ctrl V"), map.get(pastekey));            
    }

    /**
     * Install Windows colors and font fixes unless disabled by system
     * properties.
     */
    private static void installWindowsFixes()
    {
        String    flag;
        boolean   fixColors;
        boolean   fixFonts;

        flag = System.getProperty("com.sybase.util.windowsSystemColors");
        fixColors = ((flag == null) || (flag.equals("0") == false));

        flag = System.getProperty("com.sybase.util.windowsSystemFonts");
        fixFonts = ((flag == null) || (flag.equals("0") == false));

        if (fixColors)
        {
            fixWindowsColors();
        }
        if (fixFonts)
        {
            fixWindowsFonts();
        }
    }

    /**
     * Fix the Windows L&F colors and borders.
     */
    private static void fixWindowsColors()
    {
        ArrayList<Object>  defaults;
        UIDefaults         uid;
        Insets             controlInsets;
        Border             controlBevelBorder;
        Border             controlLineBorder;
        Border             controlEtchedBorder;
        Border             editTableFocusBorder;

        uid = UIManager.getDefaults();
        defaults = new ArrayList<Object>();

        // TABBED PANE
        defaults.add("TabbedPaneUI");
        defaults.add("com.sybase.util.WindowsTabbedPaneUI");

        // BUTTON
        defaults.add("Button.disabledForeground");
        defaults.add(SystemColor.controlShadow);
        defaults.add("Button.disabledBackground");
        defaults.add(SystemColor.controlLtHighlight);

        // use foreground color for focus rect on button text.
        defaults.add("Button.focus");
        defaults.add(SystemColor.controlText);
        if (isWindows2000LAF())
        {
            // Use windowText as the default label text color.
            defaults.add("Label.foreground");
             
                defaults.add(SystemColor.windowText);
        }
        defaults.add("Label.disabledForeground");
        defaults.add(SystemColor.controlShadow);
        defaults.add("Label.disabledShadow");
        defaults.add(SystemColor.controlLtHighlight);

        // foreground of checkbox focus border is controlText
        defaults.add("CheckBox.focus");
        defaults.add(SystemColor.controlText);

        defaults.add("RadioButton.focus");
        defaults.add(SystemColor.controlText);

        defaults.add("TextFieldUI");
        defaults.add("com.sybase.util.SybWindowsTextFieldUI");

        defaults.add("FormattedTextFieldUI");
        defaults.add("com.sybase.util.SybWindowsFormattedTextFieldUI");

        controlInsets = new Insets(1, 1, 1, 1);
        defaults.add("TextArea.margin");
        defaults.add(controlInsets);

        defaults.add("TextAreaUI");
        defaults.add("com.sybase.util.SybWindowsTextAreaUI");


        // COMBO BOX
        // Make the JCombox popup window border not control grey.
        try
        {
            // LIST_BORDER is a static field of BasicComboPopup, so replacing it changes the border
            // of every combo popup created afterwards. Reflection failures leave the stock border
            // in place, but runtime exceptions are rethrown.
            Class<?> fld = Class
                    .forName("javax.swing.plaf.basic.BasicComboPopup");
            java.lang.reflect.Field field = fld.getDeclaredField("LIST_BORDER");
            field.setAccessible(true);
            field.set(null, new javax.swing.border.LineBorder(SystemColor.controlText, 1));
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // do nothing
        }

        // MENU
        uid.remove("MenuBar.windowBindings");

        // Fix Windows foregrounds for disabled menu items.
        defaults.add("MenuItem.disabledForeground");
        defaults.add(SystemColor.controlShadow);
        defaults.add("RadioButtonMenuItem.disabledForeground");
        defaults.add(SystemColor.controlShadow);
        defaults.add("CheckBoxMenuItem.disabledForeground");
        defaults.add(SystemColor.controlShadow);

        // BORDER
        controlBevelBorder 
            = BorderFactory
                .createBevelBorder(
                    BevelBorder.LOWERED,
                    SystemColor.controlLtHighlight,
                    SystemColor.controlHighlight,
                    SystemColor.controlDkShadow,
                    SystemColor.controlShadow);
        defaults.add("ScrollPane.border");
        defaults.add(controlBevelBorder);

        if (isWindows2000LAF())
        {
            controlEtchedBorder 
                = BorderFactory
                    .createEtchedBorder(
                        EtchedBorder.LOWERED,
                        SystemColor.controlHighlight,
                        SystemColor.controlShadow);

            defaults.add("TitledBorder.border");
            defaults.add(controlEtchedBorder);
        }

        if (isWindows2000LAF())
        {
            defaults.add("TitledBorder.titleColor");
            defaults.add(SystemColor.windowText);
        }

        // window background for viewports
        defaults.add( "Viewport.background");
        defaults.add(SystemColor.window);
        defaults.add("TableUI");
        defaults.add("com.sybase.util.WindowsTableUI");

        defaults.add("Table.foreground");
        defaults.add(SystemColor.windowText);
        defaults.add("Table.focusCellForeground");
        defaults.add(SystemColor.windowText);

        // A single instance of the highlight border is shared between
        // JTables and JLists.
        editTableFocusBorder = new MyFocusCellHighlightBorder();
        defaults.add("Table.focusCellHighlightBorder");
        defaults.add(editTableFocusBorder);
        defaults.add("List.focusCellHighlightBorder");
        defaults.add(editTableFocusBorder);
    
        // LIST
        defaults.add("ListUI");
        defaults.add("com.sybase.util.WindowsListUI");
        
        // TREE
        defaults.add("Tree.hash");
        defaults.add(SystemColor.textInactiveText);
        defaults.add("TreeUI");
        defaults.add("com.sybase.util.WindowsTreeUI");
        defaults.add("Tree.expandedIcon");
        defaults.add(new ExpandedTreeIcon());
        defaults.add("Tree.collapsedIcon");
        defaults.add(new CollapsedTreeIcon());

        // TOOL TIP
        // Tool tip border in Control Text.
        controlLineBorder = BorderFactory.createLineBorder(SystemColor.controlText, 1); 
        defaults.add("ToolTip.border");
        defaults.add(controlLineBorder);

        // OPTION PANE
        defaults.add("OptionPaneUI");
        defaults.add("com.sybase.util.OptionPaneUI");
        
        // Always show mnemonics on buttons.
        UIManager.put("Button.showMnemonics", Boolean.TRUE);
        // All the Windows overrides collected above are written in one putDefaults call, with keys
        // and values alternating in the list.
        uid.putDefaults(defaults.toArray());
    }
    
    
    /**
     * Fix problems with Windows L&F Fonts: set the default fonts to the
     * Windows system font size and scale all fonts according to the
     * "LogPixels" registry setting.
     */
    private static void fixWindowsFonts()
    {
        // For Japanese, Korean and Chinese only change the fonts if
        // the registry asks for it.
        try
        {
            // For Japanese, Korean and Chinese the fonts change only when AlwaysUseSystemFonts is
            // "1" in the registry. Without the registry, or when a security manager denies reading
            // the property, the method returns before both font steps.
            String syslanguage = System.getProperty("user.language");
            if (syslanguage.equals("ja") || syslanguage.equals("ko") || 
                                            syslanguage.equals("zh"))
            {
                if (!Registry.isInstalled())
                {
                    return;
                }
                if (!"1".equals(Registry.getValue(Registry.HKEY_LOCAL_MACHINE,
                         "SOFTWARE\\Sybase\\SQL Anywhere",
                         "AlwaysUseSystemFonts")))
                {
                    return;
                }
            }
        }
        catch (SecurityException e)
        {
            return;
        }
        
        // The font size fix and the LogPixels scaling are independent. Scaling still runs when
        // WindowsSystemFont is not installed.
        if (WindowsSystemFont.isInstalled())
        {
            if (!dbgEnabled() || dbgPrompt("Install windows fonts?"))
            {
                ArrayList<Object> defaults = new ArrayList<Object>();
                installWindowsFonts(defaults);
                // Only fonts whose size differs from the system font are collected. An empty list
                // skips putDefaults entirely.
                if(defaults.size() > 0)
                {
                    UIDefaults uid = UIManager.getDefaults();
                    uid.putDefaults(defaults.toArray());
                }
            }
        }
        
        // Scale the fonts according to the "LogPixels" registry value.
        if (Registry.isInstalled())
        {
            String logPixelsInteger = Registry.getValue(Registry.HKEY_LOCAL_MACHINE,
                    "SYSTEM\\CurrentControlSet\\Hardware Profiles\\Current\\Software\\Fonts",
                    "LogPixels");
            if ((logPixelsInteger != null) && logPixelsInteger.length() != 0)
            {
                try
                {
                     // The registry returns this value as a hex string, so "60" parses to 96 and
                     // "78" parses to 120. A value that does not parse leaves the fonts at their
                     // current size.
                     int jdkX = Integer.parseInt(logPixelsInteger,16);
                     adjustForFontDPI(jdkX);
                }
                catch (NumberFormatException nfe)
                {
                    // leave the fonts as they are
                }
            }
        }
    }

    /** 
     * Change the size of the Swing default fonts to the size of the
     * Windows system font.
     */
    private static void installWindowsFonts(ArrayList<Object> defaults)
    {
        final String strs[] = {"Button.font", "CheckBox.font", "ComboBox.font",
                "EditorPane.font", "FormattedTextField.font", "Label.font",
                "List.font", "RadioButton.font", "Panel.font",
                "PasswordField.font", "ProgressBar.font","ScrollPane.font",
                "TabbedPane.font", "Table.font","TableHeader.font",
                "TextField.font","TextPane.font","TitledBorder.font",
                "ToggleButton.font","Tree.font","Viewport.font"};

        // Get the Windows System font size
        Font messagefont = new WindowsSystemFont(15).getFont();
        float newSize = messagefont.getSize2D();    

        UIDefaults uid = UIManager.getDefaults();
        for (int i=0; i<strs.length; i++)
        {
            // Every key in the list is expected to hold a Font in the current defaults.
            Font oldfont = (Font)uid.get(strs[i]);
            // Fonts already at the system size are left untouched, so only real changes are
            // written back.
            if (oldfont.getSize2D() != newSize)
            {
                Font newfont = oldfont.deriveFont(newSize);
                defaults.add(strs[i]);
                defaults.add(new FontUIResource(newfont));
            }
        }
    }
    
    /**
     * Scale all of the default fonts by a percentage derived from the
     * given "LogPixels" value.
     * @param jdkX the "LogPixels" value
     */
    private static void adjustForFontDPI(int jdkX)
    {
        // 1/72 PPI is 72 point per Inch
        final int POINT_PER_INCH = 72;

        UIDefaults defaults = UIManager.getDefaults();
        Enumeration keyEnumeration = defaults.keys();

        // scaling percentage
        float legacySizeRatio = (21.0F * jdkX) / POINT_PER_INCH + POINT_PER_INCH;
        if ((legacySizeRatio == 100) || (dbgEnabled() && !dbgPrompt("Compensate for logical font size?")))
        {
            return;
        }
        
        while (keyEnumeration.hasMoreElements())
        {
            String key = keyEnumeration.nextElement().toString();
            Object value = defaults.get(key);
            if (value instanceof Font)
            {
                Font f = (Font) value;
                // The percentage is applied to each font's own size, so a 12 point font at a ratio
                // of 107 becomes 12.84 points. Fractional sizes are kept because deriveFont takes
                // a float.
                float newSize = (f.getSize2D() * legacySizeRatio) / 100;
                Font newFont = f.deriveFont(f.getStyle(), newSize);
                // Wrapping the font in FontUIResource marks it as a look-and-feel default.
                // Components then replace it on the next look-and-feel change, rather than
                // treating it as a font the application set.
                defaults.put(key, new FontUIResource(newFont));
            }
        }
    }



    /**
     * Replace JPopupMenu.show().
     * We do stuff like ensure the menu is on the screen and doesn't get
     * clipped, and close the menu when a JTabbedPane containing the
     * invoker changes its selection.
     * @param menu  menu to show.
     * @param invoker  component which invokes the menu.
     * @param pnt  location at which menu is to be shown, relative to the invoker.
     */
    public static void showJPopupMenu(JPopupMenu menu, JComponent invoker, Point pnt)
    {
        // First convert the invoker/point pair to screen coordinates:
        Point screenPnt = new Point(pnt);
        SwingUtilities.convertPointToScreen(screenPnt, invoker);

        // Next let's get the calculated work area, that is, the actually
        // usable portion of the desktop after taking the task bar into
        // consideration:
        Rectangle workArea = getWorkArea(screenPnt.x, screenPnt.y);

        // Now get the popup's preferred size:
        Dimension pref = menu.getPreferredSize();

        // Is the menu going to be exposed on the right or bottom end?
        if ((screenPnt.x + pref.width) > (workArea.x + workArea.width))
        {
            screenPnt.x = (workArea.x + workArea.width) - pref.width;
        }
        if ((screenPnt.y + pref.height) > (workArea.y + workArea.height))
        {
            screenPnt.y = (workArea.y + workArea.height) - pref.height;
        }

        // Keep the menu from starting outside the work area.
        if (screenPnt.x < workArea.x)
        {
            screenPnt.x = workArea.x;
        }
        if (screenPnt.y < workArea.y)
        {
            screenPnt.y = workArea.y;
        }

        // Convert back into a point relative to the invoker:
        SwingUtilities.convertPointFromScreen(screenPnt, invoker);

        // Close the menu when the tab containing the invoker is changed.
        installListeners(invoker,menu);

        // Make sure keyboard focus is in the window we are popping up over.
        invoker.requestFocusInWindow();
        
        // Finally, show the menu
        menu.show(invoker, screenPnt.x, screenPnt.y);
    }

    /**
     * Use this method to ensure a given window's entire area is inside the
     * work area, i.e., not behind the task bar or anything.
     *
     * @param window the window to adjust.
     */
    public static void ensureWindowIsVisible(Window window)
    {
        // first let's (again) obtain the screen coordinates of the window:
        boolean move = false;
        Point   pos = new Point();
        // Converting (0, 0) relative to the window gives the window's screen origin. That origin
        // selects the monitor whose work area is used.
        SwingUtilities.convertPointToScreen(pos, window);
        Rectangle workArea = getWorkArea(pos.x, pos.y);
        Rectangle winloc = window.getBounds();

        if (winloc.x < workArea.x)
        {
            winloc.x = workArea.x;
            move = true;
        }
        if (winloc.y < workArea.y)
        {
            winloc.y = workArea.y;
            move = true;
        }
        if ((winloc.x + winloc.width) > (workArea.x + workArea.width))
        {
            // A window wider or taller than the work area is pinned to the left or top edge,
            // keeping its title bar reachable, and its size is not reduced.
            if (winloc.width <= workArea.width)
            {
                winloc.x = workArea.x + workArea.width - winloc.width;
            }
            else
            {
                winloc.x = workArea.x;
            }
            move = true;
        }
        if ((winloc.y + winloc.height) > (workArea.y + workArea.height))
        {
            if (winloc.height <= workArea.height)
            {
                winloc.y = workArea.y + workArea.height - winloc.height;
            }
            else
            {
                winloc.y = workArea.y;
            }
            move = true;
        }

        // setBounds is called only when some edge was moved, so a window already inside the work
        // area is not touched.
        if (move)
        {
            window.setBounds(winloc);
        }
    }

    /**
     * @return Returns the work area at the point (0, 0).
     * @see #getWorkArea(int, int)
     */
    public static Rectangle getWorkArea()
    {
        return getWorkArea(0, 0);
    }

    /**
     * @return Returns the working area rectangle associated with the
     *         monitor containing the passed-in point in pixels.  On
     *         Windows this takes task bars and desktop bars into
     *         consideration. If the point is not within any of the
     *         detected screen devices, the maximum window bounds are
     *         returned.
     */
    public static Rectangle getWorkArea(int x, int y)
    {
        Rectangle box;

        // The native Win32 work area accounts for task bars. Elsewhere, the full bounds of the
        // monitor containing the point are returned, task bars included.
        if (onWindows() && Win32Util.isInstalled())
        {
            box = Win32Util.getWorkArea(x, y);
        }
        else
        {
            // On other platforms do the best we can, but this may not
            // necessarily produce correct results...
            GraphicsEnvironment genv;
            GraphicsDevice[]    devices;
            Rectangle           bounds;

            genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
            devices = genv.getScreenDevices();

            for (GraphicsDevice device : devices)
            {
                bounds = device.getDefaultConfiguration().getBounds();
                if (bounds.contains(x, y))
                {
                    return bounds;
                }
            }

            // A point outside every screen falls back to the maximum window bounds of the default
            // screen.
            box = GraphicsEnvironment.getLocalGraphicsEnvironment().
                                      getMaximumWindowBounds();
        }

        return box;
    }

    /**
     * @return True if running on Windows 2000, or on a later Windows
     *         version without the XP visual style.
     */
    static boolean isWindows2000LAF()
    {
        if (Platform.isWindows())
        {
            String versionString = System.getProperty("os.version");
            try
            {
                // An os.version like "6.1" parses as 6.1 and takes the branch for versions above
                // 5.0. Any later Windows without the XP visual style counts as Windows 2000
                // styling.
                double version = Double.parseDouble(versionString);
                if (version == 5.0)
                {
                    return true;
                }
                else if (version < 5.0)
                {
                    return false;
                }
                else if (version > 5.0)
                {
                    if (isXP())
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
            }
            catch (NumberFormatException e)
            {
                // if the jvm has broken the version string, its not win2k
            }
        }
        return false;
    }

    /**
     * Whether sort arrows should be drawn solid.
     *
     * @return False on Windows versions before 5.1, true otherwise.
     */
    public static boolean shouldDrawSolidSortArrow()
    {
        // First check is this is java on Windows
        if (Platform.isWindows())
        {
            String versionString = System.getProperty("os.version");
            try
            {
                // os.version returns something like ("5.1" for WinXP, "5.0" for Windows 2000)
                double version = Double.parseDouble(versionString);
                // "5.1" and later draw solid arrows. An unparseable version, or a platform that is
                // not Windows, also draws them.
                return version >= 5.1;
            }
            catch (NumberFormatException e)
            {
                return true;
            }
        }

        // We're not running windows, so assume that it should have the solid arrow.
        return true;
    }

    /**
     * Are we running on windows?
     *
     * @return True if running on windows, false otherwise.
     */
    static boolean onWindows()
    {
        String osname = System.getProperty("os.name");
        return ((osname != null)
                && (osname.length() > 0)
                && (osname.indexOf("Windows") != -1));
    }

    /**
     * @param invoker The component which invokes the menu.
     * @param popup The menu to show.
     */
    private static void installListeners(JComponent invoker, JPopupMenu popup)
    {
        TabSelectionHandler tabSelectionListener = null;
        JTabbedPane tabbedPane = (JTabbedPane) SwingUtilities.getAncestorOfClass(
                JTabbedPane.class, invoker);
        if (tabbedPane != null)
        {
            if (tabSelectionListener == null)
            {
                tabSelectionListener = new TabSelectionHandler(popup);
            }
            tabbedPane.addChangeListener(tabSelectionListener);
        }
    }

    private static class TabSelectionHandler
                implements ChangeListener
    {
        JPopupMenu _popup;
        
        TabSelectionHandler(JPopupMenu p)
        {
            _popup = p;
        }
        
        /**
         * This method is given the event triggered by a tab pane
         * state change. Given that this method is only installed
         * on the tab pane containing the menu invoker and that
         * the tab has changed, the menu must be closed.
         */
        public void stateChanged(ChangeEvent e)
        {
            // Close the menu and remove the listener from the tabbed pane
            if (_popup != null && _popup.isVisible())
            {
                _popup.setVisible(false);
            }
            // The menu reference is dropped and the listener removes itself, so each handler fires
            // at most once.
            _popup = null;
            JTabbedPane pane = (JTabbedPane) e.getSource();
            pane.removeChangeListener(this);
        }
    }

    
    
    /**
     * Hard wired flag.
     */
    private static boolean dbgEnabled()
    {
        return (false);
    }
    
    /**
     * Debug confirmation prompt; always declines.
     */
    private static boolean dbgPrompt(String text)
    {
        return (false);
    }
    
    static void printInstalledFonts(PrintStream printStream)
    {
    }
    
    static void printSystemColors(PrintStream printStream)
    {
    }

    private static String printColor(SystemColor sysColor)
    {
        return ("[r="+sysColor.getRed()+",g="+sysColor.getGreen()+",b="+sysColor.getBlue()+"]");
    }

    
    static void printSystemFonts(PrintStream printStream)
    {
    }

    static void printDesktopProperties(PrintStream printStream)
    {
    }
    
    /**
     * Create an XP explorer bar panel with the correct background for
     * the current look and feel.
     *
     * @return JPanel with the XP background color for the explorer bar.
     **/
    public static JPanel createExplorerBar()
    {
        Color gradColor1;
        Color gradColor2;
        JPanel panel;

        if (isXP())
        {
            gradColor1 = getXPColor(Part.EBP_EXPLORERBAR, State.EBEBS_NORMAL,
                    Prop.TMT_GRADIENTCOLOR1);
            if (gradColor1 == null)
            {
                gradColor1 = getXPColor("explorerbar.gradientcolor1", Color.DARK_GRAY);
            }
            gradColor2 = getXPColor(Part.EBP_EXPLORERBAR, State.EBEBS_NORMAL,
                    Prop.TMT_GRADIENTCOLOR2);
            if (gradColor2 == null)
            {
                gradColor2 = getXPColor("explorerbar.gradientcolor2", Color.DARK_GRAY);
            }
            panel = new GradientPanel(gradColor1, gradColor2);
        }
        else
        {
            // Fall back to the tree background.
            panel = new JPanel();
            panel.setBackground(UIManager.getColor("Tree.background"));
        }

        return panel;
    }

    /**
     * Create an XP explorer bar header with the correct background for
     * the current look and feel.
     *
     * @return JPanel that should be used for all headers in explorer bars.
     **/
    public static JPanel createExplorerBarHeader()
    {
        JPanel panel = null;
        BufferedImage bgImage;
        if (isXP())
        {
            bgImage = getXPImage(Part.EBP_NORMALGROUPHEAD, State.EBNGHS_NORMAL);
            if (bgImage == null)
            {
                bgImage = getXPImage("explorerbar.normalgrouphead.imagefile");
            }
            if (bgImage != null)
            {
                Insets sizingMargins = getXPMargin(Part.EBP_NORMALGROUPHEAD,
                        State.EBNGHS_NORMAL, Prop.TMT_SIZINGMARGINS);
                if (sizingMargins == null)
                {
                    sizingMargins = getXPMargin("explorerbar.normalgrouphead.sizingmargins");
                }
                panel = new ImagePanel(bgImage, sizingMargins);
                int border = 3;
                int inset = 4;
                panel.setBorder(BorderFactory.createEmptyBorder(border, inset, border, inset));
            }
        }
        // if xp resources were not found or not on XP, then default to
        // something reasonable.
        if (panel == null)
        {
            panel = new JPanel();
            panel.setBackground(SystemColor.control);
            panel.setBorder(BorderFactory.createLineBorder(SystemColor.control, 2));
        }
        panel.setForeground(getExplorerBarHeaderTextColor());
        return panel;
    }

    /**
     * Create an XP explorer bar group with the correct background for the
     * current look and feel.
     *
     * @return JPanel that should be used for all groups in explorer bars.
     **/
    public static JPanel createExplorerBarGroup()
    {
        JPanel panel = null;
        BufferedImage bgImage;

        if (isXP())
        {
            bgImage = getXPImage(Part.EBP_NORMALGROUPBACKGROUND, State.EBNGBS_NORMAL);
            if (bgImage == null)
            {
                bgImage = getXPImage("explorerbar.normalgroupbackground.imagefile");
            }
            if (bgImage != null)
            {
                Insets sizingMargins = getXPMargin(Part.EBP_NORMALGROUPBACKGROUND,
                        State.EBNGBS_NORMAL, Prop.TMT_SIZINGMARGINS);
                if (sizingMargins == null)
                {
                    sizingMargins = getXPMargin(
                            "explorerbar.normalgroupbackground.sizingmargins");
                }
                panel = new ImagePanel(bgImage, sizingMargins);
                Insets contentMargins = getXPMargin(Part.EBP_NORMALGROUPBACKGROUND,
                        State.EBNGBS_NORMAL, Prop.TMT_CONTENTMARGINS);
                if (contentMargins == null)
                {
                    contentMargins = getXPMargin(
                            "explorerbar.normalgroupbackground.contentmargins");
                }
                if (contentMargins != null)
                {
                    panel.setBorder(BorderFactory.createEmptyBorder(
                            contentMargins.top, contentMargins.left,
                            contentMargins.bottom, contentMargins.right));
                }
            }
        }

        // if xp resources were not found or not on XP, then default to
        // something reasonable.
        if (panel == null)
        {
            panel = new JPanel();
            panel.setBackground(SystemColor.window);
            panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 1, 1, 1, SystemColor.control),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        }
        panel.setForeground(getExplorerBarGroupTextColor());
        return panel;
    }

    /**
     * Get the matching text color for explorer bar headers.
     *
     * @return The explorer bar header's text color.
     **/
    public static Color getExplorerBarHeaderTextColor()
    {
        return getExplorerBarGroupTextColor();
    }

    /**
     * Get the matching text color for explorer bar groups.
     *
     * @return The explorer bar group's text color.
     **/
    public static Color getExplorerBarGroupTextColor()
    {
        Color color = null;

        if (isXP())
        {
            color = getXPColor(Part.EBP_NORMALGROUPBACKGROUND, State.EBNGBS_NORMAL,
                    Prop.TMT_TEXTCOLOR);
            if (color == null)
            {
                color = getXPColor("explorerbar.normalgroupbackground.textcolor", null);
            }
        }
        if (color == null)
        {
            color = SystemColor.windowText;
        }
        return color;
    }

    /**
     * Get the expand button for explorer bar groups.
     *
     * @return the icon to use as the explorer bar group's expand button.
     **/
    public static ImageIcon getExplorerBarGroupExpandButton()
    {
        ImageIcon icon = null;
        if (isXP())
        {
            BufferedImage image = getXPImage(Part.EBP_NORMALGROUPEXPAND,
                    State.EBNGES_NORMAL);
            if (image == null)
            {
                image = getXPImage("explorerbar.normalgroupexpand.imagefile", 1);
            }
            if (image != null)
            {
                icon = new ImageIcon(image);
            }
        }
        if (icon == null)
        {
            icon = ImageLoader.getImageIcon(ImageLoader.class, "expand",
                    ImageLoader.TYPE_MISC);
        }
        return icon;
    }

    /**
     * Get the collapse button for explorer bar groups.
     *
     * @return the icon to use as the explorer bar group's collapse button.
     **/
    public static ImageIcon getExplorerBarGroupCollapseButton()
    {
        ImageIcon icon = null;
        if (isXP())
        {
            BufferedImage image = getXPImage(Part.EBP_NORMALGROUPCOLLAPSE,
                    State.EBNGCS_NORMAL);
            if (image == null)
            {
                image = getXPImage("explorerbar.normalgroupcollapse.imagefile", 1);
            }
            if (image != null)
            {
                icon = new ImageIcon(image);
            }
        }
        if (icon == null)
        {
            icon = ImageLoader.getImageIcon(ImageLoader.class, "collapse",
                    ImageLoader.TYPE_MISC);
        }
        return icon;
    }

    /**
     * Get the language code for the current selected language.
     * Chinese codes are returned as zh_CN, zh_TW or zh_HK; if no language
     * is found the default locale's language is used.
     *
     * @param languageEnv If provided, will be read first for the current
     *                    selected language environment variable. If null
     *                    the selected language environment variable will not
     *                    be read.
     * @param regPath     If not null and the registry is installed and
     *                    no language was found in the environment, the
     *                    "Language" value is read from this registry path.
     *
     * @return The language code for the current selected language.
     */
    public static String getLanguageCode(String languageEnv,
            String regPath)
    {
        String lang = null;

        if (languageEnv != null)
        {
            lang = System.getenv(languageEnv);
        }
        if ((lang == null) && Registry.isInstalled() && (regPath != null))
        {
            lang = Registry.getValue(Registry.HKEY_CURRENT_USER, regPath,
                    "Language");
            if (lang == null)
            {
                lang = Registry.getValue(Registry.HKEY_LOCAL_MACHINE, regPath,
                        "Language");
            }
        }
        if (lang == null)
        {
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh"))
            {
                // Chinese: append the country
                lang = Locale.getDefault().getLanguage() + "_"
                        + Locale.getDefault().getCountry();
            }
            else
            {
                // Not a Chinese Locale, Just grab the default language.
                lang = Locale.getDefault().getLanguage();
            }
        }
        else
        {
            // Map the Chinese language codes to zh followed by the country.
            if (lang.equalsIgnoreCase("zh")) // for zh_CN
            {
                lang = "zh_CN";
            }
            else if (lang.equalsIgnoreCase("tw")) // for zh tw
            {
                lang = "zh_TW";
            }
            else if (lang.equalsIgnoreCase("hk")) // for zh hk
            {
                lang = "zh_HK";
            }
            // Else just return the language code as it is.
        }

        return (lang);
    }

    /**
     * Returns slice i of an image made of square slices stacked vertically,
     * or null if there is no such slice.
     */
    private static BufferedImage getXPImage(String key, int i)
    {
        BufferedImage image = getXPImage(key);
        if (image != null)
        {
            int width = image.getWidth();
            int height = image.getHeight();
            // the slices are as tall as the image is wide
            int sliceHeight = width;

            // The slices are square, so an image 13 wide and 39 high holds three slices, numbered
            // 0 to 2. A slice index past the last one yields null.
            if (i < (height/sliceHeight))
            {
                BufferedImage slice = GraphicsEnvironment.getLocalGraphicsEnvironment()
                        .getDefaultScreenDevice()
                        .getDefaultConfiguration()
                        .createCompatibleImage(width, sliceHeight, Transparency.BITMASK);

                int[] pixels = new int[width * sliceHeight];
                // The pixels of slice i start at row i * width in the source image. They are
                // copied into a new image of the slice size.
                image.getRGB(0, (i * sliceHeight), width, sliceHeight, pixels, 0, width);
                slice.setRGB(0, 0, width, sliceHeight, pixels, 0, width);

                image = slice;
            }
            else
            {
                image = null;
            }
        }
        return image;
    }

    /**
     * Return xp state image value
     */
    private static BufferedImage getXPImage(String key)
    {
        BufferedImage bimage = null;
        Object value;
        String imageKey;
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        Map<String,Object> map = (Map<String,Object>)toolkit.getDesktopProperty(
                "win.xpstyle.resources.strings");

        if (map != null)
        {
            // A ready image stored under "Image " + key is preferred. Otherwise the key names an
            // entry in the separate images map.
            bimage = (BufferedImage)map.get("Image " + key);
            if (bimage == null)
            {
                value = map.get(key);
                if (value != null)
                {
                    imageKey = value.toString();
                    map = (Map<String,Object>)toolkit.getDesktopProperty(
                            "win.xpstyle.resources.images");
                    bimage = (BufferedImage)map.get(imageKey);
                    if ((bimage != null) &&
                        (bimage.getColorModel().getTransparency() == Transparency.OPAQUE))
                    {
                        // support transparency
                        bimage = convertToTransparent(bimage, null);
                    }
                }
            }
        }
        return bimage;
    }

    enum Part
    {
        EBP_EXPLORERBAR("explorerbar", 0),
        EBP_NORMALGROUPBACKGROUND("explorerbar.normalgroupbackground", 5),
        EBP_NORMALGROUPCOLLAPSE("explorerbar.normalgroupcollapse", 6),
        EBP_NORMALGROUPEXPAND("explorerbar.normalgroupexpand", 7),
        EBP_NORMALGROUPHEAD("explorerbar.normalgrouphead", 8);

        private final int value;
        private final String name;

        private Part(String name, int value)
        {
            this.name = name;
            this.value = value;
        }

        String getWidget()
        {
            // The widget name is the text before the first dot, so "explorerbar.normalgrouphead"
            // maps to "explorerbar". A name without a dot is used whole.
            int index = name.indexOf(".");
            return (index > 0) ? name.substring(0, index) : name;
        }

        public String toString()
        {
            return name + "=" + value;
        }

        static Part getPart(String name)
        {
            Part result = null;
            Part parts[] = values();
            for (int i=0; i<parts.length; i++)
            {
                if (parts[i].name.equals(name))
                {
                    result = parts[i];
                    break;
                }
            }
            return result;
        }
    }

    enum State
    {
        EBEBS_NORMAL(Part.EBP_EXPLORERBAR, "normal", 0),
        EBNGHS_NORMAL(Part.EBP_NORMALGROUPHEAD, "normal", 0),
        EBNGBS_NORMAL(Part.EBP_NORMALGROUPBACKGROUND, "normal", 0),
        EBNGCS_NORMAL(Part.EBP_NORMALGROUPCOLLAPSE, "normal", 1),
        EBNGCS_HOT(Part.EBP_NORMALGROUPCOLLAPSE, "hot", 2),
        EBNGCS_PRESSED(Part.EBP_NORMALGROUPCOLLAPSE, "pressed", 3),
        EBNGES_NORMAL(Part.EBP_NORMALGROUPEXPAND, "normal", 1),
        EBNGES_HOT(Part.EBP_NORMALGROUPEXPAND, "hot", 2),
        EBNGES_PRESSED(Part.EBP_NORMALGROUPEXPAND, "pressed", 3);


        private final Part part;
        private final String stateName;
        private final int value;

        private State(Part part, String name, int stateNumber)
        {
            this.part = part;
            this.stateName = name;
            this.value = stateNumber;
        }

        public String toString()
        {
            return part + "(" + stateName + "=" + value + ")";
        }

        /**
         * The property text is expected to look like "part(state).prop". The state is taken from
         * the last parentheses, which must close the part just before the final dot. Text without
         * that form yields 0.
         */
        private static int getStateValue(String prop)
        {
            String partName = "";
            String stateStr = null;

            int lastDot = prop.lastIndexOf('.');
            if ((lastDot > 0) && (prop.length() > lastDot + 1))
            {
                partName = prop.substring(0, lastDot);

                int lastOpenParen = partName.lastIndexOf('(');

                if (lastOpenParen > 0)
                {
                    int firstCloseParen = partName.indexOf(')', lastOpenParen);

                    if (firstCloseParen == (partName.length() - 1))
                    {
                        stateStr = partName.substring(lastOpenParen + 1,
                                firstCloseParen);
                        partName = partName.substring(0, lastOpenParen);
                    }
                }
            }
            return (stateStr != null) ? getState(partName, stateStr).value : 0;
        }

        private static State getState(String partName, String stateName)
        {
            State result = null;
            State states[] = values();
            for (int i=0; i<states.length; i++)
            {
                if (states[i].part.name.equals(partName)
                        && ((stateName == null) || states[i].stateName.equals(stateName)))
                {
                    result = states[i];
                    break;
                }
            }
            return result;
        }
    }

    enum Prop
    {
        TMT_SIZINGMARGINS("sizingmargins", Insets.class, 3601),
        TMT_CONTENTMARGINS("contentmargins", Insets.class, 3602),
        TMT_TEXTCOLOR("textcolor", Color.class, 3803),
        TMT_GRADIENTCOLOR1("gradientcolor1", Color.class, 3810),
        TMT_GRADIENTCOLOR2("gradientcolor2", Color.class, 3811);

        private final String propName;
        private final Class type;
        private final int value;

        private Prop(String name, Class type, int prop)
        {
            this.propName = name;
            this.type = type;
            this.value = prop;
        }

        public String toString()
        {
            return propName + "[" + type.getName() + "] = " + value;
        }

        private static Prop getProp(String name)
        {
            Prop result = null;

            Prop props[] = values();
            for (int i=0; i<props.length; i++)
            {
                if (props[i].propName.equals(name))
                {
                    result = props[i];
                    break;
                }
            }
            return result;
        }

        private static int getPropValue(String prop)
        {
            String propName;

            // The last part of the prop is the correct name
            propName = prop;
            int lastDot = propName.lastIndexOf('.');
            if ((lastDot > 0) && (propName.length() > lastDot + 1))
            {
                propName = propName.substring(lastDot + 1);
            }

            // The text after the last dot names the property. A name that matches no Prop makes
            // getProp return null, which then fails here.
            return getProp(propName).value;
        }
    }

    /**
     * Get the image for the appropriate part and state.
     */
    private static BufferedImage getXPImage(Part part, State state)
    {
        BufferedImage newImage = null;

        try
        {
            java.lang.reflect.Method getSize, paintBackground;

            // get the background image size
            Class<?> themeReader = Class.forName("sun.awt.windows.ThemeReader");
            getSize = themeReader.getDeclaredMethod("getPartSize", new Class[]
                {String.class, int.class, int.class});
            getSize.setAccessible(true);
            Dimension dim = (Dimension)getSize.invoke(null, new Object[]
                {part.getWidget(), Integer.valueOf(part.value), Integer.valueOf(state.value)});
           
            // The image is filled by the native theme painter through its int data buffer. The
            // scanline stride is the image width.
            newImage = new BufferedImage(dim.width, dim.height,
                BufferedImage.TYPE_INT_ARGB);

            paintBackground = themeReader.getDeclaredMethod("paintBackground",
                new Class[]
                {int[].class, String.class, int.class, int.class, int.class, int.class, int.class,
                 int.class, int.class});
            paintBackground.setAccessible(true);
            DataBufferInt data = (DataBufferInt)newImage.getRaster().getDataBuffer();
            paintBackground.invoke(null, new Object[]
                {data.getData(), part.getWidget(), Integer.valueOf(part.value), Integer.valueOf(state.value),
                 Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(dim.width), Integer.valueOf(dim.height), Integer.valueOf(dim.width)});
        }
        catch (Exception e)
        {
            // theme reader not available
        }
        return newImage;
    }

    /**
     * Make the pixels of the given color transparent. If color is null,
     * magenta is used.
     */
    private static BufferedImage convertToTransparent(BufferedImage image,
            Color transparentColor)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        BufferedImage transparentImage = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getDefaultScreenDevice()
                .getDefaultConfiguration()
                .createCompatibleImage(width, height,
                    Transparency.BITMASK);

        int transparentInt;
        if (transparentColor != null)
        {
            // Alpha is forced to opaque so the key matches getRGB results, which are always
            // reported as ARGB.
            transparentInt = transparentColor.getRGB() | 0xFF000000;
        }
        else
        {
            transparentInt = 0xFFFF00FF;
        }
        int[] scanline = new int[width];
        for (int y=0; y<height; y++)
        {
            image.getRGB(0, y, width, 1, scanline, 0, width);
            for (int i=0; i<scanline.length; i++)
            {
                if (scanline[i] == transparentInt)
                {
                    // Only exact matches become fully transparent. All other pixels keep their
                    // colour.
                    scanline[i] = 0x00000000;
                }
            }
            transparentImage.setRGB(0, y, width, 1, scanline, 0, width);
        }
        return transparentImage;
    }

    /**
     * For XP, get the margins stored under the given key.
     */
    private static Insets getXPMargin(String key)
    {
        Insets margins = null;
        String value;

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Map xpStyleStrings = (Map)toolkit.getDesktopProperty(
                "win.xpstyle.resources.strings");
        if (xpStyleStrings != null)
        {
            Object rawValue = xpStyleStrings.get(key);
            value = (rawValue != null) ? rawValue.toString() : null;
            if ((value != null) && (value.length() > 0))
            {
                StringTokenizer toks = new StringTokenizer(value, " \t,");
                if (toks.countTokens() == 4)
                {
                    int left;
                    int right;
                    int top;
                    int bottom;
                    try
                    {
                        // The tokens are read in the order left, right, top, bottom, which differs
                        // from the Insets constructor order. Anything other than exactly four
                        // integers yields null.
                        left = Integer.parseInt(toks.nextToken());
                        right = Integer.parseInt(toks.nextToken());
                        top = Integer.parseInt(toks.nextToken());
                        bottom = Integer.parseInt(toks.nextToken());
                        margins = new Insets(top, left, bottom, right);
                    }
                    catch (NumberFormatException e)
                    {
                        // so sad, can't return what we don't have.
                    }
                }
            }
        }
        return margins;
    }

    /**
     * Query native Windows XP for themed margins.
     */
    private static Insets getXPMargin(Part part, State state, Prop prop)
    {
        Insets result = null;

        try
        {
            Class<?> themeReader = Class.forName("sun.awt.windows.ThemeReader");
            java.lang.reflect.Method getThemeMargins = themeReader.getDeclaredMethod(
                    "getThemeMargins", new Class[]{String.class, int.class, int.class, int.class});
            getThemeMargins.setAccessible(true);
            result = (Insets) getThemeMargins.invoke(null, new Object[]
                    {part.getWidget(), Integer.valueOf(part.value),
                     Integer.valueOf(state.value), Integer.valueOf(prop.value)});
        }
        catch (Exception e)
        {
            result = null;
        }

        return result;
    }

    /**
     * Query native Windows XP for themed color.
     */
    private static Color getXPColor(Part part, State state, Prop prop)
    {
        Color result = null;

        try
        {
            Class<?> themeReader = Class.forName("sun.awt.windows.ThemeReader");
            java.lang.reflect.Method getColor = themeReader.getDeclaredMethod(
                    "getColor", new Class[]{String.class, int.class, int.class, int.class});
            getColor.setAccessible(true);
            result = (Color)getColor.invoke(null, new Object[]
                    {part.getWidget(), Integer.valueOf(part.value),
                     Integer.valueOf(state.value), Integer.valueOf(prop.value)});
        }
        catch (Exception e)
        {
            result = null;
        }

        return result;
    }

    
    /**
     * Helper method for getting the color for theme based on toolkit property.
     */
    private static Color getXPColor(String key, Color defaultColor)
    {
        Color color = null;
        String rgb;

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Map xpStyleStrings = (Map)toolkit.getDesktopProperty(
                "win.xpstyle.resources.strings");
        if (xpStyleStrings != null)
        {
            // A ready Color stored under "Color " + key is preferred. Otherwise the text "r g b"
            // or "r,g,b" is parsed, and anything else falls back to the default colour.
            color = (Color)xpStyleStrings.get("Color " + key);
            if (color == null)
            {
                rgb = (String)xpStyleStrings.get(key);
                if ((rgb != null) && (rgb.length() > 0))
                {
                    StringTokenizer toks = new StringTokenizer(rgb, " \t,");
                    if (toks.countTokens() == 3)
                    {
                        int red;
                        int green;
                        int blue;
                        try
                        {
                            red = Integer.parseInt(toks.nextToken());
                            green = Integer.parseInt(toks.nextToken());
                            blue = Integer.parseInt(toks.nextToken());
                            // new Color rejects components outside 0 to 255 with an
                            // IllegalArgumentException, which is not caught here.
                            color = new Color(red, green, blue);
                        }
                        catch (NumberFormatException e)
                        {
                            // so sad, can't return what we don't have.
                        }
                    }
                }
            }
        }
        // fall back to the given default color
        if (color == null)
        {
            color = defaultColor;
        }
        return color;
    }

    
    /**
     * A thin wrapper around the other version of this method.
     */
    public static String shrinkPathnameToWidth(String s, FontMetrics fm, int width)
    {
        return shrinkPathnameToWidth(s,fm,width,false);
    }

    /** 
     * Given a string which represents a pathname (i.e. there are separator
     * characters within it) shrink the string so that it will fit within the
     * given width by replacing path elements in the middle with an ellipsis.
     * If this is not possible the string will simply be truncated.
     * 
     * @param pathname the path to operate on.
     * @param fm the font metrics for the font the string is to be displayed in.
     * @param width the number of pixels that the string must fit in.
     * @param bottleneck if <code>true</code> the widths of the path elements
     *        are measured separately, otherwise the whole result string is
     *        measured.
     * @return the (potentially) shrunk pathname.
     */
    public static String shrinkPathnameToWidth(String pathname, FontMetrics fm, int width, boolean bottleneck)
    {
        String result = null;
        String sep = File.separator;
        // if the computed string width is less than the desired then get-outta-dodge ...
        if (SwingUtilities.computeStringWidth(fm, pathname) <= width)
        {
            return pathname;
        }

        // First, establish how long the ellipsis is
        final String ELLIPSIS = "...";
        int ellipsisWidth = SwingUtilities.computeStringWidth(fm, ELLIPSIS);

        // When even the ellipsis does not fit, the ellipsis alone is returned, wider than the
        // target.
        if (ellipsisWidth >= width)
        {
        	result = ELLIPSIS;
            return result;
        }

        // Next, how long is the separator?
        int sepWidth = SwingUtilities.computeStringWidth(fm, sep);

        // Next, cut the string into chunks.
        String[] tokens = pathname.split(sep.replace("\\","\\\\"));
        int len = tokens.length;

        // Always, regardless of anything, try to show the last path element
        // (this will include the filename as well)
        String lastToken = tokens[len-1];
        int lastTokenWidth = SwingUtilities.computeStringWidth(fm,lastToken);
        
        // Cycle variable.
        int i;
        
        // Well-determined variables instantiation.
        String beforeEllipsis;
        int beforeEllipsisWidth;
        
        // First part of the pathname, starting at position 0
        String beginText;
        // Use these for keeping track of what's happening in the middle of the string.
        String[] midTokens;
        
        if (new File(pathname).isAbsolute())
        {
            // The first chunk (e.g. C:\ or /) is always kept.
            beforeEllipsis = tokens[0] + sep;
            beforeEllipsisWidth = SwingUtilities.computeStringWidth(fm,beforeEllipsis);

            // When the root plus the ellipsis already fill the width, the root itself is truncated
            // behind an ellipsis.
            if ((bottleneck && ((beforeEllipsisWidth + ellipsisWidth) >= width))
                    || (!bottleneck && SwingUtilities.computeStringWidth(fm,beforeEllipsis + ELLIPSIS)
                    >= width))
            {
                return truncateString(beforeEllipsis,fm,width,"",
                        ELLIPSIS, "",false,bottleneck);
            }

            beginText = beforeEllipsis;
            // The middle chunks exclude both the root and the last chunk. An absolute path needs
            // at least two chunks here.
            midTokens = new String[len - 2];
            System.arraycopy(tokens,1,midTokens,0,midTokens.length);

        }
        else
        {
            beginText = "";
            beforeEllipsisWidth = 0;
            midTokens = new String[len - 1];
            System.arraycopy(tokens,0,midTokens,0,midTokens.length);            
        }
        
        if (bottleneck)
        {
            // Calculate the width of each chunk
            int midTokenCount = midTokens.length;
            int widths[] = new int[midTokenCount];

            for (i = 0 ; i<midTokenCount ; i++)
            {
                widths[i] = SwingUtilities.computeStringWidth(fm,midTokens[i]);
            }

            // If the root, ellipsis, separator and last chunk alone are too wide, the last chunk
            // is shortened from the front and every middle chunk is dropped.
            if ((beforeEllipsisWidth + ellipsisWidth + sepWidth + lastTokenWidth) > width)
            {
                beginText = beginText + ELLIPSIS;
                result = truncateString(lastToken, fm, width, beginText, "", "",true,bottleneck);
            }
            else
            {
	           int firstHalf = midTokenCount / 2;
	           // With an even number of tokens, prefer removing from the front on ties.
	           boolean padRight = (midTokenCount / 2) * 2 == midTokenCount;
	    
	           int keptHeadCount = firstHalf;
	           int keptTailStart = firstHalf + 1;
	    
	           // Calculate lengths of the first and last elements
	           int firstLen = 0;
	           int endLen = 0;
	           for (i = 0; i<keptHeadCount ; i++)
	           {
	               firstLen += (sepWidth + widths[i]);
	           }
	           for (i = keptTailStart ; i<midTokenCount; i++)
	           {
	               endLen += (sepWidth + widths[i]);
	           }
	    
	           // Drop elements around the middle until the string fits.
	           int goalLen = width - (beforeEllipsisWidth + sepWidth +
	                                  lastTokenWidth + ellipsisWidth);
	    
	           while ((firstLen + endLen) > goalLen)
	           {
	               if (padRight)
	               {
	                   if ((firstHalf - keptHeadCount) <= (keptTailStart - firstHalf - 1))
	                   {
	                       firstLen -= (sepWidth + widths[keptHeadCount - 1]);
	                       keptHeadCount--;
	                   }
	                   else
	                   {
	                       endLen -= (sepWidth + widths[keptTailStart]);
	                       keptTailStart++;
	                   }
	               }
	               else
	               {
	                   if ((firstHalf - keptHeadCount) < (keptTailStart - firstHalf - 1))
	                   {
	                       firstLen -= (sepWidth + widths[keptHeadCount - 1]);
	                       keptHeadCount--;
	                   }
	                   else
	                   {
	                       endLen -= (sepWidth + widths[keptTailStart]);
	                       keptTailStart++;
	                   }
	               }
	           }
	    
	           // Build the result
	           StringBuilder sb = new StringBuilder(beginText);
	           for (i = 0; i<keptHeadCount; i++)
	           {
	               sb.append(midTokens[i]).append(sep);
	           }
	           sb.append(ELLIPSIS);
	           for (i = keptTailStart; i<midTokens.length; i++)
	           {
	               sb.append(sep).append(midTokens[i]);
	           }
	           sb.append(sep).append(lastToken);
	           result = sb.toString();
            }
        }
        else
        {
            StringBuilder sb = new StringBuilder(beginText);
            sb.append(ELLIPSIS).append(sep).append(lastToken);
            int textWidth = SwingUtilities.computeStringWidth(fm,sb.toString());
            
            if (textWidth > width)
            {
                // The fitting text after the ellipsis is cut away, so the last chunk can be
                // truncated from the front behind the remaining root plus ellipsis.
                sb.delete(beginText.length() + ELLIPSIS.length(), sb.length());
                result = truncateString(lastToken, fm, width, sb.toString(),"","",true,false);
            }
            else
            {
                int tokenLen = midTokens.length;
                int lengths[] = new int[tokenLen];
    
                for (i = 0; i<tokenLen; i++)
                {
                    lengths[i] = midTokens[i].length();
                }
    
                int firstHalf = tokenLen / 2;
                boolean padRight = (tokenLen % 2 == 0);
                int keptHeadCount = firstHalf;
                // As in the measured branch, the middle chunk is dropped first. Chunks are then
                // removed alternately from each side until the whole string, measured as a unit,
                // fits.
                int keptTailStart = firstHalf + 1;

                sb = new StringBuilder(beginText);

                int startLen = beginText.length();
                // revOffset is the negative length of the tail kept after the ellipsis.
                // sb.length() + revOffset is therefore where that tail starts.
                int revOffset = 0;
                int sepLen = sep.length();
                // Build the string and track the positions around the ellipsis
                for (i = 0; i<keptHeadCount; i++)
                {
                    
                    sb.append(midTokens[i]);
                    startLen += lengths[i];
                    sb.append(sep);
                    startLen += sepLen;
                }
                sb.append(ELLIPSIS);
                for (i = keptTailStart ; i<tokenLen; i++)
                {
                    sb.append(sep);
                    revOffset -= sepLen;
                    sb.append(midTokens[i]);
                    revOffset -= lengths[i];
                    
                }
                sb.append(sep);
                revOffset -= sepLen;
                sb.append(lastToken);
                revOffset -= lastToken.length();
                result = sb.toString();

    
                textWidth = SwingUtilities.computeStringWidth(fm,result);
               
                
                while (textWidth > width)
                {
                    if (padRight)
                    {
                        if ((firstHalf - keptHeadCount) <= (keptTailStart - firstHalf - 1))
                        {
                            startLen -= lengths[keptHeadCount - 1];
                            startLen -= sepLen;
                            keptHeadCount--;
                        }
                        else
                        {
                            revOffset += lengths[keptTailStart];
                            revOffset += sepLen;
                            keptTailStart++;
                        }
                    }
                    else
                    {
                        if ((firstHalf - keptHeadCount) < (keptTailStart - firstHalf - 1))
                        {
                            startLen -= lengths[keptHeadCount - 1];
                            startLen -= sepLen;
                            keptHeadCount--;
                        }
                        else
                        {
                            revOffset += lengths[keptTailStart];
                            revOffset += sepLen;
                            keptTailStart++;
                        }
                    }
                    
                    // The text between the kept front and the kept tail, which includes the old
                    // ellipsis, is removed and a single ellipsis is put back in its place.
                    sb.delete(startLen,sb.length() + revOffset);
                    sb.insert(startLen,ELLIPSIS);
        
                    result = sb.toString();
        
                    textWidth = SwingUtilities.computeStringWidth(fm,result);

                 }
            }
        }


        return result;
    }

    /**
     * Truncate a string so that it fits within the given width, with a
     * trailing ellipsis.
     */
    public static String truncateString(String input, FontMetrics fm, int targetWidth)
    {
        return truncateString(input,fm,targetWidth,"","","...",false,false);
    }

    /**
     * Method for truncating a text string such that when displayed it will fit
     * within the passed in pixel width.
     *
     * @param input the original String
     * @param fm the font metrics
     * @param targetWidth the desired number of pixels.
     * @param prefix text at the start of the string which must be preserved.
     * @param postfix text at the end of the string which must be preserved.
     * @param ellipsisStr a string to replace truncated characters with.
     * @param reverse if <code>true</code> then remove characters from the front
     *            (rather than the back) of the input string.
     * @param enforceSize if <code>true</code> then only the width of the kept
     *            part of the input is measured against the width left after
     *            the prefix, postfix and ellipsis. Otherwise the whole
     *            resulting string is measured.
     * @return the original String or the original String truncated.
     */
    public static String truncateString(String input, FontMetrics fm, int targetWidth,
            String prefix, String postfix, String ellipsisStr, boolean reverse,
            boolean enforceSize)
    {
        String result = null;

        StringBuilder sb;
        int keepLen;
        int lower;
        int upper;
        
        if (enforceSize)
        {
            int ellipsisWidth = SwingUtilities.computeStringWidth(fm, ellipsisStr);

            int pWidth = SwingUtilities.computeStringWidth(fm, prefix);
            int sWidth = SwingUtilities.computeStringWidth(fm, postfix);

            int stringWidth = SwingUtilities.computeStringWidth(fm, input);
            // first check if the string is completely ok
            if ((pWidth +  stringWidth + sWidth) 
                    <= targetWidth)
            {
                // Return the whole shebang, no need to truncate
                sb = new StringBuilder(prefix);
                sb.append(input).append(postfix);
                return sb.toString();
            }
            else if ((pWidth + ellipsisWidth + sWidth) >= targetWidth)
            {
                // No room for any characters of the input
                sb = new StringBuilder(prefix);
                sb.append(ellipsisStr).append(postfix);
                return sb.toString();
            }
            // From here on only the kept part of the input is measured
            targetWidth -= (pWidth + sWidth + ellipsisWidth);
            sb = null;
            keepLen = 0;
        }
        else
        {
            // first check if the string is completely ok
            sb = new StringBuilder(prefix);
            sb.append(input).append(postfix);
            String whole = sb.toString();
            if (SwingUtilities.computeStringWidth(fm, whole) <= targetWidth)
            {
                // Return the whole shebang, no need to truncate
                return whole;
            }

            // are we going the whole nine yards without any chars?
            StringBuilder shortest = new StringBuilder(prefix);
            shortest.append(ellipsisStr).append(postfix);
            String shortestStr = shortest.toString();
            if (SwingUtilities.computeStringWidth(fm, shortestStr) >= targetWidth)
            {
                return shortestStr;
            }

            // Length of the leading part of sb that is kept while searching
            if (reverse)
            {
                // In reverse mode the ellipsis stays in the builder after the prefix, so each
                // attempt only replaces the text that follows it.
                keepLen = prefix.length() + ellipsisStr.length();
                sb.delete(prefix.length(), sb.length());
                sb.append(ellipsisStr);
            }
            else
            {
                keepLen = prefix.length();
            }
        }

        // Find front/back index.
        if (reverse)
        {
            // Dropping a single character is tried first, which handles a string that is only
            // slightly too long without searching.
            lower = 1; //peel off the first char
            upper = input.length();
        }
        else
        {
            lower = 0;
            upper = input.length()-1;  //peel off the last char
        }
        String trimmed = input.substring(lower,upper);

        // Is removing one character enough?
        int overWidth;
        if (enforceSize)
        {
            overWidth = SwingUtilities.computeStringWidth(fm, trimmed);
            if (overWidth <= targetWidth)
            {
                sb = new StringBuilder(prefix);
                if (reverse)
                {
                    sb.append(ellipsisStr).append(trimmed);
                }
                else
                {
                    sb.append(trimmed).append(ellipsisStr);
                }
                sb.append(postfix);
                return sb.toString();
            }
        }
        else
        {
            sb.delete(keepLen, sb.length());
            sb.append(trimmed);
            if (!reverse)
            {
                sb.append(ellipsisStr);
            }
            sb.append(postfix);
            overWidth = SwingUtilities.computeStringWidth(fm, sb.toString());
            if (overWidth <= targetWidth)
            {
                return sb.toString();
            }
        }

        // Search for the cut position, alternating bisection and interpolation
        boolean useInterpolation = false;
        int remainingWidth = 0;

        // The invariant is that the cut at lower fits and the cut at upper does not, or the
        // reverse in reverse mode. The loop narrows the gap to one character.
        while ((upper - lower) > 1)
        {
            int midPoint;
            if (useInterpolation)
            {
                // The interpolation step guesses the cut in proportion to where the target width
                // lies between the last fitting and the last overflowing widths. It is kept
                // strictly between lower and upper so each step makes progress.
                midPoint = (upper - lower) * ((targetWidth - remainingWidth) / (overWidth - remainingWidth))
                        + lower;
                if (midPoint == lower)
                {
                    midPoint++;
                }
                else if (midPoint == upper)
                {
                    midPoint--;
                }
            }
            else
            {
                midPoint = (lower + upper) / 2;
            }

            int stringWidth;
            if (reverse)
            {
                String part = input.substring(midPoint);
                if (enforceSize)
                {
                    stringWidth = SwingUtilities.computeStringWidth(fm, part);
                }
                else
                {
                    sb.delete(keepLen, sb.length());
                    sb.append(part);
                    sb.append(postfix);
                    stringWidth = SwingUtilities.computeStringWidth(fm, sb.toString());
                }
                if (stringWidth > targetWidth)
                {
                    lower = midPoint;
                    overWidth = stringWidth;
                }
                else
                {
                    upper = midPoint;
                    remainingWidth = stringWidth;
                    if (!enforceSize)
                    {
                        // Remember the last fitting string
                        result = sb.toString();
                    }
                }
            }
            else
            {
                String part = input.substring(0, midPoint);
                if (enforceSize)
                {
                    stringWidth = SwingUtilities.computeStringWidth(fm, part);
                }
                else
                {
                    sb.delete(keepLen, sb.length());
                    sb.append(part);
                    sb.append(ellipsisStr);
                    sb.append(postfix);
                    stringWidth = SwingUtilities.computeStringWidth(fm, sb.toString());
                }
                if (stringWidth > targetWidth)
                {
                    upper = midPoint;
                    overWidth = stringWidth;
                }
                else
                {
                    lower = midPoint;
                    remainingWidth = stringWidth;
                    if (!enforceSize)
                    {
                        // Remember the last fitting string
                        result = sb.toString();
                    }
                }
            }
            useInterpolation = !useInterpolation;
        }

        // In measured-part mode no string is remembered during the search, so the result is built
        // from the final bounds: lower characters from the front, or the input from index upper in
        // reverse mode.
        if (result == null)
        {
            sb = new StringBuilder(prefix);
            if (reverse)
            {
                sb.append(ellipsisStr);
                sb.append(input.substring(upper));
            }
            else
            {
                sb.append(input.substring(0,lower));
                sb.append(ellipsisStr);
            }
            sb.append(postfix);
            result = sb.toString();
        }
        return result;
    }

    /**
     * Size the columns of the table based on the size of the column header
     * and the data of the first rows. If <code>-1</code> is given for
     * <code>rows</code> the number of rows to use will be based on the
     * preferred scrollable viewport height of the table. This size can be
     * subsequently over ridden by calling <code>setMaxWidth()</code> or
     * <code>setPreferredWidth()</code> by the user.
     * <p>
     * If/when the table data model is updated the programmer will have to
     * invoke this method on the table to force a refresh of the column width.
     * <p>
     * NOTE: Once this method has been called there is no way to programmatically
     * undo the effect of this method. Previous widths will be lost and the
     * "auto-resized" widths will be in effect.
     *
     * @param table The table to have its column widths set for the header and
     *              the rows.
     * @param rows The number of rows to examine to determine the width of the
     *             data columns.
     * @param maxTotalWidth The maximum width of a column.
     * @param minTotalWidth The minimum width of a column.
     */
    public static void sizeTableColumnsToFit(JTable table, int rows, int maxTotalWidth,
            int minTotalWidth)
    {
        assert table != null;
        assert rows >= -1;
        assert maxTotalWidth >= 0;
        assert minTotalWidth >= 0;

        int columnCount = table.getColumnCount();

        if (rows == -1)
        {
            // A rows value of -1 means as many rows as fit the preferred viewport height. For
            // example, a 400 pixel viewport with 16 pixel rows uses 25 rows.
            rows = table.getPreferredScrollableViewportSize().height / table.getRowHeight();
        }

        // find out if the table has that many rows
        rows = Math.min(table.getRowCount(), rows);
        for (int loop = 0; loop < columnCount; loop++)
        {
            sizeTableColumnToFit(table, loop, rows, maxTotalWidth, minTotalWidth);
        }

        // Passing -1 lets the table fit all columns to its width, starting from the preferred
        // widths set above.
        table.sizeColumnsToFit(-1);
    }

    /**
     * Sets the size of a table column based on the column header and cell sizes.
     * A column will never be set larger than the <code>maxTotalWidth</code>
     * or smaller then <code>minTotalWidth</code> supplied by the calling
     * method.
     *
     * @param table The table to size the given column
     * @param columnIx The index of the column to size
     * @param rows The number of rows to use in determining the cells width
     * @param maxTotalWidth The maximum width this column can be set to.
     * @param minTotalWidth The minimum width this column can be set to.
     */
    static void sizeTableColumnToFit(JTable table, int columnIx, int rows, int maxTotalWidth,
            int minTotalWidth)
    {
        Dimension padding = table.getIntercellSpacing();
        TableColumn rowColumn = table.getColumnModel().getColumn(columnIx);
        int width;
        int maxWidth;

        rows = Math.min(rows, table.getRowCount());

        // get the width of the column header
        TableCellRenderer headerRenderer = JREUtils.getTableCellRenderer(table, columnIx);

        // Only measure the header if the table has one
        if (table.getTableHeader() != null)
        {
            Component c = headerRenderer.getTableCellRendererComponent(
                table, rowColumn.getHeaderValue(), false, false, -1, columnIx);
            maxWidth = c.getPreferredSize().width;

        }
        else
        {
            maxWidth = 0;
        }

        RowSorter<?> sorter = table.getRowSorter();
        if (sorter != null)
        {
            boolean foundColumn = false;
            List<? extends RowSorter.SortKey> keys = sorter.getSortKeys();
            for (int counter = 0; counter < keys.size(); counter++)
            {
                RowSorter.SortKey key = keys.get(counter);
                if (key.getColumn() == columnIx)
                {
                    foundColumn = true;
                    break;
                }
            }
            // 16 pixels are reserved for a sort arrow when the column is not in the sort keys, or
            // when the table has no sorter at all. A column already sorted is measured as it is.
            if (!foundColumn)
            {
                maxWidth += 16;
            }
        }
        else
        {
            // assume a sort arrow will be displayed.
            maxWidth += 16;
        }

        for (int loop = 0; loop < rows; loop++)
        {
            TableCellRenderer cellRenderer = table.getCellRenderer(loop, columnIx);
            Component c = cellRenderer.getTableCellRendererComponent(
                    table, table.getValueAt(loop, columnIx), false, false, loop, columnIx);

            maxWidth = Math.max(maxWidth, c.getPreferredSize().width);
        }

        // make the size the required width plus a border
        maxWidth += (padding.width + 2 + 2);

        // never set the value to larger then the maxWidth
        if (maxWidth > maxTotalWidth)
        {
            maxWidth = maxTotalWidth;
        }

        // never set the value to smaller then the minWidth
        if (maxWidth < minTotalWidth)
        {
            maxWidth = minTotalWidth;
        }

        // set the preferredWidth for the column
        rowColumn.setPreferredWidth(maxWidth);

        return;
    }

    /**
     * Sets the default font of an HTML document in the editor pane to the
     * default JLabel font.
     */
    public static void resetHTMLEditorFont(JEditorPane editorPane)
    {
        StyleSheet    styleSheet = null;
        Document      editorDocument = editorPane.getDocument();

        if (editorDocument instanceof HTMLDocument)
        {
            styleSheet = ((HTMLDocument) editorDocument).getStyleSheet();

            if (styleSheet != null)
            {
                // get the font size from the current JLabel
                Font font = new JLabel().getFont();
                int size = font.getSize();
                StringBuilder sb = new StringBuilder("body { font : ");
                // A 12 point "Dialog" label font produces the rule "body { font : 12pt Dialog;}".
                // The rule is added again on every call.
                sb.append(size).append("pt ").append(font.getFamily()).append(";}");
                styleSheet.addRule(sb.toString());
            }
        }
    }
    
    /**
     * Is there any window which is displayed modally?
     */
    public static boolean isModalDialogOpen()
    {
        boolean retVal = false;
        Window [] allWindows = Window.getWindows();
        
        for (Window window : allWindows)
        {
            if (window instanceof Dialog)
            {
                Dialog dialog = (Dialog)window;
                if (dialog.isVisible() && dialog.isModal())
                {
                    // Found a visible, modal dialog
                    retVal = true;
                    break;
                }
            }
        }
        return retVal;
    }
    
    /**
     * Get the font for titles. With the XP visual style on Windows, or
     * if no internal frame title font is defined, the label font enlarged
     * by 3 points is used.
     */
    public static Font getTitleFont()
    {
        Font f = null;                
        final UIDefaults defaults = UIManager.getDefaults();

        // With the XP style active the internal frame title font is ignored and the enlarged label
        // font is used instead.
        if(Platform.isWindows() && UIUtils.isXPLookAndFeelActive())
        {
            f = null;
        }
        else
        {
            f = defaults.getFont( "InternalFrame.titleFont");
        }
    
            
        if (f == null)
        {
            f = defaults.getFont("Label.font");
            if (f == null)
            {
                f = new Font ("Monospaced", Font.PLAIN, 12);
            }
            // A 12 point label font becomes 15 points, keeping its style.
            f = f.deriveFont(f.getStyle(), f.getSize()+3);
        }
        return f;
    }
    
    
    /**
     * Return a hint text color. The color returned lies between the
     * window background and the window foreground.
     */
    public static Color getHintTextColor()
    {
        int fgColorInt = SystemColor.windowText.getRGB();
        int fgRed   = (fgColorInt & 0x00FF0000) >>> 16;
        int fgGreen = (fgColorInt & 0x0000FF00) >>>  8;
        int fgBlue  = (fgColorInt & 0x000000FF) >>>  0;
        int bgColorInt = SystemColor.window.getRGB();
        int bgRed   = (bgColorInt & 0x00FF0000) >>> 16;
        int bgGreen = (bgColorInt & 0x0000FF00) >>>  8;
        int bgBlue  = (bgColorInt & 0x000000FF) >>>  0;
        // move this far from the background towards the foreground
        double fgpct = .65;
        // The hint lies 65% of the way from background to foreground on each channel. For black
        // text on white, 255 + (int)(-255 * 0.65) = 90, giving grey (90, 90, 90).
        int redDelta = (int) ((fgRed - bgRed) * fgpct);
        // The sum always lies between the two channel values, so the clamping to 0 to 255 never
        // changes it.
        int contentRed = (redDelta > 0)?
                Math.min(0xFF, bgRed + redDelta)
                : Math.max(0x00, bgRed + redDelta);
        int greenDelta = (int) ((fgGreen - bgGreen) * fgpct);
        int contentGreen = (greenDelta > 0)?
                Math.min(0xFF, bgGreen + greenDelta)
                : Math.max(0x00, bgGreen + greenDelta);
        int blueDelta = (int) ((fgBlue - bgBlue) * fgpct);
        int contentBlue = (blueDelta > 0)?
                Math.min(0xFF, bgBlue + blueDelta)
                : Math.max(0x00, bgBlue + blueDelta);
        Color hint = new Color(contentRed,contentGreen,contentBlue);
        return (hint);
    }
    
    public enum FocusKey
    {
        TAB,
        CONTROL_TAB
    }
    
    /**
     * Set the keys that move the focus out of the component: TAB and
     * shift TAB, or the menu shortcut key plus TAB and shift TAB.
     *
     * @param comp the component
     * @param key which key combination moves the focus
     */
    public static void setTabMovesFocus(JComponent comp, FocusKey key)
    {
        int modifierMask;
        if ( key == FocusKey.TAB )
        {
            modifierMask = 0;
        }
        else
        {
            // CONTROL_TAB uses the platform menu shortcut key, so it is Ctrl+Tab on Windows and
            // Command+Tab on macOS.
            modifierMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        }
        
        Set<KeyStroke> forwardKeys;
        forwardKeys = Collections.singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 
                    modifierMask));
        

        Set<KeyStroke> backwardKeys;
        backwardKeys = Collections.singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 
                    modifierMask | KeyEvent.SHIFT_MASK));
        // Each set replaces the component's traversal keys, so plain Tab no longer moves focus
        // when CONTROL_TAB is chosen.
        comp.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
        comp.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
       
    }
}
