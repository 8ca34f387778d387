#!/usr/bin/env bash
# Makes R (one resource set, the same R class in every package that needs one) and the resource
# package that Robolectric loads, with Debian's aapt, from src/main/res and the served AARs' res/.
# Usage: aapt.sh <src/main> <unpacked AARs> <staged sources> <R output dir> <resources.ap_>
set -euo pipefail
main=$1 aars=$2 src=$3 gen=$4 apk=$5
work=$(dirname "$apk")/aar-res
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen"

resdirs=() packages=()
for aar in "$aars"/*/; do
  name=$(basename "$aar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] || continue
  cp -r "$aar/res" "$work/$name"
  # aapt 1 does not know <id name="x"/> in values files.
  grep -rl '<id ' "$work/$name" --include='*.xml' | xargs -r sed -i 's/<id name=\("[^"]*"\)[^/]*\/>/<item type="id" name=\1\/>/g' || true
  resdirs+=(-S "$work/$name")
done
# Every package that the code imports an R from, or names R under.
while read -r pkg; do packages+=("$pkg"); done < <(grep -rhoE '(import |[^a-zA-Z0-9_.])([a-z][a-z0-9_]*\.)+R(;|\.|$)' "$src" \
  | sed -E 's/^(import |[^a-zA-Z0-9_.])//; s/\.R(;|\.)?$//' | sort -u || true)
extra=$(printf '%s\n' "${packages[@]}" | grep -vxE 'ink.fury.idateon|android' | sort -u | paste -sd: -)

assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$main/AndroidManifest.xml" -S "$main/res" "${resdirs[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -F "$apk" --extra-packages "$extra"
