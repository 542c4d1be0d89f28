package com.sybase.central.viewer;

class SCViewerToolBarButton {
}
