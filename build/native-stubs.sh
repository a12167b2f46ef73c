#!/usr/bin/env bash
# Builds the stand-in native libraries of stubs/native: one lib<name>.so per line of libs.txt, from stub.c.
# Usage: native-stubs.sh <stubs/native> <out dir>
set -euo pipefail
SRC="$1"; OUT="$2"
mkdir -p "$OUT"
while read -r name; do
  [ -n "$name" ] || continue
  so="$OUT/lib$name.so"
  if [ ! -f "$so" ] || [ "$SRC/stub.c" -nt "$so" ]; then gcc -shared -fPIC -o "$so" "$SRC/stub.c"; fi
done < "$SRC/libs.txt"
