#!/bin/bash
# Run by the pom before compiling: unpacks the AARs that Maven fetched into target/aars, puts their classes on the
# classpath and makes R and target/resources.ap_ with Debian's aapt from the app's and the libraries' resources.
set -e
cd "$(dirname "$0")"
out=target/aars
mkdir -p target/classes target/test-classes target/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $out/*.aar $out/test/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    case "$aar" in
        $out/test/*) unzip -qo "$dir/classes.jar" -d target/test-classes; continue ;;
        *) unzip -qo "$dir/classes.jar" -d target/classes ;;
    esac
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "$extra"
