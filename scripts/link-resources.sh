#!/usr/bin/env bash
# Maven's resource step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes in target/classes, and links the app's and the libraries'
# resources with Debian's aapt2 into target/resources.ap_, the package Robolectric loads.
# The ids of the committed R.java files are kept (--stable-ids); R classes are generated only for
# the other libraries' packages.
# Usage: link-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
work=$target/res-build
gen=$target/generated-sources/r
committed=(com/zennerel/app androidx/recyclerview androidx/lifecycle/runtime)

rm -rf "$work" "$gen"
mkdir -p "$work/flat" "$work/assets" "$gen" "$target/classes"

overlays=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$target/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # android:lStar (API 31) is unknown to the API 29 framework-res: a local attr named
    # android_lStar keeps the R.styleable name that the library's classes use.
    { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i \
      's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|g'
    aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
    overlays+=(-R "$work/flat/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    case " ${committed[*]} " in
      *" ${package//.//} "*) ;;
      *) packages+=("$package") ;;
    esac
  fi
done

aapt2 compile --dir "$root/src/main/res" -o "$work/flat/app.zip"

# One line per committed id, such as com.zennerel.app:attr/layoutManager = 0x7f0402e6.
for path in "${committed[@]}"; do
  awk '/static final class/ { type = $5 }
       type != "styleable" && $1 == "public" && $3 == "int" && $5 == "=" {
         if (type == "style") gsub("_", ".", $4)   # R names Theme.ZenneRel Theme_ZenneRel
         sub(";", "", $6); printf "com.zennerel.app:%s/%s = 0x%08x\n", type, $4, $6 }' \
    "$root/src/main/java/$path/R.java"
done | sort -u > "$work/stable-ids.txt"

aapt2 link -I "$framework" \
  --manifest "$root/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" -R "$work/flat/app.zip" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --stable-ids "$work/stable-ids.txt" \
  --java "$gen" \
  -o "$target/resources.ap_"

# The committed R classes stay the only copy of theirs.
for path in "${committed[@]}"; do rm -f "$gen/$path/R.java"; done
