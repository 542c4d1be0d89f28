/*
 * Acts as the tree item for one Carrier inside a CarrierSetBO, supplying the carrier's icons, list
 * columns, context menu and toolbar state, and carrying out the commands these raise. Properties
 * opens a dialog, and enable and disable go through the carrier's begin, modify and cancel cycle.
 * Delete removes the carrier and then its item, and duplication copies the carrier under the same
 * parent set.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class CarrierBO extends SQLAnyBaseItem
{
	CarrierBO(CarrierSetBO carrierSetBO, Carrier carrier)
	{
		// The item's label is the carrier's name at construction, and the base class receives the
		// carrier wrapped in an MLScriptable.
		super(carrier.getName(), carrierSetBO, new MLScriptable(carrier));
		_carrierSetBO = carrierSetBO;
		_carrier = carrier;
	}

	CarrierSetBO getCarrierSetBO()
	{
		return _carrierSetBO;
	}

	Carrier getCarrier()
	{
		return _carrier;
	}

	public Icon getLargeImage()
	{
		return MLPluginImageConstants.ICON_CARRIER_L;
	}

	/**
	 * With confirm set, nothing is deleted unless the delete dialog is accepted.
	 */
	public void deleteItems(JFrame frame, ArrayList items, boolean confirm)
	{
		if (confirm && !DeleteObjectsDialog.showDialog(frame, items))
			return;

		try
		{
			// Each carrier is deleted before its item is removed. The first MLException ends the
			// loop, so earlier items stay deleted and later ones are kept.
			for (int i = 0, size = items.size(); i < size; i++)
			{
				CarrierBO carrierBO = (CarrierBO)items.get(i);
				carrierBO.getCarrier().delete();
				carrierBO.remove();
			}
		}
		catch (MLException e)
		{
			Support.showMLException(frame, e,
				Support.getString("CARRIER_ERRM_DELETE_FAILED")); //NON-NLS-1$
		}
	}

	public Icon getImage(boolean isImageAcquired)
	{
		return MLPluginImageConstants.ICON_CARRIER;
	}

	public String getDisplayName(int column)
	{
		switch (column)
		{
		case DISP_NAME:	// column 0 is name
		case 1:	// column 1 is name
			return _carrier.getName();
		case 2:	// column 2 is enabled
			return Support.getString(_carrier.isEnabled() ? "TBLC_ENABLED" : "TBLC_DISABLED"); //NON-NLS-1$ //NON-NLS-2$
		case 3:	// column 3 is description
			return SQLAnyUtils.compressWhitespace(_carrier.getDescription());
		// Any column past 3, or a negative one, yields an empty string rather than an error.
		default:
			return ""; //NON-NLS-1$
		}
	}

	public SCMenu getContextMenu(boolean isImageAcquired, Enumeration iter)
	{
		_contextMenu = new SQLAnyMenu();
		// Only the command that flips the current state is offered, so an enabled carrier shows
		// Disable and a disabled one shows Enable.
		if (_carrier.isEnabled())
			_contextMenu.addItem(
				new SQLAnyMenuItem(
					MLPluginCommandIdConstants.cmdDisable,
					Support.getString("CARRIER_CTXT_MENU_DISABLE"), //NON-NLS-1$
					Support.getString("CARRIER_CTXT_MHNT_DISABLE"))); //NON-NLS-1$
		else
			_contextMenu.addItem(
				new SQLAnyMenuItem(
					MLPluginCommandIdConstants.cmdEnable,
					Support.getString("CARRIER_CTXT_MENU_ENABLE"), //NON-NLS-1$
					Support.getString("CARRIER_CTXT_MHNT_ENABLE"))); //NON-NLS-1$

		_contextMenu.addItem(new SQLAnyMenuItem());

		// add standard context menu items
		_contextMenu.addItem(
			new SQLAnyMenuItem(
				CUT,
				Support.ICON_CUT,
				Support.getString("CARRIER_CTXT_MENU_CUT"), //NON-NLS-1$
				Support.getString("MHNT_CUT"))); //NON-NLS-1$
		_contextMenu.addItem(
			new SQLAnyMenuItem(
				COPY,
				Support.ICON_COPY,
				Support.getString("CARRIER_CTXT_MENU_COPY"), //NON-NLS-1$
				Support.getString("MHNT_COPY"))); //NON-NLS-1$
		_contextMenu.addItem(
			new SQLAnyMenuItem(
				DELETE,
				Support.ICON_DELETE,
				Support.getString("CARRIER_CTXT_MENU_DELETE"), //NON-NLS-1$
				Support.getString("MHNT_DELETE"))); //NON-NLS-1$

		_contextMenu.addItem(new SQLAnyMenuItem());

		_contextMenu.addItem(
			new SQLAnyMenuItem(
				PROPERTIES,
				Support.ICON_PROPERTIES,
				Support.getString("CARRIER_CTXT_MENU_PROPERTIES"), //NON-NLS-1$
				Support.getString("MHNT_PROPERTIES"))); //NON-NLS-1$

		return _contextMenu;
	}

	/**
	 * The mask is fixed and does not depend on the selection passed in.
	 */
	public int getEnabledViewerToolBarButtons(Enumeration iter)
	{
		// bit mask of enabled toolbar buttons
		return 108;
	}

	public void onCommand(JFrame frame, int id, Enumeration iter, int flags)
	{
		switch (id)
		{
		// Opening an item and choosing Properties both show the properties dialog.
		case OPEN:
		case PROPERTIES:
			CarrierProperties.showDialog(frame, this);
			break;
		case CUT:
			cutItems(frame, iter);
			break;
		case COPY:
			copyItems(frame, iter);
			break;
		case DELETE:
			deleteItems(frame, iter);
			break;
		case MLPluginCommandIdConstants.cmdEnable:
			_setEnabled(frame, true);
			break;
		case MLPluginCommandIdConstants.cmdDisable:
			_setEnabled(frame, false);
			break;
		default:
			break;
		}
	}

	public SCItem4 getDuplicateItem()
	{
		try
		{
			// On failure the error is shown and null is returned, so callers must handle a missing
			// duplicate.
			Carrier carr = (Carrier)_carrier.duplicate();
			return new CarrierBO(_carrierSetBO, carr);
		}
		catch (MLException e)
		{
			Support.showMLException(e, Support.getString("ERRM_COPY_FAILED")); //NON-NLS-1$
		}
		return null;
	}

	public String getSCItemType()
	{
		return Support.getString("TBLC_CARRIER"); //NON-NLS-1$
	}

	public void releaseResources()
	{
		_carrierSetBO = null;
		_carrier = null;
		super.releaseResources();
	}

	private void _setEnabled(JFrame frame, boolean enabled)
	{
		// The change is staged between beginModify and doModify, and the item is redisplayed only
		// when doModify returns true. An MLException shows the error and then rolls the staged
		// change back with cancelModify.
		_carrier.beginModify();
		_carrier.setEnabled(enabled);
		try
		{
			if (_carrier.doModify())
				redisplay();
		}
		catch (MLException e)
		{
			Support.showMLException(frame, e,
				Support.getString("CARRIER_ERRM_MODIFY_FAILED")); //NON-NLS-1$
			_carrier.cancelModify();
		}
	}

	private CarrierSetBO		_carrierSetBO;
	private Carrier				_carrier;
}
