package com.sybase.central.viewer;

class ScjTableModel {
}
