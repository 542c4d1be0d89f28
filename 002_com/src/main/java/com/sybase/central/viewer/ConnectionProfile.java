package com.sybase.central.viewer;

class ConnectionProfile {
}
