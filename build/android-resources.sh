#!/usr/bin/env bash
# Makes what the Android Gradle plugin would: unpacks the AARs that Maven copied, puts their classes
# together in target/android-classes, links the app's and the AARs' resources with Debian's aapt
# into R.java and a resource package, and writes the test config through which Robolectric finds
# them.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/generated-sources/r" "$out/android-classes" "$out/test-classes/com/android/tools"
res=()
packages=()
for file in "$out"/aar-files/*.aar; do
  aar="$out/aars/$(basename "$file" .aar)"
  mkdir -p "$aar"
  (cd "$aar" && jar xf "../../../$file")
  if [ -f "$aar/classes.jar" ]; then
    (cd "$out/android-classes" && jar xf "../../$aar/classes.jar")
  fi
  if [ -d "$aar/res" ]; then
    # aapt reads ids in the older form only.
    find "$aar/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/app.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.raldabex.newspak
PROPS
