package com.sybase.mobilink.plugin;

import com.sybase.central.SCHeader;
import com.sybase.mobilink.Version;
import com.sybase.mobilink.VersionSet;

import java.util.Enumeration;

/**
 * Container node listing the versions of a set, with the add-version wizard item always first.
 */
public class VersionSetBO extends BaseContainer {
    private VersionSet     _versions = null;
    private ProviderSupport _pSupport;
    protected static final int COL_VERSION      = 0;
    protected static final int COL_DESC         = 1;

    /**
     * The constructor
     *
     */
    protected VersionSetBO( MLPlugin provider, BaseContainer parent, VersionSet versions )
    {
        super( provider, parent, false, provider.getProviderSupport().getString("D_VERSIONS") );
        _versions = versions;
        _pSupport = provider.getProviderSupport();
    }

    public VersionSet getVersions() {
        return _versions;
    }

    /**
     * Returns the heading information for this object
     *
     * @return SCHeader[]
     */
    public SCHeader[] getHeadingInfo() {
        // The array is indexed by the COL_ constants, so they must stay 0 and 1. The version
        // column is 170 wide and the description column 320.
        SCHeader[] headingInfo = new SCHeader[2];

        headingInfo[COL_VERSION] = new SCHeader(_pSupport.getString("H_VERSION"), COL_VERSION,170);
        headingInfo[COL_DESC] = new SCHeader(_pSupport.getString("H_DESC"), COL_DESC, 320 );

        return headingInfo;
    }

    /**
    * Open this item by refreshing the views of its contained items.
    * If the item is already open this method does nothing, to prevent
    * the same item from being displayed twice in the views.
    */
    public void open(int do_refresh) {
        // Children are cleared and rebuilt only when the node is not already open. The wizard item
        // is added before the versions so it appears first.
        if (! _isOpened) {
            // clear existing children
            close();

            // always have addBO in the set
            addItem(new VersionWizardBO( _provider, this, _versions ));

            Enumeration versions = _versions.getVersions(true);
            while (versions.hasMoreElements() ) {
                Version version = (Version)versions.nextElement();
                addItem( new VersionBO( _provider, this, version ) );
            }
            // Set only after every child is added, so later calls skip the rebuild.
            _isOpened = true;
        }
    }
}
