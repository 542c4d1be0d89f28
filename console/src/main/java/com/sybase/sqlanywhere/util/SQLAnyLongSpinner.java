/*
 * A JSpinner over a SpinnerNumberModel that holds Long values, with a number editor using the text
 * field font and rejecting invalid typing. The model is cached in _model, and setModel keeps the
 * cache in step while accepting only SpinnerNumberModel. The minimum and maximum setters pull the
 * current value inside the new bound.
 */
package com.sybase.sqlanywhere.util;

import java.awt.Font;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.text.DefaultFormatter;

public class SQLAnyLongSpinner extends JSpinner 
{

  private static final Font FONT = 
    UIManager.getFont("TextField.font");

  private SpinnerNumberModel _model;

  public SQLAnyLongSpinner(long value, long max) 
  {
    // Value doubles as the minimum, so (5, 10) allows 5 to 10 in steps of 1.
    this(value, value, max, 1L);
  }

  public SQLAnyLongSpinner(long value, long min, long max) 
  {
    this(value, min, max, 1L);
  }

  public SQLAnyLongSpinner(long value, long min, long max, long stepSize) 
  {
    super(new SpinnerNumberModel(Long.valueOf(value), Long.valueOf(min), Long.valueOf(max), Long.valueOf(stepSize)));
    _init();
  }

  private void
  _init()
  {
    // Fills the cache from the model given to the superclass constructor.
    _model = (SpinnerNumberModel)getModel();
    NumberEditor editor = new JSpinner.NumberEditor(this);
    setEditor(editor);
    JFormattedTextField textField = editor.getTextField();
    textField.setFont(FONT);
    // Reject invalid user input as it is typed
    ((DefaultFormatter)textField.getFormatter()).setAllowsInvalid(false);
  }

  public long getLongValue() 
  {
    return _model.getNumber().longValue();
  }

  public void setValue(long value)
  {
    super.setValue(value);
  }

  public long getMinimum() 
  {
    // The constructors and the long setters box bounds as Long, which this cast relies on.
    return ((Long)_model.getMinimum()).longValue();
  }

  public void setMinimum(long minimum) 
  {
    _model.setMinimum(minimum);
    // A minimum above the current value moves the value up, so value 3 with minimum 5 becomes 5.
    if (getLongValue() < minimum)
    {
      setValue(minimum);
    }
  }

  public long getMaximum() 
  {
    return ((Long)_model.getMaximum()).longValue();
  }

  public void setMaximum(long maximum) 
  {
    _model.setMaximum(maximum);
    if (getLongValue() > maximum)
    {
      setValue(maximum);
    }
  }

  public void setRange(long min, long max) 
  {
    setMinimum(min);
    setMaximum(max);
  }
  
  public JTextField getTextField()
  {
    // The cast relies on the NumberEditor installed in _init still being the editor.
    return ((NumberEditor)getEditor()).getTextField();
  }

  @Override
  public void setModel(SpinnerModel model) 
  {
    if (!(model instanceof SpinnerNumberModel))
    {
      throw new IllegalArgumentException("Model must be instance of SpinnerNumberModel");
    }
    _model = (SpinnerNumberModel)model;
    super.setModel(model);
  }
  
}
