package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.DBType;

import java.util.Arrays;

/**
 * This class is used to hold a value of a column. Values may be of various
 * types depending on what the DB supports.
 * @param <T> class used to wrap the value
 */
public class DBValue<T> {
  private T value;
  private DBType type;

  /**
   * Constructs a database value.
   * @param type The type of the database object in this.value.
   * @param value The actual object that is read from/written to the database.
   */
  public DBValue(DBType type, T value) {
    this.value = value;
    this.type = type;
  }

  /**
   * Get the value from an instance variable.
   * @return the value.
   */
  public T getValue() {
    return this.value;
  }

  /**
   * Checks if the instance variable (this.value) is null.
   * @return true if null, false otherwise.
   */
  public boolean isNull() {
    return this.value == null;
  }

  /**
   * Get the type.
   * @return the type.
   */
  public DBType getType() {
    return this.type;
  }

  /**
   * Tests if the provided DBValue has the same type and an equal value as this instance.
   * @param other The DBValue to compare against.
   * @return True if value is equal to other.value, otherwise false.
   */
  public boolean valueEquals(DBValue<?> other) {
    boolean isEqual = false;

    // Values of different types are never equal, even if their contents match.
    if (other != null && this.type == other.type) {
      if (this.value == null) {
        isEqual = other.value == null;
      } else if (other.value == null) {
        isEqual = false;
      } else if (isBinary()) {
        // Binary values are held as byte arrays, which need content comparison rather than
        // identity.
        isEqual = Arrays.equals((byte[]) this.value, (byte[]) other.value);
      } else {
        isEqual = this.value.equals(other.value);
      }
    }

    return isEqual;
  }

  /**
   * Check if this value contain a binary type.
   * @return boolean indicating if this was a binary type.
   */
  private boolean isBinary() {
    switch (this.type) {
    case BINARY:
    case LONG_BINARY:
    case VARBINARY:
    case VARBIT:
    case LONG_VARBIT:
      return true;
    default:
      return false;
    }
  }
}
