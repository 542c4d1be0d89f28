package com.sybase.central;

/**
 * A container whose answer to the open notification may keep its tab from opening.
 */
public interface SCDetailsContainer4 extends SCDetailsContainer3 {
}
