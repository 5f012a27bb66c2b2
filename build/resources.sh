#!/bin/bash
# Unpacks the support-library AARs that Maven copied to target/aars, puts their classes on the
# class paths and runs Debian's aapt to make R and the resource package Robolectric reads.
# Skipped when nothing it reads changed since the last run.
set -e
cd "$(dirname "$0")/.."
T=target
STAMP=$T/resources.stamp
if [ -f $STAMP ] && [ -z "$(find pom.xml build src/main/AndroidManifest.xml src/main/res src/main/assets $T/aars -newer $STAMP -print -quit)" ]; then
  exit 0
fi
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES=() PKGS=()
for scope in compile test; do
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out -x 'META-INF/*'
    if [ $scope = compile ] && [ -d "$d/res" ]; then
      RES+=(-S "$d/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$EXTRA"
# Key store for the stand-in backend's TLS: the server's key and the tests' trust store.
if [ ! -f $T/stub.p12 ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=service-api.example \
    -ext SAN=dns:service-api.example,dns:api.example,dns:crm.example,dns:crm-api.example,dns:localhost \
    -storetype PKCS12 -keystore $T/stub.p12 -storepass changeit -keypass changeit >/dev/null 2>&1
fi
touch $STAMP
