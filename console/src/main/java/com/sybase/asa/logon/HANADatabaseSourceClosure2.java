/*
 * Mouse listener that, when clicked while the DSN option is not selected, selects it and moves
 * focus to the DSN field of the given HANADatabaseSource.
 */
package com.sybase.asa.logon;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HANADatabaseSourceClosure2 extends MouseAdapter
{
    HANADatabaseSourceClosure2(
                                    HANADatabaseSource dbsrc)
    {
        source = dbsrc;
    }

    @Override
    public void mouseClicked(
                             MouseEvent mevent)
    {
        if(source._useDSN.isSelected() == false) {
            source._useDSN.setSelected(true);
            source._dsn.requestFocusInWindow();
        }
    }

    private final HANADatabaseSource source;
}
