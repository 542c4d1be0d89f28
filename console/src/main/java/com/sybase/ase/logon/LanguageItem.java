package com.sybase.ase.logon;

/**
 * An entry of the language combo box: the name shown and the server's name of the language.
 */
class LanguageItem {

    final String display;
    final String language;

    LanguageItem(String display, String language) {
        this.display = display;
        this.language = language;
    }

    @Override
    public String toString() {
        // The combo box shows display; language holds the server's name.
        return display;
    }
}
