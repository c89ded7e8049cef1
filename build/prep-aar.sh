#!/bin/bash
# Run by exec-maven-plugin (generate-sources): unpack AARs copied by
# dependency:copy-dependencies, merge their classes into target/classes,
# and let aapt v1 generate R.java (app + every library package) + resources.ap_.
set -euo pipefail
T=target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r
res=(); pkgs=()
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$f")
    rm -rf "$d"/res/*-v3[0-9]*   # API 30+ qualified dirs: need a newer framework-res than API 29
    # aapt v1 syntax fixes (no semantic change): <id name=x/> and format= on android: attrs
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # aapt2-only <macro>: inline every @macro/NAME reference, drop the definitions
    if grep -rqs '<macro ' "$d/res"; then
      grep -rh '<macro ' "$d/res" | sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1"|\2"|g;s|@macro/\1<|\2<|g#p' > "$d/macros.sed"
      find "$d/res" -name '*.xml' -exec sed -i -f "$d/macros.sed" -e '/<macro /d' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd $T/classes && jar xf "$OLDPWD/$j")
    done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf $T/classes/META-INF/MANIFEST.MF
# aapt v1 rejects forward @id/ refs: pre-declare every @+id/ as an id resource
mkdir -p $T/aar-ids/values
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res $T/aar/*/res 2>/dev/null | sort -u |
  sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'; echo '</resources>'; } > $T/aar-ids/values/ids.xml
res+=(-S $T/aar-ids)
aapt package -f -m --auto-add-overlay --no-version-vectors -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}"):com.naver.maps.map" -M src/main/AndroidManifest.xml \
  -I $FW -J $T/generated-sources/r -F $T/resources.ap_
