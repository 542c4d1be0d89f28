package com.sybase.central.viewer;

class CreateProfileDlgJPanel {
}
