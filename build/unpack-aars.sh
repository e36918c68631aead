#!/usr/bin/env bash
# Unpacks each AAR listed (Maven order) in $1/aars.txt into $1/aars/<name>, merges its classes.jar and
# libs/*.jar into $1/classes, rewrites what Debian's aapt cannot read in its resources, and lists the
# resource folders in $1/aar-res.txt (same order: the first -S given to aapt wins).
set -euo pipefail
target=$1
mkdir -p "$target/aars" "$target/classes"
: > "$target/aar-res.txt"
tr ":" "\n" < "$target/aars.txt" | while read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  dir="$target/aars/$(basename "$aar" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ]; then echo "$dir" >> "$target/aar-res.txt"; fi
done
exit 0
