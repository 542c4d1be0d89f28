package com.sybase.central.viewer;

class SearchPaneClosure {
}
