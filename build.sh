#!/usr/bin/env bash
# Build step that Maven runs before compiling (exec-maven-plugin, generate-sources).
# Maven puts no AAR on a class path, so this unpacks the AARs that copy-dependencies left in
# target/aar (their classes go to target/classes, androidx.test:monitor's to target/test-classes),
# then Debian's aapt makes R, with final ids, and the resources apk over the app's res and every
# AAR's res, and Robolectric is told where the manifest and that apk are.
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
t=$top/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # AAR, folder its classes go to
    local d=$t/aar-x/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*'; fi
}

res=()
packages=()
for aar in "$t"/aar/*.aar; do
    unpack "$aar" "$t/classes"
    d=$t/aar-x/$(basename "$aar" .aar)
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
for aar in "$t"/aar-test/*.aar; do
    unpack "$aar" "$t/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" \
    -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.jalrano.documentsscanner.pdfconverter
EOF
