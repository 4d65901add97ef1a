#!/usr/bin/env bash
# AAR handling + resource compilation for a plain-Maven Android build (no Android SDK, no Gradle).
#  1. unzips every AAR listed by dependency:build-classpath into target/aar/<name>/
#  2. unzips its classes.jar (and libs/*.jar) into target/classes (test-only AARs: target/test-classes)
#  3. runs Debian's aapt (v1) over src/main/res + every AAR's res/ -> the app's R.java, the full symbol
#     table target/aapt/R.txt, and the resource APK target/resources.ap_ that Robolectric loads
#  4. writes R.java for every AAR package that has resources, holding only the symbols that AAR's R.txt
#     lists, with the app's final ids (what the Android Gradle plugin does; aapt's --extra-packages would
#     copy the whole table into every package: ~1.3 MB of Java each).
# Needs: bash, unzip, sed, awk, aapt, framework-res.apk.   Args: <basedir> <build dir> <framework-res.apk>
set -euo pipefail
trap 'echo "aapt.sh: failed (exit $?) at line $LINENO: $BASH_COMMAND" >&2' ERR
base=$1; target=$2; framework=$3
aars=$target/aar
gen=$target/generated-sources/r
classes=$target/classes

res_args=(-S "$base/src/main/res")   # aapt: the leftmost -S wins, so the app comes first
asset_args=()
if [ -d "$base/src/main/assets" ]; then asset_args+=(-A "$base/src/main/assets"); fi
declare -A rtxt=()                   # AAR package -> its R.txt files

# unpack_list <file with .aar paths, ':'-separated, as dependency:build-classpath writes it> <classes dir>
unpack_list() {
  local list=$1 out=$2 files=() f name dir pkg j
  mkdir -p "$out"
  if [ ! -s "$list" ]; then return 0; fi
  IFS=: read -r -a files < "$list" || true
  for f in "${files[@]}"; do
    # e.g. ~/.m2/repository/androidx/appcompat/appcompat/1.2.0/appcompat-1.2.0.aar -> appcompat_appcompat-1.2.0
    name=$(basename "$(dirname "$(dirname "$(dirname "$f")")")")_$(basename "$f" .aar)
    dir=$aars/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$f" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"
      mkdir -p "$dir"
      unzip -q -o "$f" -d "$dir"
      # aapt v1 does not know AAPT2's <id name="x"/> shorthand (lifecycle 2.3, savedstate 1.1 use it)
      if [ -d "$dir/res" ]; then
        { grep -rlZ --include='*.xml' '<id ' "$dir/res" || true; } \
          | xargs -0 -r sed -i -e 's#<id #<item type="id" #g' -e 's#</id>#</item>#g'
      fi
      touch "$dir/.unpacked"
    fi
    # classes every time (cheap), so a target/classes wiped on its own is refilled
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    if [ "$out" = "$classes" ]; then
      if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
      if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
      pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then rtxt[$pkg]="${rtxt[$pkg]:-}|$dir/R.txt"; fi
    fi
  done
  rm -f "$out/META-INF/MANIFEST.MF"
}
unpack_list "$aars/aars.txt" "$classes"
# The in-house ad SDK's code is part of this app: its R holds the app's resources that it names.
rtxt[com.lornelio.ads]="|$base/src/build/lornelio-ads-R.txt"
unpack_list "$aars/test-aars.txt" "$target/test-classes"

rm -rf "$gen" "$target/aapt"
mkdir -p "$gen" "$target/aapt"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  ${asset_args[@]+"${asset_args[@]}"} \
  -J "$gen" \
  --output-text-symbols "$target/aapt" \
  -F "$target/resources.ap_"

# R.txt lines: "int TYPE NAME 0x7f..." or "int[] styleable NAME { 0x..., ... }"
for pkg in "${!rtxt[@]}"; do
  mkdir -p "$gen/${pkg//.//}"
  IFS='|' read -r -a lib_rtxt <<< "${rtxt[$pkg]#|}"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    {
      k = $2 " " $3
      if (k in seen) next
      seen[k] = 1
      if (!(k in val)) next   # gone from the merged table (e.g. dropped by a newer dependency): AGP drops it too
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "        public static final " $1 " " $3 " = " val[k] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
      print "}"
    }' "$target/aapt/R.txt" "${lib_rtxt[@]}" > "$gen/${pkg//.//}/R.java"
done
