package standin.host;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Host-side stand-in for the device's microphone under Robolectric: a recording leaves AMR data
 * (its header and the seconds recorded) in its output file when it stops, as the device's recorder
 * would; Robolectric's own recorder writes nothing.
 */
@Implements(MediaRecorder.class)
public class ShadowRecordingMediaRecorder extends ShadowMediaRecorder {

    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        String audio = "#!AMR\n" + (System.currentTimeMillis() - startedAt) / 1000 + "s";
        try {
            Files.write(Paths.get(getOutputPath()), audio.getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
