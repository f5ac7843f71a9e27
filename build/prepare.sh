#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class path (target/classes,
# target/test-classes), makes their res/ readable for Debian's aapt 1 and compiles the app's
# res/ with them into R.java (target/generated-sources/r) and the resource APK Robolectric loads.
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

unpack() { # aar-dir classes-dir
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    if [ -d "$d" ]; then continue; fi
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qq -o "$j" -d "$2"; fi
    done
    rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
    if [ -d "$d/res" ]; then # aapt 1 rewrites: <id name=…/>, android: attrs with format, forward @id refs
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' \
        -e '/android:lStar/d' -e 's# android:lStar="[^"]*"##g' {} +
      find "$d/res" -name '*.xml' -path '*color*' -exec sed -i -E 's# android:lStar="[^"]*"##g' {} +
    fi
  done
}
unpack $T/aars $T/classes
# SmartRefreshLayout's kernel is built against the old support library: give it the androidx names
if [ ! -e $T/jetified.stamp ]; then java build/Jetify.java $T/classes/com/scwang && touch $T/jetified.stamp; fi
mkdir -p $T/aars-test-only
for a in $T/test-aars/*.aar; do
  if [ ! -e "$T/aars/$(basename "$a")" ]; then cp -u "$a" $T/aars-test-only/; fi
done
unpack $T/aars-test-only $T/test-classes

RES=(-S src/main/res)
PKGS=com.renvovan.rbchat:coil.base:cn.jzvd
for d in $T/aar/*/; do
  if [ ! -e "$T/aars/$(basename "$d").aar" ] || [ ! -d "$d/res" ]; then continue; fi
  RES+=(-S "$d/res")
  PKGS=$PKGS:$(sed -nE 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
# every id that library layouts name, declared up front
mkdir -p $T/lib-ids/values
{ echo '<resources>'; grep -rhoE '@\+?id/[A-Za-z0-9_]+' $T/aar/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'; echo '</resources>'; } > $T/lib-ids/values/ids.xml
RES+=(-S $T/lib-ids)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$PKGS" -J $T/generated-sources/r -F $T/resources.ap_
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$B/$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.xincc.app
P
