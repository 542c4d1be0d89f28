package com.sybase.asa.planview;

/**
 * This class represents coordinates in "uv" space.
 */
final class UVCoord
{
    /**
     * Orientation codes run from 1 to 4; any other value makes getX and getY throw
     * IllegalArgumentException.
     */
    public static final int RIGHT_ORIENTATION = 1;
    public static final int LEFT_ORIENTATION = 2;
    public static final int UP_ORIENTATION = 3;
    public static final int DOWN_ORIENTATION = 4;

    /** The Down/Right coordinate. */
    public int u;
    /** The Up/Left coordinate. */
    public int v;

    public UVCoord(int u, int v)
    {
        super();
        this.u = u;
        this.v = v;
    }

    /**
     * Overrides Object.toString
     */
    public String toString() {
        StringBuffer sb;
        sb = new StringBuffer("( u: ");
        sb.append(u);
        sb.append(", v: ");
        sb.append(v);
        sb.append(" )");
        return sb.toString();
    }


    /**
     * Gets the screen x coordinate.
     *
     * @param orientation one of the XXX_ORIENTATION constants defined in this
     * class.
     *
     * @return the x coordinate of point representing this uv coordinate.
     */
    public int getX(int orientation) {
        // RIGHT maps u to x and LEFT mirrors it, so (3, 2) gives x 3 or -3; UP and DOWN map v to
        // x.
        switch (orientation) {
            case RIGHT_ORIENTATION: return u;
            case LEFT_ORIENTATION: return -u;
            case UP_ORIENTATION: return v;
            case DOWN_ORIENTATION: return v;
            default:
                throw new IllegalArgumentException("Unknown orientation: " +
                                                   orientation);
        }
    }

    /**
     * Gets the screen y coordinate.
     *
     * @param orientation one of the XXX_ORIENTATION constants defined in this
     * class.
     *
     * @return the y coordinate of point representing this uv coordinate.
     */
    public int getY(int orientation) {
        // UP negates u and DOWN keeps it, so (3, 2) gives y -3 or 3; RIGHT and LEFT map v to y.
        switch (orientation) {
            case RIGHT_ORIENTATION: return v;
            case LEFT_ORIENTATION: return v;
            case UP_ORIENTATION: return -u;
            case DOWN_ORIENTATION: return u;
            default:
                throw new IllegalArgumentException("Unknown orientation: " +
                                                   orientation);
        }
    }
}
