#!/bin/sh
# usage: aapt.sh TARGET_DIR -- unpacks the AARs, makes R for the app, the base library and each library package,
# and the resources apk that Robolectric reads (TARGET_DIR/resources.ap_)
set -e
T=$1; mkdir -p $T/aarx $T/generated-sources/r
RES=""; PKGS="com.pelbetix.base"
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aarx/$n
  [ -d $d ] || { mkdir -p $d; unzip -qo $a -d $d
    [ -f $d/res/values/values.xml ] && sed -i -E "s@<id name=\"([^\"]+)\"\s*/>@<item type=\"id\" name=\"\1\"/>@g" $d/res/values/values.xml
    # nor does it take a format on an attribute of the android namespace
    [ -f $d/res/values/values.xml ] && sed -i -E 's@<attr format="[^"]*" name="(android:[^"]*)"@<attr name="\1"@g' $d/res/values/values.xml
    # aapt 1 reads the layouts one by one: an id used before the layout that declares it fails
    [ -d $d/res/layout ] && sed -i 's#"@id/#"@+id/#g' $d/res/layout*/*.xml; }
  [ -d $d/res ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
[ -d src/main/assets ] && RES="$RES -A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $PKGS \
  -J $T/generated-sources/r -F $T/resources.ap_
rm -f $T/generated-sources/r/com/fenvinor/school/Manifest.java  # the project has its own
