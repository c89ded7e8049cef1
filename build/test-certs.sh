#!/bin/bash
# Self-signed cert for the stand-in server's HTTPS hosts (server keystore + client truststore).
set -e; T=target/certs; [ -f $T/trust.p12 ] && exit 0; mkdir -p $T
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.openweathermap.org \
  -ext SAN=dns:api.openweathermap.org,dns:busro-standin.test -keystore $T/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias standin -keystore $T/server.p12 -storepass changeit -file $T/standin.cer
keytool -importcert -noprompt -alias standin -file $T/standin.cer -keystore $T/trust.p12 -storetype PKCS12 -storepass changeit
