// Stand-in for OmRecorder's PullableSource (OmRecorder is not served by any registry): an AudioRecord made
// from a config, with the buffer size to pull it by.
package omrecorder;

import android.media.AudioRecord;

public interface PullableSource {
    AudioRecordConfig config();

    int bufferSize();

    AudioRecord audioRecord();

    final class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int bufferSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            this.bufferSize = Math.max(4096, AudioRecord.getMinBufferSize(config.frequency(), config.channelMask(), config.audioEncoding()));
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public int bufferSize() {
            return bufferSize;
        }

        @Override
        public AudioRecord audioRecord() {
            return new AudioRecord(config.source(), config.frequency(), config.channelMask(), config.audioEncoding(), bufferSize);
        }
    }
}
