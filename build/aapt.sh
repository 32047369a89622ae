#!/bin/bash
# Unpacks the AARs that Maven copied to <build dir>/aar-files/{main,test}/ into
# <build dir>/aar/<name>/ and <build dir>/aar-test/<name>/, then compiles the
# app's res/ together with the res/ of every main AAR: R.java for the app
# package and for every AAR package (-J), and the resource apk (-F) that
# Robolectric loads. The first commit holds its own Manifest.java, so aapt's is dropped.
# Usage: aapt.sh <project dir> <build dir>
set -euo pipefail
base=$1
target=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
jar=${JAR:-jar}
manifest=$base/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

shopt -s nullglob
for kind in main test; do
  out=$target/aar; [ $kind = test ] && out=$target/aar-test
  rm -rf "$out"; mkdir -p "$out"
  for f in "$target"/aar-files/$kind/*.aar; do
    d=$out/$(basename "$f" .aar)
    mkdir -p "$d"
    (cd "$d" && "$jar" xf "$f")
  done
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
args=(-S "$base/src/main/res")
pkgs=()
for d in "$target"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
  fi
  # an AAR whose R.txt is empty has no R class to generate
  if [ -f "$d/R.txt" ] && [ ! -s "$d/R.txt" ]; then continue; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then pkgs+=("$pkg"); fi
done
if [ -d "$base/src/main/assets" ]; then args+=(-A "$base/src/main/assets"); fi
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  args+=(--extra-packages "$extra")
fi

gen=$target/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${args[@]}" \
  -J "$gen" \
  -F "$target/resources.ap_"
rm -f "$gen/${app_pkg//.//}/Manifest.java"
