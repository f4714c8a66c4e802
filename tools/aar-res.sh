#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes into
# target/classes and runs Debian's aapt over the app's and the AARs' resources: R.java for the app
# and for every AAR package, and target/app.ap_ for Robolectric. The test AARs (target/aar-test,
# those Robolectric needs) only give their classes, to target/test-classes.
set -euo pipefail
framework=$1
mkdir -p target/classes target/generated-sources/r target/aar-x
res=()
packages=()
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in target/aar-test/*.aar; do
    mkdir -p target/test-classes
    unzip -q -o -p "$aar" classes.jar > target/aar-test.jar
    unzip -q -o target/aar-test.jar -d target/test-classes -x 'META-INF/*'
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" -I "$framework" \
    -F target/app.ap_
