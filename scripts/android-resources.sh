#!/bin/bash
# Run by Maven in generate-sources. Unpacks the AAR dependencies that copy-dependencies left in
# target/aar (their classes into the build, their res for aapt), then makes R.java and the
# resource apk that Robolectric loads, with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-unpacked
RES="-S src/main/res"
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    out=$T/classes
    case "$name" in monitor-*) out=$T/test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES="$RES -S $dir/res"; fi
done
ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $ASSETS -I "$FRAMEWORK" \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages com.facebook.drawee:com.facebook.drawee.backends.pipeline
