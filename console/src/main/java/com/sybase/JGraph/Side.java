package com.sybase.JGraph;

/**
 * Static class that is used by Layout to store the side of a node
 * that a connection is attached to.
 */
final class Side
{
  /**
   * Sides are compared by reference, which holds only because the constructor is private and these
   * four are the only instances.
   */
  public static Side NORTH = new Side("North");
  public static Side SOUTH = new Side("South");
  public static Side WEST = new Side("West");
  public static Side EAST = new Side("East");

/** Description of the side */
  private String _desc;

/**
   * Constructor for the Side object
   */
  private Side(String desc)
  {
    _desc = desc;
  }

/**
   * Returns a side description
   * 
   * @return The desc
   */
  public String toString()
  {
    return _desc;
  }
}
