package com.sybase.central.viewer;

class BaseMenu {
}
