#!/usr/bin/env bash
# Links the app's res/ and assets with the AARs' res/ through Debian's aapt (R with constant ids
# and the resource apk Robolectric loads), and puts the AARs' classes on the class path.
# Called by Maven in generate-sources: bash build/android-res.sh <target dir>
set -euo pipefail
target=$1
unpacked=$target/aar/unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$target"/aar/main/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$aar" ] && [ ! -f "$target/aar/main/$(basename "$aar")" ] || continue
    unzip -q -o -p "$aar" classes.jar > "$target/aar/test-classes.jar"
    unzip -q -o "$target/aar/test-classes.jar" -d "$target/test-classes" -x 'META-INF/*'
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -J "$gen" -F "$target/resources.apk" --extra-packages "$extra"
# R classes that src/main/java already holds are not generated twice.
for r in $(cd src/main/java && find . -name R.java); do
    rm -f "$gen/$r"
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$target" && pwd)/resources.apk
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.calbetix.remotecontroltatasky
PROPS
