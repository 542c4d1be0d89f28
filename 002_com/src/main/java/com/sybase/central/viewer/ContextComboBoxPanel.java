package com.sybase.central.viewer;

class ContextComboBoxPanel {
}
