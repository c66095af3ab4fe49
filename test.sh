#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric, on a clean clone of a new machine too:
# installs Debian's aapt, android-framework-res and unzip where they are missing.
set -eu
cd "$(dirname "$0")"
missing=""
command -v aapt >/dev/null || missing="$missing aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing="$missing android-framework-res"
command -v unzip >/dev/null || missing="$missing unzip"
if [ -n "$missing" ]; then
  sudo=""; [ "$(id -u)" = 0 ] || sudo="sudo"
  $sudo apt-get update -qq
  $sudo env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing
fi
exec mvn -B -ntp clean test "$@"
