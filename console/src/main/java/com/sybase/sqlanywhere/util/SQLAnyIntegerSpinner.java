package com.sybase.sqlanywhere.util;

import java.awt.Font;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.text.DefaultFormatter;

/**
 * JSpinner that manages an integer value.
 *
 */
public class SQLAnyIntegerSpinner extends JSpinner {

    /**
     * SpinnerNumberModel throws IllegalArgumentException unless min <= value <= max. For example,
     * value 5 with min 10 fails.
     */
    public SQLAnyIntegerSpinner(int value, int min, int max) {
        super(new SpinnerNumberModel(value, min, max, 1));
        _init();
    }

    /**
     * The step sets the arrow increment. For example, step 5 from 10 gives 15. Values typed in the
     * text field are not rounded to the step.
     */
    public SQLAnyIntegerSpinner(int value, int min, int max, int step) {
        super(new SpinnerNumberModel(value, min, max, step));
        _init();
    }

    private void _init() {
        // The cached model lets the int accessors avoid casting on every call. setModel keeps it
        // in step when the model is replaced.
        _model = (SpinnerNumberModel) getModel();
        // The pattern "#" shows whole numbers with no grouping separator, so 12000 appears as
        // 12000, not 12,000.
        NumberEditor editor = new JSpinner.NumberEditor(this, "#");
        setEditor(editor);
        JFormattedTextField textField = editor.getTextField();
        textField.setFont(FONT);
        // This cast assumes the editor's formatter is a DefaultFormatter. Allowing invalid
        // edits lets a partly typed value, such as a first digit below the minimum, stay in the
        // field until it is committed; an out-of-range value is then reverted.
        DefaultFormatter formatter = (DefaultFormatter) textField.getFormatter();
        formatter.setAllowsInvalid(true);
    }

    public int getIntValue() {
        return _model.getNumber().intValue();
    }

    public void setValue(int value) {
        setValue(Integer.valueOf(value));
    }

    public int getMinimum() {
        // This throws ClassCastException if the minimum was set directly on the model to a
        // non-Integer. setMinimum(int) always boxes to Integer.
        return (Integer) _model.getMinimum();
    }

    public void setMinimum(int min) {
        // The model does not move the current value when the bound changes, so the check below
        // pulls it inside.
        _model.setMinimum(min);
        // If the current value is outside of the new range, adjust it to be
        // within the new range
        if (getIntValue() < min) {
            setValue(min);
        }
    }

    public int getMaximum() {
        return (Integer) _model.getMaximum();
    }

    public void setMaximum(int max) {
        // As in setMinimum, the value is clamped here because the model leaves it alone.
        _model.setMaximum(max);
        // If the current value is outside of the new range, adjust it to be
        // within the new range
        if (getIntValue() > max) {
            setValue(max);
        }
    }

    public void setRange(int min, int max) {
        // The minimum is applied first. If min is above the current maximum, the value is set to
        // min before the maximum is lowered or raised.
        setMinimum(min);
        setMaximum(max);
    }

    public JTextField getTextField() {
        // This assumes the editor is still the NumberEditor installed by _init. Calling setEditor
        // with another type makes this throw ClassCastException.
        JSpinner.NumberEditor editor = (JSpinner.NumberEditor) getEditor();
        return editor.getTextField();
    }

    @Override
    public void setModel(SpinnerModel model) {
        // The int accessors depend on a SpinnerNumberModel, so any other model is refused before
        // the superclass sees it.
        if (!(model instanceof SpinnerNumberModel)) {
            throw new IllegalArgumentException("Model must be instance of SpinnerNumberModel");
        }
        _model = (SpinnerNumberModel) model;
        super.setModel(model);
    }

    private SpinnerNumberModel  _model;

    // Font of the editor's text field
    private final static Font FONT = UIManager.getFont("TextField.font");

}
