/*
 * Lets a component provide the parsed mnemonic data for its label text.
 */
package com.sybase.util;

interface EmbeddedMnemonicComponent
{
   public EmbeddedMnemonic getEmbeddedMnemonic();
}
