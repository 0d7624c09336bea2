#!/usr/bin/env bash
# Runs tests without recompiling the app's main code (compiled by an earlier `mvn -pl app test-compile`
# or install into the same build folder): tools/run-tests.sh BUILD_DIR TEST_PATTERN
set -eu
cd "$(dirname "$0")/.."
rm -rf "$1/test-classes"
mvn -o -B -pl app build-helper:add-test-source@add-test-sources resources:testResources \
  kotlin:test-compile@test-compile compiler:testCompile@java-test-compile surefire:test \
  -Dapp.build.dir="$1" -Dtest="$2" -Dsurefire.failIfNoSpecifiedTests=false
