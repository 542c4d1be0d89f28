package com.sybase.mobilink.plugin;

import com.sybase.central.SCHeader;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.CarrierSet;

import java.util.Enumeration;

/**
* The CarrierSetBO object contains all of the information about a carrier
* domain.
* <br>
* This object also adds wizards, if required, to the carrier container.
*
*/
public class CarrierSetBO extends BaseContainer
{
    /**
     * Initializes the carrier set base object.
     *
     * @param mlProvider The plugin that this item is associated with.
     * @param parentObject The parent object that this item is associated
     * with, either the carrier folder container or in the case where
     * the carrier folder container is for a collection of ML domains, the
     * domain object.
     * @param   sqlc    The domain and carriers that this object represents.
     */
    protected CarrierSetBO(
        MLPlugin mlProvider,
        BaseContainer parentObject,
        CarrierSet sqlc)
    {
        super(mlProvider, parentObject,false,
            mlProvider.getProviderSupport().getString("D_CARRIERS"));
        _carriers = sqlc;
        _pSupport = mlProvider.getProviderSupport();
    } // CarrierSetBO




    /**
    * Returns the carrier set that this object represents.
    * @return the carrier in a domain that this object represents.
    */
    public CarrierSet getCarriers()
    {
        return _carriers;
    } // getCarriers




    /**
     * Column indexes used by getHeadingInfo; the items' display columns follow this order.
     */
    protected static final int COL_NAME     = 0;
    protected static final int COL_ENABLED  = 1;
    protected static final int COL_DESC     = 2;
    /**
    * Returns all of the localized description headers for this object. It
    * also returns information about the relative position of each of these
    * headers in the parent's detail container objects.
    * @return An array representing header names and their relative positions.
    * An example is the name/type/description column headers.
    */
    public SCHeader[] getHeadingInfo()
    {
        // The column headers for this container
        String name     =  _pSupport.getString("H_NAME");
        String enabled  =  _pSupport.getString("H_ENABLED");
        String desc     =  _pSupport.getString("H_DESC");

        // The widths 170, 100 and 320 are the starting column widths for name, enabled and
        // description.
        return new SCHeader[] {
            new SCHeader(name    , COL_NAME    , 170 ),
            new SCHeader(enabled , COL_ENABLED , 100 ),
            new SCHeader(desc    , COL_DESC    , 320 ),
        };
    } // getHeadingInfo




    /**
    * Adds the carrier objects and the add carrier wizard associated with a
    * carrier set object into the tree.
    *
    * @param openState The open state requested by the framework.
    * @see CarrierBO
    */
    public void open( int openState )
    {
        // The container is filled only once; a later open is ignored unless something resets
        // _isOpened.
        if (_isOpened)
        {
            return;
        }
        // Clears any existing children before adding, so items are not duplicated.
        super.close();

        // Create the Add Carrier object.
        BaseItem addItem = null;
        // The Add Carrier wizard item is always added first, ahead of the carriers.
        addItem = new CarrierWizardBO(_provider, this, _carriers);
        super.addItem(addItem);

        // Add the carriers..
        Enumeration en = _carriers.getCarriers(true);
        while (en.hasMoreElements())
        {
            Carrier carrier = (Carrier) en.nextElement();
            super.addItem(new CarrierBO( _provider, this, carrier));
        }
        _isOpened = true;
    } // open

    // Data Members:
    private CarrierSet _carriers = null;
    private ProviderSupport _pSupport;

} // CarrierSetBO
