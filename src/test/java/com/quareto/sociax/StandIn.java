package com.quareto.sociax;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * The tests' server: a rule that starts the stand-in on 127.0.0.1 over a new data folder, points the app at it
 * and stops it after the test. The test writes the answers it needs and waits for the requests it expects.
 */
public class StandIn extends ExternalResource {
    /** How long a wait lasts at most, in steps of 50 ms (a loaded machine answers slowly). */
    private static final int STEPS = 400;
    private final TemporaryFolder data = new TemporaryFolder();
    private StandInServer server;

    @Override
    protected void before() throws IOException {
        data.create();
        server = new StandInServer(data.getRoot(), 0);
        Api.setHost(server.url());
    }

    @Override
    protected void after() {
        server.stop();
        Api.setHost(null);
        data.delete();
    }

    /** The data folder, for files a test hands the app (pictures and the like). */
    public File folder() {
        return data.getRoot();
    }

    public String url() {
        return server.url();
    }

    /** The requests received so far, in order. */
    public List<StandInServer.Request> requests() {
        return server.requests();
    }

    /** Answers mod/act with json from now on. */
    public void write(String mod, String act, String json) throws IOException {
        File dir = new File(data.getRoot(), mod);
        dir.mkdirs();
        Files.write(new File(dir, act + ".json").toPath(), json.getBytes("UTF-8"));
    }

    /** Runs the main thread until count requests have come in, then lets their answers land. */
    public void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < STEPS && server.requests().size() < count; i++) {
            step();
        }
        settle();
    }

    /** Runs the main thread until a request of act has come in, lets its answer land and returns it (the first). */
    public StandInServer.Request waitFor(String act) throws InterruptedException {
        return waitFor(act, 1);
    }

    /** As waitFor(act), for the nth request of act (1 the first). */
    public StandInServer.Request waitFor(String act, int nth) throws InterruptedException {
        for (int i = 0; i < STEPS; i++) {
            int seen = 0;
            for (StandInServer.Request request : server.requests()) {
                if (act.equals(request.act) && ++seen == nth) {
                    settle();
                    return request;
                }
            }
            step();
        }
        throw new AssertionError("no request " + act + " #" + nth + " in " + server.requests());
    }

    /** Lets the background work that is under way answer, and runs what it posts to the main thread. */
    public static void settle() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
