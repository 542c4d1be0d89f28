package com.sybase.central.viewer;

class ProviderToolBar {
}
