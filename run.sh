#!/usr/bin/env bash
# Builds the project when needed, then starts the IDE with the example extension and workspace.
# Usage: ./run.sh [--role example/example.role] [JAVA_OPTIONS...]
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests compile
role=()
if [ "$1" = "--role" ]; then role=(--role "$2"); shift 2; fi
exec java "$@" -cp target/classes:example/resources oracle.ide.Ide "${role[@]}" example/workspace.xml
