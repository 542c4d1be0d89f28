#!/bin/sh
# Builds the stand-in for the product's native support library (jsyblib.c) into build/, under the
# file name DLLLoader looks for. Needs gcc and a JDK (its include/ headers).
set -e
cd "$(dirname "$0")"
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p build
gcc -Wall -O2 -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o build/libjsyblib1600_r.so jsyblib.c
