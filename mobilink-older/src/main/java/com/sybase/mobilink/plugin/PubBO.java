/*
 * Presents one publication as a browsable item: the constructor labels it with the publication's
 * name, and getDisplayName gives each column's text from that publication. The icon is built on
 * first request and then shared by all instances.
 */
package com.sybase.mobilink.plugin;

import com.sybase.mobilink.Pub;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PubBO extends BaseItem {

    ///////////////////////////////////////////////////////////////////////////
    // ******** Begin of member variables *********
    ///////////////////////////////////////////////////////////////////////////
    private static ImageIcon _pubIcon = null;

    private Pub _pub = null;

    private ProviderSupport _pSupport;

    ///////////////////////////////////////////////////////////////////////////
    // ******** End of member variables *********
    ///////////////////////////////////////////////////////////////////////////

    protected PubBO(MLPlugin mobiLinkPlugin, BaseContainer parent, Pub pub)
    {
        super(mobiLinkPlugin, parent, pub.getPubName());
        _pub = pub;
        // ProviderSupport.get reuses its cached support while the plug-in is the same one, so
        // items of one plug-in share editors and bundle.
        _pSupport = ProviderSupport.get(mobiLinkPlugin);
    }

    public Pub getPub()
    {
        return _pub;
    }

    // Provides the image for publication items in Sybase Central.
    public Icon getImage(boolean isRootEntity)
    {
        if (_pubIcon == null) {
            _pubIcon = new ImageIcon(MLImages.getPublication());
        }
        return _pubIcon;
    }

    public String getDisplayName(int columnIndex)
    {
        String name = "";
        // Column 1 shows progress as text, so 42 becomes "42"; unmatched columns stay empty.
        switch (columnIndex) {
        case DISP_NAME:
            name = _pub.getPubName();
            break;

        case 1:
            name = String.valueOf(_pub.getProgress());
            break;
        }

        return name;
    }

}
