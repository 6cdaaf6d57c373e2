#!/usr/bin/env bash
# The build's resource step (run by Maven in generate-sources): it unpacks the AARs that
# Maven copied to target/aar (their classes.jar is on the class path), copies their res in a form
# that Debian's aapt (aapt1) reads to target/aar-res (tools/aar-res.py), then aapt packages
# src/main/res (and src/main/assets) with the resources of the AARs into target/resources.ap_ and writes R for
# com.evmerel.theme (tools/swap-types.py then gives attr and anim the first commit's type ids),
# writes R for each package in tools/r-packages.txt and for each AAR's package, compiles those
# R classes into target/classes, and writes the test_config.properties through which
# Robolectric reads the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
gen=$out/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
# One run at a time: two runs at once would each clear the other's generated R.
mkdir -p "$out"
exec 9>"$out/.aapt.lock"
flock 9
rm -rf "$gen" "$out/r-classes"
mkdir -p "$gen" "$out/classes" "$out/r-classes" "$out/test-classes/com/android/tools"
for f in "$out"/aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && unzip -qo "../$(basename "$f")" classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true); }
  [ -f "$d/classes.jar" ] || (cd "$d" && zip -q classes.jar AndroidManifest.xml)
done
touch "$out/aar/unpacked"
# the jetifier step of an Android build, for the library made against the old support library
# (ARouter names android.support.v4.app.Fragment): tools/Jetify.java, with the classpath Maven gives
jet=$out/aar/com.alibaba.arouter-api
if [ -n "${1:-}" ] && [ -f "$jet/classes.jar" ] && [ ! -f "$jet/jetified" ]; then
  java -cp "$1" tools/Jetify.java "$jet/classes.jar" && touch "$jet/jetified"
fi
python3 tools/aar-res.py "$out/aar" "$out/aar-res"
res=(-S src/main/res)
pkgs=$(grep -v '^#' tools/r-packages.txt 2>/dev/null | tr '\n' ':' || true)
for d in "$out"/aar/*/; do
  [ -d "$out/aar-res/$(basename "$d")" ] && res+=(-S "$out/aar-res/$(basename "$d")")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs$pkg:"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$framework" -J "$gen" -F "$out/resources.ap_"
# aapt1 takes attr as the first type; res/values/public.xml gives the first commit's ids with the type
# ids of attr and anim swapped, and this swaps them back in resources.ap_ and in R.
python3 tools/swap-types.py "$out/resources.ap_" "$gen/com/evmerel/theme/R.java"
# androidx.core reads android:lStar (API 31) through its ColorStateListItem styleable.
python3 tools/styleable-attr.py "$gen/com/evmerel/theme/R.java" ColorStateListItem android_lStar 0x01010647
# R of the other packages: the same fields, through subclasses of com.evmerel.theme.R's classes (a full
# copy of R per package, as aapt --extra-packages writes it, is over 4 MB each and slow to compile).
app_r=$gen/com/evmerel/theme/R.java
sed -i 's/^    public static final class \([a-z]*\) {/    public static class \1 {/' "$app_r"
types=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$app_r")
# The first commit's code names R.id also as R.ViewIds, R.ResourceIds and R.id_2: subclasses of id.
aliases="ViewIds ResourceIds id_2"
for a in $aliases; do sed -i '$i\    public static class '"$a"' extends id { }' "$app_r"; done
for pkg in $(echo "${pkgs%:}" | tr ':' '\n' | sort -u); do
  [ "$pkg" = com.evmerel.theme ] && continue
  dir=$gen/${pkg//.//}
  mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo
    echo "/** R of $pkg: the resources of com.evmerel.theme.R, through subclasses. */"
    echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends com.evmerel.theme.R.$t { }"; done
    for a in $aliases; do echo "    public static final class $a extends com.evmerel.theme.R.id { }"; done
    echo "}"
  } > "$dir/R.java"
done
find "$gen" -name R.java > "$out/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$out/r-classes" @"$out/r-sources.txt"
cp -r "$out/r-classes/." "$out/classes/"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.evmerel.theme
PROPS
