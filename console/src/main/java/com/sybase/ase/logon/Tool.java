package com.sybase.ase.logon;

/**
 * An entry of the ASE logon source's Tools menu: the id the source acts on and the text shown.
 */
class Tool {

    private final int _id;
    private final String _text;

    Tool(int id, String text) {
        _id = id;
        _text = text;
    }

    int getID() {
        return _id;
    }

    @Override
    public String toString() {
        // This text is the menu entry shown; the id stays hidden.
        return _text;
    }
}
