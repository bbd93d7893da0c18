#!/usr/bin/env bash
# Runs Debian's aapt (v1) over the app's resources and those of every AAR on the class path (unpacked by
# build-support/aar-extension): makes the R classes (app and libraries) and the resource APK, then writes
# the test_config.properties that points Robolectric at the manifest and that APK.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
args=() packages=()
for jar in $(tr ':' '\n' < "$target/classpath.txt" | grep -- '-aar/classes.jar$'); do
  dir=$(dirname "$jar")
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --min-sdk-version 24 --target-sdk-version 34 -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
# aapt v1 drops android:lStar (API 31); androidx.core's ColorStateListInflaterCompat still reads its index.
core_r=$gen/androidx/core/R.java
if [ -f "$core_r" ] && ! grep -q ColorStateListItem_android_lStar "$core_r"; then
  sed -i 's/\(public static \(final \)\?int ColorStateListItem_lStar\s*=\s*\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \3;/' "$core_r"
fi
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evrovo.qsdoctor
PROPS
