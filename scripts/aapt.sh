#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of each AAR that maven-dependency-plugin copied
# into target/aar on the class path (target/classes), then links the app's resources with the AARs'
# into target/app.apk (read by Robolectric) and R.java (target/generated-sources/r).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
gen=$out/generated-sources/r
rm -rf "$out/aar-unpacked" "$gen"
mkdir -p "$out/aar-unpacked" "$gen" "$out/classes"
res=()
packages=()
for aar in "$out"/aar/*.aar; do
    dir=$out/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=()
if [ ${#packages[@]} -gt 0 ]; then
    extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" "${extra[@]}" \
    -A src/main/assets \
    -J "$gen" \
    -F "$out/app.apk"
