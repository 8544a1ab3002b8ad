#!/usr/bin/env bash
# Copies src/main/java into <build dir>/src-main, leaving out the files listed in
# src/build/excluded-sources.txt (sources that do not compile yet; the list shrinks to nothing).
# Usage: sources.sh <basedir> <build dir> <exclusion list>
set -euo pipefail
BASE=$1; OUT=$2/src-main; LIST=$3
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASE/src/main/java/." "$OUT/"
{ grep -v '^\s*\(#\|$\)' "$LIST" || true; } | while read -r f; do rm -f "$OUT/$f"; done
