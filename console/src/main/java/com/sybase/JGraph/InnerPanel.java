package com.sybase.JGraph;

import com.sybase.util.SybMenuItem;
import com.sybase.util.UIUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * InnerPanel is the component that lives inside the JScrollPane (or JViewport)
 * so that the component can size itself appropriately (either by growing or
 * shrinking).
 * <p>
 * This component also handles all input events.
 * <p>
 * JComponents lie in this container and form the visual display of the Graph.
 */
final class InnerPanel extends JLayeredPane
   implements  NodeComponentListener,
               ConnectionComponentListener,
               JGraphResourceConstants
{

   /**
    * Creates a InnerPanel.
    */
   public InnerPanel( Dimension preferredSize,
                      Layout layout,
                      Model model,
                      JGraph jgraph )
   {
      super();

      _layout = layout;
      _model = model;
      _layout.setSize( preferredSize );
      _jgraph = jgraph;
      setOpaque( true );
      setLayout( null ); //allow nodes to be placed at arbitrary locations
      setPreferredSize( preferredSize );
      revalidate();
      for ( int i = 0; i < 8; i++ )
      {
         GrabHandleComponent ghc = new GrabHandleComponent();
         add( ghc );
         _grabHandleComponents.add( ghc );
         ghc.addMouseMotionListener( _mouseHandler );
         ghc.addMouseListener( _mouseHandler );
      }
      addMouseMotionListener( _mouseHandler );
      addMouseListener( _mouseHandler );
      addKeyListener( _keyHandler );
      addKeyListener( _functionKeyHandler );
      _lineColor = GraphProperties.getColor( GraphProperties.ColorName.LINE );
      setBackground( GraphProperties.getColor( GraphProperties.ColorName.BG ) );
      GraphProperties.addPropertyListener( _propertyListener );
   }

   /**
    * Cleans up before this component is discarded.
    *
    */
   public void destroy()
   {
      // Clearing both selections first removes the listeners this panel put on the selected node
      // and destroys the connection handles while the fields they use are still set.
      setSelectedNodeComponent( null );
      setSelectedConnectionComponent( null );
      removeMouseMotionListener( _mouseHandler );
      removeMouseListener( _mouseHandler );
      removeKeyListener( _keyHandler );
      removeKeyListener( _functionKeyHandler );
      GraphProperties.removePropertyListener( _propertyListener );
      if( JGraph.customizable && _itemCustomize != null )
      {
         _itemCustomize.removeActionListener( _customizeAction );
      }
      if( _itemMoveOrigin != null )
      {
         _itemMoveOrigin.removeActionListener( _moveOriginAction );
      }
      if( _itemMoveDest != null )
      {
         _itemMoveDest.removeActionListener( _moveDestAction );
      }
      if( JGraph.customizable && _itemCustomizeConnection != null )
      {
         _itemCustomizeConnection.removeActionListener(
            _customizeConnectionAction );
      }

      _connCompForJComp = null;
      _layout = null;
      _model = null;
      _jgraph = null;
      _customizeAction = null;
      _moveOriginAction = null;
      _moveDestAction = null;
      _customizeConnectionAction = null;
      _mouseHandler = null;
      _keyHandler = null;
      _functionKeyHandler = null;
      _propertyListener = null;
      _editor = null;
      _popupMenuGlobal = null;
      _boundPopupMenuItems = null;
      _movingFocusListener = null;
      _resizingFocusListener = null;
      _connMouseHandler = null;

      // This runs after _mouseHandler was set to null, so the handles are passed null here.
      for( int i = 0; i < 8; i++ )
      {
         GrabHandleComponent ghc = _grabHandleComponents.get( i );
         ghc.removeMouseMotionListener( _mouseHandler );
         ghc.removeMouseListener( _mouseHandler );
      }
      _grabHandleComponents.clear();
   }

   /**
    * Sets the right-click popup menu for this panel.
    *
    */
   public void setBoundPopupMenuItems( SybMenuItem[] boundPopupMenuItems )
   {
      _boundPopupMenuItems = boundPopupMenuItems;
      popupMenuSetup();
   }

   /**
    * Create or redefine the right-click popup menu for this panel.
    *
    */
   void popupMenuSetup()
   {
      if( JGraph.customizable )
      {
         // A new menu is built on every call; the customize item is reused, and its listener is
         // removed before it is added again so it never fires twice.
         _popupMenuGlobal = new JPopupMenu();
         if( _itemCustomize == null )
         {
            _itemCustomize = new SybMenuItem(
               JGraph.getI18NMessage( "global_popup.customize_caption" ) );//NOI18N
         }
         else
         {
            _itemCustomize.removeActionListener( _customizeAction );
         }
         _itemCustomize.addActionListener( _customizeAction );
         _popupMenuGlobal.add( _itemCustomize );
      }
      else if( _boundPopupMenuItems != null &&
               _boundPopupMenuItems.length > 0 )
      {
         _popupMenuGlobal = new JPopupMenu();
         for( int i = 0; i < _boundPopupMenuItems.length; i++ )
         {
            _popupMenuGlobal.add( _boundPopupMenuItems[ i ] );
         }
      }
   }

   /**
    * Creates the right-click popup menu for a connection component.
    */
   private final void setupConnectionPopup()
   {
      // The connection popup and its items are built again every time it is shown, so the item
      // fields point at the most recent ones, which destroy then detaches.
      _connectionPopup = new JPopupMenu();
      _itemMoveOrigin = new SybMenuItem( JGraph.getI18NMessage(
         "connection_popup.move_origin_caption" ) );//NOI18N
      _itemMoveOrigin.addActionListener( _moveOriginAction );
      _itemMoveDest = new SybMenuItem( JGraph.getI18NMessage(
         "connection_popup.move_destination_caption" ) );//NOI18N
      _itemMoveDest.addActionListener( _moveDestAction );
      if( JGraph.customizable )
      {
         _itemCustomizeConnection = new SybMenuItem(
            JGraph.getI18NMessage( "global_popup.customize_caption" ) );//NOI18N
         _itemCustomizeConnection.addActionListener(
            _customizeConnectionAction );
      }
      _connectionPopup.add( _itemMoveOrigin );
      _connectionPopup.add( _itemMoveDest );
      if( JGraph.customizable )
      {
         _connectionPopup.add( new JPopupMenu.Separator() );
         _connectionPopup.add( _itemCustomizeConnection );
      }
   }


   /**
    * Returns the NodeComponent which is currently selected.
    *
    */
   public NodeComponent getSelectedNodeComponent()
   {
      return _selectedNodeComponent;
   }

   /**
    * Returns the ConnectionComponent which is currently selected.
    *
    */
   public ConnectionComponent getSelectedConnectionComponent()
   {
      return _selectedConnectionComponent;
   }

   /**
    * Brings a specified component to the front of the JLayeredPane.
    *
    * In the same encapsulated code, request the focus for the JComponent
    * (temporarily disabling the focus change notification).
    */
   public void moveToFront( Component component, Component focusComponent )
   {
      // ignore notifications from requests to move to the front
      _ignoreFocusChanges = true;
      // move the selection grab handles in front first
      for ( int i = 0; i < 8; i++ )
      {
         //accessing inner panel's 'super' method to avoid recursion
         super.moveToFront( _grabHandleComponents.get( i ) );
      }
      super.moveToFront( component );
      if( focusComponent != null )
      {
         focusComponent.requestFocus();
      }

      // The flag is cleared only on a later event-queue pass, because the focus events caused by
      // requestFocus above are delivered after this method returns; clearing it right away would
      // let those events change the selection again.
      SwingUtilities.invokeLater( new Runnable()
      {
         public void run()
         {
            _ignoreFocusChanges = false;
         }
      });
   }

   /**
    * Set the selected NodeComponent.
    *
    */
   public void setSelectedNodeComponent( NodeComponent nodeComp )
   {
      if( _selectedNodeComponent != null )
      {
         _selectedNodeComponent.removeBoundListener( _mouseHandler );
         _selectedNodeComponent.removeFocusListener( _mouseHandler );
         _selectedNodeComponent.setSelected( false );
      }
      if( nodeComp != null )
      {
         // Clearing the connection selection first removes its grab handles.
         // setSelectedConnectionComponent calls this method with null, which removes the listeners
         // of the old node before nodeComp is set.
         setSelectedConnectionComponent( null );
         nodeComp.setSelected( true );
         // scrollRectToVisible and moveToFront run before _selectedNodeComponent is set below;
         // moveToFront requests focus, and the focus events arrive later while _ignoreFocusChanges
         // is still set.
         scrollRectToVisible( nodeComp.getJComponent().getBounds() );
         moveToFront( nodeComp.getJComponent(), nodeComp.getJComponent() );
      }
      _selectedNodeComponent = nodeComp;
      // Must come after the field is set, since setComponentBounds reads _selectedNodeComponent to
      // position or disable the eight handles.
      _mouseHandler.setComponentBounds();
      repaint();
      if( nodeComp != null )
      {
         // Listeners are added only after the selection is set and the handles are placed, so a
         // bounds event always finds a consistent state.
         nodeComp.addBoundListener( _mouseHandler );
         nodeComp.addFocusListener( _mouseHandler );
      }
   }

   /**
    * See if we need to change the selected ConnectionComponent.
    * If the pointer lies inside the currently selected connection's bounds,
    * do nothing, otherwise, search through the list of connections and find
    * out which connection should be selected.
    *
    */
   void maybeChangeSelectedConnectionComponent( Point pos )
   {
      ConnectionComponent connection = null;
      // The pointer becomes a small square centered on the click, so lines a few pixels away still
      // count as hit; with width 5 the square covers pos-2 to pos+2.
      double width = SELECTION_POINTER_WIDTH;
      double pointerX = pos.getX() - Math.floor( width/2 );
      double pointerY = pos.getY() - Math.floor( width/2 );
      Rectangle2D.Double pointerRect = new Rectangle2D.Double(
         pointerX, pointerY, width, width );
      // A click that still touches the current selection keeps it, even when another connection
      // also crosses the pointer square.
      if( _selectedConnectionComponent != null )
      {
         Connection conn =
            _selectedConnectionComponent.getAssociatedConnection();
         Line2D line = _selectedConnectionComponent.getLine();
         Ellipse2D ellipse = _selectedConnectionComponent.getEllipse();
         // Loops are hit-tested against their ellipse and all other connections against their
         // line; && binds tighter than ||, so each pair is one case.
         if( conn.isLoop() && ellipse.intersects( pointerRect ) ||
             !conn.isLoop() && line.intersects( pointerRect ) )
         {
             return;
         }
      }
      // The first connection in insertion order that is hit wins. When none is hit the selection
      // is set to null, which also clears any node selection.
      for( int i = 0; i < _connections.size(); i++ )
      {
         ConnectionComponent conn =
            _connections.get( i );
         if( conn.getAssociatedConnection().isLoop() )
         {
            if( conn.getEllipse() != null &&
                conn.getEllipse().intersects( pointerRect ) )
            {
               connection = conn;
               break;
            }
         }
         else
         {
            if( conn.getLine() != null &&
                conn.getLine().intersects( pointerRect ) )
            {
               connection = conn;
               break;
            }
         }
      }
      setSelectedConnectionComponent( connection );
   }

   /**
    * Sets this component so that the connections are editable.
    *
    */
   public void setEditable( boolean value )
   {
      _editable = value;
      if( !value )
      {
         // Turning editing off cancels any edit that is in progress and removes the editor
         // component.
         _editor.cancelCellEditing();
         removeEditor();
      }
   }

   /**
    * Adds the ConnectionComponent to the panel.
    *
    */
   public void addConnection( ConnectionComponent conn )
   {
      _connections.add( conn );
      _layout.addConnection( conn );
      conn.addFocusListener( this );
      JComponent jComp = conn.getJComponent();
      add( jComp );
      // Connection components go to the back so nodes, handles and the editor are drawn and hit
      // above them.
      moveToBack( jComp );
      conn.addMouseListener( _connMouseHandler );
      // The map lets ConnMouseHandler find the ConnectionComponent from the JComponent that is the
      // source of a mouse event.
      _connCompForJComp.put( jComp, conn );
      repaint();
   }

   /**
    * Removes the ConnectionComponent from this panel.
    *
    */
   public void removeConnection( ConnectionComponent connComp )
   {
      if( _selectedConnectionComponent == connComp )
      {
         setSelectedConnectionComponent( null );
      }
      JComponent jComp = connComp.getJComponent();
      remove( jComp );
      _connCompForJComp.remove( jComp );
      connComp.removeFocusListener( this );
      _connections.remove( connComp );
      _layout.removeConnection( connComp );
      connComp.removeMouseListener( _connMouseHandler );
      connComp.destroy();
      repaint();
   }

   /**
    * Adds the NodeComponent to this panel.
    *
    */
   public void addNode( NodeComponent nodeComp )
   {
      Rectangle bounds = _layout.addNode( nodeComp );
      JComponent jComp = nodeComp.getJComponent();
      add( jComp );
      // When the layout gives no bounds, the node is placed at the origin at its preferred size
      // and the panel is not grown.
      if( bounds != null )
      {
         jComp.setBounds( bounds );
         growToAccomodate( bounds );
         // Scroll graph to newly added node component
         scrollRectToVisible( bounds );
      }
      else
      {
         jComp.setBounds( new Rectangle( 0, 0,
                                         jComp.getPreferredSize().width,
                                         jComp.getPreferredSize().height ) );
      }
      nodeComp.addBoundListener( this );
      nodeComp.addFocusListener( this );
      // Reset the cursor so that a grab handle lying under the pointer is
      // treated as the underlying component.
      jComp.setCursor( null );
   }

   /**
    * Removes the NodeComponent from this panel.
    *
    */
   public void removeNode( NodeComponent nodeComp )
   {
      nodeComp.removeBoundListener( this );
      nodeComp.removeFocusListener( this );
      remove( nodeComp.getJComponent() );
      _layout.removeNode( nodeComp.getAssociatedNode() );
      nodeComp.destroy();
      // Deselecting through the setter also repaints and hides the handles; otherwise a plain
      // repaint removes the node's image.
      if( _selectedNodeComponent == nodeComp )
      {
         setSelectedNodeComponent( null );
      }
      else
      {
         repaint();
      }
   }

   /**
    * Start editing the label/cell.
    */
   public void startEditing( CellEditorListener listener, Rectangle bounds,
                             Object cellValue )
   {
      // Any earlier edit is cancelled and its editor removed, so only one editor component is ever
      // a child.
      _editor.cancelCellEditing();//just in case
      removeEditor();
      _editorComp = _editor.getGraphEditorComponent( cellValue );
      add( _editorComp );
      moveToFront( _editorComp, null );
      _editorComp.setBounds( bounds );
      _editorComp.requestFocus();
      _editorListener = listener;
      _editor.addCellEditorListener( _editorListener );
      // The connection is saved only when a connection is selected; editingStopped uses it.
      if( _selectedConnectionComponent != null )
      {
         _editingConnection =
            _selectedConnectionComponent.getAssociatedConnection();
      }
   }

   /**
    * Remove the GraphEditorComponent from this panel.
    */
   public void removeEditor()
   {
      if( _editorComp != null )
      {
         remove( _editorComp );
         _editor.removeCellEditorListener( _editorListener );
         _editorListener = null;
         _editingConnection = null;
         repaint();
      }
   }

   /**
    * Initiate the keyboard moving of a node component.
    */
   public void startKeybMoving( NodeComponent nodeComp )
   {
      _movingNodeComponent = nodeComp;
      if( _movingNodeComponent != null )
      {
         JComponent jComp = _movingNodeComponent.getJComponent();
         _originalBounds = jComp.getBounds();
         setCursor( _movingCursor );
         jComp.addFocusListener( _movingFocusListener );
      }

   }

   /**
    * Stop the keyboard moving of a node component.
    */
   private void stopKeybMoving()
   {
      setCursor( null );
      if( _movingNodeComponent != null )
      {
         _movingNodeComponent.getJComponent().removeFocusListener(
            _movingFocusListener );
      }
      _movingNodeComponent = null;
      _originalBounds = null;
   }

   /**
    * Cancel the keyboard moving of a node component.
    */
   private void cancelKeybMoving()
   {
      if( _movingNodeComponent != null )
      {
         setNodeBounds( _movingNodeComponent, _originalBounds, true );
      }
      stopKeybMoving();
   }

   /**
    * Initiate the keyboard resizing of a node component.
    */
   public void startKeybResizing( NodeComponent nodeComp )
   {
      _resizingNodeComponent = nodeComp;
      if( _resizingNodeComponent != null )
      {
         JComponent jComp = _resizingNodeComponent.getJComponent();
         _originalBounds = jComp.getBounds();
         setCursor( _resizingCursor );
         jComp.addFocusListener( _resizingFocusListener );
      }

   }

   /**
    * Stop the keyboard resizing of a node component.
    */
   private void stopKeybResizing()
   {
      setCursor( null );
      if( _resizingNodeComponent != null )
      {
         _resizingNodeComponent.getJComponent().removeFocusListener(
            _resizingFocusListener );
      }
      _resizingNodeComponent = null;
      _originalBounds = null;
   }

   /**
    * Cancel the keyboard resizing of a node component.
    */
   private void cancelKeybResizing()
   {
      if( _resizingNodeComponent != null )
      {
         setNodeBounds( _resizingNodeComponent, _originalBounds, true );
      }
      stopKeybResizing();
   }

   /**
    * Initiate the moving of an anchor point.
    */
   public void startAnchorMoving()
   {
      _anchorMoving = true;
      setCursor( _movingCursor );
   }


   /**
    * Stop the moving of an anchor point.
    */
   public void stopAnchorMoving()
   {
      _anchorMoving = false;
      setCursor( null );
   }

   /**
    * Sets a new bound for a NodeComponent which is in this panel.
    *
    */
   public boolean setNodeBounds( NodeComponent nodeComp, Rectangle newBounds,
      boolean resetComponent )
   {
      Dimension minSize = nodeComp.getMinSize();
      int x = ( int )newBounds.getX();
      int y = ( int )newBounds.getY();
      int width = ( int )newBounds.getWidth();
      int height = ( int )newBounds.getHeight();

      // Negative coordinates are moved to zero so a node cannot be dragged or keyed past the top
      // or left edge; width and height are not changed.
      if( x < 0 )
      {
         x = 0;
      }
      if( y < 0 )
      {
         y = 0;
      }
      // reject bounds smaller than the minimum size of the node component
      if( width < minSize.getWidth() || height < minSize.getHeight() )
      {
         return false;
      }
      newBounds = new Rectangle( x, y, width, height );
      // When resetComponent is true the layout applies the bounds; otherwise only the Swing
      // component is moved, as happens during a live drag, and the layout is told once when the
      // mouse is released.
      if( resetComponent )
      {
         _layout.setNodeBounds( nodeComp, newBounds );
      }
      else
      {
         nodeComp.getJComponent().setBounds( newBounds );
      }
      growToAccomodate( newBounds );
      return true;
   }

   //interface NodeComponentListener

   /**
    * Fires event when the bounds of a NodeComponent has changed.
    */
   public void boundsChanged( EventObject e )
   {
      growToAccomodate( ( ( JComponent )e.getSource() ).getBounds() );
   }

   //interface ConnectionComponentListener

   /**
    * Fires event when the anchors of a ConnectionComponent have changed.
    */
   public void anchorsChanged( EventObject e )
   {
      if( e.getSource() == _selectedConnectionComponent )
      {
         _layout.setSibblingConnections( _selectedConnectionComponent );
      }
   }

   /**
    * Called when ConnectionComponent, NodeComponent and
    * panel (InnerPanel) objects gain focus.
    * We remove the selection frame from the old component
    * and create one in the vicinity of the new focus component.
    *
    * @param e event containing the focus component.
    */
   public void focusGained( EventObject e )
   {
      if( !_ignoreFocusChanges )
      {
         Object source = e.getSource();

         NodeComponent nodeComp = getSelectedNodeComponent();
         ConnectionComponent connComp = getSelectedConnectionComponent();

         // Reselection is skipped when the new component stands for the same user object, compared
         // by identity, so a repeated focus event does not scroll or reorder again.
         if( source instanceof NodeComponent &&
             ( nodeComp == null ||
               nodeComp.getAssociatedNode().getUserObject() !=
               ( ( NodeComponent )source ).getAssociatedNode().getUserObject() ) )
         {
            setSelectedNodeComponent( ( NodeComponent )source );
         }
         else if( source instanceof ConnectionComponent &&
                  ( connComp == null ||
                    connComp.getAssociatedConnection().getUserObject() !=
                    ( ( ConnectionComponent )source ).getAssociatedConnection().
                    getUserObject() ) )
         {
            setSelectedConnectionComponent(
               ( ConnectionComponent )source );
         }
      }
   }

   /**
    * Called when the focus gets lost; does nothing.
    * @param e event containing the focus component.
    */
   public void focusLost( EventObject e )
   {
   }


   protected void paintChildren( Graphics g )
   {
      Ellipse2D ellipse = null;
      Line2D line = null;
      Polygon arrowHead1 = null;
      Polygon arrowHead2 = null;

      // Connections are painted before the children so that nodes cover the line ends; the
      // selection frame and handles are painted after, so they sit on top.
      for( ConnectionComponent conn: _connections )
      {
         g.setColor( _lineColor );
         if( conn.getAssociatedConnection().isLoop() )
         {
            ellipse = conn.getEllipse();
            if( ellipse != null )
            {
               g.drawOval( ( int )ellipse.getX(),
                           ( int )ellipse.getY(),
                           ( int )ellipse.getWidth(),
                           ( int )ellipse.getHeight() );
            }
         }
         else
         {
            line = conn.getLine();
            if( line != null )
            {
               g.drawLine( ( int )line.getX1(),
                           ( int )line.getY1(),
                           ( int )line.getX2(),
                           ( int )line.getY2() );
            }
         }
         arrowHead1 = conn.getArrowHead1();
         if( arrowHead1 != null )
         {
            g.fillPolygon( arrowHead1 );
         }
         arrowHead2 = conn.getArrowHead2();
         if( arrowHead2 != null )
         {
            g.fillPolygon( arrowHead2 );
         }
      }

      super.paintChildren( g );

      if( _selectedNodeComponent != null )
      {
         if( !_hideGrabHandles )
         {
            for( int i = 0; i < 8; i++ )
            {
               _grabHandleComponents.get( i ).
                  paint( g );

            }
         }
         Rectangle rc = _selectedNodeComponent.getJComponent().getBounds();
         g.setColor( _lineColor );
         // The frame is drawn as nested rectangles just outside the node, from 1 up to
         // SELECTION_BORDER_WIDTH pixels away.
         for( int i = 1; i <= SELECTION_BORDER_WIDTH; i++ )
         {
            g.drawRect( ( int )rc.getX() - i,
                        ( int )rc.getY() - i,
                        ( int )rc.getWidth() - 1 + 2*i,
                        ( int )rc.getHeight() - 1 + 2*i );
         }
      }
   }

   /**
    * Shows or hides the grab handles of the selected node component.
    */
   void setGrabHandlesVisible( boolean b )
   {
      // Hiding skips the repaint; showing repaints so the handles appear at once.
      _hideGrabHandles = !b;

      // iterate and hide/show...
      for( int i = 0; i < 8; i++ )
      {
         GrabHandleComponent ghc = _grabHandleComponents.get( i );
         ghc.setVisible( b );
      }

      if( b )
      {
         repaint();
      }
   }

   /**
    * Grows the preferred size so that it contains the given rectangle,
    * otherwise shrinks it to fit the child components.
    *
    */
   void growToAccomodate( Rectangle r )
   {
      Dimension dim = getPreferredSize();
      int w = ( int )dim.getWidth();
      int h = ( int )dim.getHeight();
      // The -1 makes furthestX the last covered pixel column: a rectangle at x=100 with width 50
      // covers 100..149, so with a preferred width of 140 the panel grows by 149-140+1+20 = 30 to
      // 170, leaving GROWTH_BORDER_WIDTH pixels of margin past the last column.
      int furthestX = ( int )r.getX() + ( int )r.getWidth() - 1;
      int furthestY = ( int )r.getY() + ( int )r.getHeight() - 1;
      boolean flag = false;
      int newH = h;
      int newW = w;

      if( furthestX >= w )
      {
         newW += furthestX - w + 1 + GROWTH_BORDER_WIDTH;
         flag = true;
      }
      if( furthestY >= h )
      {
         newH += furthestY - h + 1 + GROWTH_BORDER_WIDTH;
         flag = true;
      }
      if( flag )
      {
         setPreferredSize( new Dimension( newW, newH ) );
         revalidate();
      }
      else
      {
         // shrinking as deep as possible
         setPreferredSize( new Dimension( 10, 10 ) );
         // The recursion ends after one extra level: getMinimumBounds starts at the origin and
         // reaches the furthest child edge; only when that edge lies past the 10x10 size is the
         // growing branch taken. Otherwise the size stays 10x10.
         Rectangle minBounds = getMinimumBounds();
         if( minBounds.width > 10 || minBounds.height > 10 )
         {
            growToAccomodate( minBounds );
         }
         else
         {
            revalidate();
         }
      }
   }


   /**
    * Returns a rectangle at the origin which covers all child components.
    *
    */
   private Rectangle getMinimumBounds()
   {
      Point point = null;
      Dimension dim = null;
      int maxX = 0;
      int maxY = 0;

      // Every child counts, including hidden grab handles placed at old positions, so the minimum
      // bounds can exceed the visible nodes.
      Component[] comps = getComponents();
      for( int i = 0; i < comps.length; i++ )
      {
         point = comps[ i ].getLocation();
         dim = comps[ i ].getSize();
         if( point.x + dim.width > maxX )
         {
            maxX = point.x + dim.width;
         }
         if( point.y + dim.height > maxY )
         {
            maxY = point.y + dim.height;
         }
      }
      // The rectangle is anchored at the origin, so its width and height are the furthest right
      // and bottom edges of any child, grab handles and editor included; for example children
      // ending at x=300 and y=180 give a 300x180 rectangle.
      return new Rectangle( maxX, maxY );
   }

   /**
    * Shows the popup of the selected connection, or the global popup.
    *
    */
   private void showPopup( Component comp, int x, int y )
   {
      // a connection is selected, so show the connection popup
      if( _selectedConnectionComponent != null )
      {
         setupConnectionPopup();
         _selectedConnectionComponent.setPopup( _connectionPopup );
         _selectedConnectionComponent.showPopup( comp, x, y );
      }
      else if( _popupMenuGlobal != null )
      {
         UIUtils.showJPopupMenu(
            _popupMenuGlobal, ( JComponent )comp, new Point( x, y ) );
      }
   }


   /**
    * Refresh the  GrabHandles position if a Connector has changed.
    *
    */
   void updateGrabHandles()
   {
      if( _selectedConnectionComponent != null )
      {
         setSelectedConnectionComponent( _selectedConnectionComponent );
      }
   }


   /**
    * Sets the given ConnectionComponent as the currently selected Connection.
    * Repositions the GrabHandles at the required location.
    * Can be used to remove them when the paramater is null.
    *
    */
   public void setSelectedConnectionComponent( ConnectionComponent conn )
   {
      //unselect node if any is selected.
      setSelectedNodeComponent( null );

      //
      // cleanup old selected connection.
      //
      AbstractGrabHandle hdl = null;
      // The origin and destination handles are rebuilt every time, which is why updateGrabHandles
      // simply reselects the same connection to move them.
      for( int i = 0; i < _connectionGrabHandles.size(); i++ )
      {
         hdl = _connectionGrabHandles.get( i );
         remove( hdl );
         hdl.destroy();
      }
      _connectionGrabHandles.clear();
      if( _selectedConnectionComponent != null )
      {
         _selectedConnectionComponent.setSelected( false );
         _selectedConnectionComponent.removeAnchorListener( this );
      }

      //
      // now setup the new one.
      //
      if( conn != null && conn.getJComponent() != null )
      {
         scrollRectToVisible( conn.getJComponent().getBounds() );
         _layout.setSibblingConnections( conn );
         // The origin handle is added first and the destination second; MoveOriginAction and
         // MoveDestAction depend on this order by reading index 0 and 1.
         hdl = new OriginGrabHandle( conn, this );
         _connectionGrabHandles.add( hdl );
         add( hdl );
         moveToFront( hdl, null );
         hdl = new DestinationGrabHandle( conn, this );
         _connectionGrabHandles.add( hdl );
         add( hdl );
         // bring the destination handle to the front and give the focus
         // to the connection component.
         moveToFront( hdl, conn.getJComponent() );
         conn.setSelected( true );
         conn.addAnchorListener( this );
      }
      _selectedConnectionComponent = conn;
      repaint();
   }

   /**
    * First child in the ordered list.
    *
    */
   private NodeComponent getDefaultNodeComp()
   {
      Component comp = null;
      for( int i = 0 ; i < getComponentCount() ; i++ )
      {
         comp = getComponent( i );
         if( comp instanceof NodeComponent )
         {
            return ( NodeComponent )comp;
         }
      }
      return null;
   }

   //attributes

   /**
    * When we change internally the focus, we don't want this to trigger the
    * notification of such a change to this component's FocusListeners
    */
   private boolean _ignoreFocusChanges = false;


   //JGraph default properties values

   /**
    * border width and color of selected NodeComponents
    */
   static int SELECTION_BORDER_WIDTH = 2;

   /**
    * width of GrabHandleComponent
    */
   static int SELECTION_GRAB_HANDLE_WIDTH = 6;

   /**
    * width of pointer used for selection of connections
    */
   static int SELECTION_POINTER_WIDTH = 5;

   /**
    * border width between nodes and bounds of panel
    */
   static int GROWTH_BORDER_WIDTH = 20;

   /**
    * distance traveled per arrow key stroke
    */
   static int MOVE_INCREMENT = 10;

   /**
    * change in size (delta) per arrow key stroke
    */
   static int RESIZE_INCREMENT = 10;

   /**
    * Layout which is used to position new components.
    */
   private Layout _layout;

   /**
    * Model holding the node & connection information.
    */
   private Model _model;

   /**
    * Reference to the main graph component.
    */
   private JGraph _jgraph;

   /**
    * Convenience object which manages the global popup menu displayed when the
    * user right-clicks on the graph panel.
    */
   private JPopupMenu _popupMenuGlobal = null;

   /**
    * Array of pre-defined menu items to appear on the popup menu.
    */
   private SybMenuItem[] _boundPopupMenuItems = null;

   /**
    * Convenience object which manages the popup menu displayed when the user
    * right-clicks on a Connection.
    */
   private JPopupMenu _connectionPopup;

   /**
    * Action used to provide customization of graph.
    *
    */
   ActionListener _customizeAction = new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            _jgraph.showCustomizeDialog( _jgraph );
         }
      };

   /**
    * Popup menu item to provide customization of graph.
    *
    */
   private SybMenuItem _itemCustomize;

   /**
    * Node component that is currently selected.
    */
   NodeComponent _selectedNodeComponent;

   /**
    * LineConnectionComponent that is currently selected.
    */
   private ConnectionComponent _selectedConnectionComponent;

   /**
    * GrabHandles for connection objects.
    */
   private ArrayList<AbstractGrabHandle> _connectionGrabHandles =
      new ArrayList<AbstractGrabHandle>( 2 );

   /**
    * Handles all mouse gestures on this components and its GrabHandles.
    */
   private MouseHandler _mouseHandler = new MouseHandler();

   /**
    * Handles various key gestures.
    */
   KeyListener _keyHandler = new KeyHandler();

   /**
    * List that keeps all connections which are owned by this panel.
    * This list only contains ConnectionComponents.
    */
   private ArrayList<ConnectionComponent> _connections = new ArrayList<ConnectionComponent>();


   /**
    * Reference to component which is used for cell editing.
    */
   private Component _editorComp;

   /**
    * Listener which is used for cell editing.
    */
   private CellEditorListener _editorListener;

   /**
    * Reference to the connection (user) object which is being edited.
    */
   private Connection _editingConnection;

   /**
    * Editor in use. The editor can be set/changed via JGraph.
    */
   GraphEditor _editor  = new DefaultGraphEditor();


   /**
    * Node component which is being moved when the keyboard is used.
    */
   private NodeComponent _movingNodeComponent;

   /**
    * To store the original bounds, so that when aborting a move, the
    * node component returns to safety.
    */
   private Rectangle _originalBounds;

   /**
    * To stop the keyboard moving when the focus is lost for the node component.
    */

   private FocusListener _movingFocusListener = new FocusAdapter()
   {
      public void focusLost( FocusEvent e )
      {
         stopKeybMoving();
      }
   };



   /**
    * The cursor used during keyboard mode for moving components.
    */
   Cursor _movingCursor = new Cursor( Cursor.MOVE_CURSOR );

   /**
    * Node component which is being resized when the keyboard is used.
    */
   private NodeComponent _resizingNodeComponent;


   /**
    * To stop the keyboard resizing when the focus is lost for the node component.
    */

   private FocusListener _resizingFocusListener = new FocusAdapter()
   {
      public void focusLost( FocusEvent e )
      {
         stopKeybResizing();
      }
   };


   /**
    * The cursor used during keyboard mode for resizing components.
    */
   private Cursor _resizingCursor = new Cursor( Cursor.SE_RESIZE_CURSOR );


   /**
    * Color of lines and the frame used to indicate node selection.
    */
   private Color _lineColor;

   /**
    * True when an anchor point is being moved using the keyboard.
    */
   private boolean _anchorMoving;

   /**
    * True when we want to hide the grab handles.  If we recenter and
    * such, we need a mechanism to hide the handles until the graph
    * completes panning.
    */
    private boolean _hideGrabHandles;

    /**
     * Enables inline editing. For InnerPanel only.
     */
    boolean _editable;

    /**
     * Handle function key gestures.
     */
   KeyListener _functionKeyHandler = new KeyAdapter()
   {
      public void keyPressed( KeyEvent e )
      {
         // F2 is consumed whenever editing is enabled, even when no connection is selected.
         if( e.getKeyCode() == KeyEvent.VK_F2 &&
             _editable )
         {
            if( _selectedConnectionComponent != null )
            {
               startEditing( _mouseHandler,
                  _selectedConnectionComponent.getJComponent().getBounds(),
                  _selectedConnectionComponent.
                     getAssociatedConnection().getUserObject() );
            }
            e.consume();
         }
         else if( e.getKeyCode() == KeyEvent.VK_F10 &&
                  e.isShiftDown() )
         {
            if( _selectedConnectionComponent != null )
            {
               JComponent jComp = _selectedConnectionComponent.getJComponent();
               showPopup( InnerPanel.this, jComp.getX(), jComp.getY() );
            }
            else
            {
               // With no connection selected, Shift+F10 shows the global popup at this panel's own
               // location.
               showPopup( InnerPanel.this, getX(), getY() );
            }
            e.consume();
         }
         else if( e.getKeyCode() == KeyEvent.VK_ENTER &&
                  _selectedConnectionComponent != null )
         {
            _selectedConnectionComponent.open();
         }
      }
   };

   /**
    * Listens to changes in the graph properties, so that changes in the
    * properties can be reflected in the display.
    */
   private PropertyListener _propertyListener = new PropertyListener()
      {
         public void propertyChanged( String name )
         {
            // Property names are compared to the string form of the color enum constants.
            if( name.equals( GraphProperties.ColorName.BG + "" ) )
            {
               setBackground( GraphProperties.getColor( GraphProperties.ColorName.BG ) );
            }
            else if( name.equals( GraphProperties.ColorName.LINE + "" ) )
            {
               _lineColor = GraphProperties.getColor( GraphProperties.ColorName.LINE );
               repaint();
            }
         }
      };

   private SybMenuItem _itemMoveOrigin;
   private SybMenuItem _itemMoveDest;
   private SybMenuItem _itemCustomizeConnection;


   //controller

   /**
    * Handles all mouse gestures on inner panel and grab handles.
    */
   private final class MouseHandler extends MouseAdapter implements MouseMotionListener,
                                    NodeComponentListener,
                                    CellEditorListener
   {


      /////
      // Bounds of each grab handle. Only hold references here.
      /////

      /**
       * An updated version of upper left grab handle for node components.
       */
      private Rectangle _upperLeftGH;

      /**
       * An updated version of upper right grab handle for node components.
       */
      private Rectangle _upperRightGH;

      /**
       * An updated version of middle left grab handle for node components.
       */
      private Rectangle _middleLeftGH;
      /**
       * An updated version of middle right grab handle for node components.
       */
      private Rectangle _middleRightGH;
      /**
       * An updated version of lower left grab handle for node components.
       */
      private Rectangle _lowerLeftGH;
      /**
       * An updated version of lower right grab handle for node components.
       */
      private Rectangle _lowerRightGH;
      /**
       * An updated version of upper middle grab handle for node components.
       */
      private Rectangle _upperMiddleGH;
      /**
       * An updated version of lower middle grab handle for node components.
       */
      private Rectangle _lowerMiddleGH;


      //attributes

      /**
       * Current Grab Handle selected.
       */
      private GrabHandle _currentGH;

      /**
       * Initial position of the pointer, / where mouse button was pressed.
       */
      private Point _initialPosition;

      /**
       * toggle display of grab handles
       */
      private boolean _enabled;

      /**
       * frame around node component which is moved at each update of the
       * NodeComponent's bound.
       */
      private Rectangle _newBounds;


      /**
       * Translates events coming from a grab handle into events of this panel.
       */
      private MouseEvent createMouseEventForInnerPanel(MouseEvent me) {
         // Handles are separate child components, so their events carry handle-relative
         // coordinates; they are converted to panel coordinates so that drag math and hit tests
         // see one coordinate space.
         if (me.getSource() instanceof GrabHandleComponent) {
            Point pointToReturn = SwingUtilities.convertPoint((GrabHandleComponent)me.getSource(),
                                                              me.getPoint().x,
                                                              me.getPoint().y,
                                                              InnerPanel.this);
            MouseEvent newEvent = new MouseEvent(InnerPanel.this,
                                                 me.getID(),
                                                 me.getWhen(),
                                                 me.getModifiers(),
                                                 pointToReturn.x,
                                                 pointToReturn.y,
                                                 me.getClickCount(),
                                                 me.isPopupTrigger(),
                                                 me.getButton());
            return newEvent;
         }

         return me;
      }

      //events from MouseAdapter / MouseMotionListener

      public void mouseDragged(MouseEvent itEvent)
      {
         itEvent = createMouseEventForInnerPanel(itEvent);

         if( _initialPosition != null )
         {
            // modify bounds
            setCursor( getCursor() );
            Rectangle curBounds =
               _selectedNodeComponent.getJComponent().getBounds();
            int x = ( int )curBounds.getX();
            int y = ( int )curBounds.getY();
            int w = ( int )curBounds.getWidth();
            int h = ( int )curBounds.getHeight();

            if( _currentGH == GrabHandle.SOUTH_WEST )
            {
               w = ( int )curBounds.getWidth()
                  + ( int )_initialPosition.getX() - itEvent.getX();
               // For west-side handles the left edge follows the pointer, so x moves by the same
               // amount the width grows; moving 8 pixels left turns x=50,w=100 into x=42,w=108 and
               // keeps the right edge fixed.
               x -= ( int )_initialPosition.getX() - itEvent.getX();
               h = ( int )curBounds.getHeight()
                  + itEvent.getY() - ( int )_initialPosition.getY();
            }
            else if( _currentGH == GrabHandle.SOUTH_EAST )
            {
               w = ( int )curBounds.getWidth()
                  + itEvent.getX() - ( int )_initialPosition.getX();
               h = ( int )curBounds.getHeight()
                  + itEvent.getY() - ( int )_initialPosition.getY();
            }
            else if( _currentGH == GrabHandle.NORTH_WEST )
            {
               w = ( int )curBounds.getWidth()
                  + ( int )_initialPosition.getX() - itEvent.getX();
               x -= ( int )_initialPosition.getX() - itEvent.getX();
               h = ( int )curBounds.getHeight()
                  + ( int )_initialPosition.getY() - itEvent.getY();
               // North-side handles work the same way vertically: y moves by the amount h grows,
               // so the bottom edge stays put.
               y -= ( int )_initialPosition.getY() - itEvent.getY();
            }
            else if( _currentGH == GrabHandle.NORTH_EAST )
            {
               w = ( int )curBounds.getWidth()
                  + itEvent.getX() - ( int )_initialPosition.getX();
               h = ( int )curBounds.getHeight()
                  + ( int )_initialPosition.getY() - itEvent.getY();
               y -= ( int )_initialPosition.getY() - itEvent.getY();
            }
            else if( _currentGH == GrabHandle.WEST )
            {
               w = ( int )curBounds.getWidth()
                  + ( int )_initialPosition.getX() - itEvent.getX();
               x -= ( int )_initialPosition.getX() - itEvent.getX();
            }
            else if( _currentGH == GrabHandle.EAST )
            {
               w = ( int )curBounds.getWidth()
                  + itEvent.getX() - ( int )_initialPosition.getX();
            }
            else if( _currentGH == GrabHandle.SOUTH )
            {
               h = ( int )curBounds.getHeight()
                  + itEvent.getY() - ( int )_initialPosition.getY();
            }
            else if( _currentGH == GrabHandle.NORTH )
            {
               h = ( int )curBounds.getHeight()
                  + ( int )_initialPosition.getY() - itEvent.getY();
               y -= ( int )_initialPosition.getY() - itEvent.getY();
            }


            Rectangle bounds = new Rectangle( x, y, w, h );

            if( setNodeBounds( _selectedNodeComponent, bounds, false ) )
            {
               // The reference point is advanced only when the bounds were accepted, so each drag
               // step applies only the motion since the last accepted one, while a rejected step
               // is added into the next.
               _initialPosition = itEvent.getPoint();
               // The last accepted bounds are kept so that stopResizing can give them to the
               // layout once.
               _newBounds = bounds;
            }

            // repaint the grab handles...
            repaint();
         }
      } //mouseDragged


      public void mouseMoved( MouseEvent itEvent )
      {

         itEvent = createMouseEventForInnerPanel(itEvent) ;

         // if no methods in progress we don't do anything
         Point pos = itEvent.getPoint();
         setGrabHandle( pos );
         // The cursor changes only when no mouse resize, keyboard move or resize, or anchor move
         // is running, so those modes keep their own cursor.
         if( isIdle() )
         {
            setCursor( getCursor() );
         }
      }


      public void mousePressed( MouseEvent itEvent )
      {
         itEvent = createMouseEventForInnerPanel(itEvent);

         // A left press on a node handle starts a resize; every other press, right presses
         // included, may change the selected connection.
         if( itEvent.getButton() == MouseEvent.BUTTON1 && _currentGH != null )
         {
           startResizing( itEvent );
         }
         else
         {
            maybeChangeSelectedConnectionComponent( itEvent.getPoint() );
         }
      }

      public void mouseReleased( MouseEvent itEvent )
      {
         itEvent = createMouseEventForInnerPanel(itEvent);

         // The popup is checked on release, and that release does not end a resize.
         if( itEvent.isPopupTrigger() )
         {
            showPopup( itEvent.getComponent(),
                                 itEvent.getX(), itEvent.getY() );
         }
         else if( itEvent.getButton() == MouseEvent.BUTTON1 )
         {
            stopResizing( itEvent );
         }
      }

      public void mouseClicked( MouseEvent itEvent )
      {
         itEvent = createMouseEventForInnerPanel(itEvent);
         if( itEvent.getClickCount() > 1 &&
             _selectedConnectionComponent != null )
         {
            if( _editable )
            {
               startEditing( _mouseHandler,
                  _selectedConnectionComponent.getJComponent().getBounds(),
                  _selectedConnectionComponent.
                  getAssociatedConnection().getUserObject() );
            }
            else
            {
               _selectedConnectionComponent.open();
            }
         }
      }

      public void mouseExited( MouseEvent itEvent )
      {
         itEvent = createMouseEventForInnerPanel(itEvent);

         if( isIdle() )
         {
            setCursor( null );
         }
      }

      /**
       * Fires event when the cell editor has been canceled.
       * Removes editor without modifying connection's user object.
       * Implements CellEditorListener.
       */
      public void editingCanceled( ChangeEvent e )
      {
         removeEditor();
      }

      /**
       * Fires event when the cell editor has finished editing.
       * Modifies connection's user object and removes editor.
       * Implements CellEditorListener.
       */
      public void editingStopped( ChangeEvent e )
      {
         // Uses the connection saved when editing started; the selection may have changed since,
         // and removeEditor clears this field only afterwards.
         _editingConnection.setUserObject( _editor.getCellEditorValue() );
         removeEditor();
      }

      /**
       * Fires event when the bounds of a NodeComponent has changed.
       */
      public void boundsChanged( EventObject e )
      {
         if( e.getSource() == _selectedNodeComponent )
         {
            setComponentBounds();
            repaint();
         }
      }

      /**
       * Called when a node component has gained focus.
       *
       * @param e event containing the focus component.
       */
      public void focusGained( EventObject e )
      {
         if( !_ignoreFocusChanges )
         {
            Object source = e.getSource();

         NodeComponent nodeComp = getSelectedNodeComponent();

         if( source instanceof NodeComponent &&
             ( nodeComp == null ||
               nodeComp.getAssociatedNode().getUserObject() !=
               ( ( NodeComponent )source ).getAssociatedNode().
               getUserObject() ) )
         {
            setSelectedNodeComponent( ( NodeComponent ) source );
         }
         }
      }

      /**
       * Called when a node component loses focus; does nothing.
       * @param e event containing the focus component.
       */
      public void focusLost( EventObject e ){}


      //helpers


   /**
    * Positions the grab handles around the selected node component.
    */
   public void setComponentBounds()
   {
      Rectangle rc = null;
      if( _selectedNodeComponent != null )
      {
         rc = _selectedNodeComponent.getJComponent().getBounds();
      }
      // When nothing is selected the handles are not moved or hidden here; _enabled=false only
      // makes setGrabHandle report no handle.
      _enabled = ( rc != null );
      if( _enabled )
      {
         int x = ( int )rc.getX();
         int y = ( int )rc.getY();
         // w and h are the offsets of the last pixel, so the right and bottom handles start one
         // pixel past the component; the left and top ones end just before it.
         int w = ( int )rc.getWidth() - 1;
         int h = ( int )rc.getHeight() - 1;
         int hw = SELECTION_GRAB_HANDLE_WIDTH;

         _upperLeftGH = new Rectangle( x - hw, y - hw, hw, hw );
         _upperRightGH = new Rectangle( x + w + 1, y - hw, hw, hw );
         _lowerLeftGH = new Rectangle( x - hw, y + h + 1, hw, hw );
         _lowerRightGH = new Rectangle( x + w + 1, y + h + 1, hw, hw );

         // the 4 in-between grab-handles
         int r = ( int )Math.ceil( w/2.0 );
         int s = ( int )Math.floor( hw/2.0 );
         _upperMiddleGH = new Rectangle( x + r - s, y - hw, hw, hw );
         _lowerMiddleGH = new Rectangle( x + r - s, y + h+1, hw, hw );
         r = ( int )Math.ceil( h/2.0 );
         _middleLeftGH =  new Rectangle( x - hw, y + r - s, hw, hw );
         _middleRightGH = new Rectangle( x + w+1, y + r - s, hw, hw );

         // reposition the grab handle components
         _grabHandleComponents.get( 0 ).
            setBounds( _upperLeftGH );
         _grabHandleComponents.get( 1 ).
            setBounds( _upperMiddleGH );
         _grabHandleComponents.get( 2 ).
            setBounds( _upperRightGH );
         _grabHandleComponents.get( 3 ).
            setBounds( _middleLeftGH );
         _grabHandleComponents.get( 4 ).
            setBounds( _middleRightGH );
         _grabHandleComponents.get( 5 ).
            setBounds( _lowerLeftGH );
         _grabHandleComponents.get( 6 ).
            setBounds( _lowerMiddleGH );
         _grabHandleComponents.get( 7 ).
            setBounds( _lowerRightGH );

         if( !_hideGrabHandles )
         {
            for( int i = 0; i < 8; i++ )
            {
               _grabHandleComponents.get( i ).
                  setVisible( true );
            }
         }
         else
         {
            for( int i = 0; i < 8; i++ )
            {
               _grabHandleComponents.get( i ).
                  setVisible( false );
            }
         }
      } //if bounds

   } //setComponentBounds()

      /**
       * Start resizing a node component.
       */
      private void startResizing( MouseEvent itEvent )
      {
         _initialPosition = itEvent.getPoint();
         // While resizing, the mouse listeners of node components are disabled so a drag over
         // another node cannot start its own handling; stopResizing turns them back on.
         for( int i = 0 ; i < InnerPanel.this.getComponentCount() ; i++ )
         {
            if( InnerPanel.this.getComponent( i )
               instanceof NodeComponent )
            {
               ( ( NodeComponent )InnerPanel.this.getComponent( i ) ).
                  disableMouseListeners();
            }
         }
      }


      /**
       * Stop resizing a node component and notify its listeners.
       */
      private void stopResizing( MouseEvent itEvent )
      {

         _initialPosition = null;
         if( _newBounds != null )
         {
            // Only a resize that changed the bounds reaches the layout; a plain click leaves
            // _newBounds null.
            setNodeBounds( _selectedNodeComponent, _newBounds, true );
            _newBounds = null;
         }

    for( int i = 0 ; i < InnerPanel.this.getComponentCount() ; i++ )
 {
    if( InnerPanel.this.getComponent( i )
        instanceof NodeComponent )
       {
     ( ( NodeComponent )InnerPanel.this.getComponent( i ) ).
        reenableMouseListeners();
       }
 }
      }



      /**
       * Update current grab handle based on pointer position.
       *
       *
       */
      private void setGrabHandle( Point pos )
      {
         if( !_enabled )
         {
            _currentGH = null;
         }
         else if( isWithinRect( pos, _lowerLeftGH ) )
         {
            _currentGH = GrabHandle.SOUTH_WEST;
         }
         else if( isWithinRect( pos, _lowerRightGH ) )
         {
            _currentGH = GrabHandle.SOUTH_EAST;
         }
         else if( isWithinRect( pos, _upperLeftGH ) )
         {
            _currentGH = GrabHandle.NORTH_WEST;
         }
         else if( isWithinRect( pos, _upperRightGH ) )
         {
            _currentGH = GrabHandle.NORTH_EAST;
         }
         // side handles (to change size in one direction)
         else if( isWithinRect( pos, _middleLeftGH ) )
         {
            _currentGH = GrabHandle.WEST;
         }
         else if( isWithinRect( pos, _middleRightGH ) )
         {
            _currentGH = GrabHandle.EAST;
         }
         else if( isWithinRect( pos, _lowerMiddleGH ) )
         {
            _currentGH = GrabHandle.SOUTH;
         }
         else if( isWithinRect( pos, _upperMiddleGH ) )
         {
            _currentGH = GrabHandle.NORTH;
         }
         else
         {
            _currentGH = null;
         }
      }


      /**
       * Returns the cursor related to the currently selected GrabHandle.
       *
       */
     private Cursor getCursor()
     {
      if( _currentGH == GrabHandle.SOUTH_WEST )
      {
      return new Cursor( Cursor.SW_RESIZE_CURSOR );
}
      else if( _currentGH == GrabHandle.SOUTH_EAST )
      {
      return new Cursor( Cursor.SE_RESIZE_CURSOR );
}
      else if( _currentGH == GrabHandle.NORTH_WEST )
      {
      return new Cursor( Cursor.NW_RESIZE_CURSOR );
}
      else if( _currentGH == GrabHandle.NORTH_EAST )
      {
        return new Cursor( Cursor.NE_RESIZE_CURSOR );
   }
    // side sizing
    else if( _currentGH == GrabHandle.WEST )
    {
        return new Cursor( Cursor.W_RESIZE_CURSOR );
   }
    else if( _currentGH == GrabHandle.EAST )
    {
        return new Cursor( Cursor.E_RESIZE_CURSOR );
   }
     else if( _currentGH == GrabHandle.SOUTH )
    {
      return new Cursor( Cursor.S_RESIZE_CURSOR );
   }
    else if( _currentGH == GrabHandle.NORTH )
    {
      return new Cursor( Cursor.N_RESIZE_CURSOR );
   }

     return null;
   }



      /**
       * Returns true if the point lies within the rectangle.
       *
       *
       */
      private boolean isWithinRect( Point pos, Rectangle curBounds )
      {
         if( curBounds == null )
         {
            return false;
         }

         int minX = ( int )curBounds.getX();
         // The inclusive edge is x+width-1, so a 6-pixel handle at x=10 matches x from 10 to 15.
         int maxX = ( ( int )curBounds.getX() ) + ( ( int )curBounds.getWidth() ) - 1;
         int minY = ( int )curBounds.getY();
         int maxY = ( ( int )curBounds.getY() ) + ( ( int )curBounds.getHeight() ) - 1;
         int x = ( int )pos.getX();
         int y = ( int )pos.getY();

         return ( x >= minX && x <= maxX &&
                  y >= minY && y <= maxY );
      }

      /**
       * Returns true if MouseHandler is not in the middle of resizing, no
       * NodeComponent is being keyb moved or resized and no anchor is
       * being moved.
       *
       */
      private boolean isIdle()
      {
            return ( _initialPosition == null &&
            _movingNodeComponent == null &&
                     _resizingNodeComponent == null &&
                     !_anchorMoving );
      }
   }//MouseHandler



   /**
    * Handles various keys.
    */
   private final class KeyHandler extends KeyAdapter
   {


      //events from keylistener

      /**
       * Fires event when a key is pressed.
       *
       */
      public void keyPressed( KeyEvent itEvent )
      {
         NodeComponent foundNodeComp = null;
         ConnectionComponent foundConnComp = null;
         int w, h, x, y;

         if( _movingNodeComponent != null )
         {
            Rectangle curBounds =
               _movingNodeComponent.getJComponent().getBounds();
            x = ( int )curBounds.getX();
            y = ( int )curBounds.getY();
            w = ( int )curBounds.getWidth();
            h = ( int )curBounds.getHeight();
            Rectangle bounds = null;
            switch( itEvent.getKeyCode() )
            {
               case KeyEvent.VK_LEFT:
               {
                  // Shift moves four times the normal step, 40 pixels with the default 10.
                  int moveValue = itEvent.isShiftDown() ? MOVE_INCREMENT * 4 :
                     MOVE_INCREMENT;
                  bounds = new Rectangle( x - moveValue, y, w, h );
                  break;
               }
               case KeyEvent.VK_RIGHT:
               {
                  int moveValue = itEvent.isShiftDown() ? MOVE_INCREMENT * 4 :
                     MOVE_INCREMENT;
                  bounds = new Rectangle( x + moveValue, y, w, h );
                  break;
               }
               case KeyEvent.VK_UP:
               {
                  int moveValue = itEvent.isShiftDown() ? MOVE_INCREMENT * 4 :
                     MOVE_INCREMENT;
                  bounds = new Rectangle( x, y - moveValue, w, h );
                  break;
               }
               case KeyEvent.VK_DOWN:
               {
                  int moveValue = itEvent.isShiftDown() ? MOVE_INCREMENT * 4 :
                     MOVE_INCREMENT;
                  bounds = new Rectangle( x, y + moveValue, w, h );
                  break;
               }
               case KeyEvent.VK_ENTER:
                  // Enter keeps the bounds already given to the layout; Escape puts back the
                  // bounds saved when the mode started.
                  stopKeybMoving();
                  break;
               case KeyEvent.VK_ESCAPE:
                  cancelKeybMoving();
                  break;
               default :
                  break;
            }
            if( bounds != null )
            {
               // A move past the top or left is clamped to zero by setNodeBounds. The event is
               // consumed even when a resize below the minimum size is rejected.
               setNodeBounds( _movingNodeComponent, bounds, true );
               scrollRectToVisible( bounds );
               itEvent.consume();
            }
         }
         else if( _resizingNodeComponent != null )
         {
            Rectangle curBounds =
               _resizingNodeComponent.getJComponent().getBounds();
            x = ( int )curBounds.getX();
            y = ( int )curBounds.getY();
            w = ( int )curBounds.getWidth();
            h = ( int )curBounds.getHeight();
            Rectangle bounds = null;
            switch( itEvent.getKeyCode() )
            {
               case KeyEvent.VK_LEFT:
               {
                  int moveValue = itEvent.isShiftDown() ? RESIZE_INCREMENT * 4 :
                     RESIZE_INCREMENT;
                  // Keyboard resizing keeps the top-left corner fixed and only changes width and
                  // height.
                  bounds = new Rectangle( x, y, w - moveValue, h );
                  break;
               }
               case KeyEvent.VK_RIGHT:
               {
                  int moveValue = itEvent.isShiftDown() ? RESIZE_INCREMENT * 4 :
                     RESIZE_INCREMENT;
                  bounds = new Rectangle( x, y, w + moveValue, h );
                  break;
               }
               case KeyEvent.VK_UP:
               {
                  int moveValue = itEvent.isShiftDown() ? RESIZE_INCREMENT * 4 :
                     RESIZE_INCREMENT;
                  bounds = new Rectangle( x, y, w, h - moveValue );
                  break;
               }
               case KeyEvent.VK_DOWN:
               {
                  int moveValue = itEvent.isShiftDown() ? RESIZE_INCREMENT * 4 :
                     RESIZE_INCREMENT;
                  bounds = new Rectangle( x, y, w, h + moveValue );
                  break;
               }
               case KeyEvent.VK_ENTER:
                  stopKeybResizing();
                  break;
               case KeyEvent.VK_ESCAPE:
                  cancelKeybResizing();
                  break;
               default :
                  break;
            }
            if( bounds != null )
            {
               setNodeBounds( _resizingNodeComponent, bounds, true );
               scrollRectToVisible( bounds );
               itEvent.consume();
            }
         }
         // only traverse when nothing is selected...
         // first element is selected (only if a traversal key is pressed)
         else if( _selectedConnectionComponent == null &&
            _selectedNodeComponent == null &&
            ( itEvent.getKeyCode() == KeyEvent.VK_LEFT ||
            itEvent.getKeyCode() == KeyEvent.VK_RIGHT ||
            itEvent.getKeyCode() == KeyEvent.VK_UP ||
            itEvent.getKeyCode() == KeyEvent.VK_DOWN ) )
         {
            foundNodeComp = getDefaultNodeComp();
         }
         else if( _selectedNodeComponent != null )
         {
            switch( itEvent.getKeyCode() )
            {
               case KeyEvent.VK_LEFT:
               {
                  // Plain arrows walk to a neighboring node; Shift+arrow picks a connection in
                  // that direction. Both are chosen by the layout.
                  if( !itEvent.isShiftDown() )
                  {
                     foundNodeComp = _layout.getLeftNode( _selectedNodeComponent);
                  }
                  else
                  {
                     foundConnComp = _layout.getLeftConnection( _selectedNodeComponent );
                  }
                  break;
               }
               case KeyEvent.VK_RIGHT:
               {
                  if( !itEvent.isShiftDown() )
                  {
                     foundNodeComp = _layout.getRightNode(
                                        _selectedNodeComponent, getBounds() );
                  }
                  else
                  {
                     foundConnComp = _layout.getRightConnection(
                        _selectedNodeComponent );
                  }
                  break;
               }
               case KeyEvent.VK_UP:
               {
                  if( !itEvent.isShiftDown() )
                  {
                     foundNodeComp = _layout.getUpNode( _selectedNodeComponent );
                  }
                  else
                  {
                     foundConnComp = _layout.getUpConnection(
                        _selectedNodeComponent );
                  }
                  break;
               }
               case KeyEvent.VK_DOWN:
               {
                  if( !itEvent.isShiftDown() )
                  {
                     foundNodeComp = _layout.getDownNode(
                        _selectedNodeComponent, getBounds() );
                  }
                  else
                  {
                     foundConnComp = _layout.getDownConnection(
                        _selectedNodeComponent );
                  }
                  break;
               }
               case KeyEvent.VK_ENTER:
               {
                  _selectedNodeComponent.open();
                  break;
               }
            }
         }
         else if( _selectedConnectionComponent != null )
         {
            switch( itEvent.getKeyCode() )
            {
               case KeyEvent.VK_HOME:
               {
                  foundNodeComp =
                     _layout.getOrigin( _selectedConnectionComponent );
                  break;
               }
               case KeyEvent.VK_END:
               {
                  foundNodeComp = _layout.getDestination(
                                       _selectedConnectionComponent );
                  break;
               }
               case KeyEvent.VK_ENTER:
               {
                  _selectedConnectionComponent.open();
                  break;
               }
               case KeyEvent.VK_P:
               {
                  foundConnComp = _layout.getPreviousConnection();
                  break;
               }
               case KeyEvent.VK_N:
               {
                  foundConnComp = _layout.getNextConnection();
                  break;
               }
            }
         }


         // The selection changes through requestFocus, and focusGained then selects the component,
         // rather than by setting it directly here.
         if( foundNodeComp != null )
         {
            foundNodeComp.getJComponent().requestFocus();
            itEvent.consume();
         }
         else if( foundConnComp != null )
         {
            foundConnComp.getJComponent().requestFocus();
            itEvent.consume();
         }
      }
   }//KeyHandler

    /**
    * Type-safe enumeration for the node component areas where grab handles are shown
    */
   private static final class GrabHandle
   {
      /**
       * North-West corner of the selected component.
       */
      static GrabHandle NORTH_WEST = new GrabHandle();

      /**
       * North-East corner of the selected component.
       */
      static GrabHandle NORTH_EAST = new GrabHandle();

      /**
       * South-West corner of the selected component.
       */
      static GrabHandle SOUTH_WEST = new GrabHandle();

      /**
       * South-East corner of the selected component.
       */
      static GrabHandle SOUTH_EAST = new GrabHandle();


      //extended selection model
      /**
       * West "corner" of the selected component.
       */
      static GrabHandle WEST = new GrabHandle();

      /**
       * East "corner" of the selected component.
       */
      static GrabHandle EAST = new GrabHandle();

      /**
       * North "corner" of the selected component.
       */
      static GrabHandle NORTH = new GrabHandle();

      /**
       * South "corner" of the selected component.
       */
      static GrabHandle SOUTH = new GrabHandle();

   }//GrabHandle

      /**
    * Starts editing the caption of the selected connection.
    */
   private static final class EditAction implements ActionListener
   {
      private InnerPanel _parent;

      public EditAction(InnerPanel parent)
      {
         _parent = parent;
      }

      public void destroy()
      {
         _parent = null;
      }

      public void actionPerformed( ActionEvent e )
      {
         if( _parent._editable && _parent._selectedConnectionComponent != null )
         {
            _parent.startEditing( _parent._mouseHandler,
               _parent._selectedConnectionComponent.getJComponent().getBounds(),
               _parent._selectedConnectionComponent.
               getAssociatedConnection().getUserObject() );
         }
      }
   };

   /**
    * Responsible for moving the origin when requested from the popup
    *
    */
   private static final class MoveOriginAction implements ActionListener
   {
      private InnerPanel _parent;

      public MoveOriginAction(InnerPanel parent)
      {
         _parent = parent;
      }

      public void destroy()
      {
         _parent = null;
      }

      public void actionPerformed( ActionEvent e )
      {
         if( _parent._selectedConnectionComponent != null )
         {
            _parent._connectionGrabHandles.get( 0 ).startKeybMoving(
            _parent._selectedConnectionComponent );

         }
      }
   };

   /**
    * Responsible for moving the destination when requested from the popup
    *
    */
   private static final class MoveDestAction implements ActionListener
   {
      private InnerPanel _parent;

      public MoveDestAction(InnerPanel parent)
      {
         _parent = parent;
      }

      public void destroy()
      {
         _parent = null;
      }

      public void actionPerformed( ActionEvent e )
      {
         if( _parent._selectedConnectionComponent != null )
         {
            _parent._connectionGrabHandles.get( 1 ).startKeybMoving( _parent._selectedConnectionComponent );

         }
      }
   };

   /**
    * Responsible for providing customization of graph.
    */
   private  class CustomizeConnectionAction implements ActionListener
   {
      private InnerPanel _parent;

      public CustomizeConnectionAction(InnerPanel parent)
      {
         _parent = parent;
      }

      public void destroy()
      {
         _parent = null;
      }

      public void actionPerformed( ActionEvent e )
      {
         _jgraph.showCustomizeDialog( _jgraph );
      }
   };

   /**
    * Action which starts editing the selected connection.
    */
   private EditAction         _editAction         = new EditAction(this);

   /**
    * Action which moves the origin of the selected connection.
    */
   private MoveOriginAction   _moveOriginAction   = new MoveOriginAction(this);

   /**
    * Action which moves the destination of the selected connection.
    */
   private MoveDestAction     _moveDestAction     = new MoveDestAction(this);

   /**
    * Action which shows the customize dialog from the connection popup.
    */
   private CustomizeConnectionAction _customizeConnectionAction =
      new CustomizeConnectionAction(this);


   /**
    * List of GrabHandleComponents, one for each GrabHandle.
    */
   ArrayList<GrabHandleComponent> _grabHandleComponents = new ArrayList<GrabHandleComponent>( 8 );


   /**
    * Used to allow correspondence between the JComponent inside the ConnectionComponent
    * and the ConnectionComponent.
    */
   protected HashMap<JComponent, ConnectionComponent> _connCompForJComp = new HashMap<JComponent, ConnectionComponent>();


   private ConnMouseHandler _connMouseHandler = new ConnMouseHandler(this);

   /**
    * A JComponent representing a grab handle at the edge of the selected
    * node component.
    */
   private class GrabHandleComponent extends JComponent
   {
      GrabHandleComponent()
      {
         super();
         // Handles never take focus, so clicking one does not move focus away from the selected
         // node.
         setFocusable( false );
         setVisible( false );
      }


      /**
       * Paints a filled square in the line color; InnerPanel.paintChildren also calls this with
       * the panel's Graphics, where the handle's bounds are the right spot.
       */
      public void paint( Graphics g )
      {
         super.paint( g );

         Rectangle rect = getBounds();
         g.setColor( _lineColor );
         g.fillRect( ( int )rect.getX(),
                     ( int )rect.getY(),
                     ( int )rect.getWidth(),
                     ( int )rect.getHeight() );
      }

   }//GrabHandleComponent

   private static final class ConnMouseHandler extends MouseAdapter
   {
      private InnerPanel _parent;

      public ConnMouseHandler(InnerPanel parent)
      {
         _parent = parent;
      }

      public void destroy()
      {
         _parent = null;
      }

      public void mouseClicked( MouseEvent me )
      {
         if( me.getClickCount() > 1 &&
             _parent._selectedConnectionComponent != null )
         {
            if( _parent._editable )
            {
               _parent.startEditing( _parent._mouseHandler,
                  _parent._selectedConnectionComponent.getJComponent().getBounds(),
                  _parent._selectedConnectionComponent.
                  getAssociatedConnection().getUserObject() );
            }
            else
            {
               _parent._selectedConnectionComponent.open();
            }
         }
      }

      public void mousePressed( MouseEvent me )
      {
         JComponent jComp = ( JComponent )me.getSource();
         // A JComponent that is not in the map gives null, which clears the selection.
         ConnectionComponent connComp = _parent._connCompForJComp.get( jComp );
         _parent.setSelectedConnectionComponent( connComp );
      }

      public void mouseReleased( MouseEvent me )
      {
         // right-popup click
         if( me.isPopupTrigger() )
         {
            _parent.showPopup( me.getComponent(), me.getX(), me.getY() );
            me.consume();
         }
      }
   };

}//InnerPanel
