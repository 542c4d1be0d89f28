package com.sybase.central.viewer;

class ProviderMenuItem {
}
