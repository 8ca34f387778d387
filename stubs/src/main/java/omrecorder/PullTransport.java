// Stand-in for OmRecorder's PullTransport (OmRecorder is not served by any registry): pulls PCM from a
// source into a stream until stopped, telling the listener of each chunk.
package omrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Default.start pulls the AudioRecord until stop() clears the flag, a read fails or the thread is
 * interrupted, sleeping so the output keeps pace with the config's byte rate, and stops (if
 * recording) and releases the record on the way out.
 */
public interface PullTransport {
    PullableSource source();

    /** Records into out until stop() (once per transport); returns when the source has been released. */
    void start(OutputStream out) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    final class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private volatile boolean pulling = true;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public PullableSource source() {
            return source;
        }

        @Override
        public void start(OutputStream out) throws IOException {
            AudioRecord record = source.audioRecord();
            byte[] buffer = new byte[source.bufferSize()];
            AudioRecordConfig config = source.config();
            int bytesPerSecond = config.frequency() * (config.channelMask() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1)
                    * (config.audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2);
            long startedAt = System.nanoTime();
            long total = 0;
            try {
                record.startRecording();
                while (pulling) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        // Keeps to the sample rate, as a device's blocking read does.
                        total += read;
                        long ahead = total * 1000 / bytesPerSecond - (System.nanoTime() - startedAt) / 1_000_000;
                        if (ahead > 0) {
                            try {
                                Thread.sleep(ahead);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                        out.write(buffer, 0, read);
                        if (listener != null) {
                            listener.onAudioChunkPulled(new AudioChunk(buffer, read));
                        }
                    } else if (read < 0) {
                        break;
                    }
                }
            } finally {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    record.stop();
                }
                record.release();
            }
        }

        @Override
        public void stop() {
            pulling = false;
        }
    }
}
