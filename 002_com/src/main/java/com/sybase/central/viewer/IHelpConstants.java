package com.sybase.central.viewer;

interface IHelpConstants {
}
