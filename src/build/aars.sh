#!/usr/bin/env bash
# Run by the build in target/: unpacks the AARs that maven-dependency-plugin copied to aars/,
# puts each classes.jar into the output directories, and links the app's and the libraries'
# resources with aapt, which writes R for the app and for every library package.
# Arguments: the project directory, the framework-res.apk to link against, the R source directory.
set -eu
base=$1 framework=$2 rdir=$3
rm -rf aar && mkdir -p aar classes test-classes "$rdir"
res=() packages=()
for kind in main test; do
  out=classes; [ $kind = test ] && out=test-classes
  for f in aars/$kind/*.aar; do
    [ -e "$f" ] || continue
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'; fi
    [ $kind = main ] || continue
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$rdir" -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
