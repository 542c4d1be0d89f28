/*
 * Token kind numbers used by ScheduleParser and its token manager, with tokenImage giving each
 * kind's printable form for ParseException messages.
 */
package com.sybase.mobilink.plugin;

/**
 * Constants (token list) for Mobilink SCHEDULE schedule parser.
 */
public interface ScheduleParserConstants {

  int EOF             =  0;
  int T_AND           =  5;
  int T_BETWEEN       =  6;
  int T_DATE          =  7;
  int T_END           =  8;
  int T_EVERY         =  9;
  int T_HOURS         = 10;
  int T_MINUTES       = 11;
  int T_ON            = 12;
  int T_SECONDS       = 13;
  int T_START         = 14;
  int T_TIME          = 15;
  int T_NUMBER        = 16;
  int T_SINGLE_QUOTED_STRING = 20;

  int DEFAULT               = 0;
  int S_IN_SINGLE_QUOTED_STRING = 1;

  /**
   * Indexed by kind, so tokenImage[T_AND] is the quoted and. Kinds 21 to 23 (the parentheses and
   * comma) have no named constant, so the parser uses their raw numbers.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"and\"",
    "\"between\"",
    "\"date\"",
    "\"end\"",
    "\"every\"",
    "\"hours\"",
    "\"minutes\"",
    "\"on\"",
    "\"seconds\"",
    "\"start\"",
    "\"time\"",
    "<T_NUMBER>",
    "\"\\'\"",
    "<token of kind 18>",
    "\"\\'\\'\"",
    "\"\\'\"",
    "\"(\"",
    "\")\"",
    "\",\"",
  };

}
