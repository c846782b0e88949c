#!/usr/bin/env bash
# Android AAR + resource step of the plain-Maven build (exec-maven-plugin, phase generate-sources).
#   $1 = ${project.basedir}   $2 = ${project.build.directory}   $3 = the pom's build.exclude list
# Input: target/aars.txt, the ':'-separated .aar paths (all scopes, transitive) that
#        dependency:build-classpath wrote, in Maven's class-path order.
# Output:
#   target/src/            the sources compiled: src/main/java and stubs/java, less the pom's exclude list,
#                          plus the app's R.java (kotlinc and javac both read this one root)
#   target/aar/NNN-artifact-version/   every AAR unzipped (its res patched for aapt1, see below)
#   target/classes/        every AAR's classes.jar (+ libs/*.jar) unpacked, and the AARs' R classes
#   target/R.txt, target/resources.ap_   all symbols, and the binary resource APK Robolectric loads
set -euo pipefail
BASE=$1; OUT=$2; EXCLUDE=${3:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
AARDIR=$OUT/aar; GEN=$OUT/src; GENAAR=$OUT/generated-sources/r-aar; CLS=$OUT/classes
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$AARDIR" "$GEN" "$GENAAR"; mkdir -p "$AARDIR" "$GEN" "$GENAAR" "$CLS"
cp -r "$BASE/src/main/java/." "$GEN/"
[ -d "$BASE/stubs/java" ] && cp -r "$BASE/stubs/java/." "$GEN/"
for f in $EXCLUDE; do rm -rf "${GEN:?}/$f"; done

res_args=(-S "$BASE/src/main/res")      # first -S wins: the app's res override the AARs'
libs=()                                 # "package dir" of AARs whose R.txt is not empty
n=0
for aar in $(tr ':' ' ' < "$OUT/aars.txt"); do
  n=$((n+1))
  version=$(basename "$(dirname "$aar")"); artifact=$(basename "$(dirname "$(dirname "$aar")")")
  d=$AARDIR/$(printf '%03d' $n)-$artifact-$version
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$CLS" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  if [ -d "$d/res" ]; then
    # aapt2-era AAR res -> aapt1 dialect:
    #  - <id name="x"/> becomes <item type="id" name="x"/>
    #  - a format="..." on a framework attr (android:...) inside a declare-styleable is dropped
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' {} +
    #  - forward references @id/x to an id that a later @+id/x makes: aapt1 wants @+id
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && libs+=("$pkg $d")
done

# app resources + all AAR resources -> app R.java, R.txt, resources.ap_ (ids pinned by res/values/public.xml)
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FW" "${res_args[@]}" \
  -J "$GEN" --output-text-symbols "$OUT" -F "$OUT/resources.ap_"

# one R class per AAR package: the symbols of the AAR's R.txt, with the values of the app's R.txt
for l in "${libs[@]}"; do
  pkg=${l%% *}; d=${l#* }
  f=$GENAAR/${pkg//.//}/R.java
  [ -f "$f" ] && continue                 # two AARs, one package: first one wins
  mkdir -p "$(dirname "$f")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; kind[k] = $1; next }
    { k = $2 " " $3; if (seen[k]++) next
      if (!(k in val)) { missing++; next }
      if (!($2 in body)) types[++nt] = $2
      body[$2] = body[$2] "    public static final " kind[k] " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}"
          if (missing) printf "android-res: WARNING %s: %d symbols of its R.txt are not in the app R.txt\n", pkg, missing > "/dev/stderr" }' "$OUT/R.txt" "$d/R.txt" > "$f"
done
if [ ${#libs[@]} -gt 0 ]; then
  find "$GENAAR" -name R.java > "$OUT/r-aar.list"
  javac -nowarn -Xlint:-options --release 17 -encoding UTF-8 -d "$CLS" @"$OUT/r-aar.list"
fi
echo "android-res: $n AARs ($(( ${#res_args[@]} / 2 - 1 )) with res), R classes for the app and ${#libs[@]} AAR packages"
