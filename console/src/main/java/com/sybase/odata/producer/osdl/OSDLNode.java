package com.sybase.odata.producer.osdl;

/**
 * Parent class for the OSDL elements.
 */

abstract class OSDLNode
{
}
