package com.sybase.central.viewer;

class LogViewerSortedTableModel {
}
