package com.sybase.central.viewer;

class ContainerListener {
}
