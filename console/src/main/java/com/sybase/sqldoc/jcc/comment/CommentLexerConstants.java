/*
 * Token kind numbers for the comment lexer, with tokenImage giving each kind's display form at the
 * index equal to its number. DEFAULT names the lexical state, not a token kind.
 */
package com.sybase.sqldoc.jcc.comment;

public interface CommentLexerConstants {

  int      EOF             = 0;
  int      WS              = 1;
  int      DOC_BEGIN       = 2;
  int      DOC_END         = 3;
  int      NEW_LINE_STAR   = 4;
  int      TAG             = 5;
  int      WORD            = 6;
  int      DEFAULT         = 0;

  /**
   * Indexed by kind number, so a new kind needs its entry at the matching position.
   */
  String[] tokenImage = {
                         "<EOF>",
                         "<WS>",
                         "\"/**\"",
                         "\"*/\"",
                         "<NEW_LINE_STAR>",
                         "<TAG>",
                         "<WORD>",                        
                         };
}
