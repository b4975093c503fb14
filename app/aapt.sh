#!/bin/bash
# Compiles src/main/res with the unpacked AARs' resources (Debian's aapt) into the R classes of
# com.gartetra.shield, com.gartetra.base and each library that reads resources, and into the
# resource package that Robolectric loads through test_config.properties.
set -e
root=$(cd "$(dirname "$0")/.." && pwd); out=$root/app/target
res=(); pkgs=com.gartetra.base
for d in "$root"/libs/target/aars/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ]; then
    # aapt v1 reads no <id> tag (lifecycle, savedstate): copy the res and write those as items
    rm -rf "$out/aar-res/$n"; mkdir -p "$out/aar-res"; cp -r "$d/res" "$out/aar-res/$n"
    sed -i 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' "$out"/aar-res/$n/values/*.xml 2>/dev/null || true
    res+=(-S "$out/aar-res/$n")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview's R is checked in under src/main/java
  [ -s "$d/R.txt" ] && [ "$p" != androidx.cardview ] && pkgs=$pkgs:$p
done
mkdir -p "$out/generated-sources/r" "$out/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -A "$root/src/main/assets" --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.gartetra.shield
EOF
