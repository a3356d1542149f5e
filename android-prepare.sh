#!/bin/bash
# Called by Maven (generate-sources): unpacks the AARs, makes R and the resource apk with Debian's
# aapt 1, and jars the AARs' classes with every R into target/aar-classes.jar for kotlinc and tests.
set -euo pipefail
T=target
X=$T/aar-unpacked
rm -rf "$X" $T/r $T/r-classes
mkdir -p "$X"
for aar in $T/aar/*.aar; do
    unzip -qo "$aar" -d "$X/$(basename "$aar" .aar)"
done
# Three things in these AARs that aapt 1 rejects, rewritten in the unpacked copies.
sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    $(find "$X" -path '*/res/values*' -name '*.xml')
sed -i 's#"@id/#"@+id/#g' $(find "$X" -path '*/res/layout*' -name '*.xml')

packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X"/*/AndroidManifest.xml | sort -u | paste -sd:)
# The second app package whose R some of the sources name.
second=$(grep -rhoE 'com\.pelvemex\.mba\.[a-z_]+\.R\.' src/main/java | grep -v '\.tsoperator\.' | sort -u | sed 's/\.R\.$//' | paste -sd:) || true
resdirs=()
for r in "$X"/*/res; do resdirs+=(-S "$r"); done
mkdir -p $T/r $T/r-classes $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/r \
    --extra-packages "$packages${second:+:$second}" -F $T/resources.apk
javac -nowarn -encoding UTF-8 -d $T/r-classes $(find $T/r -name R.java)
for aar in "$X"/*; do
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $T/r-classes
    done
done
rm -f $T/aar-classes.jar
jar cf $T/aar-classes.jar -C $T/r-classes .
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.pelvemex.mba.tsoperator
EOF
