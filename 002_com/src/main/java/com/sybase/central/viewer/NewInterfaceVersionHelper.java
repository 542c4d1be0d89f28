package com.sybase.central.viewer;

class NewInterfaceVersionHelper {
}
