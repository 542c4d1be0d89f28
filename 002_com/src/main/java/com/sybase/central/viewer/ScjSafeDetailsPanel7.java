package com.sybase.central.viewer;

class ScjSafeDetailsPanel7 {
}
