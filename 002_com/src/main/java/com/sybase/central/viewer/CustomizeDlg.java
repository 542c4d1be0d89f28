package com.sybase.central.viewer;

class CustomizeDlg {
}
