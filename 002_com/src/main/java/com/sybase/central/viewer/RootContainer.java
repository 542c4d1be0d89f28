package com.sybase.central.viewer;

class RootContainer {
}
