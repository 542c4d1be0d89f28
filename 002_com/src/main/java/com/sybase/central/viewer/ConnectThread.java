package com.sybase.central.viewer;

class ConnectThread {
}
