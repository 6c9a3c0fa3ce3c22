#!/usr/bin/env bash
# Builds Monster and opens its MIDlet jar in MicroEmulator's window, with the payment service
# stand-in (stubs/payment) running on this machine (port 443, so as root) and the text messaging
# stand-in (stubs/org/microemu/cldc/sms) ahead of the microemu jars.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package
java -cp target/test-classes payment.PaymentService &
server=$!
trap 'kill $server' EXIT
java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/payment.p12 \
    -Djavax.net.ssl.trustStorePassword=changeit -cp "target/test-classes:target/lib/*" \
    org.microemu.app.Main target/monster.jar
