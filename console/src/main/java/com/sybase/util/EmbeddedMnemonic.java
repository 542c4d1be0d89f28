/*
 * Parses an ampersand mnemonic out of label text, keeping the display text, the mnemonic character
 * and its position. getEmbeddedMnemonic builds an instance, and the getters read it. setMnemonic
 * replaces the parsed result with a mnemonic found in the unmodified text. getPreferredButtonSize
 * sizes a button from the display text, so the markup does not widen it.
 */
package com.sybase.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class EmbeddedMnemonic
{
   /**
    * Matches text ending in a "(&x)" group, with optional surrounding spaces and an optional
    * trailing "...". Group 1 is everything before the group, up to its last non-space character:
    * "Open (&O)..." captures "Open".
    */
   private static final Pattern PATTERN = Pattern.compile("\\A(.*\\S)(?:\\s*)(?:\\(&.\\))(?:\\s*)(?:\\.\\.\\.)?\\z");

   /**
    * A value of 0 means no mnemonic character, and an index of -1 means no position; toString
    * omits each in those cases.
    */
   char c;
   int index;
   String textWithoutMnemonic;
   String rawText;
   String originalText;

   @Override
   public String toString()
   {
      StringBuffer buffer = new StringBuffer(256);
      buffer.append("Original text=\"");
      buffer.append(originalText);
      buffer.append("\", Text without mnemonic=\"");
      buffer.append(textWithoutMnemonic);
      buffer.append("\"");

      if (c != 0)
      {
         buffer.append(", Mnemonic character=\"");
         buffer.append(c);
         buffer.append("\"");
      }

      if (index != -1)
      {
         buffer.append(", Mnemonic index=");
         buffer.append(Integer.toString(index));
      }

      return buffer.toString();
   }

   private EmbeddedMnemonic(char c, int index, String textWithoutMnemonic, String originalText)
   {
      this.c = c;
      this.index = index;
      this.textWithoutMnemonic = textWithoutMnemonic;
      this.originalText = originalText;
   }

   public static EmbeddedMnemonic getEmbeddedMnemonic(String text)
   {
      int index = -1;
      char c = 0;

      boolean isMacOS = Platform.isMacOS();

      if (text == null)
      {
         // Null text yields an instance whose three strings are all null.
         return new EmbeddedMnemonic(c, -1, null, null);
      }

      int size = text.length();
      StringBuilder sb = new StringBuilder(size);

      for (int i = 0; i < size; i++)
      {
         char ch = text.charAt(i);

         if (isMacOS)
         {
            // On macOS a whole "(&x)" group is dropped, but a space before it is kept: "Open
            // (&O)..." becomes "Open ...". The bound i < size - 3 keeps charAt(i + 3) in range.
            if (ch == '(' && i < size - 3 && text.charAt(i + 1) == '&' && text.charAt(i + 3) == ')')
            {
               // Skip the "(&x)"
               i += 3;
            }
            else if (ch == '&' && i < size - 1)
            {
               // On macOS a lone "&x" only loses the ampersand; c stays 0 and index stays -1. A
               // trailing "&" fails the bound and is copied by the else branch.
               char nextChar = text.charAt(i + 1);
               if (nextChar == '&')
               {
                  sb.append(nextChar);
                  i++;
               }
            }
            else
            {
               sb.append(ch);
            }
         }
         else
         {
            if (ch == '&' && i + 1 < size)
            {
               char nextChar = text.charAt(i + 1);
               if (nextChar == '&')
               {
                  sb.append(nextChar);
                  i++;
               }
               else
               {
                  // The ampersand is dropped and its following character is copied on the next
                  // pass. For "Save &As", the display text is "Save As", c is 'A' and index is 5.
                  // That index is the ampersand's position in the original text, which matches the
                  // character's position in the display text only if no earlier ampersand was
                  // removed. If there are several mnemonics, the last one wins.
                  c = nextChar;
                  index = i;
               }
            }
            else
            {
               sb.append(ch);
            }
         }
      }

      return new EmbeddedMnemonic(c, index, sb.toString(), text);
   }

   public String getOriginalText()
   {
      return originalText;
   }

   public void setMnemonic(int mnemonic)
   {
      if (originalText != null)
      {
         // The search is case-sensitive on the unmodified text: for "Print", setMnemonic('P')
         // gives 0. If the character is absent, index becomes -1 but c keeps its old value.
         this.index = originalText.indexOf(mnemonic);
      }
      else
      {
         this.index = -1;
      }

      if (this.index > -1)
      {
         this.c = (char)mnemonic;
      }

      // Parsing is undone, so the display text becomes the original text with any ampersands still
      // in it.
      textWithoutMnemonic = originalText;
   }

   public String getTextWithoutMnemonic()
   {
      return textWithoutMnemonic;
   }

   public String getRawText()
   {
      // The result is computed once and cached in rawText.
      if (rawText == null)
      {
         Matcher matcher = PATTERN.matcher(originalText);
         if (matcher.find())
         {
            rawText = matcher.group(1);
         }
         else
         {
            // Without a "(&x)" group, only a trailing "..." is removed from the display text:
            // "Save &As..." gives "Save As".
            if (textWithoutMnemonic.endsWith("..."))
            {
               rawText = textWithoutMnemonic.substring(0, textWithoutMnemonic.length() - 3);
            }
            else
            {
               rawText = textWithoutMnemonic;
            }
         }
      }

      return rawText;
   }

   public char getMnemonic()
   {
      return c;
   }

   public int getIndex()
   {
      return index;
   }

   // like BasicGraphicsUtils.getPreferredButtonSize, but measures the text without the embedded mnemonic
   // if no mnemonic is given then the default method will be used
   public static Dimension getPreferredButtonSize(AbstractButton b, int textIconGap, EmbeddedMnemonic embeddedMnemonic)
   {
      if (embeddedMnemonic == null)
         return BasicGraphicsUtils.getPreferredButtonSize(b, textIconGap);

        // Buttons that contain child components are not measured here, and the method returns null
        // for them.
        if (b.getComponentCount() > 0)
           return null;

      Icon     icon  = b.getIcon();
      String textForCalculation = embeddedMnemonic.textWithoutMnemonic;

      FontMetrics fm    = b.getFontMetrics(b.getFont());
      Rectangle   iconR = new Rectangle();
      Rectangle   textR = new Rectangle();
      // A very large view rectangle lets layoutCompoundLabel place the icon and text at full
      // natural size, so their union gives the needed area.
      Rectangle   viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);


      SwingUtilities.layoutCompoundLabel(
                                        b,
                                        fm,
                                        textForCalculation,
                                        icon,
                                        b.getVerticalAlignment(),
                                        b.getHorizontalAlignment(),
                                        b.getVerticalTextPosition(),
                                        b.getHorizontalTextPosition(),
                                        viewR,
                                        iconR,
                                        textR,
                                        textForCalculation == null ? 0 : textIconGap);

      Rectangle r = iconR.union(textR);

      Insets insets = b.getInsets();
      r.width       += insets.left + insets.right;
      r.height      += insets.top + insets.bottom;

      // Even sizes are rounded up to odd, so a width of 60 becomes 61.
      if(r.width%2==0)
         r.width++;
      if(r.height%2==0)
         r.height++;

      return r.getSize();
   }
}
