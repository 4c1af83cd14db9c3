#!/usr/bin/env bash
# Compiles src/main/res (and the unpacked AARs' res/) with Debian's aapt into the R classes
# (cn.zhenji.R, each AAR's own R, com.quareto.tschat.R) and the resources .ap_ that Robolectric loads.
# Usage: tools/aapt.sh <folder of the unpacked AARs> <build folder>
set -euo pipefail
aars=$1; out=$2
cd "$(dirname "$0")/.."
args=(-S src/main/res)
pkgs=com.quareto.tschat
for d in $(find "$aars" -type d -name '*.aar.d' | sort); do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
