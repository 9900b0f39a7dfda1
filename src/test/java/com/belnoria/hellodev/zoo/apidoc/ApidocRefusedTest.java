package com.belnoria.hellodev.zoo.apidoc;

import apidocserver.ApidocServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Jdk8Apidoc inits once per JVM once it succeeds, so the refused appkey has a test class of its own.
 */
public class ApidocRefusedTest {

    @Test
    public void refusedAppkeyAnswersMinusTwo() throws Exception {
        ApidocServer server = new ApidocServer(0, "demo-key");
        try {
            assertEquals(-2, Jdk8Apidoc.init("com.example.demo", "src/test/resources/sample", "wrong-key", "http://127.0.0.1:" + server.port()));
            assertEquals(0, Jdk8Apidoc.init("com.example.demo", "src/test/resources/sample", "demo-key", "http://127.0.0.1:" + server.port()));
        } finally {
            server.stop();
        }
    }
}
