package weldadex.swiftninja;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the backend replacement on a free port of this machine and points the app at it. */
public final class TestBackend {

    private static StubServer server;

    private TestBackend() {
    }

    public static StubServer start() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty(NVDriverApplication.API_ENDPOINT_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Runs the main looper until the condition holds: network calls, tasks and jobs finish on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
