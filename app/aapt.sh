#!/usr/bin/env bash
# Builds the R classes (target/generated-sources/r) and the resource table that Robolectric reads
# (target/resources.ap_) from src/main/res and each AAR's res with Debian's aapt, and writes the
# test_config.properties that points Robolectric at them.
set -e
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
t=$app/target
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools"
res=()
packages=(cn.galtaria.bzcj com.garviria.gbchart cn.galtaria.im.lib)
# androidx's resources repeat the support library's; the app uses the support library
for d in "$root"/deps/target/aar/*/; do
    case $(basename "$d") in androidx.*) continue ;; esac
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages+=("$p")
done
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.garviria.ejc
PROPS
