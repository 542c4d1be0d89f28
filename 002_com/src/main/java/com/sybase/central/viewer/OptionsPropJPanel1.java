package com.sybase.central.viewer;

class OptionsPropJPanel1 {
}
