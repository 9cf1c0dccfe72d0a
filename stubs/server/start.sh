#!/bin/bash
# Starts the stand-in for the suggestion, trending, speed-dial and upgrade servers (StubServer.java)
# on ports 80 and 443 of 127.0.0.1. Makes a fresh TLS key and, for the tests' JVM, a trust store and
# a hosts file in target/stub/. Run from anywhere; stop with stubs/server/stop.sh.
set -e
cd "$(dirname "$0")/../.."
D=target/stub
stubs/server/stop.sh
mkdir -p $D
rm -f $D/keystore.p12 $D/server.cer $D/truststore.jks
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 30 -dname CN=localhost \
    -ext SAN=dns:www.google.com.hk,dns:api.example,dns:m.baidu.com,dns:localhost \
    -keystore $D/keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore $D/keystore.p12 -storepass changeit -file $D/server.cer
keytool -importcert -noprompt -alias stub -file $D/server.cer \
    -keystore $D/truststore.jks -storetype JKS -storepass changeit
echo "127.0.0.1 localhost www.google.com.hk api.example m.baidu.com" > $D/hosts
java -Djavax.net.ssl.keyStore=$D/keystore.p12 -Djavax.net.ssl.keyStorePassword=changeit \
    stubs/server/StubServer.java stubs/server/data > $D/server.log 2>&1 &
echo $! > $D/server.pid
for i in $(seq 60); do
    if (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
        echo "stub server running, pid $(cat $D/server.pid)"
        exit 0
    fi
    kill -0 $(cat $D/server.pid) 2>/dev/null || break
    sleep 0.5
done
echo "stub server did not start, see $D/server.log" >&2
exit 1
