package com.sybase.central.viewer;

class LogViewerTableModel {
}
