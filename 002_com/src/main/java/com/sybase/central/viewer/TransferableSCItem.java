package com.sybase.central.viewer;

public class TransferableSCItem {
}
