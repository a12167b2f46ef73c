#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
# Input : target/aar-classpath.txt  (':'-separated AAR paths, written by maven-dependency-plugin
#         build-classpath in Maven's resolution order = aapt overlay priority, like the Android plugin)
# Output: target/classes/...                   classes.jar (+ libs/*.jar) of every AAR
#         target/generated-sources/aapt/...    R.java for the app and for every AAR package
#         target/resources.ap_                 compiled resources (binary, for Robolectric)
#         target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASEDIR="$1"; TARGET="$2"; FRAMEWORK_RES="$3"; AAPT="${AAPT:-aapt}"
AAR_DIR="$TARGET/aar"; GEN="$TARGET/generated-sources/aapt"; CLASSES="$TARGET/classes"
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$CLASSES" "$GEN" "$BASEDIR/build/empty"

# 0. unzip each AAR to target/aar/<name>/ (only when the .aar is newer than the unpacked copy)
aar_dirs=()
IFS=: read -r -a aars < <(cat "$TARGET/aar-classpath.txt" 2>/dev/null; echo)
for f in "${aars[@]}"; do
  [ -f "$f" ] || continue
  # dir name = <last group segment>.<artifactId>-<version>: android.arch.core:runtime and
  # android.arch.lifecycle:runtime are both runtime-1.1.1.aar
  d="$AAR_DIR/$(basename "$(dirname "$(dirname "$(dirname "$f")")")").$(basename "$f" .aar)"
  case " ${aar_dirs[*]-} " in *" $d "*) d="$d.${#aar_dirs[@]}";; esac
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; touch "$d"; fi
  aar_dirs+=("$d")
done

res_args=(-S "$BASEDIR/src/main/res")     # app res first = highest priority
pkgs=()
# the stand-ins' own resources (stubs/res) and the R packages they read (stubs/res-packages.txt)
if [ -d "$BASEDIR/stubs/res" ]; then res_args+=(-S "$BASEDIR/stubs/res"); fi
if [ -f "$BASEDIR/stubs/res-packages.txt" ]; then while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < "$BASEDIR/stubs/res-packages.txt"; fi
if [ ${#aar_dirs[@]} -gt 0 ]; then
  for d in "${aar_dirs[@]}"; do
    # 1. classes: AAR classes.jar and bundled libs/*.jar -> target/classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$CLASSES"; fi
    done
    # 2. resources: one -S per AAR that has any, and its package for --extra-packages
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res_args+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
fi
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets[@]}" "${extra[@]}" \
  -J "$GEN" -F "$TARGET/resources.ap_"
set +x

# 3. tell Robolectric (RobolectricTestRunner reads /com/android/tools/test_config.properties)
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_merged_assets=$BASEDIR/src/main/assets
PROPS
