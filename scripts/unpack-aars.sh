#!/usr/bin/env bash
# Puts the classes of every AAR that Maven copied to <target>/aars on the class path: each AAR's
# classes.jar and libs/*.jar go into target/classes (test-only AARs into target/test-classes), and
# its res/ and R.txt go to target/aar-res/<name>/ for scripts/aapt.py.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-res"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/classes"
  case "$name" in monitor-*|espresso-*) out="$target/test-classes" ;; esac
  stamp="$target/aar-res/$name.done"
  [ -f "$stamp" ] && continue
  work=$(mktemp -d)
  unzip -q -o "$aar" -d "$work"
  for jar in "$work"/classes.jar "$work"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  rm -rf "$target/aar-res/$name"
  mkdir -p "$target/aar-res/$name"
  [ -d "$work/res" ] && cp -r "$work/res" "$target/aar-res/$name/res"
  [ -f "$work/R.txt" ] && cp "$work/R.txt" "$target/aar-res/$name/R.txt"
  [ -f "$work/AndroidManifest.xml" ] && cp "$work/AndroidManifest.xml" "$target/aar-res/$name/"
  rm -rf "$work"
  touch "$stamp"
done
