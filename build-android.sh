#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after dependency:build-classpath wrote
# target/aars-main.txt (compile+runtime) and target/aars-test.txt (all scopes): .aar paths in dependency order.
#  0. copy src/main/java into target/src-in-build, less the files the pom lists as not in the build
#  1. unpack each AAR to target/aar/<name>/ and put its classes.jar (+ libs/*.jar) on the class path by
#     extracting it into target/classes (main AARs) or target/test-classes (test-only AARs)
#  2. aapt (v1): -S src/main/res first (first -S wins), then every AAR's res/ as auto-added overlays;
#     R.java for the app package, the project's own R packages and every AAR package with resources;
#     the linked resources go to target/resources.ap_ (Robolectric's android_resource_apk)
# Arguments: target dir, aapt -I (framework-res.apk), own R packages (a:b:c). The files not in the build are
# read from pom.xml itself (<not.in.build> and <left.out>), as Maven would turn their "$$" into "$".
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
ANDROID_RES=${2:?framework-res.apk for aapt -I}
OWN_PKGS=${3:-}
EXCLUDED=$(sed -n -e '/<not\.in\.build>/,/<\/not\.in\.build>/p' -e '/<left\.out>/,/<\/left\.out>/p' pom.xml | grep -v '<' || true)
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt" >&2; exit 1; }
[ -f "$ANDROID_RES" ] || { echo "missing $ANDROID_RES (apt-get install android-framework-res)" >&2; exit 1; }

SRC="$T/src-in-build"
rm -rf "$SRC"
mkdir -p "$SRC"
cp -r src/main/java/. "$SRC/"
n=0
for f in $EXCLUDED; do   # paths without spaces
  [ -e "$SRC/$f" ] || { echo "not in the build list names a missing file: $f" >&2; exit 1; }
  rm -f "$SRC/$f"; n=$((n + 1))
done
echo "sources: $(find "$SRC" -name '*.java' -o -name '*.kt' | wc -l) files in the build, $n left out"

res=(-S src/main/res)
pkgs=()
[ -z "$OWN_PKGS" ] || IFS=: read -r -a pkgs <<< "$OWN_PKGS"
declare -A seen=()
rm -rf "$T/aar"

unpack() { # $1: list written by dependency:build-classpath, $2: class output dir
  local list aar name d j pkg
  [ -s "$1" ] || return 0
  IFS=: read -r -a list < "$1" || true            # the file has no trailing newline
  mkdir -p "$2"
  for aar in "${list[@]}"; do
    [ -n "$aar" ] || continue
    name="$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")_$(basename "$aar" .aar)"
    [ -z "${seen[$name]:-}" ] || continue            # the test list repeats the main AARs
    seen[$name]=1
    d="$T/aar/$name"
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$2"
    done
    rm -f "$2/META-INF/MANIFEST.MF" "$2/module-info.class"
    [ "$2" = "$T/classes" ] || continue              # test-only AARs: classes only
    if [ -d "$d/res" ]; then
      # aapt v1 vs. AGP-written values: <id name=.../> shorthand, and a format on android: attrs
      find "$d/res" -path '*/values*/*.xml' -exec sed -E -i \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      # aapt v1 wants an id defined before a layout refers to it: @id/x -> @+id/x in AAR layouts
      find "$d/res" -path '*/layout*/*.xml' -exec sed -E -i -e 's#"@id/#"@+id/#g' {} +
      res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
      [ -z "$pkg" ] || pkgs+=("$pkg")
    fi
  done
}
unpack "$T/aars-main.txt" "$T/classes"
unpack "$T/aars-test.txt" "$T/test-classes"

rm -rf "$T/generated-sources/aapt"
mkdir -p "$T/generated-sources/aapt"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$ANDROID_RES" \
  "${res[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -m -J "$T/generated-sources/aapt" \
  -F "$T/resources.ap_"
echo "aapt: $(( ${#res[@]} / 2 )) res dirs, R for app + ${#pkgs[@]} packages -> $T/resources.ap_"
