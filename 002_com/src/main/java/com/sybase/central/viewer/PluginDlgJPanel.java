package com.sybase.central.viewer;

class PluginDlgJPanel {
}
