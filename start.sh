#!/usr/bin/env bash
# Builds the plug-in, puts its jar in plugins/ and starts the server stand-in (stubs/, org.bukkit.Server) with
# it; the server takes its console lines from standard input.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package >&2
mkdir -p plugins
cp axowatcher/target/AxoWatcher.jar plugins/
exec java -cp "stubs/target/stubs.jar:stubs/target/dependency/*" org.bukkit.Server
