package com.sybase.odata.producer.odata;

/**
 * Defines data formats used for accept and content type headers
 *
 */
public enum Format {
    XML("application/xml"), ATOM("application/atom+xml"), ATOM_SVC("application/atomsvc+xml"), JSON("application/json"), PLAIN("text/plain"), MULTIPART("multipart/mixed"), ALL("*/*"), OCTET(
            "application/octet-stream"), NONE("");

    private String str;

    Format(String s) {
        str = s;
    }

    @Override
    public String toString() {
        return str;
    }

    /**
     * Match a string to a Format, case insensitive
     *
     * @param str the format name or media type
     * @return null if str does not match any supported format
     */
    public static Format forName(String str) {
        // Matches both full media types and short names such as "xml", "atom" and "json"; checks
        // run in order and the first match wins.
        if (str.equalsIgnoreCase(XML.toString())) {
            return XML;
        }
        if (str.equalsIgnoreCase("xml")) {
            return XML;
        }
        if (str.equalsIgnoreCase(ATOM.toString())) {
            return ATOM;
        }
        if (str.equalsIgnoreCase("atom")) {
            return ATOM;
        }
        // Only the full media type is recognised for ATOM_SVC, PLAIN, MULTIPART and ALL; there is
        // no short name.
        if (str.equalsIgnoreCase(ATOM_SVC.toString())) {
            return ATOM_SVC;
        }
        if (str.equalsIgnoreCase(JSON.toString())) {
            return JSON;
        }
        if (str.equalsIgnoreCase("json")) {
            return JSON;
        }
        if (str.equalsIgnoreCase(PLAIN.toString())) {
            return PLAIN;
        }
        if (str.equalsIgnoreCase(MULTIPART.toString())) {
            return MULTIPART;
        }
        if (str.equalsIgnoreCase(ALL.toString())) {
            return ALL;
        }
        if (str.equalsIgnoreCase(OCTET.toString())) {
            return OCTET;
        }
        if (str.equalsIgnoreCase("application/octet-stream")) {
            return OCTET;
        }
        // An empty string maps to NONE; a null argument throws NullPointerException at the first
        // comparison.
        if (str.equalsIgnoreCase(NONE.toString())) {
            return NONE;
        }
        return null;
    }
}
