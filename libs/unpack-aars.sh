#!/usr/bin/env bash
# Unzips each AAR that the dependency plugin copied: classes into target/classes (for the app's class path),
# res and manifest into target/aar/NAME, rewritten where Debian's aapt v1 cannot read what aapt2 takes.
set -euo pipefail
t=$1
rm -rf "$t/aar"; mkdir -p "$t/aar" "$t/classes"
: > "$t/aar-res.txt"
for f in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"
  done
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/values-v31 "$d"/res/color-v31
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="fraction">\2</item>#g' {} +
  for n in $(grep -rhoE '<item name="[^"]+" type="fraction">' "$d/res" | cut -d'"' -f2); do
    grep -rl "@dimen/$n\b" "$d/res" | xargs -r sed -i "s#@dimen/$n\b#@fraction/$n#g"
  done
  find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  echo "$d/res $pkg" >> "$t/aar-res.txt"
done
