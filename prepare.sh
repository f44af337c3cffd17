#!/bin/bash
# Android build steps Maven has no plugin for, run in generate-sources:
# - unpacks every AAR the dependency plugin copied, and puts the classes of each (Maven puts no AAR on a class path) into the output
#   directory, which is on the compile and test class paths; androidx.test:monitor stays out
#   (surefire adds it to the test class path alone);
# - runs Debian's aapt: com.quarezo.mediumlarge.R, every AAR package's R, and the resource .ap_
#   Robolectric loads (test_config.properties).
# Usage: prepare.sh <unpacked AARs dir> <generated sources dir> <output .ap_> <classes dir>
set -e
cd "$(dirname "$0")"
aars="$1" gen="$2" apk="$3" classes="$4"
args=() packages=()
mkdir -p "$gen" "$classes"
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done
for dir in "$aars"/*/; do
  case "$dir" in */monitor-*) continue;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$package" ] && packages+=("$package")
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$apk"
