package com.sybase.central.editor;

/**
 * Thrown by a Parser when the text cannot be split into tokens.
 */
public class TokenMgrError extends Error {
}
