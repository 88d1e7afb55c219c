#!/usr/bin/env bash
# The start command: builds the app, starts the server replacement and launches the app from its launcher
# under Robolectric (src/test/java/com/fennedor/guild/Launch.java); prints the screen that shows and its
# texts, and writes target/screen.png. Options: -Dlaunches=2 (a first, then a later launch), -Dlaunch.seconds=N
# (how long timers run), -Dguild.port=N (0: a free port).
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false "$@"
