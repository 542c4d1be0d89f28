package com.sybase.central.viewer;

class ScjSafeDetailsPanel8 {
}
