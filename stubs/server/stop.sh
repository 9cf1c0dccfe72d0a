#!/bin/bash
# Stops the stand-in server (StubServer.java) that start.sh started, by the pid it wrote.
cd "$(dirname "$0")/../.."
P=target/stub/server.pid
if [ -f $P ]; then
    PID=$(cat $P)
    kill $PID && while kill -0 $PID 2>/dev/null; do sleep 0.1; done
    rm -f $P
fi
