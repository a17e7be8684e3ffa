#!/bin/bash
# Run by Maven (exec-maven-plugin) in generate-sources: unpacks the AARs that copy-dependencies
# put in target/aar onto the class paths, then runs Debian's aapt once to make the resource apk
# and the libraries' R classes, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
GEN=$T/generated-sources/r
rm -rf $T/aar-x $GEN
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $GEN
res=(-S src/main/res)
pkgs=()
for aar in $T/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=$T/aar-x/$(basename "$aar" .aar)
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-classes
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out; fi
    if [ "$scope" = test ]; then continue; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $GEN -F $T/resources.ap_
# The project's own R classes stand in src/main/java and keep their numbers (res/values/public.xml).
rm $GEN/com/solleno/notepad/R.java $GEN/androidx/recyclerview/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
PROPS
