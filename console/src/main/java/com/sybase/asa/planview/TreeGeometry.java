package com.sybase.asa.planview;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Enumeration;

final class TreeGeometry {

    /**  Coordinate describing size of tree (in U and V) */
    private UVCoord  _size;

    /**  Vertical offset from coord origin to left corner of tree */
    private UVCoord  _offset;

    private int      _x_pos;
    private int      _y_pos;

    /**
     *  Special geometrical object describing a line node-to-parent
     */
    static final class Line {

        int _start_x, _start_y;
        int _end_x,   _end_y;

        Line(
            int start_x,
            int start_y,
            int end_x,
            int end_y){

            _start_x = start_x;
            _start_y = start_y;
            _end_x   = end_x;
            _end_y   = end_y;
        }

        void offset(
            int du,
            int dv){

            _start_x += du;
            _start_y += dv;
            _end_x   += du;
            _end_y   += dv;
        }

        void paint(
            Graphics g){

            ((Graphics2D) g).setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

            g.drawLine(
                _start_x,
                _start_y,
                _end_x,
                _end_y);
        }
    }

    protected Line  _line_to_parent;

    /**
     *  Class describing left and right boundaries of this
     *  node and its children
     */
    static final class UVTreeBoundary {

        static final class UVLineSegment {

            int              _du;
            int              _dv;
            UVLineSegment    _link;

            /**
             *  Initialization constructor for head boundary segment
             *
             *  @param  du          initial 'u' offset
             *  @param  dv          initial 'v' offset
             *  @param  link        next segment
             */
            UVLineSegment(
                int           du,
                int           dv,
                UVLineSegment link){

                _du   = du;
                _dv   = dv;
                _link = link;
            }

            /**
             *  Initialization constructor for tail boundary segment
             *
             *  @param  root        Root coordinate
             */
            UVLineSegment(
                UVCoord       root,
                UVLineSegment link){

                _du   = root.u;
                _dv   = root.v;
                _link = link;
            }

            public String toString(){

                StringBuffer  text = new StringBuffer("( "+_du+", "+_dv+" )");

                UVLineSegment  seg = _link;

                while (seg != null) {

                    text.append(", ( "+seg._du+", "+seg._dv+" )");

                    seg = seg._link;
                }

                return
                    text.toString();
            }

            /**
             *  Compare this boundary against another one, on lower
             *  or upper side, and calculate 'offset' required to
             *  fit two branches in V direction
             */
            int offset(
                UVLineSegment compare_seg,
                int           u,
                int           v){

                // Only segments that overlap in U are compared; when this segment ends at or
                // before u, or the other one ends at or before zero, no V offset is needed and 0
                // is returned.
                if (_du > u && u + compare_seg._du > 0) {

                    int  gap;

                    // The sign of the cross product tells which of the two segments has the
                    // steeper slope, and that decides whether the closest approach is found at the
                    // start or at the end of the overlap.
                    if (_du * compare_seg._dv -
                        compare_seg._du * _dv > 0) {

                        if (u < 0) {

                            gap =
                                u * compare_seg._dv /
                                compare_seg._du - v;

                        } else if (u > 0) {

                            gap = u * _dv / _du - v;

                        } else {

                            gap = -v;
                        }

                    } else {

                        if (_du < u + compare_seg._du) {

                            gap =
                                _dv -
                                (_du - u) * compare_seg._dv /
                                compare_seg._du - v;

                        } else if (_du > u + compare_seg._du) {

                            gap =
                                (compare_seg._du + u) * _dv /
                                _du - compare_seg._dv - v;

                        } else {

                            gap =
                                _dv - compare_seg._dv - v;
                        }
                    }

                    // A negative or zero gap means the two boundaries already clear each other, so
                    // no push in V is reported.
                    if (gap > 0) {

                        return
                            gap;

                    } else {

                        return
                            0;
                    }

                } else {

                    return
                        0;
                }
            }

            /**
             *  Merge two boundaries together starting from tail segment
             *
             *  @param  til_link    First remaining segment of the other tree
             *  @param  u           offset in U for the other tree
             *  @param  v           offset in V for the other tree
             *
             *  @return             last segment in the merged tree
             */
            UVLineSegment bridge(
                UVLineSegment til_link,
                int           u,
                int           v){

                // gU is the end of the other tree's segment, measured from this segment's origin;
                // gV is the V reached at gU when that segment is followed from zero, so the bridge
                // segment ends exactly on the other contour.
                int  gU = u + til_link._du;
                int  gV;

                // A segment with zero U extent is a vertical step, and taking its full dv here
                // avoids dividing by zero.
                if (til_link._du == 0) {

                    gV = til_link._dv;

                } else {

                    gV = gU * til_link._dv / til_link._du;
                }

                // u is reused to hold the V mismatch that is left over. A non-zero value adds a
                // vertical connector segment (0, u) ahead of the bridging segment.
                u = v + til_link._dv - gV;

                UVLineSegment  last_seg =
                    new UVLineSegment(gU, gV, til_link._link);

                if (u != 0) {

                    _link = new UVLineSegment(0, u, last_seg);

                } else {

                    _link = last_seg;
                }

                return
                    last_seg;
            }
        }

        private UVLineSegment  _upper_head;
        private UVLineSegment  _upper_tail;
        private UVLineSegment  _lower_head;
        private UVLineSegment  _lower_tail;

        /**
         *  Initializing boundary for a single node. When more
         *  nodes added, this boundary may be extended through
         *  {@link #extend extend} or set through {@link #mergeWith
         *  mergeWith} method
         *
         *  @param  root        root coordinate
         *  @param  margin      head and tail margin value
         */
        UVTreeBoundary(
            UVCoord  root,
            int      margin){

            this(root.u, root.v, margin);
        }

        /**
         * The upper contour starts as a single segment across the node's width plus both margins.
         * The lower contour has the same width and is then followed by a drop of half_ref plus
         * twice the margin. For example, ref 40, half_ref 20 and margin 5 give upper (50, 0) and
         * lower (50, 0), (0, -30).
         */
        UVTreeBoundary(
            int  ref,
            int  half_ref,
            int  margin){

            // Head and tail start out as the same segment, because a one-node boundary has only
            // one upper segment.
            _upper_head =
                _upper_tail =
                    new UVLineSegment(ref + 2 * margin, 0, null);

            _lower_tail =
                new UVLineSegment(0, -half_ref - 2 * margin, null);

            _lower_head =
                new UVLineSegment(ref + 2 * margin, 0, _lower_tail);
        }

        /**
         *  Extends boundaries for given node, and its head
         *  and tail margins in 'v' direction
         *
         *  @param  u_dim       Node size in 'u'
         *  @param  margin      Distance in 'u' to the children
         *  @param  upper_gap   Gap above node
         *  @param  lower_gap   Gap below node
         */
        void extend(
            int  u_dim,
            int  margin,
            int  upper_gap,
            int  lower_gap){

            // A zero gap merges the node width and the margin into one flat segment, so no
            // zero-height step is added to the contour.
            if (upper_gap != 0) {

                _upper_head = new UVLineSegment(
                    u_dim,
                    0,
                    new UVLineSegment(
                        margin,
                        upper_gap,
                        _upper_head));

            } else {

                _upper_head = new UVLineSegment(
                    u_dim + margin,
                    0,
                    _upper_head);
            }

            if (lower_gap != 0) {

                _lower_head = new UVLineSegment(
                    u_dim,
                    0,
                    new UVLineSegment(
                        margin,
                        lower_gap,
                        _lower_head));

            } else {

                _lower_head = new UVLineSegment(
                    u_dim + margin,
                    0,
                    _lower_head);
            }
        }

        public String toString(){

            return
                "< "+
                "Upper [ "+_upper_head.toString()+" ]\n  "+
                "Lower [ "+_lower_head.toString()+" ] >";
        }

        /**
         *  Merge another boundary to this one, ie to the right.
         *  For both trees, add on 'root' and 'height margin'
         *  to 'root width' and 'height'
         *
         *  @param  bound       Boundary to be merged to the right
         *
         *  @return             Offset for newly added branch
         */
        int mergeWith(
            UVTreeBoundary  bound){

            // resize adds up every V push needed to keep the new branch clear of this one, and
            // that total is the value returned. total_h tracks the V difference between the two
            // contours at the current U position.
            int             resize = 0;
            int             total_h = 0;
            int             offset = 0;
            UVLineSegment   upper_seg = bound._upper_head;
            UVLineSegment   lower_seg = _lower_head;
            UVLineSegment   prev_seg;

            // This walks the lower contour of the left tree and the upper contour of the new tree
            // together, in order of increasing U, and at each step advances the contour whose
            // current segment ends first.
            while (upper_seg != null && lower_seg != null) {

                int  gap =
                    lower_seg.offset(upper_seg, offset, total_h);

                resize +=
                    gap;

                total_h +=
                    gap;

                // A segment of the new tree that ends within the current lower segment is used up,
                // so it is removed from the running U offset and V height.
                if (offset + upper_seg._du <= lower_seg._du) {

                    total_h = total_h + upper_seg._dv;
                    offset += upper_seg._du;

                    upper_seg =
                        upper_seg._link;

                } else {

                    total_h = total_h - lower_seg._dv;
                    offset -= lower_seg._du;

                    lower_seg =
                        lower_seg._link;
                }
            }

            // If the new tree reaches further in U than this tree, the remainder of its upper
            // contour is grafted onto this upper tail. If not, the rest of this lower contour is
            // grafted onto the new tree's lower tail, with the signs of the offsets flipped.
            if (upper_seg != null) {

                // extend upper boundary

                prev_seg =
                    _upper_tail.bridge(upper_seg, offset, total_h);

                // A non-null link on the bridge means segments of the new tree follow it, so the
                // new tree's tail becomes the merged tail.
                if (prev_seg._link != null) {

                    // Boundary did actually extend, might not
                    // be only element

                    _upper_tail =
                        bound._upper_tail;

                } else {

                    _upper_tail =
                        prev_seg;
                }

                // Now link lower half of old boundary behind
                // the one extended/merged so far

                _lower_tail =
                    bound._lower_tail;

            } else {

                // extend lower boundary

                prev_seg =
                    bound._lower_tail.bridge(lower_seg, -offset, -total_h);

                // A null link means the bridge is now the final lower segment, so the lower tail
                // has to move to it.
                if (prev_seg._link == null) {

                    // Boundary extended

                    _lower_tail =
                        prev_seg;
                }
            }

            // Now link lower half of new boundary behind
            // the one extended/merged so far

            _lower_head =
                bound._lower_head;

            return
                resize;
        }
    }

    /**  Tree's boundary information to be kept till end of layout() */
    private UVTreeBoundary  _boundary;

    /**
     *  Default constructor
     */
    public TreeGeometry(){

        _offset = new UVCoord(0, 0);
        _size   = new UVCoord(0, 0);
    }

    public int getWidth(
        int  orientation){

        return
            Math.abs(_size.getX(orientation));
    }

    public int getHeight(
        int  orientation){

        return
            Math.abs(_size.getY(orientation));
    }

    /**
     *  Get offset of tree's left contour's origin
     */
    public int getXOffset(
        int  orientation){

        return
            _offset.getX(orientation);
    }

    public int getX(){

        return
            _x_pos;
    }

    public int getY(){

        return
            _y_pos;
    }

    public Line getLineToParent(){

        return
            _line_to_parent;
    }

    /**
     *  Get offset of tree's left contour's origin
     */
    public int getYOffset(
        int  orientation){

        return
            _offset.getY(orientation);
    }

    /**
     *  Initialize leaf node boundary data, copy current size
     *  into the boundary.
     *
     *  @param  margin      margin around leaf node
     */
    public void makeLeafBoundary(
        int  margin){

        _boundary =
            new UVTreeBoundary(_size, margin);
    }

    /**
     *  Set current size in (x,y) form, and map into (u,v) space
     *  according to orientation
     */
    public void setSize(
        int  x,
        int  y,
        int  orientation){

        // Orientations 1 and 2 keep x as U. All other orientations swap the axes so that U always
        // runs from parent to children.
        if (orientation == 1  ||
            orientation == 2) {

            _size = new UVCoord(x, y);

        } else {

            _size = new UVCoord(y, x);
        }
    }

    /**
     *  Gets x/y offset for left and top of tree,
     *  and map out U/V offset based on orientation.
     *  This method sums up the 'deltas' for the
     *  second traversal through node/children
     *
     *  @param  x           X offset of tree
     *  @param  y           Y offset of tree
     *  @param  orientation the orientation to use
     */
    public void setPosition(
        int  x,
        int  y,
        int  orientation){

        _x_pos = x + getXOffset(orientation);
        _y_pos = y + getYOffset(orientation);
    }

    /**
     *  Build parent node boundary by adding boundary of each
     *  child node. Parent node size must be measured already
     *
     *  @param  iter            iterator of children's TreeGeometry
     *  @param  margin          gap between left and right edges
     *  @param  gap             gap between parent and children
     *  @param  orientation     where children are located
     */
    public void mergeWithChildren(
        Enumeration  iter,
        int          margin,
        int          gap,
        int          orientation){

        // This needs at least one child; with an empty enumeration, nextElement throws. The first
        // child's boundary becomes the parent's boundary without a copy, and each child's
        // reference is cleared so that only the parent owns it.
        TreeGeometry  first_child =
            (TreeGeometry) iter.nextElement();

        TreeGeometry  child = first_child;

        _boundary = child._boundary;
        child._boundary = null;

        int           child_v =
            child._size.v + 2 * margin;

        int           parent_v = child_v;
        int           parent_u = child._size.u;

        while (iter.hasMoreElements()) {

            // map into child/sib geometry

            child =
                (TreeGeometry) iter.nextElement();

            int  resize =
                _boundary.mergeWith(child._boundary);

            // For orientations 2 and 3, children lie on the negative U side, so each offset is
            // taken relative to the previous child's U size instead of being 0.
            if (orientation == 2  ||
                orientation == 3) {

                child._offset.u = child._size.u - parent_u;
                parent_u =
                    child._size.u;

            } else {

                child._offset.u = 0;
            }

            // A child's V offset is counted from the previous child: the previous child's V size
            // plus both margins, plus the push that mergeWith reported.
            child._offset.v = child_v + resize;
            child_v         = child._size.v + 2 * margin;
            parent_v        += resize + child_v;
            child._boundary  = null;
        }

        joinToChildren(
            first_child,
            parent_v,
            margin,
            gap,
            orientation);
    }

    /**
     *  Method invoked when first side of children's group
     *  have been assembled, and when parent node does
     *  have a U/V size, boundary and placement's orientation
     *
     *  @param  first_child geometry of first child
     *  @param  hdiff       total extent of the children in 'v'
     *  @param  margin      gap between left and right edges
     *  @param  gap         gap between parent and children
     *  @param  orientation where children are located
     */
    private void joinToChildren(
        TreeGeometry  first_child,
        int           hdiff,
        int           margin,
        int           gap,
        int           orientation){

        int  max_gap =
            margin + gap;

        // hdiff becomes the extra V extent of the children beyond the parent's own V size. The
        // parent is centered on that extent: upper_v is half of it less the margin, and lower_v is
        // the remainder, negated. For example, hdiff 100, size.v 20 and margin 5 give 80, so
        // upper_v is 35 and lower_v is -35.
        hdiff = hdiff - _size.v;

        int  upper_v =
            hdiff / 2 - margin;

        int  lower_v =
            upper_v + 2 * margin - hdiff;

        if (orientation     == 2  ||
            orientation     == 3) {

            first_child._offset.u =
                first_child._size.u + max_gap;

        } else {

            first_child._offset.u = _size.u + max_gap;
        }

        first_child._offset.v  = lower_v;
        // lower_v and upper_v are passed in swapped order into extend's upper_gap and lower_gap;
        // the boundary's notion of upper and lower is the opposite of the names used here.
        _boundary.extend(_size.u, max_gap, lower_v, upper_v);
    }

    public void clearLineToParent(){

        _line_to_parent = null;
    }

    /**
     *  Calculate the absolute coordinates of a line drawn from
     *  this node's box to its parent, having X/Y in place.
     *  End points whose X or Y coordinates differ by only one
     *  are snapped together, so the line becomes exactly
     *  vertical or horizontal.
     *
     *  @param parent       parent node's geometry
     *  @param orientation  tree orientation
     */
    public void makeLineToParent(
        TreeGeometry  parent,
        int           orientation){

        int  self_x,   self_y;
        int  parent_x, parent_y;

        // Only orientations 1 to 4 are supported. For 1 and 2 the line joins the vertical middles
        // of the side edges, and for 3 and 4 it joins the horizontal middles of the top and bottom
        // edges.
        switch(orientation) {

            case 1:{

                self_x   = _x_pos;
                self_y   = _y_pos + getHeight(orientation) / 2;
                parent_x = parent._x_pos + parent.getWidth(orientation);
                parent_y = parent._y_pos + parent.getHeight(orientation) / 2;
                break;
            }

            case 2:{

                self_x   = _x_pos + getWidth(orientation);
                self_y   = _y_pos + getHeight(orientation) / 2;
                parent_x = parent._x_pos;
                parent_y = parent._y_pos + parent.getHeight(orientation) / 2;
                break;
            }

            case 3:{

                self_x   = _x_pos + getWidth(orientation) / 2;
                self_y   = _y_pos + getHeight(orientation);
                parent_x = parent._x_pos + parent.getWidth(orientation) / 2;
                parent_y = parent._y_pos;
                break;
            }

            case 4:{

                self_x   = _x_pos + getWidth(orientation) / 2;
                self_y   = _y_pos;
                parent_x = parent._x_pos + parent.getWidth(orientation) / 2;
                parent_y = parent._y_pos + parent.getHeight(orientation);
                break;
            }

            default:
                throw
                    new IllegalArgumentException(
                        "Unknown orientation: "+orientation);
        }

        // The snap covers rounding in the integer halving, so that a one-pixel offset still gives
        // a straight horizontal or vertical line.
        if (Math.abs(self_x - parent_x) == 1) {

            parent_x = self_x;
        }

        if (Math.abs(self_y - parent_y) == 1) {

            parent_y = self_y;
        }

        _line_to_parent =
            new Line(
                self_x,
                self_y,
                parent_x,
                parent_y);
    }

}
