#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#  $1 = project basedir, $2 = target dir.  Needs: aapt2 (Debian aapt), unzip, python3, jar (JDK)
set -euo pipefail
BASE=$1; T=$2
AAPT2=${AAPT2:-aapt2}
# Framework resources to link against. Debian's framework-res.apk is API 29; it lacks android:lStar (API 31)
# and android:color/system_* (API 31) used by androidx.core >= 1.7 and material >= 1.5. Default: API 34 resources.arsc
# + AndroidManifest.xml unpacked from org.robolectric:android-all:14 by the pom, zipped here into an apk.
FW_DIR=$T/framework-res
if [ -z "${FRAMEWORK_RES:-}" ] && [ -f "$FW_DIR/resources.arsc" ]; then
  [ -f "$FW_DIR/android.apk" ] || (cd "$FW_DIR" && jar cfM0 android.apk AndroidManifest.xml resources.arsc)
  FRAMEWORK_RES=$FW_DIR/android.apk
fi
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=${APP_PKG:-de.gallenor.veed}
MIN_SDK=${MIN_SDK:-21}; TARGET_SDK=${TARGET_SDK:-35}

AAR=$T/aar; OUT=$T/android; GEN=$T/generated-sources/r
mkdir -p "$OUT/flat" "$GEN" "$T/classes" "$T/test-classes"
stamp=$OUT/.aar-classes.stamp

# --- 0. the sources that build: src/main/java and stubs/, less the ONE list build/excluded-sources.txt ----------
# (paths relative to src/main/java or to stubs/; '#' starts a comment). kotlinc and javac both read target/src-main.
SRC=$T/src-main; rm -rf "$SRC"; mkdir -p "$SRC"
cp -al "$BASE/src/main/java/." "$SRC/"
[ -d "$BASE/stubs" ] && cp -al "$BASE/stubs/." "$SRC/"
find "$SRC" -type f ! -name '*.java' ! -name '*.kt' -delete
EXCLUDED=${EXCLUDED_SOURCES:-$BASE/build/excluded-sources.txt}   # EXCLUDED_SOURCES=/dev/null: try everything
if [ -f "$EXCLUDED" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$EXCLUDED" | { grep -v '^$' || true; } | (cd "$SRC" && xargs -r rm -f --)
fi

# --- 1. classes.jar (+ libs/*.jar) of every AAR onto the class path -----------------------------
# main AARs (compile+runtime scope) -> target/classes ; test-only AARs -> target/test-classes
# unzip each AAR (copied by maven-dependency-plugin copy-dependencies) into target/aar/<artifactId>-<version>/
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$AAR/$n
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true; }
done
declare -A MAIN ALL
aar_names() {  # lines like "   androidx.core:core:aar:1.9.0" ; dir name is artifactId-version
  grep ':aar:' "$1" | awk -F: 'NF>=4{print $2"-"$4}' || true
}
for g in $(aar_names "$T/aar-main.txt"); do MAIN[$g]=1; done
for g in $(aar_names "$T/aar-all.txt"); do ALL[$g]=1; done

# the stamp names the AARs whose classes were unzipped: another set (a version changed) starts both folders afresh
aars=$(printf '%s\n' "${!ALL[@]}" | sort | tr '\n' ' ')
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$aars" ]; then
  rm -rf "$T/classes" "$T/test-classes"; mkdir -p "$T/classes" "$T/test-classes"
  for d in "$AAR"/*/; do
    n=$(basename "$d"); [ -n "${ALL[$n]:-}" ] || continue   # left by an older dependency version
    dest=$T/test-classes; [ -n "${MAIN[$n]:-}" ] && dest=$T/classes
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
  echo "$aars" > "$stamp"
fi

# --- 2. aapt2 compile: one zip of .flat files per AAR that has res/, plus the app -------------------
EXTRA_PKGS=()
RES_ARGS=()
for d in "$AAR"/*/; do
  n=$(basename "$d"); [ -n "${ALL[$n]:-}" ] || continue
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && EXTRA_PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$OUT/flat/$n.zip
    if [ ! -f "$z" ]; then
      res=$d/res
      # old aapt2 does not know <macro> (material >= 1.7): expand them first
      if grep -rqs '<macro' "$res/values"; then python3 "$BASE/build/expand-macros.py" "$res" "$OUT/res-expanded/$n"; res=$OUT/res-expanded/$n; fi
      # this aapt2 crashes (SIGSEGV) resolving any @android:drawable/ against the API 34 table (core-splashscreen's
      # default icon, a media notification layout): point those at a transparent colour instead
      if grep -rqs '@android:drawable/' "$res"; then
        rm -rf "$OUT/res-patched/$n"; mkdir -p "$OUT/res-patched"; cp -r "$res" "$OUT/res-patched/$n"; res=$OUT/res-patched/$n
        grep -rl '@android:drawable/' "$res" | xargs sed -i -E 's#@android:drawable/[A-Za-z0-9_]+#@android:color/transparent#g'
      fi
      "$AAPT2" compile --dir "$res" -o "$z.tmp" && mv "$z.tmp" "$z"
    fi
    RES_ARGS+=(-R "$z")
  fi
done
APP_RES=$BASE/src/main/res
rm -f "$OUT/flat/app.zip"
if [ -d "$APP_RES" ]; then
  "$AAPT2" compile --dir "$APP_RES" -o "$OUT/flat/app.zip"
  RES_ARGS+=(-R "$OUT/flat/app.zip")
fi

# --- 3. aapt2 link: resources apk + R.java for app and every library package --------------------
EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
# Robolectric 4.18.1 ignores android_merged_assets: assets must be inside the resource apk (-A)
ASSET_ARGS=(); [ -d "$BASE/src/main/assets" ] && [ -n "$(ls -A "$BASE/src/main/assets")" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
"$AAPT2" link -o "$OUT/resources.apk" \
  -I "$FRAMEWORK" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --auto-add-overlay "${RES_ARGS[@]}" ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  --java "$GEN" --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  --emit-ids "$OUT/base-ids.txt" \
  --output-text-symbols "$OUT/R.txt" \
  --no-version-vectors

# --- 3b. feature resource apks (dynamic-feature style): own package id, ids forced from the committed R.java ---
# features/<name>/{AndroidManifest.xml (package = base package), package-id, res/}; R.java in src/main/java/<pkg>/<name>/R.java
FEAT_OUT=$OUT/features; rm -rf "$FEAT_OUT"; mkdir -p "$FEAT_OUT"
APP_DIR=$BASE/src/main/java/$(echo "$APP_PKG" | tr . /)
for f in "$BASE"/features/*/; do
  [ -f "$f/package-id" ] || continue
  name=$(basename "$f"); pid=$(tr -d ' \n' < "$f/package-id")
  ids=$FEAT_OUT/$name-stable-ids.txt
  if [ -f "$APP_DIR/$name/R.java" ]; then python3 "$BASE/build/rjava-to-stable-ids.py" "$APP_DIR/$name/R.java" "$APP_PKG" > "$ids"; else : > "$ids"; fi
  [ -d "$f/res" ] || continue
  "$AAPT2" compile --dir "$f/res" -o "$FEAT_OUT/$name.zip"
  "$AAPT2" link -o "$FEAT_OUT/$name.apk" -I "$FRAMEWORK" -I "$OUT/resources.apk" \
    --manifest "$f/AndroidManifest.xml" --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
    --package-id "$pid" --allow-reserved-package-id --stable-ids "$ids" --emit-ids "$FEAT_OUT/$name-emitted-ids.txt" \
    --auto-add-overlay -R "$FEAT_OUT/$name.zip" \
    --java "$FEAT_OUT/gen" --custom-package "$APP_PKG.$name"
  # generated R.java is only for checking against the committed one (ids are forced by --stable-ids)
done

# --- 4. Robolectric test config on the test class path ---------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.apk
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
PROPS
echo "android-build.sh: linked $(echo "${RES_ARGS[@]}" | wc -w) inputs, $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra packages"
