package com.sybase.util;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A JLabel whose preferred and minimum widths are capped at configurable
 * limits.
 */
@SuppressWarnings("serial")
public class SybLimitedWidthLabel extends JLabel {
	/**
	 * Zero limits cap both widths at 0, so the no-argument constructors give a label that asks for
	 * no width until a limit is set.
	 */
	private int	_maxPreferredWidth	= 0;
	private int	_maxMinimumWidth	= 0;

	/**
	 * @see javax.swing.JLabel#JLabel()
	 */
	public SybLimitedWidthLabel()
	{
		this(0);
	}

	/**
	 * @see javax.swing.JLabel#JLabel()
	 */
	public SybLimitedWidthLabel(int maxWidth)
	{
		this("", maxWidth);
	}

	/**
	 * @see javax.swing.JLabel#JLabel(String text)
	 */
	public SybLimitedWidthLabel(String text)
	{
		this(text, 0);
	}

	/**
	 * @see javax.swing.JLabel#JLabel(Icon image)
	 */
	public SybLimitedWidthLabel(Icon image)
	{
		this(image, 0);
	}

	/**
	 * This constructor will set both the minimum width and preferred width
	 * limts
	 * 
	 * @param text
	 * @param maxWidth
	 */
	public SybLimitedWidthLabel(String text, int maxWidth)
	{
		this(text, null, maxWidth, maxWidth, SwingConstants.LEADING);
	}

	/**
	 * This constructor will set both the minimum width and preferred width
	 * limts
	 * @see javax.swing.JLabel#JLabel(Icon image, int horizontalAlignment)
	 */
	public SybLimitedWidthLabel(Icon image, int maxWidth)
	{
		this(image, maxWidth, maxWidth, SwingConstants.CENTER);
	}

	/**
	 * @see javax.swing.JLabel#JLabel(Icon image, int horizontalAlignment)
	 */
	public SybLimitedWidthLabel(Icon image, int maxPreferredWidth, int maxMinimumWidth,
								int horizontalAlignment)
	{
		super(image, horizontalAlignment);
		setWidthLimits(maxPreferredWidth, maxMinimumWidth);
	}

	/**
	 * @see javax.swing.JLabel#JLabel(String text, Icon image, int horizontalAlignment)
	 */
	public SybLimitedWidthLabel(String text, Icon image, int maxPreferredWidth,
			int maxMinimumWidth, int horizontalAlignment)
	{
		super(text, image, horizontalAlignment);
		setWidthLimits(maxPreferredWidth, maxMinimumWidth);
	}

	/**
	 * @see javax.swing.JComponent#getMinimumSize()
	 * return java.awt.Dimension
	 */
	@Override
	public Dimension getMinimumSize()
	{
		Dimension size = super.getMinimumSize();
		// Only the width is capped; the height stays as the superclass computes it. Example: a
		// natural width of 140 with a limit of 100 reports 100.
		if (size != null && size.width > _maxMinimumWidth)
			size.width = _maxMinimumWidth;
		return size;
	}

	/**
	 * @see javax.swing.JComponent#getPreferredSize()
	 * return java.awt.Dimension
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		// A natural width below the limit is kept, so the limit is an upper bound only.
		if (size != null && size.width > _maxPreferredWidth)
			size.width = _maxPreferredWidth;
		return size;
	}

	/**
	 * This lets you set the preferred width limit, without affecting the
	 * minimum width limit
	 * 
	 * @param maxPreferredWidth
	 */
	public void setPreferredWidthLimit(int maxPreferredWidth)
	{
		setWidthLimits(maxPreferredWidth, _maxMinimumWidth);
	}

	/**
	 * This lets you set the minimum width limit, without affecting the
	 * preferred width limit
	 * 
	 * @param maxMinimumWidth
	 */
	public void setMinimumWidthLimit(int maxMinimumWidth)
	{
		setWidthLimits(_maxPreferredWidth, maxMinimumWidth);
	}

	/**
	 * This lets you set the minimum and preferred width limits and
	 * invalidates the label.
	 * 
	 * @param maxPreferredWidth
	 * @param maxMinimumWidth
	 */
	public void setWidthLimits(int maxPreferredWidth, int maxMinimumWidth)
	{
		_maxPreferredWidth = maxPreferredWidth;
		_maxMinimumWidth = maxMinimumWidth;
		// The cached layout size is invalidated so the new limits take effect at the next layout
		// pass.
		invalidate();
	}
}
