package com.sybase.central.viewer;

class SCDropDownTreeItemRenderer {
}
