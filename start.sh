#!/bin/sh
# The start (see README): builds the app, then launches StartActivity under Robolectric as the
# launcher does, against the backend stand-in; lines on standard input act as the user.
set -e
cd "$(dirname "$0")"
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" start.StartApp
