#!/bin/bash
# Unpacks the classes of the served AARs into the class path and runs Debian's aapt over the app's
# resources and those of the AARs: it writes every R.java and the resource apk that Robolectric loads.
set -e
target="$1"
aar="$target/aar"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for file in $(find -L "$aar" -name '*.aar' | sort); do
    dir="${file%/*}/unpacked"
    [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true; }
done
for jar in $(find -L "$aar" -name '*.jar' | sort); do
    stamp="$target/classes/.unpacked-$(echo "${jar#$aar/}" | tr '/' '_')"
    [ -e "$stamp" ] || { (cd "$target/classes" && unzip -qo "$jar") && touch "$stamp"; }
done
args=(-S src/main/res)
packages=()
for res in $(find -L "$aar" -path "*/unpacked/res" -type d | sort); do
    [ -n "$(ls -A "$res")" ] || continue
    args+=(-S "$res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$(dirname "$res")/AndroidManifest.xml" | head -1)")
done
packages+=(com.dashen.dependencieslib)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.belveren.yuedatravelcar
PROPS
