#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) after copy-dependencies put every AAR in
# target/aar/<scope>/. Unzips them, puts their classes in target/(test-)classes, runs aapt
# (R.java for the app and the library packages, target/resources.ap_) and writes Robolectric's
# com/android/tools/test_config.properties.
set -euo pipefail
base=$1   # ${project.basedir}
out=$2    # ${project.build.directory}
manifest=$base/src/main/AndroidManifest.xml
apk=$out/resources.ap_
gen=$out/generated-sources/r
framework=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$gen"; mkdir -p "$gen" "$out/classes" "$out/test-classes"
shopt -s nullglob
res_args=(-S "$base/src/main/res")   # first -S wins: app resources override libraries'
pkgs=(com.lanlerio.aqsh)             # MarkButton reads com.lanlerio.aqsh.R
for scope in compile runtime test; do
  dest=$out/classes; [ $scope = test ] && dest=$out/test-classes
  for aar in "$out"/aar/$scope/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do unzip -qo "$j" -d "$dest"; done
    [ $scope = test ] && continue
    if [ -d "$d/res" ]; then
      # AARs built by aapt2 declare ids as <id name="x"/>; aapt (v1) only knows <item type="id" .../>
      find "$d/res" -path '*/values*/*.xml' -exec \
        sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$d/res")
    fi
    # the library's code uses its own R class only if its R.txt is non-empty
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# framework-res.apk is API 29; androidx.core >= 1.7 uses android:lStar (API 31). A tiny
# "android" package (-x: package id 0x01) defines it at its real id; aapt's warnings about
# it are harmless and filtered below.
shim=$out/aapt-shim
mkdir -p "$shim/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$shim/AndroidManifest.xml"
cat > "$shim/res/values/public.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$shim/AndroidManifest.xml" -S "$shim/res" -F "$shim/android-lstar.apk"

echo "aapt package: ${#pkgs[@]} R packages, $(( ${#res_args[@]} / 2 )) res dirs"
{ aapt package -f -m --auto-add-overlay \
    -M "$manifest" \
    -I "$framework" -I "$shim/android-lstar.apk" \
    "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$gen" \
    -F "$apk" 2>&1 1>&3 |
  { grep -v -e 'ResTable_typeSpec entry count inconsistent' -e 'is beyond type entryCount' || true; } >&2
} 3>&1

app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
PROPS
