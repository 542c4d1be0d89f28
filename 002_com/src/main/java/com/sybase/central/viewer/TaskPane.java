package com.sybase.central.viewer;

class TaskPane {
}
