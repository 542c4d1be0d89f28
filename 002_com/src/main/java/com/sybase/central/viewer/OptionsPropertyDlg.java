package com.sybase.central.viewer;

class OptionsPropertyDlg {
}
