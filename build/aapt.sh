#!/usr/bin/env bash
# Makes R.java for the app, com.normevia.tool and every library package, and the resources apk that
# Robolectric loads, with Debian's aapt; unpacks each AAR and puts its classes into the class output.
set -euo pipefail
B=${1:-target}
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
unzip_to() { unzip -qo "$1" -d "$2" 2>/dev/null || python3 -m zipfile -e "$1" "$2"; }
mkdir -p "$B/classes" "$B/generated-sources/r"
res=(-S src/main/res)
pkgs=com.normevia.tool
for a in "$B"/aar/*.aar; do
  d=${a%.aar}
  if [ ! -f "$d/.unpacked" ]; then
    unzip_to "$a" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip_to "$j" "$B/classes"; fi
    done
    # this aapt rejects <id name="x"/>
    if [ -d "$d/res" ]; then
      grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true
    fi
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${res[@]}" --extra-packages "$pkgs" -I "$FRAMEWORK" -F "$B/resources.ap_"
