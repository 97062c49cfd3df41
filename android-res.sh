#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) right after dependency:copy-dependencies
# has copied the AARs to target/aar/main (compile scope) and target/aar/test (test scope).
#  1. unzips each AAR and its classes.jar onto a class path: main AARs -> target/classes,
#     test AARs (androidx.test:monitor, ...) -> target/test-classes;
#  2. runs aapt over src/main/res plus every main AAR's res/ (as overlays), writing R.java for the
#     app package and, with the same ids, for each AAR's manifest package (--extra-packages),
#     and the binary resource APK target/resources.apk;
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the class path.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
app_package=cometchat.solberix.com.cometchatcore

unpack() { # unpack <dir of .aar files> <class output dir>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    rm -rf "${aar%.aar}"
    unzip -qqo "$aar" -d "${aar%.aar}"
    unzip -qqo "${aar%.aar}/classes.jar" -d "$2"
  done
}
mkdir -p "$t/classes" "$t/test-classes/com/android/tools"
unpack "$t/aar/main" "$t/classes"
unpack "$t/aar/test" "$t/test-classes"

overlays=() packages=()
for dir in "$t"/aar/main/*/; do
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && overlays+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${overlays[@]}" \
  -I "$framework" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" \
  -J "$t/generated-sources/r" -F "$t/resources.apk"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=$app_package
PROPS
