#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are copied into <build dir>/aars/ (the one
# argument, an absolute path; target by default). Unpacks each AAR into aars/<name>/, puts its
# classes.jar into classes/ (androidx.test's into test-classes/), links src/main/res with every
# AAR's res/ by Debian's aapt, writes R.java for com.alrovik and for each AAR package that has
# resources, packs the resource apk with the assets, and points Robolectric at it through
# com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for file in $t/aars/*.aar; do
    name=$(basename "$file" .aar)
    aar=$t/aars/$name
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    out=$t/classes
    case $name in androidx.test.*) out=$t/test-classes ;; esac
    if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d $out; fi
    if [ -d "$aar/res" ] && [ -s "$aar/R.txt" ]; then
        res+=(-S "$aar/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.apk
android_custom_package=com.alrovik
PROPS
