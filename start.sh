#!/usr/bin/env bash
# Starts the app under Robolectric: boots EJCApplication, launches the launcher Activity (or the
# screen that the route or URI in $1 names; the JSON message in $2 then arrives as a push), prints
# the texts on screen and writes a screenshot to app/target/start.png. With $3, user:password, a
# user of the API stand-in signs in first.
set -e
cd "$(dirname "$0")"
mvn -q -B test -Dtest=com.garviria.ejc.Start -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.route="${1:-}" -Dstart.push="${2:-}" -Dstart.login="${3:-}" -Dstart.png="$PWD/app/target/start.png"
