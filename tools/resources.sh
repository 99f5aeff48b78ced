#!/usr/bin/env bash
# Build step run by Maven (generate-sources): AARs, Android resources and the staged sources.
#  1. unpacks every AAR that Maven resolved (target/aars.txt, resolver order) into target/aar/NAME and
#     its classes.jar and libs/*.jar into target/classes, so that both compilers and the tests see them;
#  2. rewrites the three things in AAR resources that Debian's aapt v1 rejects;
#  3. compiles src/main/res (navigation graphs as xml resources, given an R.navigation class after)
#     with every AAR's res/ into R.java for cn.mellenia.art and each library package and into the
#     resources APK that Robolectric loads (com/android/tools/test_config.properties);
#  4. stages src/main/java, less the files listed in tools/out-of-build.txt (or the list that
#     ART_OUT_OF_BUILD names), and the library stand-ins under stubs/*/src into target/src.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

mkdir -p "$target/aar" "$target/classes"
res_dirs=()
packages=()
IFS=: read -r -a aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g'
    fi
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ]; then
    res_dirs+=("$dir/res")
    if [ -f "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  fi
done

# the app's res, with the navigation graphs as xml resources
app_res=$target/res-app
rm -rf "$app_res"; mkdir -p "$app_res"
[ -d "$base/src/main/res" ] && cp -r "$base/src/main/res/." "$app_res/"
if [ -d "$app_res/navigation" ]; then
  mkdir -p "$app_res/xml"; mv "$app_res"/navigation/*.xml "$app_res/xml/"; rmdir "$app_res/navigation"
  { grep -rlF '@navigation/' "$app_res" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
# every id that a file references with @id/ before any declares it
mkdir -p "$app_res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$app_res" "${res_dirs[@]}" 2>/dev/null | sed 's#@id/##' | sort -u |
    sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$app_res/values/zz_referenced_ids.xml"

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
args=(package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" -J "$gen"
      -F "$target/resources.ap_" -S "$app_res")
for d in "${res_dirs[@]}"; do args+=(-S "$d"); done
if [ ${#packages[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")"); fi
aapt "${args[@]}" >/dev/null

# R.navigation: the graphs' ids under the class name the code uses
r=$gen/cn/mellenia/art/R.java
if [ -d "$base/src/main/res/navigation" ]; then
  nav=$(awk '/public static final class xml \{/ {x=1; next} x && /^    \}/ {x=0} x && /public static final int/' "$r" |
        grep -E "int ($(ls "$base/src/main/res/navigation" | sed 's/\.xml$//' | paste -sd'|'))=")
  awk -v nav="$nav" '/^public final class R \{/ { print; print "    public static final class navigation {"; print nav; print "    }"; next } { print }' \
    "$r" > "$r.tmp" && mv "$r.tmp" "$r"
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cn.mellenia.art
PROPS

# the sources in the build
staged=$target/src
rm -rf "$staged"; mkdir -p "$staged"
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort |
  grep -vxF -f <(grep -vE '^(#|$)' "${ART_OUT_OF_BUILD:-$base/tools/out-of-build.txt}" || true) |
  while read -r f; do mkdir -p "$staged/$(dirname "$f")"; cp "$f" "$staged/$f"; done)
# the stand-ins of outside libraries that can't be had here (stubs/NAME/src; stubs/backend runs in the tests)
for d in "$base"/stubs/*/src; do
  [ "$d" = "$base/stubs/backend/src" ] || cp -r "$d/." "$staged/"
done
