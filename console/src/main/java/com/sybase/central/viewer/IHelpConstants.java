package com.sybase.central.viewer;

/**
 * The viewer's help topics; the dialogs name their help index by its key
 * (for instance "HELP_PLUGINDLG_INDEX").
 */
interface IHelpConstants {
}
