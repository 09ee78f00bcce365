#!/bin/sh
# Puts the classes of the AARs that Maven copied on the class path, compiles the app's resources
# with theirs (aapt), writes R.java and the resource apk that Robolectric loads.
# Also copies src/main/java, less the files that pom.xml's <exclude> lines name, to the folder
# that kotlinc compiles.
# Usage: sh scripts/android-resources.sh <framework-res.apk> <build folder>
set -e
framework=$1
target=$2
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$target/generated-sources/r"

unpack() { # aar, classes folder
  name=$(basename "$1" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2" ; fi
  for jar in "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2" ; fi
  done
}

res_args=""
packages=""
for aar in "$target"/aars/main/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$target/classes"
  dir=$target/aar/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args="$res_args -S $dir/res"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -s "$dir/R.txt" ] && [ "$pkg" != "androidx.core" ]; then
    packages="${packages:+$packages:}$pkg"
  fi
done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$target/test-classes"
done

assets=""
if [ -d src/main/assets ]; then assets="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res $res_args $assets -J "$target/generated-sources/r" \
  --extra-packages "$packages" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"

rm -rf "$target/kotlin-sources"
mkdir -p "$target/kotlin-sources"
(cd src/main/java && find . -type f) > "$target/sources.txt"
sed -n 's#.*<exclude>\(.*\)</exclude>.*#./\1#p' pom.xml > "$target/excluded.txt"
grep -vxF -f "$target/excluded.txt" "$target/sources.txt" | (cd src/main/java && xargs cp --parents -t "$target/kotlin-sources")
