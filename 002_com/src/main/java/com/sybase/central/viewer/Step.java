package com.sybase.central.viewer;

class Step {
}
