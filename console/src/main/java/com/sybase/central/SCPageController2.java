/*
 * A marker interface that adds no methods to SCPageController.
 */
package com.sybase.central;

public interface SCPageController2 extends SCPageController {
}
