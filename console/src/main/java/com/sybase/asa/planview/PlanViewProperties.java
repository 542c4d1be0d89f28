/*
 * Holds the plan viewer's display preferences in static fields and keeps them in a per-user
 * properties file: colors, node shapes, name truncation, the performance display and a testing
 * flag. load reads the file once and replaces every field from it, falling back to each default
 * for an absent or unparsable entry. Setters change fields and mark the state dirty. store writes
 * every field back, but only when something was set since the last load or store. Callers must
 * call load to see saved values and store to persist changes, because nothing is written
 * automatically.
 */
package com.sybase.asa.planview;

import com.sybase.util.Platform;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Has only static members and a private constructor, so all settings are process-wide and shared
 * by every caller in the JVM.
 */
final class PlanViewProperties {
    /**
     * Shape codes stored for the four node categories. Neither the setters nor the loader check
     * them, so a value outside 0 to 7 is kept as given.
     */
    static final int SHAPE_ROUND_RECTANGLE      = 0;
    static final int SHAPE_RECTANGLE            = 1;
    static final int SHAPE_RIGHT_QUADRILATERAL  = 2;
    static final int SHAPE_LEFT_QUADRILATERAL   = 3;
    static final int SHAPE_BOTTOM_TRAPEZOID     = 4;
    static final int SHAPE_TOP_TRAPEZOID        = 5;
    static final int SHAPE_HEXAGON              = 6;
    static final int SHAPE_OVAL                 = 7;
    /**
     * Settings file in the user configuration directory. String concatenation appends the int to
     * the name as decimal digits, and the name is fixed when the class initializes.
     */
    private static final String _propertyFileName = Platform.getUserConfigurationDirectory(null) 
        + ".ASAPlanView" + 16; // $NON-NLS-1$
    private static String _pathSeparator = System.getProperty("path.separator");    
    /**
     * Set by every setter that accepts a value and cleared by store and by loading, so store skips
     * writing when nothing has been set.
     */
    private static boolean _dirty = false;
    /**
     * Set on the first load call so that later calls return at once, even when that first read
     * failed.
     */
    private static boolean _loaded = false;
    
    private static final String COLOR_SELECTED_BG = "ASAPlanView.Color.Selected.Bg"; // $NON-NLS-1$
    private static final Color COLOR_SELECTED_BG_DEFAULT = SystemColor.textHighlight;
    private static final String COLOR_SELECTED_TEXT = "ASAPlanView.Color.Selected.Text"; // $NON-NLS-1$
    private static final Color COLOR_SELECTED_TEXT_DEFAULT = SystemColor.textHighlightText;
    private static final String COLOR_BG = "ASAPlanView.Color.Background"; // $NON-NLS-1$
    private static final Color COLOR_BG_DEFAULT = SystemColor.window;
    private static final String COLOR_LINE = "ASAPlanView.Color.Line"; // $NON-NLS-1$
    private static final Color COLOR_LINE_DEFAULT = SystemColor.textText;
    private static final String COLOR_TEXT = "ASAPlanView.Color.Text"; // $NON-NLS-1$
    private static final Color COLOR_TEXT_DEFAULT = SystemColor.textText;
    private static final String COLOR_FAST = "ASAPlanView.Color.Fast"; // $NON-NLS-1$
    private static final Color COLOR_FAST_DEFAULT = SystemColor.textText;
    private static final String COLOR_SLOW = "ASAPlanView.Color.Slow"; // $NON-NLS-1$
    private static final Color COLOR_SLOW_DEFAULT = Color.red;
    
    private static final String NAMES_LONG = "ASAPlanView.Names.Long"; // $NON-NLS-1$
    private static final boolean NAMES_LONG_DEFAULT = false;
    private static final String NAMES_TRUNCATED_LENGTH = "ASAPlanView.Names.TruncatedLength"; // $NON-NLS-1$
    private static final int NAMES_TRUNCATED_LENGTH_DEFAULT = 18;
    
    private static final String PERFORMANCE_SHOW = "ASAPlanView.Performance.show"; // $NON-NLS-1$
    private static final boolean PERFORMANCE_SHOW_DEFAULT = false;
    private static final String PERFORMANCE_LINE = "ASAPlanView.Performance.line"; // $NON-NLS-1$
    private static final int PERFORMANCE_LINE_DEFAULT = 6;

    private static final String SHAPE_DEFAULT = "ASAPlanView.Shape.Default"; // $NON-NLS-1$
    private static final int SHAPE_DEFAULT_DEFAULT = SHAPE_ROUND_RECTANGLE;
    private static final String SHAPE_MATERIALIZED = "ASAPlanView.Shape.Materialized"; // $NON-NLS-1$
    private static final int SHAPE_MATERIALIZED_DEFAULT = SHAPE_HEXAGON;
    private static final String SHAPE_SCAN = "ASAPlanView.Shape.Scan"; // $NON-NLS-1$
    private static final int SHAPE_SCAN_DEFAULT = SHAPE_RECTANGLE;
    private static final String SHAPE_IND_SCAN = "ASAPlanView.Shape.IndScan"; // $NON-NLS-1$
    private static final int SHAPE_IND_SCAN_DEFAULT = SHAPE_TOP_TRAPEZOID;
    
    private static final String TESTING_MODE = "ASAPlanView.Debug.TestingMode"; // $NON-NLS-1$
    private static final boolean TESTING_MODE_DEFAULT = false;
    
    /**
     * Current values start at the defaults, so the getters give usable values before load runs or
     * when no file exists.
     */
    private static Color _selectedBgColor = COLOR_SELECTED_BG_DEFAULT;
    private static Color _selectedTextColor = COLOR_SELECTED_TEXT_DEFAULT;
    private static Color _bgColor = COLOR_BG_DEFAULT;
    private static Color _textColor = COLOR_TEXT_DEFAULT;
    private static Color _lineColor = COLOR_LINE_DEFAULT;
    private static Color _fastColor = COLOR_FAST_DEFAULT;
    private static Color _slowColor = COLOR_SLOW_DEFAULT; 
    
    private static boolean _showKeyPerformance = PERFORMANCE_SHOW_DEFAULT;
    private static boolean _showLongNames = NAMES_LONG_DEFAULT;
    private static boolean _testingMode = TESTING_MODE_DEFAULT;
    private static int _truncatedLength = NAMES_TRUNCATED_LENGTH_DEFAULT;
    private static int _maxLineThickness = PERFORMANCE_LINE_DEFAULT;

    private static int _defaultShape = SHAPE_DEFAULT_DEFAULT;
    private static int _materializedShape = SHAPE_MATERIALIZED_DEFAULT;
    private static int _scanShape = SHAPE_SCAN_DEFAULT;
    private static int _indScanShape = SHAPE_IND_SCAN_DEFAULT;
    
    private PlanViewProperties() {
    	
    }
    
    /**
     * Reads saved settings at most once per class lifetime. _loaded is set before the read, so a
     * missing or unreadable file is not tried again and the defaults stay in force.
     */
    static void load() {
    	if(_loaded) {
    		return;
    	}
    	    	
        _loaded = true;
        
        // load settings
        BufferedInputStream input = null;
        try {
	        input = new BufferedInputStream(new FileInputStream(_propertyFileName)); // open the file with the properties
	        Properties prop = new Properties();
	        prop.load(input);    // load the properties
	        // Reached only after the whole file was read. Any IOException before this point leaves
	        // every field untouched.
	        loadSettingsFromProperty(prop);
        }catch (IOException e){
            // file has never been written- use result has default initial settings
        } finally {
        	// A failure to close is swallowed, and settings already applied by then stay applied.
        	try {
            	if(input != null) {
            		input.close();
            	}
            } catch (IOException ioe) {
                // use result has default initial settings
            }        	
        }                       
    }
    
    /**
     * Writes all fields, not only the changed ones, and replaces the previous contents of the
     * file.
     */
    static void store() {
    	if(!_dirty) {
    		return; // nothing to save
    	}
        // Cleared before writing, so a failed write is not retried by a later store unless a
        // setter marks the state dirty again.
        _dirty = false;
        Properties properties = new Properties();
        // getRGB packs alpha as well. For example, Color.red is written as -65536 (0xFFFF0000).
        properties.setProperty(COLOR_BG, Integer.toString(_bgColor.getRGB()));
        properties.setProperty(COLOR_TEXT, Integer.toString(_textColor.getRGB()));
        properties.setProperty(COLOR_SLOW, Integer.toString(_slowColor.getRGB()));
        properties.setProperty(COLOR_FAST, Integer.toString(_fastColor.getRGB()));
        properties.setProperty(COLOR_LINE, Integer.toString(_lineColor.getRGB()));
        properties.setProperty(COLOR_SELECTED_BG, Integer.toString(_selectedBgColor.getRGB()));
        properties.setProperty(COLOR_SELECTED_TEXT, Integer.toString(_selectedTextColor.getRGB()));
        properties.setProperty(PERFORMANCE_SHOW, Boolean.toString(_showKeyPerformance));
        properties.setProperty(NAMES_LONG, Boolean.toString(_showLongNames));
        properties.setProperty(TESTING_MODE, Boolean.toString(_testingMode));
        
        properties.setProperty(PERFORMANCE_LINE, Integer.toString(_maxLineThickness));
        properties.setProperty(NAMES_TRUNCATED_LENGTH, Integer.toString(_truncatedLength));
        
        properties.setProperty(SHAPE_DEFAULT, Integer.toString(_defaultShape));
        properties.setProperty(SHAPE_SCAN, Integer.toString(_scanShape));
        properties.setProperty(SHAPE_IND_SCAN, Integer.toString(_indScanShape));
        properties.setProperty(SHAPE_MATERIALIZED, Integer.toString(_materializedShape));
                
        FileOutputStream output = null;
        try {
	        output = new FileOutputStream(_propertyFileName);
	        // Any IOException, such as an unwritable directory, is dropped. The in-memory values
	        // remain, but they are no longer marked dirty.
	        properties.store(output, "ASAPlanView user prefrerences");
        }  catch (IOException e){
        	// do nothing
        } finally {
        	if(output != null) {
	            try {
	                output.close();
	            } catch (IOException ioe) {
	                // do nothing
	            }
        	}
        }                       
    }

    /**
     * Parses a decimal int. new Color(int) uses only the low 24 bits, so "-65536" becomes opaque
     * red and any saved alpha is lost. Missing or non-numeric text returns the default.
     */
    private static Color loadColor(Properties props, String key, Color defaultColor) {
        Color result = defaultColor;
        final String prop = props.getProperty(key);
        if(prop != null) {
            try {
                result = new Color(Integer.parseInt(prop));
            } catch (NumberFormatException e) {
                // ignore incorrectly set property
            }
        }
        return result;
    }
    
    /**
     * Takes the parsed value with no range check. A stored 0 or negative thickness or length is
     * accepted here, even though the setters would refuse it.
     */
    private static int loadInteger(Properties props, String key, int defaultValue) {
        int result = defaultValue;
        final String prop = props.getProperty(key);
        if(prop != null) {
            try {
                result = Integer.parseInt(prop);
            } catch (NumberFormatException e) {
                // ignore incorrectly set property
            }
        }
        return result;
    }
    
    private static boolean loadBoolean(Properties props, String key, boolean defaultValue) {
        boolean result = defaultValue;
        final String prop = props.getProperty(key);
        if(prop != null) {
            // Boolean.valueOf is true only for "true" in any letter case. Any other present text,
            // such as "yes", gives false rather than the default.
            result = Boolean.valueOf(prop).booleanValue();
        }
        return result;
    }
    

    /**
     * Assigns every field, so a key missing from the file resets that field to its default instead
     * of keeping a value set earlier.
     */
    private static void loadSettingsFromProperty(Properties props) {
        // no need to mark result as dirty, as it is loaded
        _bgColor = loadColor(props, COLOR_BG, COLOR_BG_DEFAULT);
        _lineColor = loadColor(props, COLOR_LINE, COLOR_LINE_DEFAULT);
        _textColor = loadColor(props, COLOR_TEXT, COLOR_TEXT_DEFAULT);
        _slowColor = loadColor(props, COLOR_SLOW, COLOR_SLOW_DEFAULT);
        _fastColor = loadColor(props, COLOR_FAST, COLOR_FAST_DEFAULT);
        _selectedBgColor = loadColor(props, COLOR_SELECTED_BG, COLOR_SELECTED_BG_DEFAULT);
        _selectedTextColor = loadColor(props, COLOR_SELECTED_TEXT, COLOR_SELECTED_TEXT_DEFAULT);
        
        _showKeyPerformance = loadBoolean(props, PERFORMANCE_SHOW, PERFORMANCE_SHOW_DEFAULT);
        _showLongNames = loadBoolean(props, NAMES_LONG, NAMES_LONG_DEFAULT);
        _testingMode = loadBoolean(props, TESTING_MODE, TESTING_MODE_DEFAULT);
        
        _maxLineThickness = loadInteger(props, PERFORMANCE_LINE, PERFORMANCE_LINE_DEFAULT);
        _truncatedLength = loadInteger(props, NAMES_TRUNCATED_LENGTH, NAMES_TRUNCATED_LENGTH_DEFAULT);

        _defaultShape = loadInteger(props, SHAPE_DEFAULT, SHAPE_DEFAULT_DEFAULT);
        _scanShape = loadInteger(props, SHAPE_SCAN, SHAPE_SCAN_DEFAULT);
        _indScanShape = loadInteger(props, SHAPE_IND_SCAN, SHAPE_IND_SCAN_DEFAULT);
        _materializedShape = loadInteger(props, SHAPE_MATERIALIZED, SHAPE_MATERIALIZED_DEFAULT);
        
        _dirty = false; // it is loaded, not set
    }
    
    static Color getBgColor() {
        return _bgColor;
    }
    
    /**
     * Like every setter here, marks the state dirty even when the value is unchanged, so the next
     * store rewrites the file. The change is persisted only when store is called.
     */
    static void setBgColor(Color bgColor) {
        _bgColor = bgColor;
        _dirty = true;          
    }

    static Color getLineColor() {
        return _lineColor;
    }
    
    static void setLineColor(Color lineColor) {
        _lineColor = lineColor;
        _dirty = true;          
    }

    static Color getTextColor() {
        return _textColor;
    }
    
    static void setTextColor(Color textColor) {
        _textColor = textColor;
        _dirty = true;          
    }
    
    static Color getFastColor() {
        return _fastColor;
    }
    
    static void setFastColor(Color fastColor) {
        _fastColor = fastColor;
        _dirty = true;          
    }
    
    static Color getSlowColor() {
        return _slowColor;
    }
    
    static void setSlowColor(Color slowColor) {
        _slowColor = slowColor;
        _dirty = true;          
    }
    
    static Color getSelectedBgColor() {
        return _selectedBgColor;
    }
    
    static void setSelectedBgColor(Color selectedColor) {
        _selectedBgColor = selectedColor;
        _dirty = true;          
    }
    
    static Color getSelectedTextColor() {
        return _selectedTextColor;
    }
    
    static void setSelectedTextColor(Color selectedTextColor) {
        _selectedTextColor = selectedTextColor;
        _dirty = true;          
    }
    
    static boolean getShowLongNames() {
        return _showLongNames;
    }
    
    static void setShowLongNames(boolean showLongNames) {
        _showLongNames = showLongNames;
        _dirty = true;          
    }
    
    static boolean getShowKeyPerformance() {
        return _showKeyPerformance;
    }
    
    static void setShowKeyPerformance(boolean showKeyPerformance) {
        _showKeyPerformance = showKeyPerformance;
        _dirty = true;          
    }
    
    static int getMaxLineThickness() {
        return _maxLineThickness;
    }
    
    /**
     * Values from 1 to Integer.MAX_VALUE-1 are kept. 0, negatives and MAX_VALUE are ignored
     * without error and leave the dirty flag as it was; for example, 10 is stored and 0 is
     * dropped.
     */
    static void setMaxLineThickness(int maxLineThickness) {
        if(maxLineThickness > 0 && maxLineThickness < Integer.MAX_VALUE) {
            _maxLineThickness = maxLineThickness;
            _dirty = true;          
        }
    }
    
    static int getTruncatedLength() {
        return _truncatedLength;
    }
    
    /**
     * Uses the same accepted range as the line thickness: setTruncatedLength(12) applies, while
     * setTruncatedLength(-1) does nothing.
     */
    static void setTruncatedLength(int truncatedLength) {
        if(truncatedLength > 0 && truncatedLength < Integer.MAX_VALUE) {
            _truncatedLength = truncatedLength;
            _dirty = true;          
        }
    }
        
    static int getDefaultShape() {
        return _defaultShape;
    }
    
    /**
     * Takes any int with no check against the SHAPE_ codes, like the other shape setters, and
     * store writes the value to the file as given.
     */
    static void setDefaultShape(int shape) {
        _defaultShape = shape;
        _dirty = true;          
    }
    
    static int getMaterializedShape() {
        return _materializedShape;
    }
    
    static void setMaterializedShape(int shape) {
        _materializedShape = shape;
        _dirty = true;          
    }
    
    static int getScanShape() {
        return _scanShape;
    }
    
    static void setScanShape(int shape) {
        _scanShape = shape;
        _dirty = true;          
    }
    
    static int getIndScanShape() {
        return _indScanShape;
    }
    
    /**
     * The index scan shape is SHAPE_TOP_TRAPEZOID (5) until it is set or loaded from the file.
     */
    static void setIndScanShape(int shape) {
        _indScanShape = shape;
        _dirty = true;          
    }
    
    static boolean getTestingMode() {
        return _testingMode;
    }
    
    /**
     * The testing flag is stored and loaded like the other flags, under the Debug key.
     */
    static void setTestingMode(boolean testingMode) {
        _testingMode = testingMode;
        _dirty = true;          
    }
}
