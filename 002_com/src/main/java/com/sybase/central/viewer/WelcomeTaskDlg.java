package com.sybase.central.viewer;

class WelcomeTaskDlg {
}
