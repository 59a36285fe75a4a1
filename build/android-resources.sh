#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes on the class path, and runs Debian's aapt once over the app's and the
# AARs' resources: one R table for the app, its modules and every AAR with resources, and the
# resource apk that Robolectric reads.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
modules=com.evterio.base:com.evterio.chat:com.evterio.news:com.evterio.frequencyroom:com.evterio.medianumber:com.evterio.newtimes_center:com.evterio.usercenter
res=(-S src/main/res)
packages=$modules

explode() { # $1: main or test; $2: where the classes go
  mkdir -p "$2"
  while IFS= read -r aar; do
    [[ $1 == test && -f $target/aars/main/${aar#"$target/aars/test/"} ]] && continue
    dir=$target/aar/$1/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && unzip -qo "$jar" -d "$2"
    done
    if [[ $1 == main && -d $dir/res && -s $dir/R.txt ]]; then
      res+=(-S "$dir/res")
      packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
  done < <(find "$target/aars/$1" -name '*.aar' 2>/dev/null | sort)
}
explode main "$target/classes"
explode test "$target/test-classes"

assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
# aapt writes a Manifest.java for every package when the manifest declares a permission; the committed
# com/evterio/maanshan_builder/Manifest.java is the one compiled.
find "$target/generated-sources/r" -name Manifest.java -delete
