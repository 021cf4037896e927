#!/usr/bin/env bash
# Unzips what copy-dependencies put in target/aars: each AAR into target/aar/<name> (its res and
# manifest for aapt), and its classes.jar and libs/*.jar, like each plain jar, into target/classes.
set -e
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for f in aars/*.aar; do
    n=aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$n"
    for j in "$n"/classes.jar "$n"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d classes
    done
done
for j in aars/*.jar; do
    unzip -q -o "$j" -d classes
done
# signatures and module descriptors of the jars do not hold for the merged classes
rm -rf classes/module-info.class classes/META-INF/versions classes/META-INF/*.SF classes/META-INF/*.RSA classes/META-INF/*.DSA
