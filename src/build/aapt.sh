#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin, puts their classes on the class path
# (by extracting them into target/classes, resp. target/test-classes for test-scope AARs),
# and runs the legacy aapt over the app's res + every AAR's res to produce
#   target/generated-sources/r/**/R.java   (app package + --extra-packages of the AARs)
#   target/resources.ap_                   (binary manifest + resources.arsc + res/ + assets/)
#   target/R.txt
# usage: aapt.sh BASEDIR BUILD_DIR APP_PACKAGE FRAMEWORK_RES_APK [PACKAGES_WITHOUT_R] [MORE_R_PACKAGES] (colon separated)
# (APP_PACKAGE is only reported; aapt takes the app package from the manifest.)
# Library res come after the app's res in alphabetical order of the AAR names; the 25.3.1 support
# AARs define no resource twice, so their order does not matter, only "app first" does.
set -euo pipefail
base=$1; target=$2; app_pkg=$3; framework=$4; no_r=${5:-}; more_r=${6:-}
aapt=${AAPT:-aapt}

command -v "$aapt" >/dev/null || { echo "aapt.sh: '$aapt' not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "aapt.sh: $framework missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

unzip_into() { # zip dest  (jar is always there with a JDK; unzip may not be)
  mkdir -p "$2"; (cd "$2" && jar xf "$1")
}

# $1 = dir with *.aar, $2 = class output dir, $3 = unpack root
unpack_all() {
  local src=$1 classes=$2 root=$3 aar name dest jarf
  [ -d "$src" ] || return 0
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dest=$root/$name
    # target/aar-test holds every AAR; only the test-only ones are wanted from it
    if [ "$src" != "$target/aar" ] && [ -f "$target/aar/$name.aar" ]; then continue; fi
    if [ ! -f "$dest/.stamp" ] || [ "$aar" -nt "$dest/.stamp" ]; then
      rm -rf "$dest"; unzip_into "$aar" "$dest"; touch "$dest/.stamp"
    fi
    # the stamp lives in the class dir, so deleting target/classes alone re-extracts too
    if [ ! -f "$classes/.aar-$name" ] || [ "$dest/.stamp" -nt "$classes/.aar-$name" ]; then
      for jarf in "$dest/classes.jar" "$dest"/libs/*.jar; do
        [ -f "$jarf" ] && unzip_into "$jarf" "$classes"
      done
      touch "$classes/.aar-$name"
    fi
  done
}

unpack_all "$target/aar"      "$target/classes"      "$target/aars"
unpack_all "$target/aar-test" "$target/test-classes" "$target/aars-test"

# --- aapt -----------------------------------------------------------------------------------
gen=$target/generated-sources/r
apk=$target/resources.ap_
res_args=(-S "$base/src/main/res")   # first -S wins: the app's res override the libraries'
extra=()
for dir in "$target"/aars/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  case ":$no_r:" in *":$pkg:"*) continue ;; esac
  [ -n "$pkg" ] && extra+=("$pkg")
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

# skip aapt when nothing changed since the last run (second `mvn test` is then faster)
stamp=$target/.aapt-stamp
if [ -f "$stamp" ] && [ -f "$apk" ] && [ -d "$gen" ] && \
   [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" \
             "$target/aars" "${BASH_SOURCE[0]}" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  exit 0
fi

rm -rf "$gen" "$apk"; mkdir -p "$gen"
extra_csv=$(IFS=:; echo "${extra[*]}")${more_r:+:$more_r}
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$gen" \
  --extra-packages "$extra_csv" \
  --output-text-symbols "$target" \
  -F "$apk"
touch "$stamp"
echo "aapt.sh: $apk, R for $app_pkg:$extra_csv"
