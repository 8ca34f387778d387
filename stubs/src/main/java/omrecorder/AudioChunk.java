// Stand-in for OmRecorder's AudioChunk (OmRecorder is not served by any registry): one buffer of pulled
// PCM bytes.
package omrecorder;

import java.util.Arrays;

public final class AudioChunk {
    private final byte[] bytes;

    AudioChunk(byte[] buffer, int length) {
        bytes = Arrays.copyOf(buffer, length);
    }

    public byte[] toBytes() {
        return bytes;
    }
}
