#!/usr/bin/env bash
# Links src/main/res with the AARs' res by Debian's aapt v1 into target/app.ap_ (Robolectric's resources),
# keeping the numbers of the committed R.java through a public.xml made from it; the AARs' R classes go to
# target/gen (a source root), the app's own R.java stays the committed one.
set -euo pipefail
main=$1 t=$2 list=$3
rm -rf "$t/res" "$t/gen"; mkdir -p "$t/gen" "$t/test-classes/com/android/tools"
cp -r "$main/res" "$t/res"
awk '
  /static final class/ { type=$5 }
  /public static int/ { name=$4; id=$6; sub(/;/, "", id); if (type=="style") gsub(/_/, ".", name)
    if (type=="id") ids=ids sprintf("  <item type=\"id\" name=\"%s\"/>\n", name)
    pub=pub sprintf("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id) }
  END { printf "<resources>\n%s</resources>\n", ids > OUT "/ids.xml"; printf "<resources>\n%s</resources>\n", pub > OUT "/public.xml" }
' OUT="$t/res/values" "$main/java/com/renmevan/app/R.java"
args=(-S "$t/res"); pkgs=()
while read -r dir pkg; do args+=(-S "$dir"); pkgs+=("$pkg"); done < "$list"
[ -d "$main/assets" ] && args+=(-A "$main/assets")
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/app.ap_"
rm "$t/gen/com/renmevan/app/R.java"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.renmevan.app\n' \
  "$main/AndroidManifest.xml" "$t/app.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
