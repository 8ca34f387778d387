// Stand-in for OmRecorder's AudioRecordConfig (OmRecorder is not served by any registry): the input,
// sample encoding, channel mask and sample rate to record with.
package omrecorder;

public interface AudioRecordConfig {
    int source();

    int audioEncoding();

    int channelMask();

    int frequency();

    final class Default implements AudioRecordConfig {
        private final int source;
        private final int audioEncoding;
        private final int channelMask;
        private final int frequency;

        public Default(int source, int audioEncoding, int channelMask, int frequency) {
            this.source = source;
            this.audioEncoding = audioEncoding;
            this.channelMask = channelMask;
            this.frequency = frequency;
        }

        @Override
        public int source() {
            return source;
        }

        @Override
        public int audioEncoding() {
            return audioEncoding;
        }

        @Override
        public int channelMask() {
            return channelMask;
        }

        @Override
        public int frequency() {
            return frequency;
        }
    }
}
