package com.sybase.central.viewer;

class TreeItem {
}
