package com.sybase.central;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * A viewer details list shown under a plug-in's own panel, the two in one split pane. The
 * location names the split; the viewer's list goes below the plug-in's panel.
 */
public class SCViewerDetailsPanel3 extends SCViewerDetailsPanel2 {
	private SCDetailsPanel5 _mainPanel;
	private JSplitPane _splitPane;
	private String _location;

	/**
	 * mainPanel supplies the top of the split when createPassthroughDetailsPanel fills it.
	 */
	protected SCViewerDetailsPanel3(String panelType, SCDetailsContainer detailsContainer,
		SCDetailsPanel5 mainPanel, JSplitPane splitPane, String location) {
		super(panelType, detailsContainer);
		_mainPanel = mainPanel;
		_splitPane = splitPane;
		_location = location;
	}

	public static SCViewerDetailsPanel3 getViewerDetailsPanel(String panelType,
		SCDetailsContainer detailsContainer, SCDetailsPanel5 mainPanel, JSplitPane splitPane,
		String location) {
		return isKnownType(panelType)
			? new SCViewerDetailsPanel3(panelType, detailsContainer, mainPanel, splitPane, location)
			: null;
	}

	public JSplitPane getSplitPane() {
		return _splitPane;
	}

	public String getLocation() {
		return _location;
	}

	/**
	 * Puts the plug-in's panel and the viewer's list into the split pane and returns the tab
	 * that stands for both: the list answers for the items, the plug-in's panel is told when the
	 * tab opens, becomes active and is left.
	 */
	public SCDetailsPanel createPassthroughDetailsPanel(JSplitPane splitPane, String location,
		SCDetailsPanel5 detailsList) {
		// The split pane passed in is filled and becomes the tab's component, not the one given at
		// creation.
		splitPane.setTopComponent(_mainPanel.getJComponent());
		// detailsList must itself be a Component; any other SCDetailsPanel5 throws
		// ClassCastException here.
		splitPane.setBottomComponent((Component) detailsList);
		return new PassthroughDetailsPanel(this, _mainPanel, detailsList, splitPane);
	}

	/**
	 * Item calls go to the list only. Lifecycle calls go to both, the plug-in's panel first and
	 * then the list.
	 */
	private static class PassthroughDetailsPanel implements SCDetailsPanel5 {
		private SCViewerDetailsPanel3 _request;
		private SCDetailsPanel5 _main;
		private SCDetailsPanel5 _list;
		private JSplitPane _splitPane;

		PassthroughDetailsPanel(SCViewerDetailsPanel3 request, SCDetailsPanel5 main,
			SCDetailsPanel5 list, JSplitPane splitPane) {
			_request = request;
			_main = main;
			_list = list;
			_splitPane = splitPane;
		}

		public void setViewerManager(SCViewerManager viewerManager) {
			_main.setViewerManager(viewerManager);
			_list.setViewerManager(viewerManager);
		}

		public String getPanelName() {
			// A name set on the request wins; otherwise the list's own name is the tab title.
			return _request.getPanelName() != null ? _request.getPanelName() : _list.getPanelName();
		}

		public void onOpen(SCContainer container) {
			// Order matters: the plug-in's panel sees the container before the list fills.
			_main.onOpen(container);
			_list.onOpen(container);
		}

		public void onSetActive() {
			_main.onSetActive();
			_list.onSetActive();
		}

		public void onKillActive() {
			_main.onKillActive();
			_list.onKillActive();
		}

		/**
		 * The list is the viewer's own and stays with it.
		 */
		public void releaseResources() {
			_main.releaseResources();
		}

		public JComponent getJComponent() {
			// The split pane that createPassthroughDetailsPanel filled, so the tab shows both
			// parts.
			return _splitPane;
		}

		public void addItem(SCItem item) {
			_list.addItem(item);
		}

		public void deleteItem(SCItem item) {
			_list.deleteItem(item);
		}

		public void redisplayItem(SCItem item) {
			_list.redisplayItem(item);
		}

		/**
		 * Both must agree before the tab can be left. && means the list is not asked once the
		 * plug-in's panel refuses.
		 */
		public boolean onKillActiveNotification() {
			return _main.onKillActiveNotification() && _list.onKillActiveNotification();
		}

		public SCDetailsContainer getSCDetailsContainer() {
			return _list.getSCDetailsContainer();
		}

		public void setSCDetailsContainer(SCDetailsContainer detailsContainer) {
			_list.setSCDetailsContainer(detailsContainer);
		}

		/**
		 * Kept on the request, so getPanelName reports it ahead of the list's name.
		 */
		public void setPanelName(String name) {
			_request.setPanelName(name);
		}

		public void refresh() {
			// The plug-in's panel refreshes before the list, in the same order as the other
			// lifecycle calls.
			_main.refresh();
			_list.refresh();
		}

		public void selectFirstItem() {
			_list.selectFirstItem();
		}

		public void selectAllItems() {
			_list.selectAllItems();
		}

		public void invertSelectedItems() {
			_list.invertSelectedItems();
		}

		public Icon getIcon() {
			// The tab's icon comes from the plug-in's panel, not from the list.
			return _main.getIcon();
		}

		public boolean selectItemByName(String name) {
			return _list.selectItemByName(name);
		}
	}
}
