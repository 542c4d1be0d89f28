package com.sybase.central;

public interface SCDetailsContainer2 extends SCDetailsContainer {
}
