/*
 * Maintains the on-screen geometry of one edge between two node components. A normal edge becomes
 * a straight line clipped to both node borders. A loop becomes an ellipse around a corner of its
 * node. Each edge also gets arrow-head polygons and an opaque, focusable label placed on the line
 * or ellipse. Anchors are stored relative to each node's top-left corner, and absolute points add
 * the node's current location. Changes to anchors, node bounds, label text, selection or the
 * origin-arrow flag all run through setShape, which rebuilds the line or ellipse and the label
 * bounds, then both arrow heads. The constructor registers with both nodes, the connection and the
 * global properties, and destroy removes those registrations once.
 */
package com.sybase.JGraph;

import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * Registers itself as the bound listener of both endpoint components, which is why they are cast
 * to NodeComponent here and in destroy.
 */
public class DefaultConnectionComponent implements ConnectionComponent {

  /**
   * Set only by destroy; it keeps destroy from running twice and turns setSelected into a no-op
   * afterwards.
   */
  private boolean isDestroyed;
  /**
   * When true, setArrowHead2 also builds an arrow at the origin end of a straight line; loops
   * never get one.
   */
  private boolean _isOriginArrowDrawn = false;

  /**
   * Distance in pixels from an arrow's tip back to its base on a straight line; for a tall loop
   * ellipse it is also the vertical depth of the arrow.
   */
  static double CONNECTION_ARROW_LENGTH = 10.0;

  /**
   * Full base width of an arrow; half of it (5 by default) goes to each side of the line, and a
   * wide loop ellipse uses this value as the horizontal depth.
   */
  static double CONNECTION_ARROW_WIDTH = 10.0;
  protected Connection _connection;
  protected Component _originComp;
  protected Component _destComp;
  /**
   * Both anchors are relative to their node's top-left corner; add the node's x and y to get graph
   * coordinates.
   */
  protected Point _originPosition;
  protected Point _destPosition;
  /**
   * _line is null for loops and whenever either node border crossing cannot be found; _ellipse is
   * non-null only for loops.
   */
  protected Line2D.Double _line;
  protected Ellipse2D.Double _ellipse;
  /**
   * _arrowHead1 points at the destination end; _arrowHead2 points at the origin end and exists
   * only when _isOriginArrowDrawn is set.
   */
  protected Polygon _arrowHead1;
  protected Polygon _arrowHead2;
  protected Point _arrowTip1;
  protected JPopupMenu _popupMenu;
  protected JLabel _label;
  /**
   * Keeps the label text in step with the connection's user object, then refreshLabel re-measures
   * the label and rebuilds the shape, since label placement depends on its preferred size.
   */
  private ConnectionListener _listener = new ConnectionListener() {
    @Override
    public void connectionChanged(ModelEvent e) {
      _label.setText(_connection.getUserObject() + "");
      refreshLabel();
    }
  };
  /**
   * Only the BG and TEXT color properties are handled, matched through the string form of the enum
   * constants; other property names are ignored.
   */
  private PropertyListener _propertyListener = new PropertyListener() {

    @Override
    public void propertyChanged (String property)
    {
      if (property.equals (GraphProperties.ColorName.BG + "")) { // NOI18N
        _label.setBackground (GraphProperties.getColor (GraphProperties.ColorName.BG));
      } else if (property.equals (GraphProperties.ColorName.TEXT + "")) { // NOI18N
        _label.setForeground (GraphProperties.getColor (GraphProperties.ColorName.TEXT));
      }
    }

  };
  /**
   * Forwards Swing focus changes on the label to the ConnectionComponentListener objects held in
   * _focusListenerList.
   */
  private FocusListener _focusListener = new FocusAdapter() {

    @Override
    public void focusGained(FocusEvent e) {
      fireFocusGained();
    }

    @Override
    public void focusLost(FocusEvent e) {
      fireFocusLost();
    }
  };
  /**
   * Anchor and focus listeners live in separate lists, so a listener added through
   * addAnchorListener receives only anchorsChanged, and one added through addFocusListener
   * receives only the focus calls.
   */
  protected EventListenerList _listenerList = new EventListenerList();
  private EventListenerList _focusListenerList = new EventListenerList();
  /**
   * Both fonts are read once when the class loads and may be null if the look and feel lacks the
   * key, which setSelected checks before applying them.
   */
  static final Font BOLD_LABEL_FONT = UIManager.getDefaults().getFont(
      "InternalFrame.titleFont"); // NOI18N

  static final Font LABEL_FONT = UIManager.getDefaults().getFont("Label.font"); // NOI18N

  /**
   * Create a new DefaultConnectionComponent.java with the specified parameters.
   * 
   * @param connection
   *          Connection object.
   * @param originComp
   *          Component that connection originates from.
   * @param destComp
   *          Component that connection terminates at.
   */
  public DefaultConnectionComponent(Connection connection, Component originComp,
      Component destComp) {
    _connection = connection;
    _originComp = originComp;
    _destComp = destComp;

    // Anchors must exist before setShape runs, because it reads both of them.
    initializeAnchors();

    ((NodeComponent) (_originComp)).addBoundListener(this);
    ((NodeComponent) (_destComp)).addBoundListener(this);
    // A null user object shows as the text "null". isFocusable is forced true so the label can
    // take focus and drive the focus listener.
    _label = new JLabel(connection.getUserObject() + "") {

      @Override
      public boolean isFocusable() {
        return true;
      }
    };

    _label.addFocusListener(_focusListener);
    _label.setOpaque(true);
    _label.setBackground(GraphProperties.getColor(GraphProperties.ColorName.NODE_BG));
    _label.setForeground (GraphProperties.getColor (GraphProperties.ColorName.TEXT));

    _label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(GraphProperties
        .getColor(GraphProperties.ColorName.TEXT), 1), BorderFactory.createEmptyBorder(2, 2, 2, 2)));

    // Runs only after the label exists, so the first pass already positions the label and builds
    // the arrow heads.
    setShape();

    _connection.addConnectionListener(_listener);

    GraphProperties.addPropertyListener (_propertyListener);

  }

  @Override
  public String toString() {
    return "'" + _label.getText() + "' connection component";

  }

  /* @inheritDoc */

  public Connection getAssociatedConnection() {
    return _connection;
  }

  /* @inheritDoc */

  public Line2D getLine() {
    return _line;
  }

  /* @inheritDoc */

  public Ellipse2D getEllipse() {
    return _ellipse;
  }

  /* @inheritDoc */

  public Polygon getArrowHead1() {
    return _arrowHead1;
  }

  /* @inheritDoc */

  public Polygon getArrowHead2() {
    return _arrowHead2;
  }

  /* @inheritDoc */

  public Point2D getArrowTip1() {
    // Returns a new point truncated to whole pixels. The tip is updated only when setArrowHead1
    // builds a head, so after a zero-length line it still holds the previous tip.
    return new Point2D.Double((int) _arrowTip1.getX(), (int) _arrowTip1.getY());
  }

  /* @inheritDoc */

  public JComponent getJComponent() {
    // The label is the only Swing component here; mouse and focus listeners attach to it, while
    // line, ellipse and arrows are plain shapes.
    return _label;
  }

  /* @inheritDoc */

  public Point getAbsOriginPosition() {
    // Example: a node at (100,50) with relative anchor (40,20) gives (140,70).
    int originPositionX = _originComp.getX() + (int) _originPosition.getX();
    int originPositionY = _originComp.getY() + (int) _originPosition.getY();
    return new Point(originPositionX, originPositionY);
  }

  /* @inheritDoc */

  public Point getAbsDestPosition() {
    int destPositionX = _destComp.getX() + (int) _destPosition.getX();
    int destPositionY = _destComp.getY() + (int) _destPosition.getY();
    return new Point(destPositionX, destPositionY);
  }

  /* @inheritDoc */

  public Point getRelOriginPosition() {
    return _originPosition;
  }

  /* @inheritDoc */

  public Point getRelDestPosition() {
    return _destPosition;
  }

  /**
   * Converts to node-relative coordinates and delegates, so a point outside the node falls to the
   * range check in setRelOriginPosition.
   */
  public void setAbsOriginPosition(Point p) {
    int relativeX = (int) p.getX() - _originComp.getX();
    int relativeY = (int) p.getY() - _originComp.getY();
    Point relativePoint = new Point(relativeX, relativeY);
    setRelOriginPosition(relativePoint);
  }

  /**
   * Same conversion as setAbsOriginPosition, against the destination node.
   */
  public void setAbsDestPosition(Point p) {
    int relativeX = (int) p.getX() - _destComp.getX();
    int relativeY = (int) p.getY() - _destComp.getY();
    Point relativePoint = new Point(relativeX, relativeY);
    setRelDestPosition(relativePoint);
  }

  /**
   * Accepts only 0 <= x < width and 0 <= y < height. For an 80-pixel-wide node, x = 80 is rejected
   * and the old anchor kept. The shape is rebuilt and anchor listeners are notified even when the
   * point was rejected.
   */
  public void setRelOriginPosition(Point originPositionPoint) {
    int originPositionX = (int) originPositionPoint.getX();
    int originPositionY = (int) originPositionPoint.getY();
    int originWidth = _originComp.getWidth();
    int originHeight = _originComp.getHeight();
    if ((originPositionX >= 0 && originPositionY >= 0) && originPositionX < originWidth
        && originPositionY < originHeight) {
      _originPosition = originPositionPoint;
    }
    setShape();
    fireAnchorsChanged();
  }

  /**
   * Same range rule as setRelOriginPosition, applied to the destination node.
   */
  public void setRelDestPosition(Point destPositionPoint) {
    int destPositionX = (int) destPositionPoint.getX();
    int destPositionY = (int) destPositionPoint.getY();
    int destWidth = _destComp.getWidth();
    int destHeight = _destComp.getHeight();
    if ((destPositionX >= 0 && destPositionY >= 0) && destPositionX < destWidth
        && destPositionY < destHeight) {
      _destPosition = destPositionPoint;
    }
    setShape();
    fireAnchorsChanged();
  }

  /**
   * Selected labels get the bold font and the selected colors, and unselected ones return to the
   * plain font, NODE_BG and TEXT. refreshLabel follows because a font change alters the preferred
   * size and so the label's centred bounds.
   */
  public void setSelected(boolean isSelected) {
    if (!isDestroyed) {
      if (isSelected) {
        if (BOLD_LABEL_FONT != null)
          _label.setFont(BOLD_LABEL_FONT);
        _label.setBackground(GraphProperties.getColor(GraphProperties.ColorName.SELECTED_BG));
        _label.setForeground (GraphProperties.getColor (GraphProperties.ColorName.SELECTED_TEXT));
      } else {
        if (LABEL_FONT != null)
          _label.setFont(LABEL_FONT);
        _label.setBackground(GraphProperties.getColor(GraphProperties.ColorName.NODE_BG));
        _label.setForeground (GraphProperties.getColor (GraphProperties.ColorName.TEXT));
      }
      refreshLabel();
    }
  }

  /* @inheritDoc */

  public void open() {
    // Opening a connection component has no effect.
    return;
  }

  /* @inheritDoc */
  public void setPopup(JPopupMenu popup) {
    _popupMenu = popup;
  }

  /* @inheritDoc */

  public void showPopup(Component comp, int xPos, int yPos) {
    // The menu appears 15 pixels right of and below the requested point; comp must be a JComponent
    // or the cast throws ClassCastException.
    Point pos = new Point(xPos + 15, yPos + 15);
    UIUtils.showJPopupMenu(_popupMenu, (JComponent) comp, pos);
  }

  /* @inheritDoc */
  public void addMouseListener(MouseListener l) {
    _label.addMouseListener(l);
  }

  /* @inheritDoc */
  public void removeMouseListener(MouseListener l) {
    _label.removeMouseListener(l);
  }

  /* @inheritDoc */
  public void addAnchorListener(ConnectionComponentListener l) {
    _listenerList.add(ConnectionComponentListener.class, l);
  }

  /* @inheritDoc */
  public void removeAnchorListener(ConnectionComponentListener l) {
    // The null check covers calls after destroy, which sets the list to null, so removal then does
    // nothing.
    if (_listenerList != null)
      _listenerList.remove(ConnectionComponentListener.class, l);
  }

  /* @inheritDoc */
  public void addFocusListener(ConnectionComponentListener l) {
    // Focus listeners are kept apart from anchor listeners; see _listenerList.
    _focusListenerList.add(ConnectionComponentListener.class, l);
  }

  /* @inheritDoc */
  public void removeFocusListener(ConnectionComponentListener l) {
    if (_focusListenerList != null)
      _focusListenerList.remove(ConnectionComponentListener.class, l);
  }

  /* @inheritDoc */
  public void destroy() {
    // Unregisters from the connection, the properties and both nodes before any reference is
    // cleared, since those calls need the references. EventListenerList stores (class, listener)
    // pairs, so each listener sits at index i + 1, and walking backwards lets removal shrink the
    // array safely.
    if (!isDestroyed) {
      isDestroyed = true;
      _connection.removeConnectionListener(_listener);

      GraphProperties.removePropertyListener (_propertyListener);

      ((NodeComponent) (_originComp)).removeBoundListener(this);
      ((NodeComponent) (_destComp)).removeBoundListener(this);

      Object[] listeners = _listenerList.getListenerList();
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
        removeAnchorListener((ConnectionComponentListener) listeners[i + 1]);
      }

      listeners = _focusListenerList.getListenerList();
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
        removeFocusListener((ConnectionComponentListener) listeners[i + 1]);
      }

      _label.removeFocusListener(_focusListener);

      // Clearing these fields last means any later call that reads them (other than setSelected
      // and the remove methods) fails with NullPointerException.
      _listenerList = null;
      _focusListenerList = null;
      _label = null;
      _popupMenu = null;
      _arrowTip1 = null;
      _arrowHead1 = null;
      _arrowHead2 = null;
      _line = null;
      _ellipse = null;
      _connection = null;

      _originComp = null;
      _destComp = null;

      _originPosition = null;
      _destPosition = null;

      _listener = null;

      _propertyListener = null;
    }

  }

  /**
   * Handler called when the originator or terminator bounds change.
   */

  /* @inheritDoc */
  public void boundsChanged(EventObject e) {
    // If a node shrank so that an anchor now lies at or beyond its width or height, that anchor
    // resets to the node centre. Example: anchor (90,10) on a node resized to 80 wide resets to
    // (40, height/2). Anchor listeners are not notified here.
    double originX = _originPosition.getX();
    double originY = _originPosition.getY();
    if (originX >= _originComp.getWidth() || originY >= _originComp.getHeight())
      _originPosition = defaultAnchorPosition(_originComp);
    double destX = _destPosition.getX();
    double destY = _destPosition.getY();
    if (destX >= _destComp.getWidth() || destY >= _destComp.getHeight())
      _destPosition = defaultAnchorPosition(_destComp);
    setShape();
  }

  /* @inheritDoc */
  public void focusGained(EventObject e) {
  }

  /* @inheritDoc */
  public void focusLost(EventObject e) {
  }

  /**
   * Rebuilds the line or ellipse and the label bounds from the current anchors and node locations,
   * then both arrow heads. The arrow heads must come after, because they read the new _line or
   * _ellipse.
   */
  protected void setShape() {
    if (_connection.isLoop()) {
      _ellipse = null;
      _line = null;
      double newOriginX = 0;
      double newOriginY = 0;

      // The origin anchor picks the node corner in its quadrant: left or right edge by which half
      // x falls in, top or bottom by y. Example: a node at (100,50), size 80x40, with anchor (0,0)
      // picks corner (100,50).
      if (_originPosition.getX() < _originComp.getWidth() / 2)
        newOriginX = _originComp.getX();
      else
        newOriginX = _originComp.getX() + _originComp.getWidth();
      if (_originPosition.getY() < _originComp.getHeight() / 2)
        newOriginY = _originComp.getY();
      else
        newOriginY = _originComp.getY() + _originComp.getHeight();

      Point tempOrigin = new Point((int) newOriginX, (int) newOriginY);

      double newDestX = _destPosition.getX() + _destComp.getX();
      double newDestY = _destPosition.getY() + _destComp.getY();

      // The ellipse is centred on the chosen corner, with semi-axes equal to the distance from
      // corner to destination anchor on each axis. Example: corner (100,50), destination (140,70)
      // gives bounds (60,30) with size 80x40.
      double offsetX = tempOrigin.getX() - Math.abs(tempOrigin.getX() - newDestX);
      double offsetY = tempOrigin.getY() - Math.abs(tempOrigin.getY() - newDestY);
      double width = Math.abs(newDestX - tempOrigin.getX()) * 2;
      double height = Math.abs(newDestY - tempOrigin.getY()) * 2;
      _ellipse = new Ellipse2D.Double(offsetX, offsetY, width, height);

      // Skipped when there is no label.
      if (_label != null) {
        int labelX = 0;
        // The label centres on the ellipse's leftmost point when the origin is in the left half,
        // and on its rightmost point otherwise, at the ellipse's mid-height. In the example above
        // that is (60,50).
        if (_originPosition.getX() < _originComp.getWidth() / 2)
          labelX = (int) offsetX;
        else
          labelX = (int) (offsetX + width);
        int labelY = (int) (offsetY + height / 2);
        int labelW = (int) _label.getPreferredSize().getWidth();
        int labelH = (int) _label.getPreferredSize().getHeight();
        _label.setBounds(labelX - labelW / 2, labelY - labelH / 2, labelW, labelH);
      }
    } else {
      _ellipse = null;
      Rectangle bounds = _originComp.getBounds();

      // Both line ends start at the absolute anchor points, normally the node centres set by
      // defaultAnchorPosition.
      double newOriginX = bounds.getX() + _originPosition.getX();
      double newOriginY = bounds.getY() + _originPosition.getY();
      Point tempOrigin = new Point((int) newOriginX, (int) newOriginY);

      bounds = _destComp.getBounds();

      double newDestX = bounds.getX() + _destPosition.getX();
      double newDestY = bounds.getY() + _destPosition.getY();
      Point tempDest = new Point((int) newDestX, (int) newDestY);

      // Both differences are shifted by 1 before dividing. Example: from (140,70) to (300,150) the
      // slope is 81/161, about 0.503.
      double slope = (newDestY - newOriginY + 1) / (newDestX - newOriginX + 1);
      Line2D.Double tempLine = new Line2D.Double(newOriginX, newOriginY, newDestX, newDestY);

      // Get intersection point for origin node
      // get intersection point for destination node if there is any
      Rectangle tempBounds = _originComp.getBounds();
      // Each end is moved to where the line leaves its node. If either border crossing is not
      // found, _line becomes null, and setShape's arrow-head calls then produce no straight-line
      // arrows.
      Point tempOriginPoint = getIntersectionPt(tempLine, tempBounds, tempOrigin, slope);
      tempBounds = _destComp.getBounds();
      Point tempDestPoint = getIntersectionPt(tempLine, tempBounds, tempDest, slope);
      if (tempOriginPoint != null && tempDestPoint != null) {
        _line = new Line2D.Double(tempOriginPoint, tempDestPoint);

        if (_label != null) {
          int labelW = (int) _label.getPreferredSize().getWidth();
          int labelH = (int) _label.getPreferredSize().getHeight();
          int labelX = 0;
          int labelY = 0;
          // The label centres on the midpoint of the clipped line. Example: ends (180,90) and
          // (260,130) with a 40x20 label give bounds at (200,100).
          if (tempOriginPoint.x > tempDestPoint.x) {
            int diff = tempOriginPoint.x - tempDestPoint.x;
            labelX = tempDestPoint.x + diff / 2 - labelW / 2;
          } else {
            int diff = tempDestPoint.x - tempOriginPoint.x;
            labelX = tempOriginPoint.x + diff / 2 - labelW / 2;
          }
          if (tempOriginPoint.y > tempDestPoint.y) {
            int diff = tempOriginPoint.y - tempDestPoint.y;
            labelY = tempDestPoint.y + diff / 2 - labelH / 2;
          } else {
            int diff = tempDestPoint.y - tempOriginPoint.y;
            labelY = tempOriginPoint.y + diff / 2 - labelH / 2;
          }
         _label.setBounds(labelX, labelY, labelW, labelH);
        }
      } else {
        _line = null;
      }
    }

    setArrowHead1();
    setArrowHead2();
  }

  /**
   * Builds the destination-end triangle, tip first, then the two base corners.
   */
  protected void setArrowHead1() {
    Point tempPoint = null;
    Polygon tempHead = null;
    _arrowHead1 = null;
    tempHead = new Polygon();
    if (_connection.isLoop() && _ellipse != null) {
      // if the ellipse height > ellipse width
      if (_ellipse.getHeight() > _ellipse.getWidth()) {
        double tempX, tempY;
        int width = (int) (CONNECTION_ARROW_WIDTH / 2);
        int tempY1 = 0;
        if (_originPosition.getX() < _originComp.getWidth() / 2.0)
          tempX = _ellipse.getX() + _ellipse.getWidth();
        else
          tempX = _ellipse.getX();
        if (_originPosition.getY() < _originComp.getHeight() / 2.0) {
          tempY = _ellipse.getY() + _ellipse.getHeight() / 2 + 1;
          tempY1 = (int) (tempY - CONNECTION_ARROW_LENGTH + 1);
        } else {
          tempY = _ellipse.getY() + _ellipse.getHeight() / 2 - 1;
          tempY1 = (int) (tempY + CONNECTION_ARROW_LENGTH - 1);
        }
        _arrowTip1 = new Point((int) tempX, (int) tempY);
        tempHead.addPoint((int) tempX, (int) tempY);
        tempHead.addPoint((int) tempX - width, tempY1);
        tempHead.addPoint((int) tempX + width, tempY1);
      } else { // if ellipse height <= ellipse width

        double tempX, tempY;

        // Wide ellipse: the tip sits just past the horizontal centre on the edge away from the
        // corner, with a vertical base. Example: ellipse (60,30,80,40) with the origin in the
        // top-left quadrant gives tip (101,70) and corners (92,65) and (92,75), pointing right.
        int length = (int) (CONNECTION_ARROW_LENGTH / 2);
        int tempX1 = 0;
        if (_originPosition.getX() < _originComp.getWidth() / 2.0) {
          tempX = _ellipse.getX() + _ellipse.getWidth() / 2 + 1;
          tempX1 = (int) (tempX - CONNECTION_ARROW_WIDTH + 1);
        } else {
          tempX = _ellipse.getX() + _ellipse.getWidth() / 2 - 1;
          tempX1 = (int) (tempX + CONNECTION_ARROW_WIDTH - 1);
        }
        if (_originPosition.getY() < _originComp.getHeight() / 2.0)
          tempY = _ellipse.getY() + _ellipse.getHeight();
        else
          tempY = _ellipse.getY();
        _arrowTip1 = new Point((int) tempX, (int) tempY);
        tempHead.addPoint((int) tempX, (int) tempY);
        tempHead.addPoint(tempX1, (int) tempY - length);
        tempHead.addPoint(tempX1, (int) tempY + length);
      }
    } else if (!_connection.isLoop() && _line != null) {
      // tempX and tempY are the non-negative x and y parts of an arrow-length step along the line.
      // Example: a line of length 50 with dx 30 and dy 40 gives 6 and 8.
      double length = Math.sqrt(Math.pow(Math.abs(_line.getX2() - _line.getX1()), 2)
          + Math.pow(Math.abs(_line.getY2() - _line.getY1()), 2));
      double tempX = CONNECTION_ARROW_LENGTH / length * Math.abs(_line.getX2() - _line.getX1());
      double tempY = CONNECTION_ARROW_LENGTH / length * Math.abs(_line.getY2() - _line.getY1());

      // theta is 90 degrees minus the line's angle to the x axis, so (tempX1, tempY1) is a
      // half-width offset. Each quadrant branch applies it with signs that make it perpendicular
      // to the line. In the 30/40 example it is (4,3).
      double theta = Math.PI / 2 - Math.acos(tempX / CONNECTION_ARROW_LENGTH);
      double tempX1 = CONNECTION_ARROW_WIDTH / 2 * Math.cos(theta);
      double tempY1 = CONNECTION_ARROW_WIDTH / 2 * Math.sin(theta);

      _arrowTip1 = new Point((int) _line.getX2(), (int) _line.getY2());

      tempHead.addPoint((int) (_line.getX2()), (int) (_line.getY2()));
      // The base steps back from the tip against the line direction, and the corners straddle it.
      // Example: a line from (0,0) to (30,40) gives base (24,32) and corners (20,35) and (28,29).
      if ((_line.getX2() - _line.getX1()) > 0 && (_line.getY2() - _line.getY1()) > 0) {
        // Y2-Y1>0; X2-X1>0

        tempPoint = new Point((int) _line.getX2() - (int) tempX, (int) _line.getY2() - (int) tempY);
        tempHead.addPoint((int) (tempPoint.getX()) - (int) tempX1, (int) (tempPoint.getY())
            + (int) tempY1);
        tempHead.addPoint((int) (tempPoint.getX()) + (int) tempX1, (int) (tempPoint.getY())
            - (int) tempY1);
      } else if ((_line.getX2() - _line.getX1()) > 0 && (_line.getY2() - _line.getY1()) < 0) {
        // Y2-Y1<0; X2-X1>0

        tempPoint = new Point((int) _line.getX2() - (int) tempX, (int) _line.getY2() + (int) tempY);
        tempHead.addPoint((int) (tempPoint.getX()) + (int) tempX1, (int) (tempPoint.getY())
            + (int) tempY1);
        tempHead.addPoint((int) (tempPoint.getX()) - (int) tempX1, (int) (tempPoint.getY())
            - (int) tempY1);
      } else if ((_line.getX2() - _line.getX1()) < 0 && (_line.getY2() - _line.getY1()) < 0) {
        // Y2-Y1<0; X2-X1<0

        tempPoint = new Point((int) _line.getX2() + (int) tempX, (int) _line.getY2() + (int) tempY);
        tempHead.addPoint((int) (tempPoint.getX()) - (int) tempX1, (int) (tempPoint.getY())
            + (int) tempY1);
        tempHead.addPoint((int) (tempPoint.getX()) + (int) tempX1, (int) (tempPoint.getY())
            - (int) tempY1);
      } else if ((_line.getX2() - _line.getX1()) < 0 && (_line.getY2() - _line.getY1()) > 0) {
        // Y2-Y1>0; X2-X1<0

        tempPoint = new Point((int) _line.getX2() + (int) tempX, (int) _line.getY2() - (int) tempY);
        tempHead.addPoint((int) (tempPoint.getX()) + (int) tempX1, (int) (tempPoint.getY())
            + (int) tempY1);
        tempHead.addPoint((int) (tempPoint.getX()) - (int) tempX1, (int) (tempPoint.getY())
            - (int) tempY1);
      } else if ((_line.getX2() - _line.getX1()) == 0 && (_line.getY2() - _line.getY1()) > 0) {
        // Y2-Y1>0; X2-X1=0

        tempPoint = new Point((int) _line.getX2(), (int) _line.getY2() - (int) CONNECTION_ARROW_LENGTH
            + 1);
        tempHead.addPoint((int) (tempPoint.getX()) + (int) Math.round(CONNECTION_ARROW_WIDTH / 2)
            - 1, (int) tempPoint.getY());
        tempHead.addPoint((int) (tempPoint.getX()) - (int) Math.round(CONNECTION_ARROW_WIDTH / 2)
            + 1, (int) tempPoint.getY());
      } else if ((_line.getX2() - _line.getX1()) == 0 && (_line.getY2() - _line.getY1()) < 0) {
        // Y2-Y1<0; X2-X1=0

        tempPoint = new Point((int) _line.getX2(), (int) _line.getY2() + (int) CONNECTION_ARROW_LENGTH
            - 1);
        tempHead.addPoint((int) (tempPoint.getX()) - (int) Math.round(CONNECTION_ARROW_WIDTH / 2)
            + 1, (int) tempPoint.getY());
        tempHead.addPoint((int) (tempPoint.getX()) + (int) Math.round(CONNECTION_ARROW_WIDTH / 2)
            - 1, (int) tempPoint.getY());
      } else if ((_line.getX2() - _line.getX1()) < 0 && (_line.getY2() - _line.getY1()) == 0) {
        // Y2-Y1=0; X2-X1<0

        tempPoint = new Point((int) _line.getX2() + (int) CONNECTION_ARROW_LENGTH - 1,
            (int) _line.getY2());
        tempHead.addPoint((int) tempPoint.getX(), (int) (tempPoint.getY()) + (int) Math.round(
            CONNECTION_ARROW_WIDTH / 2) - 1);
        tempHead.addPoint((int) tempPoint.getX(), (int) (tempPoint.getY()) - (int) Math.round(
            CONNECTION_ARROW_WIDTH / 2) + 1);
      } else if ((_line.getX2() - _line.getX1()) > 0 && (_line.getY2() - _line.getY1()) == 0) {
        // Y2-Y1=0; X2-X1>0

        tempPoint = new Point((int) _line.getX2() - (int) CONNECTION_ARROW_LENGTH + 1,
            (int) _line.getY2());
        tempHead.addPoint((int) tempPoint.getX(), (int) (tempPoint.getY()) + (int) Math.round(
            CONNECTION_ARROW_WIDTH / 2) - 1);
        tempHead.addPoint((int) tempPoint.getX(), (int) (tempPoint.getY()) - (int) Math.round(
            CONNECTION_ARROW_WIDTH / 2) + 1);
      } else {
        // zero-length line: no arrow head
        return;
      }
    }

    // When neither outer branch applies (a loop with no ellipse, or a line that is null), an empty
    // Polygon is stored rather than null; only the zero-length case leaves null.
    _arrowHead1 = tempHead;

  }

  /**
   * Mirrors the straight-line part of setArrowHead1 at the line's first point, with the base
   * stepping forward along the line. Unlike setArrowHead1, a failed condition leaves tempHead
   * null, so _arrowHead2 is null rather than empty.
   */
  protected void setArrowHead2() {
    Point tempPoint = null;
    Polygon tempHead = null;
    _arrowHead2 = null;
    if (_isOriginArrowDrawn && !_connection.isLoop() && _line != null) {

      tempHead = new Polygon();
      double length = Math.sqrt(Math.pow(Math.abs(_line.getX2() - _line.getX1()), 2)
          + Math.pow(Math.abs(_line.getY2() - _line.getY1()), 2));
      double tempX = CONNECTION_ARROW_LENGTH / length * Math.abs(_line.getX2() - _line.getX1());
      double tempY = CONNECTION_ARROW_LENGTH / length * Math.abs(_line.getY2() - _line.getY1());

      double theta = Math.PI / 2 - Math.acos(tempX / CONNECTION_ARROW_LENGTH);
      double tempX1 = CONNECTION_ARROW_WIDTH / 2 * Math.cos(theta);
      double tempY1 = CONNECTION_ARROW_WIDTH / 2 * Math.sin(theta);
      tempHead.addPoint((int) (_line.getX1()), (int) (_line.getY1()));
      // Example: a line from (0,0) to (30,40) gives tip (0,0), base (6,8) and corners (2,11) and
      // (10,5).
      if ((_line.getX2() - _line.getX1()) > 0 && (_line.getY2() - _line.getY1()) > 0) {
        // Y2-Y1>0; X2-X1>0

        tempPoint = new Point((int) _line.getX1() + (int) tempX, (int) _line.getY1() + (int) tempY);
        tempHead.addPoint((int) (tempPoint.getX()) - (int) tempX1, (int) (tempPoint.getY())
            + (int) tempY1);
        tempHead.addPoint((int) (tempPoint.getX()) + (int) tempX1, (int) (tempPoint.getY())
            - (int) tempY1);
      } else if ((_line.getX2() - _line.getX1()) > 0 && (_line.getY2() - _line.getY1()) < 0) {
        // Y2-Y1<0; X2-X1>0

        tempPoint = new Point((int) _line.getX1() + (int) tempX, (int) _line.getY1() - (int) tempY);
        tempHead.addPoint((int) (tempPoint.getX()) + (int) tempX1, (int) (tempPoint.getY())
            + (int) tempY1);
        tempHead.addPoint((int) (tempPoint.getX()) - (int) tempX1, (int) (tempPoint.getY())
            - (int) tempY1);
      } else if ((_line.getX2() - _line.getX1()) < 0 && (_line.getY2() - _line.getY1()) < 0) {
        // Y2-Y1<0; X2-X1<0

        tempPoint = new Point((int) _line.getX1() - (int) tempX, (int) _line.getY1() - (int) tempY);
        tempHead.addPoint((int) (tempPoint.getX()) - (int) tempX1, (int) (tempPoint.getY())
            + (int) tempY1);
        tempHead.addPoint((int) (tempPoint.getX()) + (int) tempX1, (int) (tempPoint.getY())
            - (int) tempY1);
      } else if ((_line.getX2() - _line.getX1()) < 0 && (_line.getY2() - _line.getY1()) > 0) {
        // Y2-Y1>0; X2-X1<0

        tempPoint = new Point((int) _line.getX1() - (int) tempX, (int) _line.getY1() + (int) tempY);
        tempHead.addPoint((int) (tempPoint.getX()) + (int) tempX1, (int) (tempPoint.getY())
            + (int) tempY1);
        tempHead.addPoint((int) (tempPoint.getX()) - (int) tempX1, (int) (tempPoint.getY())
            - (int) tempY1);
      } else if ((_line.getX2() - _line.getX1()) == 0 && (_line.getY2() - _line.getY1()) > 0) {
        // Y2-Y1>0; X2-X1=0

        tempPoint = new Point((int) _line.getX1(), (int) _line.getY1() + (int) CONNECTION_ARROW_LENGTH);
        tempHead.addPoint((int) (tempPoint.getX()) + (int) Math.round(CONNECTION_ARROW_WIDTH / 2)
            - 1, (int) tempPoint.getY());
        tempHead.addPoint((int) (tempPoint.getX()) - (int) Math.round(CONNECTION_ARROW_WIDTH / 2)
            + 1, (int) tempPoint.getY());
      } else if ((_line.getX2() - _line.getX1()) == 0 && (_line.getY2() - _line.getY1()) < 0) {
        // Y2-Y1<0; X2-X1=0

        tempPoint = new Point((int) _line.getX1(), (int) _line.getY1() - (int) CONNECTION_ARROW_LENGTH);
        tempHead.addPoint((int) (tempPoint.getX()) - (int) Math.round(CONNECTION_ARROW_WIDTH / 2)
            + 1, (int) tempPoint.getY());
        tempHead.addPoint((int) (tempPoint.getX()) + (int) Math.round(CONNECTION_ARROW_WIDTH / 2)
            - 1, (int) tempPoint.getY());
      } else if ((_line.getX2() - _line.getX1()) < 0 && (_line.getY2() - _line.getY1()) == 0) {
        // Y2-Y1=0; X2-X1<0

        tempPoint = new Point((int) _line.getX1() - (int) CONNECTION_ARROW_LENGTH + 1,
            (int) _line.getY1());
        tempHead.addPoint((int) tempPoint.getX(), (int) (tempPoint.getY()) + (int) Math.round(
            CONNECTION_ARROW_WIDTH / 2) - 1);
        tempHead.addPoint((int) tempPoint.getX(), (int) (tempPoint.getY()) - (int) Math.round(
            CONNECTION_ARROW_WIDTH / 2) + 1);
      } else if ((_line.getX2() - _line.getX1()) > 0 && (_line.getY2() - _line.getY1()) == 0) {
        // Y2-Y1=0; X2-X1>0

        tempPoint = new Point((int) _line.getX1() + (int) CONNECTION_ARROW_LENGTH, (int) _line.getY1());
        tempHead.addPoint((int) tempPoint.getX(), (int) (tempPoint.getY()) + (int) Math.round(
            CONNECTION_ARROW_WIDTH / 2) - 1);
        tempHead.addPoint((int) tempPoint.getX(), (int) (tempPoint.getY()) - (int) Math.round(
            CONNECTION_ARROW_WIDTH / 2) + 1);
      } else {
        // zero-length line: no arrow head
        return;
      }
    }
    _arrowHead2 = tempHead;

  }

  public boolean isOriginArrowDrawn() {
    return _isOriginArrowDrawn;
  }

  /**
   * The shape is rebuilt at once so _arrowHead2 matches the new flag.
   */
  public void setOriginArrowDrawn(boolean isDrawn) {
    _isOriginArrowDrawn = isDrawn;
    setShape();
  }

  private void initializeAnchors() {
    // A loop's origin starts at (0,0), which setShape maps to the node's top-left corner; every
    // other anchor starts at the node centre.
    if (_connection.isLoop()) {
      _originPosition = new Point(0, 0);
      _destPosition = defaultAnchorPosition(_destComp);
    } else {
      _originPosition = defaultAnchorPosition(_originComp);
      _destPosition = defaultAnchorPosition(_destComp);
    }
  }

  /**
   * Uses only the component's size, so the point is relative. Halves are truncated: a width of 81
   * gives x = 40.
   */
  private Point defaultAnchorPosition(Component comp) {
    Rectangle tempBounds = comp.getBounds();
    int x = (int) (tempBounds.getWidth() / 2);
    int y = (int) (tempBounds.getHeight() / 2);
    return new Point(x, y);
  }

  // check whether the line intersects the edge formed by
  // the two corner points on the given side of the rectangle
  private boolean intersects(Line2D line, Side side, Rectangle tempBounds) {

    double x1 = 0;
    double y1 = 0;
    double x2 = 0;
    double y2 = 0;

    // Each side is the full edge between two corners. If side matches none of the four, the
    // segment collapses to the point (0,0).
    if (side == Side.NORTH) {
      x1 = tempBounds.getX();
      y1 = tempBounds.getY();
      x2 = tempBounds.getX() + tempBounds.getWidth();
      y2 = tempBounds.getY();
    } else if (side == Side.SOUTH) {
      x1 = tempBounds.getX();
      y1 = tempBounds.getY() + tempBounds.getHeight();
      x2 = tempBounds.getX() + tempBounds.getWidth();
      y2 = tempBounds.getY() + tempBounds.getHeight();
    } else if (side == Side.WEST) {
      x1 = tempBounds.getX();
      y1 = tempBounds.getY();
      x2 = tempBounds.getX();
      y2 = tempBounds.getY() + tempBounds.getHeight();
    } else if (side == Side.EAST) {
      x1 = tempBounds.getX() + tempBounds.getWidth();
      y1 = tempBounds.getY();
      x2 = tempBounds.getX() + tempBounds.getWidth();
      y2 = tempBounds.getY() + tempBounds.getHeight();
    }
    return line.intersectsLine(x1, y1, x2, y2);
  }

  /**
   * Sides are tried east, south, west, north, and the first one the line crosses wins. The point
   * is then reached from p along slope to that side. Returns null when no side is crossed.
   * Example: bounds (100,50,80,40), p (140,70), slope 0.503 hits east at (180,90).
   */
  private Point getIntersectionPt(Line2D.Double line, Rectangle tempBounds, Point p, double slope) {
    double ptX = 0;
    double ptY = 0;
    double tempX = 0;
    double tempY = 0;
    if (intersects(line, Side.EAST, tempBounds)) {
      tempX = tempBounds.getX() + tempBounds.getWidth() - p.getX();
      ptX = p.getX() + tempX;
      ptY = p.getY() + tempX * slope;
    } else if (intersects(line, Side.SOUTH, tempBounds)) {
      tempY = tempBounds.getY() + tempBounds.getHeight() - p.getY();
      ptX = p.getX() + tempY / slope;
      ptY = p.getY() + tempY;
    } else if (intersects(line, Side.WEST, tempBounds)) {
      tempX = p.getX() - tempBounds.getX();
      ptX = p.getX() - tempX;
      ptY = p.getY() - tempX * slope + 1;
    } else if (intersects(line, Side.NORTH, tempBounds)) {
      tempY = p.getY() - tempBounds.getY();
      ptX = p.getX() - tempY / slope + 1;
      ptY = p.getY() - tempY;
    } else
      return null;
    return new Point((int) ptX, (int) ptY);
  }

  /**
   * Sizes the label to its preferred size, then rebuilds the shape, which re-centres the label
   * using that size.
   */
  private void refreshLabel() {
    _label.setSize(_label.getPreferredSize());
    setShape();
  }

  /**
   * Walks the (class, listener) pairs backwards, so the most recently added listener is told
   * first. One EventObject is created lazily, only if a matching listener exists, and is shared by
   * all of them.
   */
  private void fireAnchorsChanged() {
    Object[] listeners = _listenerList.getListenerList();
    EventObject e = null;
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ConnectionComponentListener.class) {
        if (e == null)
          e = new EventObject(this);
        ((ConnectionComponentListener) listeners[i + 1]).anchorsChanged(e);
      }
    }
  }

  /**
   * Same backward walk and shared lazy event as fireAnchorsChanged, over the focus listener list.
   */
  private void fireFocusGained() {
    Object[] listeners = _focusListenerList.getListenerList();
    EventObject e = null;
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ConnectionComponentListener.class) {
        if (e == null)
          e = new EventObject(this);
        ((ConnectionComponentListener) listeners[i + 1]).focusGained(e);
      }
    }
  }

  /**
   * Counterpart of fireFocusGained for focus loss on the label.
   */
  private void fireFocusLost() {
    Object[] listeners = _focusListenerList.getListenerList();
    EventObject e = null;
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ConnectionComponentListener.class) {
        if (e == null)
          e = new EventObject(this);
        ((ConnectionComponentListener) listeners[i + 1]).focusLost(e);
      }
    }
  }
}
