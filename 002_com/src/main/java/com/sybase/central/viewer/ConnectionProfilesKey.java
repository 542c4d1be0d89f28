package com.sybase.central.viewer;

class ConnectionProfilesKey {
}
