#!/usr/bin/env bash
# The resource step of the build (generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes into target/classes, links the app's resources with theirs
# through aapt into R classes and target/resources.ap_, and tells Robolectric where these are.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$PWD/target
rm -rf "$out/aar-x" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/classes" "$out/generated-sources/r"

res=()
packages=""
for aar in "$out"/aar/*.aar; do
  dir="$out/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*' > /dev/null 2>&1
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  --extra-packages "${packages#:}:com.teldatro.lib_common:com.teldatro.lib_share:com.oblaria.cameraview:cn.oblaria.gallery:com.teldatro.videoplayer" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

# ButterKnife's R2 for lib_common: the same constant ids under another class name.
common="$out/generated-sources/r/com/teldatro/lib_common"
sed 's/public final class R {/public final class R2 {/' "$common/R.java" > "$common/R2.java"

mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.teldatro.saleonline
EOF
