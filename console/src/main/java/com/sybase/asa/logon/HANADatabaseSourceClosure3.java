/*
 * Mouse listener that, when clicked while the file DSN option is not selected, selects it and
 * moves focus to the file DSN field of the given HANADatabaseSource.
 */
package com.sybase.asa.logon;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HANADatabaseSourceClosure3 extends MouseAdapter
{
    HANADatabaseSourceClosure3(
                                        HANADatabaseSource dbsrc)
    {
        source = dbsrc;
    }

    @Override
    public void mouseClicked(
                             MouseEvent mevent)
    {
        if(source._useFDSN.isSelected() == false) {
            source._useFDSN.setSelected(true);
            source._fdsn.requestFocusInWindow();
        }
    }

    private final HANADatabaseSource source;
}
