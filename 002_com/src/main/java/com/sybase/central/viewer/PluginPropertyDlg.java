package com.sybase.central.viewer;

class PluginPropertyDlg {
}
