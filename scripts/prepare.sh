#!/usr/bin/env bash
# Called by Maven at initialize, after the AARs are copied into target/aar/ (and Robolectric's
# monitor into target/test-aar/): unpacks them, puts their classes into target/classes (so that
# they are on every class path), and makes R (for the app and every AAR's package) and the
# resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r target/classes
(cd target/test-aar && jar xf monitor.aar classes.jar)
res=() pkgs=()
for a in target/aar/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$a")")
    [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar" && rm -rf META-INF)
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
