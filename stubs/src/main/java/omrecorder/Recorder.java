// Stand-in for OmRecorder's Recorder (OmRecorder is not served by any registry): starts recording in the
// background and stops, leaving the finished file.
package omrecorder;

import java.io.IOException;

public interface Recorder {
    void startRecording();

    void stopRecording() throws IOException;
}
