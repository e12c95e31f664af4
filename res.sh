#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes onto the class path)
# and builds R and the resource package with Debian's aapt. Called by the pom.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/r
res=() pkgs=()
for aar in $T/aars/*.aar $T/aars/arch-core/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  case "$(basename "$d")" in
    monitor-*|espresso-*) dest=$T/test-aar-classes ;;
    *) dest=$T/classes ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [ "$dest" = $T/classes ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/tools.ap_
