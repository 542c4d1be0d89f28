/*
 * Holds how a printing label is cut down when too wide: a maximum width, one of two truncation
 * styles, a truncate-to-fit flag and a warning type. truncateLabel measures the margin around the
 * text as the label width minus the text width. It then asks UIUtils for text that fits the target
 * width less that margin, either shrinking it as a pathname or cutting it plainly.
 */
package com.sybase.dbdiagram;

import com.sybase.dbdiagram.printing.PrintingLabel;
import com.sybase.util.UIUtils;

import java.awt.FontMetrics;

import javax.swing.SwingUtilities;

/**
 * Value object to handle the truncation rules for printing labels
 * NB this is intended for package-internal use *only*
 *
 */
class PrintingLabelMetadata {

    final static int NORMAL_TRUNCATION = 0;
    final static int FILENAME_TRUNCATION = 1;

    /**
     * With no limit, the one-argument truncateLabel changes nothing until maxWidth is set.
     */
    int maxWidth = Integer.MAX_VALUE;
    int truncationType = NORMAL_TRUNCATION;
    boolean truncateToFit = false;
    int warningType = DBDiagramPanel.PRINTING_LABEL_WARNING_SIZE_ONLY;

    PrintingLabelMetadata() {
        // Nothing to do.
    }

    PrintingLabelMetadata(final int truncationType,
                          final boolean truncateToFit,
                          final int warningType) {
        this.truncationType = truncationType;
        this.truncateToFit = truncateToFit;
        this.warningType = warningType;
    }

    /**
     * All four fields are copied, so the copy can be changed without affecting this instance.
     */
    PrintingLabelMetadata createCopy() {
        PrintingLabelMetadata plm = new PrintingLabelMetadata();
        plm.maxWidth = maxWidth;
        plm.truncateToFit = truncateToFit;
        plm.truncationType = truncationType;
        plm.warningType = warningType;
        return plm;
    }

    void truncateLabel(final PrintingLabel label) {
        truncateLabel(label, maxWidth);
    }

    void truncateLabel(final PrintingLabel label,
                       final int width) {
        // Labels at or under the target width keep their text unchanged.
        if (label.getWidth() <= width) {
            // The label already fits.
            return;
        }

        String currentText = label.getText();
        FontMetrics fontMetrics = label.getFontMetrics();
        // Example: a 120-pixel label whose text measures 100 has a 20-pixel margin, so fitting it
        // to 90 pixels leaves 70 pixels for the text.
        int labelMarginWidth = label.getWidth() -
                SwingUtilities.computeStringWidth(fontMetrics, currentText);

        // Calculate the truncated string.
        String truncatedText;
        switch (truncationType) {
            case FILENAME_TRUNCATION:
                truncatedText = UIUtils.shrinkPathnameToWidth(currentText,
                                                              fontMetrics,
                                                              width - labelMarginWidth);
                break;
            case NORMAL_TRUNCATION:
            // Any unrecognised truncation type falls back to plain truncation.
            default:
                truncatedText = UIUtils.truncateString(currentText,
                                                       fontMetrics,
                                                       width - labelMarginWidth);
                break;
        }

        // Update the label text
        label.setText(truncatedText);
    }
}
