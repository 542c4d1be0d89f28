/*
 * A state-transition table stored as one flat byte array, with cols entries per state row. Each
 * state value keeps a mark flag in its high bit and a row index in its low seven bits.
 */
package com.sybase.central.editor;

final class WordBreakTable {
   static final byte MARK_MASK = (byte) 0x80;
   static final byte INDEX_MASK = (byte) 0x7F;

   private final static int INITIAL_STATE = 1;
   private final static int END_STATE = 0;

   private byte[] data;
   private int cols;

   WordBreakTable(int cols, byte[] data) {
      this.data = data;
      this.cols = cols;
   }

   int get(int state, int ch) {
      // The mark bit is masked off before the row is chosen, so ch must be below cols.
      return data[(INDEX_MASK & state) * cols + ch];
   }

   boolean isMarkState(int state) {
      if (0 != (state & (~INDEX_MASK))) {
         return true;
      }
      return false;
   }

   boolean isEndState(int state) {
      // Index 0 is the end state, whatever the mark bit says.
      if (0 == (INDEX_MASK & state)) {
         return true;
      }
      return false;
   }

   int initialState() {
      return INITIAL_STATE;
   }
}
