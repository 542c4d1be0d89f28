package com.sybase.central.viewer;

class TipOfTheDayDlg {
}
