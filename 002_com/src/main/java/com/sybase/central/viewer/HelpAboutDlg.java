package com.sybase.central.viewer;

class HelpAboutDlg {
}
