#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied the AARs (transitive ones included) to target/aar/main and target/aar/test.
#  1. unzips each AAR to target/aar/unpacked/<group.artifact>/
#  2. puts its classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes)
#  3. runs Debian's aapt (1) on src/main/res + every AAR's res/: R.java for the app and for
#     each library with resources -> target/generated-sources/aapt, and the binary resource
#     package target/app-resources.ap_ that Robolectric loads.
# Usage: android-prepare.sh <project basedir> <build directory>
set -euo pipefail
base=$1
build=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in unzip "$AAPT"; do
  command -v "$tool" >/dev/null || { echo "android-prepare.sh: '$tool' not found; apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare.sh: $FRAMEWORK_RES missing; apt-get install -y android-framework-res" >&2; exit 1; }

unpacked="$build/aar/unpacked"
rm -rf "$unpacked"

# $1: folder of .aar files, $2: where their classes go
unpack_aars() {
  local from=$1 classes=$2 aar name dir jar
  mkdir -p "$classes"
  for aar in "$from"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$unpacked/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
  done
}
unpack_aars "$build/aar/main" "$build/classes"

# Library values written for aapt2 that aapt 1 rejects:
#  - <id name="x"/>  ("Found tag id where item is expected")  -> <item type="id" name="x"/>
#  - a format on a framework attribute inside a declare-styleable, e.g. constraintlayout's
#    <attr format="dimension" name="android:translationX"/> ("already defined") -> no format
#  - framework attributes newer than Debian's framework-res.apk (Android 10, API 29), like
#    android:lStar (API 31) in core >= 1.7 ("unable to find attribute android:lStar"): renamed
#    to a local attribute android_lStar, so R.styleable.ColorStateListItem_android_lStar
#    still exists for core's code (it is then never set, and core falls back to app:lStar)
find "$unpacked" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
# layouts that name an id before the view that declares it (aapt 2 allows it, aapt 1 does not,
# e.g. PictureSelector's): every @id/ reference declares the id itself
find "$unpacked" -path '*/res/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
# the test AARs are unpacked after the main ones, so the loop below sees only main ones
main_aars=("$unpacked"/*/)
unpack_aars "$build/aar/test" "$build/test-classes"

# App resources first: with several -S the first directory wins, and --auto-add-overlay
# adds what only the later (library) directories define.
res_args=(-S "$base/src/main/res")
packages=()
for dir in "${main_aars[@]}"; do
  dir=${dir%/}
  [ -d "$dir" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  # an R class for every library that had one (non-empty R.txt)
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

gen="$build/generated-sources/aapt"
rm -rf "$gen"
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" \
  -F "$build/app-resources.ap_"
