#!/bin/sh
# Links the app's resources (src/main/res, then the stand-ins' stubs/res) with those of its AAR
# libraries: R.java for every package, and the resource apk that Robolectric loads. Also puts each
# AAR's classes on the build's class path. $1: the build folder (default target).
set -e
T=${1:-target}
mkdir -p $T; T=$(cd $T && pwd)
res=""; pk=""
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && jar xf $a)
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf $d/classes.jar)
  [ -d "$d/res" ] && res="$res -S $d/res"
  pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
rm -rf $T/classes/META-INF
# packages whose R the stand-ins in stubs/ need (their resources are in stubs/res)
pk="$pk:com.ivankocijan.magicviews"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res -S stubs/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "${pk#:}" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.landania.youmiam
P
