package com.sybase.odata.producer.odata;

/**
 * This enumeration defines the various segment types that can come across the
 * wire as parts in an end point URI.
 */

public enum PathSegmentType {
	/**
	 * Resource path segment kinds; the SERVICEOP variants distinguish what a service operation
	 * returns (collection or single, complex or primitive).
	 */
	METADATA,
	ENTITY_SET,
	ENTITY,
	ENTITY_0_1,
	LINKS,
	COUNT,
	VALUE,
	BATCH,
	PROPERTY,
	SERVICEOP,
	SERVICEOP_COL_CT,
	SERVICEOP_COL_PRIM,
	SERVICEOP_CT,
	SERVICEOP_PRIM
}
