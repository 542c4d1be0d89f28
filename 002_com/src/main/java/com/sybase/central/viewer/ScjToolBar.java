package com.sybase.central.viewer;

class ScjToolBar {
}
