package com.sybase.mobilink.plugin;

import com.sybase.asa.ASAButton;
import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASALabel;
import com.sybase.asa.ASAMultiCheckList;
import com.sybase.asa.ASAMultiList;
import com.sybase.asa.ASAMultiListColumnInfo;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class SISImportWizPage3GO extends MLGridBagPanel
{

    /**
     * Same layout as the objects page, but the list has a single name column.
     */
    SISImportWizPage3GO(ProviderSupport ps)
    {
        jlabel1 = new ASALabel();
        ((JLabel)jlabel1).setIcon(new ImageIcon(MLImages.getSISImportWiz()));
        add(jlabel1, 0, 0, 1, 0, 0D, 0.0D, 18, 0, ASAGOConstants.INSETS, 0, 0);
        ASAMultiListColumnInfo colInfo[] = {
            new ASAMultiListColumnInfo(ps.getString("SISIMPORTW3_COL_NAME"), ps.getString("SISIMPORTW3_COL_NAME_HINT"))
        };
        objList = new ASAMultiCheckList(colInfo);
        ((ASAMultiList)objList).getScrollPane().setPreferredSize(new Dimension(300, 100));
        objLabel = new ASALabel(ps.getString("SISIMPORTW3_GLOBALS"));
        ((JLabel)objLabel).setLabelFor(objList);
        add(objLabel, 1, 0, 0, 1, 1.0D, 0.0D, 18, 2, SPACE_INSETS, 0, 0);
        add(((ASAMultiList)objList).getScrollPane(), 1, 1, 1, 0, 1.0D, 0.0D, 18, 1, SPACE_INSETS, 0, 0);
        selectAllButton = new ASAButton(ps.getString("SISIMPORTW3_SELECT_ALL"));
        clearAllButton = new ASAButton(ps.getString("SISIMPORTW3_CLEAR_ALL"));
        add(selectAllButton, 2, 1, 1, 1, 0.0D, 0.0D, 18, 2, ASAGOConstants.INSETS, 0, 0);
        add(clearAllButton, 2, 2, 1, 1, 0.0D, 0.0D, 18, 2, ASAGOConstants.INSETS, 0, 0);
    }

    ASALabel jlabel1;
    ASALabel objLabel;
    ASAMultiCheckList objList;
    ASAButton selectAllButton;
    ASAButton clearAllButton;
}
