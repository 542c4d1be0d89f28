package com.sybase.util;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;

@SuppressWarnings("serial")
public class SybLabel extends JLabel implements EmbeddedMnemonicComponent {
	protected EmbeddedMnemonic _em = null;

	public SybLabel()
	{
		super();
	}

	public SybLabel(Icon image)
	{
		super(image);
	}

	public SybLabel(Icon image, int horizontalAlignment)
	{
		super(image, horizontalAlignment);
	}

	public SybLabel(String text)
	{
		//the text is parsed for an embedded mnemonic instead of being passed to super
		setTextWithEmbeddedMnemonic(text);
	}

	public SybLabel(String text, Icon image, int horizontalAlignment)
	{
		//the text is parsed for an embedded mnemonic instead of being passed to super
		super((String)null, image, horizontalAlignment);
		setTextWithEmbeddedMnemonic(text);
	}

	public SybLabel(String text, int horizontalAlignment)
	{
		//the text is parsed for an embedded mnemonic instead of being passed to super
		super((Icon)null, horizontalAlignment);
		setTextWithEmbeddedMnemonic(text);
	}

	@Override
	public EmbeddedMnemonic getEmbeddedMnemonic()
	{
		return _em;
	}

	@Override
	public void setDisplayedMnemonic(int c)
	{
		//keep the embedded mnemonic in step with an explicitly set one
		if (_em != null)
		{
			// The stripped text is put back from the original before the mnemonic changes, so the
			// new mnemonic is located in the full text.
			super.setText(_em.getOriginalText());
			_em.setMnemonic(c); //reset the mnemonic
		}

		//the displayed mnemonic is not set on Mac OS
		if (!Platform.isMacOS())
			super.setDisplayedMnemonic(c);
	}

	@Override
	public void setDisplayedMnemonic(char aChar)
	{
		//keep the embedded mnemonic in step with an explicitly set one
		if (_em != null)
		{
			super.setText(_em.getOriginalText());
			_em.setMnemonic(aChar); //reset the mnemonic
		}

		//the displayed mnemonic is not set on Mac OS
		if (!Platform.isMacOS())
			super.setDisplayedMnemonic(aChar);
	}

	@Override
	public void setText(String text)
	{
		setTextWithEmbeddedMnemonic(text);
	}

	protected void setTextWithEmbeddedMnemonic(String text)
	{
		// Read before the new text is parsed, so that a mnemonic set earlier survives text without
		// a marker.
		int currentDisplayedMnemonic = getDisplayedMnemonic();
		EmbeddedMnemonic em = EmbeddedMnemonic.getEmbeddedMnemonic(text);

		//fall back to the existing mnemonic when the text embeds none
		if (em.getMnemonic() == '\0' && currentDisplayedMnemonic != 0)
			em.setMnemonic(currentDisplayedMnemonic);

		// Cleared first because super.setText and super.setDisplayedMnemonic may call back into
		// the overridden setters, which must not rewrite the text from the old mnemonic.
		_em = null;
		String newText = em.textWithoutMnemonic;
		super.setText(newText);
		if (!Platform.isMacOS()) //see comment in setDisplayedMnemonic()
		{
			super.setDisplayedMnemonic(em.c);
			super.setDisplayedMnemonicIndex(em.index);
		}
		// Stored only after the superclass state is final, so later setDisplayedMnemonic calls
		// work on this text.
		_em = em;
	}

	/**
	 * Sets the label text from the action's name, provided the action has
	 * no mnemonic key and a non-empty name.
	 */
	protected void setTextWithEmbeddedMnemonicFromAction(Action a)
	{
		// An action that defines its own mnemonic key leaves the label text unchanged; a null or
		// empty name also changes nothing.
		if ((Integer)a.getValue(Action.MNEMONIC_KEY) == null)
		{
			String text = (String)a.getValue(Action.NAME);
			if (text != null && text.length() != 0)
				setTextWithEmbeddedMnemonic(text);
		}
	}
}
