package com.sybase.central.viewer;

class DisconnectDlgJPanel {
}
