/*
 * Provides the fr locale texts for the five loader messages, keyed by the constants inherited from
 * the base bundle. ResourceBundle.getBundle selects this class when the default locale's language
 * is fr, and falls back to the default class for any key missing here.
 */
package com.sybase.util;

public class DLLLoaderResources_fr extends DLLLoaderResourcesBase {
	// @formatter:off
	static final Object[][] _contents = {
			{ CANNOT_FIND_DLL_CONSOLE, "Erreur - {0} est introuvable. Le logiciel n'est pas correctement install\u00e9. Sa r\u00e9installation peut corriger le probl\u00e8me.\n\n{0} aurait d\u00fb se trouver \u00e0 cet emplacement :\n{1}" },
			{ CANNOT_FIND_DLL, "{0} est introuvable. Le logiciel n'est pas correctement install\u00e9. Sa r\u00e9installation peut corriger le probl\u00e8me.\n\n{0} aurait d\u00fb se trouver dans le chemin d'acc\u00e8s suivant :\n{1}" },
			{ DLL_VERSION_MISMATCH_CONSOLE, "Erreur - la version du fichier '{0}' est incorrecte. Le logiciel n'est pas correctement install\u00e9. Sa r\u00e9installation peut corriger le probl\u00e8me.\n\nLa version incorrecte du fichier '{0}' a \u00e9t\u00e9 trouv\u00e9e \u00e0 l'emplacement suivant :\n{1}" },
			{ DLL_VERSION_MISMATCH, "La version du fichier '{0}' est incorrecte. Le logiciel n'est pas correctement install\u00e9. Sa r\u00e9installation peut corriger le probl\u00e8me.\n\nLa version incorrecte du fichier '{0}' a \u00e9t\u00e9 trouv\u00e9e \u00e0 l'emplacement suivant :\n{1}" },
			{ CANNOT_FIND_DLL_TITLE, "La biblioth\u00e8que est introuvable." },
	};
	// @formatter:on

	@Override
	public Object[][] getContents() {
		return _contents;
	}
}
