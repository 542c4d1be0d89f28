/*
 * Resource key names shared by the titled panel and its bundles.
 */
package com.sybase.util;

interface SybTitledPanelResourceConstants
{
  final static String HINT_CLOSE =	"HINT_CLOSE";
}
