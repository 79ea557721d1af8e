#!/bin/sh
# Called by Maven in generate-sources, from the project root. Unpacks the AARs that Maven copied
# to target/aars, puts their classes into target/classes (Maven puts no AAR on a class path), and
# links the app's and the AARs' resources with Debian's aapt into the APK that Robolectric loads.
# The libraries' R classes go to target/r-gen; the app's own R.java stays the one in src/main/java.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/r-gen"
mkdir -p "$T/aar" "$T/r-gen" "$T/classes/com/android/tools"
RES=""
PACKAGES=""
for f in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    if [ -d "$d/res" ]; then
        RES="$RES -S $d/res"
        # aapt2 syntax that Debian's aapt (aapt1) doesn't read: <id> tags, and a format given
        # to a framework attr inside a styleable.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
            -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    fi
    # A library whose R.txt names resources reads them through its own R class.
    [ -s "$d/R.txt" ] && PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
# Debian's framework-res lacks android:lStar (SDK 31), which androidx.core declares: a tiny
# include adds it with its SDK 35 id.
aapt package -f -x -M tools/lstar/AndroidManifest.xml -S tools/lstar/res -F "$T/lstar.apk"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
    -I "$FRAMEWORK" -I "$T/lstar.apk" \
    -F "$T/resources.ap_" -J "$T/r-gen" --extra-packages "${PACKAGES#:}"
rm -f "$T/r-gen/com/welromex/stressrelief/R.java"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.welromex.stressrelief
PROPS
