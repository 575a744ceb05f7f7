#!/usr/bin/env bash
# Android step of the plain-Maven build (exec-maven-plugin, phase generate-sources, cwd = basedir).
# Needs: aapt + android-framework-res (apt-get install aapt android-framework-res), unzip, python3.
# In : target/aar/*.aar, src/main/res, src/main/AndroidManifest.xml
# Out: target/classes/**               classes.jar (+ libs/*.jar) of every AAR
#      target/generated-sources/r      R.java of the app (final ids) + one small R per AAR package
#      target/android/resources.ap_    binary resources of the app and all AARs (aapt v1, framework API 29)
#      target/classes/com/android/tools/test_config.properties   -> Robolectric finds manifest + resources
set -euo pipefail
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target; AAR=$T/aar; OUT=$T/android; GEN=$T/generated-sources/r
mkdir -p $T/classes $OUT
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
# 1. unpack each AAR; its classes onto the class path
for a in $AAR/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    # keep META-INF: kotlinc needs the AARs' *.kotlin_module files
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  fi
done
# 2. aapt: app res first (it wins), then every AAR's res rewritten for aapt v1 (tools/aar-res-fix.py)
RES_ARGS=(-S src/main/res); PKGS=()
for d in $AAR/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    [ "$d/res.fixed" -nt "$d/res" ] || python3 tools/aar-res-fix.py "$d/res" "$d/res.fixed"
    RES_ARGS+=(-S "$d/res.fixed")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
rm -rf $GEN $OUT/resources.ap_ && mkdir -p $GEN
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${RES_ARGS[@]}" \
  -J $GEN -F $OUT/resources.ap_ ${AAPT_EXTRA:-}
# 3. R of every AAR package = subclasses of the app R's inner classes (getstatic resolves inherited fields)
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' $APP_R
# core's ColorStateListItem_android_lStar (android:lStar is API 31, dropped by aar-res-fix.py): alias app:lStar
sed -i 's/^\( *\)public static \(final \)\?int ColorStateListItem_lStar *= *\([0-9]*\);/&\n\1public static \2int ColorStateListItem_android_lStar=\3;/' $APP_R
# aapt v1 has no navigation resource type: the graphs are res/xml files, and R.navigation names them
NAV=$(grep -l '<navigation' src/main/res/xml/*.xml 2>/dev/null | sed 's|.*/||; s|\.xml$||' || true)
if [ -n "$NAV" ]; then
  { echo "    public static class navigation {"
    for n in $NAV; do echo "        public static final int $n = xml.$n;"; done
    echo "    }"; echo "}"; } > $GEN/nav.tmp
  sed -i '$ d' $APP_R && cat $GEN/nav.tmp >> $APP_R && rm $GEN/nav.tmp
fi
TYPES=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' $APP_R)
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  mkdir -p $GEN/${p//.//}
  { echo "package $p;"; echo "public final class R {"
    for ty in $TYPES; do echo "  public static class $ty extends $APP_PKG.R.$ty {}"; done
    echo "}"; } > $GEN/${p//.//}/R.java
done
# 4. Robolectric reads com/android/tools/test_config.properties from the test class path
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$OUT/resources.ap_
P
