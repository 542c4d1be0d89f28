package com.sybase.central.viewer;

class ConnProfileDlg {
}
