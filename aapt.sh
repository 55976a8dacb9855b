#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every AAR
# the project needs (with its AAR dependencies) to target/aar/. It
#  1. unpacks each AAR and puts its classes.jar content into target/classes (on every class path),
#  2. compiles src/main/res + the AARs' res/ + the manifest with Debian's aapt (v1) into R.java
#     (the app's and one per AAR package) and target/resources.ap_,
#  3. tells Robolectric where the manifest and resource apk are (binary resources mode).
# Optional $1: the android.jar/apk to link against (default: Debian's API 29 framework-res.apk).
set -eu
cd "$(dirname "$0")"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S= P=
for f in $T/aar/*.aar; do
  d=${f%.aar}
  unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  if [ -d $d/res ]; then
    # AAR res/ is written for aapt2; rewrite the three things aapt v1 rejects in these AARs:
    # <id name="x"/>, a format on an android: attr in a styleable, @id/x used before its @+id/x.
    find $d/res -path '*/values*/*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find $d/res -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    S="$S -S $d/res"
    P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I "${1:-/usr/share/android-framework-res/framework-res.apk}" --extra-packages "${P#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.selnoren.exnote.travel
PROPS
