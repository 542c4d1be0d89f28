/*
 * Callbacks reporting when printing starts, stops, and reaches each page.
 */
package com.sybase.central.editor;

public interface PrinterJobListener {

    void printingStarted();

    void printingStopped();

    void printingPage(int page_index);
}
