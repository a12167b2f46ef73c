#!/usr/bin/env bash
# Builds the stand-in native libraries of stubs/native: one lib<name>.so per line of libs.txt, from stub.c.
# Usage: native-stubs.sh <stubs/native> <out dir>
set -euo pipefail
SRC="$1"; OUT="$2"
mkdir -p "$OUT"
# jni.h of the JDK that runs the build (stub.c holds JNI methods)
JDK="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
while read -r name; do
  [ -n "$name" ] || continue
  so="$OUT/lib$name.so"
  if [ ! -f "$so" ] || [ "$SRC/stub.c" -nt "$so" ]; then gcc -shared -fPIC -std=c99 -I"$JDK/include" -I"$JDK/include/linux" -o "$so" "$SRC/stub.c"; fi
done < "$SRC/libs.txt"
