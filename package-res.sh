#!/usr/bin/env bash
# Packages src/main/res with Debian's aapt into target/app.apk, each resource at the id R.java holds,
# and points Robolectric at it through com/android/tools/test_config.properties.
# Also takes classes.jar out of the androidx.test:monitor AAR, for the tests' class path.
set -euo pipefail
(cd target/monitor && jar xf monitor.aar classes.jar)
res=target/res
rm -rf "$res" && mkdir -p "$res" && cp -r src/main/res/. "$res"
# R.java names style Theme.App.SplashScreen as Theme_App_SplashScreen: styles get their dots back.
awk -v q='"' 'BEGIN {print "<resources>"}
  /final class/ {type = $5}
  /static int/ {name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    print "  <public type=" q type q " name=" q name q " id=" q $6 q "/>"}
  END {print "</resources>"}' src/main/java/com/lorviro/hiplainscoop/R.java > "$res/values/public.xml"
aapt package -f -M src/main/AndroidManifest.xml -S "$res" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
config=target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$PWD/target/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lorviro.hiplainscoop
PROPS
