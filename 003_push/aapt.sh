#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of the AARs that Maven copied to target/aar on the
# class path (compile AARs into target/classes, test-only ones into target/test-classes), then
# makes the example host's resource package and every R.java with Debian's aapt, and tells
# Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
target=$1
module=$(cd "$(dirname "$0")" && pwd)
manifest=$module/src/test/AndroidManifest.xml
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-test-sources/r"

res=() packages=()
for aar in "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/exploded/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  classes=$target/test-classes
  [ -f "$target/aar/compile/$name.aar" ] && classes=$target/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
  -J "$target/generated-test-sources/r" -F "$target/test-classes/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${res[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$manifest
android_resource_apk=$target/test-classes/resources.ap_
android_custom_package=com.garnedor.push.example
PROPERTIES
