#!/usr/bin/env bash
# Unpack the AARs that Maven copied, run Debian's aapt over app + library resources,
# and put every AAR's classes.jar on the class path (by unpacking it into the output dirs).
# Usage: aapt.sh <basedir> <app package> <framework-res.apk> <build dir> <other own packages, colon-separated>
set -euo pipefail
BASE=$1; APP_PKG=$2; FRAMEWORK=$3; T=$4; OWN_PKGS=$5
AAR="$T/aar"
GEN="$T/generated-sources/r"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

# unzip is ~30x faster than a JVM per archive; `jar` (always there with the JDK) is the fallback
if command -v unzip >/dev/null; then unz() { unzip -q -o "$1" -d "$2"; }
else unz() { (cd "$2" && jar xf "$1"); }; fi
extract() { # <zip> <dir>
  rm -rf "$2"; mkdir -p "$2"
  unz "$1" "$2"
}

# Library res/ are written for aapt2; rewrite the three aapt2-only forms that Debian's aapt (v1) rejects:
#  <id name="x"/>                      -> <item type="id" name="x"/>       (androidx lifecycle/savedstate)
#  <attr format="f" name="android:x"/>  -> <attr name="android:x"/>        (re-typing a framework attr in a
#                                                                          declare-styleable: constraintlayout 2)
#  "@id/x" before its "@+id/x" in a layout      -> "@+id/x"                 (material 1.4 layouts)
aapt1_compat() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  #  "@id/x" used before the "@+id/x" that declares it (material 1.4 layouts) -> "@+id/x"
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

res_args=(-S "$BASE/src/main/res")
declare -A lib_rtxt=()   # library package -> its R.txt files
for scope in main test; do
  for f in "$AAR/$scope-files"/*.aar; do
    [ -e "$f" ] || continue
    d="$AAR/$scope/$(basename "$f" .aar)"
    extract "$f" "$d"
    if [ "$scope" = main ]; then out="$T/classes"; else out="$T/test-classes"; fi
    mkdir -p "$out"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unz "$j" "$out"; fi
    done
    rm -f "$out/META-INF/MANIFEST.MF"
    if [ "$scope" = test ]; then
      # Kotlin 1.7 (needed by android-extensions) crashes on .kotlin_module files written by Kotlin 2
      # (1.9 ones pass with -Xskip-metadata-version-check): drop them from test AAR classes, tests need none
      rm -f "$out"/META-INF/*.kotlin_module
      continue
    fi
    if [ -d "$d/res" ]; then
      aapt1_compat "$d/res"
      res_args+=(-S "$d/res")
    fi
    # a library whose R.txt is not empty has classes that read <its package>.R
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then lib_rtxt[$p]="${lib_rtxt[$p]:-} $d/R.txt"; fi
    fi
  done
done

rm -rf "$GEN" "$T/rtxt"; mkdir -p "$GEN" "$T/rtxt"
# One aapt run: app R.java (final ids), merged symbol table R.txt, and the binary resources .ap_
# The own library packages (com.cj.frame.mylibrary, com.jr.module_share) share the app's res tree.
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --extra-packages "$OWN_PKGS" \
  -M "$BASE/src/main/AndroidManifest.xml" "${assets[@]}" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -J "$GEN" \
  --output-text-symbols "$T/rtxt" \
  -F "$T/resources.ap_"

# Library R classes, like AGP does: only the symbols in the library's own R.txt, with the ids (and
# styleable arrays/indices) of the merged table. (aapt --extra-packages would write the whole table
# into every package: 7x more source for javac.)
for p in "${!lib_rtxt[@]}"; do
  dir="$GEN/${p//.//}"; mkdir -p "$dir"
  # shellcheck disable=SC2086
  awk -v pkg="$p" -v missing_log="$T/rtxt/missing.txt" '
    FNR == NR { k = $2 " " $3; if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); merged[k] = v } else merged[k] = $4; next }
    {
      k = $2 " " $3
      if (k in seen) next; seen[k] = 1
      if (!(k in merged)) { missing++; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " merged[k] ";\n"
    }
    END {
      print "package " pkg ";"
      print "/** Generated from the library R.txt with ids of the merged resource table. */"
      print "public final class R {"
      print "  private R() {}"
      for (i = 1; i <= n; i++) { t = order[i]; print "  public static final class " t " {"; print "    private " t "() {}"; printf "%s", body[t]; print "  }" }
      print "}"
      if (missing) printf "%s: %d symbols of its R.txt are in no merged resource (built against other versions), left out\n", pkg, missing >> missing_log
    }' "$T/rtxt/R.txt" ${lib_rtxt[$p]} > "$dir/R.java"
done
echo "aapt: R for $APP_PKG + ${#lib_rtxt[@]} library packages, $(ls -1 "$AAR"/main | wc -l) main AARs"
