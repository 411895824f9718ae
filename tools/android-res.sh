#!/usr/bin/env bash
# Build step run by exec-maven-plugin in generate-sources (see pom.xml).
#  1. puts every AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it into
#     target/classes (compile/runtime AARs) or target/test-classes (test-only AARs);
#  2. compiles src/main/res + every AAR's res/ with aapt v1 into R.java (app + library
#     packages) and a resource apk (target/resources.ap_) for Robolectric's binary mode;
#  3. writes com/android/tools/test_config.properties onto the test class path.
# usage: android-res.sh BASEDIR BUILD_DIR APP_PACKAGE [FRAMEWORK_RES_APK]
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3
FW=${4:-/usr/share/android-framework-res/framework-res.apk}
AAR_FILES_MAIN=$OUT/aar/main     # *.aar copied by maven-dependency-plugin:copy-dependencies
AAR_FILES_TEST=$OUT/aar/test     # (test scope = all scopes)
MAIN_AARS=$OUT/aar/exploded-main # one folder per AAR
TEST_AARS=$OUT/aar/exploded-test
CLASSES=$OUT/classes; TEST_CLASSES=$OUT/test-classes
GEN=$OUT/generated-sources/r
ASSETS=$OUT/merged-assets
APK=$OUT/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml
rm -rf "$GEN" "$ASSETS"
mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN" "$ASSETS"
shopt -s nullglob

unjar() { # jar destdir  (keep META-INF/services etc., drop signatures/manifest)
  local rc=0   # unzip exits 11 when an -x pattern matched nothing: not an error here
  unzip -qqo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
      'module-info.class' 'META-INF/versions/*' 2>/dev/null || rc=$?
  [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $1 failed: $rc" >&2; return 1; }
}

# ---- 0. explode the AARs ------------------------------------------------------------------
explode() { # aar-file-dir exploded-dir
  rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do n=$(basename "$a" .aar); mkdir -p "$2/$n"; unzip -qo "$a" -d "$2/$n"; done
}
explode "$AAR_FILES_MAIN" "$MAIN_AARS"
# aapt v1 only knows <item type="id" name=".."/>; AGP-built AARs use the aapt2 shorthand <id name=".."/>
find "$MAIN_AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r \
  sed -i -e 's#<id \(name="[^"]*"\)[^>]*/>#<item type="id" \1/>#g' -e 's#<id \(name="[^"]*"\)>[^<]*</id>#<item type="id" \1/>#g'
explode "$AAR_FILES_TEST" "$TEST_AARS"

# pre-AndroidX libraries (android.support.*): rewrite their classes.jar and res XML to androidx
JETIFY=()
for d in "$MAIN_AARS"/*/; do
  case "$(basename "$d")" in androidx.*) continue;; esac   # androidx keeps some android.support AIDL names
  # (process substitution, not a pipe: with pipefail, grep -q's early exit would fail unzip)
  if [ -f "$d/classes.jar" ] && grep -qaE 'android/support/(v4|v7|design)/' <(unzip -p "$d/classes.jar" '*.class'); then
    JETIFY+=("$d/classes.jar")
    while IFS= read -r -d '' x; do JETIFY+=(--xml "$x"); done < <(grep -rlZ 'android\.support\.' "$d/res" 2>/dev/null || true)
    echo "android-res: jetifying $(basename "$d")"
  fi
done
if [ ${#JETIFY[@]} -gt 0 ]; then
  java -cp "$(ls "$OUT"/tools/*.jar | tr '\n' ':')" "$(dirname "$0")/Jetify.java" "${JETIFY[@]}"
fi

# ---- 1. classes -------------------------------------------------------------------------
for d in "$MAIN_AARS"/*/; do
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$CLASSES"
  for j in "$d"/libs/*.jar; do unjar "$j" "$CLASSES"; done
done
for d in "$TEST_AARS"/*/; do
  [ -d "$MAIN_AARS/$(basename "$d")" ] && continue
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$TEST_CLASSES"
  for j in "$d"/libs/*.jar; do unjar "$j" "$TEST_CLASSES"; done
done

# ---- 2. resources -----------------------------------------------------------------------
RES=()
[ -d "$BASE/src/main/res" ] && RES+=(-S "$BASE/src/main/res")     # first -S wins
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"
PKGS=()
for d in "$MAIN_AARS"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "${d%/}/res"); fi
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$ASSETS/"
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [[ " ${PKGS[*]-} " != *" $p "* ]]; then PKGS+=("$p"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]-}")

INCLUDES=(-I "$FW")

rm -f "$APK"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${INCLUDES[@]}" "${RES[@]}" -A "$ASSETS" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" -F "$APK"

# ---- 3. Robolectric build-system config -----------------------------------------------
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "android-res: ${#PKGS[@]} library packages, $(( ${#RES[@]} / 2 )) res dirs -> $APK"
