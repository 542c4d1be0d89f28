package com.sybase.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * BarberPole co-ordinates timings and visibility of a barber pole
 * to display to user to help user know a activity is being performed
 *
 * - extends JComponent
 * - implements ActionListener - to receive timer update events which advances bar
 */
public class BarberPole extends JComponent implements ActionListener {
	// attributes
	Timer _timer = null;
	int _count = 0;
	int _lineThickness = 10;

	/**
	* BarberPole - constructor (default ctor) which delegates to BarberPole( 10 )
	*/
	public BarberPole() {
		this( 10 );
	}

	/**
	* BarberPole constructor
	* 
	* @param lineThickness - an integer that represent the thickness which a barberpole line will be
	*/
	public BarberPole( int lineThickness ) {
		// Thickness outside 1 to 100 is ignored and the default 10 is kept.
		if ( lineThickness > 0 && lineThickness < 101)
			_lineThickness = lineThickness;

		// Fires every 10 ms; each tick moves the stripes one pixel.
		_timer = new Timer( 10, this );
	}

	/**
	* start - starts internal timer which controls BarberPole movement via repaint()
	*/
	public void start() {
		_timer.start();
	}

	/**
	* stop - stops internal timer which controls BarberPole movement
	*/
	public void stop() {
		_timer.stop();
		repaint();
	}

	/**
	* setVisible - called to set visibility of barberpole. It interrupts and invoke the stop() function upon hiding
	* the components of barber pole panel.
	*/
	public void setVisible( boolean b ) {
		super.setVisible( b );

		// Hiding stops the timer, so a hidden pole does no work.
		if ( b == false )
			stop();
	}

	/**
	* releaseResources - stops and drops the internal timer
	*/
	public void releaseResources() {
		stop();
		// After this paint would fail on the null timer, so the component must not be painted
		// again.
		_timer = null;
	}

	/**
	* paint -- called by the system during the paint event under AWT. This draws to the barberpole based
	* on thickness and any other colors.
	*/
	public void paint(Graphics g) {
        Object cc = null;
        int size = 0;

		int xArray[] = new int[4];
		int yArray[] = new int[4];
		super.paint(g);

		Dimension d = this.getSize();
	
		int width = d.width;
		int height = d.height;

		// While stopped the pole fills with the parent background only when opaque, looking blank.
		if ( !_timer.isRunning() ) {
			
			if ( ( this.getParent() != null ) && ( this.isOpaque() ) ) {
				g.setColor( getParent().getBackground());
				g.fillRect( 0, 0, width, height );
			}

		} else {
			g.setColor( SystemColor.window );
			g.fillRect( 0, 0, width, height );
			g.setColor( SystemColor.textHighlight );

			// Stripes start at x = -1 and step by 2, so each is one thickness wide with an equal
			// gap; starting before the left edge keeps it covered as they shift.
			for ( int x = -1; ( ( x - 1) * _lineThickness ) < width ;
				x+= 2 ) {
				// Subtracting _count moves the stripes left; e.g. thickness 10, count 5, x 1 gives
				// a polygon from 5 to 15 at top and 15 to 25 at bottom.
				size = x * _lineThickness -  _count;
				xArray[0] = size;
				yArray[0] = 0;
				xArray[1] = size + _lineThickness;
				yArray[1] = 0;
				xArray[2] = size + _lineThickness*2;
				yArray[2] = height;
				xArray[3] = size + _lineThickness;
				yArray[3] = height;

				g.fillPolygon( xArray, yArray, 4 );
			}

			g.setColor( SystemColor.windowText );
			g.drawRect( 0, 0, width -1, height-1 );

			// Two nested rectangles draw a border two pixels thick.
			g.drawRect( 1, 1, width-3, height-3 );
		}
	}

	/**
	* actionPerformed -- called by the timer to advance the stripes and repaint
	* @param ae - the ActionEvent
	*/
	public void actionPerformed( ActionEvent ae ) {
		if ( ae.getSource() == _timer ) {
			_count ++;
			// Wraps after twice the thickness, one stripe plus gap, so the pattern repeats without
			// a jump.
			if ( _count> _lineThickness * 2 ) {
				_count = 0;
			}
			repaint();

		} // end if
	} // end actionPerformed
}
