/*
 * Help topic identifiers; each constant's value is its own name.
 */
package com.sybase.console;

interface DBConsoleHelpConstants
{
  String HELP_DBCONSOLE = "HELP_DBCONSOLE";
  String HELP_DBCONSOLE_CUSTOMIZATION = "HELP_DBCONSOLE_CUSTOMIZATION";
}
