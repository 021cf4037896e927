#!/usr/bin/env bash
# Unzips what copy-dependencies put in target/aars: each AAR into target/aar/<name> (its res and
# manifest for aapt), and its classes.jar and libs/*.jar, like each plain jar, into target/classes.
set -e
cd "$(dirname "$0")/target"
# kotlin-android-extensions binds a fragment's synthetic views to androidx's Fragment whenever it
# sees that class, while the app's fragments are the support library's: androidx.fragment (named
# only by androidx.appcompat and utilcode's helpers) stays off the compile classpath, in
# runtime-classes, which the tests add.
rm -rf aar runtime-classes classes/androidx/fragment && mkdir -p aar classes runtime-classes
for f in aars/*.aar; do
    n=aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$n"
    out=classes
    case $(basename "$f") in androidx.fragment.*) out=runtime-classes ;; esac
    for j in "$n"/classes.jar "$n"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d $out
    done
done
for j in aars/*.jar; do
    unzip -q -o "$j" -d classes
done
# signatures and module descriptors of the jars do not hold for the merged classes
rm -rf classes/module-info.class classes/META-INF/versions classes/META-INF/*.SF classes/META-INF/*.RSA classes/META-INF/*.DSA
