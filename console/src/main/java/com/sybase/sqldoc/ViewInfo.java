/*
 * A TableInfo for a view that also keeps the view's definition text.
 */
package com.sybase.sqldoc;

class ViewInfo extends TableInfo {
    String _def;

    ViewInfo(String owner, String name, String type, String definition, String comment) {
        super(owner, name, type, comment);
        _def = definition;
    }

}
