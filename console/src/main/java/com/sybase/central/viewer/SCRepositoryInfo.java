package com.sybase.central.viewer;

/**
 * The viewer's own entries of the shared repository (key "SCRepositoryInfo").
 */
class SCRepositoryInfo {

	static final String REP_INFO_KEY = "SCRepositoryInfo";
	private static final String REP_INFO_CONFIGURATION = "CurrentConfiguration";

	private SCRepository _repository;

	SCRepositoryInfo(SCRepository repository) {
		_repository = repository;
	}

	/**
	 * The name of the configuration the viewer starts with, or null for none.
	 */
	String getCurrentConfigurationName() {
		// existingOnly is true, so reading never creates the info key. A repository without the
		// key gives null.
		RepositoryKey key = _repository.openKey(REP_INFO_KEY, true);
		return (key == null) ? null : key.getStringValue(REP_INFO_CONFIGURATION);
	}
}
