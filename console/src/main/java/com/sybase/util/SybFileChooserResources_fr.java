package com.sybase.util;

/**
 * This class contains French localizable messages.
 *
 */
public class SybFileChooserResources_fr extends SybFileChooserResourcesBase
{
	// every key and every value of my Object[][] array MUST be Strings
	static final Object[][] _contents = {
	   {"FileNotFound",
	   "{0}\nFichier introuvable.\n"+
	   "Vérifiez que le nom du fichier indiqué est correct."},

	   {"OverwritePrompt",
	   "{0} existe déjà.\nVoulez-vous le remplacer ?"},

	   {"OpenTitle", "Ouvrir"},
	   {"SaveTitle", "Enregistrer"},
	   {"IllegalCharacterInFileName", "Vous ne devez pas utiliser les caractères \"{0}\" ou \"{1}\" dans le nom de fichier."},
	   {"OK", "OK"},
	   {"Cancel", "Annuler"},
	   {"DefaultFolderChooserTitle", "Sélectionner un dossier"},		   		  		   
	};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// Keys must match the other locale bundles exactly; a missing key falls back to the parent
		// bundle rather than failing.
		return _contents;
	}
}
