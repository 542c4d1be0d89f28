package com.sybase.dbdiagram;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Listener for a clickable item within a DB diagram. When the item gets
* clicked, the DBDiagramClient is asked to handle it. If the client does not
* handle it, the item dialog is shown; if the client cannot find the item's
* name, a not-found dialog is shown.
*/
class ClientNotifier implements ActionListener {
	private DBDiagramClient _client;
	private DBDiagramPanel _dbdPanel;

	private String[] _info;
        
        // Type indicated by a constant from the DBDiagramClient interface.
	private int _itemType;
        private String _name;
    
	ClientNotifier(DBDiagramClient client, DBDiagramPanel dbdPanel,
	               int itemType, String name, String[] info)
        {
            _client = client;
            _dbdPanel = dbdPanel;
            _itemType = itemType;
            _name = name;
            // The info array is kept by reference, so the caller's later changes to it show in the
            // dialog.
            _info = info;
	}

	// Drops object references so they can be garbage-collected.
	void releaseResources() {
		_client = null;
		_dbdPanel = null;
		_name = null;
		_info = null;
	}

	// Method for ActionListener implementation.
	public void actionPerformed(ActionEvent e) {
            // A return value other than the three constants does nothing. This must not run after
            // releaseResources, since _client is then null.
            switch (_client.itemSelected(_dbdPanel, _itemType, _name)) {
                case DBDiagramClient.ITEM_NAME_NOT_FOUND:
                    // Inform the user of the fact that the item wasn't found.
                    _dbdPanel.showItemNotFoundDialog(_itemType, _name);
                    break;
                
                case DBDiagramClient.ITEM_HANDLED:
                    // The client has handled the item, so nothing more to do.
                    break;

                case DBDiagramClient.ITEM_NOT_HANDLED:
                    // No action has been taken, it's up to us to show the item dialog.
                    _dbdPanel.showItemDialog(_itemType, _name, _info);
                    break;
            }
	}
}
