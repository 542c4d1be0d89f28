package com.sybase.central.viewer;

class ScjDialogSupport {
}
