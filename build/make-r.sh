#!/usr/bin/env bash
# Debian's aapt makes the app's R (final ids) and resources.ap_ from the app's resources, stubs/res and
# every AAR's resources (Maven order, first wins); then each library gets its own R from its R.txt
# names, with the app's values. Usage: make-r.sh <repo root> <app target dir> <android-libs target dir>
set -euo pipefail
root=$1; target=$2; libs=$3
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$target/assets"
res=(-S "$root/src/main/res")
[ -d "$root/stubs/res" ] && res+=(-S "$root/stubs/res")
while read -r dir; do res+=(-S "$dir/res"); done < "$libs/aar-res.txt"
assets="$root/src/main/assets"; [ -d "$assets" ] || assets="$target/assets"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A "$assets" \
  -J "$gen" --output-text-symbols "$target" -F "$target/resources.ap_"
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -1)
while read -r dir; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -f "$dir/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$app" ] || continue
  out="$gen/${pkg//.//}"; mkdir -p "$out"
  awk -v pkg="$pkg" '
    NR == FNR { key = $2 " " $3; kind[key] = $1; sub(/^[^ ]+ [^ ]+ [^ ]+ /, ""); val[key] = $0; next }
    { key = $2 " " $3; if (!(key in val) || seen[key]++) next
      if (!($2 in types)) { types[$2]; order[++n] = $2 }
      body[$2] = body[$2] "    public static final " kind[key] " " $3 " = " val[key] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$target/R.txt" "$dir/R.txt" > "$out/R.java"
done < "$libs/aar-res.txt"
