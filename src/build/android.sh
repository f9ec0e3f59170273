#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied into target/aar, puts their classes on the class path,
# runs aapt once for the app's R (and each AAR package's R) and target/resources.ap_, and
# builds the native stand-in of stubs/native under each name Security loads.
set -e
java_home="$1"
out="${2:-target}"
rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/generated-sources/r" "$out/classes" "$out/native"

res_args=()
packages=()
for aar in "$out"/aar/*.aar; do
    dir="$out/aar-unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$out/classes"; fi
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$out/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$out/resources.ap_"

# The native libraries: one stand-in, built under every name Security loads.
for name in $(sed -n 's/.*System\.loadLibrary("\([^"]*\)").*/\1/p' \
        src/main/java/com/bravirel/android/crypt/Security.java); do
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
        stubs/native/security.c -o "$out/native/lib$name.so"
done
