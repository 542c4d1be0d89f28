package com.sybase.central.viewer;

class RegisterPlugInWizard {
}
