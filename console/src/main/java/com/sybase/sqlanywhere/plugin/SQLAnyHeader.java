package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCHeader6;
import com.sybase.util.EmbeddedMnemonic;

/**
 * <P>This class represents a header within a tree.</P>
 * 
 * @see SCHeader6
 */
public class SQLAnyHeader extends SCHeader6 {
    //======================================================================
    // Public static methods
    //======================================================================

    /**
     * <P>Returns an instance of <CODE>SQLAnyHeader</CODE> for the given
     * text to render with the specified Image Width and Image Height.
     * This method takes into account any embedded mnemonic in the specified
     * name.</P>
     *
     * @param name the name to render; any embedded mnemonic should be
     *             specified by putting an <CODE>&amp;</CODE> in front
     *             of the character.
     * @param rawText the label to render; this parameter CAN be
     *                <CODE>null</CODE> or empty, in which case the name
     *                without its mnemonic marker is used.
     * @param iw the Image Width.
     * @param ih the Image Height.
     * @return an <CODE>SQLAnyHeader</CODE> instance.
     */
    public static SQLAnyHeader getInstance(String name, String rawText,
                                            int iw, int ih) {
        // Delegates with the EI indicator turned off, which yields display mode 2.
        return (getInstance(name, rawText, iw, ih, false));
    }

    /**
     * <P>Returns an instance of <CODE>SQLAnyHeader</CODE> for the given
     * text to render with the specified Image Width, Image Height and EI
     * indicator.
     * This method takes into account any embedded mnemonic in the specified
     * name.</P>
     *
     * @param name the name to render; any embedded mnemonic should be
     *             specified by putting an <CODE>&amp;</CODE> in front
     *             of the character.
     * @param rawText the label to render; this parameter CAN be
     *                <CODE>null</CODE> or empty, in which case the name
     *                without its mnemonic marker is used.
     * @param iw the Image Width.
     * @param ih the Image Height.
     * @param showEI whether the EI indicator should be rendered for the
     *               header.
     * @return an <CODE>SQLAnyHeader</CODE> instance.
     */
    public static SQLAnyHeader getInstance(String name, String rawText,
                                            int iw, int ih,
                                            boolean showEI) {
        // The mnemonic is parsed from name only; rawText is never searched for an ampersand
        // marker.
        EmbeddedMnemonic mnemonic =
                EmbeddedMnemonic.getEmbeddedMnemonic(name);
        String nameWithoutMnemonic = mnemonic.getTextWithoutMnemonic();
        // rawText2 fills three slots below, as the fallback label, the hint and the raw text
        // without mnemonic, so the header's hint always derives from name.
        String rawText2 = mnemonic.getRawText();
        char mnemonicChar = mnemonic.getMnemonic();
        int  mnemonicIndex = mnemonic.getIndex();

        // A null or zero-length rawText falls back to the text parsed from name, so the label is
        // never left empty when name is given.
        if(rawText == null || rawText.length() <= 0) {
            rawText = rawText2;
        }

        // Display mode follows showEI: 4 when the indicator is shown, 2 otherwise. The hint
        // without mnemonic is passed as null here.
        return (new SQLAnyHeader(rawText, iw, ih, rawText2,
                                  (showEI ? 4 : 2),
                                  showEI,
                                  rawText2,
                                  mnemonicChar,
                                  null,
                                  nameWithoutMnemonic,
                                  mnemonicIndex));
    }

    //======================================================================
    // Constructors
    //======================================================================

    /**
     * <P>Constructs a <CODE>SQLAnyHeader</CODE> object with the given
     * label and rawText.</P>
     *
     * @param label the display label.
     * @param rawText the raw text; this parameter CAN be <CODE>null</CODE>.
     * @param iw the Image Width.
     * @param ih the Image Height.
     */
    public SQLAnyHeader(String label, String rawText, int iw, int ih) {
        // No mnemonic is recorded: the char is 0 and the index -1, and label doubles as the label
        // without mnemonic, so an ampersand in label is kept as literal text.
        super(label, iw, ih, rawText,
              2,
              false, rawText, (char)0, rawText, label, -1);
    }

    /**
     * <P>Constructs a <CODE>SQLAnyHeader</CODE> object with the given
     * label and rawText, and an indicator if the EI should be rendered
     * for this header.</P>
     *
     * @param label the display label.
     * @param rawText the raw text; this parameter CAN be <CODE>null</CODE>.
     * @param iw the Image Width.
     * @param ih the Image Height.
     * @param showEI whether the EI indicator should be used.
     */
    public SQLAnyHeader(String label, String rawText, int iw, int ih,
                         boolean showEI) {
        // Same as the four-argument form except that display mode is 4 rather than 2 when showEI
        // is true.
        super(label, iw, ih, rawText,
              (showEI ? 4 : 2),
              showEI,
              rawText, (char)0, rawText, label, -1);
    }

    /**
     * Full form that passes every field straight to the superclass; callers must keep mnemonic,
     * mnemonicIndex and the without-mnemonic strings consistent with each other.
     */
    public SQLAnyHeader(
                        String label,
                        int iw,
                        int ih,
                        String hint,
                        int displayMode,
                        boolean showEI,
                        String rawTextWithoutMnemonic,
                        char   mnemonic,
                        String hintWithoutMnemonic,
                        String labelWithoutMnemonic,
                        int  mnemonicIndex) {
        super(label,
              iw, ih, hint,
              displayMode,
              showEI,
              rawTextWithoutMnemonic,
              mnemonic,
              hintWithoutMnemonic,
              labelWithoutMnemonic,
              mnemonicIndex);
    }
}
